// Stand-in for Google Mobile Ads (AdMob) InterstitialAd: never loads; every loadAd answers
// "no ad" through the listener's onAdFailedToLoad, posted on the main looper.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        AdRequest.noFill(adListener);
    }

    public boolean isLoaded() {
        return false;
    }

    // Nothing is ever loaded, so there is nothing to show.
    public void show() {
    }
}
