/*
 * Turns font asset paths into sample cells. ArrayAdapter builds or reuses each TextView and fills
 * it with the path. getView then overwrites that text with a sample and sets the font loaded from
 * the same path.
 */
package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Shows each font of the text dialog's grid as a sample in that font. The items are the fonts'
 * asset paths.
 */
public class FontAdapter extends ArrayAdapter<String> {

    public FontAdapter(Context context, String[] fonts) {
        super(context, android.R.layout.simple_list_item_1, fonts);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // Must come after super.getView, which fills the view with the item's text, here the asset
        // path.
        view.setText("Abc");
        view.setTextSize(24);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        // Loads the font from assets on every call, including for reused views as the grid
        // scrolls.
        view.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getItem(position)));
        return view;
    }
}
