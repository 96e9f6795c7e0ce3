/*
 * Computes a circle sector's area, its segment area and its arc length from a radius and a central
 * angle given in radians or degrees. The spinner's listener stores the chosen unit's index in
 * selectedAngleType. The button's click handler reads that field, checks both inputs against that
 * unit's range, and writes three four-decimal results as HTML into text views. The toolbar's
 * navigation button and the back key both start the home screen.
 */
package com.fendarex.areacal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

import java.util.ArrayList;
import java.util.List;

public class AreaSector extends AppCompatActivity  implements  AdapterView.OnItemSelectedListener{
    private TextView txtArea;
    private TextView txtSegmentArea;
    private TextView txtArc;
    private EditText txtRadius;
    private Button btn_area;
    private EditText txtAngle;
    private Spinner spinner;
    private TextView txtCircleArea;
    private TextView txtCircleCirum;
    /**
     * Ten-digit value of pi used instead of Math.PI for the radian upper bound and for every
     * degree formula; the difference is far below the four decimals shown.
     */
    private double pi=3.141592654;
    /**
     * Spinner position: 0 means Radians and 1 means Degrees, matching the order in which
     * angleTypes is filled. It holds 0 until the listener reports a selection.
     */
    private int selectedAngleType;
    ConnectionDetector cd;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_area_sector);
        cd=new ConnectionDetector(this);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts home without finishing this activity, unlike onBackPressed, which also
                // calls finish.
                startActivity(new Intent(AreaSector.this,home.class));
            }
        });
        txtRadius= findViewById(R.id.txtRadius);
        txtAngle= findViewById(R.id.txtAngle);
        txtArea= findViewById(R.id.txtArea);
        txtSegmentArea= findViewById(R.id.txtSegmentArea);
        txtArc= findViewById(R.id.txtArc);
        txtCircleArea= findViewById(R.id.txtCircleArea);
        txtCircleCirum= findViewById(R.id.txtCircleCirum);
        // The order of these two entries fixes the index values that onItemSelected stores and the
        // click handler tests.
        List<String> angleTypes= new ArrayList<String>();
        angleTypes.add("Radians");
        angleTypes.add("Degrees");
        spinner= findViewById(R.id.areaUnits);
        spinner.setOnItemSelectedListener(this);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this,android.R.layout.simple_spinner_dropdown_item,angleTypes);
        spinner.setAdapter(arrayAdapter);
        txtCircleArea.setText(Html.fromHtml("<b>Sector </b>is the portion of a disk enclosed by two radii and an arc, where the smaller area is known as the minor sector and the larger being the major sector."));
        txtCircleCirum.setText(Html.fromHtml("<b>Segment </b>of a circle is the region bounded by a chord and the arc subtended by the chord"));
        btn_area= findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String radius=txtRadius.getText().toString().trim();
                String angle=txtAngle.getText().toString().trim();
                // The empty checks run before parsing, and only the first missing field is
                // reported.
                if(radius.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter radius.");
                }
                else if(angle.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter angle.");
                }
                else try {
                    double r=Double.parseDouble(radius);
                    double a=Double.parseDouble(angle);
                    // In degrees, 0 through 360 inclusive are accepted.
                    if(selectedAngleType==1 && (a<0||a>360)){
                        Helper.getInstance().ShowMessage(getBaseContext(),"Angle must be between 0 and 360 degree.");
                    }
                    // Negated comparisons so that NaN is rejected as well
                    else if(selectedAngleType==0&&(!(a>=0)||!(a<=pi*2))){
                        Helper.getInstance().ShowMessage(getBaseContext(),"Angle must be between 0 and 6.283");
                    }
                    else{
                        double segmentArea=0.0d;
                        double setorArea=0.0d;
                        double arclength=0.0d;
                        // Radians: sector = a·r²/2, segment = (a − sin a)·r²/2 and arc = a·r. With
                        // a=1 and r=2 these give 2.0000, (1 − 0.8415)·2 = 0.3171 and 2.0000.
                        if(selectedAngleType==0){
                             setorArea=(a/2.0)*r*r;
                             segmentArea=(a-Math.sin(a))/2*r*r;
                             arclength=a*r;
                        }else{
                            // Degrees: the sector is a/360 of the full disk, and the segment
                            // subtracts the triangle between the radii, r²·sin(a)/2, after
                            // converting a to radians. With a=90 and r=2 these give 3.1416, 3.1416
                            // − 2 = 1.1416 and 3.1416.
                            setorArea=(a/360.0)*(pi*r*r);
                            segmentArea=setorArea-Math.sin((pi*a)/180)*r*r*0.5d;
                            arclength=r*a*pi/180;
                            }
                        // String.format formats each value to four decimals using the device's
                        // default locale.
                        txtArea.setText(Html.fromHtml("<b> Sector Area : </b> <font color='red'> "+String.format("%.4f", setorArea)+"</font>"));
                        txtSegmentArea.setText(Html.fromHtml("<b> Segment Area : </b> <font color='red'>  "+String.format("%.4f", segmentArea)+"</font>"));
                        txtArc.setText(Html.fromHtml("<b> Arc Length : </b> <font color='red'> "+String.format("%.4f", arclength)+"</font>"));
                    }
                }catch(NumberFormatException ex){
                    // Input that parseDouble rejects, such as ".".
                    Helper.getInstance().ShowMessage(getBaseContext(),"Unable to process your request.");
                }
                }
        });
        //Add Banner
        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(this, banner);
    }
    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only records the index. Results already shown stay as they are until the button is
        // pressed again.
        selectedAngleType=i;
    }
    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
    @Override
    public void onBackPressed() {
        // Starts home and finishes this screen, so it is removed from the back stack.
        Intent intent = new Intent(this,home.class);
        startActivity(intent);
        finish();
    }
}
