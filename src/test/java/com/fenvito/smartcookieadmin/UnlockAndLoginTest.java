/*
 * Tests the unlock screen, InitialPaswordActivity, and the login that it starts, using Robolectric
 * and the local server that StandIn starts. enterPassword types into the password field, taps OK
 * and idles the main looper once; the Test and Production buttons appear after the initial
 * password is accepted. Login results are read from the dialog, toast, snackbar text, spinner
 * visibility, next started activity and the static base URL that the chosen button sets. The last
 * two tests bypass the buttons and call LoginFeatureController directly, so that the base URL and
 * credentials can be chosen.
 */
package com.fenvito.smartcookieadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.featureController.LoginFeatureController;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnlockAndLoginTest {

    private InitialPaswordActivity activity;

    @Before
    public void openApp() throws Exception {
        StandIn.start();
        activity = Robolectric.buildActivity(InitialPaswordActivity.class).setup().get();
    }

    private void enterPassword(String password) throws Exception {
        ((TextView) activity.findViewById(R.id.edt_initl_paswrd)).setText(password);
        activity.findViewById(R.id.btn_ok).performClick();
        // A condition that is true at once just idles the main looper a single time, so only work
        // that the click posted runs before the checks.
        StandIn.waitFor(() -> true);
    }

    private boolean spinnerStopped() {
        return activity.findViewById(R.id.progress).getVisibility() == View.GONE;
    }

    @Test
    public void wrongPasswordShowsAuthenticationAlert() throws Exception {
        enterPassword("not the password");

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertTrue(StandIn.shows(alert.getWindow().getDecorView(), "Authentication Alert"));
        // The server buttons stay hidden after a refused password.
        assertEquals(View.GONE, activity.findViewById(R.id.rel_btnmode).getVisibility());
    }

    @Test
    public void initialPasswordShowsServerButtons() throws Exception {
        enterPassword("YOUR_INITIAL_PASSWORD");

        assertEquals(View.GONE, activity.findViewById(R.id.rel_checkPass).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_btnmode).getVisibility());
    }

    @Test
    public void testButtonLogsInToTestServer() throws Exception {
        enterPassword("YOUR_INITIAL_PASSWORD");
        activity.findViewById(R.id.btn_testi).performClick();

        // The login counts as done when the activity finishes; the MainActivity intent is then
        // read from what Robolectric recorded.
        StandIn.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The base URL is a static field, so the value set here stays for every later test in the
        // same JVM unless one of them sets it again.
        assertEquals(WebserviceConstants.SMART_COOKIE_BASE_URL2, WebserviceConstants.SMART_COOKIE_BASE_URL);
        assertTrue(spinnerStopped());
    }

    @Test
    public void productionButtonLogsInToProductionServer() throws Exception {
        enterPassword("YOUR_INITIAL_PASSWORD");
        activity.findViewById(R.id.btn_prodctn).performClick();

        StandIn.waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(WebserviceConstants.SMART_COOKIE_BASE_URL1, WebserviceConstants.SMART_COOKIE_BASE_URL);
    }

    @Test
    public void productionWhileOfflineShowsNetworkSnackbar() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadowed ConnectivityManager report no connection; it is
        // set before the password so that the whole flow runs offline.
        shadowOf(manager).setActiveNetworkInfo(null);
        enterPassword("YOUR_INITIAL_PASSWORD");
        activity.findViewById(R.id.btn_prodctn).performClick();

        StandIn.waitFor(() -> StandIn.shows(activity.getWindow().getDecorView(),
                "No Connection.Please check your network\n                setting and try again."));
        assertTrue(spinnerStopped());
        // No MainActivity intent may be recorded while offline.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void refusedLoginShowsFailureToast() throws Exception {
        enterPassword("YOUR_INITIAL_PASSWORD");
        WebserviceConstants.SMART_COOKIE_BASE_URL = WebserviceConstants.SMART_COOKIE_BASE_URL2;
        // Registers the activity with notifier 10 by hand, since the buttons are bypassed, and
        // shows the spinner so that the test can see the refusal hide it again.
        NotifierFactory.getInstance().getNotifier(10).registerListener(activity, 500);
        activity.showOrHideLoadingSpinner(true);
        LoginFeatureController.getInstance().getLoginDetails("admin@mail.example", "wrong password");

        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("O1ops, there is some problem in loggin in. Please try again later!", ShadowToast.getTextOfLatestToast());
        assertTrue(spinnerStopped());
        // A refused login must keep the unlock screen open.
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void unreachableServerStopsSpinner() throws Exception {
        enterPassword("YOUR_INITIAL_PASSWORD");
        // Replaces the base URL with one that the login request fails on, so it is the failure
        // path, not a server reply, that has to hide the spinner.
        WebserviceConstants.SMART_COOKIE_BASE_URL = ":9/";
        NotifierFactory.getInstance().getNotifier(1).registerListener(activity, 500);
        activity.showOrHideLoadingSpinner(true);
        LoginFeatureController.getInstance().getLoginDetails("admin@mail.example", "YOUR_ADMIN_PASSWORD");

        StandIn.waitFor(this::spinnerStopped);
        assertTrue(!activity.isFinishing());
    }
}
