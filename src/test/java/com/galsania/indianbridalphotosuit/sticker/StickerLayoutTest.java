/*
 * Drives a StickerLayout on a 200x200 area with raw touch events. Drawn pixels show where one red
 * 40x40 sticker goes as it is moved, resized, rotated, deselected and removed. drawn renders the
 * layout with its handles, while getPreview leaves them out.
 */
package com.galsania.indianbridalphotosuit.sticker;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galsania.indianbridalphotosuit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StickerLayoutTest {
    /**
     * JUnit makes a new test object for each test, so each test gets a fresh layout.
     */
    private final StickerLayout layout = new StickerLayout(RuntimeEnvironment.getApplication(), null);

    private void drag(float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        layout.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    private Bitmap drawn() {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void stickerMovesScalesTurnsAndGoesWithItsHandles() {
        layout.setRemoveRes(R.mipmap.ic_remove);
        layout.setZoomRes(R.mipmap.ic_resize);
        layout.setRotateRes(R.mipmap.ic_rotate1);
        layout.layout(0, 0, 200, 200);
        Bitmap sticker = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.RED);
        layout.addStickerBitmap(sticker);
        // Added in the middle, (80, 80) to (120, 120), selected: the remove handle is at (80, 80).
        assertEquals(Color.rgb(211, 47, 47), drawn().getPixel(72, 72));
        assertEquals(0, layout.getPreview().getPixel(72, 72));

        drag(100, 100, 130, 100);
        // Dragging the middle 30 to the right moves the sticker to span 110 to 150 across, so x
        // 145 is red and x 95 is clear.
        assertEquals(Color.RED, drawn().getPixel(145, 100));
        assertEquals(0, drawn().getPixel(95, 100));

        // The resize handle, now at (150, 120), dragged twice as far from the middle (130, 100).
        drag(150, 120, 170, 140);
        assertEquals(Color.RED, drawn().getPixel(95, 135));

        // The rotate handle, now at (170, 60), turned 45 degrees about the middle.
        drag(170, 60, 186, 100);
        // Turned clockwise, the square's left corner lies 40 times root 2, about 56.6, left of the
        // middle at 130, near x 73, so x 78 is red and the old corner spot (95, 135) is clear.
        assertEquals(Color.RED, drawn().getPixel(78, 100));
        assertEquals(0, drawn().getPixel(95, 135));

        // A tap off the sticker leaves none selected; a tap on it selects it again.
        drag(10, 190, 10, 190);
        // With none selected, no remove handle is drawn at the top corner near (130, 43).
        assertEquals(0, drawn().getPixel(130, 34));
        drag(130, 100, 130, 100);
        // The tap at the middle selects the sticker again; its remove handle, turned from the
        // top-left to the top corner, is at (130, 43), so the tap at (130, 40) removes the
        // sticker.
        drag(130, 40, 130, 40);
        assertEquals(0, drawn().getPixel(130, 100));
    }
}
