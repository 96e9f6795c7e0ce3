package com.fendarex.areacal.AdClass;

import android.app.Activity;
import android.widget.FrameLayout;

/**
 * Requests a small Facebook native ad and shows it in the given container once it has loaded.
 */
public class SmallNativeCommon extends CommonNative {

    public SmallNativeCommon(Activity activity, FrameLayout container) {
        super(activity, container, CommonUtilities.SM_Native_KEY);
    }
}
