/*
 * Lists fourteen bridal frame drawables in a two-column RecyclerView through FrameAdapter, under
 * the app's toolbar and options menu. A banner ad is loaded only when a network is available and
 * is hidden otherwise. Back navigation depends on connectivity: online it reopens
 * Select_Photo_Activity, and offline it sends an "ACTION_CLOSE" broadcast; in both cases this
 * screen finishes.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

public class Frame_Selection_Activity extends android.support.v7.app.AppCompatActivity
{
    private GridLayoutManager layoutManager;
    private AdView adView;

    private void loadBannerAd()
    {
        final AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The order of the adds is the grid order, so a new frame is added by appending its drawable
     * here.
     */
    private List<FrameItem> createFrameList()
    {
        final List<FrameItem> items = new ArrayList<FrameItem>();
        items.add(new FrameItem(R.drawable.bridal1));
        items.add(new FrameItem(R.drawable.bridal2));
        items.add(new FrameItem(R.drawable.bridal3));
        items.add(new FrameItem(R.drawable.bridal4));
        items.add(new FrameItem(R.drawable.bridal5));
        items.add(new FrameItem(R.drawable.bridal6));
        items.add(new FrameItem(R.drawable.bridal7));
        items.add(new FrameItem(R.drawable.bridal8));
        items.add(new FrameItem(R.drawable.bridal9));
        items.add(new FrameItem(R.drawable.bridal10));
        items.add(new FrameItem(R.drawable.bridal11));
        items.add(new FrameItem(R.drawable.bridal12));
        items.add(new FrameItem(R.drawable.bridal13));
        items.add(new FrameItem(R.drawable.bridal14));
        return items;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager.getActiveNetworkInfo() != null
                && manager.getActiveNetworkInfo().isConnectedOrConnecting();
    }

    /**
     * The same connectivity check that controls the banner also decides where back goes.
     */
    public void onBackPressed() {
        if(isNetworkAvailable()) {
            Intent intent = new Intent(getApplicationContext(), Select_Photo_Activity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else{
            // Offline, no activity is started; only the broadcast with the action string
            // "ACTION_CLOSE" is sent.
            sendBroadcast(new Intent("ACTION_CLOSE"));
        }
        // Runs on both branches, so this screen always closes on back.
        finish();
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_frame_actvity);
        final List<FrameItem> items = createFrameList();
        // Span count 2 lays the frames out two per row, so the fourteen items fill seven rows.
        this.layoutManager = new GridLayoutManager(this, 2);
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(this.layoutManager);
        FrameAdapter adapter = new FrameAdapter(this, items);
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        TextView title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);
        title.setTypeface(typeface);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(null);
        android.support.v7.app.ActionBar supportActionBar = getSupportActionBar();
        assert supportActionBar != null;
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            supportActionBar.setElevation(25f);
        }

        adView = (AdView) findViewById(R.id.ad_view);
        if(isNetworkAvailable()) {
            // Only banner loading is wrapped in try; a failure is printed and the banner is left
            // as it is.
            try {
                loadBannerAd();
            }catch(Exception e)
            {
                e.printStackTrace();
            }
        }else{
            // When offline, the banner is hidden so its space is not left empty.
            adView.setVisibility(View.GONE);
        }

    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu)
    {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item)
    {
        // Home (up) goes through onBackPressed, so it follows the same connectivity-based route as
        // the back key.
        final int id = item.getItemId();
        if (item.getItemId() == android.R.id.home)
        {
            try
            {
                onBackPressed();
            }
            catch(final Exception e)
            {
                e.printStackTrace();
            }
            return true;
        }
        if (id == R.id.shareapp)
        {
            // shareMessage and appLink are joined with no separator, so any spacing must be part of
            // shareMessage.
            final String link = AppConfig.shareMessage + AppConfig.appLink;
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(intent);
        }
        else if (id == R.id.moreapp)
        {
            // The more-apps link is opened with ACTION_VIEW; if no app can handle it, a long toast
            // is shown instead.
            final Uri uri = Uri.parse(AppConfig.moreAppsLink);
            try
            {
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            catch (final ActivityNotFoundException e)
            {
                Toast.makeText(this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        else if (id == R.id.rateus)
        {
            final Uri uri = Uri.parse(AppConfig.appLink);
            // Rate-us opens AppConfig.appLink with ACTION_VIEW, with the same toast on
            // ActivityNotFoundException.
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            try
            {
                startActivity(goToMarket);
            }
            catch (final ActivityNotFoundException e)
            {
                Toast.makeText(this.getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }
        // Every id except home reaches the superclass, including the three handled above.
        return super.onOptionsItemSelected(item);
    }
}
