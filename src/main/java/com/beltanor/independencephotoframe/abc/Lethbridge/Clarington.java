/*
 * Builds a framed photo. The picture in Saintjerome.bitmap is shown in ImgMain beneath a frame
 * image in ImgFrame, both inside a square drawing view. Previews from the festival's prev asset
 * folder fill a horizontal list. Tapping one saves its index and calls doMasking, which reads the
 * file at the same index in the frame folder, strips the key text, Base64-decodes it and shows it,
 * so the nth preview must match the nth frame. doMasking and readFileAsBase64String are static and
 * use static fields that findControls fills, so findControls must run first. The next button
 * captures the view into Saintjerome.FinalBitmap and replaces this fragment with Pickering.
 */
package com.beltanor.independencephotoframe.abc.Lethbridge;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.beltanor.independencephotoframe.multiTouchLib.MultiTouchListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

public class Clarington extends Fragment implements View.OnClickListener {
    /**
     * These are static so the static doMasking and readFileAsBase64String can reach them. Each new
     * view creation overwrites them.
     */
    static KawarthaLakes appPrefs;
    AdView adView;
    static ProgressDialog progressDialog;

    RelativeLayout RL_DrawingView, adViewContainer;
    static ImageView ImgMain, ImgFrame;
    ImageView imgButtonImage;
    RecyclerView recycler_view;
    static Context mContext;

    static ArrayList<String> FrameArrayList;
    public Clarington() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        // Setup failures are caught here, so the view is still returned, possibly only partly set
        // up.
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

    private void findControls(View rootView) {

        RL_DrawingView = (RelativeLayout) rootView.findViewById(R.id.RL_DrawingView);
        adViewContainer = (RelativeLayout) rootView.findViewById(R.id.adViewContainer);
        ImgMain = (ImageView) rootView.findViewById(R.id.ImgMain);
        ImgFrame = (ImageView) rootView.findViewById(R.id.ImgFrame);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        // The screen width is used for both sides, so the drawing area is a square as wide as the
        // display.
        int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        RL_DrawingView.setLayoutParams(new RelativeLayout.LayoutParams(width,width));
        // The cache has to be enabled so that onClick can copy the composed image from
        // getDrawingCache.
        RL_DrawingView.setDrawingCacheEnabled(true);
        RL_DrawingView.buildDrawingCache();

        mContext=getActivity();
        appPrefs=new KawarthaLakes(getActivity());

        // Recreated before BindTheme fills it, so frame indexes always refer to the current
        // festival's frame folder.
        FrameArrayList=new ArrayList<>();
        HeaderControl(rootView);
        BindTheme();

        try {
            // Shows the last chosen frame again, using the index saved by the preview click
            // handler. A bad index is caught inside doMasking.
            doMasking(appPrefs.getFrameId());

            adView = new AdView(getActivity());
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);
            final AdRequest request = new AdRequest.Builder().build();
            adView.loadAd(request);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    try {
                        // The banner is added only once it loads, so a failed load leaves the
                        // container empty. removeAllViews stops a repeat onAdLoaded from stacking
                        // copies.
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(adView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void HeaderControl(View view)
    {

        imgButtonImage=(ImageView) view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);

        TextView txtHeaderName=(TextView) view.findViewById(R.id.txtHeaderName);


    }

    private void BindTheme() {
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recycler_view.setLayoutManager(horizontalLayoutManager);

        ArrayList<Laval> previews =new ArrayList<>();
        try {
            // Each preview file becomes Laval("prev", name), which the adapter turns into the path
            // festival/prev/name.
            String[] list = getActivity().getResources().getAssets().list(appPrefs.getFestivalName()+"/prev");
            if (list != null) {
                for (String file : list) {
                    previews.add(new Laval("prev",file));
                }
                FestivalAdapter adapter = new FestivalAdapter(previews, getActivity());
                recycler_view.setAdapter(adapter);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            String[] list = getActivity().getResources().getAssets().list(appPrefs.getFestivalName()+"/frame");
            // Only file names are stored here; doMasking builds each full path from them.
            if (list != null)
                Collections.addAll(FrameArrayList,list);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }
    // Reads an asset as text and strips the stored key from it before Base64 decoding.
    public static String readFileAsBase64String(String path)
    {
        String value = null;
        try
        {
            InputStream is = mContext.getAssets().open(path);

            // The buffer is sized from available() and filled by a single read, so the text is
            // whatever that one read returned.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            value = new String(buffer, "UTF-8");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        // replaceAll treats the key as a regular expression and removes every match, not just the
        // first.
        String Key=appPrefs.getBIT128().toString().trim();
        return value.replaceAll(Key,"");
    }

    public class FestivalAdapter extends RecyclerView.Adapter<FestivalAdapter.MyViewHolder> {

        /**
         * These shadow the outer static mContext and appPrefs; the adapter keeps its own context
         * and preferences.
         */
        ArrayList<Laval> arrayList;
        Context mContext;
        KawarthaLakes appPrefs;


        public class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView imgStickerIcon;

            public MyViewHolder(View view) {
                super(view);

                imgStickerIcon = (ImageView) view.findViewById(R.id.imgStickerIcon);
            }
        }

        public FestivalAdapter(ArrayList<Laval> arrayList1, Context applicationContext) {
            arrayList = arrayList1;
            mContext = applicationContext;
            appPrefs=new KawarthaLakes(mContext);
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.xpro_thme_card, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {

            Bitmap bitmap = null;
            try {
                // For a festival F and preview p1.png, the path is F/prev/p1.png.
                bitmap = getBitmapFromAsset(appPrefs.getFestivalName()+"/"+arrayList.get(position).getDirName()+"/" + arrayList.get(position).getImageName());
                holder.imgStickerIcon.setImageBitmap(bitmap);
                // The position is stored as a string tag because the click handler reads it back
                // from the view and parses it.
                holder.imgStickerIcon.setTag("" + position);
                holder.imgStickerIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            int pos=Integer.parseInt(view.getTag().toString());
                            // Saved before masking, so the choice is kept even if decoding fails,
                            // and findControls restores it next time.
                            appPrefs.setFrameId(pos+"");
                            doMasking(pos+"");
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
         * If the asset can't be opened, istr stays null, decodeStream returns null, and the
         * thumbnail is cleared. An opened asset is closed once decoded.
         */
        private Bitmap getBitmapFromAsset(String strName) {
            AssetManager assetManager = mContext.getAssets();

            InputStream istr = null;
            try {
                istr = assetManager.open(strName);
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
            return arrayList.size();
        }
    }

    public static void showProgress()
    {
        // A new dialog is created on every call and replaces the static reference, so doMasking
        // dismisses the latest one.
        progressDialog=new ProgressDialog(mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    public static void doMasking(String position) throws IOException {

        try {
           showProgress();
            // A non-numeric or out-of-range position throws here or at the list lookup. The catch
            // below still dismisses the dialog.
            int pos = Integer.parseInt(position);

            byte[] decodeString = Base64.decode(readFileAsBase64String(appPrefs.getFestivalName() + "/frame/" + FrameArrayList.get(pos)), Base64.DEFAULT);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // ARGB_8888 keeps the alpha channel, so transparent parts of the frame show the photo
            // underneath.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap bitmapMask = BitmapFactory.decodeByteArray(decodeString, 0,decodeString.length, options);

            ImgFrame.setImageBitmap(bitmapMask);

            // The photo is reset on every frame change, and the touch listener is attached to the
            // photo, not to the frame.
            ImgMain.setImageBitmap(Saintjerome.bitmap);
            ImgMain.setOnTouchListener(new MultiTouchListener());

            // Dismissed on the success path here and in the catch, so the non-cancelable dialog
            // doesn't stay on screen.
            progressDialog.dismiss();

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgButtonImage:

                // Captures photo and frame together from the drawing cache before this fragment is
                // replaced.
                Saintjerome.FinalBitmap = Bitmap.createBitmap(RL_DrawingView.getDrawingCache());
                FragmentManager fragmentManager = getFragmentManager();
                Pickering Pickeringfragment = new Pickering();
                fragmentManager.beginTransaction()
                        .replace(R.id.MainContainer, Pickeringfragment)
                        .commit();


                break;
            default:
                break;
        }

    }
}
