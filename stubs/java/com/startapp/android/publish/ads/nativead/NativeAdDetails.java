// Stand-in for the StartApp SDK's NativeAdDetails: one loaded native ad's assets.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    String getDescription();

    String getPackacgeName();

    void sendImpression(Context context);
}
