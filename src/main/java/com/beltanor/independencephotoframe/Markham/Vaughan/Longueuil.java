package com.beltanor.independencephotoframe.Markham.Vaughan;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.beltanor.independencephotoframe.Markham.Windsor;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.asd.Laval;

import java.util.ArrayList;

/**
 * Frames of the editor: gradient/prev thumbnails; a tap blends the gradient/grad image of the
 * same position with the current mode.
 */
public class Longueuil extends RecyclerView.Adapter<Longueuil.MyViewHolder> {

    ArrayList<Laval> arrayList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgStickerIcon;

        public MyViewHolder(View view) {
            super(view);
            imgStickerIcon = (ImageView) view.findViewById(R.id.imgStickerIcon);
        }
    }

    public Longueuil(ArrayList<Laval> arrayList, Context mContext) {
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
            holder.imgStickerIcon.setImageBitmap(BitmapFactory.decodeStream(mContext.getAssets().open(
                    "gradient/" + arrayList.get(position).getDirName() + "/" + arrayList.get(position).getImageName())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String b64 = Windsor.readFileAsBase64String("gradient/grad/" + Windsor.arrayList.get(position).getImageName());
                    byte[] bytes = Base64.decode(b64, Base64.DEFAULT);
                    Windsor.blendImage = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    Windsor.ApplyFilter(Windsor.Value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
