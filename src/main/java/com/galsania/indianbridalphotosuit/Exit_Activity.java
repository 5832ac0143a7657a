/*
 * Shows an exit screen where the user either leaves or goes back to Select_Photo_Activity, above a
 * three-column grid of links to other apps. onCreate wires the two buttons, styles the toolbar
 * with a font from the assets, and fills a RecyclerView through AppAdapter with the list from
 * buildAppList. Leaving, from the yes button or the back-key dialog, sends an ACTION_CLOSE
 * broadcast and finishes this activity. Going back starts Select_Photo_Activity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes this one. The options menu shares a text built from
 * AppConfig or opens AppConfig links, with a toast when no app can open them.
 */
package com.galsania.indianbridalphotosuit;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class Exit_Activity extends AppCompatActivity {
    /**
     * Both buttons are looked up in onCreate before their listeners are attached, so they are
     * non-null whenever a click can reach them.
     */
    Button yesButton;
    Button noButton;
    /**
     * Created in onCreate with a span count of 3 and handed to the RecyclerView there.
     */
    private GridLayoutManager layoutManager;

    /**
     * Builds a new list on every call, with 30 entries in fixed order, and that order is the order
     * the grid shows them in. Each AppItem pairs a mipmap icon, a display title and a store page
     * URL.
     */
    private List<AppItem> buildAppList() {
        List<AppItem> apps = new ArrayList<>();

        apps.add(
                new AppItem(
                        R.mipmap.logo_anniversaryphoto,
                        "Anniversary Photo Frames",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.anniversaryphotocard"));

        apps.add(
                new AppItem(
                        R.mipmap.logo_anniversarywishespictures,
                        "Anniversary Wishes Card",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.anniversarywishespictures"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_arubfashion,
                        "Hijab Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.arubmanwoomanphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_automaticcallonflash,
                        "Automatic Flash On Call & SMS",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.atomaticflashoncallsms"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_birthdaycakephoto,
                        "Photo On Birthday Photo",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.birthdaycakephotoframe"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_bridalphoto,
                        "Bridal Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.indianbridalphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_chaniyacholi,
                        "Chaniya Choli Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.woomancholiphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_couplephotoframe,
                        "Couple Photo Frame",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.couplephotoframe"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_couplephotosuit,
                        "Couple Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.couplephotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_doctorphotosuit,
                        "Doctor Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.doctorphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_girlstshirtphoto,
                        "Girls T-Shirt Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.woomantshirtphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_gridphotoblender,
                        "Photo Blender",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.photogridblender"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_heartmemorablephoto,
                        "Heart Memorable Photo Editor",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.memorablephotoframe"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_indiandressphoto,
                        "Indian Dress Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.indiandressphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_krishnaphotoframe,
                        "Krishna Photo Frame",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.godkrishnaphoto"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_lovecalculator,
                        "Love Calculator",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.reallovecalculator"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_modeljewelleryphoto,
                        "Model Jewelery Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.bridaljewelleryphoto"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_multiwindow,
                        "Multi Window",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.multiwindowlauncher"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_mynametatoodesign,
                        "Name Name Tatoo Editor",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.myphotonametattodesign"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_naturaldualphoto,
                        "Natural Dual Photo Frame",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.dualnaturephoto"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_perisphotoframe,
                        "Peris Photo Frame",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.perisphotoframe"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_photoartstudio,
                        "Photo Art Studio",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.photoartstudio"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_photosuit,
                        "Blessure Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.indianphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_rainphotoframe,
                        "Rain Photo Frame",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.rainyphotoframe"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_salwarkameezphoto,
                        "Salwar Kameeez Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.salwarkameezphoto"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_tweencameraphoto,
                        "Mirrior Photo Editor",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.mirrorphotoeffectcreation"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_weddingphotosuit,
                        "Wedding Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.weddingphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_woomanlahengaphoto,
                        "Woman Lahenga Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.woomanlahengaphotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_woomansareephoto,
                        "Woman Saree Photo Suit",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.sareephotosuit"));


        apps.add(
                new AppItem(
                        R.mipmap.logo_writenameonbirthdaycake,
                        "Write Name On Birthday Cake",
                        "https://play.google.com/store/apps/details?id=com.samplemaker.writenameoncakephoto"));


        // With 30 items and 3 columns, the grid in onCreate fills exactly 10 rows.
        return apps;
    }

    /**
     * super.onBackPressed is never called, so the back key alone never closes the screen; it only
     * opens the confirmation dialog below.
     */
    @Override
    public void onBackPressed() {
        try {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Exit Alert Dialog");
            builder.setMessage("Do You Want to Exit?");
            // The positive slot carries the "No" label and does the same as noButton: it returns
            // to the photo selection screen.
            builder.setPositiveButton("No", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    Intent in = new Intent(getApplicationContext(), Select_Photo_Activity.class);
                    // With CLEAR_TOP, an existing Select_Photo_Activity on the back stack is
                    // brought forward and the activities above it are removed, instead of a second
                    // copy being stacked on top.
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    // Finishing here keeps the exit screen off the back stack once the user has
                    // gone back.
                    finish();

                }
            });

            // The negative slot carries the "Yes" label and repeats what yesButton does.
            builder.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                    // The broadcast names only an action string and no package or component, so
                    // every receiver registered for "ACTION_CLOSE" gets it. It is sent before
                    // finish so those receivers can close their own screens too.
                    sendBroadcast(new Intent("ACTION_CLOSE"));
                    finish();


                }
            });


            // The dialog keeps the default cancelable setting, so dismissing it by touching
            // outside or pressing back leaves the user on this screen with nothing else done.
            builder.show();
        } catch (NumberFormatException e) {
            // Each catch only prints the stack trace. If building or showing the dialog throws, no
            // dialog appears and the screen stays open.
            e.printStackTrace();
        } catch (NoSuchMethodError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must provide the yes, no, toolbar, toolbar_title and recycler_view ids; a
        // missing one makes findViewById return null and the call that uses it throw.
        setContentView(R.layout.exitactivity);

        yesButton = (Button) findViewById(R.id.yes);
        noButton = (Button) findViewById(R.id.no);

        // Same exit path as the dialog's "Yes" button: broadcast ACTION_CLOSE, then finish.
        yesButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {


                try {


                    sendBroadcast(new Intent("ACTION_CLOSE"));

                    finish();


                } catch (Exception e) {
                    // A failure is only logged, so the activity may stay open.
                    e.printStackTrace();
                }
            }
        });
        // Same path as the dialog's "No" button.
        noButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                try {


                    Intent in = new Intent(getApplicationContext(), Select_Photo_Activity.class);
                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                    finish();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);

        TextView tv = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // The font is loaded from the asset path in AppConfig each time the activity is created
        // and is applied only to the toolbar_title view.
        Typeface typeface = Typeface.createFromAsset(getAssets(), AppConfig.fontPath);

        tv.setTypeface(typeface);

        // The toolbar must become the support action bar before getSupportActionBar can return it
        // in the lines below.
        setSupportActionBar(toolbar);

        // The title was set on the toolbar before it became the action bar. Clearing it here
        // removes that text from the bar's own title slot.
        getSupportActionBar().setTitle(null);
        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;
        // No up arrow is shown, so the only ways out are the two buttons, the back key and the
        // menu.
        actionBar.setDisplayHomeAsUpEnabled(false);


        // The elevation is set only on API 21 and above; older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(25.0f);
        }


        List<AppItem> apps = buildAppList();


        // Three columns, filled row by row from the list order.
        layoutManager = new GridLayoutManager(this, 3);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Declares that adapter changes never change the RecyclerView's own size, so it can skip
        // re-measuring itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets this activity as its context and the list built above.
        AppAdapter recyclerViewAdapter = new AppAdapter(this, apps);


        recyclerView.setAdapter(recyclerViewAdapter);


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        Intent intent;
        // Items are matched by id. An id not listed here does nothing in this method and only
        // reaches super.
        if (item.getItemId() == R.id.share_app) {

            // The two values are joined with no separator, so the link directly follows the
            // message text.
            String text = AppConfig.shareMessage + AppConfig.appLink;

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, text);

            // The send intent is started directly rather than through a chooser; the system either
            // uses the default handler or asks the user to pick one.
            startActivity(sendIntent);
        } else if (item.getItemId() == R.id.moreapp) {
            // Opens the more-apps link with ACTION_VIEW. If no installed app can handle it, the
            // ActivityNotFoundException is caught and a long toast is shown.
            Uri uri = Uri.parse(AppConfig.moreAppsLink);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        } else if (item.getItemId() == R.id.rate_us) {
            // Opens this app's own link, the same one appended to the share text, and handles a
            // missing viewer with the same toast.
            Uri uri = Uri.parse(AppConfig.appLink);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getApplicationContext(), " unable to find market app", Toast.LENGTH_LONG).show();
            }
        }

        // Every branch, handled or not, ends here, so the return value is whatever the superclass
        // gives for the item, not a fixed true.
        return super.onOptionsItemSelected(item);
    }


}
