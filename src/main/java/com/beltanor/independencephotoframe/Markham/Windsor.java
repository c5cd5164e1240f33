/*
 * Runs a photo-editing screen built from a square container that holds a GPU-filtered image, a
 * sticker layer and a draggable text bubble, with a bottom menu whose sub-panels slide in and out.
 * Most views, the blend filters and the Counter state are static, so the static helpers
 * (ApplyFilter, flyOut, ManageBackprace, AddStickers) can be reached from other classes, but only
 * after onCreateView has run findControls. Counter records the open panel, and both the header
 * button and ManageBackprace use it to step back one level, or at level 0 to save or reset. A
 * blend choice stores its name in Value and feeds blendImage into the matching filter, and the
 * blend seek bar reruns that filter with a faded copy on a background task. Saving captures the
 * filtered image, merges it over the container's drawing cache, writes a JPEG and opens the result
 * screen.
 */
package com.beltanor.independencephotoframe.Markham;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.beltanor.independencephotoframe.Markham.Vaughan.Burnaby;
import com.beltanor.independencephotoframe.Markham.Vaughan.Gatineau;
import com.beltanor.independencephotoframe.Markham.Vaughan.Longueuil;
import com.beltanor.independencephotoframe.Markham.Vaughan.Saskatoon;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.StickerView.StickerView;
import com.beltanor.independencephotoframe.asd.Laval;
import com.beltanor.independencephotoframe.elegebra.KawarthaLakes;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.beltanor.independencephotoframe.kite.Montreal;
import com.beltanor.independencephotoframe.multiTouchLib.MultiTouchListener;
import com.beltanor.independencephotoframe.textviewBubble.BubbleInputDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImageColorBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorBurnBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageColorDodgeBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageDifferenceBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExclusionBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLightenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMultiplyBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSubtractBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class Windsor extends Fragment implements View.OnClickListener, BubbleInputDialog.CompleteCallBack, SeekBar.OnSeekBarChangeListener
{

    /**
     * Open-panel state, starting at 0: 0 main menu, 1 gradient preview list, 2 effects panel, 3
     * sticker list, 4 ABC list, 5 text tools, 6 font list, 7 text opacity slider. onClick sets it
     * when a panel opens, and the header button or ManageBackprace walks it back toward 0.
     */
    static int Counter;
    /**
     * Static so that ApplyFilter and BlendOpacityImage can swap its filter without a fragment
     * instance.
     */
    static GPUImageView MainGPUImageView;
    static FrameLayout FrameLayoutText;
    /**
     * Refilled by BindScreenAdapterData with the gradient/grad asset names, and public so other
     * classes can read it.
     */
    public static  ArrayList<Laval> arrayList;
    /**
     * Name of the blend last picked in onClick. BlendOpacityImage reads it to choose which filter
     * gets the faded bitmap, so it must match one of the case strings exactly.
     */
    public static  String Value="ColorBlend";
    /**
     * Incremented once for every click handled by onClick.
     */
    static  int AddCounter = 1;
    /**
     * Activity captured in onCreateView. ShowProgress, flyOut, flyIn, ManageBackprace and
     * readFileAsBase64String all build dialogs, animations or asset streams from it.
     */
    static Context mContext;
    static RecyclerView recyclerView;
    /**
     * Dialog built by ShowProgress and dismissed by BlendOpacityImage.onPostExecute. Each
     * ShowProgress call replaces the reference.
     */
    static  ProgressDialog progressDialog;
    static LinearLayout LL_MainMenu, LL_EffectsMainMenu,LL_TextMainLayout,fragment_padding;
    public static TextView textbubble;
    static StickerView stickerView;
    /**
     * Overlay bitmap that every blend filter receives. When it is mutable, adjustOpacity fades
     * this same object in place.
     */
    public static Bitmap blendImage;

    FrameLayout FL_Multiply,FL_Color_Burn, FL_Lighten, FL_Screen, FL_Overlay, FL_Soft_light, FL_Color;
    LinearLayout ll_Frames, ll_Effects, ll_Sticker, ll_ABC, ll_Text;
    static ImageView imgButtonImage,imgTextClose,ic_clear_margin;

    static RecyclerView Sticker_recycler_view;
    /**
     * Created in ButtomMenuControl. readFileAsBase64String depends on it being set.
     */
    static KawarthaLakes appPrefs;
    BubbleInputDialog mBubbleInputDialog;
    static LinearLayout LL_AddText,LL_FontStyle,LL_TextColor,LL_TextOpacity;
    ImageView MainImageView;
    TextView txtMarginProgressValue;
    SeekBar seekbar, seekBarMargin;
    ArrayList<Laval> DataModelArrayList;
    /**
     * Dialog shown by SaveImage through showProgress. It is separate from the static
     * progressDialog, so a save and a fade each track their own dialog.
     */
    ProgressDialog dia;
    /**
     * True while the text bubble is treated as active. imgTextClose sets it to false, and the next
     * Add Text tap then restores the bubble instead of opening the input dialog.
     */
    boolean textflag = true;
    RelativeLayout drawing_view_container;
    int DisplayHeight, DisplayWidth;


    /**
     * Created by AllBlendFilters and reused for every later blend and opacity change, so only
     * their bitmap input changes.
     */
    static GPUImageLightenBlendFilter lightenBlendFilter;
    static GPUImageOverlayBlendFilter overlayBlendFilter;
    static GPUImageSoftLightBlendFilter softLightBlendFilter;
    static GPUImageExclusionBlendFilter exclusionBlendFilter;
    static GPUImageSubtractBlendFilter subtractBlendFilter;
    static GPUImageColorBlendFilter colorBlendFilter;
    static GPUImageDifferenceBlendFilter differenceBlendFilter;
    static GPUImageMultiplyBlendFilter multiplyBlendFilter;
    static GPUImageColorBurnBlendFilter colorBurnBlendFilter;
    static GPUImageScreenBlendFilter screenBlendFilter;
    static GPUImageColorDodgeBlendFilter colorDodgeBlendFilter;

    /**
     * Inflates the layout and wires the screen. mContext is set before findControls because the
     * static helpers need it. Any exception during setup is logged and the view is still returned,
     * possibly only partly wired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view= inflater.inflate(R.layout.fragment_next, container, false);

        try {
            //initialize variables
            {
                mContext = getActivity();
                FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
                AppEventsLogger.activateApp(getActivity());
                // Registers the device id held in Saintjerome.TestDeviceFB as an ad test device.
                AdSettings.addTestDevice(Saintjerome.TestDeviceFB);
            }
            findControls(view);
            Peterborough.loadADAudiounce();
        }
        catch (Exception e)
        {
e.printStackTrace();
        }

        return view;
    }

    /**
     * Finds and wires every view, then shows the source image. ButtomMenuControl runs before
     * HeaderControl, and HeaderControl creates the blend filters that ApplyFilter later needs.
     */
    private void findControls(View view) {

        drawing_view_container = (RelativeLayout)view.findViewById(R.id.drawing_view_container);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        DisplayWidth = display.getWidth();
        DisplayHeight = display.getHeight();
        // Both sides use the display width, so the editing area is square. For example, a 1080 x
        // 1920 display gives a 1080 x 1080 container.
        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(DisplayWidth, DisplayWidth);
        drawing_view_container.setLayoutParams(parms);
        // Enables the drawing cache so that mergeAndSave can draw getDrawingCache() into the saved
        // image.
        drawing_view_container.setDrawingCacheEnabled(true);
        drawing_view_container.buildDrawingCache();
        MainGPUImageView = (GPUImageView) view.findViewById(R.id.MainGPUImageView);
        MainImageView = (ImageView) view.findViewById(R.id.MainImageView);
        stickerView = (StickerView) view.findViewById(R.id.stickerView);

        FrameLayoutText = (FrameLayout)view.findViewById(R.id.FrameLayoutText);
        imgTextClose = (ImageView) view.findViewById(R.id.imgTextClose);
        textbubble = (TextView) view.findViewById(R.id.textbubble);
        ic_clear_margin = (ImageView) view.findViewById(R.id.ic_clear_margin);
        mBubbleInputDialog = new BubbleInputDialog(getActivity());
        mBubbleInputDialog.setCompleteCallBack(this);

        // The text bubble's frame gets MultiTouchListener touch handling, while the bubble text
        // itself stays in textbubble.
        FrameLayoutText.setOnTouchListener(new MultiTouchListener());

        ButtomMenuControl(view);
        HeaderControl(view);


        // Shows Saintjerome.bitmap, which must already be set when this fragment's view is
        // created.
        MainGPUImageView.setImage(Saintjerome.bitmap);

    }

    /**
     * Looks up the menu panels, text tool buttons, blend tiles and seek bars, and registers this
     * fragment as their click or seek listener, so onClick and the seek callbacks dispatch on view
     * id.
     */
    public  void ButtomMenuControl(View view) {

        ll_Frames = (LinearLayout) view.findViewById(R.id.ll_Frames);
        ll_Effects = (LinearLayout) view.findViewById(R.id.ll_Effects);
        ll_Sticker = (LinearLayout) view.findViewById(R.id.ll_Sticker);
        ll_ABC = (LinearLayout) view.findViewById(R.id.ll_ABC);
        ll_Text = (LinearLayout) view.findViewById(R.id.ll_Text);


        ll_Frames.setOnClickListener(this);
        ll_Effects.setOnClickListener(this);
        ll_Sticker.setOnClickListener(this);
        ll_ABC.setOnClickListener(this);
        ll_Text.setOnClickListener(this);

        // appPrefs is created here and not in onCreateView, so readFileAsBase64String fails if it
        // is called before this point.
        appPrefs = new KawarthaLakes(getActivity());
        LL_MainMenu = (LinearLayout) view.findViewById(R.id.LL_MainMenu);
        LL_EffectsMainMenu = (LinearLayout) view.findViewById(R.id.LL_EffectsMainMenu);
        LL_TextMainLayout = (LinearLayout) view.findViewById(R.id.LL_TextMainLayout);

        fragment_padding = (LinearLayout) view.findViewById(R.id.fragment_padding);
        seekBarMargin = (SeekBar) view.findViewById(R.id.seekBarMargin);
        txtMarginProgressValue = (TextView) view.findViewById(R.id.txtMarginProgressValue);
        FL_Multiply = (FrameLayout) view.findViewById(R.id.FL_Multiply);
        FL_Color_Burn = (FrameLayout) view.findViewById(R.id.FL_Color_Burn);
        FL_Lighten = (FrameLayout) view.findViewById(R.id.FL_Lighten);
        FL_Screen = (FrameLayout) view.findViewById(R.id.FL_Screen);
        FL_Overlay = (FrameLayout) view.findViewById(R.id.FL_Overlay);
        FL_Soft_light = (FrameLayout) view.findViewById(R.id.FL_Soft_light);
        FL_Color = (FrameLayout) view.findViewById(R.id.FL_Color);

         LL_AddText = (LinearLayout) view.findViewById(R.id.LL_AddText);
         LL_FontStyle = (LinearLayout) view.findViewById(R.id.LL_FontStyle);
         LL_TextColor = (LinearLayout) view.findViewById(R.id.LL_TextColor);
         LL_TextOpacity = (LinearLayout) view.findViewById(R.id.LL_TextOpacity);

        LL_AddText.setOnClickListener(this);
        LL_FontStyle.setOnClickListener(this);
        LL_TextColor.setOnClickListener(this);
        LL_TextOpacity.setOnClickListener(this);
        imgTextClose.setOnClickListener(this);


        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Sticker_recycler_view = (RecyclerView) view.findViewById(R.id.Sticker_recycler_view);
        // Must come after recyclerView is found, because it installs that list's adapter.
        BindScreenAdapterData();
        FL_Multiply.setOnClickListener(this);
        FL_Color_Burn.setOnClickListener(this);
        FL_Lighten.setOnClickListener(this);
        FL_Screen.setOnClickListener(this);
        FL_Overlay.setOnClickListener(this);
        FL_Soft_light.setOnClickListener(this);
        FL_Color.setOnClickListener(this);


        seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        // A maximum of 255 maps seek progress straight onto an alpha byte: adjustOpacity uses the
        // blend bar's value as alpha, and onProgressChanged divides the margin bar's value by 255.
        seekbar.setMax(255);
        seekBarMargin.setMax(255);
        seekbar.setOnSeekBarChangeListener(this);
        seekBarMargin.setOnSeekBarChangeListener(this);

    }

    /**
     * Makes two passes over the assets. The first lists gradient/prev into a local list that feeds
     * recyclerView through a horizontal Longueuil adapter. The second appends gradient/grad names
     * to the static arrayList. An IOException in one pass is logged and skips only that pass.
     */
    private void BindScreenAdapterData() {

        // The static list is recreated on every call, so rebuilding the view does not add
        // duplicate entries.
        arrayList=new ArrayList<>();


        try{
            // This local list shadows the static field, so the preview names never reach the
            // static arrayList.
            ArrayList<Laval> arrayList = new ArrayList<>();
            String[] assetNames = getActivity().getResources().getAssets().list("gradient/prev");
            if (assetNames != null) {
                for (String Entity : assetNames) {
                    // Each entry pairs its folder tag ("prev" or "grad") with the asset file name.
                    arrayList.add(new Laval("prev", Entity));
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            Longueuil recyclerViewAdapter = new Longueuil(arrayList, getActivity());
            recyclerView.setAdapter(recyclerViewAdapter);
        } catch (IOException e) {
            e.printStackTrace();
        }


        try {
            String[] stringArray = getActivity().getResources().getAssets().list("gradient/grad");
            if (stringArray != null) {
                for (String Entity : stringArray) {
                    arrayList.add(new Laval("grad", Entity));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Starts the header button as ic_next and routes its taps to onClick. onClick switches it to
     * ic_true when a panel opens and back to ic_next on a header tap. It also builds the blend
     * filters.
     */
    public void HeaderControl(View view) {
        imgButtonImage = (ImageView) view.findViewById(R.id.imgButtonImage);
        imgButtonImage.setVisibility(View.VISIBLE);
        imgButtonImage.setImageResource(R.drawable.ic_next);
        imgButtonImage.setOnClickListener(this);

        TextView txtHeaderName = (TextView) view.findViewById(R.id.txtHeaderName);

        AllBlendFilters();

    }

    /**
     * Each call replaces all eleven static filters with fresh instances, which drops any bitmap
     * set on the old ones.
     */
    public void AllBlendFilters() {

        lightenBlendFilter = new GPUImageLightenBlendFilter();
        overlayBlendFilter = new GPUImageOverlayBlendFilter();
        softLightBlendFilter = new GPUImageSoftLightBlendFilter();
        exclusionBlendFilter = new GPUImageExclusionBlendFilter();
        subtractBlendFilter = new GPUImageSubtractBlendFilter();
        colorBlendFilter = new GPUImageColorBlendFilter();
        differenceBlendFilter = new GPUImageDifferenceBlendFilter();
        multiplyBlendFilter = new GPUImageMultiplyBlendFilter();
        colorBurnBlendFilter = new GPUImageColorBurnBlendFilter();
        screenBlendFilter = new GPUImageScreenBlendFilter();
        colorDodgeBlendFilter = new GPUImageColorDodgeBlendFilter();


    }


    /**
     * Reads the whole asset into a byte buffer sized by available(), decodes it as UTF-8, then
     * removes every match of the trimmed appPrefs.getBIT128() text. replaceAll treats that text as
     * a regular expression. Both mContext and appPrefs must already be set.
     */
    public static String readFileAsBase64String(String Assets_Path) {
        String json = null;
        try {
            InputStream is = mContext.getAssets().open(Assets_Path);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }
        String Base64 = appPrefs.getBIT128().toString().trim();
        new StringBuilder().append("\n").append(Base64 + "" + "\r\n");
        return json.replaceAll(Base64.toString(), "");
    }


    /**
     * Maps one of eleven blend names to its filter, gives that filter blendImage as the overlay
     * and installs it on MainGPUImageView. Any other name leaves the current filter in place.
     * onClick uses seven of these names.
     */
    public static void ApplyFilter(String Value) {
        switch (Value) {
            case "LightenBlend":
                lightenBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(lightenBlendFilter);
                break;
            case "OverlayBlend":
                overlayBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(overlayBlendFilter);
                break;
            case "SoftLightBlend":
                softLightBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(softLightBlendFilter);
                break;
            case "ExclusionBlend":
                exclusionBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(exclusionBlendFilter);
                break;
            case "SubtractBlend":
                subtractBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(subtractBlendFilter);
                break;
            case "ColorBlend":
                colorBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(colorBlendFilter);
                break;
            case "DifferenceBlend":
                differenceBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(differenceBlendFilter);
                break;
            case "MultiplyBlend":
                multiplyBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(multiplyBlendFilter);
                break;
            case "ColorBurnBlend":
                colorBurnBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(colorBurnBlendFilter);
                break;
            case "ScreenBlend":
                screenBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(screenBlendFilter);
                break;
            case "ColorDodgeBlend":
                colorDodgeBlendFilter.setBitmap(blendImage);
                MainGPUImageView.setFilter(colorDodgeBlendFilter);
                break;
        }
    }

    /**
     * Builds a fresh dialog from mContext. It is not cancelable, so the user waits until
     * BlendOpacityImage dismisses it.
     */
    public static void ShowProgress() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setMessage("Loading ...");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

    }


    /**
     * Fills the shared Sticker_recycler_view from the asset folder named by the lower-cased value:
     * "Sticker" uses sticker with a Burnaby adapter, "Fonts" uses fonts with Saskatoon, and "ABC"
     * uses abc with Gatineau. Each call replaces the previous adapter, and any other value changes
     * nothing. IOException is caught by the inner handler; other exceptions are caught by the
     * outer one.
     */
    public void BindData(String Value) {
        DataModelArrayList = new ArrayList<>();
        AssetManager assetManager = getActivity().getResources().getAssets();
        // A new layout manager is created on every call and replaces the one the list had before.
        LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        switch (Value) {
            case "Sticker":
                try {
                    Sticker_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    String[] assetNames;
                    try {
                        assetNames = assetManager.list(Value.toLowerCase());
                        if (assetNames != null) {
                            for (String Entity : assetNames) {
                                DataModelArrayList.add(new Laval(Value.toLowerCase(), Entity));
                            }
                            Burnaby recyclerViewAdapter = new Burnaby(DataModelArrayList, getActivity());
                            Sticker_recycler_view.setAdapter(recyclerViewAdapter);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "Fonts":
                try {
                    Sticker_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    String[] assetNames;
                    try {
                        assetNames = assetManager.list(Value.toLowerCase());
                        if (assetNames != null) {
                            for (String Entity : assetNames) {
                                DataModelArrayList.add(new Laval(Value.toLowerCase(), Entity));
                            }
                            Saskatoon recyclerViewAdapter = new Saskatoon(DataModelArrayList, getActivity());
                            Sticker_recycler_view.setAdapter(recyclerViewAdapter);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case "ABC":
                try {
                    Sticker_recycler_view.setLayoutManager(horizontalLayoutManagaer);
                    String[] assetNames;
                    try {
                        assetNames = assetManager.list(Value.toLowerCase());
                        if (assetNames != null) {
                            for (String Entity : assetNames) {
                                DataModelArrayList.add(new Laval(Value.toLowerCase(), Entity));
                            }
                            Gatineau recyclerViewAdapter = new Gatineau(DataModelArrayList, getActivity());
                            Sticker_recycler_view.setAdapter(recyclerViewAdapter);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }

    }


    @Override
    public void onClick(View v) {
        displayAds();
        AddCounter++;
        imgButtonImage.setImageResource(R.drawable.ic_true);
        switch (v.getId()) {
            case R.id.ll_Frames:
                Counter = 1;
                flyOut(LL_MainMenu,recyclerView );
                break;
            case R.id.LL_AddText:
                // After the bubble was closed, the first Add Text tap brings it back with
                // placeholder text. Otherwise it opens the input dialog on textbubble, whose
                // result arrives in onComplete.
                if(!textflag) {
                    FrameLayoutText.setVisibility(View.VISIBLE);
                    textbubble.setText("Hello World");
                    textflag = true;
                } else {
                    mBubbleInputDialog.setBubbleTextView(textbubble);
                    mBubbleInputDialog.show();
                }
                break;

            case R.id.ll_Effects:
                Counter = 2;
                flyOut(LL_MainMenu,LL_EffectsMainMenu );
                break;
            case R.id.ll_Sticker:
                Counter = 3;
                flyOut(LL_MainMenu,Sticker_recycler_view );
                // The list is filled while the slide-out animation runs; flyIn shows it only when
                // that animation ends.
                BindData("Sticker");
                break;
            case R.id.ll_Text:
                Counter = 5;
                flyOut(LL_MainMenu,LL_TextMainLayout );

                // The close icon appears only while the bubble holds text.
                if (!textbubble.getText().equals(""))
                {
                    imgTextClose.setVisibility(View.VISIBLE);
                }



                break;
            case R.id.ll_ABC:
                Counter = 4;
                flyOut(LL_MainMenu,Sticker_recycler_view );
                BindData("ABC");
                break;
            // Steps back one level based on Counter. Example: at 6 (font list) it shows the text
            // tools and sets 5, with the icon kept as ic_true. The next tap returns to the main
            // menu and sets 0. The tap after that starts SaveImage.
            case R.id.imgButtonImage:
                imgButtonImage.setImageResource(R.drawable.ic_next);
                switch (Counter)
                {
                    case 0:
                        new SaveImage().execute();
                        break;
                    case 1:
                        flyOut(recyclerView,LL_MainMenu);
                        Counter = 0;
                        break;
                    case 2:
                        flyOut(LL_EffectsMainMenu,LL_MainMenu);
                        Counter = 0;
                        break;
                    case 3:
                        flyOut(Sticker_recycler_view,LL_MainMenu);
                        Counter = 0;
                        break;
                    case 4:
                        flyOut(Sticker_recycler_view,LL_MainMenu);
                        Counter = 0;
                        break;
                    case 5:


                        imgTextClose.setVisibility(View.GONE);

                        flyOut(LL_TextMainLayout,LL_MainMenu);
                        Counter = 0;

                        break;
                    case 6:
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                        flyOut(Sticker_recycler_view,LL_TextMainLayout);
                        Counter = 5;

                        break;
                    case 7:
                        imgButtonImage.setImageResource(R.drawable.ic_true);
                        flyOut(fragment_padding,LL_TextMainLayout);
                        Counter = 5;

                        break;
                }
                break;
            case R.id.LL_FontStyle:
                // Font style reuses the shared sticker list, loaded with the font assets, and
                // marks level 6 so that back returns to the text tools.
                flyOut(LL_TextMainLayout,Sticker_recycler_view);
                BindData("Fonts");
                Counter = 6;
                break;
            case R.id.LL_TextColor:
                viewColorPicker();
                break;
            case R.id.LL_TextOpacity:
                // Opens the opacity slider panel as level 7 beneath the text tools.
                flyOut(LL_TextMainLayout,fragment_padding);
                Counter = 7;
                break;
            case R.id.imgTextClose:
                // Hides the bubble and clears textflag, so the next Add Text tap restores the
                // bubble.
                FrameLayoutText.setVisibility(View.GONE);
                textflag = false;
                break;
            case R.id.FL_Multiply:
                // Each tile stores its blend name before applying it, so a later opacity change
                // reruns the same blend.
                Value = "MultiplyBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Color_Burn:
                Value = "ColorBurnBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Lighten:
                Value = "LightenBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Screen:
                Value = "ScreenBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Overlay:
                Value = "OverlayBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Soft_light:
                Value = "SoftLightBlend";
                ApplyFilter(Value);
                break;
            case R.id.FL_Color:
                Value = "ColorBlend";
                ApplyFilter(Value);
                break;


        }
    }

    /**
     * Static back-step with the same level transitions as the header button. At level 0 it asks
     * for confirmation instead of saving. Confirming starts Edmonton and finishes the activity
     * held in Kitchener.activity with a slide transition; declining only closes the dialog.
     */
    public static void ManageBackprace()
    {
        imgButtonImage.setImageResource(R.drawable.ic_next);
        switch (Counter)
        {
            case 0:
                final SweetAlertDialog sweetAlertDialog =new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText("Are you sure?")
                        .setContentText("You want to Reset All Changes ...!")
                        .setCancelText("No")
                        .setConfirmText("Yes")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog)
                            {
                                sDialog.cancel();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener()
                        {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                Intent intent = new Intent(mContext, Edmonton.class);
                                mContext.startActivity(intent);
                                Kitchener.activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                                Kitchener.activity.finish();

                            }
                        })
                        .show();
                break;
            case 1:
               flyOut(recyclerView,LL_MainMenu);
                Counter = 0;
                break;
            case 2:
                flyOut(LL_EffectsMainMenu,LL_MainMenu);
                Counter = 0;
                break;
            case 3:
                flyOut(Sticker_recycler_view,LL_MainMenu);
                Counter = 0;
                break;
            case 4:
                flyOut(Sticker_recycler_view,LL_MainMenu);
                Counter = 0;
                break;
            case 5:


                imgTextClose.setVisibility(View.GONE);

                flyOut(LL_TextMainLayout,LL_MainMenu);
                Counter = 0;

                break;
            case 6:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(Sticker_recycler_view,LL_TextMainLayout);
                Counter = 5;

                break;
            case 7:
                imgButtonImage.setImageResource(R.drawable.ic_true);
                flyOut(fragment_padding,LL_TextMainLayout);
                Counter = 5;

                break;
        }

    }

  public static void displayAds() {
  }



    /**
     * Live updates come only from the text opacity bar. For example, progress 128 of 255 shows
     * 128*100/255 = 50 "%" (integer division) and sets the bubble alpha to about 0.502. The blend
     * bar is handled on release instead.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBarMargin: {
                txtMarginProgressValue.setText(((progress * 100) / seekBar.getMax()) + "%");
                textbubble.setAlpha(seekBarMargin.getProgress() / (float) seekBar.getMax());
            }

            break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs only for the blend bar. Each release starts a new BlendOpacityImage with the final
     * progress value.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == seekbar) new BlendOpacityImage(seekBar.getProgress()).execute();

    }


    /**
     * Needs stickerView, which findControls sets.
     */
    public static void AddStickers(Bitmap Value)
    {
        stickerView.addSticker(Value);
    }


    /**
     * Callback from BubbleInputDialog. It writes the text into the view handed back, which is
     * textbubble when set through LL_AddText, and makes the bubble frame visible.
     */
    public void onComplete(View v, String bubbleText) {

        ((TextView)v).setText(bubbleText);
        FrameLayoutText.setVisibility(View.VISIBLE);

    }


    private static void AddTextColor(int selectedColor) {
        textbubble.setTextColor(selectedColor);

    }

    /**
     * Opens a color wheel that starts at white. The text color changes on every selection and
     * again on OK. Cancel does nothing, so the last previewed color stays applied.
     */
    private void viewColorPicker() {
        ColorPickerDialogBuilder
                .with(getActivity())
                .setTitle("Border Color")

                .initialColor(Color.parseColor("#ffffff"))
                .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                .density(12)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        AddTextColor(selectedColor);

                    }
                })
                .setPositiveButton("ok", new ColorPickerClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                        AddTextColor(selectedColor);
                        if (allColors != null) {
                            StringBuilder sb = null;
                            for (Integer integer : allColors) {
                                if (integer == null)
                                    continue;
                                if (sb == null)
                                    sb = new StringBuilder("Color List:");
                                sb.append("\r\n#").append(Integer.toHexString(integer).toUpperCase());
                            }

                        }
                    }
                })
                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .showColorEdit(true)
                .setColorEditTextColor(ContextCompat.getColor(getActivity(), android.R.color.holo_blue_bright))
                .build()
                .show();
    }

    /**
     * Fades blendImage on a worker thread and reapplies the current blend with the result. Value
     * is read in onPostExecute, so a blend picked while the task runs receives the faded bitmap.
     */
    private class BlendOpacityImage extends AsyncTask<Object, Integer, String>
    {
        Bitmap bmp;
        int progress;
        /**
         * progress is the blend seek bar value, 0 to 255, used directly as the alpha byte.
         */
        public BlendOpacityImage(int progress) {

            this.progress=progress;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the static dialog that onPostExecute dismisses at the end.
            ShowProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            try {
                // If adjustOpacity throws, the exception is logged and bmp stays unset.
                bmp=adjustOpacity(blendImage,progress);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            switch (Value)
            {
                case "MultiplyBlend":
                    multiplyBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(multiplyBlendFilter);
                    break;
                case "ColorBurnBlend":
                    colorBurnBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(colorBurnBlendFilter);
                    break;
                case "LightenBlend":
                    lightenBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(lightenBlendFilter);
                    break;
                case "ScreenBlend":
                    screenBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(screenBlendFilter);
                    break;
                // This name maps to lightenBlendFilter.
                case "LinearBornBlend":
                    lightenBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(lightenBlendFilter);
                    break;
                case "ColorDodgeBlend":
                    colorDodgeBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(colorDodgeBlendFilter);
                    break;
                case "OverlayBlend":
                    overlayBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(overlayBlendFilter);
                    break;
                case "SoftLightBlend":
                    softLightBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(softLightBlendFilter);
                    break;
                case "ExclusionBlend":
                    exclusionBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(exclusionBlendFilter);
                    break;
                case "SubtractBlend":
                    subtractBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(subtractBlendFilter);
                    break;
                case "ColorBlend":
                    colorBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(colorBlendFilter);
                    break;
                case "DifferenceBlend":
                    differenceBlendFilter.setBitmap(bmp);
                    MainGPUImageView.setFilter(differenceBlendFilter);
                    break;
            }

            progressDialog.dismiss();

        }
    }




    /**
     * Scales every pixel's alpha by opacity/255. DST_IN keeps the existing pixels and multiplies
     * them by the source alpha, and the fill colour has only an alpha byte. For example, opacity
     * 128 gives 0x80000000, and a pixel with alpha 255 ends up near 128. A mutable input is
     * changed in place and returned, so fading it twice compounds the fade. An immutable input is
     * copied to ARGB_8888 first.
     */
    private Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap mutableBitmap = bitmap.isMutable()
                ? bitmap
                :bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);
        // The mask & 0xFF keeps only the low byte, so a value of 256 would become 0. The seek
        // bar's maximum of 255 keeps inputs in range.
        int colour = (opacity & 0xFF) << 24;
        canvas.drawColor(colour, PorterDuff.Mode.DST_IN);
        return mutableBitmap;
    }


    /**
     * Shared by flyOut and flyIn. Each call replaces it, and the end listeners clear whichever
     * animation it holds when they fire.
     */
    private static Animation animation;
    /**
     * Plays the exit animation on the first view. When it ends, that view is hidden and the second
     * view is shown with flyIn. Both views must be non-null and mContext must be set.
     */
    public static void flyOut(final View viewFlyOut, final View viewFlyIn)
    {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_back_fast);
        viewFlyOut.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            public void onAnimationEnd(Animation animation)
            {
                Windsor.animation.setAnimationListener(null);
                viewFlyOut.clearAnimation();
                viewFlyOut.setVisibility(View.GONE);
                // flyIn starts before the view becomes visible, so the entry animation plays as it
                // appears.
                flyIn(viewFlyIn);
                viewFlyIn.setVisibility(View.VISIBLE);
            }

            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Plays the entry animation. At its end the listener is removed and the animation is cleared
     * from the view.
     */
    public static void flyIn(final View viewFlyIn) {
        animation = AnimationUtils.loadAnimation(mContext, R.anim.holder_bottom_fast);
        viewFlyIn.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation animation) {
                Windsor.animation.setAnimationListener(null);
                viewFlyIn.clearAnimation();
            }
            public void onAnimationRepeat(Animation animation) {}
            public void onAnimationStart(Animation animation) {}
        });
    }

    /**
     * Shows dia, runs mergeAndSave off the main thread, then dismisses dia. On success
     * saveImageToSD has already dismissed it once.
     */
    private class SaveImage extends AsyncTask<Object, Integer, String>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected String doInBackground(Object... params) {
            {
                try {

                    mergeAndSave();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            dia.dismiss();
        }
    }



    /**
     * Hides the text close icon, then draws the container's drawing cache onto a blank bitmap the
     * size of the container. It captures the GPU view and merges the two with Saintjerome.merge,
     * then saves the result as a JPEG. If capture is interrupted, the merge is skipped and only
     * the drawing-cache copy is saved.
     */
    public void mergeAndSave() {
        imgTextClose.setVisibility(View.GONE);
        // create blank bitmap of original background size
        Bitmap backBitmap = Bitmap.createBitmap(drawing_view_container.getWidth(), drawing_view_container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(backBitmap);

        canvas.drawBitmap(drawing_view_container.getDrawingCache(), 0f, 0f, null);

        Bitmap editBitmap = null;
        try {
            editBitmap = MainGPUImageView.capture();
            backBitmap = Saintjerome.merge(backBitmap,editBitmap);

        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Produces names such as photox_2345678.jpg. If the same number comes up again, the name
        // is reused and the write replaces that file's contents.
        String random = "photox_"+generateRandomName(1000000, 5000000)+".jpg";
        saveImageToSD(backBitmap, random, Bitmap.CompressFormat.JPEG);

        Log.i("TAG", "Image Created");
    }

    /**
     * Returns a value between minimum and maximum, both inclusive. With 1000000 and 5000000 the
     * range is 4000001, nextInt gives 0 to 4000000, and adding the minimum gives 1000000 to
     * 5000000.
     */
    private int generateRandomName(int minimum, int maximum) {

        Random rn = new Random();
        int range = maximum - minimum + 1;
        return rn.nextInt(range) + minimum;

    }


    /**
     * Instance counterpart of ShowProgress. It builds from getActivity() and stores the dialog in
     * dia for SaveImage.
     */
    public void showProgress() {
        dia = new ProgressDialog(getActivity());
        dia.setMessage("Loading ...");
        dia.setIndeterminate(false);
        dia.setCancelable(false);
        dia.setCanceledOnTouchOutside(false);
        dia.show();

    }


    /**
     * Writes the bitmap under external storage in CIDPFrame/Gallery, opens Montreal with that
     * path, and registers the file in MediaStore. On success it returns the file path. If the file
     * can't be written, or a NullPointerException or ParseException is caught, it returns "".
     * Nothing then opens or is registered.
     */
    public String saveImageToSD(Bitmap croppedImage, String imageName, Bitmap.CompressFormat fileFormat) {
        try {

            File FinalFile;
            String path = Environment.getExternalStorageDirectory().toString();
            ByteArrayOutputStream baosFULL = new ByteArrayOutputStream();
            // The whole image is compressed into memory at quality 100 before any file is touched.
            croppedImage.compress(fileFormat, 100,
                    baosFULL);
            byte[] FULLbyteArray = baosFULL.toByteArray();
            File folder = new File(path + "/CIDPFrame/Gallery/");
            // The mkdirs result is not checked. If the folder cannot be made, opening the stream
            // below fails and the method returns "".
            if (!folder.exists()) {
                folder.mkdirs();
            }
            FinalFile = new File(folder, imageName);


            try {
                // Returns false when the file already exists. An IOException here is only logged,
                // and opening the stream decides whether writing goes ahead.
                FinalFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            FileOutputStream mFullImagefos = null;
            try {
                mFullImagefos = new FileOutputStream(FinalFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return "";
            }
            try {
                mFullImagefos.write(FULLbyteArray);
                mFullImagefos.close();
                Log.e("Success", "Final Image Saved - " + imageName);

            } catch (IOException e) {
                e.printStackTrace();
                try {
                    mFullImagefos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                return "";
            }
            // Closes the save dialog before the next screen opens.
            if (dia.isShowing()) {
                dia.dismiss();
            }
            {
                // FinalBitmap is set before Montreal starts, and the full file path goes along as
                // the FinalURI extra.
                Saintjerome.FinalBitmap = croppedImage;
                Intent i = new Intent(getActivity(), Montreal.class);
                i.putExtra("FinalURI", path + "/CIDPFrame/Gallery/" + imageName);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
            // Builds the MediaStore row: title, display name and description all use the file
            // name, and DATE_ADDED is in seconds (milliseconds / 1000).
            ContentValues content = new ContentValues();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            Date convertedDate = dateFormat.parse("04/05/2010");
            SimpleDateFormat sdf = new SimpleDateFormat("MMMM dd, yyyy");
            String Date = sdf.format(convertedDate);
            content.put(MediaStore.Images.Media.TITLE, imageName);
            content.put(MediaStore.Images.Media.DISPLAY_NAME, imageName);
            content.put(MediaStore.Images.Media.DESCRIPTION, imageName);
            content.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
            content.put(MediaStore.Images.Media.DATE_TAKEN, "");
            content.put(MediaStore.Images.ImageColumns.DATE_MODIFIED, "");
            content.put(MediaStore.Images.Media.MIME_TYPE,
                    "image/*");
            content.put(MediaStore.Images.ImageColumns.ORIENTATION, 0);
            File parent = FinalFile.getParentFile();
            String parentPath = parent.toString().toLowerCase();
            String name = parent.getName().toLowerCase();
            // The bucket is derived from the lower-cased parent folder. For
            // ".../CIDPFrame/Gallery" the id is the hash of ".../cidpframe/gallery" and the
            // display name is "gallery".
            content.put(MediaStore.Images.ImageColumns.BUCKET_ID, parentPath.hashCode());
            content.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, name);
            content.put(MediaStore.Images.Media.SIZE, FinalFile.length());
            content.put(MediaStore.Images.Media.DATA, FinalFile.getAbsolutePath());
            // The activity in Kitchener.activity is finished before the insert, which still uses
            // this fragment's getActivity() content resolver.
            Kitchener.activity.finish();
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, content);
            return FinalFile.getPath();
        } catch (NullPointerException e) {
            // Any null along the way ends up here and yields "".
            Log.e("error", "SAve to disk");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }
}
