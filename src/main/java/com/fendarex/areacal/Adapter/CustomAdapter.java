/*
 * Shows each saved name as a list row with a delete button, using the same list that was passed to
 * ArrayAdapter. Pressing delete removes that name's rows from the database through SQLiteHelper.
 * It then drops the name from the shared list and refreshes, so the list and the stored data stay
 * in step.
 */
package com.fendarex.areacal.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fendarex.areacal.Database.SQLiteHelper;
import com.fendarex.areacal.R;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<String> {

    Context context;
    /**
     * These are alternating row backgrounds, picked in getView by position modulo 2.
     */
    private int[] colors = new int[] { Color.parseColor("#F0F0F0"), Color.parseColor("#D2E4FC") };
    ArrayList<String> dataItems_c = null;

    public CustomAdapter(Context context, ArrayList<String> dataSet) {
        super(context, R.layout.listview_row, dataSet);
        this.context = context;
        this.dataItems_c = dataSet;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The cast requires an Activity context. Each call inflates a new row instead of reusing
        // convertView.
        LayoutInflater inflater = ((Activity)context).getLayoutInflater();
        convertView = inflater.inflate(R.layout.listview_row, parent, false);

        TextView FristText=convertView.findViewById(R.id.FirstText);
        FristText.setText(dataItems_c.get(position));

        Button btnDelete=convertView.findViewById(R.id.btnDelete);
        btnDelete.setOnClickListener(new Button.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                SQLiteHelper dtbs = new SQLiteHelper(context);
                dtbs.deleteData(dataItems_c.get(position));
                dtbs.close();
                // dataItems_c is the list the superclass holds, so removing from it here shrinks
                // the adapter's data before the refresh.
                dataItems_c.remove(position);
                notifyDataSetChanged();
            }
        });
        // Row 0 keeps the layout's own background. Row 1 gets #D2E4FC, row 2 gets #F0F0F0, and row
        // 3 gets #D2E4FC again.
        if(position != 0)
        {
            convertView.setBackgroundColor(colors[position % colors.length]);
        }

        convertView.setMinimumHeight(125);

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
