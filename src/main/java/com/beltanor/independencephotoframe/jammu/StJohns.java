/*
 * Builds the home screen: five image buttons, a four-column grid of app entries read live from the
 * Firebase "apps" node, and an intro animation. setupControls hides the grid and feature row,
 * registers the database listener and schedules the icon slide-up two seconds later.
 * onAnimationEnd then reveals both views and keeps the grid fading out and back in. onClick routes
 * each button to a fragment, an activity or a static helper. onDestroyView unregisters the
 * listener that setupControls added, and the Facebook ad callbacks at the end take no action.
 */
package com.beltanor.independencephotoframe.jammu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.beltanor.independencephotoframe.R;
import com.beltanor.independencephotoframe.alphas.POJO;
import com.beltanor.independencephotoframe.asd.AdAdapter;
import com.beltanor.independencephotoframe.bermuda.Levis.Abbotsford;
import com.beltanor.independencephotoframe.bermuda.Whitby;
import com.beltanor.independencephotoframe.elegebra.Peterborough;
import com.beltanor.independencephotoframe.elegebra.PrinceGeorge;
import com.beltanor.independencephotoframe.elegebra.Saintjerome;
import com.beltanor.independencephotoframe.kite.Edmonton;
import com.beltanor.independencephotoframe.kite.Ottawa;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The fragment is its own click, animation and Facebook ad listener, so the overridden callbacks
 * below serve all three roles.
 */
public class StJohns extends Fragment implements View.OnClickListener, AdListener, Animation.AnimationListener {

    private RecyclerView rvApps;
    /**
     * Replaced by the snapshot value in onDataChange, so clearing it only empties the previous
     * list; the adapter never sees this list.
     */
    private ArrayList<POJO> dataList = new ArrayList<>();
    /**
     * Shared by reference with adp, so it is cleared and refilled in place rather than reassigned;
     * assigning a new list would leave the adapter drawing the old one.
     */
    private ArrayList<HashMap<String, String>> allData = new ArrayList<>();
    private AdAdapter adp;
    /**
     * Kept so that onDestroyView can unregister this exact listener instance.
     */
    private ValueEventListener appsListener;
    AdView adView;
    NativeExpressAdView nativeAdView;
    ImageView menu_photoFrame, menu_Gradient, menu_add, menu_MyWork, privacy;

    // Initializing controls
    private ImageView ivIcon;
    /**
     * All three share this fragment as their listener, and onAnimationEnd tells them apart by
     * object identity.
     */
    private Animation animSlideUp, animFadein, animFadeOut;
    private LinearLayout featureLinear;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_1, container, false);
        FindControl(view);
        setupControls(view);
        FacebookSdk.sdkInitialize(getActivity());
        AppEventsLogger.activateApp(getActivity());
        // Registers the id held in Saintjerome.TestDeviceFB with the Facebook Audience Network
        // settings before Peterborough.loadADAudiounce is called.
        AdSettings.addTestDevice(Saintjerome.TestDeviceFB);//TestDeviceFB
        Peterborough.loadADAudiounce();
        return view;
    }


    /**
     * Binds the five menu buttons to onClick, which tells them apart by view id; each id must
     * exist in fragment_main_1 or the setOnClickListener calls throw.
     */
    private void FindControl(View view) {
        menu_Gradient = (ImageView) view.findViewById(R.id.menu_Gradient);
        menu_add = (ImageView) view.findViewById(R.id.menu_add);
        menu_photoFrame = (ImageView) view.findViewById(R.id.menu_photoFrame);
        menu_MyWork = (ImageView) view.findViewById(R.id.menu_MyWork);
        privacy = (ImageView) view.findViewById(R.id.privacy);

        menu_Gradient.setOnClickListener(this);
        menu_add.setOnClickListener(this);
        menu_photoFrame.setOnClickListener(this);
        menu_MyWork.setOnClickListener(this);
        privacy.setOnClickListener(this);
    }

    /*Initializing method from onCreateView*/
    public void setupControls(View view) {

        rvApps = (RecyclerView) view.findViewById(R.id.recycler_view);
        featureLinear = (LinearLayout) view.findViewById(R.id.featureLinear);

        // Both views stay hidden until the icon slide-up ends, when onAnimationEnd makes them
        // visible.
        rvApps.setVisibility(View.INVISIBLE);
        featureLinear.setVisibility(View.INVISIBLE);

        ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.splash_app_icon_anim);
        animFadein = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        animFadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);

        //Initialize recycler view
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        // Four columns, so the app entries fill rows of four.
        rvApps.setLayoutManager(mLayoutManager);

        //Set adapter of recycler view
        adp = new AdAdapter(getActivity(), allData);
        rvApps.setAdapter(adp);

        //Set animation listener
        animSlideUp.setAnimationListener(this);
        animFadein.setAnimationListener(this);
        animFadeOut.setAnimationListener(this);

        // A final array lets the anonymous listener reassign slot 0 for each entry; only that slot
        // is ever written.
        final HashMap<String, String>[] singleMap = new HashMap[10];

        // addValueEventListener fires once with the current value and again on every change. The
        // grid is rebuilt each time for as long as the listener stays registered, that is until
        // onDestroyView removes it.
        appsListener = FirebaseDatabase.getInstance().getReference().child("apps").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                //Clear previous list
                dataList.clear();
                allData.clear();

                //Get new data from firebase
                dataList = (ArrayList<POJO>) dataSnapshot.getValue();

                //Restructure data
                for (int i = 0; i < dataList.size(); i++) {
                    // A list stored under "apps" comes back from getValue as a list of string
                    // maps, so each element is cast to a map. Adding at index i appends, because
                    // allData was just cleared: three entries land at 0, 1 and 2.
                    singleMap[0] = (HashMap<String, String>) dataList.get(i);
                    allData.add(i, singleMap[0]);
                }
                // Redraws the whole grid, since any entry may have changed.
                adp.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // On a read error the grid keeps whatever it last showed.
                Log.e("TAG", "Failed to read value.", databaseError.toException());
            }
        });

        //Start animation
        animateAppIcon();
    }

    @Override
    public void onDestroyView() {
        // Each new view adds its own listener, so this view's one is removed with it.
        FirebaseDatabase.getInstance().getReference().child("apps").removeEventListener(appsListener);
        super.onDestroyView();
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // The slide-up has finished, so both views are shown and faded in together using the one
        // fade-in instance.
        if (animation == animSlideUp) {
            featureLinear.setVisibility(View.VISIBLE);
            rvApps.setVisibility(View.VISIBLE);
            featureLinear.startAnimation(animFadein);
            rvApps.startAnimation(animFadein);
        } else if (animation == animFadeOut) {
            rvApps.clearAnimation();
            rvApps.startAnimation(animFadein);
        } else if (animation == animFadein) {
            rvApps.clearAnimation();
            featureLinear.clearAnimation();
            rvApps.startAnimation(animFadeOut);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    // Start zip animation with handler delay
    private void animateAppIcon() {
        // The Handler is created on the thread that runs onCreateView, so the slide-up starts
        // there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ivIcon.startAnimation(animSlideUp);
            }
        }, 2000);
    }

    @Override
    public void onClick(View v) {
        FragmentManager frgManager = getFragmentManager();
        switch (v.getId()) {

            case R.id.menu_photoFrame:
                // Replaces the content of MainContainer with the frame grid and adds the change to
                // the back stack, so Back returns here.
                Fragment fragment = new Waterloo();
                frgManager.beginTransaction()
                        .replace(R.id.MainContainer, fragment).addToBackStack(null)
                        .commit();
                break;
            case R.id.menu_Gradient:
                // Cat and counter are set before pickFromGallery is called; this path uses Cat 2.
                Edmonton.Cat = 2;
                Edmonton.counter = 1;
                Edmonton.pickFromGallery();
                break;
            case R.id.menu_add:
                // If any of the four Abbotsford lists holds entries, Whitby is opened with the
                // "Exit Dialog" extra and the activity held in Edmonton.activity is finished.
                // Otherwise Saintjerome.moreApps handles the tap.
                if (Abbotsford.allAppsArrayList.size() != 0 ||
                        Abbotsford.withBannersArrayList.size() != 0 ||
                        Abbotsford.commonAllAppsArrayList.size() != 0 ||
                        Abbotsford.withoutBannersArrayList.size() != 0) {
                    Intent intent = new Intent(getActivity(), Whitby.class);
                    intent.putExtra("Exit Dialog", "OnClick");
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    Edmonton.activity.finish();
                } else {
                    Saintjerome.moreApps(getActivity());
                }

                break;

            case R.id.menu_MyWork:
                // Finishes the activity held in Edmonton, then starts Ottawa with the same slide
                // transition that menu_add uses.
                Edmonton.activity.finish();
                Intent i = new Intent(getActivity(), Ottawa.class);
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;

            case R.id.privacy:
                PrinceGeorge connectionDetector = new PrinceGeorge(getActivity());
                // The policy page opens in an external viewer through ACTION_VIEW only when
                // PrinceGeorge reports a connection; otherwise a long toast asks the user to check
                // it.
                if (connectionDetector.isConnectingToInternet()) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://privacy-policy.example/2018/08/independence-day-photo-editor-2018.html"));
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(getActivity(), "Please check Internet!!",
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }



    /**
     * None of the four Facebook ad callbacks takes any action.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Ad error callback
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Ad loaded callback
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Ad clicked callback
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Ad impression logged callback
    }
}
