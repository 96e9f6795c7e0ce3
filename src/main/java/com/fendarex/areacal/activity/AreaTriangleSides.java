/*
 * Computes a triangle's area from its three side lengths. The button's click handler checks the
 * side fields in the order a, b, c, parses them, and applies Heron's formula. It then shows either
 * the four-decimal area or an impossible-triangle message in txtArea. The toolbar's navigation
 * button and the back key both start the home screen.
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
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AreaTriangleSides extends AppCompatActivity {
    private TextView txtArea;
    private TextView txtSegmentArea;
    private EditText txtWidthA;
    private EditText txtWidthB;
    private EditText txtWidthC;
    private Button btn_area;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_area_triangle_sides);
        Toolbar toolbar= findViewById(R.id.toolbar);
        cd=new ConnectionDetector(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts home without finishing this activity, unlike onBackPressed.
                startActivity(new Intent(AreaTriangleSides.this,home.class));
            }
        });
        txtWidthA= findViewById(R.id.txtWidthA);
        txtWidthB= findViewById(R.id.txtWidthB);
        txtWidthC= findViewById(R.id.txtWidthC);
        txtArea= findViewById(R.id.txtArea);
        txtSegmentArea= findViewById(R.id.txtSegmentArea);
        btn_area= findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String aValue=txtWidthA.getText().toString().trim();
                String bValue=txtWidthB.getText().toString().trim();
                String cValue=txtWidthC.getText().toString().trim();
                // Only the first empty side, in the order a, b, c, is reported, and parsing starts
                // only when all three have text.
                if(aValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (a).");
                }
                else if(bValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (b).");
                }
                else if(cValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (c).");
                }else try{
                    double a=Double.parseDouble(aValue);
                    double b=Double.parseDouble(bValue);
                    double c=Double.parseDouble(cValue);
                    // Heron's formula; NaN means the sides cannot form a triangle
                    double s=(a+b+c)/2.0;
                    double ar=Math.sqrt((s-a)*s*(s-b)*(s-c));
                    // Sides 1, 2 and 5 give s=4 and a product of 3·4·2·(−1) = −24, whose square
                    // root is NaN. Sides 1, 2 and 3 make a zero product and show 0.0000 instead.
                    if(Double.isNaN(ar)){
                        txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> Impossible triangle </font>"));
                    }else{
                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> "+String.format("%.4f", ar)+"</font>"));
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
    public void onBackPressed() {
        // Starts home and finishes this screen, so it is removed from the back stack.
        Intent intent = new Intent(this,home.class);
        startActivity(intent);
        finish();
    }
}
