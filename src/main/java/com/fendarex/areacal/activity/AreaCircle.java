/*
 * Computes a circle's area and circumference from a typed radius and shows both as bold-labelled
 * HTML with the number in red. The button handler checks for empty text, parses it, formats each
 * result to four decimals, and reports empty or unparsable input by message. Leaving the screen,
 * through the toolbar or the back button, opens the home activity.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AreaCircle extends AppCompatActivity {
    private EditText txtRadius, txtAngle;
    private Button btn_area;
    /**
     * Fixed approximation used in both formulas; with radius 1 the screen shows 3.1416 and 6.2832.
     */
    private double pi = 3.141592654;
    private TextView txtArea, txtSegmentArea, txtArc, txtCircleArea, txtCircleCirum;
    private int selectedAngleType;
    private Spinner spinner;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialised before the layout and the banner at the end of onCreate are set up.
        StartAppSDK.init(AreaCircle.this, CommonUtilities.startAppKey, true);

        setContentView(R.layout.activity_area_circle);
        cd = new ConnectionDetector(this);

        // Setup the Toobar
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts home without finishing, so this activity stays in the back stack, unlike
                // onBackPressed.
                Intent i = new Intent(AreaCircle.this, home.class);
                startActivity(i);

            }

        });


        txtRadius = findViewById(R.id.txtRadius);
        txtArea = findViewById(R.id.txtArea);
        txtSegmentArea = findViewById(R.id.txtSegmentArea);
        txtArc = findViewById(R.id.txtArc);
        txtArc.setText(Html.fromHtml("<b> Circle :</b> A set of points in a plane in which the distance of a point from the center is same as the distance of the other points from the center."));

        btn_area = findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String rValue = txtRadius.getText().toString().trim();

                // trim makes an all-space entry count as empty instead of failing to parse.
                if (rValue.isEmpty()) {
                    Helper.getInstance().ShowMessage(getBaseContext(), "Enter radius.");
                } else try {
                    double radius = Double.parseDouble(rValue);

                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> " + String.format("%.4f", pi * radius * radius) + "</font>"));
                    // The circumference goes to txtSegmentArea, the second result line; 2 * pi * r
                    // gives 12.5664 for radius 2.
                    txtSegmentArea.setText(Html.fromHtml("<b>Circumference : </b> <font color='red'>  " + String.format("%.4f", 2 * pi * radius) + "</font>"));

                } catch (NumberFormatException ex) {
                    // Input that parseDouble rejects, such as ".".
                    Helper.getInstance().ShowMessage(getBaseContext(), "Unable to process your request.");
                }
            }
        });

        LinearLayout banner = findViewById(R.id.banner);
        // CommonBanner receives the activity and the banner container; what it shows is decided by
        // that class.
        new CommonBanner(this,banner);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, home.class);
        startActivity(i);
        // finish removes this screen after starting home, so back does not return here.
        finish();
    }
}
