/*
 * Lets the user pick a point by panning a map under a fixed marker image, and returns the camera's
 * center point as the result. When the map is ready, the camera moves to Helper's selectedPoint at
 * zoom 18. Each camera change then updates MarkerPos and writes it back to Helper. Select puts
 * MarkerPos into a RESULT_OK intent as "lat" and "Lng" extras and finishes.
 */
package com.fendarex.areacal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSettings;
import com.fendarex.areacal.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class FineTuneLocation extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, GoogleMap.OnMapLoadedCallback {
    private GoogleMap mMap;
    private TextView txtinfo;
    private ImageView imageView;
    private LatLng MarkerPos;
    private Button btnBack, btnSelect;
    /**
     * Zero means the marker image has not been measured yet.
     */
    private int imgHeight = 0;
    ConnectionDetector cd;

    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fine_tune_location);
        cd = new ConnectionDetector(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        // The camera opens on this point, so Select returns it until the first camera change.
        MarkerPos = Helper.getInstance().selectedPoint;


        Resources res = getResources();
        // The drawable is looked up by its name, "mark_" plus Helper's markerImg. getIdentifier
        // returns 0 when no drawable has that name.
        int defaultMarker = res.getIdentifier(("mark_" + Helper.getInstance().markerImg), "drawable", getPackageName());
        imageView = findViewById(R.id.confirm_address_map_custom_marker);
        imageView.setImageResource(defaultMarker);

        txtinfo = findViewById(R.id.txtinfo);
        // Keeps the info text drawn above the map and the marker.
        txtinfo.bringToFront();

        btnBack = findViewById(R.id.btn_close);
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens home without setting a result or finishing this screen.
                Intent intBack = new Intent(FineTuneLocation.this, home.class);
                startActivity(intBack);
            }
        });

        btnSelect = findViewById(R.id.btn_Select);
        btnSelect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intSelect = new Intent();
                // The caller must read these extras with exactly these keys, including the capital
                // L in "Lng".
                intSelect.putExtra("lat", MarkerPos.latitude);
                intSelect.putExtra("Lng", MarkerPos.longitude);
                setResult(RESULT_OK, intSelect);
                finish();

            }
        });

        findViewById(R.id.confirm_address_map_custom_marker).getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    public void onGlobalLayout() {
                        // This listener fires on every layout pass. Only the first pass sets the
                        // height to twice the measured one. For example, 40 px becomes 80 px and
                        // stays 80, instead of doubling on every pass.
                        if (imgHeight == 0) {
                            imgHeight = 2 * imageView.getHeight();
                        }

                        imageView.getLayoutParams().height = imgHeight;
                    }
                }
        );
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapLoadedCallback(this);
        mMap.getUiSettings().setZoomControlsEnabled(true);
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Helper.getInstance().selectedPoint, 18));
        // The map type comes from the user settings held by HelperSettings.
        mMap.setMapType(HelperSettings.getInstance().getMapID());
        mMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // The camera target is the map center, and that is the point Select returns.
                MarkerPos = new LatLng(position.target.latitude, position.target.longitude);
                // Writing it back means the next visit to this screen opens on the last chosen
                // point.
                Helper.getInstance().selectedPoint = MarkerPos;
            }
        });
    }

    @Override
    public void onMapLoaded() {

    }
}
