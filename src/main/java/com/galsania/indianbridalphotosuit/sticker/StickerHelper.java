package com.galsania.indianbridalphotosuit.sticker;

import android.content.Context;

/**
 * Made by Final_Photo_Activity for each text sticker, on the screen that adds it; the sticker
 * itself goes onto StickerLayout.
 */
public class StickerHelper {
    private final Context context;

    public StickerHelper(Context context) {
        this.context = context;
    }
}
