/*
 * Tests the report screens on a database built by hand rather than by a sync. project writes a
 * project row, its question-set row and its per-question-set data table. respondent stores a
 * respondent and raises it, step by step, to status 0, 1 or an export status. The tests then open
 * the home card's report button or the AdminReport activity and read either the table dialog it
 * shows last, through column, or its count fields and list. The suite relies on Robolectric's main
 * looper, so spinner selections only take effect after ShadowLooper.idleMainLooper.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralsatec.model.Project;
import com.ralsatec.model.QsetId;
import com.ralsatec.model.Respondant;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReportTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test; each test then inserts every row it reads, with the same ids
        // (project 7, question sets 7 or 70, respondents 4271001 onward) from test to test.
        AppFixture.reset();
    }

    /** A project as the sync stores it: its row, its question set row and its data table. */
    static void project(int projectId, int qsetId) {
        // The project's own id and its question set id are set apart here, so a project 7 can
        // carry question set 70 as the last test needs.
        Project project = HomeActivityTest.project(projectId, "Tea Study");
        project.setQset_id(qsetId);
        // The data table is named from the question set, e.g. 70 gives survey_data_70; respondent
        // builds the same name from its qsetId, so both must be called with the same number.
        project.setData_table("survey_data_" + qsetId);
        AppFixture.db()._insertProject(project);
        QsetId qset = new QsetId();
        qset.setProject_id(String.valueOf(projectId));
        qset.setQset_id(String.valueOf(qsetId));
        qset.setQcount("1");
        AppFixture.db()._insertQset(qset);
        // Creates the data table named above for this project, passing the project id as a string;
        // respondent's inserts go into this table, so it must exist first.
        AppFixture.db().createDynamicDatabase(RuntimeEnvironment.getApplication(), project.getData_table(), String.valueOf(projectId));
    }

    /** A respondent as FirstPageDetails stores it, then given the status and end time Submit and the export give. */
    static void respondent(int qsetId, String respId, int status, String end) {
        Respondant r = new Respondant();
        r.setRESPONDANT_ID(respId);
        r.setRESPONDANT_NAME("Name " + respId);
        r.setRESPONDANT_STATUS("0");
        // The start date takes the given time and the end date a placeholder; only the status 1
        // update below writes the real end time.
        r.setRESPONDANT_START_DATE(end);
        r.setRESPONDANT_END_DATE("nothing");
        String qset = String.valueOf(qsetId), table = "survey_data_" + qsetId;
        // The stored status is always "0" here; the two optional updates below move it on, so
        // status 0 means registered but never submitted.
        AppFixture.db()._insertRespondantDetail(r, qset, respId, table, "", "", "", "", "", "", "", "", "Monday",
                "", "", end, "", 0);
        // Status 1 or above runs the same update a submit does, with status 1 and the given end
        // time.
        if (status > 0)
            AppFixture.db()._updateRespondantDetails(1, respId, end, "0", "0", table, qset);
        // Status 2 or above also records the export with the status value itself, so status 2 ends
        // as both submitted and exported.
        if (status > 1)
            AppFixture.db()._updateRespondentExportDetails(status, qsetId, respId);
    }

    /**
     * Dates are taken in the default time zone, which the midnight test changes; daysBack(1) gives
     * yesterday's date in yyyy-MM-dd, then two spaces and 00:00:00.
     */
    static String daysBack(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime()) + "  00:00:00";
    }

    /** Opens the home screen and taps a button of its first card. */
    static HomeActivity clickCard(int button) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.project_recyler);
        // A RecyclerView creates its item views only on measure and layout; without these two
        // calls getChildAt(0) would return null and the click could not happen.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(button).performClick();
        return home;
    }

    /** The cells under one header of the table dialog shown last. */
    static List<String> column(String header) {
        // Row 0 of the table is the header row; the loop walks its cells until the text equals
        // header. If no cell matches, getChildAt returns null and the loop fails with an exception
        // rather than ending.
        TableLayout table = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).findViewById(R.id.tableLayout);
        int at = 0;
        while (!header.equals(((TextView) ((TableRow) table.getChildAt(0)).getChildAt(at)).getText().toString()))
            at++;
        List<String> cells = new ArrayList<>();
        // Starts at 1 to skip the header row, so an empty report gives an empty list.
        for (int i = 1; i < table.getChildCount(); i++)
            cells.add(((TextView) ((TableRow) table.getChildAt(i)).getChildAt(at)).getText().toString());
        return cells;
    }

    @Test
    public void cardReportListsOnlyTheCompletedRespondents() {
        project(7, 70);
        respondent(70, "4271001", 0, daysBack(0));
        respondent(70, "4271002", 1, daysBack(0));
        respondent(70, "4271003", 2, daysBack(0));
        clickCard(R.id.btnreport_project);
        // Of statuses 0, 1 and 2, only the respondent left at exactly status 1 is listed; the
        // unsubmitted one and the exported one are both left out.
        assertEquals(List.of("4271002"), column("Resp id"));
    }

    @Test
    public void cardReportWithoutCompletedRespondentsSaysSo() {
        project(7, 70);
        respondent(70, "4271001", 0, daysBack(0));
        clickCard(R.id.btnreport_project);
        assertEquals("No Survey Done Yet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void adminReportShowsCountsListAndReportsOfOneDay() {
        // Project and question set share id 7 here, unlike the card tests.
        project(7, 7);
        respondent(7, "4271001", 0, daysBack(0));
        respondent(7, "4271002", 1, daysBack(0));
        respondent(7, "4271003", 1, daysBack(1));
        respondent(7, "4271004", 2, daysBack(6));
        // Four respondents: 0 today, 1 today, 1 yesterday and 2 six days back.
        AdminReport report = Robolectric.buildActivity(AdminReport.class).setup().get();
        Spinner projects = report.findViewById(R.id.spnagefilter);
        assertEquals("Tea Study", projects.getAdapter().getItem(1));
        // Item 0 is not the project, so position 1 picks it; the selection is handled only after
        // the looper is idled.
        projects.setSelection(1);
        ShadowLooper.idleMainLooper();
        // Completed counts the two status 1 rows, not completed the status 0 row, and export
        // completed the one status 2 row.
        assertEquals("2", ((TextView) report.findViewById(R.id.tv_completed_count)).getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_not_completed_count)).getText().toString());
        assertEquals("1", ((TextView) report.findViewById(R.id.tv_export_completed_count)).getText().toString());
        ListView list = report.findViewById(R.id.reportLV);
        assertEquals(View.VISIBLE, report.findViewById(R.id.reportLLTop).getVisibility());
        // The list shows all four respondents of every day, and row 3 is the fourth inserted.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("4271004", ((TextView) row.findViewById(R.id.tv_report_resp_id)).getText().toString());

        Spinner days = report.findViewById(R.id.spndatefilter);
        // Position 2 of the day filter shows only yesterday's 4271003 and position 1 only today's
        // 4271002, each in a table dialog read by column.
        days.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("4271003"), column("Resp id"));
        assertEquals(List.of("completed"), column("Status"));
        days.setSelection(1);
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("4271002"), column("Resp id"));
    }

    @Test
    public void surveySubmittedJustAfterMidnightIsInThatDaysReport() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The current UTC hour, e.g. 5, from which both zones below are built.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        try {
            project(7, 7);
            // a zone where it is now 0 o'clock
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", -utcHour)));
            respondent(7, "4271001", 0, daysBack(0));
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), Submit.class).putExtra("booth_id", "4271001")
                    .putExtra("qset_id", "7").putExtra("table_name", "survey_data_7");
            // Submits the registered respondent while the clock still reads just after midnight
            // local time.
            Robolectric.buildActivity(Submit.class, intent).setup().get().findViewById(R.id.submit_survey).performClick();
            // the same day, ten hours later
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 10 - utcHour)));
            AdminReport report = Robolectric.buildActivity(AdminReport.class).setup().get();
            ((Spinner) report.findViewById(R.id.spnagefilter)).setSelection(1);
            ShadowLooper.idleMainLooper();
            ((Spinner) report.findViewById(R.id.spndatefilter)).setSelection(1);
            ShadowLooper.idleMainLooper();
            assertEquals(List.of("4271001"), column("Resp id"));
        } finally {
            // The default zone is shared by the whole JVM, so it is put back even when an
            // assertion fails, or later tests would run in the test zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void adminReportNamesAProjectWhoseIdDiffersFromItsQuestionSet() {
        // Project 7 with question set 70: the spinner must still give the project name from the
        // project row, not look it up by question set id.
        project(7, 70);
        respondent(70, "4271001", 1, daysBack(0));
        AdminReport report = Robolectric.buildActivity(AdminReport.class).setup().get();
        assertEquals("Tea Study", ((Spinner) report.findViewById(R.id.spnagefilter)).getAdapter().getItem(1));
    }
}
