/*
 * Checks the home screen: the launcher opens it with its two buttons, the gallery button starts an
 * image pick whose result opens the frame grid, and the creations button and back each open their
 * screens. photoFile makes the picture files that the other tests hand back as pick results.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launcherStartsAndShowsItsButtons() throws Exception {
        // Started the way the phone's launcher does, so this also checks the manifest's launcher
        // entry.
        Activity home = StartApp.startLauncher();
        Button gallery = home.findViewById(R.id.btn_gallery);
        Button creations = home.findViewById(R.id.btn_creation);
        assertEquals("Gallery", gallery.getText().toString());
        assertEquals("My Creations", creations.getText().toString());
        assertEquals(true, gallery.isShown() && creations.isShown());
    }

    /** A photo of the given size, written as a PNG file, as the gallery hands it back. */
    static Uri photoFile(int width, int height) throws Exception {
        // Writes a blank PNG of the given size at full quality to a temporary file; the file Uri
        // is what a pick result carries.
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void pickedPhotoOpensTheFramesAndCancelledPickDoesNot() throws Exception {
        Select_Photo_Activity home = Robolectric.buildActivity(Select_Photo_Activity.class).setup().get();
        ShadowActivity shadow = shadowOf(home);
        home.findViewById(R.id.btn_gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // Cleared first, so the cancel check proves that nothing was decoded.
        AppConfig.selectedBitmap = null;
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(null, shadow.getNextStartedActivity());
        assertEquals(null, AppConfig.selectedBitmap);

        // The picked file is decoded into AppConfig.selectedBitmap at its own size, 30 wide,
        // before the frame grid opens.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photoFile(30, 20)));
        assertEquals(30, AppConfig.selectedBitmap.getWidth());
        assertEquals(Frame_Selection_Activity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationsButtonAndBackOpenTheirScreens() {
        Select_Photo_Activity home = Robolectric.buildActivity(Select_Photo_Activity.class).setup().get();
        home.findViewById(R.id.btn_creation).performClick();
        assertEquals(MyCreationActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Back goes to the exit screen rather than closing.
        home.onBackPressed();
        assertEquals(Exit_Activity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
