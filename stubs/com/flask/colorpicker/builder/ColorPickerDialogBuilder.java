// Stand-in for the colour picker's dialog builder (stubs/, see README): no registry serves it.
// A small colour dialog: a row of swatches round the colour wheel, and a field with the picked
// colour in hex.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private int color;
    private int density = 10;
    private OnColorChangedListener changedListener;
    private OnColorSelectedListener selectedListener;
    private String okText, cancelText;
    private ColorPickerClickListener okListener;
    private DialogInterface.OnClickListener cancelListener;
    private boolean colorEdit;
    private int colorEditTextColor = Color.BLACK;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    /** The colour picked at first. */
    public ColorPickerDialogBuilder initialColor(int initialColor) {
        color = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored here, whereas the library draws its wheel in the style given.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    /** How many swatches to pick from. */
    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        okText = text;
        okListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        cancelText = text;
        cancelListener = listener;
        return this;
    }

    /** Whether the hex field shows. */
    public ColorPickerDialogBuilder showColorEdit(boolean showColorEdit) {
        colorEdit = showColorEdit;
        return this;
    }

    /** The colour of the hex field's text. */
    public ColorPickerDialogBuilder setColorEditTextColor(int textColor) {
        colorEditTextColor = textColor;
        return this;
    }

    public AlertDialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout swatches = new LinearLayout(context);
        layout.addView(swatches, LinearLayout.LayoutParams.MATCH_PARENT, 120);
        // Typing into this field changes nothing in this stub, unlike the library's hex field,
        // which sets the picked colour as it is edited.
        final EditText hex = new EditText(context);
        hex.setTextColor(colorEditTextColor);
        hex.setText(String.format("#%08X", color));
        hex.setVisibility(colorEdit ? View.VISIBLE : View.GONE);
        layout.addView(hex);
        // Where the library draws a colour wheel, this stub shows density swatches of
        // full-saturation, full-brightness hues spaced evenly. For example, 10 gives hues 0, 36,
        // 72 and so on up to 324 degrees.
        for (int i = 0; i < density; i++) {
            final int swatch = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            View view = new View(context);
            view.setBackgroundColor(swatch);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    color = swatch;
                    hex.setText(String.format("#%08X", color));
                    if (changedListener != null) changedListener.onColorChanged(color);
                    if (selectedListener != null) selectedListener.onColorSelected(color);
                }
            });
            swatches.addView(view, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        return new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        okListener.onClick(dialog, color, new Integer[]{color});
                    }
                })
                .setNegativeButton(cancelText, cancelListener)
                .create();
    }
}
