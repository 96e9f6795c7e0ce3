/*
 * Keeps one shared Helper whose public fields carry state between screens, such as the chosen
 * saved-shape name, map zoom, markers and area. It also provides small helpers for toasts, a
 * blocking progress dialog, email and mobile checks, Base64 PNG conversion and great-circle
 * distance. Every caller shares the same fields, so a value one screen writes stays until another
 * screen overwrites it.
 */
package com.fendarex.areacal.Helper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.util.Base64;
import android.util.Patterns;
import android.widget.Toast;

import com.fendarex.areacal.CommanUtility.AllKeyStore;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Values the screens hand each other, and small shared utilities.
 */
public class Helper {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static Helper ourInstance = new Helper();

    public String DeviceID;
    public float zoomLeve;
    public ArrayList<Marker> markersList = new ArrayList<>();
    public double Area;
    /**
     * Starts empty rather than null; a tap in the saved list writes a name here.
     */
    public String areaName = "";
    public LatLng selectedPoint;
    public String markerImg;
    public Path path;

    public static Helper getInstance() {
        return ourInstance;
    }

    private Helper() {
    }

    public void ShowMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public ProgressDialog InitialiseDialog(Activity activity) {
        ProgressDialog pd = new ProgressDialog(activity);
        pd.setMessage("Please wait...");
        // Not cancelable, so the caller has to dismiss it itself.
        pd.setCancelable(false);
        return pd;
    }

    public boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // Digits only, 10 to 13 of them, with an optional leading +
    public boolean isValidMobile(String mobile) {
        // The whole string must match: "+919876543210" (12 digits) passes, "98765-4321" fails on
        // the hyphen, and 9 or 14 digits fail the length.
        return mobile != null && mobile.matches("\\+?[0-9]{10,13}");
    }

    public String BitMapToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality of 100 changes nothing; the text this returns decodes
        // again through StringToBitMap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap StringToBitMap(String encoded) {
        try {
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception ex) {
            return null;
        }
    }

    // Great-circle distance in metres (haversine, earth radius 6371000 m)
    public double getDistance(LatLng from, LatLng to) {
        double lat1 = Math.toRadians(from.latitude);
        double lat2 = Math.toRadians(to.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(to.longitude - from.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Example: two points one degree of latitude apart on the same meridian give a dLat of
        // about 0.017453 rad, an a of about 0.0000762 and a result of about 111195 m.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public void RateMe(Activity activity) {
        AllKeyStore.RatingDialog(activity);
    }
}
