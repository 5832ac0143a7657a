/*
 * Checks Final_Photo_Activity, which shows AppConfig.frameBitmap and lets the user add text and
 * picture stickers, save, share, set a wallpaper or go back. openFinalPhoto fills frameBitmap with
 * a 60x80 blue bitmap and builds the activity. Stickers are read through the static
 * Final_Photo_Activity.stickerLayout, whose getPreview leaves out the selection handles. Dialogs
 * are reached through the shadows' latest-dialog records, and saving is checked through the files
 * under the AppConfig.appName folder and the broadcasts sent.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class FinalPhotoTest {
    private Final_Photo_Activity finalPhoto;

    @Before
    public void openFinalPhoto() {
        AppConfig.frameBitmap = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
        AppConfig.frameBitmap.eraseColor(Color.BLUE);
        finalPhoto = Robolectric.buildActivity(Final_Photo_Activity.class).setup().get();
    }

    /** How many pixels of the stickers, as a saved picture holds them, are not clear. */
    private static int stickerPixels() {
        // Counts pixels with non-zero alpha, so a sticker of any colour counts and an empty layout
        // gives 0.
        Bitmap preview = Final_Photo_Activity.stickerLayout.getPreview();
        int count = 0;
        for (int x = 0; x < preview.getWidth(); x++) {
            for (int y = 0; y < preview.getHeight(); y++) {
                if (Color.alpha(preview.getPixel(x, y)) != 0) count++;
            }
        }
        return count;
    }

    private Dialog openTextDialog() {
        finalPhoto.findViewById(R.id.ivtext).performClick();
        // The dialog appears through the main looper, so the looper is idled before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedTextInTheChosenFontBecomesASticker() {
        Dialog dialog = openTextDialog();
        ((EditText) dialog.findViewById(R.id.edit3)).setText("Bride");
        // The preview follows the text field as it changes.
        TextView preview = dialog.findViewById(R.id.text3);
        assertEquals("Bride", preview.getText().toString());
        GridView fonts = dialog.findViewById(R.id.text_grid3);
        assertEquals(AppConfig.fonts.length, fonts.getAdapter().getCount());
        // Position 2 must become AppConfig.selectedTypeface and be applied to the preview.
        fonts.performItemClick(null, 2, 2);
        assertSame(AppConfig.selectedTypeface, preview.getTypeface());
        shadowOf(Looper.getMainLooper()).idle();

        dialog.findViewById(R.id.done3).performClick();
        assertTrue(stickerPixels() > 0);

        // The rebuilt activity's layout holds no earlier text, so cancel, which adds nothing, must
        // leave 0 pixels.
        openFinalPhoto();
        openTextDialog().findViewById(R.id.cancel3).performClick();
        assertEquals(0, stickerPixels());
    }

    @Test
    public void pickedColourColoursThePreviewOnOk() {
        Dialog dialog = openTextDialog();
        dialog.findViewById(R.id.color3).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The swatches are the children of the first child of the picker's view.
        ViewGroup swatches = (ViewGroup) ((ViewGroup) shadowOf(picker).getView()).getChildAt(0);
        assertEquals(12, swatches.getChildCount());
        // The fifth of twelve swatches is 120 degrees round the wheel: green.
        swatches.getChildAt(4).performClick();
        // The colour reaches the preview only after OK is pressed and the looper has run.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.GREEN, ((TextView) dialog.findViewById(R.id.text3)).getCurrentTextColor());
    }

    @Test
    public void chosenStickerAppearsOnThePicture() {
        ShadowActivity shadow = shadowOf(finalPhoto);
        finalPhoto.findViewById(R.id.ivtextremove).performClick();
        ShadowActivity.IntentForResult choose = shadow.getNextStartedActivityForResult();
        // The sticker list is opened for a result with request code 200.
        assertEquals(200, choose.requestCode);
        StickerSelectorListActivity stickers =
                Robolectric.buildActivity(StickerSelectorListActivity.class, choose.intent).setup().get();
        GridView grid = stickers.findViewById(R.id.grid);
        grid.performItemClick(null, 2, 2);
        // Position 2 returns the third sticker's drawable id under the extra res; 0 is the default
        // when the extra is missing.
        assertEquals(R.drawable.sticker3, shadowOf(stickers).getResultIntent().getIntExtra("res", 0));

        // Feeding that result back adds the sticker in the middle of the layout, so the centre
        // pixel takes the sticker's colour.
        shadow.receiveResult(choose.intent, shadowOf(stickers).getResultCode(), shadowOf(stickers).getResultIntent());
        Bitmap preview = Final_Photo_Activity.stickerLayout.getPreview();
        assertEquals(Color.rgb(0, 150, 136), preview.getPixel(preview.getWidth() / 2, preview.getHeight() / 2));
    }

    @Test
    public void saveWritesThePictureAndTellsTheMediaScanner() {
        finalPhoto.findViewById(R.id.ivsave).performClick();
        File[] saved = new File(Environment.getExternalStorageDirectory(), AppConfig.appName).listFiles();
        assertEquals(1, saved.length);
        // Each save writes one PNG named AppConfig.imageName plus digits, then broadcasts a
        // media-scanner request for that file's Uri.
        assertTrue(saved[0].getName().matches(AppConfig.imageName + "\\d+\\.png"));
        Intent scan = shadowOf(finalPhoto.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(saved[0]), scan.getData());
    }

    @Test
    public void shareSendsTheWrittenPicture() {
        finalPhoto.findViewById(R.id.ivshare).performClick();
        // Sharing writes a fixed name, AppConfig.imageName plus .png with no digits, and sends it
        // through a chooser that wraps ACTION_SEND.
        File shared = new File(Environment.getExternalStorageDirectory(), AppConfig.appName + "/" + AppConfig.imageName + ".png");
        assertTrue(shared.length() > 0);
        Intent chooser = shadowOf(finalPhoto).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(shared), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void failedWriteIsNeitherToldAsSavedNorShared() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.appName);
        // A plain file takes the place of the picture folder, so the folder cannot be made and the
        // write fails; the parent is made first so that createNewFile can succeed.
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        finalPhoto.findViewById(R.id.ivsave).performClick();
        // Only the failure toast is shown, and no media-scanner broadcast is sent.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Save Failed", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(finalPhoto.getApplication()).getBroadcastIntents().isEmpty());

        finalPhoto.findViewById(R.id.ivshare).performClick();
        // Sharing after the same failure must start nothing.
        assertNull(shadowOf(finalPhoto).getNextStartedActivity());
    }

    /**
     * Robolectric's own wallpaper shadow names a class that SDK 35 lacks, so this one stands in
     * for it and keeps the bitmap that it receives.
     */
    @Implements(WallpaperManager.class)
    public static class ShadowWallpaper {
        /**
         * Static so that the test can read what the activity passed; nothing resets it between
         * tests.
         */
        static Bitmap received;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCrop, boolean allowBackup, int which) {
            // Keeps the bitmap and reports 1.
            received = bitmap;
            return 1;
        }

        @Implementation
        protected void suggestDesiredDimensions(int width, int height) {
        }
    }

    @Test
    @Config(shadows = ShadowWallpaper.class)
    public void wallpaperManagerReceivesThePicture() {
        finalPhoto.findViewById(R.id.ivwallpaper).performClick();
        // The wallpaper is the saved layout rendered at that layout's width.
        assertEquals(finalPhoto.saveLayout.getWidth(), ShadowWallpaper.received.getWidth());
    }

    @Test
    public void backAndUpReturnToEdit() {
        finalPhoto.onBackPressed();
        Intent edit = shadowOf(finalPhoto).getNextStartedActivity();
        assertEquals(Edit_Activity.class.getName(), edit.getComponent().getClassName());
        // The flags must be CLEAR_TOP alone, so the existing edit screen comes back rather than a
        // new one being stacked on top.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, edit.getFlags());
        assertTrue(finalPhoto.isFinishing());
    }
}
