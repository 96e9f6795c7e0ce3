/*
 * Exercises the map screen: taps on the map fragment's view become lettered markers joined into
 * one polygon. Their area and perimeter are checked against the test's own shoelace and haversine
 * formulas in area, dist and perimeter. The map and the marker list are read from the screen's
 * private fields mMap and markersList by reflection. setUp opens the map from home and centres it
 * at zoom 18 before every test, and tap, drag, bottom and drawer each end with idle so the screen
 * has handled the event before anything is checked. Child screens start from the map, and the
 * controller in main pauses and resumes the map around them.
 */
package com.fendarex.areacal;

import android.content.Intent;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.fendarex.areacal.Database.SQLiteHelper;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.activity.*;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import static android.app.Activity.RESULT_OK;
import static com.fendarex.areacal.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

/** Jobs 16 to 19: the map opened from home, fine tune, report and settings. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    /**
     * Kept so tests can pause the map while a child screen is in front and resume it when a result
     * or a saved shape comes back.
     */
    private ActivityController<MainActivity> main;
    private MainActivity screen;

    @Before
    public void setUp() {
        HelperSharedPreferences.context = RuntimeEnvironment.getApplication();
        // areaName lives on a singleton that outlives one test, so it is emptied first.
        Helper.getInstance().areaName = "";
        main = fromHome(R.id.btn_map, MainActivity.class);
        screen = main.get();
        // At zoom 18 the ±60 pixel taps give a plot of some metres; fixing the centre makes every
        // test start from the same geometry.
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.0, 72.5), 18));
        idle();
    }

    @Test
    public void tapsDrawTheShapeAndCalculateListsEveryUnit() {
        tap(-60, -60);
        bottom(R.id.menu_bottom_calculateArea);
        // A single point is not an area, so calculating is refused.
        assertEquals("No area define on the map.", toast());
        tap(60, -60);
        tap(60, 60);
        tap(-60, 60);
        List<Marker> m = markers();
        assertEquals("[a, b, c, d]", titles());
        // The screen's own list and the map hold the same markers in the same order.
        assertEquals(m, map().getMarkers());
        Point c = map().toScreenPoint(m.get(2).getPosition());
        View v = surface(screen);
        // Marker c, from the tap 60 pixels right of and below the centre, maps back to that pixel
        // within one pixel.
        assertEquals(v.getWidth() / 2 + 60, c.x, 1);
        assertEquals(v.getHeight() / 2 + 60, c.y, 1);
        assertEquals(positions(m), map().getPolygons().get(0).getPoints());
        assertEquals(1, map().getPolygons().size());
        double a = area(m), p = perimeter(m);
        // The taps form a near square, so its area should be close to AB × BC; the tolerance is
        // 0.1 % of the area.
        assertEquals(dist(m.get(0).getPosition(), m.get(1).getPosition()) * dist(m.get(1).getPosition(), m.get(2).getPosition()), a, a * 1e-3);
        // The label keeps two decimals and a trailing space; String.format uses the default
        // locale, as the screen must.
        assertEquals(String.format("Area (m\u00b2) : %.2f ", a), text(screen, R.id.txtArea));

        bottom(R.id.menu_bottom_calculateArea);
        // Whitespace is collapsed so labels and values match however the dialog breaks its lines.
        String shown = message().replaceAll("\\s+", " ");
        for (String s : new String[]{"Area (m\u00b2) " + f(a), "Area (km\u00b2) " + f(a / 1e6), "Area (Acres) " + f(a * 0.00024711),
                "Area (Feet\u00b2) " + f(a * 10.764), "Area (Hectares) " + f(a / 1e4), "Perimeter (m) " + f(p), "Perimeter (Km) " + f(p / 1000)})
            assertTrue(shown + " lacks " + s, shown.contains(s));

        shadowOf(screen).clickMenuItem(R.id.ClearPoints);
        map().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(23.0, 72.5), 4));
        square(); // a plot of some degrees, so the outline kept for the report spans whole pixels
        float edges = 0;
        for (int i = 0; i < 4; i++) {
            // (i + 1) % 4 closes the loop from the fourth corner back to the first.
            PointF from = pixel(markers().get(i).getPosition()), to = pixel(markers().get((i + 1) % 4).getPosition());
            edges += PointF.length(from.x - to.x, from.y - to.y);
        }
        PathMeasure outline = new PathMeasure(Helper.getInstance().path, false);
        // The kept path must run exactly through the four corners in order, and nextContour being
        // false shows it is a single contour.
        assertEquals(edges, outline.getLength(), 1e-3);
        assertFalse(outline.nextContour());
    }

    /** Where the outline kept for the report puts a point: the whole world on the screen. */
    private PointF pixel(LatLng p) {
        int w = screen.getResources().getDisplayMetrics().widthPixels, h = screen.getResources().getDisplayMetrics().heightPixels;
        // An equirectangular mapping of the whole world onto the display, truncated to whole
        // pixels: on a 480 by 800 screen, longitude 0 gives x = 480 / 360 × 180 = 240 and latitude
        // 0 gives y = 800 / 180 × 90 = 400.
        return new PointF((int) (w / 360. * (p.longitude + 180)), (int) (h / 180. * (90 - p.latitude)));
    }

    @Test
    public void pointDialogDeletesAndRelabelsDragMovesAndClearEmpties() {
        square();
        List<LatLng> before = positions(markers());
        tap(60, -60);
        // Tapping an existing marker opens its point dialog instead of adding a point.
        assertTrue(message().contains("Point 'B'"));
        // The neutral button leaves the points as they were.
        press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(4, markers().size());
        tap(60, -60);
        press(AlertDialog.BUTTON_NEGATIVE);
        // The negative button deletes B; the rest are relettered a to c and keep their positions,
        // and the map and polygon drop it too.
        assertEquals("[a, b, c]", titles());
        assertEquals(List.of(before.get(0), before.get(2), before.get(3)), positions(markers()));
        assertEquals(3, map().getMarkers().size());
        assertEquals(3, map().getPolygons().get(0).getPoints().size());

        // After the deletion the former c, at (60, 60), is marker b; dragging it to (100, 100)
        // moves it there.
        drag(surface(screen), 60, 60, 100, 100);
        Point b = map().toScreenPoint(markers().get(1).getPosition());
        assertEquals(surface(screen).getWidth() / 2 + 100, b.x, 1);
        assertEquals(positions(markers()), map().getPolygons().get(0).getPoints());
        assertEquals(String.format("Area (m\u00b2) : %.2f ", area(markers())), text(screen, R.id.txtArea));

        shadowOf(screen).clickMenuItem(R.id.ClearPoints);
        assertTrue(markers().isEmpty() && map().getMarkers().isEmpty() && map().getPolygons().isEmpty());
        assertEquals("Area (m\u00b2) : 0.00 ", text(screen, R.id.txtArea));
        for (int i = 0; i < 27; i++)
            tap(-120 + i % 9 * 30, -30 + i / 9 * 30);
        // Letters run a to z, so the 27th tap is refused with a toast and 26 markers remain.
        assertEquals(26, markers().size());
        assertEquals("z", markers().get(25).getTitle());
        assertEquals("Marker Limit reached.", toast());
        drawer(R.id.nav_ClearMap);
        assertTrue(map().getMarkers().isEmpty() && markers().isEmpty());
    }

    @Test
    public void saveNamesTheShapeAndTheSavedListRedrawsOrDeletesIt() {
        tap(-60, -60);
        tap(60, -60);
        bottom(R.id.menu_bottom_save);
        // Two points are refused for saving, as they enclose no area.
        assertEquals("Define area first on the map", toast());
        tap(60, 60);
        save(" ");
        assertEquals("Enter Area Name.", toast());
        // A blank name is refused before anything reaches the database.
        assertTrue(db().getAllNames().isEmpty());
        save(" Plot ");
        // " Plot " is stored as "plot": the name is trimmed and lowercased.
        assertEquals(positions(markers()), db().getNamesPoints("plot"));
        tap(-60, 60);
        save("plot");
        save("other");
        List<LatLng> saved = positions(markers());
        // Saving under an existing name replaces its points with the current four.
        assertEquals(saved, db().getNamesPoints("plot"));
        shadowOf(screen).clickMenuItem(R.id.ClearPoints);

        bottom(R.id.menu_saved_area);
        // The list comes to the front, so the map is paused as a device would pause it.
        main.pause();
        MySavedList list = next(screen, MySavedList.class);
        ListView rows = list.findViewById(R.id.listView_saved);
        // Row 1 is "other"; its delete button removes it from the list and from the database
        // alike.
        assertEquals("other", ((TextView) rows.getChildAt(1).findViewById(R.id.FirstText)).getText().toString());
        rows.getChildAt(1).findViewById(R.id.btnDelete).performClick();
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals(List.of("plot"), db().getAllNames());
        // Choosing a row closes the list; on resume the map draws that shape's four points again
        // as a to d and recomputes the area.
        shadowOf(rows).performItemClick(0);
        assertTrue(list.isFinishing());
        main.resume();
        idle();
        assertEquals("[a, b, c, d]", titles());
        assertEquals(saved, positions(map().getMarkers()));
        assertEquals(String.format("Area (m\u00b2) : %.2f ", area(markers())), text(screen, R.id.txtArea));
    }

    @Test
    public void searchSettingsDrawerBackAndUp() {
        bottom(R.id.menu_bottom_report);
        assertEquals("No area define on the map.", toast());
        bottom(R.id.menu_bottom_search);
        IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PlacePicker.ACTION_PICK_PLACE, pick.intent.getAction());
        // The place picker's result carries the chosen latitude and longitude, and the map centres
        // on them at zoom 18.
        shadowOf(screen).receiveResult(pick.intent, RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_LATITUDE, 48.8584).putExtra(PlacePicker.EXTRA_LONGITUDE, 2.2945));
        idle();
        assertEquals(new LatLng(48.8584, 2.2945), map().getCameraPosition().target);
        assertEquals(18, map().getCameraPosition().zoom, 0);

        shadowOf(screen).clickMenuItem(R.id.MySettings);
        assertStarted(AppSettings.class);
        int[] items = {R.id.nav_settings, R.id.nav_Feedback, R.id.nav_MySavedList, R.id.nav_Help};
        Class<?>[] opens = {AppSettings.class, feedback.class, MySavedList.class, Help.class};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertStarted(opens[i]);
        }
        drawer(R.id.nav_RateMe);
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.fendarex.areacal", rate.getDataString());
        // A login is recorded first so the log-off can be seen to clear it: the email back to
        // empty and login-once back to 0.
        HelperSharedPreferences.SetLoginDetail("ann@example.com", "secret");
        HelperSharedPreferences.SetLoginOnce();
        drawer(R.id.nav_logOff);
        assertStarted(login.class);
        assertEquals("", HelperSharedPreferences.GetEmailID());
        assertEquals(0, HelperSharedPreferences.GetLoginOnce());

        ViewGroup bar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick();
        assertStarted(home.class);
        screen.onBackPressed();
        assertStarted(home.class);
        // Back also opens home, and finishes the map.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fineTuneMovesThePointToTheNewCentre() {
        tap(-60, -60);
        tap(60, -60);
        tap(60, 60);
        LatLng b = markers().get(1).getPosition();
        tap(60, -60);
        // The positive button sends B to FineTuneLocation for a result.
        press(AlertDialog.BUTTON_POSITIVE);
        IntentForResult sent = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(FineTuneLocation.class.getName(), sent.intent.getComponent().getClassName());
        main.pause();
        // The fine-tune screen is built from the very intent the map sent, as the system would
        // start it.
        FineTuneLocation tune = Robolectric.buildActivity(FineTuneLocation.class, sent.intent).setup().get();
        idle();
        GoogleMap tuneMap = getField(tune, "mMap");
        // It opens centred on B at zoom 18.
        assertEquals(b, tuneMap.getCameraPosition().target);
        assertEquals(18, tuneMap.getCameraPosition().zoom, 0);

        ImageView pin = tune.findViewById(R.id.confirm_address_map_custom_marker);
        pin.requestLayout(); // the next layout pass, as on a device, applies the doubled height
        idle();
        RectF tip = new RectF(pin.getDrawable().getBounds());
        // The drawable's bounds are mapped through the image matrix to find where the pin's tip is
        // drawn within the view.
        pin.getImageMatrix().mapRect(tip);
        assertEquals(pin.getHeight() / 2f, tip.bottom, 1); // the pin's tip stands on the point that Select picks
        View v = surface(tune);
        // The point 40 pixels right of and 30 below the centre is recorded before the drag.
        LatLng target = tuneMap.fromScreenPoint(v.getWidth() / 2f + 40, v.getHeight() / 2f + 30);
        // Dragging the map from the centre to (−40, −30) brings that point to the centre, where
        // Select reads it.
        drag(v, 0, 0, -40, -30);
        click(tune, R.id.btn_Select);
        assertTrue(tune.isFinishing());
        assertEquals(RESULT_OK, shadowOf(tune).getResultCode());
        Intent data = shadowOf(tune).getResultIntent();
        assertEquals(target.latitude, data.getDoubleExtra("lat", 0), 1e-9);
        // The result carries the point under the keys "lat" and "Lng", spelled exactly so.
        assertEquals(target.longitude, data.getDoubleExtra("Lng", 0), 1e-9);

        // The result is delivered to the map as the system would, then the map resumes and moves
        // B.
        shadowOf(screen).receiveResult(sent.intent, RESULT_OK, data);
        main.resume();
        idle();
        LatLng moved = markers().get(1).getPosition();
        assertEquals(target.latitude, moved.latitude, 1e-9);
        assertEquals(target.longitude, moved.longitude, 1e-9);
        assertEquals("[a, b, c]", titles());
        assertEquals(positions(markers()), map().getPolygons().get(0).getPoints());
        assertEquals(String.format("Area (m\u00b2) : %.2f ", area(markers())), text(screen, R.id.txtArea));
    }

    @Test
    public void reportListsSidesAreaPerimeterDiagonalsAndMailsThem() {
        square();
        List<Marker> m = markers();
        bottom(R.id.menu_bottom_report);
        report r = next(screen, report.class);
        WebView web = r.findViewById(R.id.webView);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data; // so that its '#' colours are not a URL fragment
        // Bearings from north: AB runs east (90), BC south (180), CD west (−90) and DA north (0),
        // since screen y grows downwards.
        String[] sides = {"AB", "BC", "CD", "DA"}, north = {"90.00", "180.00", "-90.00", "0.00"};
        double p = 0;
        for (int i = 0; i < 4; i++) {
            double d = dist(m.get(i).getPosition(), m.get((i + 1) % 4).getPosition());
            p += d;
            // Each side row gives its name, its metres, its feet at 3.281 feet per metre, and its
            // bearing.
            assertTrue(sides[i], html.contains("<td>" + sides[i] + "</td><td>" + f(d) + "</td><td>" + f(d * 3.281) + "</td><td>" + north[i] + "</td>"));
        }
        double a = area(m), ac = dist(m.get(0).getPosition(), m.get(2).getPosition());
        String[] rows = {"m<sup>2</sup>)</td><td>" + f(a), "km<sup>2</sup>)</td><td>" + f(a / 1e6), "Hectares)</td><td>" + f(a / 1e4),
                "Acres)</td><td>" + f(a * 0.00024711), "Feet<sup>2</sup>)</td><td>" + f(a * 10.764),
                "Perimeter (m)</td><td>" + f(p), "Perimeter (Km)</td><td>" + f(p / 1000),
                "<td>AC</td><td>" + f(ac) + "</td><td>" + f(ac * 3.281)};
        for (String row : rows)
            assertTrue(row, html.contains(row));
        // Only the diagonal AC is listed; BD is not.
        assertFalse(html.contains("<td>BD</td>"));

        click(r, R.id.btn_pdf);
        // The PDF is written under AreaCal in external storage and then opened with a VIEW intent
        // of type application/pdf.
        File pdf = new File(Environment.getExternalStorageDirectory(), "AreaCal/AreaCalculator.pdf");
        assertTrue(pdf.getPath(), pdf.length() > 0);
        Intent view = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(pdf), view.getData());
        assertEquals("application/pdf", view.getType());
        click(r, R.id.btn_email);
        Intent chooser = shadowOf(r).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        double ab = dist(m.get(0).getPosition(), m.get(1).getPosition());
        // The mail body holds comma-separated lines: AB with metres and feet, the area, AC, and
        // "Perimeter (km) ," with a lowercase km, unlike the Km of the HTML.
        assertTrue(body, body.contains("\nAB," + f(ab) + "," + f(ab * 3.281) + "\n") && body.contains(f(a))
                && body.contains("\nAC," + f(ac)) && body.contains("Perimeter (km) ," + f(p / 1000)));
    }

    @Test
    public void settingsChosenOnTheMapAreSavedAndShown() {
        square();
        double a = area(markers());
        // Map type 2 is the Google Maps satellite type, the default along with square metres.
        assertEquals(2, map().getMapType());
        shadowOf(screen).clickMenuItem(R.id.MySettings);
        main.pause();
        AppSettings settings = next(screen, AppSettings.class);
        assertTrue(checked(settings, R.id.radioUnitM2) && checked(settings, R.id.radioMapSatellite));
        click(settings, R.id.radioUnitHectares);
        click(settings, R.id.radioMapTerrain);
        click(settings, R.id.btn_save);
        assertEquals("Settings Saved", toast());
        settings.finish();
        main.resume();
        idle();
        // Type 3 is terrain; the saved unit also turns the area label into hectares, a / 10000.
        assertEquals(3, map().getMapType());
        assertEquals(String.format("Area (Hectares) : %.2f ", a / 1e4), text(screen, R.id.txtArea));
        drawer(R.id.nav_settings);
        settings = next(screen, AppSettings.class);
        assertTrue(checked(settings, R.id.radioUnitHectares) && checked(settings, R.id.radioMapTerrain));
        // Reopened from the drawer, the screen shows the saved choices and no longer the defaults.
        assertFalse(checked(settings, R.id.radioUnitM2) || checked(settings, R.id.radioMapSatellite));
    }

    private GoogleMap map() {
        // Reads the private field by reflection, so renaming mMap in the activity breaks these
        // tests.
        return getField(screen, "mMap");
    }

    private List<Marker> markers() {
        // The field's own list, so later reads see markers added or removed since.
        return getField(screen, "markersList");
    }

    private String titles() {
        List<String> t = new ArrayList<>();
        for (Marker m : markers()) t.add(m.getTitle());
        return t.toString();
    }

    private static List<LatLng> positions(List<Marker> markers) {
        List<LatLng> p = new ArrayList<>();
        for (Marker m : markers) p.add(m.getPosition());
        return p;
    }

    private static View surface(AppCompatActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.map).getView();
    }

    private static void touch(View v, int action, int dx, int dy) {
        // Down time, event time and meta state are zero; the coordinates are offsets from the
        // view's centre.
        MotionEvent e = MotionEvent.obtain(0, 0, action, v.getWidth() / 2f + dx, v.getHeight() / 2f + dy, 0);
        v.dispatchTouchEvent(e);
        // Obtained events come from a pool and are handed back after dispatch.
        e.recycle();
    }

    /** Taps the map (dx, dy) pixels from its centre. */
    private void tap(int dx, int dy) {
        touch(surface(screen), MotionEvent.ACTION_DOWN, dx, dy);
        // A down and an up at the same point read as a tap.
        touch(surface(screen), MotionEvent.ACTION_UP, dx, dy);
        idle();
    }

    private static void drag(View v, int x, int y, int toX, int toY) {
        touch(v, MotionEvent.ACTION_DOWN, x, y);
        // The move passes the midpoint before the end, e.g. (60 + 100) / 2 = 80, so the drag
        // arrives as motion rather than a jump.
        touch(v, MotionEvent.ACTION_MOVE, (x + toX) / 2, (y + toY) / 2);
        touch(v, MotionEvent.ACTION_MOVE, toX, toY);
        touch(v, MotionEvent.ACTION_UP, toX, toY);
        idle();
    }

    private void square() {
        tap(-60, -60);
        tap(60, -60);
        tap(60, 60);
        tap(-60, 60);
    }

    private void bottom(int id) {
        ((Toolbar) screen.findViewById(R.id.toolbar_bottom)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void drawer(int id) {
        ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    private void assertStarted(Class<?> expected) {
        // Consumes the next started intent, so consecutive calls check launches in order.
        assertEquals(expected.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static String message() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    private void save(String name) {
        bottom(R.id.menu_bottom_save);
        // The dialog's text box is the first EditText found in its view tree.
        editText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText(name);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    private static EditText editText(View v) {
        if (v instanceof EditText) return (EditText) v;
        // Depth-first, returning the first match, or null if the tree has none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = editText(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return null;
    }

    private static boolean checked(AppSettings s, int id) {
        return ((RadioButton) s.findViewById(id)).isChecked();
    }

    private static SQLiteHelper db() {
        // A fresh helper on the application context reads the same database the screen writes.
        return new SQLiteHelper(RuntimeEnvironment.getApplication());
    }

    private static String f(double value) {
        // Two decimals in the default locale, the form the report and dialog use, e.g. 1234.567
        // gives "1234.57".
        return new DecimalFormat("0.00").format(value);
    }

    /** Shoelace on latitude and on longitude times cos(latitude), in metres of the haversine's earth. */
    private static double area(List<Marker> m) {
        double s = 0;
        for (int i = 0; i < m.size(); i++) {
            LatLng p = m.get(i).getPosition(), q = m.get((i + 1) % m.size()).getPosition();
            s += p.latitude * q.longitude * Math.cos(Math.toRadians(q.latitude)) - p.longitude * Math.cos(Math.toRadians(p.latitude)) * q.latitude;
        }
        // Math.toRadians(6371000) is the metres per degree on an earth of radius 6371000, about
        // 111195; the shoelace sum in square degrees times its square gives m². E.g. a 0.001°
        // square on the equator: 1e-6 × 111195² ≈ 12364 m².
        return Math.abs(s / 2) * Math.pow(Math.toRadians(6371000), 2);
    }

    /** Great-circle distance in metres (haversine). */
    private static double dist(LatLng p, LatLng q) {
        double dLat = Math.toRadians(q.latitude - p.latitude), dLng = Math.toRadians(q.longitude - p.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(p.latitude)) * Math.cos(Math.toRadians(q.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        // E.g. 0.001° of longitude on the equator gives 6371000 × 0.0000174533 ≈ 111.19 m.
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static double perimeter(List<Marker> m) {
        double p = 0;
        // The modulo adds the closing side from the last point back to the first.
        for (int i = 0; i < m.size(); i++) p += dist(m.get(i).getPosition(), m.get((i + 1) % m.size()).getPosition());
        return p;
    }
}
