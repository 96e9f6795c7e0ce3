// Stand-in for the StartApp SDK's StartAppSDK: initialisation only remembers that it happened.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    private static boolean initialized;

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAds) {
        initialized = true;
    }
}
