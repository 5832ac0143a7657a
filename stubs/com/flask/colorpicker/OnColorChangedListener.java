// Stand-in for the colour picker's "colour changed" listener (stubs/, see README).
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
