/*
 * Holds, in static fields, the fixed texts, links, asset paths and frame drawables that the
 * screens share. It also holds the picture's state as it passes between screens: the gallery
 * photo, the tapped frame's position, the effect flag, the composed bitmap and the saved file's
 * Uri. One screen writes a field before starting the next, which reads it, so that order must
 * hold. The fields live as long as the app's process and start at null or 0.
 */
package com.galsania.indianbridalphotosuit;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;

/**
 * Values shared by the screens: the app's texts, links and fonts, and the picture as it is made,
 * from the picked photo to the composed frame.
 */
public class AppConfig {
    /** Also the folder, on external storage, where the finished pictures are saved. */
    public static final String appName = "Indian Bridal Photo Suit";
    /**
     * The app's own store page, sent after shareMessage when the app is shared.
     */
    public static final String appLink =
            "https://play.google.com/store/apps/details?id=com.galsania.indianbridalphotosuit";
    /**
     * The developer's page of other apps.
     */
    public static final String moreAppsLink =
            "https://play.google.com/store/apps/developer?id=Galsania";
    /** Put before appLink when the app is shared, so it ends with a space. */
    public static final String shareMessage = "Try " + appName + " ";
    /** Saved pictures are named imageName + the time + ".png". */
    public static final String imageName = "IndianBridal_";

    /** The toolbar title's font, in assets. */
    public static final String fontPath = "fonts/DejaVuSerif-Bold.ttf";
    /** The fonts that text stickers can take, in assets. */
    public static final String[] fonts = {
            "fonts/DejaVuSans.ttf", "fonts/DejaVuSerif-Bold.ttf", "fonts/DejaVuSansMono.ttf"};
    /**
     * A font that other screens set and read; null until one is assigned.
     */
    public static Typeface selectedTypeface;

    /** The frames of Frame_Selection_Activity's grid, in its order. */
    public static final int[] frameDrawables = {
            R.drawable.bridal1, R.drawable.bridal2, R.drawable.bridal3, R.drawable.bridal4,
            R.drawable.bridal5, R.drawable.bridal6, R.drawable.bridal7, R.drawable.bridal8,
            R.drawable.bridal9, R.drawable.bridal10, R.drawable.bridal11, R.drawable.bridal12,
            R.drawable.bridal13, R.drawable.bridal14};
    /** The position in frameDrawables of the frame that was tapped. */
    public static int selectedFrame;
    /** The photo that is put in front of the frame. */
    public static Bitmap selectedBitmap;
    /** 1 once an effect has been tapped on the edit screen. */
    public static int effectMode;
    /** The frame and photo as composed on the edit screen, shown by Final_Photo_Activity. */
    public static Bitmap frameBitmap;
    /** The saved creation that CreationZoom shows and shares. */
    public static Uri shareImageUri;
}
