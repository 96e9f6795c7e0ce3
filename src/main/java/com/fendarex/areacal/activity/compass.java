/*
 * Rotates a compass image to follow the device heading from the orientation sensor and shows that
 * heading in degrees. onCreate checks once whether the device reports a compass and stores the
 * answer in hasCompass. That flag decides whether onResume and onPause register and unregister the
 * listener, and whether onSensorChanged does any work. Each sensor event animates the image from
 * the angle in currentDegree to the negated new heading, then stores that angle for the next
 * event.
 */
package com.fendarex.areacal.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class compass extends AppCompatActivity implements SensorEventListener {

    TextView tvHeading;
    private SensorManager mSensorManager;
    /**
     * Angle the image was last turned to, used as the start of the next animation; it begins at 0.
     */
    private float currentDegree = 0;
    boolean hasCompass = true;
    private ImageView image;
    ConnectionDetector cd;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_compass);
        cd = new ConnectionDetector(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(compass.this,home.class);
                startActivity(intent);
            }
        });
        image = findViewById(R.id.imageViewCompass);

        // TextView that will tell the user what degree is he heading
        tvHeading = findViewById(R.id.tvHeading);
        // initialize your android device sensor capabilities
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        // Without the compass feature the listener is never registered, so the image and the
        // heading text stay unchanged.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS)) {
            hasCompass = false;
            Helper.getInstance().ShowMessage(getBaseContext(),"Your device does not support compass.");
        }

       final View view = findViewById(R.id.myview);
        // Raises myview above its siblings in the same parent so it draws on top of them.
        view.bringToFront();

        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(this,banner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCompass) {
            // Registered only while the screen is in the foreground and removed in onPause.
            // SENSOR_DELAY_GAME gives frequent updates, and for TYPE_ORIENTATION values[0] is the
            // azimuth in degrees.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (hasCompass) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The heading is rounded to a whole number, so 87.6 becomes 88.0, and Float.toString shows
        // it as "88.0".
        if (hasCompass) {
            // get the angle around the z-axis rotated
            float degree = Math.round(event.values[0]);
            // create a rotation animation (reverse turn degree degrees)
            tvHeading.setText(Float.toString(degree));
            // Rotates about the image centre (0.5, 0.5 relative) and against the heading. For
            // example, if the previous heading was 10 and the new one is 30, the image turns from
            // -10 to -30. A change from 359 to 1 animates from -359 to -1, which is a turn of 358
            // degrees.
            RotateAnimation ra = new RotateAnimation(
                    currentDegree,
                    -degree,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f);
            // how long the animation will take place
            ra.setDuration(210);
            // keep the rotated state after the animation ends
            ra.setFillAfter(true);
            // Start the animation
            image.startAnimation(ra);
            // Saved so the next animation starts where this one ended; setFillAfter keeps the
            // image there in the meantime.
            currentDegree = -degree;
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour: it opens home and closes this screen.
        Intent intent = new Intent(compass.this,home.class);
        startActivity(intent);
        finish();
    }
}
