/*
 * Shows the chosen festival's theme images in a swipeable pager that starts at the frame id saved
 * by the grid. It offers two actions: saving the current image to external storage through the
 * system DownloadManager, and sharing it. findControls wires the views and calls BindData, which
 * loads the same category's themes behind a modal progress dialog; the banner is added only once
 * an ad loads. Download enqueues a request and registers a receiver for download-complete
 * broadcasts; the receiver checks the status of the saved downloadId, unregisters itself and
 * dismisses the dialog. Sharing fetches the bitmap on a worker thread and sends an ACTION_SEND
 * chooser from the main thread.
 */
package com.beltanor.independencephotoframe.jammu.Saanich;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.Vancouver.Brampton;
import com.beltanor.independencephotoframe.asd.London;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class Terrebonne extends Fragment implements View.OnClickListener {

    FrameLayout FL_Donload, FL_Exit;
    ViewPager viewPager;
    ImageView imgButtonImage;
    RelativeLayout adViewContainer;
    AdView adView;

    KawarthaLakes appPrefs;
    Brampton databaseAdapter;
    ArrayList<Integer> stack;
    ArrayList<London> arrayList;
    String CategoryName;
    /**
     * request, downloadManager and downloadId are set by Download and read later by
     * BackgrounddownloadReceiver.
     */
    DownloadManager.Request request;
    DownloadManager downloadManager;
    long downloadId;
    /**
     * The most recently shown dialog; only that one can be dismissed.
     */
    ProgressDialog dia;
    /**
     * Set true when a download is started from onClick, and false when the receiver sees a
     * successful or failed status.
     */
    boolean currentDownloadingFlag = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_imgae_pager, container, false);
        try {
            findControls(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void findControls(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        FL_Donload = (FrameLayout) view.findViewById(R.id.FL_Donload);
        FL_Exit = (FrameLayout) view.findViewById(R.id.FL_Exit);

        adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);

        appPrefs = new KawarthaLakes(getActivity());
        // Must be set before BindData, because showProgress builds the dialog from this context.
        mContext = getActivity();

        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);

        // BindData runs synchronously here and dismisses its dialog before the click listeners are
        // attached.
        BindData();

        FL_Donload.setOnClickListener(this);
        FL_Exit.setOnClickListener(this);

        adView = new AdView(getActivity());
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(Saintjerome.AM_BANNER_ON_HOME);
        // Request an ad
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void BindData() {
        // The dialog is not cancelable, so both the success path and the catch below dismiss it;
        // otherwise it would stay over the screen.
        showProgress();

        databaseAdapter = new Brampton(getActivity());
        arrayList = new ArrayList<London>();

        try {
            arrayList.addAll(databaseAdapter.getAllThemeByCategory(appPrefs.getFestivalName()));

            ImageAdapter imageAdapter = new ImageAdapter(arrayList, getActivity());
            viewPager.setAdapter(imageAdapter);
            // The frame id is a string written by the grid. If parsing fails, the catch still
            // dismisses the dialog and the adapter is already set, so the pager stays on page 0.
            int position = Integer.parseInt(appPrefs.getFrameId());
            viewPager.setCurrentItem(position);
            dia.dismiss();
        } catch (Exception e) {
            dia.dismiss();
            e.printStackTrace();
        }

    }

    Context mContext;

    public void showProgress() {
        // Each call builds a new dialog from mContext, so mContext must be set before the first
        // call; setCancelable and setCanceledOnTouchOutside keep it up until the code dismisses
        // it.
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }

    /**
     * Builds each page on demand from the same theme list as the grid, so page index and grid
     * position refer to the same item.
     */
    public class ImageAdapter extends PagerAdapter {
        ImageView imageView;
        Context mContext;
        LayoutInflater layoutInflater;
        ArrayList<London> arrayList;
        KawarthaLakes appPrefs;

        public ImageAdapter(ArrayList<London> arrayList, Context mContext) {
            this.arrayList = arrayList;
            this.mContext = mContext;
            appPrefs = new KawarthaLakes(mContext);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // PagerAdapter does not recycle pages, so every instantiateItem call inflates a new
            // view.
            layoutInflater = LayoutInflater.from(mContext);
            View viewItem = layoutInflater.inflate(R.layout.view_pager_adapter, container, false);

            try {

                // The imageView field only ever holds the most recently created page's image.
                imageView = (ImageView) viewItem.findViewById(R.id.PagerItem);
                Picasso.with(mContext)
                        .load(appPrefs.getDownloadURL() + Saintjerome.Theme + appPrefs.getFestivalName() + "/" + arrayList.get(position).getImages())
                        .into(imageView);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The page must be added to the container here; the returned view is also the key
            // object that isViewFromObject compares by identity.
            container.addView(viewItem);

            return viewItem;
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The cast requires the root of view_pager_adapter to be a LinearLayout.
            return view == ((LinearLayout) object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }

    // this is download listner
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The query is filtered by the saved downloadId, so the status read is that of the
            // download this fragment started most recently.
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // If the query returns no row, nothing is unregistered and the cursor is only closed.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                int status = cursor.getInt(columnIndex);

                // Only the successful and failed statuses are handled; any other status leaves the
                // receiver registered and the dialog showing.
                switch (status) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        request.setDescription("Please Wait ...");
                        request.setDescription("Download Complete");
                        try {
                            // Unregistering here means later completion broadcasts no longer reach
                            // this receiver; exceptions from these steps are caught and printed.
                            Edmonton.activity.unregisterReceiver(BackgrounddownloadReceiver);
                            currentDownloadingFlag = false;
                            dia.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case DownloadManager.STATUS_FAILED:
                        request.setDescription("Download failed");
                        Edmonton.activity.unregisterReceiver(BackgrounddownloadReceiver);
                        currentDownloadingFlag = false;
                        dia.dismiss();
                        break;
                }
            }
            // The cursor is closed on every path, including when no row was found.
            cursor.close();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A download still running no longer reaches this fragment's dialog.
            Edmonton.activity.unregisterReceiver(BackgrounddownloadReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: no download was running.
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.FL_Donload:
                // The index of the page shown now selects the theme item to save.
                int position = viewPager.getCurrentItem();

                // Path = external storage + /CIDPFrame/ + theme name + "/" + image file name, the
                // same folder and file that Download writes, so an image already saved is not
                // fetched again.
                File f = new File(Environment
                        .getExternalStorageDirectory() + "/CIDPFrame/" + arrayList.get(position).getThemeName() + "/" + arrayList.get(position).getImages());

                if (!f.exists()) {
                    // The dialog shown here is dismissed by the receiver when the download
                    // succeeds or fails.
                    showProgress();
                    currentDownloadingFlag = true;
                    Download(position);
                    break;
                } else {
                    Toast.makeText(getActivity(), "File All Ready Downloaded", Toast.LENGTH_LONG).show();
                    break;
                }

            case R.id.FL_Exit:
                // The dialog is dismissed on each path below: on the main thread after the chooser
                // is built or the failure toast, or on the worker thread when the URL or stream
                // throws.
                showProgress();
                // The activity is captured before the thread starts, because getActivity can
                // return null once the fragment is detached.
                final Activity activity = getActivity();
                // The image is fetched on a worker thread, since network access on the main thread
                // throws; the share itself goes back to the main thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            int currentItem = viewPager.getCurrentItem();
                            // Same URL pattern as the grid and the pager pages: base +
                            // Saintjerome.Theme + category + "/" + image name.
                            URL urlImg = new URL(appPrefs.getDownloadURL() + Saintjerome.Theme + appPrefs.getFestivalName() + "/" + arrayList.get(currentItem).getImages());
                            try {
                                InputStream in = urlImg.openConnection().getInputStream();
                                Bitmap bitmap = BitmapFactory.decodeStream(in);
                                in.close();
                                final Uri bmpUri = Saintjerome.getUriFromBitmap(bitmap);

                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A null Uri from Saintjerome.getUriFromBitmap leads to
                                        // the "Share Fail" toast instead of a share.
                                        if (bmpUri != null) {
                                            Intent i = new Intent();
                                            i.setAction(Intent.ACTION_SEND);
                                            i.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                            i.setType("*/*");
                                            i.putExtra(
                                                    Intent.EXTRA_TEXT,
                                                    "Download App From here : "
                                                            + "https://play.google.com/store/apps/details?id="
                                                            + activity.getPackageName());
                                            // The dialog is dismissed before the chooser starts,
                                            // so it is not left behind when the chooser covers the
                                            // screen.
                                            dia.dismiss();
                                            startActivity(Intent.createChooser(i, "Share Image"));
                                        } else {
                                            Toast.makeText(activity, "Share Fail", Toast.LENGTH_LONG).show();
                                            dia.dismiss();
                                        }
                                    }
                                });
                            } catch (IOException e) {
                                dia.dismiss();
                                e.printStackTrace();
                            }
                        } catch (MalformedURLException e) {
                            dia.dismiss();
                            e.printStackTrace();
                        }
                    }
                }).start();

                break;
        }
    }


    private void Download(int position) {
        // The theme name is used both for the local folder and in the download URL.
        CategoryName = arrayList.get(position).getThemeName();
        File f = new File(Environment
                .getExternalStorageDirectory() + "/CIDPFrame/" + CategoryName + "/");

        // mkdirs creates any missing parent folders as well; the destination file inside it uses
        // the image file name.
        if (!f.exists()) {
            f.mkdirs();
        }
        downloadManager = (DownloadManager) Edmonton.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // The name is trimmed and its spaces are encoded for the URL only, so "Flag Day " becomes
        // "Flag%20Day" here while the local folder keeps the raw name.
        Uri uri = Uri.parse(appPrefs.getDownloadURL() + Saintjerome.Theme + CategoryName.trim().replaceAll(" ", "%20") + "/" + arrayList.get(position).getImages());
        request = new DownloadManager.Request(uri);
        // Allows Wi-Fi or mobile data but not roaming.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Image Downloading")
                .setDescription("Something useful. No, really.")
                .setDestinationUri(Uri.fromFile(new File(f, arrayList.get(position).getImages())));

        // The system notification is shown while the download runs and stays after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        // enqueue returns the id the receiver queries; starting another download replaces it, so
        // only the latest download is tracked.
        downloadId = downloadManager.enqueue(request);

        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);

        // Registered on Edmonton.activity, the same object the receiver and onDestroyView
        // unregister from, so the calls pair up.
        Edmonton.activity.registerReceiver(BackgrounddownloadReceiver, intentFilter);
    }
}
