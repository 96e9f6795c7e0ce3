/*
 * Drives each calculator screen as a user would, under Robolectric. Every screen is reached from
 * home through open, fields are filled with type and buttons pressed with click. The outcome is
 * read either as the latest toast or as the number after the last colon of a result label. Each
 * shape test walks the same order: an empty press that must name the first missing field, then the
 * fields one by one until the result appears, then a lone "." that must give an error toast. The
 * converter tests read every row of the drawn list into a map keyed by unit label.
 */
package com.fendarex.areacal;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.fendarex.areacal.TestSupport.*;
import static org.junit.Assert.assertEquals;

/** Jobs 5-13: home's entries and the shape calculators and converters it opens. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {

    @Before
    public void setUp() {
        // The preferences helper reads this static context, so it is pointed at the test
        // application before each test builds any screen.
        HelperSharedPreferences.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeOpensEveryToolAndShapeScreensShowTheirShape() {
        int[] buttons = {R.id.btn_map, R.id.btn_triangle_sides, R.id.btn_circle, R.id.btn_sector, R.id.btn_trapezium,
                R.id.btn_area_converter, R.id.btn_distance_converter, R.id.btn_compass, R.id.btn_ruler, R.id.btn_other_apps};
        Class<?>[] screens = {MainActivity.class, AreaTriangleSides.class, AreaCircle.class, AreaSector.class, Trapezium.class,
                AreaConverter.class, DistanceConverter.class, compass.class, myscale.class, MyOtherApp.class};
        // The two arrays are parallel: the button at index i must open the screen class at index
        // i, and asSubclass fails at once if a class listed there is not an Activity.
        for (int i = 0; i < buttons.length; i++) open(buttons[i], screens[i].asSubclass(Activity.class));
        int[] shapes = {R.id.btn_rectangle, R.id.btn_parallelogram, R.id.btn_square,
                R.id.btn_right, R.id.btn_acute, R.id.btn_obtuse, R.id.btn_equilateral};
        String[] titles = {"Rectangle", "Parallelogram", "Square",
                "Right Triangle", "Acute Triangle", "Obtuse Triangle", "Equilateral Triangle"};
        for (int i = 0; i < shapes.length; i++) {
            // The first three shape buttons share AreaSquare and the four triangle buttons share
            // AreaTriangle, so only the action bar title tells one shape from another.
            Class<? extends AppCompatActivity> type = i < 3 ? AreaSquare.class : AreaTriangle.class;
            AppCompatActivity screen = open(shapes[i], type);
            assertEquals(titles[i], screen.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void rectangleParallelogramAndSquare() {
        for (int shape : new int[]{R.id.btn_rectangle, R.id.btn_parallelogram}) {
            Activity screen = open(shape, AreaSquare.class);
            click(screen, R.id.btn_area);
            assertEquals("Enter width (W)", toast());
            type(screen, R.id.txtWidth, "3");
            click(screen, R.id.btn_area);
            assertEquals("Enter height (H)", toast());
            type(screen, R.id.txtHeight, "4");
            if (shape == R.id.btn_parallelogram) { // its perimeter takes the slanted side
                click(screen, R.id.btn_area);
                assertEquals("Enter side (S)", toast());
                type(screen, R.id.txtSide, "5");
            }
            click(screen, R.id.btn_area);
            assertEquals("12.0000", result(screen, R.id.txtArea));
            // Area is 3 × 4 = 12 for both shapes. The perimeter is 2 × (3 + 4) = 14 for the
            // rectangle but 2 × (3 + 5) = 16 for the parallelogram, whose second side is S rather
            // than H.
            assertEquals(shape == R.id.btn_rectangle ? "14.0000" : "16.0000", result(screen, R.id.txtSegmentArea));
        }
        Activity square = open(R.id.btn_square, AreaSquare.class);
        // The square screen hides txtHide, so width alone drives it: 5 gives area 5 × 5 = 25 and
        // perimeter 4 × 5 = 20.
        assertEquals(View.GONE, square.findViewById(R.id.txtHide).getVisibility());
        type(square, R.id.txtWidth, "5");
        click(square, R.id.btn_area);
        assertEquals("25.0000", result(square, R.id.txtArea));
        assertEquals("20.0000", result(square, R.id.txtSegmentArea));
        refusesDot(square, R.id.txtWidth);
    }

    @Test
    public void trianglesAreHalfBaseTimesHeightAndEquilateralUsesTheBase() {
        for (int shape : new int[]{R.id.btn_right, R.id.btn_acute, R.id.btn_obtuse}) {
            Activity screen = open(shape, AreaTriangle.class);
            click(screen, R.id.btn_area);
            assertEquals("Enter base value.", toast());
            type(screen, R.id.txtWidth, "6");
            click(screen, R.id.btn_area);
            assertEquals("Enter height.", toast());
            type(screen, R.id.txtHeight, "4");
            click(screen, R.id.btn_area);
            // Half of base times height: 6 × 4 / 2 = 12 for each of the three kinds.
            assertEquals("12.0000", result(screen, R.id.txtArea));
        }
        Activity equilateral = open(R.id.btn_equilateral, AreaTriangle.class);
        // The equilateral screen hides its height field and works from the side only: 2 gives √3 /
        // 4 × 2² ≈ 1.73205, shown to four places as 1.7321.
        assertEquals(View.GONE, equilateral.findViewById(R.id.txtHeightField).getVisibility());
        type(equilateral, R.id.txtWidth, "2");
        click(equilateral, R.id.btn_area);
        assertEquals("1.7321", result(equilateral, R.id.txtArea));
        refusesDot(equilateral, R.id.txtWidth);
    }

    @Test
    public void triangleFromThreeSides() {
        Activity screen = open(R.id.btn_triangle_sides, AreaTriangleSides.class);
        click(screen, R.id.btn_area);
        assertEquals("Enter width (a).", toast());
        type(screen, R.id.txtWidthA, "3");
        type(screen, R.id.txtWidthB, "4");
        click(screen, R.id.btn_area);
        // With a and b filled but c empty, the message names c, so the fields are checked in the
        // order a, b, c.
        assertEquals("Enter width (c).", toast());
        type(screen, R.id.txtWidthC, "5");
        click(screen, R.id.btn_area);
        // Sides 3, 4 and 5 make a right triangle of area 3 × 4 / 2 = 6.
        assertEquals("6.0000", result(screen, R.id.txtArea));
        type(screen, R.id.txtWidthA, "1");
        type(screen, R.id.txtWidthB, "1");
        type(screen, R.id.txtWidthC, "3");
        click(screen, R.id.btn_area);
        // 1, 1 and 3 break the triangle inequality (1 + 1 < 3); result returns the whole label
        // here because it has no colon.
        assertEquals("Impossible triangle", result(screen, R.id.txtArea));
        refusesDot(screen, R.id.txtWidthC);
    }

    @Test
    public void circleAreaAndCircumference() {
        Activity screen = open(R.id.btn_circle, AreaCircle.class);
        click(screen, R.id.btn_area);
        assertEquals("Enter radius.", toast());
        type(screen, R.id.txtRadius, "3");
        click(screen, R.id.btn_area);
        // Radius 3 gives area π × 9 ≈ 28.2743 and circumference 2π × 3 ≈ 18.8496.
        assertEquals("28.2743", result(screen, R.id.txtArea));
        assertEquals("18.8496", result(screen, R.id.txtSegmentArea));
        refusesDot(screen, R.id.txtRadius);
    }

    @Test
    public void sectorInRadiansAndDegreesWithRangeChecks() {
        Activity screen = open(R.id.btn_sector, AreaSector.class);
        click(screen, R.id.btn_area);
        assertEquals("Enter radius.", toast());
        type(screen, R.id.txtRadius, "2");
        click(screen, R.id.btn_area);
        assertEquals("Enter angle.", toast());
        for (String angle : new String[]{"6.3", "-1"}) {
            type(screen, R.id.txtAngle, angle);
            // Clearing the recorded toasts first makes the assertion see only the toast of this
            // press, not the one left by the previous angle.
            ShadowToast.reset();
            click(screen, R.id.btn_area);
            // In radians the limit is 6.283, just under 2π, so 6.3 is rejected as well as a
            // negative angle.
            assertEquals("Angle must be between 0 and 6.283", toast());
        }
        type(screen, R.id.txtAngle, "1.5708");
        click(screen, R.id.btn_area);
        // With r = 2 and θ = 1.5708: sector area r²θ/2 ≈ 3.1416, segment r²(θ − sin θ)/2 ≈ 2 ×
        // 0.5708 = 1.1416, arc rθ ≈ 3.1416.
        assertEquals("3.1416 1.1416 3.1416", sector(screen));

        ((Spinner) screen.findViewById(R.id.areaUnits)).setSelection(1);
        // Spinner index 1 switches the angle unit to degrees; idle lets the work queued by the
        // selection run before the next press.
        idle();
        for (String angle : new String[]{"361", "-1"}) {
            type(screen, R.id.txtAngle, angle);
            ShadowToast.reset();
            click(screen, R.id.btn_area);
            assertEquals("Angle must be between 0 and 360 degree.", toast());
        }
        type(screen, R.id.txtAngle, "60");
        click(screen, R.id.btn_area);
        // 60 degrees is about 1.0472 radians: area 2 × 1.0472 ≈ 2.0944, segment 2 × (1.0472 −
        // 0.8660) ≈ 0.3623, arc 2 × 1.0472 ≈ 2.0944.
        assertEquals("2.0944 0.3623 2.0944", sector(screen));
        refusesDot(screen, R.id.txtAngle);
    }

    @Test
    public void trapezium() {
        Activity screen = open(R.id.btn_trapezium, Trapezium.class);
        type(screen, R.id.txtWidthA, "3");
        type(screen, R.id.txtWidthB, "5");
        click(screen, R.id.btn_area);
        assertEquals("Enter height (h).", toast());
        type(screen, R.id.txtHeight, "4");
        click(screen, R.id.btn_area);
        // (3 + 5) / 2 × 4 = 16.
        assertEquals("16.0000", result(screen, R.id.txtArea));
        refusesDot(screen, R.id.txtHeight);
    }

    @Test
    public void areaConverterShowsTheValueInEveryUnit() {
        Activity screen = open(R.id.btn_area_converter, AreaConverter.class);
        click(screen, R.id.btn_convert);
        assertEquals("Enter Area.", toast());
        Map<String, String> rows = convert(screen, "1", 1);
        // One row per unit; the map would merge rows sharing a label, so the count also shows the
        // labels are distinct.
        assertEquals(10, rows.size());
        // With unit index 1 the input of 1 is read as hectares: the hectare row keeps 1.00, and
        // the others are its conversions, 10000 m², about 2.47 acres and 0.01 km².
        assertEquals("1.00", rows.get("hectare"));
        assertEquals("10000.00", rows.get("(m\u00B2)square meter"));
        assertEquals("2.47", rows.get("Acre"));
        assertEquals("0.01", rows.get("(km\u00B2)square kilometer"));
        type(screen, R.id.txtArea, ".");
        click(screen, R.id.btn_convert);
        assertEquals("Unable to process your request.", toast());
    }

    @Test
    public void distanceConverterShowsTheValueInEveryUnit() {
        Activity screen = open(R.id.btn_distance_converter, DistanceConverter.class);
        click(screen, R.id.btn_convert);
        assertEquals("Enter Distance.", toast());
        Map<String, String> rows = convert(screen, "3", 8);
        assertEquals(11, rows.size());
        // With unit index 8 the input of 3 is read as feet: the foot row keeps 3.00, which is 36
        // inches, one yard and about 0.91 metres.
        assertEquals("3.00", rows.get("Foot"));
        assertEquals("0.91", rows.get("Meter"));
        assertEquals("36.00", rows.get("Inch"));
        assertEquals("1.00", rows.get("Yard"));
        type(screen, R.id.txtArea, ".");
        click(screen, R.id.btn_convert);
        assertEquals("Unable to process your request.", toast());
    }

    private static <T extends Activity> T open(int button, Class<T> screen) {
        // fromHome gives a controller for the screen that the home button started; get hands back
        // the activity itself.
        return fromHome(button, screen).get();
    }

    /** A field holding only "." gets a message, not a crash. */
    private static void refusesDot(Activity screen, int field) {
        type(screen, field, ".");
        click(screen, R.id.btn_area);
        assertEquals("Unable to process your request.", toast());
    }

    /** Types the value, picks the unit and presses Convert: the list as drawn. */
    private static Map<String, String> convert(Activity screen, String value, int unit) {
        type(screen, R.id.txtArea, value);
        ((Spinner) screen.findViewById(R.id.areaUnits)).setSelection(unit);
        idle();
        click(screen, R.id.btn_convert);
        return rows(screen);
    }

    /** The number after a result's label, e.g. "12.0000" of "Area : 12.0000". */
    private static String result(Activity screen, int id) {
        String shown = text(screen, id);
        // Takes the text after the last colon, e.g. "Area : 12.0000" gives "12.0000". With no
        // colon lastIndexOf gives −1, so the whole trimmed text comes back, which is how
        // "Impossible triangle" is read.
        return shown.substring(shown.lastIndexOf(':') + 1).trim();
    }

    private static String sector(Activity screen) {
        // Joined in the order sector area, segment area, arc length, separated by single spaces.
        return result(screen, R.id.txtArea) + " " + result(screen, R.id.txtSegmentArea) + " " + result(screen, R.id.txtArc);
    }

    /** The converter's list as drawn: unit -> value. */
    private static Map<String, String> rows(Activity screen) {
        ListView list = screen.findViewById(R.id.listViewArea);
        ListAdapter adapter = list.getAdapter();
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Passing null as the recycled view makes the adapter build each row afresh, so rows
            // beyond the visible part of the list are read too.
            View row = adapter.getView(i, null, list);
            rows.put(((TextView) row.findViewById(R.id.lst_memberUnit)).getText().toString(),
                    ((TextView) row.findViewById(R.id.lst_memberValue)).getText().toString());
        }
        return rows;
    }
}
