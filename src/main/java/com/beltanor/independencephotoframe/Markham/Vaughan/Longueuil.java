package com.beltanor.independencephotoframe.Markham.Vaughan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.beltanor.independencephotoframe.Markham.Windsor;
import com.beltanor.independencephotoframe.asd.Laval;

import java.util.ArrayList;

/**
 * Frames of the editor: gradient/prev thumbnails; a tap blends the gradient/grad image of the
 * same position with the current mode.
 */
public class Longueuil extends Burnaby {

    public Longueuil(ArrayList<Laval> arrayList, Context mContext) {
        super(arrayList, mContext);
    }

    @Override
    String folder(Laval item) {
        return "gradient/" + item.getDirName();
    }

    @Override
    void onTap(int position, Bitmap bitmap) {
        try {
            String b64 = Windsor.readFileAsBase64String("gradient/grad/" + Windsor.arrayList.get(position).getImageName());
            byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
            Windsor.blendImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            Windsor.ApplyFilter(Windsor.Value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
