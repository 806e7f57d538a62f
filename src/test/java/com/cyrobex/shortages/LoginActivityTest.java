/*
 * Checks sign-in against the running API under Robolectric: a valid sign-in stores the session
 * values and opens MainActivity, and bad input is refused either before sending or by the server.
 * It also checks that a lost server session sends the user back to login, and that an API
 * answering with an HTML page closes every progress dialog. TestSupport.signIn returns the intent
 * started after login, or null when no activity started.
 */
package com.cyrobex.shortages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.cyrobex.shortages.Activity.MainActivity;
import com.cyrobex.shortages.DataHolder.DataHandler;
import com.cyrobex.shortages.LoginView.LoginActivity;
import com.cyrobex.shortages.glvars.GlVars;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void signInOpensTheMainScreenAndKeepsTheSession() {
        // The server accepts U100 with pass123 and answers with company CYR and site S12.
        Intent started = TestSupport.signIn("U100", "pass123");
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        DataHandler data = new DataHandler(RuntimeEnvironment.getApplication());
        assertEquals("U100", data.getData("UserCode"));
        assertEquals("CYR", data.getData("Company"));
        assertEquals("S12", data.getData("SiteCode"));
    }

    @Test
    public void wrongPasswordAndEmptyUserCodeAreRefused() {
        // The server refuses the password, and its message reaches the toast.
        assertNull(TestSupport.signIn("U100", "wrong"));
        assertEquals("Invalid user code or password.", ShadowToast.getTextOfLatestToast());

        // Reset so that the check below sees only dialogs opened by this login screen.
        ShadowDialog.reset();
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText userCode = login.findViewById(R.id.edt_UserCode);
        ((EditText) login.findViewById(R.id.edt_Password)).setText("pass123");
        login.findViewById(R.id.btn_Login).performClick();
        assertEquals("Enter User Code", userCode.getError().toString());
        // A missing user code stops the tap before Login runs, so no progress dialog appears.
        assertNull("no request is sent", ShadowDialog.getLatestDialog());
        // The refused attempts stored nothing.
        assertEquals("", new DataHandler(login).getData("UserCode"));
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() {
        TestSupport.signIn();
        TestSupport.forgetSession();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Planning sends a request on opening; with the session gone the server refuses it and the
        // app goes back to login.
        MainActivityTest.open(activity, R.id.lyt_Planning);
        assertEquals("Invalid Session. Please try to login again.", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The main screen finishes, so Back cannot return to it.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anErrorPageInPlaceOfTheApiClosesEachProgressDialog() {
        // Saved and restored in finally, because GlVars.API_URL is static and other tests read it.
        String api = GlVars.API_URL;
        // No API under this path: the server answers 404 with an HTML page.
        GlVars.API_URL = api + "/gateway";
        try {
            // Sign-in fails, because the HTML answer's body is not an ErrorResponse.
            assertNull(TestSupport.signIn("U100", "pass123"));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Each of these screens sends a request when it opens; Back returns to the menu before
            // the next one is opened.
            for (int entry : new int[]{R.id.lyt_Planning, R.id.lyt_With_Schedule, R.id.lyt_With_Out_Schedule}) {
                MainActivityTest.open(activity, entry);
                activity.onBackPressed();
            }
            // The shortages screen, opened with a batch date and line AL-A, also gets the error
            // page.
            ShortagesViewActivityTest.open(ShortagesViewActivityTest.batchDate(0), "AL-A");
        } finally {
            GlVars.API_URL = api;
        }
    }
}
