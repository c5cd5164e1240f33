package com.beltanor.independencephotoframe.Markham.Vaughan;

import android.content.Context;

import com.beltanor.independencephotoframe.asd.Laval;

import java.util.ArrayList;

/**
 * ABC letters of the editor: Burnaby over the "abc" asset folder.
 */
public class Gatineau extends Burnaby {

    public Gatineau(ArrayList<Laval> arrayList, Context mContext) {
        super(arrayList, mContext);
    }
}
