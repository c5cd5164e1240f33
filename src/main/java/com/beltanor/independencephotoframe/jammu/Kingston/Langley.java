/*
 * Shows the GIFs of one category in a three-column grid and opens Ajax for the tapped one.
 * bindData sets the festival name in preferences to "Independance", reads that category's list
 * from the database and hands it to MainMenuAdapter. Each cell loads its thumbnail from the remote
 * URL. On tap, a cell stores its position as the frame id, then replaces MainContainer with a new
 * Ajax on the back stack. Ajax reads these same preference values, so the festival name must be
 * stored before a cell is tapped. onCreateView also starts the Facebook SDK and ad loading.
 */
package com.beltanor.independencephotoframe.jammu.Kingston;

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

public class Langley extends Fragment {
    KawarthaLakes appPrefs;
    Brampton databaseAdapter;
    RecyclerView recycler_view;
    ArrayList<London> arrayList;
    AdView adView;
    RelativeLayout RL_BannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu, container, false);
        // The SDK and ad calls share this try, so a failure in findControls skips all of them.
        try {
            findControls(rootView);
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Saintjerome.TestDeviceFB);
            Peterborough.loadADAudiounce();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
        LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.GONE);
        appPrefs = new KawarthaLakes(getActivity());
        RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);

        // Same banner setup as Ajax: the ad view goes into RL_BannerAd only once an ad loads.
        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs last, after appPrefs and recycler_view are set, because bindData uses both.
        bindData();
    }

    @Override
    public void onDestroyView() {
        // Each new view builds its own banner, so the old one is released with its view.
        adView.destroy();
        super.onDestroyView();
    }

    private void bindData() {
        // Three columns, which matches the DisplayWidth / 3 cell size set in MainMenuAdapter.
        GridLayoutManager mManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(mManager);

        databaseAdapter = new Brampton(getActivity());
        arrayList = new ArrayList<>();

        // Overwrites any earlier festival name, so the Ajax opened from this grid looks up this
        // category. The string serves both as the database key and as part of the thumbnail URLs.
        appPrefs.setFestivalName("Independance");

        try {
            arrayList.addAll(databaseAdapter.getAllGIFByCategory(appPrefs.getFestivalName()));
            MainMenuAdapter mainadapter = new MainMenuAdapter(arrayList, getActivity());
            recycler_view.setAdapter(mainadapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds one London entry to each cell. Its own KawarthaLakes instance reads the stored
     * download URL and festival name.
     */
    public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

        ArrayList<London> arrayList;
        KawarthaLakes appPrefs;
        Context mContext;
        int DisplayWidth;
        Activity activity;

        public MainMenuAdapter(ArrayList<London> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            this.appPrefs = new KawarthaLakes(mContext);

            // The context must be an Activity, or this cast throws ClassCastException. bindData
            // passes getActivity().
            activity = (Activity) mContext;
            // Screen width in pixels, read once. Each cell is a square a third of that size, so
            // 1080 px gives 360 by 360.
            DisplayWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_adapter, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int i) {
            try {
                holder.ThemePreviewImage.setLayoutParams(new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3));


                Picasso
                        .with(mContext)
                        .load(appPrefs.getDownloadURL()
                                + Saintjerome.Gif
                                + appPrefs.getFestivalName()
                                + "/"
                                + arrayList.get(i).getImages())
                        .into(holder.ThemePreviewImage);


                // The position is stored as a string tag, set again on every bind so recycled
                // holders carry their current index. The click handler parses it back.
                holder.ThemePreviewImage.setTag("" + i);
                holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int MenuId = Integer.parseInt(view.getTag().toString());
                            // This position is the index that Ajax uses into its own copy of the
                            // list.
                            appPrefs.setFrameId("" + MenuId);
                            Log.e("Selected Festival : ", appPrefs.getFestivalName());
                            // getFragmentManager here belongs to the enclosing Langley fragment,
                            // so the whole grid screen is replaced.
                            FragmentManager fm = getFragmentManager();
                            Ajax fragment = new Ajax();
                            // addToBackStack lets Back return to the grid.
                            fm.beginTransaction().replace(R.id.MainContainer, fragment).addToBackStack(null).commit();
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

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ThemePreviewImage;

            public MyViewHolder(View view) {
                super(view);
                ThemePreviewImage = (ImageView) view.findViewById(R.id.ThemePreviewImage);
            }
        }
    }
}
