/*
 * Checks the school list and point assignment screens with Robolectric against the local HTTP
 * server that StandIn starts, judging results by what the screens show. Before each test the
 * server is up, the static base URL is set to SMART_COOKIE_BASE_URL2 and SchoolListActivity is
 * resumed. loadSchools taps refresh and idles the main looper until the rows are bound.
 * openFirstSchool then taps the first row and builds AssignPointActivity from the intent that the
 * tap recorded. A row tap leaves the chosen school in the SchoolListFeatureController singleton,
 * which later checks read back.
 */
package com.fenvito.smartcookieadmin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.SchoolModel;
import com.fenvito.smartcookieadmin.notification.NotifierFactory;
import com.fenvito.smartcookieadmin.service.PointService;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SchoolsAndPointsTest {

    /**
     * Kept besides the activity so that a test can carry the lifecycle past resume, down to
     * destroy.
     */
    private ActivityController<SchoolListActivity> schoolListScreen;
    private SchoolListActivity schoolList;

    /** Logged in to the test server, as the Test button leaves it, with the school list screen open. */
    @Before
    public void openSchoolList() throws Exception {
        StandIn.start();
        // The field is static and other tests change it, so without this line the URL left by
        // whichever test last ran in the JVM would be used.
        WebserviceConstants.SMART_COOKIE_BASE_URL = WebserviceConstants.SMART_COOKIE_BASE_URL2;
        schoolListScreen = Robolectric.buildActivity(SchoolListActivity.class).setup();
        schoolList = schoolListScreen.get();
    }

    private RecyclerView loadSchools() throws Exception {
        final RecyclerView rows = schoolList.findViewById(R.id.scholRecycle);
        schoolList.findViewById(R.id.btn_refresh_schol_list).performClick();
        // Exactly three rows are expected from the server's school list; any other count makes the
        // wait fail after 15 s.
        StandIn.waitFor(() -> rows.getChildCount() == 3);
        return rows;
    }

    /** Opens AssignPointActivity for the first school as a tap on its row does. */
    private AssignPointActivity openFirstSchool() throws Exception {
        loadSchools().getChildAt(0).performClick();
        // Robolectric only records startActivity calls without opening the screen, so the recorded
        // intent, extras and all, is used to build the activity that the tap asked for.
        Intent next = shadowOf(schoolList).getNextStartedActivity();
        return Robolectric.buildActivity(AssignPointActivity.class, next).setup().get();
    }

    private static String text(AssignPointActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void assign(AssignPointActivity screen, int field, int button, String points) {
        ((TextView) screen.findViewById(field)).setText(points);
        screen.findViewById(button).performClick();
    }

    @Test
    public void refreshShowsEverySchoolAndTapOpensAssignPoints() throws Exception {
        RecyclerView rows = loadSchools();

        assertEquals("Green Valley High School", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_schol_Name)).getText());
        assertEquals("4 Lake View, Nashik", ((TextView) rows.getChildAt(1).findViewById(R.id.txt_schol_address)).getText());
        assertEquals(View.GONE, schoolList.findViewById(R.id.btn_refresh_schol_list).getVisibility());

        // Index 2 is the third row; tapping it must queue AssignPointActivity and make the school
        // with id 103 the selected one.
        rows.getChildAt(2).performClick();
        assertEquals(AssignPointActivity.class.getName(), shadowOf(schoolList).getNextStartedActivity().getComponent().getClassName());
        assertEquals("103", SchoolListFeatureController.getInstance().get_selectedSchool().getSchId());
    }

    @Test
    public void closedSchoolListNoLongerHearsServerEvents() throws Exception {
        loadSchools();
        schoolListScreen.pause().stop().destroy();
        SwipeRefreshLayout indicator = schoolList.findViewById(R.id.refreshScholList);
        // The indicator is turned on after destroy. The test reads it still being on after
        // notifier 1 fires event 100 as the sign that the closed activity did not handle that
        // event.
        indicator.setRefreshing(true);

        NotifierFactory.getInstance().getNotifier(1).eventNotify(100, null);
        assertTrue(indicator.isRefreshing());
    }

    @Test
    public void assigningBluePointsShowsSuccessAndStartsPointService() throws Exception {
        final AssignPointActivity screen = openFirstSchool();
        assertEquals("Green Valley High School", text(screen, R.id.texthistoryrefresh));

        assign(screen, R.id.edt_blue_point, R.id.btn_assign_blue, "7");

        StandIn.waitFor(() -> StandIn.shows(screen.getWindow().getDecorView(), "Assign 7 blue point successfully."));
        assertEquals(PointService.class.getName(), shadowOf(screen).getNextStartedService().getComponent().getClassName());
        assertEquals(View.GONE, screen.findViewById(R.id.progress4).getVisibility());
    }

    @Test
    public void assigningGreenPointsThenPointServiceShowsTheNewNumbers() throws Exception {
        final AssignPointActivity screen = openFirstSchool();
        // Counts are read before assigning so that the expectations are relative: with 12 assigned
        // and 40 in balance, adding 5 must show 17 and 45.
        final int assigned = Integer.parseInt(text(screen, R.id.asign_green_point));
        final int balance = Integer.parseInt(text(screen, R.id.bal_green_point));

        assign(screen, R.id.edt_green_point, R.id.btn_Assign, "5");
        StandIn.waitFor(() -> StandIn.shows(screen.getWindow().getDecorView(), "Assign 5 green point successfully."));
        Intent service = shadowOf(screen).getNextStartedService();
        // Robolectric records started services without running them, so PointService is created
        // from the recorded intent and given onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(PointService.class, service).create().startCommand(0, 1);

        StandIn.waitFor(() -> text(screen, R.id.asign_green_point).equals(String.valueOf(assigned + 5)));
        assertEquals(String.valueOf(balance + 5), text(screen, R.id.bal_green_point));
        SchoolModel selected = SchoolListFeatureController.getInstance().get_selectedSchool();
        assertEquals(String.valueOf(assigned + 5), selected.getSchAssignGreen());
    }

    @Test
    public void refusedAmountShowsNotAssignedToast() throws Exception {
        AssignPointActivity screen = openFirstSchool();

        assign(screen, R.id.edt_blue_point, R.id.btn_assign_blue, "0");
        // Any toast ends this wait. The green case below must wait for its own text, because this
        // toast is still the latest one by then.
        StandIn.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Blue point not Assigned", ShadowToast.getTextOfLatestToast());

        assign(screen, R.id.edt_green_point, R.id.btn_Assign, "ten");
        StandIn.waitFor(() -> "Green point not Assigned".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, screen.findViewById(R.id.progress5).getVisibility());
        assertTrue(shadowOf(screen).getNextStartedService() == null);
    }

    @Test
    public void emptyFieldAndOfflineSendNothing() throws Exception {
        final AssignPointActivity screen = openFirstSchool();

        assign(screen, R.id.edt_blue_point, R.id.btn_assign_blue, "");
        // A condition that is already true just idles the main looper once, so only work that the
        // click posted runs before the check.
        StandIn.waitFor(() -> true);
        assertEquals("Enter points to be assign", ShadowToast.getTextOfLatestToast());

        ConnectivityManager manager = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        assign(screen, R.id.edt_green_point, R.id.btn_Assign, "3");
        // shows() compares whole strings, so the line break and the run of spaces inside the
        // message must match exactly.
        StandIn.waitFor(() -> StandIn.shows(screen.getWindow().getDecorView(),
                "No Connection.Please check your network\n                setting and try again."));
        assertEquals(View.GONE, screen.findViewById(R.id.progress5).getVisibility());
    }
}
