/*
 * Eagerly creates one shared instance, returned by getInstance, holding an ad flag and context.
 */
package com.fendarex.areacal.Helper;

public class AdHelper {
    private static AdHelper ourInstance = new AdHelper();
    private  boolean showAd =true;

    private  android.content.Context context;



    public static AdHelper getInstance() {

        return ourInstance;
    }


}
