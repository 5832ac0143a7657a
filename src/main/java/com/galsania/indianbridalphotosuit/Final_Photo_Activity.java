/*
 * Final editing screen: it shows the bitmap in AppConfig.frameBitmap, lets the user add text and
 * picture stickers on a StickerLayout over it, and then renders the saveLayout view to a PNG to
 * save, share or set as wallpaper. A text sticker is built in a full-screen dialog, where the
 * typed text, chosen font and picked colour appear on a preview TextView. On Done, the preview is
 * snapshotted into the static stickerBitmap and passed to the sticker layout. Picture stickers
 * come back from StickerSelectorListActivity through onActivityResult under request code 200.
 * onCreate must run first, since it assigns stickerLayout, the ad views and the interstitial that
 * the other methods use.
 */
package com.galsania.indianbridalphotosuit;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InflateException;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.galsania.indianbridalphotosuit.sticker.StickerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Final_Photo_Activity extends android.support.v7.app.AppCompatActivity
{
    /**
     * Grid position of the last font tapped in the text dialog; it is written there and not read
     * in this class.
     */
    public static int fontIndex = 0;
    /**
     * Snapshot of the preview text, set when Done is tapped and read by addTextSticker.
     */
    public static Bitmap stickerBitmap;
    /**
     * Copy of textColor, updated only when the colour picker's OK button is pressed.
     */
    public static int selectedColor;
    /**
     * Assigned in onCreate; finalclick, addTextSticker and onActivityResult all dereference it, so
     * they rely on onCreate having run.
     */
    static StickerLayout stickerLayout;
    ImageView finalImage;
    RelativeLayout saveLayout;
    private AdView adView;
    private InterstitialAd interstitialAd;
    /**
     * Starts as white and is kept for the life of this activity, so reopening the picker starts
     * from the last colour accepted with OK.
     */
    private int textColor = Color.WHITE;

    /**
     * adView must already be found; onCreate calls this only when isNetworkAvailable is true.
     */
    private void loadBannerAd()
    {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * A new request is built only when interstitialAd is neither loading nor loaded.
     */
    private void loadInterstitialAd()
    {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded())
        {
            final AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitialAd()
    {
        // The null check covers calls before onCreate creates the ad. When no ad is ready,
        // onAdClosed is called directly, so the after-ad path runs whether or not an ad was shown.
        if (interstitialAd != null && interstitialAd.isLoaded())
        {
            interstitialAd.show();
        } else
        {
            onAdClosed();
        }
    }

    /**
     * Reached both from the ad listener set in onCreate and from showInterstitialAd when no ad is
     * loaded. Its body is empty, so neither path does anything further.
     */
    private void onAdClosed()
    {

    }

    private void showTextDialog()
    {
        // The dialog's own views come from dialog_addtext, so they are looked up on the dialog
        // rather than on the activity.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(R.layout.dialog_addtext);
        ImageView ivdone = (ImageView) dialog.findViewById(R.id.done3);
        ImageView ivcancel = (ImageView) dialog.findViewById(R.id.cancel3);
        ImageView ivcolor = (ImageView) dialog.findViewById(R.id.color3);
        final TextView previewText = (TextView) dialog.findViewById(R.id.text3);
        final EditText text = (EditText) dialog.findViewById(R.id.edit3);
        GridView fontGrid = (GridView) dialog.findViewById(R.id.text_grid3);
        text.addTextChangedListener(new TextWatcher()
        {

            public void afterTextChanged(Editable editable)
            {
            }

            public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
            {
            }

            // Every edit is mirrored onto previewText, because the sticker is made from the
            // preview, not from the EditText. Any error is printed and the edit is otherwise
            // ignored.
            public void onTextChanged(CharSequence charsequence, int i, int j, int k)
            {
                try
                {
                    previewText.setText(charsequence);
                    return;
                }catch(NoClassDefFoundError e)
                {
                    e.printStackTrace();
                }catch(NullPointerException e)
                {
                    e.printStackTrace();
                }catch(OutOfMemoryError e)
                {
                    e.printStackTrace();
                }catch(ClassCastException e)
                {
                    e.printStackTrace();
                }catch(Exception e)
                {
                    e.printStackTrace();
                }
                catch(NoSuchMethodError e)
                {
                    e.printStackTrace();
                }

            }
        });
        // Grid position i in the click handler indexes the same AppConfig.fonts array that the
        // adapter is given here.
        fontGrid.setAdapter(new FontAdapter(this, AppConfig.fonts));
        fontGrid.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener()
        {

            public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
            {
                fontIndex = i;
                // The typeface is loaded from the asset path at position i and stored in
                // AppConfig.selectedTypeface. It is applied to both the editor and the preview so
                // they match.
                AppConfig.selectedTypeface = Typeface.createFromAsset(getAssets(), AppConfig.fonts[i]);
                text.setTypeface(AppConfig.selectedTypeface);
                previewText.setTypeface(AppConfig.selectedTypeface);
            }

        });
        ivcolor.setOnClickListener(new android.view.View.OnClickListener()
        {
            public void onClick(View view)
            {
                // The picker opens at textColor, using a flower wheel with density 12. Only the
                // positive button changes the colour; live changes are just logged, and cancel
                // leaves textColor as it was.
                ColorPickerDialogBuilder.with(Final_Photo_Activity.this).initialColor(textColor).wheelType(ColorPickerView.WHEEL_TYPE.FLOWER).density(12).setOnColorChangedListener(new OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int selectedColor) {
                        Log.d("ColorPicker", "onColorChanged: 0x" + Integer.toHexString(selectedColor));
                    }
                    }).setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                    }
                        }).setPositiveButton("ok", new ColorPickerClickListener() {
                            // Updates the instance colour, the static copy and the preview
                            // together, so the next snapshot and the next picker opening both use
                            // the new colour.
                            private void applyColor(int selectedColor) {
                            textColor = selectedColor;
                            Final_Photo_Activity.selectedColor = selectedColor;
                            previewText.setTextColor(textColor);
                        }

                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                               applyColor(selectedColor);
                                if (allColors != null) {
                                    StringBuilder sb = null;
                                    for (Integer color : allColors) {
                                        if (color != null) {
                                            if (sb == null)
                                                sb = new StringBuilder("Color List:");
                                            sb.append("\r\n#" + Integer.toHexString(color).toUpperCase());
                                        }
                                    }
                                }
                            }
                                }).setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                       }
                                    }).showColorEdit(true).setColorEditTextColor(android.support.v4.content.ContextCompat.getColor(Final_Photo_Activity.this, android.R.color.holo_blue_bright)).build().show();
            }
        });

        ivdone.setOnClickListener(new android.view.View.OnClickListener()
        {

            public void onClick(View view)
            {
                try
                {
                    // Enabling the drawing cache lets getDrawingCache return a render of
                    // previewText. createBitmap then produces an immutable bitmap from that render
                    // to serve as the sticker.
                    previewText.setDrawingCacheEnabled(true);
                    stickerBitmap = Bitmap.createBitmap(previewText.getDrawingCache());
                    // addTextSticker reads stickerBitmap, so it has to run after the assignment
                    // above.
                    addTextSticker();
                }catch(NumberFormatException e)
                {
                    e.printStackTrace();
                }
                catch(NoSuchMethodError e)
                {
                    e.printStackTrace();
                }
                catch(IllegalArgumentException e)
                {
                    e.printStackTrace();
                }
                catch(Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }
                catch(InflateException e)
                {
                    e.printStackTrace();
                }
                catch(NoClassDefFoundError e)
                {
                    e.printStackTrace();
                }
                catch(NullPointerException e)
                {
                    e.printStackTrace();
                }
                catch(OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
                catch(ClassCastException e)
                {
                    e.printStackTrace();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                // The catch list ends with Exception, so after any exception the dialog still
                // closes here, even if no sticker was added.
                dialog.dismiss();

            }
        });
        ivcancel.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(View view)
            {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    private void addTextSticker()
    {
        stickerLayout.addStickerBitmap(stickerBitmap);
    }


    /**
     * Renders saveLayout through its drawing cache and installs the result as the system
     * wallpaper. On an IOException the stack trace is printed and no toast is shown.
     */
    private void setAsWallpaper()
    {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        WallpaperManager wallpapermanager = WallpaperManager.getInstance(this);
        try
        {
            // The bitmap is set first, then the screen's pixel width and height are suggested as
            // the desired wallpaper size.
            wallpapermanager.setBitmap(bitmap);
            wallpapermanager.suggestDesiredDimensions(width, height);
            Toast.makeText(getApplicationContext(), "Set As Wallpaper", Toast.LENGTH_SHORT).show();
        }
        catch(IOException e1)
        {
            e1.printStackTrace();
        }
}

    /**
     * Writes the rendered saveLayout to <external
     * storage>/<AppConfig.appName>/<AppConfig.imageName><millis>.png. It then asks the media
     * scanner to index the file and reports success or failure with a toast.
     */
    private void saveImage()
    {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();

        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppConfig.appName);
        // The result of mkdirs is ignored. If the directory cannot be created, createNewFile or
        // the stream below throws, which lands in the catch and shows "Save Failed".
        myDir.mkdirs();
        // The current time in milliseconds makes each saved name distinct, e.g. imageName +
        // "1234567890123" + ".png".
        String fname = AppConfig.imageName + System.currentTimeMillis() + ".png";

        final File file1 = new File(myDir, fname);

        // An existing file with the same name is deleted, so the write below always starts from a
        // freshly created, empty file.
        if (file1.exists())
            file1.delete();
        try
        {
            if(!file1.exists())
                file1.createNewFile();
            FileOutputStream fileoutputstream = new FileOutputStream(file1);
            // PNG is lossless, so the quality argument of 10 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileoutputstream);
            fileoutputstream.close();
            // The drawing cache is turned off only on success; if the write fails, it stays
            // enabled.
            saveLayout.setDrawingCacheEnabled(false);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // The media-scan broadcast lets the gallery pick up the new file.
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        mediaScanIntent.setData(Uri.fromFile(file1));
        sendBroadcast(mediaScanIntent);
        Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the same steps as saveImage, but with the fixed name <imageName>.png and no timestamp,
     * so each share overwrites the previous shared file. No media scan is requested.
     */
    private void shareImage()
    {
        saveLayout.setDrawingCacheEnabled(true);
        Bitmap bitmap = saveLayout.getDrawingCache();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/" + AppConfig.appName);
        myDir.mkdirs();
        String fname = AppConfig.imageName + ".png";
        final File file1 = new File(myDir, fname);
        if (file1.exists())
            file1.delete();
        try
        {
            if(!file1.exists())
                file1.createNewFile();
            FileOutputStream fileoutputstream = new FileOutputStream(file1);
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, fileoutputstream);
            fileoutputstream.close();
            saveLayout.setDrawingCacheEnabled(false);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Toast.makeText(getApplicationContext(), "Share Failed", Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(getApplicationContext(), "Share Image", Toast.LENGTH_SHORT).show();
        Intent intent1 = new Intent();
        intent1.setAction(Intent.ACTION_SEND);
        Uri uri = Uri.fromFile(file1);
        intent1.setType("image/*");
        // Caption text is appName, then " Create By : ", then appLink, joined as they stand.
        String body = AppConfig.appName + " Create By : " + AppConfig.appLink;
        intent1.putExtra(Intent.EXTRA_TEXT, body);
        intent1.putExtra(Intent.EXTRA_STREAM, uri);

        // A chooser is shown so the user picks the target app each time instead of using a
        // default.
        Intent chooserIntent = Intent.createChooser(intent1, "Share image using");

        startActivity(chooserIntent);
        // Runs right after the chooser is launched, so any loaded interstitial appears as the
        // share flow begins.
        showInterstitialAd();
    }

    /**
     * Dispatches a tap by view id to the text dialog, save, share, wallpaper or sticker picker.
     * Any other id does nothing.
     */
    public void finalclick(View view) {
        switch (view.getId()) {
            case R.id.ivtext:
                showTextDialog();
                break;

            case R.id.ivsave:
                // Called on the sticker layout before saveLayout is rendered into the saved image.
                stickerLayout.getPreview();
                saveImage();
                break;
            case R.id.ivshare:
                shareImage();
                break;

            case R.id.ivwallpaper:
                setAsWallpaper();
                break;
            case R.id.ivtextremove:
                try {
                    // Request code 200 must match the check in onActivityResult, or the chosen
                    // sticker is dropped.
                    startActivityForResult(new Intent(this, StickerSelectorListActivity.class), 200);
                }catch(Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * True only when an active network exists and is connected or connecting. With no active
     * network, the first check fails and isConnectedOrConnecting is not called.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass. If the "res" extra is missing, 0 is passed to addStickerRes.
        if (resultCode == RESULT_OK && data != null && requestCode == 200) {
            try {
                int extra = data.getIntExtra("res", 0);
                stickerLayout.addStickerRes(extra);
            }catch(NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns to Edit_Activity with FLAG_ACTIVITY_CLEAR_TOP, so activities above an existing
     * Edit_Activity are cleared, then closes this screen.
     */
    public void onBackPressed() {
        try {
            Intent intent = new Intent(getApplicationContext(),
                    Edit_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_final_activity);
        finalImage = (ImageView) findViewById(R.id.ivfinal);
        saveLayout = (RelativeLayout) findViewById(R.id.rlsave1);
        adView = (AdView) findViewById(R.id.ad_view);

        try {
            if(isNetworkAvailable()) {
                loadBannerAd();
            } else{
                // When offline, the banner is hidden instead of left as an empty slot.
                adView.setVisibility(View.GONE);
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            // Shows the bitmap prepared by earlier screens in AppConfig.frameBitmap. A failure
            // here is logged and the screen still opens.
            finalImage.setImageBitmap(AppConfig.frameBitmap);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The custom toolbar_title view gets the typeface at AppConfig.fontPath.
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);
        title.setTypeface(typeface);
        setSupportActionBar(toolbar);
        // The action bar's built-in title is cleared so that only the custom title view shows the
        // app name.
        getSupportActionBar().setTitle(null);
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Action bar elevation is set only on Lollipop (API 21) and later.
            supportActionBar.setElevation(25f);
        }

        stickerLayout = (StickerLayout) findViewById(R.id.sticker_layout);
        // The zoom, remove and rotate handle icons are set before any sticker can be added.
        stickerLayout.setZoomRes(R.mipmap.ic_resize);
        stickerLayout.setRemoveRes(R.mipmap.ic_remove);
        stickerLayout.setRotateRes(R.mipmap.ic_rotate1);

        interstitialAd = new InterstitialAd(this);

        // Defined Ad UNIT ID For ADMOB Inter
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));

        // When the interstitial is dismissed, control goes to the activity's own onAdClosed, the
        // same method used when no ad was ready.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Final_Photo_Activity.this.onAdClosed();
            }
        });
        //START LOADING Interstitial AD
        loadInterstitialAd();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * Handles the home (up) item first and returns true. shareapp, moreapp and rateus start their
     * intents and then fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item)
    {
        final int id = item.getItemId();
        if (item.getItemId() == android.R.id.home)
        {
            try {
                onBackPressed();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }

        if (id == R.id.shareapp) {
            // shareMessage and appLink are joined with no separator. The text is sent with a plain
            // ACTION_SEND and no chooser.
            String sharebody = AppConfig.shareMessage + AppConfig.appLink;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, sharebody);
            startActivity(intent);
        }
        else if (id == R.id.moreapp) {
            // If no app can open the link, ActivityNotFoundException is caught and shown as a long
            // toast instead of crashing.
            Uri uri = Uri.parse(AppConfig.moreAppsLink);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        else if (id == R.id.rateus) {
            Uri uri = Uri.parse(AppConfig.appLink);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException anfe) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Reached by every id except home, including the three handled above.
        return super.onOptionsItemSelected(item);
    }

}
