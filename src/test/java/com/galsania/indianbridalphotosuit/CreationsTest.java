/*
 * Drives the saved-pictures grid, the zoomed view that shares one saved picture, the exit screen
 * and the toolbar menus through Robolectric. Each screen is checked by the intent it starts, the
 * toast it shows or the static AppConfig value it sets. AppConfig.shareImageUri is the state the
 * grid hands to CreationZoom, so a test sets it before building CreationZoom.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CreationsTest {

    /**
     * Gives the class name of the next activity started by the given one; if none was started,
     * getNextStartedActivity returns null and this throws, so the test fails at that point.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void savedPicturesAreListedAndATapOpensOne() throws Exception {
        // The grid is filled when the activity is set up, so it shows none before a file exists,
        // and a second activity must be built after the file is placed.
        GridView grid = Robolectric.buildActivity(MyCreationActivity.class).setup().get().findViewById(R.id.grid);
        assertEquals(0, grid.getAdapter().getCount());

        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
        folder.mkdirs();
        File saved = new File(folder, AppConfig.imageName + "1.jpg");
        // Renaming the temporary 8x8 PNG puts it in the external-storage folder named
        // AppConfig.appName, under AppConfig.imageName plus a number; assertTrue fails the test if
        // the move does not happen.
        assertTrue(new File(HomeTest.photoFile(8, 8).getPath()).renameTo(saved));
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        grid = creations.findViewById(R.id.grid);
        assertEquals(1, grid.getAdapter().getCount());
        // Tapping position 0 stores that file's Uri and opens CreationZoom.
        grid.performItemClick(null, 0, 0);
        assertEquals(Uri.fromFile(saved), AppConfig.shareImageUri);
        assertEquals(CreationZoom.class.getName(), started(creations));
    }

    @Test
    public void creationIsSentToEachAppOrTheToastSaysItIsMissing() {
        // CreationZoom shares whatever this holds, so it is set before the activity is built.
        AppConfig.shareImageUri = Uri.parse("file:///sdcard/picture.jpg");
        CreationZoom zoom = Robolectric.buildActivity(CreationZoom.class).setup().get();
        // This button sends to one package with the picture as EXTRA_STREAM, while ivMore wraps
        // the send in a chooser.
        zoom.findViewById(R.id.ivFacebook).performClick();
        Intent send = shadowOf(zoom).getNextStartedActivity();
        assertEquals("com.facebook.katana", send.getPackage());
        assertEquals(AppConfig.shareImageUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        zoom.findViewById(R.id.ivMore).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(zoom).getNextStartedActivity().getAction());

        // From here Robolectric throws for intents that no installed activity answers, so the next
        // button takes its missing-app branch, whose toast text is checked as it stands.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        zoom.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());

        zoom.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MyCreationActivity.class.getName(), started(zoom));
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void exitListsTheAppsAndYesClosesTheApp() {
        // Built first so that Yes, at the end, has a live home screen to close.
        Select_Photo_Activity home = Robolectric.buildActivity(Select_Photo_Activity.class).setup().get();
        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        RecyclerView apps = exit.findViewById(R.id.recycler_view);
        assertEquals(30, apps.getAdapter().getItemCount());
        // Child 0 and child 2 sharing a top means at least three apps stand in each row.
        assertEquals(apps.getChildAt(0).getTop(), apps.getChildAt(2).getTop());
        apps.getChildAt(0).performClick();
        Intent view = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("com.samplemaker.anniversaryphotocard", view.getData().getQueryParameter("id"));

        // Back shows the exit dialog; its positive button reads No, and the view with id no
        // returns to the home screen.
        exit.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        exit.findViewById(R.id.no).performClick();
        assertEquals(Select_Photo_Activity.class.getName(), started(exit));

        exit.findViewById(R.id.yes).performClick();
        // The close reaches the home screen only through queued main-looper work, so the looper is
        // idled before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menusShareTheAppAndOpenTheStore() {
        Frame_Selection_Activity frames = Robolectric.buildActivity(Frame_Selection_Activity.class).setup().get();
        // The share item must send AppConfig.shareMessage followed by AppConfig.appLink as text,
        // and the rate item must open AppConfig.appLink.
        assertTrue(((Toolbar) frames.findViewById(R.id.toolbar)).getMenu().findItem(R.id.rateus).isVisible());
        frames.onOptionsItemSelected(new RoboMenuItem(R.id.shareapp));
        Intent share = shadowOf(frames).getNextStartedActivity();
        assertEquals(AppConfig.shareMessage + AppConfig.appLink, share.getStringExtra(Intent.EXTRA_TEXT));
        frames.onOptionsItemSelected(new RoboMenuItem(R.id.rateus));
        assertEquals(Uri.parse(AppConfig.appLink), shadowOf(frames).getNextStartedActivity().getData());

        Exit_Activity exit = Robolectric.buildActivity(Exit_Activity.class).setup().get();
        assertTrue(((Toolbar) exit.findViewById(R.id.toolbar)).getMenu().findItem(R.id.rate_us).isVisible());
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        exit.onOptionsItemSelected(new RoboMenuItem(R.id.moreapp));
        assertEquals(" unable to find market app", ShadowToast.getTextOfLatestToast());
    }
}
