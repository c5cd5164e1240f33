// Stand-in for the QuadFlask colour picker: a #RRGGBB text field instead of a wheel.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
