/*
 * Robolectric tests of the main screen with StandIn started. They cover the school list, the
 * button that opens SchoolListActivity, tapping a school, both gift card dialogs and how the two
 * gift card adapters turn date strings into day and month text. Replies arrive on request threads,
 * so tests poll with StandIn.waitFor for the expected row count instead of asserting at once.
 */
package com.fenvito.smartcookieadmin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvito.smartcookieadmin.adapter.UnusedGiftCardRecyclerAdapter;
import com.fenvito.smartcookieadmin.adapter.UsedGiftCardAdapter;
import com.fenvito.smartcookieadmin.featureController.GiftCardFeatureController;
import com.fenvito.smartcookieadmin.featureController.SchoolListFeatureController;
import com.fenvito.smartcookieadmin.model.GiftCard;
import com.fenvito.smartcookieadmin.webservices.WebserviceConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainScreenAndGiftCardsTest {

    private MainActivity main;

    private RecyclerView schools;

    /**
     * Logged in to the test server, as the Test button leaves it, with the main screen open and its
     * school list loaded, so that no reply is still on its way when a test starts.
     */
    @Before
    public void openMainScreen() throws Exception {
        StandIn.start();
        // Must come before building the activity, because the fragment's controller posts the
        // school fetch during setup and WebserviceCall reads the suffix at that moment.
        WebserviceConstants.SMART_COOKIE_BASE_URL = WebserviceConstants.SMART_COOKIE_BASE_URL2;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        schools = main.findViewById(R.id.schoolRecycler);
        // Three is the number of schools in the reply; the tests below read rows 1 and 2.
        StandIn.waitFor(() -> schools.getChildCount() == 3);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The day, month name, number and amount that a gift card row shows. */
    private static String card(View row) {
        return text(row, R.id.txtdate) + " " + text(row, R.id.txtmonth) + " " + text(row, R.id.tv_cardno)
                + " " + text(row, R.id.tv_amount);
    }

    @Test
    public void mainScreenLeadsToSchoolListScreen() {
        main.findViewById(R.id.btn_school_list).performClick();
        // getNextStartedActivity returns the intent the click queued, since Robolectric does not
        // really start it, so only the class name is checked.
        assertEquals(SchoolListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void schoolListFragmentFillsAndTapOpensAssignPoints() {
        assertEquals("Sunrise Public School", text(schools.getChildAt(1), R.id.tv_schol_Name));
        assertEquals("27 Station Road, Satara", text(schools.getChildAt(2), R.id.txt_schol_address));

        // The tap must both start AssignPointActivity and record the row's school as selected; the
        // second check reads the shared controller, not the intent.
        schools.getChildAt(1).performClick();
        assertEquals(AssignPointActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Sunrise Public School", SchoolListFeatureController.getInstance().get_selectedSchool().getSchName());
    }

    @Test
    public void unusedGiftCardsShowValidityDayMonthNumberAndAmount() throws Exception {
        main.findViewById(R.id.btn_unused_cards).performClick();
        // The dialog is shown before the cards arrive, so the list is found at once and then
        // polled until its adapter has two rows.
        final RecyclerView rows = ShadowDialog.getLatestDialog().findViewById(R.id.giftCardRecycler);

        StandIn.waitFor(() -> rows.getChildCount() == 2);
        // Unused rows take day and month from the validity date: day, upper-case month
        // abbreviation, card number, amount.
        assertEquals("15 MAR GC1001 500", card(rows.getChildAt(0)));
        assertEquals("28 APR GC1002 1000", card(rows.getChildAt(1)));
    }

    @Test
    public void usedGiftCardsShowIssueDayMonthNumberAndAmount() throws Exception {
        main.findViewById(R.id.btn_used_cards).performClick();
        final ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.giftCardList);

        StandIn.waitFor(() -> rows.getChildCount() == 2);
        // Used rows take day and month from the issue date instead.
        assertEquals("21 NOV GC2001 250", card(rows.getChildAt(0)));
        assertEquals("05 DEC GC2002 750", card(rows.getChildAt(1)));
    }

    @Test
    public void giftCardAdaptersReadBothSeparatorsAndNoOtherShape() {
        // The adapters read the controller's shared list, so the test changes that list in place
        // instead of fetching.
        ArrayList<GiftCard> cards = GiftCardFeatureController.getInstance().get_cardList();
        cards.clear();
        cards.add(new GiftCard("A", "1", "09/08/2026", "01-12-2027"));
        cards.add(new GiftCard("B", "2", "2026.08.09", "1/13/2027"));
        FrameLayout parent = new FrameLayout(main);
        RecyclerView.Adapter unused = new UnusedGiftCardRecyclerAdapter(main, null, null);
        UsedGiftCardAdapter used = new UsedGiftCardAdapter(main, null, null);

        RecyclerView.ViewHolder holder = unused.createViewHolder(parent, 0);
        unused.bindViewHolder(holder, 0);
        // Card A: the unused row reads 01-12-2027 as day 01, month DEC, and the used row reads
        // 09/08/2026 as day 09, month AUG, so dash and slash separators both work with the day
        // first.
        assertEquals("01 DEC A 1", card(holder.itemView));
        assertEquals("09 AUG A 1", card(used.getView(0, null, parent)));

        unused.bindViewHolder(holder, 1);
        // Card B: month 13 in 1/13/2027 leaves the month empty and the day an unpadded 1, which
        // gives two spaces. The year-first 2026.08.09 yields an empty day and month.
        assertEquals("1  B 2", card(holder.itemView));
        View row = used.getView(1, null, parent);
        assertEquals("", text(row, R.id.txtdate) + text(row, R.id.txtmonth));
    }
}
