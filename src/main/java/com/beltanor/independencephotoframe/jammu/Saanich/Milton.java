/*
 * Shows a three-column grid of theme preview images for one festival category read from the
 * database, with a banner ad that goes into its container only after an ad has loaded.
 * onCreateView inflates the layout and calls findControls, which wires the views, builds the
 * banner and calls bindData. bindData writes the category name to preferences before querying
 * themes, so the query and every image URL use the same value. Tapping a cell stores its position
 * as the frame id in preferences and replaces the main container with Terrebonne, which reads that
 * id and category back to open its pager at the same image.
 */
package com.beltanor.independencephotoframe.jammu.Saanich;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.Vancouver.Brampton;
import com.beltanor.independencephotoframe.asd.London;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Milton extends Fragment {

    RecyclerView recycler_view;
    ArrayList<London> arrayList;
    Brampton databaseAdapter;
    KawarthaLakes appPrefs;

    RelativeLayout RL_BannerAd;
    AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        try {
            findControls(view);

            // These SDK calls run after findControls, and any exception is caught, so the grid is
            // already bound and the view is still returned if they fail.
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());

            AdSettings.addTestDevice(Saintjerome.TestDeviceFB);
            Peterborough.loadADAudiounce();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void findControls(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
        // The Done bar in the shared fragment_menu layout is hidden on this screen.
        LL_Done.setVisibility(View.GONE);

        appPrefs = new KawarthaLakes(getActivity());

        // The banner is built in code and only added to this container in onAdLoaded, so the
        // container stays empty if no ad arrives.
        RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);
        // Request an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Show the banner only once an ad has loaded
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // onAdLoaded can run again when the banner refreshes; clearing the container
                    // first keeps the same AdView from being added while it still has a parent,
                    // which would throw IllegalStateException.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        bindData();
    }

    @Override
    public void onDestroyView() {
        // Each new view builds its own banner, so the old one is released with its view.
        adView.destroy();
        super.onDestroyView();
    }

    private void bindData() {

        // The span count of 3 matches the DisplayWidth / 3 square cells the adapter sets, so a row
        // fills the screen width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(gridLayoutManager);
        databaseAdapter = new Brampton(getActivity());
        arrayList = new ArrayList<London>();

        // The category is written before it is read back, and MainMenuAdapter and Terrebonne read
        // this same preference value.
        appPrefs.setFestivalName("Independance");
        try {
            // If the query throws, no adapter is set and the grid stays empty.
            arrayList.addAll(databaseAdapter.getAllThemeByCategory(appPrefs.getFestivalName()));
            MainMenuAdapter adapter = new MainMenuAdapter(arrayList, getActivity());
            recycler_view.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

        Context mContext;
        ArrayList<London> arrayList;
        KawarthaLakes appPrefs;
        Activity activity;
        int DisplayWidth;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage;

            public MyViewHolder(View view) {
                super(view);

                ThemePreviewImage = (ImageView) view.findViewById(R.id.ThemePreviewImage);

            }
        }

        public MainMenuAdapter(ArrayList<London> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs = new KawarthaLakes(mContext);
            activity = (Activity) mContext;
            // Display width in pixels is read once here; each cell is a third of it, so a 1080 px
            // wide screen gives 360 x 360 cells.
            DisplayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_adapter, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            try {
                // The params type assumes the image's parent in menu_adapter is a FrameLayout.
                holder.ThemePreviewImage.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));

                // URL = download base + Saintjerome.Theme + category name + "/" + image file name,
                // the same pattern Terrebonne uses for its pages and for sharing.
                Picasso.with(mContext)
                        .load(appPrefs.getDownloadURL() + Saintjerome.Theme + appPrefs.getFestivalName() + "/" + arrayList.get(position).getImages())
                        .into(holder.ThemePreviewImage);

                // The click listener reads the position back from this tag at click time, so a
                // recycled holder that is bound to another row reports that row.
                holder.ThemePreviewImage.setTag("" + position);

                holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int position = Integer.parseInt(v.getTag().toString());
                            // Stored as a string; Terrebonne parses it with Integer.parseInt to
                            // choose its starting page.
                            appPrefs.setFrameId("" + position);

                            Log.e("Selected Festival : ", appPrefs.getFestivalName());

                            FragmentManager manager = getFragmentManager();
                            Terrebonne fragment = new Terrebonne();
                            // addToBackStack(null) lets Back return to this grid.
                            manager.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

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
}
