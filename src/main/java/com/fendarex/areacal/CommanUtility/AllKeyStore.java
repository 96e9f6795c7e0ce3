/*
 * Static helpers that open store pages through ACTION_VIEW intents: a developer listing and this
 * app's own details page, which is built from its package name.
 */
package com.fendarex.areacal.CommanUtility;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AllKeyStore {
    public static int id = 0;

    public static String MORE_APPS = "https://play.google.com/store/apps/developer?id=Example+Developer";

    public static void MoreApps(Activity activity) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_APPS));
        activity.startActivity(browserIntent);
    }

    public static void RatingDialog(Activity activity) {
        // This uses the market scheme, so startActivity throws ActivityNotFoundException when
        // nothing installed can handle it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        activity.startActivity(intent);
    }

}
