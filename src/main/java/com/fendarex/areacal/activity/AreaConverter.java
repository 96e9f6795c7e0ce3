/*
 * Converts an area typed in one unit into ten units at once and lists the results. AddKey fills
 * aList with one map per unit: its label, its displayed value and its factor, the number of that
 * unit in one square meter. The spinner and the ListView both read aList, so a spinner position is
 * also an index into it. convertUnits divides the input by the selected unit's factor to get
 * square meters, multiplies by each factor, writes the strings back into the same maps and
 * notifies the list adapter.
 */
package com.fendarex.areacal.activity;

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

public class AreaConverter extends AppCompatActivity  implements AdapterView.OnItemSelectedListener {

    Spinner spinner;
    TextView txtArea;
    private Button btn_convert;
    private Button btn_back;
    /**
     * Shared, in this order, by the spinner labels and the SimpleAdapter rows; convertUnits edits
     * the maps in place.
     */
    ArrayList<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();
    /**
     * Index into aList; stays 0, Acre, until the spinner reports a selection.
     */
    private int selectedUnit = 0;
    SimpleAdapter simpleAdapter;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(AreaConverter.this, CommonUtilities.startAppKey, true);

        setContentView(R.layout.activity_area_converter);
        cd = new ConnectionDetector(this);

        // Setup the Toobar
        Toolbar mActionBarToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        mActionBarToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts home without finishing this screen, unlike onBackPressed below.
                Intent i = new Intent(AreaConverter.this, home.class);
                startActivity(i);
            }
        });


        // Must run before the spinner labels are built from aList, or the spinner would be empty.
        AddKey();
        txtArea = findViewById(R.id.txtArea);
        spinner = findViewById(R.id.areaUnits);
        // Spinner click listener
        spinner.setOnItemSelectedListener(this);

        // Spinner Drop down elements
        List<String> categories = new ArrayList<String>();
        for (HashMap<String, String> m : aList) {
            categories.add(m.get("Unit"));
        }

        // Creating adapter for spinner
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);

        // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);


        // Binds each map's Unit and Values keys to the row's two text views; the getView override
        // only delegates.
        simpleAdapter = new SimpleAdapter(getBaseContext(), aList, R.layout.listview_area_row, new String[]{"Unit", "Values"}, new int[]{R.id.lst_memberUnit, R.id.lst_memberValue}) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                return super.getView(position, convertView, parent);
            }
        };

        ListView listView = findViewById((R.id.listViewArea));
        listView.setAdapter(simpleAdapter);


        btn_convert = findViewById(R.id.btn_convert);
        btn_convert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only an empty field is caught here; text that does not parse fails inside
                // convertUnits.
                if (txtArea.getText().toString().isEmpty()){
                    Helper.getInstance().ShowMessage(getBaseContext(), "Enter Area.");
                }else {
                    convertUnits();
                }
            }
        });
        // btn_close ends the activity without opening home, unlike the toolbar and back button.
        btn_back = findViewById(R.id.btn_close);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        LinearLayout banner = findViewById(R.id.banner);
        new CommonBanner(this,banner);
    }

    @Override
    public void onNothingSelected(AdapterView<?> arg0) {
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position matches aList order because the labels were built from it.
        this.selectedUnit = position;
    }

    private void convertUnits() {
        try {
            double value = Double.parseDouble(txtArea.getText().toString());
            // convert to square meters, then to every unit
            double val = value / Double.parseDouble(aList.get(selectedUnit).get("Convert"));
            for (HashMap<String, String> m : aList) {
                double value2 = val * Double.parseDouble(m.get("Convert"));
                // Two decimals: from 20000 square meters, acre shows 4.94 and square mile shows
                // 0.01 from 0.00772.
                m.put("Values", String.format("%.2f", value2));
            }
            // Needed because the maps were changed in place; without it the ListView keeps showing
            // the old strings.
            simpleAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            // Covers input that Double.parseDouble rejects.
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable to process your request.");
        }

    }

    /**
     * Factors are kept as strings and parsed on each conversion; each entry starts out showing
     * 0.00.
     */
    private void AddKey() {

        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Unit", "Acre");
        map.put("Values", "0.00");
        map.put("Convert", "0.000247105");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "hectare");
        map.put("Values", "0.00");
        map.put("Convert", "1e-4");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(cm\u00B2) square centimeter");
        map.put("Values", "0.00");
        map.put("Convert", "10000");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(ft\u00B2)square foot");
        map.put("Values", "0.00");
        map.put("Convert", "10.7639");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(in\u00B2)square inch");
        map.put("Values", "0.00");
        map.put("Convert", "1550");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(km\u00B2)square kilometer");
        map.put("Values", "0.00");
        map.put("Convert", "1e-6");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(m\u00B2)square meter");
        map.put("Values", "0.00");
        // Factor 1 marks square meters, the base unit all the others are scaled from.
        map.put("Convert", "1");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "square mile");
        map.put("Values", "0.00");
        map.put("Convert", "3.86102e-7");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(mm\u00B2)square millimeter");
        map.put("Values", "0.00");
        map.put("Convert", "1000000");
        aList.add(map);

        map = new HashMap<String, String>();
        map.put("Unit", "(yd\u00B2)square yard");
        map.put("Values", "0.00");
        map.put("Convert", "1.19599");
        aList.add(map);
    }

    @Override
    public void onBackPressed() {
        Intent i = new Intent(this, home.class);
        startActivity(i);
        finish();
    }
}
