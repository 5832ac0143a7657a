// Stand-in for the colour picker's "colour selected" listener (stubs/, see README).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
