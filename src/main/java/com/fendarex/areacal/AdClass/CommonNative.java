/*
 * Builds a Facebook native ad for a placement key. When the ad loads, it replaces whatever the
 * container holds with the ad, rendered as a 300-pixel-high native view. Load errors are only
 * logged, so the container keeps its earlier content.
 */
package com.fendarex.areacal.AdClass;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

/**
 * Requests a Facebook native ad (large unless a subclass gives another key) and shows it in the given container once it has loaded.
 */
public class CommonNative {

    public CommonNative(Activity activity, FrameLayout container) {
        this(activity, container, CommonUtilities.BG_Native_KEY);
    }

    /**
     * Protected so a subclass can pass another placement key; the rendering below ignores the key,
     * so every placement gets the same HEIGHT_300 layout.
     */
    protected CommonNative(final Activity activity, final FrameLayout container, String key) {
        final NativeAd nativeAd = new NativeAd(activity, key);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("FbNative", adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.removeAllViews();
                container.addView(NativeAdView.render(activity, nativeAd, NativeAdView.Type.HEIGHT_300));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous, and the listener must already be set for onAdLoaded to reach
        // the container.
        nativeAd.loadAd();
    }
}
