package com.beltanor.independencephotoframe.Markham.Vaughan;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beltanor.independencephotoframe.Markham.Windsor;
import com.beltanor.independencephotoframe.asd.Laval;

import java.util.ArrayList;

/**
 * Fonts of the editor: a sample word in each font of the list; a tap sets it on the text bubble.
 */
public class Saskatoon extends RecyclerView.Adapter<Saskatoon.MyViewHolder> {

    ArrayList<Laval> arrayList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtFont;

        public MyViewHolder(TextView view) {
            super(view);
            txtFont = view;
        }
    }

    public Saskatoon(ArrayList<Laval> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView txtFont = new TextView(parent.getContext());
        txtFont.setText("Abc");
        txtFont.setTextSize(24);
        txtFont.setPadding(20, 20, 20, 20);
        return new MyViewHolder(txtFont);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        try {
            final Typeface typeface = Typeface.createFromAsset(mContext.getAssets(),
                    arrayList.get(position).getDirName() + "/" + arrayList.get(position).getImageName());
            holder.txtFont.setTypeface(typeface);
            holder.txtFont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Windsor.textbubble.setTypeface(typeface);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
