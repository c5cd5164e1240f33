/*
 * Shows the image files found in the CIDPFrame/Gallery folder of external storage as a two-column
 * grid of square tiles, and adds a banner ad to its container once the ad loads. onCreate lists
 * the folder into arListGallery through fillData, reverses that list, and then either shows the
 * empty-state panel or attaches GalleryViewAdapter, which reads the same list for its count,
 * images and tap targets. Tapping a tile opens Calgary with that file's name, while the home
 * button, the back key and the empty-state panel open Edmonton. Two interstitial loaders fall back
 * to each other: a gms load failure loads the Facebook interstitial, and a Facebook error loads
 * the gms one again.
 */
package com.beltanor.independencephotoframe.kite;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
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
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class Ottawa extends AppCompatActivity implements View.OnClickListener, InterstitialAdListener {

    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;
    private GridLayoutManager layoutManager;
    public InterstitialAd interstitial;
    //FACEBOOK ADS
    private com.facebook.ads.InterstitialAd interstitialAd;
    /**
     * Filled once in onCreate and read by position in the adapter; each tile's tag is an index
     * into it, so its order must not change once the adapter is set.
     */
    public ArrayList<ImageDetails> arListGallery;
    /**
     * Static, so it holds the last dialog created by showProgress in any instance. dismissProgress
     * dereferences it, so showProgress must run first.
     */
    public static ProgressDialog dia;
    LinearLayout LL_NoDataFound;
    Activity activity;

    Display display;
    /**
     * Pixel width read once at creation; each tile is half of it on both sides.
     */
    int displayWidth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gallery_view);

        display = getWindowManager().getDefaultDisplay();
        displayWidth = display.getWidth();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(Saintjerome.TestDeviceFB);

        ImageView imgReset = (ImageView) findViewById(R.id.imgReset);
        ImageView imgAdd = (ImageView) findViewById(R.id.imgButtonAdd);
        imgAdd.setVisibility(View.GONE);
        imgReset.setVisibility(View.GONE);

        ImageView imgButtonImage = (ImageView) findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_home);
        imgButtonImage.setOnClickListener(this);

        LinearLayout LL_Done = (LinearLayout) findViewById(R.id.LL_Done);
        LL_Done.setVisibility(View.VISIBLE);

        TextView txtHeaderName = (TextView) findViewById(R.id.txtHeaderName);
        txtHeaderName.setText("My Creation");

        activity = this;
        LL_NoDataFound = (LinearLayout) this.findViewById(R.id.LL_NoDataFound);
        LL_NoDataFound.setOnClickListener(this);

        // The dialog is shown and dismissed within this same onCreate call, because the folder is
        // listed synchronously on the main thread.
        showProgress();

        arListGallery = new ArrayList<ImageDetails>();

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        final RelativeLayout RL_BannerAd = (RelativeLayout) findViewById(R.id.RL_BannerAd);

        final AdView adView = new AdView(Ottawa.this);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Removing first keeps a single banner in the container when onAdLoaded fires
                    // again, because adding a view that already has a parent throws
                    // IllegalStateException.
                    RL_BannerAd.removeAllViews();
                    RL_BannerAd.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        fillData();

        // listFiles guarantees no order, so the grid shows the file system's order reversed.
        Collections.reverse(arListGallery);

        // Both branches dismiss the dialog. When fillData hit a missing folder, the panel is
        // already visible and is set visible again here.
        if (arListGallery.size() == 0) {
            LL_NoDataFound.setVisibility(View.VISIBLE);
            dismissProgress();
        } else {
            LL_NoDataFound.setVisibility(View.GONE);
            mAdapter = new GalleryViewAdapter();
            recyclerView.setAdapter(mAdapter);

            dismissProgress();
        }


        new Peterborough(Ottawa.this);
        Peterborough.loadADAudiounce();

    }

    /**
     * Each call creates a new dialog and replaces the static reference. The dialog cannot be
     * cancelled by back or by touching outside it.
     */
    public void showProgress() {
        dia = new ProgressDialog(Ottawa.this);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    public void dismissProgress() {
        if (dia.isShowing()) {
            dia.dismiss();
        }
    }


    /**
     * An existing but empty folder gives a zero-length array and adds nothing. Every entry
     * returned by listFiles, directories included, becomes one ImageDetails. If one entry fails,
     * it is logged and the loop goes on with the next.
     */
    private void fillData() {
        String CIDPPath = "";
        try {
            CIDPPath = Environment.getExternalStorageDirectory()
                    .toString() + "/CIDPFrame/Gallery";
            File[] f = new File(CIDPPath).listFiles();
            final String[] columns = {MediaStore.Images.Media.DATA};

            if (f.length > 0) {

                for (int i = 0; i < f.length; i++) {
                    try {
                        SimpleDateFormat dateFormatter = new SimpleDateFormat(
                                "dd-MM-yyyy HH:mm:ss", Locale.US);
                        String date = dateFormatter.format(new Date(f[i]
                                .lastModified()));
                        ImageDetails objDetails = new ImageDetails();
                        objDetails.ImageName = f[i].getName();
                        objDetails.uri = Uri.fromFile(f[i]);
                        arListGallery.add(objDetails);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

        } catch (NullPointerException e1) {
            // folder missing: listFiles() returned null
            LL_NoDataFound.setVisibility(View.VISIBLE);
        }catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {

        // Runs before the switch, so it happens on every click, including ids the switch ignores.
        Peterborough.loadADAudiounce();

        switch (v.getId()) {
            // Opens Edmonton without finishing, so back from there returns to this empty gallery.
            case R.id.LL_NoDataFound:
                Intent intent = new Intent(Ottawa.this, Edmonton.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.imgButtonImage:
                // Calling finish before startActivity still starts Edmonton, and this activity
                // leaves the back stack.
                finish();
                Intent i = new Intent(Ottawa.this, Edmonton.class);
                startActivity(i);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never returns to an earlier screen. Like the home button, it replaces this activity
        // with Edmonton.
        finish();

        Peterborough.loadADAudiounce();

        Intent i = new Intent(this, Edmonton.class);
        startActivity(i);
        overridePendingTransition(R.anim.right_in, R.anim.left_out);
    }

    /**
     * One gallery entry: the bare file name passed on to Calgary, and the file URI shown in the
     * grid.
     */
    class ImageDetails {
        String ImageName;
        Uri uri;
    }

    class GalleryViewAdapter extends RecyclerView.Adapter<GalleryViewAdapter.MyViewHolder> {

        public GalleryViewAdapter() {
            super();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_view_row, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // Makes square tiles of half the screen width. For example, a 1080 px wide display
            // gives 540 x 540 tiles, so two fill a row.
            holder.imageViewIcon.setLayoutParams( new FrameLayout.LayoutParams( displayWidth/2, displayWidth/2));

            Log.e("position", ""+position);
            if (position == 4) {
                holder.imageViewIcon.setImageURI(arListGallery.get(position).uri);
            } else {
                holder.imageViewIcon.setImageURI(arListGallery.get(position).uri);
            }
            // The position is stored as a string because the click listener is created once per
            // holder. After recycling, the tag tells it which entry the holder now shows.
            holder.imageViewIcon.setTag("" + position);
        }

        @Override
        public int getItemCount() {
            return arListGallery.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imageViewIcon;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageViewIcon = (ImageView) itemView.findViewById(R.id.ThemePreviewImage);
                imageViewIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(Ottawa.this, Calgary.class);
                        // Only the name is passed, not the full path. parseInt turns a tag such as
                        // "3" back into index 3.
                        i.putExtra("FileName", "" + arListGallery.get(Integer.parseInt(v.getTag().toString())).ImageName);
                        startActivity(i);
                        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });
            }
        }
    }

    /**
     * Each call creates and loads a new gms interstitial, which is shown as soon as onAdLoaded
     * fires.
     */
    public void displayAdMobInAd() {

        try {
            interstitial = new InterstitialAd(this);
            interstitial.setAdUnitId(Saintjerome.AM_INTERTITIAL);
        } catch (Exception e) {
        }

        // Create ad request
        AdRequest adRequest = new AdRequest.Builder().build();

        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Falls back to the Facebook interstitial. Its onError calls displayAdMobInAd
                // again, so while both keep failing, the two loaders keep calling each other.
                loadInterstitialAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Shows the ad only when it has loaded. Any exception, including one from a null interstitial,
     * is swallowed.
     */
    public void displayInterstitial() {
        try {
            if (interstitial.isLoaded()) {
                interstitial.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Registers this activity as the listener, so onError, onAdLoaded and the empty callbacks
     * below receive this ad's events.
     */
    private void loadInterstitialAd() {
        //FACEBOOK
        interstitialAd = new com.facebook.ads.InterstitialAd(this, Saintjerome.BG_Intertitial_KEY);

        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(Ottawa.this);

        // Load ads into Interstitial Ads
        interstitialAd.loadAd();
    }


    @Override
    public void onError(Ad ad, AdError error) {
        displayAdMobInAd();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Shows the ad immediately on load, as the gms path does.
        interstitialAd.show();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
