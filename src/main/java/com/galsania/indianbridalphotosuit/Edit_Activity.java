/*
 * Edits the photo held in AppConfig.selectedBitmap inside the chosen frame: the photo sits in a
 * BitmapOverlayView under the frame image, can be replaced through a gallery pick followed by a
 * crop, filtered with one of eleven effect choices in a background task, and faded with an opacity
 * seek bar. Effect and opacity panels toggle through int flags, and onclickhandler routes panel,
 * frame and done buttons by view id. Finishing copies the save layout's drawing cache into
 * AppConfig.frameBitmap and opens Final_Photo_Activity; changing frame opens
 * Frame_Selection_Activity. Each of those two moves has its own interstitial ad, whose onAdClosed
 * listener makes the move when the ad was shown.
 */
package com.galsania.indianbridalphotosuit;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import eu.janmuller.android.simplecropimage.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Edit_Activity extends AppCompatActivity {

    /**
     * Working copy of the picked image: the pick result is written here, the crop screen receives
     * its path, and the crop result is decoded from it. Assigned in onCreate.
     */
    File tempFile;
    RelativeLayout imageContainer, saveLayout;
    ImageView frameImage, effectImage, galleryButton;
    HorizontalListView effectList, frameList;
    LinearLayout seekBarLayout, opacityLayout;

    SeekBar opacitySeekBar;
    /**
     * Last alpha given to previewView, a fraction from 0 to 1.
     */
    float opacity;
    Bitmap decodedBitmap;
    BitmapOverlayView previewView;
    String effectName;
    private InterstitialAd frameAd, finalAd;
    /**
     * Panel flags: 1 means that panel is open, 0 closed. Only opacityPanelOpen is initialised
     * explicitly; the others start at 0 as int fields.
     */
    int opacityPanelOpen = 0, effectPanelOpen, frameState, adjustState;
    /**
     * Result of the last FilterTask. As an activity field it keeps its value from one task to the
     * next.
     */
    Bitmap effectBitmap;

    /**
     * Copies until read returns -1 at end of stream, writing only the bytes each read returned;
     * for example 2500 bytes go out as 1024, 1024 and 452. Neither stream is closed here; the
     * caller closes both.
     */
    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);

        }
    }

    /**
     * A request is made only when the ad is neither loading nor loaded.
     */
    private void loadFrameAd() {
        if (!frameAd.isLoading() && !frameAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            frameAd.loadAd(adRequest);
        }
    }

    /**
     * Opens frame selection directly when no ad is ready. Otherwise the frameAd listener opens it
     * from onAdClosed().
     */
    private void showFrameAd() {
        if (frameAd != null && frameAd.isLoaded()) {
            frameAd.show();
        } else {
            openFrameSelection();
        }
    }

    /**
     * Starts frame selection from the application context. Any failure to start it is only logged,
     * and the inner try keeps a failure of the logging call itself from escaping.
     */
    private void openFrameSelection() {
        try {
            Intent frameSelectionIntent = new Intent(getApplicationContext(),
                    Frame_Selection_Activity.class);
            startActivity(frameSelectionIntent);
        } catch (Exception e1) {
            try {
                Log.i("Photos to Collage", e1.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Same guard as loadFrameAd, for the ad shown before the final photo screen.
     */
    private void loadFinalAd() {
        if (!finalAd.isLoading() && !finalAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            finalAd.loadAd(adRequest);
        }
    }

    /**
     * Opens the final photo screen directly when no ad is ready. Otherwise the finalAd listener
     * opens it from onAdClosed().
     */
    private void showFinalAd() {
        if (finalAd != null && finalAd.isLoaded()) {
            finalAd.show();
        } else {
            openFinalPhoto();
        }
    }

    /**
     * Like openFrameSelection, any failure here is only logged, so the user stays on this screen
     * with no message.
     */
    private void openFinalPhoto() {
        try {
            Intent finalPhotoIntent = new Intent(getApplicationContext(),
                    Final_Photo_Activity.class);
            startActivity(finalPhotoIntent);
        } catch (Exception e1) {
            try {
                Log.i("Photos to Collage", e1.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Request code 2 ties the result to the crop branch of onActivityResult. The crop screen gets
     * the temp file's path under the "image-path" key, the same key that branch checks on return.
     */
    private void startCrop() {
        Intent i = new Intent(this, CropImage.class);
        i.putExtra("image-path", tempFile.getPath());
        i.putExtra("scale", true);
        i.putExtra("aspectX", 0);
        i.putExtra("aspectY", 0);
        startActivityForResult(i, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick or crop leaves the bitmap and preview as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == 1) {
                    // Request 1 is the gallery pick: the picked content URI is copied into
                    // tempFile so the crop screen can work from a file path. The finally closes
                    // both streams even when the copy fails.
                    InputStream inputStream = getContentResolver().openInputStream(data.getData());
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                    try {
                        copyStream(inputStream, fileOutputStream);
                    } finally {
                        fileOutputStream.close();
                        inputStream.close();
                    }
                    startCrop();
                } else if (requestCode == 2) {
                    // A crop result without the image-path extra is ignored and nothing changes.
                    String path = data.getStringExtra("image-path");
                    if (path == null) {
                        return;
                    }
                    // The decoded file becomes AppConfig.selectedBitmap, the static source
                    // FilterTask also reads, and the preview view is rebuilt around it.
                    decodedBitmap = BitmapFactory.decodeFile(tempFile.getPath());
                    AppConfig.selectedBitmap = decodedBitmap;
                    imageContainer.removeAllViews();
                    previewView = new BitmapOverlayView(this,
                            AppConfig.selectedBitmap);
                    imageContainer.addView(previewView);

                }

            } catch (OutOfMemoryError | Exception e) {
                // The catch covers OutOfMemoryError as well as exceptions, so an oversized decode
                // or a missing result intent ends in this toast rather than a crash.
                Toast.makeText(this, "Unable To Load Image", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // CLEAR_TOP returns to an existing Frame_Selection_Activity in the task, dropping what
        // sits above it, and finish() removes this screen in either case.
        final Intent backToHome = new Intent(
                getApplicationContext(), Frame_Selection_Activity.class);
        backToHome
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(backToHome);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_edit_activity);

        imageContainer = (RelativeLayout) findViewById(R.id.ivrotate);
        saveLayout = (RelativeLayout) findViewById(R.id.rlsave);

        frameImage = (ImageView) findViewById(R.id.mainfram);
        effectImage = (ImageView) findViewById(R.id.imageeffect);
        galleryButton = (ImageView) findViewById(R.id.gallery);
        effectList = (HorizontalListView) findViewById(R.id.scrol_effect);
        frameList = (HorizontalListView) findViewById(R.id.scrol_Frame);
        seekBarLayout = (LinearLayout) findViewById(R.id.llskbar);
        opacityLayout = (LinearLayout) findViewById(R.id.ll123);

        opacitySeekBar = (SeekBar) findViewById(R.id.seekBar1);
        // Reset on each creation; any tap in the effect list sets it to 1. It is static state held
        // in AppConfig.
        AppConfig.effectMode = 0;

        // AppConfig.selectedFrame must be a valid index into frameDrawables or this line throws.
        frameImage.setImageResource(AppConfig.frameDrawables[AppConfig.selectedFrame]);
        // The preview starts from whatever AppConfig.selectedBitmap holds when this activity is
        // created.
        previewView = new BitmapOverlayView(this, AppConfig.selectedBitmap);
        imageContainer.addView(previewView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolBarTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);
        toolBarTextView.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Clearing the built-in title leaves the custom toolbar_title view, styled with the asset
        // font, as the only title.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);

        }

        galleryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @SuppressLint("ShowToast")
            public void onClick(View v) {
                try {
                    // The crop branch of onActivityResult assigns the new bitmap, so a cancelled
                    // pick keeps the current one.
                    Intent intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    // Request code 1 routes the result to the copy-then-crop branch of
                    // onActivityResult.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                }
            }
        });

        // Adapter positions must line up with the position-to-name mapping in the click listener
        // below.
        effectList.setAdapter(new EffectAdapter(this));

        effectList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(android.widget.AdapterView<?> parent,
                                            View view, int position, long id) {
                        // Positions map to effect names, which FilterTask compares against these
                        // exact strings. Spellings must match in both places. Any position above
                        // 10 sets effectMode without starting a task.
                        AppConfig.effectMode = 1;
                        if (0 == position) {
                            effectName = "none";
                            // Every task filters AppConfig.selectedBitmap rather than the current
                            // preview, so effects do not stack: choosing one after another always
                            // starts from the same unfiltered source.
                            new FilterTask().execute(AppConfig.selectedBitmap);
                        } else if (1 == position) {

                            effectName = "britness";

                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (2 == position) {
                            effectName = "contras";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (3 == position) {
                            effectName = "invert";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (4 == position) {
                            effectName = "cyan";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (5 == position) {
                            effectName = "yellow";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (6 == position) {
                            effectName = "boost";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (7 == position) {
                            effectName = "colorfilter";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (8 == position) {
                            effectName = "flea";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (9 == position) {
                            effectName = "depth32";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        } else if (10 == position) {
                            effectName = "tint";
                            new FilterTask().execute(AppConfig.selectedBitmap);

                        }

                    }

                });

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(
                    Environment.getExternalStorageDirectory(),
                    "temp_photo.jpg"
            );
        } else {
            // Fallback when external storage is not mounted: the app's internal files directory,
            // under the same file name as the external case.
            tempFile = new File(getFilesDir(), "temp_photo.jpg");
        }
        // Both calls run before the listener is attached, so neither changes the preview's alpha;
        // the bar simply starts at 50.
        opacitySeekBar.setProgress(opacitySeekBar.getMax());
        opacitySeekBar.setProgress(50);
        opacitySeekBar
                .setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                    }

                    @SuppressLint("NewApi")
                    @Override
                    public void onProgressChanged(SeekBar seekBar,
                                                  int progress, boolean fromUser) {
                        try {
                            // Alpha is progress as a fraction of the bar's max: with a max of 100,
                            // progress 50 gives 0.5, and 0 makes the photo fully transparent.
                            opacity = (float) progress
                                    / seekBar.getMax();

                            // previewView is replaced whenever a crop or filter finishes, so this
                            // always targets the view currently shown.
                            previewView.setAlpha(opacity);

                        } catch (Exception ignored) {
                        }
                    }
                });

        // Both ads use the same unit id. Each listener's onAdClosed() opens its own screen: frame
        // selection for frameAd, the final photo for finalAd.
        frameAd = new InterstitialAd(this);
        frameAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        frameAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openFrameSelection();
            }
        });
        // Both ads are requested at creation so they can be ready before the frame or done button
        // is tapped.
        loadFrameAd();
        finalAd = new InterstitialAd(this);
        finalAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        finalAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                openFinalPhoto();
            }
        });
        loadFinalAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Up is handled exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            try {
                onBackPressed();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }



        if (id == R.id.shareapp) {
            // appName and appLink are joined with no separator between them.
            String shareBody = AppConfig.appName + AppConfig.appLink;
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(shareIntent);
        } else if (id == R.id.moreapp) {
            // ACTION_VIEW on the parsed link needs an app that handles it; without one,
            // ActivityNotFoundException is turned into a long toast.
            Uri uri = Uri.parse(AppConfig.moreAppsLink);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.rateus) {
            Uri uri = Uri.parse(AppConfig.appLink);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // The three menu actions are not answered with true; they fall through to the superclass,
        // whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Dispatches by view id. Opening the effect or opacity panel hides the other one and clears
     * its flag, so at most one of the two is open at a time; the frame list is hidden either way.
     */
    public void onclickhandler(View v) {
        switch (v.getId()) {

            case R.id.ivframegallery1:
                showFrameAd();
                break;

            case R.id.iveffectallery:

                try {

                    // Flag 0 opens the effect list and closes everything else; flag 1 closes every
                    // panel and resets only this flag.
                    if (0 == effectPanelOpen) {

                        effectList.setVisibility(View.VISIBLE);
                        seekBarLayout.setVisibility(View.GONE);
                        opacityLayout.setVisibility(View.GONE);
                        frameList.setVisibility(View.GONE);
                        effectPanelOpen = 1;
                        frameState = 0;
                        adjustState = 0;
                        opacityPanelOpen = 0;
                    } else {
                        effectPanelOpen = 0;
                        effectList.setVisibility(View.GONE);
                        seekBarLayout.setVisibility(View.GONE);
                        opacityLayout.setVisibility(View.GONE);
                        frameList.setVisibility(View.GONE);

                    }
                    // After a normal toggle the call ends here and the opacity case below is not
                    // reached.
                    return;
                } catch (OutOfMemoryError | Exception e) {
                    // on failure, continue with the opacity toggle below
                }

            case R.id.ivopacity:
                // Opening sets this flag and clears the others; closing resets only this flag. In
                // both branches the seek bar row and effect list are hidden afterwards.
                if (0 == opacityPanelOpen) {

                    opacityPanelOpen = 1;
                    frameState = 0;
                    adjustState = 0;
                    effectPanelOpen = 0;
                    opacityLayout.setVisibility(View.VISIBLE);
                    frameList.setVisibility(View.GONE);
                } else {
                    // Taken together, the three visibility calls below leave the opacity panel and
                    // the frame list hidden.
                    opacityPanelOpen = 0;
                    opacityLayout.setVisibility(View.VISIBLE);
                    frameList.setVisibility(View.GONE);
                    opacityLayout.setVisibility(View.GONE);

                }
                seekBarLayout.setVisibility(View.GONE);
                effectList.setVisibility(View.GONE);
                break;

            case R.id.framedone:
                try {
                    // With the drawing cache enabled, getDrawingCache() returns a bitmap of the
                    // save layout as drawn now (frame, filtered photo and opacity). It is stored
                    // in AppConfig before the final screen opens, whether directly or after the
                    // ad.
                    saveLayout.setDrawingCacheEnabled(true);
                    AppConfig.frameBitmap = saveLayout.getDrawingCache();
                    showFinalAd();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ClassCastException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Runs one filter off the UI thread. The execute argument is not read; doInBackground uses
     * AppConfig.selectedBitmap and the effectName the click handler set before execute.
     */
    private class FilterTask extends AsyncTask<Bitmap, Void, Bitmap> {
        ProgressDialog progressDialog;

        @Override
        protected Bitmap doInBackground(Bitmap... bmp) {
            try {

                // Picks the filter by effectName. If no branch matches or a filter throws,
                // effectBitmap keeps its value from an earlier task and that is returned; "none"
                // returns the source bitmap itself.
                if (effectName == "invert") {
                    effectBitmap = BitmapFilters.invert(AppConfig.selectedBitmap);

                } else if (effectName == "tint") {
                    effectBitmap = BitmapFilters.applyTint(
                            AppConfig.selectedBitmap, 100);

                } else if (effectName == "britness") {
                    effectBitmap = BitmapFilters.adjustBrightness(
                            AppConfig.selectedBitmap, 80);

                } else if (effectName == "boost") {
                    effectBitmap = BitmapFilters.boost(
                            AppConfig.selectedBitmap, 1, 40.0F);

                } else if (effectName == "colorfilter") {
                    effectBitmap = BitmapFilters.colorFilter(
                            AppConfig.selectedBitmap, 255.0, 0.0, 0.0);

                } else if (effectName == "contras") {
                    effectBitmap = BitmapFilters.contrast(
                            AppConfig.selectedBitmap, 10.0);

                } else if (effectName == "yellow") {
                    effectBitmap = BitmapFilters.colorOverlay(
                            AppConfig.selectedBitmap, Color.YELLOW);

                } else if (effectName == "depth32") {
                    effectBitmap = BitmapFilters.reduceDepth(
                            AppConfig.selectedBitmap, 32);

                } else if (effectName == "flea") {
                    effectBitmap = BitmapFilters.flea(AppConfig.selectedBitmap);

                } else if (effectName == "cyan") {
                    effectBitmap = BitmapFilters.colorOverlay(
                            AppConfig.selectedBitmap, Color.CYAN);
                } else if (effectName == "none") {
                    effectBitmap = AppConfig.selectedBitmap;
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
            return effectBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // Runs on the UI thread. A non-null result replaces the preview with a new view over
            // the filtered bitmap while AppConfig.selectedBitmap stays the unfiltered source; null
            // shows a toast. Both branches dismiss the dialog.
            if (result != null) {

                imageContainer.removeAllViews();
                previewView = new BitmapOverlayView(Edit_Activity.this,
                        result);
                imageContainer.addView(previewView);

                progressDialog.dismiss();
            } else {
                progressDialog.dismiss();
                Toast.makeText(Edit_Activity.this,
                        "Image Does Not exist or Network Error",
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the background work starts; the field lets
            // onPostExecute dismiss this same dialog.
            progressDialog = new ProgressDialog(Edit_Activity.this);
            progressDialog.setMessage("Loading Image ....");
            progressDialog.show();
            // Not cancelable, so the dialog stays until onPostExecute dismisses it.
            progressDialog.setCancelable(false);

        }
    }

}
