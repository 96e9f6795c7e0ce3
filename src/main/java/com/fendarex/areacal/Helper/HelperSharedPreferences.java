/*
 * Reads and writes a signed-in email and a once-logged-in flag in the private "MySettings"
 * preferences file through static methods. The static context must be assigned before any call,
 * since each method reopens the file from it. Every write uses commit, so the change is on disk
 * when the method returns.
 */
package com.fendarex.areacal.Helper;

import android.content.Context;
import android.content.SharedPreferences;

public class HelperSharedPreferences
{

    /**
     * Shared by all methods and null until a caller assigns it; any method used before that throws
     * a NullPointerException.
     */
    public  static Context context=null;

    private static String sharedPreferencesName = "MySettings";

    /**
     * Removes every key in the "MySettings" file, including the stored email and login flag.
     */
    public static void ClearPreferences()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        sharedPreferences.edit().clear().commit();

    }

    public static void SetLoginDetail(String email,String Password)
    {
        // Only the email is kept: the password is never written in plain text, and one stored
        // before is removed.
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("EmailID",email).commit();
        sharedPreferences.edit().remove("Password").commit();

    }

    public static void SetEmailID(String email)
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Same write as the email step of SetLoginDetail, without touching any stored password.
        sharedPreferences.edit().putString("EmailID",email).commit();

    }

    public static String GetEmailID()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return sharedPreferences.getString("EmailID","");

    }

    public static String GetPassword()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Returns "" when the key is absent, as it is after SetLoginDetail or ClearPreferences.
        return sharedPreferences.getString("Password","");

    }

    public static void SetLoginOnce()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        // Stored as the int 1; GetLoginOnce returns 0 until then, so callers can test for 1.
        sharedPreferences.edit().putInt("LogedinOnce",1).commit();

    }

    public static int GetLoginOnce()
    {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        return  sharedPreferences.getInt("LogedinOnce",0);

    }



}
