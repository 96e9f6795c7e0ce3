/*
 * Computes area and perimeter for a rectangle, a parallelogram or a square. When the starting
 * intent carries extras, onCreate reads a shape name from appPrefs.getBokehURL(). From that name
 * it sets the title, definition, header image, which inputs are shown, and the isSquare and
 * isParallelogram flags. The button's click handler uses those flags to choose which fields it
 * requires and which formulas it applies, then writes four-decimal HTML results into txtArea and
 * txtSegmentArea.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.AppPrefs;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

public class AreaSquare extends AppCompatActivity {
    private TextView txtArea;
    private TextView txtSegmentArea;
    private TextView txtDefinition;
    private EditText txtWidth;
    private EditText txtHight;
    private Button btn_area;
    /**
     * Set only in onCreate, and each is set in a separate branch, so at most one of the two is
     * true. When both are false, the rectangle formulas apply.
     */
    private boolean isSquare=false;
    private boolean isParallelogram=false;
    private EditText txtSide;
    /**
     * Wrapper around the height input; it is hidden only for a square.
     */
    private TextInputLayout txtHide;
    private ImageView img;
    AppPrefs appPrefs;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_area_square);
        appPrefs=new AppPrefs(this);
        cd=new ConnectionDetector(this);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AreaSquare.this,home.class));
            }
        });
        txtWidth= findViewById(R.id.txtWidth);
        txtHight= findViewById(R.id.txtHeight);
        txtArea= findViewById(R.id.txtArea);
        txtSegmentArea= findViewById(R.id.txtSegmentArea);
        txtDefinition= findViewById(R.id.txtDefinition);
        txtHide= findViewById(R.id.txtHide);
        txtSide= findViewById(R.id.txtSide);
        img= findViewById(R.id.imgHeader);
        String value=null;
        // The shape name comes from the preferences, not from the extras; the extras only decide
        // whether the preferences are read. Without extras the name is empty and matches no
        // branch, so the layout's defaults and the rectangle formulas stay in effect.
        if(getIntent().getExtras()==null){value=""; }else{value=appPrefs.getBokehURL();}
        if(value.equals("Rectangle")){
            getSupportActionBar().setTitle("Rectangle");
            txtDefinition.setText(Html.fromHtml("<b> Rectangle </b>is a four-sided flat shape where every angle is a right angle (90°)."));
            img.setImageResource(R.drawable.rectangle);
        }
        else if(value.equals("Parallelogram")){
            getSupportActionBar().setTitle("Parallelogram");
            txtDefinition.setText(Html.fromHtml("<b> Parallelogram </b>is a flat shape with opposite sides parallel and equal in length "));
            img.setImageResource(R.drawable.parallogram);
            // Its perimeter takes the slanted side, which the base and height do not give.
            isParallelogram=true;
            txtSide.setVisibility(View.VISIBLE);
        }
        else if(value.equals("Square")){
            isSquare=true;
            txtHide.setVisibility(View.GONE);
            // Placeholder height so the click handler's empty-height check passes while the field
            // is hidden; the square formulas never read it.
            txtHight.setText("0");
            getSupportActionBar().setTitle("Square");
            txtDefinition.setText(Html.fromHtml("<b> Square </b>is a flat shape with 4 equal sides and every angle is a right angle (90°) means \"right angle\" "));
            img.setImageResource(R.drawable.square_img);
        }
        btn_area= findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String wValue=txtWidth.getText().toString().trim();
                String hValue=txtHight.getText().toString().trim();
                // Read for every shape but parsed only for a parallelogram, so its content does
                // not matter for the other shapes.
                String sValue=txtSide.getText().toString().trim();
                // Fields are checked in the order W, H, S, and only the first empty one is
                // reported.
                if(wValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (W)");
                }
                else if(hValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter height (H)");
                }
                else if(isParallelogram && sValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter side (S)");
                }
                else try{
                    double width=Double.parseDouble(wValue);
                    double hight=Double.parseDouble(hValue);
                    // A rectangle's side is its height; a parallelogram's is the slanted side S.
                    double side=isParallelogram?Double.parseDouble(sValue):hight;
                    if(!isSquare){
                    // Rectangle and parallelogram share W*H and 2*(W+S): W=3, H=4 shows 12.0000,
                    // and 14.0000 for the rectangle, or 16.0000 for a parallelogram with S=5.
                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> "+String.format("%.4f", width*hight)+"</font>"));
                    txtSegmentArea.setText(Html.fromHtml("<b> Perimeter : </b> <font color='red'>  "+ String.format("%.4f", 2*(width+side))+"</font>"));
                    }
                    else{
                    // A square uses W alone: W=3 gives area 9.0000 and perimeter 12.0000.
                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> "+String.format("%.4f", width*width)+"</font>"));
                    txtSegmentArea.setText(Html.fromHtml("<b> Perimeter : </b> <font color='red'>  "+ String.format("%.4f", 4*width)+"</font>"));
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
