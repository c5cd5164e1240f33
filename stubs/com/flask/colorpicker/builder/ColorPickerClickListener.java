// Stand-in for the QuadFlask colour picker: a #RRGGBB text field instead of a wheel.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface d, int lastSelectedColor, Integer[] allColors);
}
