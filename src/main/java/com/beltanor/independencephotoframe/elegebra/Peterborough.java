package com.beltanor.independencephotoframe.elegebra;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

/**
 * Keeps the current activity and loads a Facebook interstitial on it that shows itself once loaded.
 */
public class Peterborough {

    static Activity activity;
    static com.facebook.ads.InterstitialAd interstitialAd;

    public Peterborough(Activity activity) {
        Peterborough.activity = activity;
    }

    public static void loadADAudiounce() {
        if (activity == null) return;
        interstitialAd = new com.facebook.ads.InterstitialAd(activity, Saintjerome.BG_Intertitial_KEY);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        interstitialAd.loadAd();
    }
}
