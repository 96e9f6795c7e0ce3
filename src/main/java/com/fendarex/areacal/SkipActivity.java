/*
 * Routes at start-up by the stored login flag. A value of 1, written after a successful login,
 * opens StartActivity; any other value opens the login screen.
 */
package com.fendarex.areacal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.activity.StartActivity;
import com.fendarex.areacal.activity.login;

/**
 * Start-up gate opened by the splash: skips login once a login has succeeded.
 */
public class SkipActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (HelperSharedPreferences.GetLoginOnce() == 1) {
            startActivity(new Intent(SkipActivity.this, StartActivity.class));
        } else {
            startActivity(new Intent(SkipActivity.this, login.class));
        }
        // Finishing removes this gate from the back stack, so Back never returns to it.
        finish();
    }
}
