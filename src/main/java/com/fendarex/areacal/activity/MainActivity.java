/*
 * Lets the user tap up to 26 lettered points on a Google map, joins them into a filled polygon,
 * and reports its area and perimeter in the unit chosen in settings. Every change to the points
 * goes through markersList, whose order is both the polygon's ring order and the source of each
 * marker's letter. Adding, dragging, deleting, fine-tuning or restoring points rebuilds the
 * outline with DrawPolygon; most of these paths also refresh the area label with ShowAreaOnMap,
 * and both read that list. Values for other screens (area, zoom, selected point, marker list) are
 * passed through the Helper singleton. Saved areas are written with SQLiteHelper and redrawn in
 * onResume when Helper's areaName is set.
 */
package com.fendarex.areacal.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Path;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.InputFilter;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.CommonBanner;
import com.fendarex.areacal.AdClass.CommonUtilities;
import com.fendarex.areacal.CommanUtility.AllKeyStore;
import com.fendarex.areacal.CommanUtility.ConnectionDetector;
import com.fendarex.areacal.Database.SQLiteHelper;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSettings;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The map callbacks (ready, loaded, marker drag) are registered on the map in onMapReady, not
 * here, so none of them fire before the map fragment calls back.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, OnMapReadyCallback, GoogleMap.OnMarkerDragListener, GoogleMap.OnMapLoadedCallback  {

    /**
     * Request code for the place picker, kept apart from code 1, which onActivityResult uses for
     * the fine-tune screen.
     */
    private int PLACE_PICKER_START_REQUEST = 10;
    private ImageButton btnAreaCalculate, btnimg_search;
    private GoogleMap mMap;
    /**
     * Outline currently on the map. It stays null until DrawPolygon first adds one, and
     * DrawPolygon removes it before drawing the next.
     */
    Polygon polygon;
    LatLng myCoordinate;
    private TextView textView;
    /**
     * The last tapped marker, kept in a field because the dialog buttons and onActivityResult run
     * after onMarkerClick has returned.
     */
    Marker selectedMarker;
    LocationManager myLocation;
    private static final int MY_PERMISSIONS_REQUEST_LOCATION = 1;
    Marker myLocationMarker;
    SQLiteHelper sqLiteHelper;
    AlertDialog.Builder builder, builderArea;
    /**
     * Scratch index for onMarkerDragEnd. RemoveMarkerfromList and ShowPerimeter declare their own
     * local counter, which hides this one.
     */
    int counter = 0;
    private TextView txtArea, txtLoading;
    private float currentZoom = -1;
    /**
     * Set only in onMapLoaded. Until then AddMarker silently ignores every point, whether it comes
     * from a tap or a restore.
     */
    private boolean isMapLoaded = false;
    /**
     * Ordered vertices of the area: index 0 is 'a', index 1 is 'b' and so on. The report screen
     * gets this same list object through Helper, not a copy.
     */
    ArrayList<Marker> markersList = new ArrayList<>();
    private ImageButton btnClearMap;
    View popupMenuView;
    ConnectionDetector cd;
    @Override

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            StartAppSDK.init(this, CommonUtilities.startAppKey, true);
            setContentView(R.layout.activity_main);
            cd = new ConnectionDetector(this);
            final Toolbar toolbar1 = findViewById(R.id.toolbar_bottom);
            toolbar1.inflateMenu(R.menu.menu_main_bottom);
            // Bottom toolbar actions. Each handled item records its action code in AllKeyStore.id,
            // using the same codes 1 to 3 that Nextactivity switches on.
            toolbar1.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    try {
                        int id = item.getItemId();
                        //action: save
                        if (id == R.id.menu_bottom_save) {
                            InputAlertDialog();
                            return true;
                        }

                        if (id == R.id.menu_bottom_calculateArea) {
                            ShowMessageArea();
                            return true;
                        }

                        if (id == R.id.menu_bottom_search) {
                            AllKeyStore.id = 1;
                            // The current zoom is saved so that onActivityResult can center the
                            // picked place without changing the zoom level.
                            Helper.getInstance().zoomLeve = mMap.getCameraPosition().zoom;
                            PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                            // A builder or Play services exception from the picker falls through
                            // to the catch below, which shows a retry message.
                            startActivityForResult(builder.build(MainActivity.this), PLACE_PICKER_START_REQUEST);
                            return true;
                        }

                        if (id == R.id.menu_saved_area) {
                            AllKeyStore.id = 2;
                            startActivity(new Intent(MainActivity.this, MySavedList.class));
                            return true;
                        }

                        if (id == R.id.menu_bottom_report) {
                            AllKeyStore.id = 3;
                            // Fewer than two markers means there is no outline, so the report is
                            // not opened.
                            if (markersList.size() < 2)
                                Helper.getInstance().ShowMessage(getBaseContext(), "No area define on the map.");
                            else {
                                // polygonArea's sign depends on the direction the points were
                                // placed in, so only the magnitude is passed on.
                                Helper.getInstance().Area = Math.abs(polygonArea());
                                Helper.getInstance().markersList = markersList;
                                startActivity(new Intent(MainActivity.this, report.class));
                            }
                            return true;
                        }
                        // Returning false leaves an unmatched item unhandled. After an exception
                        // the method returns true, so the tap still counts as handled.
                        return false;
                    } catch (Exception ex) {
                        Helper.getInstance().ShowMessage(getBaseContext(), "Error! Try again.");
                    }
                    return true;
                }
            });
            // The settings helper gets its context here, before ShowAreaOnMap below reads the area
            // unit from it.
            HelperSettings.getInstance().setBaseContext(this);
            sqLiteHelper = new SQLiteHelper(getBaseContext());
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // The navigation arrow starts the home activity and leaves this one on the back stack.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, home.class));
                }
            });
            txtArea = findViewById(R.id.txtArea);
            txtLoading = findViewById(R.id.txtLoading);
            //getting map ready
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            // The map arrives asynchronously, so mMap stays null until onMapReady runs. Any code
            // that touches it earlier throws, and its own catch handles the exception.
            mapFragment.getMapAsync(this);
            AdView mAdView = findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            // Shows a zero area in the configured unit before any point exists.
            ShowAreaOnMap(false);
            popupMenuView = findViewById(R.id.txtTemp);
            ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        }
        catch (Exception e){
            Helper.getInstance().ShowMessage(getBaseContext(),"Unable to load App properly."); }

        // The banner is set up outside the try, so it is attempted even when the rest of the setup
        // failed.
        LinearLayout layout = findViewById(R.id.banner);
        new CommonBanner(MainActivity.this, layout);
    }

    //navigate to selected activity
    public void Nextactivity() {
        // Repeats a toolbar action from its stored code: 1 place search, 2 saved list, 3 report
        // (only with at least two markers), 4 settings. Any other code does nothing.
        switch (AllKeyStore.id) {
            case 1:
                Helper.getInstance().zoomLeve = mMap.getCameraPosition().zoom;
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    startActivityForResult(builder.build(MainActivity.this), PLACE_PICKER_START_REQUEST);
                } catch (GooglePlayServicesRepairableException e) {
                    e.printStackTrace();
                } catch (GooglePlayServicesNotAvailableException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                startActivity(new Intent(MainActivity.this, MySavedList.class));
                break;
            case 3:
                if (markersList.size() < 2)
                    Helper.getInstance().ShowMessage(getBaseContext(), "No area define on the map.");
                else {
                    Helper.getInstance().Area = Math.abs(polygonArea());
                    Helper.getInstance().markersList = markersList;
                    startActivity(new Intent(MainActivity.this, report.class));
                }
                break;
            case 4:
                startActivity(new Intent(MainActivity.this, AppSettings.class));
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Handles drawer items. The clear-map item wipes the points in place; every other matched
        // item opens another screen.
        if (id == R.id.nav_settings) {
            startActivity(new Intent(this, AppSettings.class));
        } else if (id == R.id.nav_ClearMap) {
            ResetData();

        } else if (id == R.id.nav_Feedback) {
            startActivity(new Intent(this, feedback.class));
        } else if (id == R.id.nav_RateMe) {
            Helper.getInstance().RateMe(this);
        } else if (id == R.id.nav_MySavedList) {
            startActivity(new Intent(this, MySavedList.class));
        } else if (id == R.id.nav_Help) {
            startActivity(new Intent(this, Help.class));
        } else if (id == R.id.nav_logOff) {
            // Log-off clears the stored preferences before the login screen opens.
            HelperSharedPreferences.ClearPreferences();
            startActivity(new Intent(this, login.class));
        }

        // The drawer closes after every item, matched or not.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Recomputes the area label on each return, so a unit changed in settings shows at
            // once.
            ShowAreaOnMap(true);
            // The map type is reapplied for the same reason. If the map is not ready yet, mMap is
            // null, the exception is swallowed, and areaName is not cleared, so the restore is
            // tried again on a later resume.
            mMap.setMapType(HelperSettings.getInstance().getMapID());
            // a saved area was picked: redraw its points and fit the camera to them
            if (Helper.getInstance().areaName != "") {
                ArrayList<LatLng> points = sqLiteHelper.getNamesPoints(Helper.getInstance().areaName);
                // The map is cleared first so that the restored points take the letters a, b, c…
                // in their stored order.
                ResetData();
                for (int i = 0; i < points.size(); i++)
                    AddMarker(points.get(i));
                // The camera is fitted to the restored markers. If AddMarker added none (map not
                // loaded yet), building empty bounds throws and is swallowed before areaName is
                // reset.
                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                for (Marker obj : markersList)
                    boundsBuilder.include(obj.getPosition());
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 0));
            }
            // Cleared after a successful restore so the same area is not redrawn on the next
            // resume.
            Helper.getInstance().areaName = "";
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean isProcessed = true;
        try {
            int id = item.getItemId();

            // Code 4 matches the settings case in Nextactivity.
            if (id == R.id.MySettings) {
                AllKeyStore.id = 4;
                startActivity(new Intent(this, AppSettings.class));
                return true;
            } else if (id == R.id.ClearPoints) {
                ResetData();
                return true;
            }
            // Items this code does not handle, such as Home/Up, go to the superclass.
            isProcessed = super.onOptionsItemSelected(item);
        } catch (Exception e) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Error! Try again.");
        }
        return isProcessed;
    }


    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // Listeners are attached only after mMap is assigned, because each of them, and
        // myLocation, uses mMap.
        mMap = googleMap;
        mMap.setOnMarkerDragListener(this);
        mMap.setOnMapLoadedCallback(this);
        myLocation();
        mMap.setMapType(HelperSettings.getInstance().getMapID());
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                try {
                    // Kept for the dialog buttons, which run after this callback returns.
                    selectedMarker = marker;
                    AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
                    Resources res = getResources();

                    // Markers are titled with their letter, so "mark_" plus the title finds the
                    // same drawable AddMarker used for the marker icon.
                    alertDialog.setIcon(res.getIdentifier("mark_"+ marker.getTitle(), "drawable", getPackageName()));

                    alertDialog.setTitle("Point");
                    // Html.fromHtml makes the point's letter bold in the message, for example
                    // Point 'C'.
                    alertDialog.setMessage(Html.fromHtml("What you want to do with Point '<b>"+marker.getTitle().toUpperCase()+"</b>'?"));

                    // Tune
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Fine Tune", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The zoom, position and letter go to Helper for the fine-tune screen.
                            // Its result comes back under request code 1.
                            Helper.getInstance().zoomLeve = mMap.getCameraPosition().zoom;
                            Helper.getInstance().selectedPoint = selectedMarker.getPosition();
                            Helper.getInstance().markerImg = selectedMarker.getTitle();
                            Intent returnIntent = new Intent(MainActivity.this, FineTuneLocation.class);
                            startActivityForResult(returnIntent, 1);
                        }
                    });

                    //Delete
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Delete", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deleting relabels the points that follow, as described at
                            // RemoveMarkerfromList.
                            RemoveMarkerfromList(selectedMarker);
                        }
                    });

                    //Cancel
                    alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alertDialog.show();
                }
                catch (Exception ex)
                {

                    Helper.getInstance().ShowMessage(getBaseContext(), ex.getMessage());
                }
                // Returning true consumes the tap, so the map's own marker behavior (centering and
                // an info window) does not run.
                return true;
            }
        });
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {
                // Every map tap becomes a new vertex at the end of the ring, subject to
                // AddMarker's load check and limit.
                AddMarker(point);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (requestCode == PLACE_PICKER_START_REQUEST
                    && resultCode == RESULT_OK) {
                // Only a successful result from the picker reaches this line. A canceled picker
                // changes nothing.
                Place place = PlacePicker.getPlace(getBaseContext(), data);
                // A null place leaves the camera where it was. Otherwise the camera moves to the
                // place at the zoom saved before the picker opened.
                if (place != null)
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            place.getLatLng(), Helper.getInstance().zoomLeve));
            } else if (requestCode == 1 && resultCode == RESULT_OK) {
                Double lat = data.getDoubleExtra("lat", selectedMarker.getPosition().latitude);
                Double lng = data.getDoubleExtra("Lng", selectedMarker.getPosition().latitude);
                // The marker moves to Helper.selectedPoint, the fine-tuned position. Because the
                // list holds this same Marker object, the outline redrawn below follows it.
                selectedMarker.setPosition(Helper.getInstance().selectedPoint);
                mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(Helper.getInstance().selectedPoint, Helper.getInstance().zoomLeve));
                DrawPolygon(true);
            }
        }


        catch (Exception ex)
        {
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable fine tune location.");
        }
    }

    private static double ConvertToRadian(double input) {
        return input * Math.PI / 180;
    }

    @Override
    public void onMapLoaded() {
        // The loading label is hidden and points are accepted from here on.
        txtLoading.setVisibility(View.INVISIBLE);
        isMapLoaded = true;
    }


    public void onMarkerDrag(Marker marker) {


    }

    public void onMarkerDragStart(Marker marker) {

    }

    /**
     * Appends a vertex with a letter taken from its index: the fourth point has position 3, which
     * gives 'd' and the drawable mark_d.
     */
    private void AddMarker(LatLng point) {
        try {
            if (isMapLoaded) {
                int position = markersList.size();
                // Only 26 points are accepted, one for each letter a to z. A 27th tap shows the
                // limit message and changes nothing.
                if (position < 26) {
                    char c = (char) ('a' + position);
                    Resources res = getResources();
                    // The anchor (0.5, 1) puts the bottom center of the icon on the tapped point.
                    // Markers are draggable, and onMarkerDragEnd handles the drop.
                    markersList.add(mMap.addMarker(new MarkerOptions()
                            .position(point)
                            .anchor(0.5f, 1f)
                            .title(String.valueOf(c))
                            .draggable(true)
                            .icon(
                                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(
                                            getResources(), res.getIdentifier("mark_"+ c, "drawable", getPackageName())))))
                    );

                    // The outline is redrawn and the area label updated from the new point list.
                    DrawPolygon(true);
                    ShowAreaOnMap(true);
                } else
                    Helper.getInstance().ShowMessage(getBaseContext(), "Marker Limit reached.");
            }
        } catch (Exception e) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable to draw your points.");
        }
    }

    /**
     * Adds one yellow, draggable marker at myCoordinate and never adds a second one while
     * myLocationMarker is set.
     */
    private void AddMyLocationMarker() {
        try {
            if (myLocationMarker == null) {
                myLocationMarker = mMap.addMarker(new MarkerOptions()
                        .position(myCoordinate).draggable(true)
                        .infoWindowAnchor(10, 10));
                myLocationMarker.setIcon(BitmapDescriptorFactory
                    .defaultMarker(BitmapDescriptorFactory.HUE_YELLOW)
                    );
            }
        } catch (Exception e) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable to draw your points.");
        }

    }

    public void onMapClick(LatLng latLng) {
        AddMarker(latLng);

    }


    /**
     * Empties the list before clearing the map, so markers, the outline and the list are all gone
     * together. The label then shows zero area.
     */
    private void ResetData() {
        try {
            markersList.clear();
            // GoogleMap.clear removes every marker and polygon from the map; the polygon field
            // still refers to the removed outline.
            mMap.clear();
            ShowAreaOnMap(false);
        } catch (Exception e) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Error! Unable to process your request.");
        }
    }

    private void RemoveMarkerfromList(Marker markerTobeDeleted) {
        try {
            markersList.remove(markerTobeDeleted);
            markerTobeDeleted.remove();
            // The remaining positions are copied out before the map is cleared, since clear
            // removes the Marker objects that hold them.
            int counter = markersList.size();
            LatLng[] latlng = new LatLng[markersList.size()];
            for (int i = 0; i < counter; i++)
                latlng[i] = new LatLng(markersList.get(i).getPosition().latitude, markersList.get(i).getPosition().longitude);
            // Re-adding the points through AddMarker reassigns letters by index: deleting 'b' from
            // a, b, c, d turns the old c into b and the old d into c, and also redraws the outline
            // and the area.
            markersList.clear();
            mMap.clear();
            // re-add the remaining points so they get relabelled in order
            for (int i = 0; i < counter; i++)
                AddMarker(latlng[i]);
        } catch (Exception ex) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Unable to remove point." + ex.getMessage());
        }
    }

    /**
     * Runs when a drag ends. The dragged marker is already in the list, so the outline and area
     * below are recomputed from the markers' current positions.
     */
    public void onMarkerDragEnd(Marker marker) {
        try {
            counter = 0;
            for (Marker temp : markersList) {
                if (temp.getPosition().equals(marker.getPosition())) {
                    markersList.set(counter, marker);
                } else
                    counter++;

            }
            DrawPolygon(true);
            ShowAreaOnMap(true);
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds the map outline and, alongside it, a screen-sized Path in Helper from the same
     * vertices. Nothing is drawn when drawon is false.
     */
    private void DrawPolygon(boolean drawon) {

        if (drawon) {
            try {
                // When polygon is still null, this throws and the catch block runs the same
                // drawing steps, so the first draw also ends with an outline.
                polygon.remove();

                int w =getResources().getDisplayMetrics().widthPixels;
                int h =getResources().getDisplayMetrics().heightPixels;
                // A new Path on each redraw, so Helper never holds the vertices of an older
                // outline.
                Helper.getInstance().path = new Path();

                // With one point there is no outline. With two points the polygon is a line
                // segment, and its area works out to zero.
                if (markersList.size() > 1) {
                    PolygonOptions options = new PolygonOptions();
                    for (Marker obj : markersList) {
                        // Each vertex is also mapped to the screen: x = w/360·(lon+180) and y =
                        // h/180·(90−lat). On a 1080×1920 screen, longitude 0 and latitude 0 give
                        // (540, 960), and longitude 90, latitude 45 give (810, 480).
                        options.add(obj.getPosition());
                        //storing visual path of polygon
                        int x = (int) (w / 360. * (obj.getPosition().longitude + 180));
                        int y = (int) (h / 180. * (90 - obj.getPosition().latitude));
                        // The first vertex starts the outline, and each next one adds its edge.
                        if (obj == markersList.get(0))
                            Helper.getInstance().path.moveTo(x, y);
                        else
                            Helper.getInstance().path.lineTo(x, y);
                    }
                    //storing visual path of polygon
                    int x = (int) (w / 360. * (markersList.get(0).getPosition().longitude + 180));
                    // The last lineTo returns to vertex 0 and closes the Path. The map polygon
                    // closes itself.
                    int y = (int) (h / 180. * (90 - markersList.get(0).getPosition().latitude));
                    Helper.getInstance().path.lineTo(x, y);

                    options.strokeColor(Color.BLUE);
                    options.strokeWidth(7);
                    // ARGB: alpha 0x7F gives a roughly half-transparent green fill under a blue
                    // border 7 pixels wide.
                    options.fillColor(0x7F00FF00);
                    // The new outline is kept so that the next redraw can remove it.
                    polygon = mMap.addPolygon(options);
                }
            } catch (Exception ex) {
                // Same steps as the try block, reached when removing the previous outline threw.
                int w =getResources().getDisplayMetrics().widthPixels;
                int h =getResources().getDisplayMetrics().heightPixels;
                Helper.getInstance().path = new Path();

                if (markersList.size() > 1) {
                    PolygonOptions options = new PolygonOptions();
                    for (Marker obj : markersList) {
                        options.add(obj.getPosition());
                        //storing visual path of polygon
                        int x = (int) (w / 360. * (obj.getPosition().longitude + 180));
                        int y = (int) (h / 180. * (90 - obj.getPosition().latitude));
                        // The first vertex starts the outline, and each next one adds its edge.
                        if (obj == markersList.get(0))
                            Helper.getInstance().path.moveTo(x, y);
                        else
                            Helper.getInstance().path.lineTo(x, y);
                    }
                    //storing visual path of polygon
                    int x = (int) (w / 360. * (markersList.get(0).getPosition().longitude + 180));
                    int y = (int) (h / 180. * (90 - markersList.get(0).getPosition().latitude));
                    Helper.getInstance().path.lineTo(x, y);

                    options.strokeColor(Color.BLUE);
                    options.strokeWidth(7);
                    options.fillColor(0x7F00FF00);
                    polygon = mMap.addPolygon(options);
                }

            }
        }
    }

    /*
     * Signed area of the polygon in square metres: shoelace formula on latitude and on longitude
     * scaled by the cosine of its latitude (an equal-area projection), in metres per degree of
     * the earth radius that getDistance uses.
     */
    private double polygonArea() {
        double area = 0;
        try {
            int numpoints = markersList.size();
            double[] PanelX, PanelY;
            // One extra slot holds a copy of vertex 0, so the loop below can read i + 1 for the
            // last edge without going out of bounds.
            PanelX = new double[numpoints + 1];
            PanelY = new double[numpoints + 1];
            int k = 0;
            for (Marker marker : markersList) {
                PanelY[k] = marker.getPosition().latitude;
                // Each longitude is scaled by the cosine of its own vertex's latitude before the
                // shoelace sum.
                PanelX[k] = marker.getPosition().longitude * Math.cos(Math.toRadians(marker.getPosition().latitude));
                k++;
            }
            // After the loop, k equals numpoints, the extra slot that closes the ring.
            PanelY[k] = markersList.get(0).getPosition().latitude;
            PanelX[k] = PanelX[0];

            double fArea = 0.0;

            for (int i = 0; i < numpoints; i++) {
                // With y = latitude and x = scaled longitude, this term has the opposite sign to the
                // usual shoelace order, so the sign depends on the winding direction. Every caller
                // takes Math.abs.
                fArea += PanelY[i] * PanelX[i + 1] - PanelX[i] * PanelY[i + 1];
            }
            // Worked example: a 0.001-degree square on the equator has fArea = -2e-6, so area =
            // -1e-6 × 111194.93² ≈ -12,364 m², shown as 12,364 m²; at latitude 60 it is half that.
            double metresPerDegree = 6371000 * Math.PI / 180;
            area = fArea / 2 * metresPerDegree * metresPerDegree;
        } catch (Exception ex) {

        }
        return area;
    }

    // haversine terms are computed, but the distance itself is not returned
    public double CalculationByDistance(LatLng StartP, LatLng EndP) {
        double lat1 = StartP.latitude;
        double lon1 = StartP.longitude;
        double lat2 = EndP.latitude;
        double lon2 = EndP.longitude;
        double dLat = Math.toRadians(lat1 - lat2) / 2;
        double dLon = Math.toRadians(lon1 - lon2) / 2;
        double a = Math.sin(dLat) * Math.sin(dLat)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLon) * Math.sin(dLon);
        Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        double ResultInMeters = 0;
        return ResultInMeters;
    }

    /**
     * Builds an HTML dialog that shows the area in five units and the perimeter in metres and
     * kilometres, all to two decimals.
     */
    private void ShowMessageArea() {
        if (markersList.size() < 2)
            Helper.getInstance().ShowMessage(getBaseContext(), "No area define on the map.");
        else {
            double areaWithAbs = Math.abs(polygonArea());
            // DecimalFormat turns the number into text before String.format runs, so the single %s
            // only inserts the ² sign. For 12,364 m², this line shows 12364.00, and the next lines
            // show 0.01 km², 1.24 hectares, 3.06 acres and 133086.10 ft².
            String areainM = String.format("<b>Area (m%s) </b> <font color=\"red\">" + new DecimalFormat("0.00").format(areaWithAbs) + "</font><br />", '\u00b2');
            String areainkm = String.format("<b>Area (km%s) </b> <font color=\"red\">" + String.valueOf(new DecimalFormat("0.00").format(areaWithAbs / 1000000)) + "</font><br />", '\u00b2');
            String areainHectare = "<b>Area (Hectares)</b> <font color=\"red\">" + String.valueOf(new DecimalFormat("0.00").format(areaWithAbs / 10000)) + "</font><br />";
            String areainAcers = "<b>Area (Acres)</b> <font color=\"red\">" + String.valueOf(new DecimalFormat("0.00").format(areaWithAbs * 0.00024711)) + "</font><br />";
            String areainFeeet = String.format("<b>Area (Feet%s)</b> <font color=\"red\">" + String.valueOf(new DecimalFormat("0.00").format(areaWithAbs * 10.7640)) + "</font><br />", '\u00b2');
            // The perimeter is computed separately and does not depend on the sign of the area.
            double perimeter = ShowPerimeter();
            String defaultValue = "<p></p><b>Perimeter (m)</b> <font color=\"blue\">" + String.valueOf(new DecimalFormat("0.00").format(perimeter)) + "</font><br />";
            defaultValue += "<b>Perimeter (Km)</b> <font color=\"blue\">" + String.valueOf(new DecimalFormat("0.00").format(perimeter / 1000)) + "</font><br />";
            // The dialog is themed with the app's alert style. This local builder hides the
            // builderArea field.
            AlertDialog.Builder builderArea = new AlertDialog.Builder(new ContextThemeWrapper(MainActivity.this, R.style.MyAlertDialogStyle));
            builderArea.setTitle("Area & Perimeter");
            builderArea.setCancelable(true);
            // Lines appear in the order m², km², acres, ft², hectares, then perimeter.
            builderArea.setMessage(Html.fromHtml(areainM + areainkm + areainAcers + areainFeeet + areainHectare + defaultValue));
            builderArea.setIcon(R.drawable.appicon);
            builderArea.setPositiveButton("Got it!", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builderArea.show();
        }
    }

    private void ShowAreaOnMap(boolean calculate) {
        // The text is reset first so that an unknown unit code still shows zero.
        txtArea.setText("Area :0.00 ");
        double areaToBeShow = 0;
        if (calculate) {
            try {
                // With one point or none, the area stays 0.
                if (markersList.size() >= 2) {
                    areaToBeShow = Math.abs(polygonArea());
                }
            } catch (Exception ex) {
                txtArea.setText("Area : Error! ");
                return;
            }
        }
        double areakm;
        // Unit codes from settings: 0 m², 1 km², 2 square miles, 3 hectares, 4 acres, 5 ft². Any
        // other code leaves the reset text.
        switch (HelperSettings.getInstance().getAreaUnit()) {
            case 0:
                txtArea.setText(String.format(
                        "Area (m%s) : %.2f ", '\u00b2',
                        areaToBeShow));
                break;
            case 1:
                areakm = areaToBeShow / 1000000;
                txtArea.setText(String.format(
                        "Area (km%s) : %.2f ",'\u00b2',
                        areakm));
                break;
            case 2:
                // Square miles per square metre: 12,364 m² gives about 0.0048, shown as 0.00.
                areakm = areaToBeShow * 3.86102159e-07;
                txtArea.setText(String.format(
                        "Area (Miles) : %.2f ",
                        areakm));
                break;
            case 3:
                areakm = areaToBeShow / 10000;
                txtArea.setText(String.format(
                        "Area (Hectares) : %.2f ",
                        areakm));
                break;
            case 4:
                areakm = areaToBeShow * 0.00024711 ;
                txtArea.setText(String.format(
                        "Area (Acres) : %.2f ",
                        areakm));
                break;
            case 5:
                areakm = areaToBeShow * 10.7640;
                txtArea.setText(String.format(
                        "Area (Feet%s) : %.2f ", '\u00b2',
                        areakm));
                break;

        }
    }

    /**
     * Returns the length of the closed ring, using Helper.getDistance for each edge. With fewer
     * than two points the result is 0.
     */
    private double ShowPerimeter() {
        double perimter = 0;
        try {
            double distance = 0;
            // Two points form a single segment, which is counted once rather than there and back.
            if (markersList.size() == 2) {
                distance = Helper.getInstance().getDistance(markersList.get(0).getPosition(), markersList.get(1).getPosition());

            } else if (markersList.size() > 2) {
                int counter = markersList.size();
                double t = 0;
                // Adds up the edges a→b, b→c, and so on. Four points with 100 m edges give 300 m
                // here.
                for (int i = 1; i <= counter - 1; i++) {
                    double dis = Helper.getInstance().getDistance(markersList.get(i - 1).getPosition(), markersList.get(i).getPosition());
                    t = t + dis;
                }
                // The closing edge from the last point back to the first, making 400 m in that
                // example.
                distance = t + Helper.getInstance().getDistance(markersList.get(markersList.size() - 1).getPosition(), markersList.get(0).getPosition());
            }
            perimter = Math.abs(distance);
        } catch (Exception ex) {

        }
        return perimter;
    }

    private void InputAlertDialog() {
        // Saving needs at least three points, one more than the area dialog or the report needs.
        if (markersList.size() <= 2)
            Helper.getInstance().ShowMessage(getBaseContext(), "Define area first on the map");
        else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Save Area");
            builder.setMessage("Enter Area Name");
            builder.setIcon(R.mipmap.ic_launcher);
            // Set up the input
            final EditText input = new EditText(this);
            // Names are limited to 10 characters.
            input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            builder.setView(input);
            // Set up the buttons
            builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // Names are trimmed and lower-cased, so "  Farm A " is saved as "farm a".
                        // A blank name is rejected with a message.
                        String aName = input.getEditableText().toString().trim().toLowerCase();
                        if (aName.equals(""))
                            Helper.getInstance().ShowMessage(getBaseContext(), "Enter Area Name.");
                        else {
                            // The whole ordered marker list is stored under the name, and that
                            // order is the one onResume restores.
                            new SQLiteHelper(MainActivity.this).insertData(aName, markersList);
                        }
                    } catch (Exception ex) {
                        Helper.getInstance().ShowMessage(getBaseContext(), "Unable to save.");
                    }
                }
            });


            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();

        }
    }

    private void myLocation() {
        try {
            // Permission is requested only on API 23 and later, and only when neither fine nor
            // coarse location is granted. Otherwise the my-location layer is turned on at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under
                // MY_PERMISSIONS_REQUEST_LOCATION.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            else
                mMap.setMyLocationEnabled(true);

        } catch (Exception e) {
            Helper.getInstance().ShowMessage(getBaseContext(), "Error! getting your location.");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_LOCATION) {
            try {
                // Only the first result, fine location, is checked here. Then either permission is
                // enough to turn on the location layer.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if ((ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) || (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED))
                        mMap.setMyLocationEnabled(true);
                } else {
                    Helper.getInstance().ShowMessage(getBaseContext(), "Go Setting->App and provide required permissions");
                }
            }
            catch (Exception ex){
                Helper.getInstance().ShowMessage(getBaseContext(), "Go Setting->App and provide required permissions");
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back always opens the home screen, and finish() removes this activity from the back
        // stack.
        Intent i = new Intent(this, home.class);
        startActivity(i);
        finish();
    }
}
