/*
 * Exercises Edit_Activity, which previews the picked photo over the chosen frame, together with
 * its overlay view and horizontal effect row. Each test starts from openEdit, which fills the
 * static AppConfig.selectedBitmap and AppConfig.selectedFrame before building the activity,
 * because setup reads both. Tests then click buttons, feed activity results back through the
 * shadow and inspect fields such as previewView, imageContainer, effectList and effectBitmap.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import eu.janmuller.android.simplecropimage.CropImage;

@RunWith(RobolectricTestRunner.class)
public class EditTest {
    private Edit_Activity edit;

    @Before
    public void openEdit() {
        // A single colour, rgb(200, 100, 50), lets the effect test compute the expected pixel
        // exactly.
        AppConfig.selectedBitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        AppConfig.selectedBitmap.eraseColor(Color.rgb(200, 100, 50));
        AppConfig.selectedFrame = 0;
        edit = Robolectric.buildActivity(Edit_Activity.class).setup().get();
    }

    /**
     * Press and release at the same spot and time, which the row takes as a tap rather than a
     * scroll.
     */
    private static void tap(View view, float x) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
    }

    @Test
    public void overlayDrawsItsBitmapScaledToFit() {
        Bitmap photo = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        BitmapOverlayView view = new BitmapOverlayView(edit, photo);
        view.layout(0, 0, 100, 100);
        Bitmap drawn = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // 20x10 fits 100x100 as 100x50, in the middle.
        assertEquals(Color.RED, drawn.getPixel(50, 26));
        // The 100x50 band spans rows 25 to 75, so rows 26 and 73 lie inside it and rows 23 and 77
        // outside, leaving a margin for smoothing at the edges; x 99 shows that the band reaches
        // the right edge.
        assertEquals(Color.RED, drawn.getPixel(99, 73));
        assertEquals(0, drawn.getPixel(50, 23));
        assertEquals(0, drawn.getPixel(50, 77));
    }

    @Test
    public void replacedPhotoGoesThroughTheCropAndIsShown() throws Exception {
        ShadowActivity shadow = shadowOf(edit);
        Bitmap photo = AppConfig.selectedBitmap;
        edit.findViewById(R.id.gallery).performClick();
        // A cancelled pick must leave the very same photo object in place.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertSame(photo, AppConfig.selectedBitmap);

        edit.findViewById(R.id.gallery).performClick();
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An accepted pick does not replace the photo directly: it first starts a crop screen on
        // edit.tempFile.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(HomeTest.photoFile(30, 60)));

        Intent crop = shadow.getNextStartedActivity();
        assertEquals(edit.tempFile.getPath(), crop.getStringExtra("image-path"));
        // The crop activity runs on that intent, and its result is handed back as the edit
        // screen's result.
        CropImage cropScreen = Robolectric.buildActivity(CropImage.class, crop).setup().get();
        shadow.receiveResult(crop, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());

        // The 30x60 photo comes back 60 high, and the rebuilt preview is the container's only
        // child.
        assertEquals(60, AppConfig.selectedBitmap.getHeight());
        assertSame(edit.previewView, edit.imageContainer.getChildAt(0));
        assertEquals(1, edit.imageContainer.getChildCount());
    }

    @Test
    public void tappedEffectIsShownInThePreview() {
        // Runs the effect task on the calling thread, so its result exists once the looper is
        // idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        edit.findViewById(R.id.iveffectallery).performClick();
        assertEquals(View.VISIBLE, edit.effectList.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        // Child 3 inverts each channel: 200, 100 and 50 become 255 minus each, that is 55, 155 and
        // 205.
        View invert = edit.effectList.getChildAt(3);
        tap(edit.effectList, (invert.getLeft() + invert.getRight()) / 2f);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Color.rgb(55, 155, 205), edit.effectBitmap.getPixel(0, 0));
        assertSame(edit.previewView, edit.imageContainer.getChildAt(0));
        Bitmap shown = Bitmap.createBitmap(edit.previewView.getWidth(), edit.previewView.getHeight(),
                Bitmap.Config.ARGB_8888);
        // Drawing the preview shows that the effect reached the screen, not only effectBitmap.
        edit.previewView.draw(new Canvas(shown));
        assertEquals(Color.rgb(55, 155, 205), shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
    }

    @Test
    public void effectRowScrollsAndTellsTheTappedPosition() {
        HorizontalListView row = edit.effectList;
        row.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // An array, so that the lambda can record the position.
        final int[] tapped = {-1};
        row.setOnItemClickListener((parent, view, position, id) -> tapped[0] = position);
        int second = row.getChildAt(1).getLeft();
        long now = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 10, 0));
        // Moving left by the second item's left offset scrolls the row by exactly the first item's
        // width, and this movement counts as a scroll, so no click is reported.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 200 - second, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 200 - second, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, tapped[0]);
        // Scrolled by the first item's width, the second item now starts at the left edge.
        assertEquals(0, row.getChildAt(1).getLeft());
        // After the scroll, x 1 falls on the second item, which reports position 1.
        tap(row, 1);
        assertEquals(1, tapped[0]);
    }

    @Test
    public void opacityPanelOpensClosesAndSetsThePreviewsAlpha() {
        View panel = edit.findViewById(R.id.ll123);
        edit.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        SeekBar seekBar = edit.findViewById(R.id.seekBar1);
        // A quarter of the bar's range must give the preview an alpha of 0.25.
        seekBar.setProgress(seekBar.getMax() / 4);
        assertEquals(0.25f, edit.previewView.getAlpha(), 0.01f);
        edit.findViewById(R.id.ivopacity).performClick();
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void frameButtonOpensTheFrameGrid() {
        edit.findViewById(R.id.ivframegallery1).performClick();
        assertEquals(Frame_Selection_Activity.class.getName(),
                shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void doneOpensTheComposedPicture() {
        // Done renders the rlsave layout, at that layout's width, into AppConfig.frameBitmap and
        // opens Final_Photo_Activity, which shows that same bitmap object.
        edit.findViewById(R.id.framedone).performClick();
        View composed = edit.findViewById(R.id.rlsave);
        assertEquals(composed.getWidth(), AppConfig.frameBitmap.getWidth());
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(Final_Photo_Activity.class.getName(), next.getComponent().getClassName());

        Final_Photo_Activity finalPhoto = Robolectric.buildActivity(Final_Photo_Activity.class, next).setup().get();
        ImageView shown = finalPhoto.findViewById(R.id.ivfinal);
        assertSame(AppConfig.frameBitmap, ((android.graphics.drawable.BitmapDrawable) shown.getDrawable()).getBitmap());
    }
}
