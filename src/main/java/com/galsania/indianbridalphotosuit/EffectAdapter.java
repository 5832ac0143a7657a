package com.galsania.indianbridalphotosuit;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The effects of Edit_Activity's effect row, each shown by its name, in the order that its
 * onItemClick maps positions to effects.
 */
public class EffectAdapter extends BaseAdapter {
    private static final String[] EFFECTS = {"None", "Brightness", "Contrast", "Invert", "Cyan",
            "Yellow", "Boost", "Colour filter", "Flea", "Depth", "Tint"};
    private final Context context;

    public EffectAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return EFFECTS.length;
    }

    @Override
    public Object getItem(int position) {
        return EFFECTS[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = new TextView(context);
        view.setText(EFFECTS[position]);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 0, 24, 0);
        return view;
    }
}
