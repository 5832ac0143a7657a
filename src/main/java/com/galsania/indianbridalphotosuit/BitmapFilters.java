/*
 * Every effect runs through map. It reads all pixels into an int array and splits each into red,
 * green and blue as doubles. A per-effect PixelFilter changes those values, and map then rounds
 * and clamps each to 0..255 and writes it, with the pixel's own alpha, into a new ARGB_8888
 * bitmap. Each public method only chooses the arithmetic, so adding an effect means writing one
 * PixelFilter.
 */
package com.galsania.indianbridalphotosuit;

import android.graphics.Bitmap;

import java.util.Random;

/**
 * The effects of the edit screen. Each returns a new bitmap of the same size and leaves its input
 * as it was; alpha is kept.
 */
public class BitmapFilters {

    /**
     * One rgb array is reused for every pixel, so an implementation must not keep it between
     * calls.
     */
    private interface PixelFilter {
        /** Changes one pixel's red, green and blue (0 to 255); map clamps the results. */
        void apply(double[] rgb);
    }

    private static Bitmap map(Bitmap src, PixelFilter filter) {
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        double[] rgb = new double[3];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            // Takes the bytes out of the packed ARGB int: bits 16 to 23 are red, 8 to 15 green and
            // 0 to 7 blue.
            rgb[0] = (pixel >> 16) & 0xFF;
            rgb[1] = (pixel >> 8) & 0xFF;
            rgb[2] = pixel & 0xFF;
            filter.apply(rgb);
            // The old pixel's top byte carries the alpha over unchanged. Channels are clamped only
            // here, so filters may go out of range: 280 becomes 255 and -20 becomes 0.
            pixels[i] = (pixel & 0xFF000000) | clamp(rgb[0]) << 16 | clamp(rgb[1]) << 8 | clamp(rgb[2]);
        }
        // A fresh bitmap, so the source stays untouched and can still be shown or filtered again.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    private static int clamp(double value) {
        // Rounds to the nearest integer first: 215.2 gives 215 and 94.6 gives 95.
        return (int) Math.max(0, Math.min(255, Math.round(value)));
    }

    public static Bitmap invert(Bitmap src) {
        return map(src, rgb -> {
            for (int c = 0; c < 3; c++) rgb[c] = 255 - rgb[c];
        });
    }

    /**
     * Turns every hue by degree degrees round the colour wheel; greys stay as they are.
     */
    public static Bitmap applyTint(Bitmap src, int degree) {
        // At 0 degrees cos is 1 and sin is 0, so the matrix below becomes the identity; at 360 sin
        // is only near 0, and map's rounding absorbs it.
        double cos = Math.cos(Math.toRadians(degree)), sin = Math.sin(Math.toRadians(degree));
        // The cos terms and the sin terms in each row cancel, so every row sums to 1 at any angle
        // and a grey with equal channels maps to itself.
        final double[] m = {
                .213 + .787 * cos - .213 * sin, .715 - .715 * cos - .715 * sin, .072 - .072 * cos + .928 * sin,
                .213 - .213 * cos + .143 * sin, .715 + .285 * cos + .140 * sin, .072 - .072 * cos - .283 * sin,
                .213 - .213 * cos - .787 * sin, .715 - .715 * cos + .715 * sin, .072 + .928 * cos + .072 * sin};
        return map(src, rgb -> {
            // The old channels are copied first, because each new channel is computed from all
            // three old ones while rgb is overwritten.
            double r = rgb[0], g = rgb[1], b = rgb[2];
            for (int c = 0; c < 3; c++) rgb[c] = m[3 * c] * r + m[3 * c + 1] * g + m[3 * c + 2] * b;
        });
    }

    /** Adds value to each of red, green and blue. */
    public static Bitmap adjustBrightness(Bitmap src, final int value) {
        return map(src, rgb -> {
            for (int c = 0; c < 3; c++) rgb[c] += value;
        });
    }

    /** Raises one channel by percent: type 1 is red, 2 green, 3 blue. */
    public static Bitmap boost(Bitmap src, final int type, final float percent) {
        // type picks index type - 1; 40 percent turns a red of 200 into 280, which map clamps to
        // 255.
        return map(src, rgb -> rgb[type - 1] *= 1 + percent / 100);
    }

    /** Lets through each channel in the share given out of 255: (255, 0, 0) keeps only red. */
    public static Bitmap colorFilter(Bitmap src, final double red, final double green, final double blue) {
        return map(src, rgb -> {
            rgb[0] *= red / 255;
            rgb[1] *= green / 255;
            rgb[2] *= blue / 255;
        });
    }

    /** Spreads the channels away from the middle grey; value is in percent, 0 changes nothing. */
    public static Bitmap contrast(Bitmap src, double value) {
        // The percent is squared into a factor: 10 gives 1.21, and -10 gives 0.81, which pulls
        // channels toward the middle.
        final double factor = Math.pow((100 + value) / 100, 2);
        return map(src, rgb -> {
            // Each channel is scaled to 0..1 and centred on 0.5 before the factor: for 200, (0.784
            // - 0.5) * 1.21 + 0.5, times 255, is about 215.
            for (int c = 0; c < 3; c++) rgb[c] = ((rgb[c] / 255 - .5) * factor + .5) * 255;
        });
    }

    /** Blends color over the picture in overlay mode: dark channels darken, light ones lighten. */
    public static Bitmap colorOverlay(Bitmap src, int color) {
        final int[] overlay = {(color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF};
        return map(src, rgb -> {
            for (int c = 0; c < 3; c++) {
                // Below 128 the channel is multiplied by the overlay, and from 128 up it is
                // screened: 200 against an overlay of 255 gives 255, and 100 against 0 gives 0.
                rgb[c] = rgb[c] < 128 ? 2 * rgb[c] * overlay[c] / 255
                        : 255 - 2 * (255 - rgb[c]) * (255 - overlay[c]) / 255;
            }
        });
    }

    /** Rounds each channel down to a multiple of step, so fewer colours remain. */
    public static Bitmap reduceDepth(Bitmap src, final int step) {
        return map(src, rgb -> {
            // Subtracting the remainder rounds down: with step 32, 200 becomes 192 and 50 becomes
            // 32.
            for (int c = 0; c < 3; c++) rgb[c] -= rgb[c] % step;
        });
    }

    /** Sprinkles specks of random grey over about one pixel in sixteen. */
    public static Bitmap flea(Bitmap src) {
        // A new unseeded Random on each call, so two runs on the same picture give different
        // specks.
        final Random random = new Random();
        return map(src, rgb -> {
            if (random.nextInt(16) == 0) rgb[0] = rgb[1] = rgb[2] = random.nextInt(256);
        });
    }
}
