package com.beltanor.independencephotoframe.kite;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

/**
 * Montreal for a file of My Creation: <external>/CIDPFrame/Gallery/<"FileName" extra>.
 */
public class Calgary extends Montreal {

    @Override
    protected String getFilePath() {
        return Environment.getExternalStorageDirectory() + "/CIDPFrame/Gallery/" + getIntent().getStringExtra("FileName");
    }

    @Override
    protected Bitmap getImage(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
