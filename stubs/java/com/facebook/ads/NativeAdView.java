// Stand-in for Facebook Audience Network's NativeAdView: renders a native ad into a view; since
// no ad is ever filled, the view it returns is empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeAdView {
    public enum Type {
        HEIGHT_300
    }

    private NativeAdView() {
    }

    public static View render(Context context, NativeAd nativeAd, Type type) {
        return new FrameLayout(context);
    }
}
