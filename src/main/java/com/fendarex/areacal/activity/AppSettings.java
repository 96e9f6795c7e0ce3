/*
 * Lets the user pick an area unit and a map type with two radio groups and stores them through
 * HelperSettings. onPostCreate checks the buttons matching the stored values, and the save button
 * turns the checked buttons back into numbers and writes them.
 */
package com.fendarex.areacal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSettings;
import com.fendarex.areacal.R;

public class AppSettings extends AppCompatActivity {

    private Button btnBack, btnSave;
    RadioGroup rdgroup_unit, rdgroupd_map;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_settings);
        cd = new ConnectionDetector(this);

        // Setup the Toobar
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    View button = rdgroup_unit.findViewById(rdgroup_unit.getCheckedRadioButtonId());
                    // The unit is stored as the button's position in its group, so the order of
                    // the buttons in the layout defines the unit codes.
                    int AreaUnit = rdgroup_unit.indexOfChild(button);

                    button = rdgroupd_map.findViewById(rdgroupd_map.getCheckedRadioButtonId());
                    // Map types are stored one-based: the third button, index 2, saves 3, and
                    // setValues subtracts 1 to check it again.
                    int MapId = rdgroupd_map.indexOfChild(button) + 1;

                    HelperSettings.getInstance().saveData(AreaUnit, MapId);
                    Helper.getInstance().ShowMessage(getBaseContext(), "Settings Saved");
                } catch (Exception ex) {
                    // Also reached if HelperSettings.saveData throws, as it does before
                    // setBaseContext has opened its file.
                    Helper.getInstance().ShowMessage(getBaseContext(), "Unable to save your settings.Please try again.");
                }
            }
        });


        // Assigned after the listener is set; this works only because the listener reads these
        // fields when clicked, not when created.
        rdgroup_unit = findViewById(R.id.radioGroupUnit);
        rdgroupd_map = findViewById(R.id.radioGroupMap);

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
        // Runs after onCreate, so both groups have already been found.
        setValues();

    }

    private void setValues() {
        RadioButton btn_Unit = (RadioButton) rdgroup_unit.getChildAt(HelperSettings.getInstance().getAreaUnit());
        btn_Unit.setChecked(true);
        ((RadioButton) rdgroupd_map.getChildAt(HelperSettings.getInstance().getMapID() - 1)).setChecked(true);
    }

}
