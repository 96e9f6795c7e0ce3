package com.fendarex.areacal.AdClass;

/**
 * Ad unit ids and app keys of the ad networks. These are placeholders (AdMob's public test ids);
 * the real ones go here before release.
 */
public class CommonUtilities {
    // StartApp app id
    public static String startAppKey = "000000000";

    // Facebook Audience Network placements
    public static String BG_Native_KEY = "000000000000000_000000000000001";
    public static String SM_Native_KEY = "000000000000000_000000000000002";

    // AdMob ad units
    public static String AM_BANNER = "ca-app-pub-3940256099942544/6300978111";
    public static String AM_INTERSTITIAL = "ca-app-pub-3940256099942544/1033173712";
    public static String AM_NATIVE_BIG_HOME = "ca-app-pub-3940256099942544/2247696110";
}
