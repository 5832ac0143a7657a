/*
 * Supplies the fixed effect names to a list as plain one-line text items in the platform's
 * simple_list_item_1 layout.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The effects of Edit_Activity's effect row, each shown by its name, in the order that its
 * onItemClick maps positions to effects.
 */
public class EffectAdapter extends ArrayAdapter<String> {
    /**
     * A position's meaning lives in the listener that reads it, so inserting or reordering a name
     * shifts every effect after it.
     */
    private static final String[] EFFECTS = {"None", "Brightness", "Contrast", "Invert", "Cyan",
            "Yellow", "Boost", "Colour filter", "Flea", "Depth", "Tint"};

    public EffectAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, EFFECTS);
    }
}
