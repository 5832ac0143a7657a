/*
 * Robolectric tests of BitmapFilters on small bitmaps of one colour. The first checks that every
 * effect returns a new bitmap of the source's size and leaves the source unchanged. The others
 * compare the top-left pixel with values worked out by hand from each effect's arithmetic.
 */
package com.galsania.indianbridalphotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapFiltersTest {

    private static Bitmap pixel(int color) {
        // 3 by 2 rather than square, so a result with width and height swapped fails the size
        // checks.
        Bitmap bitmap = Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static int first(Bitmap bitmap) {
        // Every pixel has the same colour, so the first stands for all of them.
        return bitmap.getPixel(0, 0);
    }

    @Test
    public void everyFilterGivesANewBitmapOfTheSameSizeAndLeavesItsInput() {
        Bitmap src = pixel(Color.argb(128, 200, 100, 50));
        int before = first(src);
        Bitmap[] results = {BitmapFilters.invert(src), BitmapFilters.applyTint(src, 100),
                BitmapFilters.adjustBrightness(src, 80), BitmapFilters.boost(src, 1, 40.0F),
                BitmapFilters.colorFilter(src, 255.0, 0.0, 0.0), BitmapFilters.contrast(src, 10.0),
                BitmapFilters.colorOverlay(src, -256), BitmapFilters.reduceDepth(src, 32),
                BitmapFilters.flea(src), BitmapFilters.colorOverlay(src, -16711681)};
        for (Bitmap result : results) {
            assertNotSame(src, result);
            assertEquals(3, result.getWidth());
            assertEquals(2, result.getHeight());
        }
        // Read again after every filter has run, so a change to the source by any of them shows.
        assertEquals(before, first(src));
    }

    @Test
    public void channelRules() {
        Bitmap src = pixel(Color.rgb(200, 100, 50));
        // Each channel is 255 minus the input: 255 - 200 = 55.
        assertEquals(Color.rgb(55, 155, 205), first(BitmapFilters.invert(src)));
        // Brightness stops at white.
        assertEquals(Color.rgb(255, 180, 130), first(BitmapFilters.adjustBrightness(src, 80)));
        // Type 1 boosts red alone.
        assertEquals(Color.rgb(255, 100, 50), first(BitmapFilters.boost(src, 1, 40.0F)));
        // Red passes at 255/255, while green and blue are multiplied by 0.
        assertEquals(Color.rgb(200, 0, 0), first(BitmapFilters.colorFilter(src, 255.0, 0.0, 0.0)));
        // Each channel drops to a multiple of 32: 200 - 8, 100 - 4 and 50 - 18.
        assertEquals(Color.rgb(192, 96, 32), first(BitmapFilters.reduceDepth(src, 32)));
        // Contrast moves channels away from the middle grey: (x/255 - .5) * 1.21 + .5.
        assertEquals(Color.rgb(215, 94, 34), first(BitmapFilters.contrast(src, 10.0)));
    }

    @Test
    public void colourRules() {
        Bitmap src = pixel(Color.rgb(200, 100, 50));
        // Yellow over the picture: light red grows, dark blue falls to nothing.
        assertEquals(Color.rgb(255, 200, 0), first(BitmapFilters.colorOverlay(src, -256)));
        // A turn of the hue keeps greys and a full turn keeps every colour.
        assertEquals(Color.rgb(90, 90, 90), first(BitmapFilters.applyTint(pixel(Color.rgb(90, 90, 90)), 100)));
        // A full turn makes cos 1 and sin almost 0, so the matrix is the identity up to rounding.
        assertEquals(Color.rgb(200, 100, 50), first(BitmapFilters.applyTint(src, 360)));
    }
}
