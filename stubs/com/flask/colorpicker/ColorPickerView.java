// Stand-in for the colour picker's view, for its wheel types only (stubs/, see README); this
// picker lays its swatches in a row whichever is given.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
