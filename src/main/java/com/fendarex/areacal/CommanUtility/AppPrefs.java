/*
 * Wraps one private SharedPreferences file, named by USER_PREFS, with getters and setters over a
 * set of string keys. The constructor opens the file and creates one editor, which every setter
 * reuses. Each setter writes through commit, so the value is on disk before the setter returns.
 * Getters read straight from the file. String values default to the empty string when never set,
 * and the first-launch flag defaults to true.
 */
package com.fendarex.areacal.CommanUtility;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private static final String PREF_NAME = "androidhive-welcome";
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    /**
     * This is the stored file's name. Changing it starts from an empty file, so values saved under
     * the old name are no longer read.
     */
    public static final String USER_PREFS = "USER PREFS";
    /**
     * Opened once in the constructor and shared by all getters; prefEditor is its single editor.
     */
    public SharedPreferences appSharedPref;
    public SharedPreferences.Editor prefEditor;
    /**
     * Only this app can read the file.
     */
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;
    /**
     * The key strings from here on are public, mutable instance fields, and each getter and setter
     * pair reads its key from them at call time. Changing a key's text makes values saved under
     * the old text unreachable through that pair.
     */
    public String setIsPermission ="setIsPermission";
    /**
     * isRatingDialog keeps its key "true"; isTutorialDialog has its own, so the two flags are kept
     * apart.
     */
    public String isRatingDialog ="true";
    public String isTutorialDialog ="isTutorialDialog";
    /**
     * This key is read by both getBIT128 and getText.
     */
    public String BIT128 ="BIT128";
    public String BokehURL ="BokehURL";
    public String PhotoEffectURL ="PhotoEffectURL";
    public String PhotoFilterURL ="PhotoFilterURL";
    public String ColorSplashURL ="ColorSplashURL";
    public String PipId ="PipId";
    public String DownloadURL ="DownloadURL";
    public String FileName ="FileName";
    public String LightLikesURL ="LightLikesURL";
    public String LensFlairURL ="LensFlairURL";
    public String CreativeURL ="CreativeURL";
    public String ShimmerURL ="ShimmerURL";
    public String DownloadCNT ="DownloadCNT";
    public String CategoryName ="CategoryName";
    public String TypoURL ="TypoURL";
    public String LovePhoto ="LovePhoto";
    public String FrameType ="FrameType";
    public String FrameName ="FrameName";
    /**
     * Package-private, unlike the other keys, but used the same way by getPipName and setPipName.
     */
    String PipName ="PipName";
    public String isFirstTimeLoading ="isFirstTimeLoading";
    public String WaterURL ="WaterURL";
    public String currentNoOfImages ="currentNoOfImages";

    /**
     * _ctx is not kept. Only the private-mode file and its editor are stored.
     */
    public AppPrefs(Context _ctx) {
        appSharedPref = _ctx.getSharedPreferences(USER_PREFS, PRIVATE_MODE);
        prefEditor = appSharedPref.edit();
    }

    /**
     * Stored as a boolean, unlike the string values below. It is committed synchronously, and the
     * commit result is ignored.
     */
    public void setFirstTimeLaunch(boolean isFirstTime) {
        prefEditor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        prefEditor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Returns true until setFirstTimeLaunch(false) has been stored, so a fresh install reports
        // a first launch.
        return appSharedPref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }




    public String getIsPermission() {
        // An empty string means no value has been stored yet.
        return appSharedPref.getString(setIsPermission,"");
    }
    /**
     * Stores the given text under the setIsPermission key. commit blocks until the write is done.
     */
    public void setIsPermission(String categoryName) {
        prefEditor.putString(setIsPermission,categoryName).commit();
    }

    /**
     * The value is kept as text, so callers must parse any count themselves; it is "" when unset.
     */
    public String getcurrentNoOfImages() {
        return appSharedPref.getString(currentNoOfImages,"");
    }
    public void setcurrentNoOfImages(String categoryName) {
        prefEditor.putString(currentNoOfImages,categoryName).commit();
    }

    public String getWaterURL() {
        return appSharedPref.getString(WaterURL,"");
    }
    public void setWaterURL(String categoryName) {
        prefEditor.putString(WaterURL,categoryName).commit();
    }

    public String getFrameType() {
        return appSharedPref.getString(FrameType,"");
    }
    public void setFrameType(String categoryName) {
        prefEditor.putString(FrameType,categoryName).commit();
    }
    public String getFrameName() {
        return appSharedPref.getString(FrameName,"");
    }
    public void setFrameName(String categoryName) {
        prefEditor.putString(FrameName,categoryName).commit();
    }

    public String getLovePhoto() {
        return appSharedPref.getString(LovePhoto,"");
    }
    public void setLovePhoto(String categoryName) {
        prefEditor.putString(LovePhoto,categoryName).commit();
    }

    public String getShimmerURL() {
        return appSharedPref.getString(ShimmerURL,"");
    }
    public void setShimmerURL(String categoryName) {
        prefEditor.putString(ShimmerURL,categoryName).commit();
    }


    /**
     * Like currentNoOfImages, this count is stored as a string and read back as "" if never set.
     */
    public String getDownloadCNT() {
        return appSharedPref.getString(DownloadCNT,"");
    }
    public void setDownloadCNT(String categoryName) {
        prefEditor.putString(DownloadCNT,categoryName).commit();
    }
    public String getCategoryName() {
        return appSharedPref.getString(CategoryName,"");
    }
    public void setCategoryName(String categoryName) {
        prefEditor.putString(CategoryName,categoryName).commit();
    }

    public String getTypoURL() {
        return appSharedPref.getString(TypoURL,"");
    }
    public void setTypoURL(String categoryName) {
        prefEditor.putString(TypoURL,categoryName).commit();
    }

    public String getColorSplashURL() {
        return appSharedPref.getString(ColorSplashURL,"");
    }
    public void setColorSplashURL(String categoryName) {
        prefEditor.putString(ColorSplashURL,categoryName).commit();
    }



    public String getPipId() {
        return appSharedPref.getString(PipId,"");
    }
    public void setPipId(String categoryName) {
        prefEditor.putString(PipId,categoryName).commit();
    }
    public String getLightLikesURL() {
        return appSharedPref.getString(LightLikesURL,"");
    }
    public void setLightLikesURL(String LightLikesURLs) {
        prefEditor.putString(LightLikesURL,LightLikesURLs).commit();
    }
    public String getLensFlairURL() {
        return appSharedPref.getString(LensFlairURL,"");
    }
    public void setLensFlairURL(String LensFlairURLs) {
        prefEditor.putString(LensFlairURL,LensFlairURLs).commit();
    }

    public String getCreativeURL() {
        return appSharedPref.getString(CreativeURL,"");
    }
    /**
     * Whatever the parameter is named, the value goes to the CreativeURL key.
     */
    public void setCreativeURL(String LensFlairURLs) {
        prefEditor.putString(CreativeURL,LensFlairURLs).commit();
    }
    public String getPhotoFilterURL() {
        return appSharedPref.getString(PhotoFilterURL,"");
    }
    public void setPhotoFilterURL(String PhotoFilterURLs) {
        prefEditor.putString(PhotoFilterURL,PhotoFilterURLs).commit();
    }
    public String getBokehURL() {
        return appSharedPref.getString(BokehURL,"");
    }
    public void setBokehURL(String BokehURLs) {
        prefEditor.putString(BokehURL,BokehURLs).commit();
    }
    public String getPhotoEffectURL() {
        return appSharedPref.getString(PhotoEffectURL,"");
    }
    public void setPhotoEffectURL(String PhotoEffectURLs) {
        prefEditor.putString(PhotoEffectURL,PhotoEffectURLs).commit();
    }



    public String getBIT128() {
        return appSharedPref.getString(BIT128,"");
    }
    public void setBIT128(String bit128) {
        // This is the same stored value that getBIT128 and getText later return.
        prefEditor.putString(BIT128,bit128).commit();
    }

    public String getDownloadURL() {
        return appSharedPref.getString(DownloadURL,"");
    }
    public void setDownloadURL(String downloadurl) {
        prefEditor.putString(DownloadURL,downloadurl).commit();
    }
    /**
     * Returns the BIT128 value, identical to getBIT128.
     */
    public String getText() {
        return appSharedPref.getString(BIT128,"");
    }
    public String getFileName() {
        return appSharedPref.getString(FileName,"");
    }
    public void setFileName(String FileNames) {
        prefEditor.putString(FileName,FileNames).commit();
    }


    public String getIsFirstTimeLoading() {
        return appSharedPref.getString(isFirstTimeLoading,"");
    }
    /**
     * The flag is a string, not a boolean. Callers compare text, and get "" before the first set.
     */
    public void setIsFirstTimeLoading(String FileNames) {
        prefEditor.putString(isFirstTimeLoading,FileNames).commit();
    }


    public String getisRatingDialog() {
        // Returns "" until setisRatingDialog has stored a value.
        return appSharedPref.getString(isRatingDialog,"");
    }
    public void setisRatingDialog(String ratingdialog) {
        prefEditor.putString(isRatingDialog,ratingdialog).commit();
    }
    public String getisTutorialDialog() {
        return appSharedPref.getString(isTutorialDialog,"");
    }
    public void setisTutorialDialog(String tutorialdialog) {
        prefEditor.putString(isTutorialDialog,tutorialdialog).commit();
    }
    public String getPipName() {
        return appSharedPref.getString(PipName,"");
    }
    public void setPipName(String categoryName) {
        prefEditor.putString(PipName,categoryName).commit();
    }
}
