/*
 * Shows the splash layout with a progress bar, then after 500 ms starts SkipActivity and finishes,
 * so back navigation does not return here. Meanwhile it gives HelperSharedPreferences a context,
 * starts the token refresh helper and stores the device's Android ID in the Helper singleton.
 */
package com.fendarex.areacal.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;

import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.Helper.HelperTokenRefresh;
import com.fendarex.areacal.R;
import com.fendarex.areacal.SkipActivity;

/**
 * The splash screen for app
 */
public class splash extends AppCompatActivity {

    private static int time_out = 3000; //3 seconds
    ConnectionDetector cd;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The delay is the literal 500 ms passed below; the runnable runs on the main thread once
        // it has elapsed.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                Intent i = new Intent(splash.this, SkipActivity.class);
                startActivity(i);

                finish();
            }
        }, 500);
        cd = new ConnectionDetector(this);
        // The shared context is assigned before HelperTokenRefresh is started on the next line.
        HelperSharedPreferences.context = getBaseContext();

        HelperTokenRefresh.getInstance().Start();
        // Settings.Secure.ANDROID_ID gives an identifier for the device and user, stored for use
        // elsewhere through Helper.
        Helper.getInstance().DeviceID = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        ProgressBar progressBarStatus = findViewById(R.id.Progress_status_text);
        progressBarStatus.setVisibility(View.VISIBLE);
    }
}
