package com.beltanor.independencephotoframe.Markham.Vaughan;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.Markham.Windsor;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.asd.Laval;

import java.util.ArrayList;

/**
 * Stickers of the editor: the images of the list's asset folder; a tap adds one to the canvas.
 * Gatineau (letters) and Longueuil (frames) reuse it.
 */
public class Burnaby extends RecyclerView.Adapter<Burnaby.MyViewHolder> {

    ArrayList<Laval> arrayList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;

        public MyViewHolder(View view) {
            super(view);
            imgStickerIcon = (ImageView) view.findViewById(R.id.imgStickerIcon);
        }
    }

    public Burnaby(ArrayList<Laval> arrayList, Context mContext) {
        this.arrayList = arrayList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.xpro_thme_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        try {
            final Bitmap bitmap = BitmapFactory.decodeStream(mContext.getAssets().open(
                    folder(arrayList.get(position)) + "/" + arrayList.get(position).getImageName()));
            holder.imgStickerIcon.setImageBitmap(bitmap);
            holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTap(position, bitmap);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    String folder(Laval item) {
        return item.getDirName();
    }

    void onTap(int position, Bitmap bitmap) {
        Windsor.AddStickers(bitmap);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
