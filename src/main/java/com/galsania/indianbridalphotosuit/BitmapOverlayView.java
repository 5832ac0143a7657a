/*
 * Draws one bitmap fitted inside the view. onDraw takes the smaller of the width and height ratios
 * as the scale, so the whole bitmap shows undistorted, then centres it, leaving equal space on
 * both sides of the other axis.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * Draws its bitmap as large as fits in the view, keeping its shape, in the middle.
 */
public class BitmapOverlayView extends View {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public BitmapOverlayView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For a 1080 by 1920 view and a 540 by 540 bitmap, the scale is min(2, 3.56) = 2, giving
        // 1080 by 1080 placed 420 pixels from the top.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                (float) getHeight() / bitmap.getHeight());
        float width = bitmap.getWidth() * scale, height = bitmap.getHeight() * scale;
        float left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
        // The null source rectangle takes the whole bitmap, and FILTER_BITMAP_FLAG smooths it as
        // it is scaled.
        canvas.drawBitmap(bitmap, null, new RectF(left, top, left + width, top + height), paint);
    }
}
