/*
 * Follows the app from first launch to the start screen and its exits, under Robolectric. Each
 * screen is built and driven by clicks, and next takes the activity it starts so the test can go
 * on with that one. The login state held by HelperSharedPreferences decides whether the chain
 * intro, splash, SkipActivity ends at login or at StartActivity, so startScreen records a login
 * first. Static flags on the ad and start classes outlive a single test and are reset before each
 * one. The splash timing test advances the main looper clock by hand to pin the 500 ms delay.
 */
package com.fendarex.areacal;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.fendarex.areacal.AdClass.ANAMInterstitial;
import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.Helper.HelperTokenRefresh;
import com.fendarex.areacal.activity.StartActivity;
import com.fendarex.areacal.activity.ThankyouActivity;
import com.fendarex.areacal.activity.ViewPagerActivity;
import com.fendarex.areacal.activity.home;
import com.fendarex.areacal.activity.login;
import com.fendarex.areacal.activity.splash;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static android.os.Looper.getMainLooper;
import static com.fendarex.areacal.TestSupport.click;
import static com.fendarex.areacal.TestSupport.next;
import static com.fendarex.areacal.TestSupport.text;
import static com.fendarex.areacal.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-4: intro, splash, start-up gate, start screen and thank-you screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * The Robolectric application, shared with the preferences helper and used to grant
     * permissions and reach the content resolver.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        HelperSharedPreferences.context = app;
        // These fields are static, so values left by an earlier test in the same run would carry
        // over; each test starts with no interstitial shown and no load flags set.
        ANAMInterstitial.RequestFlag = false;
        StartActivity.fbLoadFlag = StartActivity.amLoadFlag = StartActivity.startLoadFlag = false;
    }

    private static void wait500() {
        // Runs the main looper's tasks due within the next 500 ms, the delay after which splash
        // opens SkipActivity.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private StartActivity startScreen() {
        // Recording the login first makes SkipActivity go on to StartActivity rather than to
        // login.
        HelperSharedPreferences.SetLoginOnce();
        return next(Robolectric.buildActivity(SkipActivity.class).setup().get(), StartActivity.class);
    }

    @Test
    public void firstLaunchShowsIntroThenLoginAndLaterLaunchesSkipIt() {
        ViewPagerActivity intro = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.vpPager);
        // The intro has two pages, and both page views exist as pager children, so their titles
        // can be read without swiping.
        assertEquals(2, pager.getAdapter().getCount());
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < pager.getChildCount(); i++)
            titles.add(((TextView) pager.getChildAt(i).findViewById(R.id.txt_title)).getText().toString());
        assertEquals(Set.of("Mark your plot on the map", "Get its area, perimeter and report"), titles);
        pager.setCurrentItem(1, false);
        // Get started is pressed on the last page, index 1.
        click(intro, R.id.btn_get_started);
        assertTrue(intro.isFinishing());

        splash s = next(intro, splash.class);
        wait500();
        // With no login recorded, the chain splash then SkipActivity ends at login.
        next(next(s, SkipActivity.class), login.class);

        HelperSharedPreferences.SetLoginOnce(); // as login does after a successful login
        ViewPagerActivity again = Robolectric.buildActivity(ViewPagerActivity.class).setup().get();
        // Once the login is recorded, the intro finishes during creation and goes straight to
        // splash, and the same chain ends at StartActivity.
        assertTrue(again.isFinishing());
        s = next(again, splash.class);
        wait500();
        next(next(s, SkipActivity.class), StartActivity.class);
    }

    @Test
    public void splashSetsDeviceIdLoadsAppListAndOpensGateAfter500ms() throws Exception {
        TestSupport.startService();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // DeviceID is cleared so that the next assertion proves splash itself copies ANDROID_ID
        // from the secure settings.
        Helper.getInstance().DeviceID = null;
        List<HashMap<String, String>> apps = HelperTokenRefresh.getInstance().getMyOtherApps();
        // The list is cleared in place; the later size check relies on splash filling this same
        // list object that the helper returns.
        apps.clear();

        long opened = SystemClock.uptimeMillis();
        splash s = Robolectric.buildActivity(splash.class).setup().get();
        assertEquals("9774d56d682e549c", Helper.getInstance().DeviceID);
        // The app list arrives asynchronously, so the test polls until at least four entries are
        // in.
        waitFor(() -> apps.size() >= 4);
        Set<String> names = new HashSet<>();
        for (HashMap<String, String> a : apps) names.add(a.get("AppName"));
        assertTrue(names.containsAll(Arrays.asList("Find Phone By Clapping : Clap to Find Phone",
                "GPS Navigation , Earth Map", "RTO View Vehicle Details", "Universal TV Remote")));

        // Advances to one millisecond short of 500 ms after the splash was built, whatever time
        // building took; e.g. if 120 ms passed, it idles 379 ms.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(opened + 499 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(s).getNextStartedActivity());
        assertFalse(s.isFinishing());
        // The last millisecond reaches exactly 500 ms, and only then is SkipActivity started and
        // splash finished.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        next(s, SkipActivity.class);
        assertTrue(s.isFinishing());
    }

    @Test
    public void startScreenShareRateTilesAndExitDialog() {
        StartActivity start = startScreen();

        click(start, R.id.share);
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Area Calculator Created By :"));
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) instanceof Uri);
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() { // no image stored, as without the permission
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // With the media provider replaced, a second share still sends the text but no image
        // stream.
        click(start, R.id.share);
        send = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Area Calculator Created By :"));
        assertNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        click(start, R.id.rateus);
        // Rate us and each of the three tiles open a VIEW intent for a store page; assertView
        // consumes one started intent per click, so the checks must follow the clicks in order.
        assertView(start, "market://details?id=com.fendarex.areacal");
        click(start, R.id.kycmobile);
        assertView(start, "https://play.google.com/store/apps/details?id=com.watch.kyc");
        click(start, R.id.villagemap);
        assertView(start, "https://play.google.com/store/apps/details?id=com.fendarex.allvillagemap");
        click(start, R.id.viedostatus);
        assertView(start, "https://play.google.com/store/apps/details?id=com.fendarex.fullscreenvideo");

        start.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog and keeps the start screen open.
        exit.findViewById(R.id.btnNo).performClick();
        TestSupport.idle();
        assertFalse(exit.isShowing());
        assertFalse(start.isFinishing());

        start.onBackPressed();
        // Yes opens the thank-you screen and finishes the start screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        TestSupport.idle();
        next(start, ThankyouActivity.class);
        assertTrue(start.isFinishing());
    }

    private static void assertView(android.app.Activity from, String uri) {
        // Takes the next started intent, so each call checks a later launch than the call before.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(uri, intent.getDataString());
    }

    @Test
    public void startOpensHomeWithOrWithoutInterstitialAndFinishes() {
        StartActivity start = startScreen();
        // Without an earlier interstitial, Start still ends at home and finishes the start screen.
        click(start, R.id.start);
        next(start, home.class);
        assertTrue(start.isFinishing());

        ANAMInterstitial.RequestFlag = true; // an interstitial was shown before: home opens directly
        start = startScreen();
        click(start, R.id.start);
        next(start, home.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void startScreenRequestsOnlyMissingPermissions() {
        String[] all = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        StartActivity start = startScreen();
        // The first start, with nothing granted, asks for all four permissions in one request with
        // code 1.
        assertEquals(1, shadowOf(start).getLastRequestedPermission().requestCode);
        assertArrayEquals(all, shadowOf(start).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(all[0], all[1]);
        start = startScreen();
        // Only the two location permissions remain missing, so only they are asked for, in the
        // same order.
        assertArrayEquals(new String[]{all[2], all[3]}, shadowOf(start).getLastRequestedPermission().requestedPermissions);

        shadowOf(app).grantPermissions(all);
        start = startScreen();
        // With everything granted, no request is made at all.
        assertNull(shadowOf(start).getLastRequestedPermission());
    }

    @Test
    public void thankYouGridOpensStorePagesAndTapCloses() {
        ThankyouActivity thanks = Robolectric.buildActivity(ThankyouActivity.class).setup().get();
        RecyclerView grid = thanks.findViewById(R.id.TrendingAllApps_recycler_view);
        // Fourteen apps laid out in a grid of three columns.
        assertEquals(14, grid.getAdapter().getItemCount());
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        RecyclerView.ViewHolder first = grid.findViewHolderForAdapterPosition(0);
        assertEquals("Find Phone By Clapping : Clap to Find Phone",
                ((TextView) first.itemView.findViewById(R.id.txt_app_name)).getText().toString().trim());
        // A tap on a tile opens its store page; tiles 0 and 2 are checked to show that each
        // position maps to its own app.
        first.itemView.performClick();
        assertView(thanks, "market://details?id=com.fendarex.findphone");
        grid.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertView(thanks, "market://details?id=com.fendarex.gpsnavigation");
        assertFalse(thanks.isFinishing());

        // Tapping the thankyou view is what closes the screen; tile taps leave it open.
        click(thanks, R.id.thankyou);
        assertTrue(thanks.isFinishing());
    }
}
