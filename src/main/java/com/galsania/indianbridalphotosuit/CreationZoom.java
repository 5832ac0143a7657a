/*
 * Shows the image at AppConfig.shareImageUri full size and lets the user send it, with
 * AppConfig.shareMessage and a store link built from this package name, to one of four hard-coded
 * app packages or through the system chooser. onCreate binds the views, styles the toolbar, loads
 * a banner ad when a network is up, and prepares an interstitial ad. The first share button goes
 * through that ad: a loaded ad is shown, and its listener's onAdClosed starts the share, so the
 * share runs after the ad is dismissed. The back key and the up button both return to
 * MyCreationActivity, each with different intent flags.
 */
package com.galsania.indianbridalphotosuit;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class CreationZoom extends AppCompatActivity implements View.OnClickListener {

    private ImageView mainImage;
    /**
     * All five buttons use this activity as their listener, so onClick tells them apart by view
     * id.
     */
    private ImageView moreButton, facebookButton, twitterButton, instaButton, whatsappButton;
    /**
     * Assigned in onCreate; loadInterstitialAd dereferences it without a null check, so it must
     * not run before that. Its listener holds the deferred share.
     */
    private InterstitialAd interstitialAd;
    private AdView bannerAd;

    /**
     * A new request is made only when the ad is neither loading nor loaded, so repeated calls do
     * not issue another load.
     */
    private void loadInterstitialAd() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * If the ad object is null or not loaded, this shares at once. Otherwise the ad is shown, and
     * the share is left to the listener registered in onCreate, which also calls shareToFacebook.
     */
    private void showAdThenShare() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            shareToFacebook();
        }
    }

    /**
     * Builds its own send intent pinned to one app package. Any failure, including the
     * ActivityNotFoundException raised when that package is absent, is only logged, so no toast
     * appears on this path.
     */
    private void shareToFacebook() {
        try {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
            share.putExtra(Intent.EXTRA_STREAM, AppConfig.shareImageUri);
            share.setPackage("com.facebook.katana");
            startActivity(share);
        } catch (Exception e1) {
            // The inner try stops a failure inside the logging call itself from escaping this
            // method.
            try {
                Log.i("Photos to Collage", e1.getMessage());
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Called only after isNetworkAvailable() reported a network; onCreate wraps it in a try so a
     * failure here does not stop the activity from starting.
     */
    private void loadBannerAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAd.loadAd(adRequest);
    }

    /**
     * Must run after setContentView, since every lookup reads the inflated layout. The image comes
     * straight from AppConfig.shareImageUri, static state this class reads but never writes.
     */
    private void initViews() {
        mainImage = (ImageView) findViewById(R.id.iv_creationzoom);
        moreButton = (ImageView) findViewById(R.id.ivMore);
        moreButton.setOnClickListener(this);
        facebookButton = (ImageView) findViewById(R.id.ivFacebook);
        facebookButton.setOnClickListener(this);
        twitterButton = (ImageView) findViewById(R.id.ivTwitter);
        twitterButton.setOnClickListener(this);
        instaButton = (ImageView) findViewById(R.id.ivInsta);
        instaButton.setOnClickListener(this);
        whatsappButton = (ImageView) findViewById(R.id.ivWhatsapp);
        whatsappButton.setOnClickListener(this);
        mainImage.setImageURI(AppConfig.shareImageUri);

    }

    /**
     * True only when an active network exists and is connected or connecting.
     * getActiveNetworkInfo() returns null with no active network, and the && stops before the
     * second call in that case.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    @Override
    public void onBackPressed() {
        // NEW_TASK with CLEAR_TASK empties the current task, so MyCreationActivity becomes its
        // only activity and this screen goes away without finish() or super.onBackPressed().
        final Intent backToHome = new Intent(this, MyCreationActivity.class);
        backToHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(backToHome);
    }

    @Override
    public void onClick(View v) {
        // One intent serves every button: image MIME type, message text plus a store link ending
        // in this package name, and the shared image as the stream. Each case below only pins a
        // package or wraps it in a chooser.
        Intent share = new Intent(
                android.content.Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_TEXT, AppConfig.shareMessage + " Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
        share.putExtra(Intent.EXTRA_STREAM, AppConfig.shareImageUri);

        switch (v.getId()) {
            // This case does not use the intent above: showAdThenShare either shares at once or
            // leaves it to the ad listener, and both paths send shareToFacebook's own intent.
            case R.id.ivFacebook:
                try {
                    showAdThenShare();
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivTwitter:
                try {
                    // With a package set, startActivity throws ActivityNotFoundException when that
                    // app is not installed; the catch turns any exception into a short toast.
                    share.setPackage("com.twitter.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Twitter doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivInsta:
                try {
                    share.setPackage("com.instagram.android");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.ivWhatsapp:

                try {
                    share.setPackage("com.whatsapp");
                    startActivity(share);
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ivMore:
                startActivity(Intent.createChooser(share, "Share Image using"));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews needs the layout, the toolbar must be set as support action bar
        // before getSupportActionBar(), and the interstitial must exist before loadInterstitialAd.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creationzoom);
        initViews();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView toolBarTextView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typeFace = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);
        toolBarTextView.setTypeface(typeFace);
        setSupportActionBar(toolbar);
        // Clearing the built-in title leaves only the custom toolbar_title TextView, which carries
        // the asset font from AppConfig.fontPath.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Action bar elevation is applied only on API 21 (Lollipop) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);

        }
        bannerAd = (AdView) findViewById(R.id.ad_view);
        // Without a network no banner request is made and the AdView stays empty.
        if (isNetworkAvailable()) {
            try {
                loadBannerAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.ad_id_interstitial));
        // onAdClosed fires once the user dismisses the shown ad, so the share starts then. An ad
        // that never finished loading reports isLoaded() false, and showAdThenShare shares
        // directly instead.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                shareToFacebook();
            }
        });
        // Requested once at creation so it can be ready by the time the share button is tapped.
        loadInterstitialAd();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Up goes to MyCreationActivity with CLEAR_TOP, which drops activities above an existing
        // instance in the task, then finishes this one.
        if (item.getItemId() == android.R.id.home) {
            try {
                final Intent s = new Intent(CreationZoom.this,
                        MyCreationActivity.class);
                s.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(s);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }


        if (id == R.id.share_app) {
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
        } else if (id == R.id.rate_us) {
            Uri uri = Uri.parse(AppConfig.appLink);
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(),
                        " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }


        // The share, more-apps and rate items are not answered with true; they also fall through
        // to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }
}
