package com.fendarex.areacal;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Helpers shared by the tests: follow screens, run the main looper, and the web service stand-in. */
public final class TestSupport {
    private static final List<String> serviceOutput = new ArrayList<>();
    private static Process service;

    private TestSupport() {
    }

    /** Opens the activity that {@code from} started last, with its intent, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        return nextController(from, expected).get();
    }

    /** As {@link #next}, keeping the controller to pause and resume the screen. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> screen = Robolectric.buildActivity(expected, intent).setup();
        idle();
        return screen;
    }

    /** Clicks home's entry and opens the screen it started. */
    public static <T extends Activity> ActivityController<T> fromHome(int button, Class<T> screen) {
        Activity home = Robolectric.buildActivity(com.fendarex.areacal.activity.home.class).setup().get();
        click(home, button);
        return nextController(home, screen);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: service calls run on AsyncTask threads. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String value) {
        ((TextView) screen.findViewById(id)).setText(value);
    }

    public static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    /** Starts the web service stand-in once, on a free port, and points the app's setting at it. */
    public static synchronized void startService() throws IOException {
        if (service == null) {
            service = new ProcessBuilder("python3", "-u", "stubs/webservice/server.py", "0")
                    .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
            final BufferedReader out = new BufferedReader(new InputStreamReader(service.getInputStream(), "UTF-8"));
            String first = out.readLine();
            assertNotNull(first);
            System.setProperty("areacal.service", "http://localhost:" + first.replace("listening on ", "") + "/");
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        for (String line; (line = out.readLine()) != null; ) {
                            synchronized (serviceOutput) {
                                serviceOutput.add(line);
                            }
                        }
                    } catch (IOException ignored) {
                    }
                }
            });
            reader.setDaemon(true);
            reader.start();
            Runtime.getRuntime().addShutdownHook(new Thread(service::destroy));
        }
    }

    /** The password that the service printed last for this e-mail (it can send no e-mail). */
    public static String passwordFor(String email) {
        String prefix = "password for " + email + ": ";
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (serviceOutput) {
                for (int i = serviceOutput.size() - 1; i >= 0; i--) {
                    if (serviceOutput.get(i).startsWith(prefix)) return serviceOutput.get(i).substring(prefix.length());
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("no password printed for " + email);
    }
}
