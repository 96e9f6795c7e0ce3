/*
 * Robolectric tests that open the compass and ruler screens from home through
 * TestSupport.fromHome. The compass tests check three things: the toast shown when there is no
 * orientation sensor, listener registration and removal, and how a reading turns the dial. The
 * ruler test checks the size of both scale bitmaps. sensors() reads listener state from the shadow
 * sensor manager, and endAngle runs an animation to its end to read the rotation.
 */
package com.fendarex.areacal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.ImageView;

import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.activity.compass;
import com.fendarex.areacal.activity.home;
import com.fendarex.areacal.activity.myscale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import static com.fendarex.areacal.TestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 14 and 15: the compass and the ruler, opened from home. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Before
    public void setUp() {
        // The static context is set before each test, ahead of the first screen being built.
        HelperSharedPreferences.context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void compassWithoutTheSensorSaysSo() {
        compass screen = fromHome(R.id.btn_compass, compass.class).get();
        // By default Robolectric registers neither the compass feature nor an orientation sensor,
        // so the screen toasts and registers no listener.
        assertEquals("Your device does not support compass.", toast());
        assertFalse(sensors().hasListener(screen));
    }

    @Test
    public void compassHeadingTurnsTheDial() {
        // Both the feature flag and a sensor are added, so the test does not depend on which of
        // the two the screen checks.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS, true);
        sensors().addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        ActivityController<compass> controller = fromHome(R.id.btn_compass, compass.class);
        compass screen = controller.get();
        assertTrue(sensors().hasListener(screen));

        Sensor sensor = ((SensorManager) screen.getSystemService(Context.SENSOR_SERVICE)).getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // values[0] holds the azimuth. The test expects 90.4 to be shown as the whole degree 90.0.
        screen.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[]{90.4f, 0, 0}).build());
        assertEquals("90.0", text(screen, R.id.tvHeading));
        Animation dial = screen.findViewById(R.id.imageViewCompass).getAnimation();
        assertTrue(dial instanceof RotateAnimation);
        // The dial turns against the heading, so a 90 degree reading ends at -90.
        assertEquals(-90, endAngle(dial), 0.01);

        // Pausing must unregister the listener that resume added.
        controller.pause();
        assertFalse(sensors().hasListener(screen));
    }

    @Test
    public void rulerScalesAreTwelveInchesLong() {
        myscale screen = fromHome(R.id.btn_ruler, myscale.class).get();
        // COMPLEX_UNIT_IN multiplies by xdpi, so at an xdpi of 160 this is 12 × 160 = 1920 px. The
        // cast drops any fraction.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_IN, 12, screen.getResources().getDisplayMetrics());
        // Integer division, so a 320 px wide screen gives 106.
        int width = screen.getResources().getDisplayMetrics().widthPixels / 3;
        for (int id : new int[]{R.id.imageViewCM, R.id.imageViewInch}) {
            // If either scale is not a BitmapDrawable, the cast throws and the test fails.
            Bitmap scale = ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap();
            assertEquals(height, scale.getHeight());
            assertEquals(width, scale.getWidth());
        }
    }

    /**
     * The tests rely on this being the same manager the screen registers its listener with.
     */
    private static ShadowSensorManager sensors() {
        return shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
    }

    /** The rotation the animation ends at, in degrees. */
    private static double endAngle(Animation animation) {
        // Initializing resolves the pivot against a 100 × 100 size. Only the angle is read, so the
        // size does not matter.
        animation.initialize(100, 100, 100, 100);
        Transformation t = new Transformation();
        // The first call fixes the start time at 0. The call at 10000 ms then reads the final
        // state for any duration up to 10 s.
        animation.getTransformation(0, t);
        animation.getTransformation(10000, t);
        float[] m = new float[9];
        t.getMatrix().getValues(m);
        // A rotation matrix holds cos in m[0] and sin in m[3], and the pivot translation leaves
        // both untouched. For -90 degrees, sin is -1 and cos is 0, so atan2 gives -90.
        return Math.toDegrees(Math.atan2(m[3], m[0]));
    }
}
