/*
 * Checks the booth registration screen against the stub server. setUp saves tablet id 1001 and
 * syncs the sample project, so the booths synced are those of that tablet. Each test opens the
 * screen with the stored project's extras, picks or types a booth, fills in the auditor, and
 * presses Next. It then checks the toast, the booth_details table and the next activity started.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.Helper;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private SurveyServer server;

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
        server = AppFixture.startServer();
        // The tab id must be saved before sync so that the booths served belong to tablet 1001.
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putString("tab_id", "1001").commit();
        SyncTest.sync();
        // Clears what sync started, so getNextStartedActivity later sees only what the test itself
        // causes.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Started with coordinates and the extras of the synced sample project. */
    private static RegistrationActivity start() {
        // The first stored project supplies the extras; the coordinates are passed as doubles.
        Cursor project = AppFixture.db().getReadableDatabase().rawQuery("select project_id, qset_id, data_table from projects_details", null);
        project.moveToFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegistrationActivity.class)
                .putExtra("project_id", project.getString(0)).putExtra("qset_id", project.getString(1))
                .putExtra("table_name", project.getString(2)).putExtra("lattitude", 28.5).putExtra("longitude", 77.2);
        project.close();
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    /** Types the start of the booth id and picks booth 501, the one synced for tablet 1001 from the suggestions. */
    private static void pickBooth(RegistrationActivity reg) throws Exception {
        AutoCompleteTextView boothId = reg.findViewById(R.id.booth_id);
        boothId.setText("50");
        // Polled because the autocomplete filter runs asynchronously.
        AppFixture.waitFor(() -> boothId.getAdapter().getCount() == 1);
        // Robolectric's window is not visible, so the list that the filter would show is shown here.
        boothId.showDropDown();
        // The private popup is read by reflection, and its list is laid out so that clicking item
        // 0 has a row to hit.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ListPopupWindow list = (ListPopupWindow) popup.get(boothId);
        list.getListView().measure(0, 0);
        list.getListView().layout(0, 0, 1000, 1000);
        list.performItemClick(0);
    }

    private static void fillAuditor(RegistrationActivity reg, String mobile) {
        ((TextView) reg.findViewById(R.id.aud_name)).setText("Asha");
        ((TextView) reg.findViewById(R.id.aud_mob)).setText(mobile);
        ((Spinner) reg.findViewById(R.id.visit_time)).setSelection(1);
    }

    @Test
    public void pickedBoothFillsItsFieldsAndCentre() throws Exception {
        RegistrationActivity reg = start();
        pickBooth(reg);
        assertEquals("501", ((TextView) reg.findViewById(R.id.booth_id)).getText().toString());
        assertEquals("Shop 4, Saket Market, New Delhi", ((TextView) reg.findViewById(R.id.booth_add)).getText().toString());
        assertEquals("9000000001", ((TextView) reg.findViewById(R.id.sm_mob)).getText().toString());
        // Picking the booth must also select the centre at spinner position 1.
        assertEquals(1, ((Spinner) reg.findViewById(R.id.center)).getSelectedItemPosition());
    }

    @Test
    public void auditorMobileOfOtherThanTenDigitsIsRefused() throws Exception {
        RegistrationActivity reg = start();
        pickBooth(reg);
        fillAuditor(reg, "98765");
        reg.findViewById(R.id.next).performClick();
        assertEquals("Please Enter a Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // A refused form stores no booth and starts no activity.
        assertEquals(0, SyncTest.count("select count(*) from booth_details"));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    @Test
    public void completeFormStoresTheBoothAndStartsItsQuestionnaire() throws Exception {
        RegistrationActivity reg = start();
        pickBooth(reg);
        fillAuditor(reg, "9876543210");
        reg.findViewById(R.id.next).performClick();
        assertEquals(1, SyncTest.count("select count(*) from booth_details where booth_id = 501 and tab_id = 1001"
                + " and centre = 1 and v_shift = 1 and aud_mob = '9876543210' and lattitude = 28.5 and longitude = 77.2"));

        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(QuestionView.class.getName(), next.getComponent().getClassName());
        // The booth id 501 is passed on as resp_id.
        assertEquals("501", next.getStringExtra("resp_id"));
        for (String extra : new String[]{"project_id", "qset_id", "table_name"})
            assertEquals(extra, reg.getIntent().getStringExtra(extra), next.getStringExtra(extra));
        assertTrue(reg.isFinishing());

        // A second screen is prefilled with the auditor name and mobile entered before.
        RegistrationActivity again = start();
        assertEquals("Asha", ((TextView) again.findViewById(R.id.aud_name)).getText().toString());
        assertEquals("9876543210", ((TextView) again.findViewById(R.id.aud_mob)).getText().toString());
    }

    @Test
    public void typedBoothIdWithSpacesIsTakenAndOneWithLettersRefused() throws Exception {
        RegistrationActivity reg = start();
        fillAuditor(reg, "9876543210");
        ((Spinner) reg.findViewById(R.id.center)).setSelection(1);
        ((TextView) reg.findViewById(R.id.booth_id)).setText("50a");
        reg.findViewById(R.id.next).performClick();
        assertEquals("Please Select a Booth Id", ShadowToast.getTextOfLatestToast());
        assertEquals(0, SyncTest.count("select count(*) from booth_details"));

        ((TextView) reg.findViewById(R.id.booth_id)).setText(" 501 ");
        reg.findViewById(R.id.next).performClick();
        assertEquals(1, SyncTest.count("select count(*) from booth_details where booth_id = 501"));
    }

    @Test
    public void afternoonVisitIsStoredWithItsTwentyFourHourTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // For example, a UTC hour of 9 gives "GMT+06:00", and one of 20 gives "GMT-05:00".
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // a zone where it is now 15 o'clock
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 15 - utcHour)));
        try {
            RegistrationActivity reg = start();
            pickBooth(reg);
            fillAuditor(reg, "9876543210");
            reg.findViewById(R.id.next).performClick();
            // "yyyy-MM-dd  HH:mm:ss"; the hour may have turned meanwhile
            assertEquals(1, SyncTest.count("select count(*) from booth_details where substr(i_date, 13, 2) in ('15', '16')"));
        } finally {
            // The default time zone is global to the JVM, so it is restored for the tests that
            // follow.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void boothWithoutCoordinatesOrAFixSaysTheLocationWasNotFound() throws Exception {
        RegistrationActivity reg = start();
        Field lattitude = RegistrationActivity.class.getDeclaredField("lattitude");
        lattitude.setAccessible(true);
        // A latitude of 0 counts as no coordinates, and no location fix arrives here, so the
        // location-not-found toast is expected.
        lattitude.set(reg, 0d);
        pickBooth(reg);
        fillAuditor(reg, "9876543210");
        reg.findViewById(R.id.next).performClick();
        AppFixture.waitFor(() -> "Sorry! Can't Find Location".equals(ShadowToast.getTextOfLatestToast()));
    }
}
