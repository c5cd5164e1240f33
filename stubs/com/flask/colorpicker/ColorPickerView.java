// Stand-in for the QuadFlask colour picker: only the wheel type names.
package com.flask.colorpicker;

public class ColorPickerView {
    public enum WHEEL_TYPE {
        FLOWER
    }
}
