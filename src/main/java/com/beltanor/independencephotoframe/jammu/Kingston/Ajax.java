/*
 * Shows one GIF from the current festival's list. The preview image loads from the remote URL, and
 * the full GIF plays from external storage once it is there. The chosen entry is the stored frame
 * id used as an index into the list that findControls reads from the database for the festival
 * name. Each click handler rebuilds the same local path from that entry's theme name and image
 * name. When the file is missing, Download enqueues it with the system DownloadManager, and the
 * completion receiver dismisses the progress dialog and, on success, calls BindData to play it.
 * findControls must run first, since it fills the list, preferences and context that the other
 * methods use.
 */
package com.beltanor.independencephotoframe.jammu.Kingston;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Ajax extends Fragment implements View.OnClickListener {

    ImageView Preview, imgPlay, imgButtonImage;
    FrameLayout FL_Donload, FL_Exit;
    RelativeLayout adViewContainer;
    AdView adView;
    KawarthaLakes appPrefs;
    Brampton databaseAdapter;
    ArrayList<London> arrayList;
    /**
     * The activity that ran findControls, so showProgress must not be called before that.
     */
    Context mContext;
    ProgressDialog dia;
    ArrayList<Integer> stack;

    /**
     * Target of BindData, which shows the decoded GIF here after hiding Preview and imgPlay.
     */
    GifImageView gifImageView;



    DownloadManager downloadManager;
    DownloadManager.Request request;
    /**
     * The id returned by enqueue. The receiver filters its query by it, so each Download call
     * replaces it and only the latest enqueued download is looked up.
     */
    long downloadId;
    /**
     * Set true before a play or download request from the Play and Download buttons, and cleared
     * by the receiver on success or failure.
     */
    boolean currentDownloadingFlag = false;
    /**
     * Theme name of the entry last passed to Download. The local folder uses it as is, and the URL
     * uses it trimmed and with spaces encoded.
     */
    String CategoryName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_question, container, false);
        // Any exception from findControls is printed and the view is still returned, possibly with
        // some listeners not attached.
        try {
            findControls(rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    private void findControls(View view) {
        FL_Donload = (FrameLayout) view.findViewById(R.id.FL_Donload);
        FL_Exit = (FrameLayout) view.findViewById(R.id.FL_Exit);
        adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);

        appPrefs = new KawarthaLakes(getActivity());

        mContext = getActivity();
        gifImageView = (GifImageView) view.findViewById(R.id.gifimageview);
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.GONE);

        imgPlay = (ImageView) view.findViewById(R.id.imgPlay);
        Preview = (ImageView) view.findViewById(R.id.Preview);

        arrayList = new ArrayList<>();
        databaseAdapter = new Brampton(getActivity());
        // The frame id that Langley stores is an adapter position in a list built by this same
        // query, so both lists must come back in the same order for the index to point at the
        // tapped entry.
        arrayList.addAll(databaseAdapter.getAllGIFByCategory(appPrefs.getFestivalName()));

        // The frame id is stored as a string. A non-numeric value throws NumberFormatException,
        // and an index past the list end throws IndexOutOfBoundsException; onCreateView catches
        // both.
        final int Frameid = Integer.parseInt(appPrefs.getFrameId());

        // The preview URL is the download base, then Saintjerome.Gif, then the festival name, "/"
        // and the image name. Here the festival name is used untrimmed and unencoded, while
        // Download uses the entry's theme name.
        Picasso
                .with(mContext)
                .load(appPrefs.getDownloadURL()
                        + Saintjerome.Gif
                        + appPrefs.getFestivalName()
                        + "/"
                        + arrayList.get(Frameid).getImages())
                .into(Preview);

        imgPlay.setOnClickListener(this);
        FL_Donload.setOnClickListener(this);
        FL_Exit.setOnClickListener(this);


        // The banner is added to adViewContainer only once an ad loads, and it clears whatever the
        // container held. Until then the container stays as laid out.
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
                    adViewContainer.removeAllViews();
                    adViewContainer.addView(adView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Hides the preview and the play button before decoding, so they stay hidden even if the
     * GifDrawable constructor throws IOException. The file path is the same one Download writes
     * to.
     */
    public void BindData() {
        Preview.setVisibility(View.GONE);
        imgPlay.setVisibility(View.GONE);
        try {
            int Frameid = Integer.parseInt(appPrefs.getFrameId());
            File file = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/" + arrayList.get(Frameid).getThemeName() + "/" + arrayList.get(Frameid).getImages());
            GifDrawable gifFromFile = new GifDrawable(file);
            gifImageView.setImageDrawable(gifFromFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates a new dialog on each call and keeps only the latest in dia. The receiver and the
     * share branch dismiss whichever dialog dia holds.
     */
    public void showProgress() {
        dia = new ProgressDialog(mContext);
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();
    }


    @Override
    public void onClick(View v) {
        // All three buttons derive the same local file from the stored frame id. For example,
        // theme "A" and image "b.gif" give the external storage root plus "/CIDPFrame/A/b.gif".
        switch (v.getId()) {
            case R.id.imgPlay:
                int Frameid = Integer.parseInt(appPrefs.getFrameId());
                File file = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/" + arrayList.get(Frameid).getThemeName() + "/" + arrayList.get(Frameid).getImages());
                // Play shows the GIF at once if it is present. Otherwise it downloads the GIF, and
                // the receiver plays it when the download succeeds.
                if (file.exists()) {
                    BindData();
                } else {
                    showProgress();
                    currentDownloadingFlag = true;
                    Download(Frameid);
                }
                break;
            case R.id.FL_Donload:
                int downloadFrameid = Integer.parseInt(appPrefs.getFrameId());
                File downloadFile = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/" + arrayList.get(downloadFrameid).getThemeName() + "/" + arrayList.get(downloadFrameid).getImages());
                // The Download button only reports that the file is already present. Its download
                // also ends in BindData through the receiver.
                if (downloadFile.exists()) {
                    Toast.makeText(getActivity(), "File All Ready Downloaded", Toast.LENGTH_LONG).show();
                } else {
                    showProgress();
                    currentDownloadingFlag = true;
                    Download(downloadFrameid);
                }
                break;
            case R.id.FL_Exit:
                int shareFrameid = Integer.parseInt(appPrefs.getFrameId());
                try {
                    File shareFile = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/" + arrayList.get(shareFrameid).getThemeName() + "/" + arrayList.get(shareFrameid).getImages());
                    // Share sends the local file through a chooser. The dialog is shown and then
                    // dismissed before the chooser starts.
                    if (shareFile.exists()) {
                        showProgress();
                        Uri uri = Uri.fromFile(shareFile);
                        if (uri != null) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("*/*");
                            // The extra text carries a store link built from the app's package
                            // name.
                            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download App From here : https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                            dia.dismiss();
                            startActivity(Intent.createChooser(shareIntent, "Share Image"));
                        } else {
                            Toast.makeText(getActivity(), "Share Fail", Toast.LENGTH_LONG).show();
                            dia.dismiss();
                        }
                    } else {
                        // When the file is missing, Share downloads it instead. On success the
                        // receiver plays the GIF, so sharing takes another tap.
                        showProgress();
                        Download(shareFrameid);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    /**
     * Enqueues the GIF at category position i and listens for completion. The receiver is
     * unregistered when the download ends or the view is destroyed.
     */
    private void Download(final int i) {
        CategoryName = arrayList.get(i).getThemeName();
        File folder = new File(Environment.getExternalStorageDirectory() + "/CIDPFrame/" + CategoryName + "/");
        // Creates the theme folder before enqueueing, so the destination directory exists.
        if (!folder.exists())
            folder.mkdirs();
        // The service and the receiver go through the activity held in Edmonton.activity, not this
        // fragment's context.
        downloadManager = (DownloadManager) Edmonton.activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Spaces in the theme name become %20, so "New Year" becomes "New%20Year" in the URL while
        // the folder keeps "New Year".
        Uri uri = Uri.parse(appPrefs.getDownloadURL() + Saintjerome.Gif + CategoryName.trim().replaceAll(" ", "%20") + "/" + arrayList.get(i).getImages());
        request = new DownloadManager.Request(uri);
        // The destination is the external storage root + "/CIDPFrame/<theme>/" + image name.
        // That is the same path the exists checks build.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setAllowedOverRoaming(false).setTitle("Image Downloading")
                .setDescription("Something useful. No, really.")
                .setDestinationUri(Uri.fromFile(new File(folder, arrayList.get(i).getImages())));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // enqueue returns at once. The file arrives later, and its end is announced by
        // ACTION_DOWNLOAD_COMPLETE.
        downloadId = downloadManager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // That broadcast can come from any finished download, so onReceive checks the status of
        // the stored downloadId.
        Edmonton.activity.registerReceiver(BackgrounddownloadReceiver, filter);
    }
    /**
     * Looks up downloadId in DownloadManager. An empty cursor, or any status other than success or
     * failure, leaves the receiver registered and the dialog open.
     */
    private BroadcastReceiver BackgrounddownloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor c = downloadManager.query(query);
            if (c.moveToFirst()) {
                switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    case DownloadManager.STATUS_SUCCESSFUL:
                        request.setDescription("Please Wait ...");
                        request.setDescription("Download Complete");
                        try {
                            // The receiver is unregistered before the GIF is played.
                            Edmonton.activity.unregisterReceiver(BackgrounddownloadReceiver);
                            currentDownloadingFlag = false;
                            // dia is set here, because every Download call in onClick comes after
                            // a showProgress call.
                            dia.dismiss();
                            BindData();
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
            // Runs after the switch whatever the status, so the cursor is closed on those paths.
            c.close();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // A download still running no longer reaches this fragment's views.
            Edmonton.activity.unregisterReceiver(BackgrounddownloadReceiver);
        } catch (IllegalArgumentException e) {
            // Not registered: no download was running.
        }
    }
}
