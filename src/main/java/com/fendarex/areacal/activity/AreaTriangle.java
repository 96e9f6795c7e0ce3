/*
 * Computes a triangle's area. onCreate reads a shape name from appPrefs.getBokehURL() only when
 * the starting intent carries extras. That name sets the title, header image and definition text,
 * and for an equilateral triangle it hides the height input and sets isEquilateralTriangle. The
 * button's click handler checks for that flag to choose between the base-and-height formula and
 * the single-side equilateral formula, then writes a four-decimal HTML result into txtArea.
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

public class AreaTriangle extends AppCompatActivity {
    private TextView txtArea;
    private TextView txtSegmentArea;
    private EditText txtWidth;
    private EditText txtHight;
    private Button btn_area;
    /**
     * Set only in the Equilateral branch of onCreate; when it is false, base·height/2 is used.
     */
    private boolean isEquilateralTriangle=false;
    /**
     * Wrapper around the height input; it is hidden only for the equilateral case.
     */
    private TextInputLayout txtHeightHeader;
    private ImageView img;
    AppPrefs appPrefs;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_area_triangle);
        appPrefs=new AppPrefs(this);
        cd=new ConnectionDetector(this);
        Toolbar toolbar= findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AreaTriangle.this,home.class));
            }
        });
        txtWidth= findViewById(R.id.txtWidth);
        txtHight= findViewById(R.id.txtHeight);
        txtHeightHeader= findViewById(R.id.txtHeightField);
        txtArea= findViewById(R.id.txtArea);
        txtSegmentArea= findViewById(R.id.txtSegmentArea);
        img= findViewById(R.id.img_header);
        String value=null;
        // Without extras the name is empty and matches no branch, so the layout's defaults and the
        // base·height/2 formula stay in effect.
        if(getIntent().getExtras()==null){value=""; }else{value=appPrefs.getBokehURL();}
        if(value.equals("Right")) {
            getSupportActionBar().setTitle("Right Triangle");
            img.setImageResource(R.drawable.right_triangle);
            // On this screen txtSegmentArea holds the triangle's definition, not a computed value.
            txtSegmentArea.setText(Html.fromHtml("<b>Right angle triangle </b> is a triangle in which one angle is a right angle (that is, a 90-degree angle)."));
        }else if(value.equals("Acute")) {
            getSupportActionBar().setTitle("Acute Triangle");
            img.setImageResource(R.drawable.acute_triangle);
            txtSegmentArea.setText(Html.fromHtml("<b>acute triangle </b> is a triangle with all three angles acute (less than 90°))"));
        }else if(value.equals("Obtuse")){
            getSupportActionBar().setTitle("Obtuse Triangle");
            img.setImageResource(R.drawable.obtuse_triangle);
            txtSegmentArea.setText(Html.fromHtml("<b>Obtuse triangle </b> is a triangle in which one of the angles is an obtuse angle. (Obviously, only a single angle in a triangle can be obtuse or it wouldn't be a triangle.)"));
        } else if(value.equals("Equilateral")){
            getSupportActionBar().setTitle("Equilateral Triangle");
            // Placeholder height so the empty-height check passes while the field is hidden; the
            // equilateral formula never reads it.
            txtHight.setText("0");
            isEquilateralTriangle=true;
            img.setImageResource(R.drawable.equilater);
            txtHeightHeader.setVisibility(View.GONE);
            txtSegmentArea.setText(Html.fromHtml("<b>Equilateral triangle </b>is a triangle in which all three sides are equal."));
        }
        btn_area= findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String bValue=txtWidth.getText().toString().trim();
                String hValue=txtHight.getText().toString().trim();
                // The base is checked before the height, and only the first empty field is
                // reported.
                if(bValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter base value.");
                }
                else if(hValue.isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter height.");
                }
                else try{
                    double base=Double.parseDouble(bValue);
                    double hight=Double.parseDouble(hValue);
                    // The right, acute and obtuse shapes, and an unmatched name, all use
                    // base·height/2: base 6 and height 4 give 12.0000.
                    if(!isEquilateralTriangle){
                        txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> "+String.format("%.4f", (base*hight)/2)+"</font>"));
                    }
                    else{
                    // Equilateral area is √3·b²/4, with √3 taken as 1.73205 and the base field
                    // used as the side: b=2 gives 1.73205·4/4, shown as 1.7321.
                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> "+String.format("%.4f", ((1.73205*base*base)/4.0))+"</font>"));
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
