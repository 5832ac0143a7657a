/*
 * Keeps stickers in a list, each a bitmap with its own Matrix that maps it onto the view. onDraw
 * paints them in list order, so later ones lie on top, and draws a frame and three handles at the
 * selected sticker's mapped corners. onTouchEvent picks a mode on the down event, from a handle or
 * from the topmost sticker under the finger. Each move then changes the selected sticker's matrix
 * by the step since the last event. The handle icons must be set before any sticker is selected,
 * since drawing and hit tests read them.
 */
package com.galsania.indianbridalphotosuit.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws stickers over the picture. A tap on a sticker selects it, and a drag moves it. The
 * selected one has a frame with three handles: remove at its top-left corner takes it away,
 * rotate at the top-right turns it and resize at the bottom-right scales it, both about its
 * middle.
 */
public class StickerLayout extends View {
    /**
     * NONE ignores moves; DRAG moves, ZOOM scales and ROTATE turns the selected sticker.
     */
    private static final int NONE = 0, DRAG = 1, ZOOM = 2, ROTATE = 3;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Bitmap removeIcon, zoomIcon, rotateIcon;
    /**
     * Null when nothing is selected; then no frame or handles are drawn and moves do nothing.
     */
    private Sticker selected;
    private int mode = NONE;
    /**
     * The previous touch point, so each move applies only the change since the last event.
     */
    private float lastX, lastY;

    public StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
    }

    public void setRemoveRes(int res) {
        removeIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setZoomRes(int res) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void addStickerRes(int res) {
        addStickerBitmap(BitmapFactory.decodeResource(getResources(), res));
    }

    /** Puts the bitmap in the middle, above the other stickers, and selects it. */
    public void addStickerBitmap(Bitmap bitmap) {
        Sticker sticker = new Sticker(bitmap);
        // Centres the bitmap unscaled: a 200 by 100 bitmap in a 1080 by 1080 view starts at (440,
        // 490).
        sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f,
                (getHeight() - bitmap.getHeight()) / 2f);
        stickers.add(sticker);
        selected = sticker;
        invalidate();
    }

    /** Leaves no sticker selected, so no handle is drawn, and returns the stickers as drawn. */
    public Bitmap getPreview() {
        selected = null;
        invalidate();
        // At least 1 by 1, since createBitmap rejects a zero size before the view is laid out.
        Bitmap preview = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // draw runs onDraw with selected already null, so the frame and handles stay out of the
        // picture.
        draw(new Canvas(preview));
        return preview;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.drawBitmap(sticker.bitmap, sticker.matrix, paint);
        }
        if (selected != null) {
            float[] p = selected.corners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo closes the frame: at i = 6 the last corner joins the first.
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], paint);
            }
            drawHandle(canvas, removeIcon, p[0], p[1]);
            drawHandle(canvas, rotateIcon, p[2], p[3]);
            drawHandle(canvas, zoomIcon, p[4], p[5]);
        }
    }

    private void drawHandle(Canvas canvas, Bitmap icon, float x, float y) {
        // Centres the icon on the corner.
        canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, paint);
    }

    /** Whether (x, y) is on the handle drawn at (handleX, handleY), with some room around it. */
    private static boolean onHandle(Bitmap icon, float handleX, float handleY, float x, float y) {
        // The radius is the full icon width, twice the half-width drawn, so a touch just off the
        // icon still counts.
        return Math.hypot(x - handleX, y - handleY) <= icon.getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Reset on every down, so a mode never carries over from the last gesture.
            mode = NONE;
            if (selected != null) {
                float[] p = selected.corners();
                // Remove is tested first, then resize, then rotate; on a small sticker whose
                // handles overlap, the earlier test wins.
                if (onHandle(removeIcon, p[0], p[1], x, y)) {
                    stickers.remove(selected);
                    selected = null;
                    invalidate();
                    return true;
                } else if (onHandle(zoomIcon, p[4], p[5], x, y)) {
                    mode = ZOOM;
                } else if (onHandle(rotateIcon, p[2], p[3], x, y)) {
                    mode = ROTATE;
                }
            }
            if (mode == NONE) {
                // A down away from the handles selects the topmost sticker there, or clears the
                // selection on empty space.
                selected = stickerAt(x, y);
                mode = selected == null ? NONE : DRAG;
            }
            invalidate();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && selected != null) {
            float[] p = selected.corners();
            // The midpoint of the top-left and bottom-right corners is the sticker's middle,
            // however it is turned or scaled.
            float centerX = (p[0] + p[4]) / 2, centerY = (p[1] + p[5]) / 2;
            if (mode == DRAG) {
                // Moves by the finger's step: from (100, 100) to (110, 95) shifts the sticker 10
                // right and 5 up.
                selected.matrix.postTranslate(x - lastX, y - lastY);
            } else if (mode == ZOOM) {
                double before = Math.hypot(lastX - centerX, lastY - centerY);
                if (before > 0) {
                    // The ratio of distances from the middle: 100 pixels last time and 120 now
                    // scales by 1.2. The before > 0 test keeps a touch on the middle from dividing
                    // by zero.
                    float scale = (float) (Math.hypot(x - centerX, y - centerY) / before);
                    selected.matrix.postScale(scale, scale, centerX, centerY);
                }
            } else if (mode == ROTATE) {
                // The angle swept round the middle since the last event, converted to degrees for
                // postRotate.
                double turn = Math.atan2(y - centerY, x - centerX) - Math.atan2(lastY - centerY, lastX - centerX);
                selected.matrix.postRotate((float) Math.toDegrees(turn), centerX, centerY);
            }
            invalidate();
        }
        // Updated on every event, the down included, so the first move measures from where the
        // finger went down.
        lastX = x;
        lastY = y;
        // Consuming every event keeps the gesture's moves coming to this view.
        return true;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker stickerAt(float x, float y) {
        // Searched from the end, the reverse of drawing order, so the sticker seen on top is the
        // one hit.
        for (int i = stickers.size() - 1; i >= 0; i--) {
            Sticker sticker = stickers.get(i);
            Matrix inverse = new Matrix();
            // The inverse maps the touch back into the bitmap's own pixels, so the test works for
            // turned and scaled stickers.
            sticker.matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            if (point[0] >= 0 && point[1] >= 0 && point[0] < sticker.bitmap.getWidth()
                    && point[1] < sticker.bitmap.getHeight()) {
                return sticker;
            }
        }
        return null;
    }

    private static class Sticker {
        final Bitmap bitmap;
        final Matrix matrix = new Matrix();

        Sticker(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        /** The corners on screen: top-left, top-right, bottom-right, bottom-left, as x, y pairs. */
        float[] corners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float[] points = {0, 0, w, 0, w, h, 0, h};
            matrix.mapPoints(points);
            return points;
        }
    }
}
