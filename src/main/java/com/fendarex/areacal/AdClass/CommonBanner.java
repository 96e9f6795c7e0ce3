package com.fendarex.areacal.AdClass;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Requests an AdMob banner and adds it to the given container only once one has loaded, so the
 * container stays empty when there is no ad.
 */
public class CommonBanner {

    public CommonBanner(Activity activity, final LinearLayout container) {
        final AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(CommonUtilities.AM_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                container.removeAllViews();
                container.addView(adView);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }
}
