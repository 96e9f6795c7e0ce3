/*
 * Robolectric tests drive the login, register, forgotten-password, feedback and other-apps screens
 * by typing and clicking. They check the toast each step shows and the activity each step opens. A
 * local service is started once for the class, and each registration uses a fresh email so that
 * runs and tests never collide. Screens read shared state from HelperSharedPreferences, Helper and
 * HelperTokenRefresh, so setUp points the preferences at the test application and fixes a device
 * id, and the other-apps test resets its list itself. TestSupport supplies the typing, clicking,
 * waiting and next-screen helpers.
 */
package com.fendarex.areacal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.fendarex.areacal.Helper.Helper;
import com.fendarex.areacal.Helper.HelperSharedPreferences;
import com.fendarex.areacal.Helper.HelperTokenRefresh;
import com.fendarex.areacal.activity.ForgetPassword;
import com.fendarex.areacal.activity.Help;
import com.fendarex.areacal.activity.MainActivity;
import com.fendarex.areacal.activity.MyOtherApp;
import com.fendarex.areacal.activity.Register;
import com.fendarex.areacal.activity.feedback;
import com.fendarex.areacal.activity.home;
import com.fendarex.areacal.activity.login;
import com.fendarex.areacal.activity.splash;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;

import static com.fendarex.areacal.TestSupport.click;
import static com.fendarex.areacal.TestSupport.fromHome;
import static com.fendarex.areacal.TestSupport.next;
import static com.fendarex.areacal.TestSupport.passwordFor;
import static com.fendarex.areacal.TestSupport.text;
import static com.fendarex.areacal.TestSupport.toast;
import static com.fendarex.areacal.TestSupport.type;
import static com.fendarex.areacal.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: login, register, forgotten password, feedback, other apps and help, with the service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shown both after a successful registration and after a successful password request.
     */
    private static final String SENT = "Password has been sent on your registered email.";

    @BeforeClass
    public static void service() throws Exception {
        // Started once before any test, since most tests post to it.
        TestSupport.startService();
    }

    @Before
    public void setUp() {
        // The preference helper reads through this static context, so it must be set before any
        // screen is built.
        HelperSharedPreferences.context = RuntimeEnvironment.getApplication();
        // A fixed device id, so every request made during the tests carries the same value.
        Helper.getInstance().DeviceID = "9774d56d682e549c";
    }

    private static String email() {
        // nanoTime makes each address distinct, so a registration never meets "already exist" by
        // accident.
        return "user" + System.nanoTime() + "@example.com";
    }

    /** Clicks and returns the message shown for it, waiting for the service when it is called. */
    private static String press(Activity screen, int id) {
        // The count is taken before the click so that a toast left by an earlier step is not taken
        // as the answer. Local checks toast at once and service replies toast later, and waitFor
        // covers both.
        int shown = ShadowToast.shownToastCount();
        click(screen, id);
        waitFor(() -> ShadowToast.shownToastCount() > shown);
        return toast();
    }

    /**
     * All five fields are retyped every time, so each call sets the whole form rather than adding
     * to the last one.
     */
    private static void fill(Activity screen, String name, String email, String contact, String profession, String city) {
        type(screen, R.id.txtName, name);
        type(screen, R.id.txtEmailID, email);
        type(screen, R.id.txtContact, contact);
        type(screen, R.id.txtProfession, profession);
        type(screen, R.id.txtCity, city);
    }

    private static Register registerScreen() {
        login login = Robolectric.buildActivity(login.class).setup().get();
        click(login, R.id.btn_signup);
        return next(login, Register.class);
    }

    /**
     * Asserts success, so callers start from a registered account whose password passwordFor can
     * look up.
     */
    private static String registered() {
        String email = email();
        Register register = registerScreen();
        fill(register, "Asha Rao", email, "9876543210", "Surveyor", "Pune");
        assertEquals(SENT, press(register, R.id.btn_register));
        return email;
    }

    @Test
    public void registerChecksFieldsThenRegistersOnceThroughTheService() {
        Register register = registerScreen();
        // An empty form reports the name, so the name is checked first.
        assertEquals("Enter Name.", press(register, R.id.btn_register));
        fill(register, "Asha Rao", "", "9876543210", "", "");
        // With a name but no email, the email is reported even though profession and city are also
        // empty, so it is checked before them.
        assertEquals("Enter Email ID.", press(register, R.id.btn_register));
        String email = email();
        fill(register, "Asha Rao", email, "9876543210", "Surveyor", " ");
        // A city of one space counts as empty.
        assertEquals("Enter city name.", press(register, R.id.btn_register));
        fill(register, "Asha Rao", "asha.example.com", "9876543210", "Surveyor", "Pune");
        // Format checks come after the blank checks; an address without @ gives this message.
        assertEquals("Invalid Email ID", press(register, R.id.btn_register));
        fill(register, "Asha Rao", email, "98765-4321", "Surveyor", "Pune");
        // The hyphen fails the contact check, while the "+91" form below passes.
        assertEquals("Invalid Contact Number.", press(register, R.id.btn_register));
        fill(register, "Asha Rao", email, "+919876543210", "Surveyor", "Pune");
        // The valid form has not been submitted yet, so the screen is still open.
        assertFalse(register.isFinishing());

        click(register, R.id.btn_myPhoto);
        Intent pick = shadowOf(register).getNextStartedActivity();
        // The photo button starts a chooser whose EXTRA_INTENT is a GET_CONTENT request.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // A 300 by 200 PNG is served as the content of the picked uri, and the result intent below
        // returns that uri.
        shadowOf(register.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(register).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        Bitmap shown = ((BitmapDrawable) ((ImageButton) register.findViewById(R.id.btn_myPhoto)).getDrawable()).getBitmap();
        // Both sides come out as 100, so the picked image is resized to a square thumbnail rather
        // than scaled to keep its 3:2 shape.
        assertEquals(100, shown.getWidth());
        assertEquals(100, shown.getHeight());

        assertEquals(SENT, press(register, R.id.btn_register));
        assertTrue(register.isFinishing());
        assertEquals(email, HelperSharedPreferences.GetEmailID());
        // passwordFor returns the password the service issued for this email, which has at least
        // four characters.
        assertTrue(passwordFor(email).length() >= 4);

        Register again = registerScreen();
        fill(again, "Asha Rao", email, "9876543210", "Surveyor", "Pune");
        // A second registration with the same email is refused, and the screen stays open.
        assertEquals("User with this Email ID already exist.", press(again, R.id.btn_register));
        assertFalse(again.isFinishing());
    }

    @Test
    public void loginChecksThenLogsInStoresDetailsAndFillsThemIn() {
        String email = registered();
        String password = passwordFor(email);
        login login = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(email, text(login, R.id.txtEmailID)); // stored by the registration
        type(login, R.id.txtEmailID, "");
        type(login, R.id.txtPassword, "");
        // Both fields blank give one combined message.
        assertEquals("Invalid User ID and Password", press(login, R.id.btn_login));
        type(login, R.id.txtEmailID, "asha");
        type(login, R.id.txtPassword, password);
        assertEquals("Invalid Email ID", press(login, R.id.btn_login));
        type(login, R.id.txtEmailID, email);
        type(login, R.id.txtPassword, "abc");
        // "abc" has three characters, below the four-character minimum.
        assertEquals("Password length should be between 4 -15 Characters.", press(login, R.id.btn_login));
        type(login, R.id.txtPassword, "wrong" + password);
        // A well-formed but wrong password is refused by the service, and the login flag stays 0.
        assertEquals("Invalid Email ID or Password.", press(login, R.id.btn_login));
        assertEquals(0, HelperSharedPreferences.GetLoginOnce());
        assertFalse(login.isFinishing());

        type(login, R.id.txtPassword, password);
        // A successful login shows no toast, so the test waits for the screen to finish instead of
        // using press.
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The flag becomes 1, which SkipActivity reads to skip login on later starts.
        assertEquals(1, HelperSharedPreferences.GetLoginOnce());
        assertEquals(email, HelperSharedPreferences.GetEmailID());
        assertFalse(login.getSharedPreferences("MySettings", 0).getAll().containsValue(password)); // no plain-text password

        login = Robolectric.buildActivity(login.class).setup().get();
        assertEquals(email, text(login, R.id.txtEmailID));
        // A fresh login screen restores the email but never the password.
        assertEquals("", text(login, R.id.txtPassword));
    }

    @Test
    public void loginLinksOpenHomeHelpSignUpAndForgotPassword() {
        login login = Robolectric.buildActivity(login.class).setup().get();
        click(login, R.id.btn_help);
        Help help = next(login, Help.class);
        click(help, R.id.btn_close);
        // Closing help finishes only the help screen.
        assertTrue(help.isFinishing());
        click(login, R.id.btn_signup);
        next(login, Register.class);
        click(login, R.id.textForgotPassword);
        next(login, ForgetPassword.class);
        // Help, sign-up and forgot-password open on top of login without finishing it.
        assertFalse(login.isFinishing());
        click(login, R.id.btn_Withoutlogin);
        next(login, home.class);
        // Skipping login opens home and finishes login, so Back does not return to it.
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgotPasswordChecksAndAsksTheService() {
        String email = registered();
        login login = Robolectric.buildActivity(login.class).setup().get();
        click(login, R.id.textForgotPassword);
        ForgetPassword forgot = next(login, ForgetPassword.class);
        assertEquals("Enter Email ID", press(forgot, R.id.btn_RetrievePassword));
        type(forgot, R.id.txtEmailID, "asha@");
        assertEquals("Invalid Email ID", press(forgot, R.id.btn_RetrievePassword));
        type(forgot, R.id.txtEmailID, email());
        // A well-formed address with no account is refused by the service.
        assertEquals("Email ID Does not exist.", press(forgot, R.id.btn_RetrievePassword));
        assertFalse(forgot.isFinishing());
        type(forgot, R.id.txtEmailID, " " + email + " ");
        // The padded registered email succeeds, so the surrounding spaces are trimmed before the
        // request.
        assertEquals(SENT, press(forgot, R.id.btn_RetrievePassword));
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void feedbackNeedsTextAndIsSent() {
        feedback screen = Robolectric.buildActivity(feedback.class).setup().get();
        type(screen, R.id.txtFeedback, "   ");
        // Feedback made only of spaces counts as empty.
        assertEquals("Please enter your feedback.", press(screen, R.id.btn_feedback));
        type(screen, R.id.txtFeedback, "Please add acres to the report.");
        assertEquals("Thanks for your feedback.", press(screen, R.id.btn_feedback));
        // Sent feedback clears the field.
        assertEquals("", text(screen, R.id.txtFeedback));
    }

    @Test
    public void otherAppsListsTheAppsLoadedAtSplashAndOpensTheirLinks() {
        List<HashMap<String, String>> apps = HelperTokenRefresh.getInstance().getMyOtherApps();
        // The other-apps list lives on in the process across tests, so it is cleared and seeded
        // with one empty entry; a size above one then shows the splash has loaded apps.
        apps.clear();
        apps.add(new HashMap<String, String>()); // left by an earlier launch in the same process
        Robolectric.buildActivity(splash.class).setup();
        waitFor(() -> apps.size() > 1);

        // fromHome reaches the screen through home's other-apps button.
        MyOtherApp other = fromHome(R.id.btn_other_apps, MyOtherApp.class).get();
        ListView list = other.findViewById(R.id.listView_myOtherApps);
        int last = list.getAdapter().getCount() - 1;
        // Index 3 means four rows, so the loaded apps replaced the seeded entry instead of being
        // appended after it.
        assertEquals(3, last); // the four loaded apps replaced the earlier list
        View row = list.getAdapter().getView(last, null, list);
        assertEquals("Universal TV Remote", ((TextView) row.findViewById(R.id.lst_AppName)).getText().toString());
        // Clicking the last row opens that app's store page as a web link.
        list.performItemClick(row, last, last);
        Intent open = shadowOf(other).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.fendarex.universaltv", open.getDataString());
    }
}
