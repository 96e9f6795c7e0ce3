/*
 * Computes the area of a trapezium from two parallel side lengths and a height, and shows it to
 * four decimal places. onCreate starts the ad SDK, sets up the toolbar and a banner, and attaches
 * a button handler. The handler checks the three fields in order, parses them and writes the
 * result into txtArea. Both the toolbar arrow and Back lead to the home screen.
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

public class Trapezium extends AppCompatActivity {

    private TextView txtSegmentArea,txtArea;
    private Button btn_area;
    private EditText txtHight,txtWidthA,txtWidthB;
    ConnectionDetector cd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_trapezium);
        cd = new ConnectionDetector(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts home without calling finish, unlike onBackPressed, so this screen stays
                // on the back stack after the arrow is used.
                Intent intent = new Intent(Trapezium.this,home.class);
                startActivity(intent);
            }
        });
        txtWidthA =findViewById(R.id.txtWidthA);
        txtWidthB =findViewById(R.id.txtWidthB);
        txtHight =findViewById(R.id.txtHeight);
        txtArea = findViewById(R.id.txtArea);
        txtSegmentArea = findViewById(R.id.txtSegmentArea);
        // Html.fromHtml renders the label in bold; the text is set once and never changes.
        txtSegmentArea.setText(Html.fromHtml("<b> Trapezium : </b>  is a shape with four sides, two of which are parallel. The sides can all be different lengths"));
        btn_area = findViewById(R.id.btn_area);
        btn_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means a field holding only spaces counts as empty below.
                String strWidthA =  txtWidthA.getText().toString().trim();
                String strWidthB =  txtWidthB.getText().toString().trim();
                String strHeight =  txtHight.getText().toString().trim();

                // Only the first empty field is reported, checked in the order a, b, h; parsing
                // starts only once all three are non-empty.
                if (strWidthA.isEmpty())
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (a).");
                else if (strWidthB.isEmpty())
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter width (b).");
                else if (strHeight.isEmpty())
                    Helper.getInstance().ShowMessage(getBaseContext(),"Enter height (h).");
                else try
                {
                    // parseDouble also accepts forms such as "-3" or "1e2", and nothing here
                    // limits the range, so a negative input yields a negative area.
                    double width_A = Double.parseDouble(strWidthA);
                    double width_B = Double.parseDouble(strWidthB);
                    double height = Double.parseDouble(strHeight);

                    // (a + b) * h / 2, for example a=4, b=6, h=3 gives 10*3/2 = 15.0, shown as
                    // "15.0000". The parentheses are needed, or only b would be multiplied by the
                    // height.
                    double area = (width_A + width_B)*height /2;
                    // String.format uses the default locale, so some devices show a comma as the
                    // decimal separator.
                    txtArea.setText(Html.fromHtml("<b> Area : </b> <font color='red'> " + String.format("%.4f",area) + "</font>"));
                }
                catch (NumberFormatException ex)
                {
                    // Input that parseDouble rejects, such as ".".
                    Helper.getInstance().ShowMessage(getBaseContext(),"Unable to process your request.");
                }
            }
        });

        LinearLayout banner = findViewById(R.id.banner);
        // The banner object is built only for its effect on the layout; no reference to it is
        // kept.
        new CommonBanner(this,banner);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default Back behaviour without calling super: it opens home and closes this
        // screen.
        Intent intent = new Intent(Trapezium.this,home.class);
        startActivity(intent);
        finish();
    }
}
