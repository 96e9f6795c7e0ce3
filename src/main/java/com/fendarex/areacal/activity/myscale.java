/*
 * Shows two ruler images, one in centimetres and one in inches, each stretched to one third of the
 * screen width and to 12 physical inches of height worked out from the display metrics. It also
 * starts the StartApp SDK and attaches a banner ad. Both the toolbar's up arrow and the Back key
 * open home.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class myscale extends AppCompatActivity {

    ConnectionDetector cd;

    ScrollView imageViewCMScroll;
    ScrollView imageViewInchScroll;

    ImageView imgInch;
    ImageView imgCM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {

            super.onCreate(savedInstanceState);
            StartAppSDK.init(this, CommonUtilities.startAppKey, true);
            setContentView(R.layout.activity_myscale);

            cd = new ConnectionDetector(this);

            Toolbar toolbar1 = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar1);
            // getSupportActionBar is not null here because the toolbar was installed on the line
            // before.
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

            toolbar1.setNavigationOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    // Unlike onBackPressed, this starts home without finishing, so the scale
                    // screen stays on the back stack.
                    startActivity(new Intent(myscale.this, home.class));
                }
            });

            imgCM = findViewById(R.id.imageViewCM);
            imgInch = findViewById(R.id.imageViewInch);

            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay() .getMetrics(metrics);

            int widthScreen = metrics.widthPixels;

            // applyDimension turns inches into pixels using the display's ydpi: at 400 dpi, 12
            // inches gives 4800 px, and the int cast drops any fraction.
            int px12Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN,
                12,getResources().getDisplayMetrics());


            // The drawable is looked up by name at run time; a failure while decoding or scaling
            // lands in the catch below.
            int imageResourceCM = getResources().getIdentifier("scalecm", "drawable", getPackageName());
            Bitmap bitmaCM = BitmapFactory.decodeResource(getResources(), imageResourceCM);
            // The image is forced to a fixed size without keeping its aspect ratio: on a screen
            // 1080 px wide it becomes 360 px wide and 12 inches tall, and filtering is off.
            Bitmap bitmapCMNew = Bitmap.createScaledBitmap(bitmaCM, widthScreen / 3, px12Height, false);
            imgCM.setImageBitmap(bitmapCMNew);


            int imageResourceInch = getResources().getIdentifier("scaleinch", "drawable", getPackageName());
            Bitmap bitmapInch = BitmapFactory.decodeResource(getResources(), imageResourceInch);
            Bitmap bitmapInchNew = Bitmap.createScaledBitmap(bitmapInch, widthScreen / 3, px12Height, false);
            imgInch.setImageBitmap(bitmapInchNew);


        } catch (Exception ex) {
                // After the message, control falls through, so the banner below is still set up
                // even when the rulers fail.
                Helper.getInstance().ShowMessage(getBaseContext(),ex.getMessage());
        }
        LinearLayout adContainerLinearLayout = findViewById(R.id.banner);

        new CommonBanner(myscale.this, adContainerLinearLayout);

    }


    /**
     * Sets the given view's height, not its width, to 12 inches in pixels, then shows diagnostic
     * numbers in a message.
     */
    private void setViewWidthInInches(View view) {

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        float screenDpi = metrics.xdpi;
        // Horizontal density times 12 inches: an xdpi of 401.5 gives Math.round(4818.0) = 4818 px.
        // It is used only in the message.
        int screenWidthPx12In = Math.round(screenDpi * 12f);

        int px12Height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN,
                12,getResources().getDisplayMetrics());
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = px12Height;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        // getHeight reports the cm image's last measured height, which is 0 if layout has not
        // happened yet.
        Helper.getInstance().ShowMessage(getBaseContext(),String.valueOf(px12Height) + " dd " + String.valueOf(screenWidthPx12In) + "d" + String.valueOf(findViewById(R.id.imageViewCM).getHeight()));
    }


    /**
     * Starts home and then finishes, so this screen leaves the back stack instead of staying
     * beneath home.
     */
    public void onBackPressed() {

        Intent myIntent = new Intent(this, home.class);
        startActivity(myIntent);
        finish();

    }

}
