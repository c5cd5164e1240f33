/*
 * Shows a three-column grid of frame previews read from the app's assets, plus a banner ad that is
 * added to its container once it loads. bindData fixes the festival name to "republicday" in the
 * KawarthaLakes preferences and lists the files under "republicday/prev". MainMenuAdapter decodes
 * each of those files into a square cell a third of the screen wide. Tapping a cell stores its
 * position as the frame id in those preferences and calls Edmonton.pickFromGallery. Errors during
 * setup are caught and printed, so the inflated view is still returned.
 */
package com.beltanor.independencephotoframe.jammu;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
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
import com.beltanor.independencephotoframe.asd.Laval;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.kite.Edmonton;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class Waterloo extends Fragment {

    KawarthaLakes appPrefs;
    RecyclerView recycler_view;
    AdView adView;
    RelativeLayout RL_BannerAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu, container, false);
        // Any exception here, such as a missing view id, is printed, and the fragment still shows
        // whatever was set up before it.
        try {
            findControls(view);
            FacebookSdk.sdkInitialize(getActivity());
            AppEventsLogger.activateApp(getActivity());
            AdSettings.addTestDevice(Saintjerome.TestDeviceFB);//TestDeviceFB
            Peterborough.loadADAudiounce();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void findControls(View view) {
        recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);

        LinearLayout LL_Done = (LinearLayout) view.findViewById(R.id.LL_Done);
        // The LL_Done row in fragment_menu is hidden on this screen.
        LL_Done.setVisibility(View.GONE);

        appPrefs = new KawarthaLakes(getActivity());

        RL_BannerAd = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        adView = new AdView(getActivity());
        // SMART_BANNER sizes the ad to the screen width.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Clearing the container first means a reload can add the same AdView again
                    // without it already having a parent, which addView would reject with an
                    // exception.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        bindData();
    }

    private void bindData() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(mLayoutManager);

        // The name is stored just before it is read back, so the asset folder used below is always
        // "republicday".
        appPrefs.setFestivalName("republicday");

        ArrayList<Laval> arrayList = new ArrayList<>();
        try {
            // Lists the file names directly under "republicday/prev" and wraps each in a Laval
            // with dir "prev". For example, "1.png" yields a cell loaded from
            // "republicday/prev/1.png". An empty folder gives an empty grid.
            String names[] = getActivity().getResources().getAssets().list(appPrefs.getFestivalName() + "/prev");
            if (names != null) {
                for (String name : names) {
                    arrayList.add(new Laval("prev", name));
                }
                // The adapter is attached only here, so a failed listing leaves the grid with no
                // adapter.
                MainMenuAdapter mainMenuAdapter = new MainMenuAdapter(arrayList, getActivity());
                recycler_view.setAdapter(mainMenuAdapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds each Laval to a square preview cell. It builds its own KawarthaLakes from the context,
     * and through it reads the festival name that bindData stored.
     */
    public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.MyViewHolder> {

        Context mContext;
        ArrayList<Laval> arrayList;
        KawarthaLakes appPrefs;
        int DisplayWidth;
        Activity activity;

        public MainMenuAdapter(ArrayList<Laval> arrayList, Context context) {
            this.arrayList = arrayList;
            this.mContext = context;
            appPrefs = new KawarthaLakes(context);
            // The context must be an Activity or this cast throws ClassCastException; the Activity
            // is needed to read the display width.
            activity = (Activity) context;
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayWidth = display.getWidth();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.menu_adapter, parent, false);

            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            try {
                // Each cell is a square one third of the display width: a 1080 px wide display
                // gives 360 x 360 px cells, matching the three grid columns.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayWidth / 3, DisplayWidth / 3);
                holder.ThemePreviewImage.setLayoutParams(lp);
                holder.ThemePreviewImage.setImageBitmap(getBitmapFromAsset(
                        appPrefs.getFestivalName() + "/" + arrayList.get(position).getDirName() + "/" + arrayList.get(position).getImageName()));
                // The position is kept as a string tag and parsed back in onClick, so tapping the
                // fifth cell stores frame id "4".
                holder.ThemePreviewImage.setTag("" + position);
                holder.ThemePreviewImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            int currentPosition = Integer.parseInt(v.getTag().toString());
                            appPrefs.setFrameId("" + currentPosition);

                            Log.e("Selected Festival : ", appPrefs.getFestivalName());

                            // Cat is set to 1 here, against 2 for the gradient button on the home
                            // screen; both paths set counter to 1.
                            Edmonton.pickFromGallery();
                            Edmonton.Cat = 1;
                            Edmonton.counter = 1;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * If the asset cannot be opened, decodeStream gets null and returns null, so the cell
         * shows no image. An opened asset is closed once decoded.
         */
        private Bitmap getBitmapFromAsset(String file) {
            AssetManager assetManager = mContext.getAssets();
            InputStream istr = null;
            try {
                istr = assetManager.open(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(istr);
            try {
                if (istr != null) istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public int getItemCount() {
            // One cell per file listed in the prev folder.
            return arrayList.size();
        }


        public class MyViewHolder extends RecyclerView.ViewHolder {

            ImageView ThemePreviewImage;

            public MyViewHolder(View itemView) {
                super(itemView);
                ThemePreviewImage = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
            }
        }
    }
}
