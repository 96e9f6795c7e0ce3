package com.fendarex.areacal.AdClass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob interstitial shown between screens. It is preloaded once and kept in a static field;
 * when it is not loaded, navigation goes ahead without it.
 */
public class ANAMInterstitial {

    // Set once an interstitial has been shown.
    public static boolean RequestFlag = false;

    private static InterstitialAd interstitialAd;

    public static void loadANAMInterstitialAdLoaded(Activity activity, Context context, Class<?> next, String finish) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(CommonUtilities.AM_INTERSTITIAL);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("AmInterstitial", "" + errorCode);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the preloaded interstitial and opens next when it is closed, or opens next at once
     * when none is loaded. The calling activity is finished when finish is "True".
     */
    public static void loadANAMInterstitialAd(final Activity activity, final Context context, final Class<?> next, final String finish) {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    openNext(activity, context, next, finish);
                }
            });
            interstitialAd.show();
            RequestFlag = true;
        } else {
            openNext(activity, context, next, finish);
        }
    }

    private static void openNext(Activity activity, Context context, Class<?> next, String finish) {
        context.startActivity(new Intent(context, next));
        if ("True".equals(finish)) {
            activity.finish();
        }
    }
}
