/*
 * Wraps the drawable resource id that FrameAdapter shows for one frame.
 */
package com.galsania.indianbridalphotosuit;

/**
 * One frame of Frame_Selection_Activity's grid.
 */
public class FrameItem {
    final int drawableId;

    public FrameItem(int drawableId) {
        this.drawableId = drawableId;
    }
}
