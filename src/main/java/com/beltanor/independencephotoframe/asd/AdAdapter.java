package com.beltanor.independencephotoframe.asd;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltanor.independencephotoframe.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid of other apps ("name", "icon", "link") over the very list it is given; a tap opens the link.
 */
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.MyViewHolder> {

    Context mContext;
    ArrayList<HashMap<String, String>> arrayList;

    public AdAdapter(Context mContext, ArrayList<HashMap<String, String>> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_adapter_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final HashMap<String, String> map = arrayList.get(position);
        Picasso.with(mContext).load(map.get("icon")).into(holder.imgAppIcon);
        holder.txtAppName.setText(map.get("name"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(map.get("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView txtAppName;

        public MyViewHolder(View view) {
            super(view);
            imgAppIcon = (ImageView) view.findViewById(R.id.imgAppIcon);
            txtAppName = (TextView) view.findViewById(R.id.txtAppName);
        }
    }
}
