/*
 * Shows the names stored through SQLiteHelper in a list, with a back arrow that simply closes the
 * screen. Tapping a row writes that name into the shared Helper and closes, leaving the screen
 * underneath to redraw that shape. Closing by the arrow leaves whatever name Helper held before.
 */
package com.fendarex.areacal.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendarex.areacal.Adapter.CustomAdapter;
import com.fendarex.areacal.Database.SQLiteHelper;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.R;

import java.util.ArrayList;

/**
 * Lists the saved shapes. A tap picks one for the map to redraw; the row button deletes it.
 */
public class MySavedList extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_saved_list);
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

        // Read once in onCreate and kept final for the click listener; position indexes this list,
        // so the adapter must show the names in the same order.
        final ArrayList<String> names = new SQLiteHelper(this).getAllNames();
        ListView listView = findViewById(R.id.listView_saved);
        listView.setAdapter(new CustomAdapter(this, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // MainActivity.onResume redraws the shape of this name.
                Helper.getInstance().areaName = names.get(position);
                // No result is returned, so the choice reaches the caller only through Helper.
                finish();
            }
        });
    }
}
