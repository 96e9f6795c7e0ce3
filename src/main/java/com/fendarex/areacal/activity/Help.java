/*
 * Shows the help layout. Its close button finishes the screen and returns to whichever screen
 * opened it.
 */
package com.fendarex.areacal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.R;

public class Help extends AppCompatActivity {

    private Button btnBack;
    ConnectionDetector cd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        cd = new ConnectionDetector(this);
        btnBack = findViewById(R.id.btn_close);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                finish();
            }
        });
    }
}
