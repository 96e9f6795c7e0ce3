/*
 * Converts a distance typed in one unit into every unit of a fixed table and shows all the results
 * in a list. AddKey fills aList with one map per unit, holding its name, its shown value and a
 * factor that says how many of that unit make one meter. The spinner and the list adapter are both
 * built from aList, so AddKey must run first. The spinner stores the chosen index in selectedUnit.
 * convertUnits turns the input into meters with that row's factor, then rewrites every row's value
 * and refreshes the list.
 */
package com.fendarex.areacal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DistanceConverter extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Each row is shared. The spinner copies its "Unit" text, SimpleAdapter reads "Unit" and
     * "Values", and convertUnits reads "Convert" and writes "Values".
     */
    ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    Spinner spinner;
    TextView txtArea;
    private Button btn_convert, btn_back;
    SimpleAdapter simpleAdapter;
    ConnectionDetector cd;
    /**
     * Index into aList. It stays 0, which is the Kilometer row, until the spinner reports a
     * selection.
     */
    private int selectedUnit = 0;

    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets up the StartApp ad SDK with the app key before the layout and the banner below are
        // created.
        StartAppSDK.init(this, CommonUtilities.startAppKey, true);
        setContentView(R.layout.activity_distance_converter);
        cd = new ConnectionDetector(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Must run before the loop and the adapters below, because both read aList and would
        // otherwise be empty.
        AddKey();

        txtArea = findViewById(R.id.txtArea);
        spinner = findViewById(R.id.areaUnits);
        spinner.setOnItemSelectedListener(this);
        // Names are added in aList order, so a spinner position is also the index of that unit's
        // row in aList.
        List<String> list = new ArrayList<>();
        for (HashMap<String, String> map : aList) {
            list.add(map.get("Unit"));
        }
        ArrayAdapter<String> unitAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list);
        spinner.setAdapter(unitAdapter);
        // The adapter holds aList itself, not a copy. Values written by convertUnits show up once
        // notifyDataSetChanged is called.
        simpleAdapter = new SimpleAdapter(
                getBaseContext(), aList,
                R.layout.listview_area_row,
                new String[]{"Unit", "Values"},
                new int[]{R.id.lst_memberUnit, R.id.lst_memberValue}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return super.getView(position, convertView, parent);
            }
        };

        ListView listView = findViewById(R.id.listViewArea);
        listView.setAdapter(simpleAdapter);
        {
            btn_convert = findViewById(R.id.btn_convert);
            btn_convert.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Only empty text is caught here. Text that is not a number reaches
                    // convertUnits and fails in its catch.
                    if (txtArea.getText().toString().isEmpty()) {
                        Helper.getInstance().ShowMessage(DistanceConverter.this.getBaseContext(), "Enter Distance.");
                    } else {
                        convertUnits();
                    }
                }
            });
        }
        {
            btn_back = findViewById(R.id.btn_close);
            btn_back.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    // Opens home but does not finish this screen, unlike the toolbar arrow and the
                    // back key.
                    Intent intProj = new Intent(DistanceConverter.this, home.class);
                    startActivity(intProj);

                }
            });
        }
        LinearLayout smartBanner = findViewById(R.id.banner);
        new CommonBanner(this, smartBanner);
    }

    /**
     * Divides the input by the selected factor to get meters, then multiplies by each row's
     * factor. For example, 5 with Kilometer selected gives 5 / 0.001 = 5000 m, so the Foot row
     * shows 5000 × 3.28084 = 16404.20. Values are rounded to two places, so very small results
     * such as Mile for 1 m show as 0.00.
     */
    private void convertUnits() {
        try {
            Double sourceValue = Double.parseDouble(txtArea.getText().toString())
                    / Double.parseDouble(aList.get(selectedUnit).get("Convert")
            );
            double value = 0;
            for (HashMap<String, String> map : aList) {
                value = sourceValue * Double.parseDouble(map.get("Convert"));
                map.put("Values", String.format("%.2f", value));
            }
            simpleAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(DistanceConverter.this.getBaseContext(), "Unable to process your request.");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position maps straight to aList, because the spinner items were built from it in the
        // same order.
        selectedUnit = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Meter has factor 1 and is the base unit; every other factor is that unit's count per meter.
     * All rows start at "0.00" until the first conversion.
     */
    private void AddKey() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Unit", "Kilometer");
        map.put("Values", "0.00");
        map.put("Convert", ".001");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Meter");
        map.put("Values", "0.00");
        map.put("Convert", "1");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Centimeter");
        map.put("Values", "0.00");
        map.put("Convert", "100");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Millimeter");
        map.put("Values", "0.00");
        map.put("Convert", "1000");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Micrometer");
        map.put("Values", "0.00");
        map.put("Convert", "1e+6");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Nanometer");
        map.put("Values", "0.00");
        map.put("Convert", "1e+9");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Mile");
        map.put("Values", "0.00");
        map.put("Convert", "0.000621371");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Yard");
        map.put("Values", "0.00");
        map.put("Convert", "1.09361");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Foot");
        map.put("Values", "0.00");
        map.put("Convert", "3.28084");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Inch");
        map.put("Values", "0.00");
        map.put("Convert", "39.3701");
        aList.add(map);
        map = new HashMap<String, String>();
        map.put("Unit", "Nautical mile");
        map.put("Values", "0.00");
        map.put("Convert", "0.000539957");
        aList.add(map);
    }

    @Override
    public void onBackPressed() {
        // Unlike the Back button, this also finishes the converter after opening home.
        Intent intSignUP = new Intent(DistanceConverter.this, home.class);
        startActivity(intSignUP);
        finish();
    }
}
