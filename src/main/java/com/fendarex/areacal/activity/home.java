/*
 * Menu screen that wires each button in BUTTONS to this activity and, on a click, opens the
 * matching tool screen. Rectangle, parallelogram and square share AreaSquare, and the four
 * triangle kinds share AreaTriangle. For these, the shape name is both stored in AppPrefs and
 * passed as the "shape" extra. A new tool needs its id in BUTTONS and a branch in onClick, or its
 * button does nothing.
 */
package com.fendarex.areacal.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.fendarex.areacal.CommanUtility.AppPrefs;
import com.fendarex.areacal.R;

/**
 * Menu with one entry per tool.
 */
public class home extends AppCompatActivity implements View.OnClickListener {

    /**
     * Every id here must exist in activity_home, since onCreate calls setOnClickListener on each
     * lookup without a null check.
     */
    private static final int[] BUTTONS = {R.id.btn_map, R.id.btn_rectangle, R.id.btn_parallelogram,
            R.id.btn_square, R.id.btn_right, R.id.btn_acute, R.id.btn_obtuse, R.id.btn_equilateral,
            R.id.btn_triangle_sides, R.id.btn_circle, R.id.btn_sector, R.id.btn_trapezium,
            R.id.btn_area_converter, R.id.btn_distance_converter, R.id.btn_compass, R.id.btn_ruler,
            R.id.btn_other_apps};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        for (int id : BUTTONS)
            findViewById(id).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are compared in an if-else chain, and an id with no branch is ignored.
        int id = v.getId();
        if (id == R.id.btn_map) open(MainActivity.class);
        else if (id == R.id.btn_rectangle) openShape(AreaSquare.class, "Rectangle");
        else if (id == R.id.btn_parallelogram) openShape(AreaSquare.class, "Parallelogram");
        else if (id == R.id.btn_square) openShape(AreaSquare.class, "Square");
        else if (id == R.id.btn_right) openShape(AreaTriangle.class, "Right");
        else if (id == R.id.btn_acute) openShape(AreaTriangle.class, "Acute");
        else if (id == R.id.btn_obtuse) openShape(AreaTriangle.class, "Obtuse");
        else if (id == R.id.btn_equilateral) openShape(AreaTriangle.class, "Equilateral");
        else if (id == R.id.btn_triangle_sides) open(AreaTriangleSides.class);
        else if (id == R.id.btn_circle) open(AreaCircle.class);
        else if (id == R.id.btn_sector) open(AreaSector.class);
        else if (id == R.id.btn_trapezium) open(Trapezium.class);
        else if (id == R.id.btn_area_converter) open(AreaConverter.class);
        else if (id == R.id.btn_distance_converter) open(DistanceConverter.class);
        else if (id == R.id.btn_compass) open(compass.class);
        else if (id == R.id.btn_ruler) open(myscale.class);
        else if (id == R.id.btn_other_apps) open(MyOtherApp.class);
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(home.this, screen));
    }

    // AreaSquare and AreaTriangle read the stored shape only when their intent has extras.
    private void openShape(Class<?> screen, String shape) {
        // Example: tapping btn_acute stores "Acute" and then opens AreaTriangle with the extra
        // shape = "Acute".
        new AppPrefs(this).setBokehURL(shape);
        startActivity(new Intent(home.this, screen).putExtra("shape", shape));
    }
}
