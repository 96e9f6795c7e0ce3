/*
 * Builds the launcher activity, prints its visible views, flips its pager to the second page and
 * prints again, then clicks the get-started button and follows each activity that screen starts,
 * printing every one. The loop ends when a screen starts nothing or starts an intent with no
 * explicit component. next turns the recorded intent into a running activity, and show and print
 * walk the view tree depth-first, parent before children.
 */
package com.fendarex.areacal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendarex.areacal.activity.ViewPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: starts the app in Robolectric from its launcher activity and prints what each screen
 * shows, following a first launch to the login screen. Run by build/start.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, so
        // views are laid out before print asks for their visible rectangles.
        Activity screen = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        show(screen);
        ViewPager pager = screen.findViewById(R.id.vpPager);
        // With false the page changes at once, with no smooth scroll, and idling the looper runs
        // the posted work before the second print.
        pager.setCurrentItem(1, false);
        ShadowLooper.idleMainLooper();
        show(screen);
        // Robolectric only records the started intent, so next() has to build the activity itself.
        screen.findViewById(R.id.btn_get_started).performClick();
        while ((screen = next(screen)) != null) {
            show(screen);
            // Advancing the clock 600 ms runs work posted with delays up to that long, so a screen
            // that moves on after a timer can start its successor before next() looks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
    }

    private static Activity next(Activity from) {
        // This takes the recorded intent off the shadow's queue. Passing it to buildActivity keeps
        // its extras for the new screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A false result here skips the whole subtree: views that are gone, invisible or clipped
        // away, such as a pager's off-screen pages, are not printed.
        if (!view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // EditText and Button extend TextView, so an empty field prints its hint instead.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null) System.out.println("   " + view.getClass().getSimpleName() + ": " + shown);
        } else if (view instanceof ImageView) {
            System.out.println("   [image]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
