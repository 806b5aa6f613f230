/*
 * Drives a respondent's survey end to end under Robolectric against a local survey server. setUp
 * resets the fixture, starts the server, sets the tab id, grants location and camera permissions,
 * gives the GPS provider a fixed fix and syncs, leaving the home screen in home. The helpers
 * register, answer, next and answerUntil walk the questionnaire by looking at the kind of view in
 * the question container. Tests check the result through database counts, toasts, errors and
 * started intents. serve swaps the server for one with edited sample JSON and syncs again, and
 * tearDown stops whichever server is current.
 */
package com.ralsatec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsatec.model.FirstPageModel;
import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.FilterList;
import com.ralsatec.util.Helper;
import com.ralsatec.util.InputFilterMinMax;
import com.ralsatec.util.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A respondent's survey on the synced sample project, through the screens as the app joins them:
 * the card's Start Survey, the registration, the questionnaire and Submit.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyRunTest {
    // tab id 1001 + qset 1 + first respondent
    static final String RESP_ID = "100111";

    /**
     * Replaced by serve, so tearDown always stops the server started last.
     */
    private SurveyServer server;
    /**
     * The home screen left by the latest sync; startSurvey taps its first card, so serve must
     * refresh it after a resync.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
        server = AppFixture.startServer();
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the tab id is stored before sync and registration read
        // it.
        Helper.getSharedPref(app).edit().putString("tab_id", "1001").commit();
        // Camera is granted here so the photo question can open the camera;
        // cameraTapWithoutPermissionAsksForIt denies it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        // A last known GPS fix, so a registration gps row finds a location; the gps test clears it
        // to reach the refusal path.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        home = SyncTest.sync();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startSurveyRunsEveryQuestionThroughSubmit() throws Exception {
        QuestionView run = register();
        assertEquals("स्वागत है। यह छोटा सर्वेक्षण चाय के बारे में है।", text(run, 1));
        Intent submit = null;
        // At most 30 rounds of answer and Next; a questionnaire that never starts Submit ends with
        // a null intent and fails the assertion below instead of looping.
        for (int step = 0; submit == null && step < 30; step++) {
            answer(run);
            submit = next(run);
        }
        assertNotNull(submit);
        // The questionnaire closes itself when it hands over to Submit.
        assertTrue(run.isFinishing());

        Submit done = Robolectric.buildActivity(Submit.class, submit).setup().get();
        done.findViewById(R.id.submit_survey).performClick();
        assertTrue(done.isFinishing());
        // Submitting closes only the Submit screen; the home screen stays open.
        assertFalse(home.isFinishing());
        // Submit moved the registered respondent to status 1.
        assertEquals(1, SyncTest.count("select count(*) from respondant_table where resp_id = ? and status = 1", RESP_ID));
        // The attempt counter of question set 1 reads 1 after one survey.
        assertEquals(1, SyncTest.count("select count from projects_attempted where qset_id = ?", "1"));
        // every question but the two instructions and the picture, audio and video ones
        assertEquals(13, SyncTest.count("select count(distinct q_id) from survey_data_1 where resp_id = ?", RESP_ID));
    }

    @Test
    public void emptyRegistrationFieldIsRefusedWithItsMessage() throws Exception {
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "");
        first.findViewById(R.id.nextButton).performClick();
        // The name field carries its own error text and a general toast is shown as well.
        assertEquals("Respondent Name cannot be empty.", ((EditText) field(first, "r_name")).getError().toString());
        assertEquals("Kindly fill all the details correctly.", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        // A refused registration writes no respondent row and keeps the screen open.
        assertEquals(0, SyncTest.count("select count(*) from respondant_table"));
    }

    @Test
    public void routineOfTheAnswerSendsTheRunToItsQuestion() throws Exception {
        QuestionView run = answerUntil(register(), "2.");
        // Answering No on question 2 skips question 3 and shows question 4.
        option(run, "No").performClick();
        next(run);
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    @Test
    public void optionHiddenByARuleIsNotShown() throws Exception {
        QuestionView run = answerUntil(register(), "14.");
        // Choosing Bravo Tea on question 14 makes a rule hide that option on question 16, while
        // the other options stay visible.
        option(run, "Bravo Tea").performClick();
        next(run);
        answerUntil(run, "16.");
        assertEquals(View.GONE, option(run, "Bravo Tea").getVisibility());
        assertEquals(View.VISIBLE, option(run, "Alpha Tea").getVisibility());
    }

    @Test
    public void numberOutsideItsLimitIsRefused() throws Exception {
        QuestionView run = answerUntil(register(), "4.");
        // 25 lies above the question's limit of 20, so Next shows the range toast and stays on
        // question 4.
        input(run).setText("25");
        next(run);
        assertEquals("You can only choose between 0 and 20", ShadowToast.getTextOfLatestToast());
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    @Test
    public void previousShowsTheEarlierQuestionWithItsAnswer() throws Exception {
        QuestionView run = answerUntil(register(), "4.");
        input(run).setText("7");
        next(run);
        assertTrue(title(run), title(run).startsWith("5. "));
        run.findViewById(R.id.btnprevious).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(title(run), title(run).startsWith("4. "));
        // Going back shows question 4 again with the 7 that was entered.
        assertEquals("7", input(run).getText().toString());
    }

    @Test
    public void previousOnTheSecondQuestionShowsTheFirstAndNextGoesOnAgain() throws Exception {
        QuestionView run = answerUntil(register(), "2.");
        run.findViewById(R.id.btnprevious).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(title(run), title(run).startsWith("1. "));
        // After going back to question 1, answering goes forward to question 3 again.
        assertTrue(title(answerUntil(run, "3.")).startsWith("3. "));
    }

    @Test
    public void respondantDetailsSavesAndStartsTheQuestionnaire() throws Exception {
        // Without first-page rows for project 1, Start Survey opens RespondantDetails instead of
        // FirstPageDetails.
        AppFixture.db()._deleteFirstPage(1);
        Intent intent = startSurvey();
        assertEquals(RespondantDetails.class.getName(), intent.getComponent().getClassName());
        RespondantDetails details = Robolectric.buildActivity(RespondantDetails.class, intent).setup().get();
        ((EditText) details.findViewById(R.id.edt_resp_name)).setText("Asha Rao");
        ((EditText) details.findViewById(R.id.edt_resp_contact_num)).setText("9876543210");
        ((EditText) details.findViewById(R.id.edtrespondentaddress)).setText("12 Park Street");
        // Positions 3 and 2 of the education and occupation spinners; choose goes through the
        // spinner's own layout as a tap does.
        choose(details.findViewById(R.id.spnrespeducation), 3);
        choose(details.findViewById(R.id.spnrespoccupation), 2);
        details.findViewById(R.id.btn_resp_next).performClick();
        assertSavedAndQuestionnaireStarted(details);
    }

    @Test
    public void respondantDetailsSkipStartsTheQuestionnaire() throws Exception {
        AppFixture.db()._deleteFirstPage(1);
        RespondantDetails details = Robolectric.buildActivity(RespondantDetails.class, startSurvey()).setup().get();
        // Skip from the menu saves the respondent and starts the questionnaire just as Next does.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_skip));
        assertSavedAndQuestionnaireStarted(details);
    }

    @Test
    public void checkboxOfAProjectWithoutTranslationListsItsOptions() throws Exception {
        // Setting language_id to 0 syncs the sample as a project without translation.
        serve(AppFixture.sample().replace("\"language_id\": \"1\"", "\"language_id\": \"0\""));
        QuestionView run = answerUntil(register(), "3.");
        assertEquals(View.VISIBLE, option(run, "Delta Tea").getVisibility());
        answer(run);
        next(run);
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    private static void assertSavedAndQuestionnaireStarted(RespondantDetails details) throws Exception {
        // A saved respondent is at status 0 until Submit; the questionnaire is started with the
        // same RESP_ID as its resp_id extra.
        assertEquals(1, SyncTest.count("select count(*) from respondant_table where resp_id = ? and status = 0", RESP_ID));
        Intent started = shadowOf(details).getNextStartedActivity();
        assertEquals(QuestionView.class.getName(), started.getComponent().getClassName());
        assertEquals(RESP_ID, started.getStringExtra("resp_id"));
    }

    private Intent startSurvey() {
        RecyclerView list = home.findViewById(R.id.project_recyler);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).findViewById(R.id.btnstart_survey).performClick();
        // The started intent is only recorded by the shadow; each caller builds the activity it
        // names itself.
        return shadowOf(home).getNextStartedActivity();
    }

    private static View field(FirstPageDetails first, String term) {
        ArrayList<View> found = new ArrayList<>();
        // Registration fields are found by their content description; findViewsWithText matches
        // text contained in it, ignoring case, and get(0) throws when no field matches.
        first.findViewById(R.id.detailsContainerLL).findViewsWithText(found, term, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    static void fill(FirstPageDetails first, String name) {
        ((EditText) field(first, "r_name")).setText(name);
        ((EditText) field(first, "mobile")).setText("9876543210");
        ((RadioGroup) field(first, "gender")).getChildAt(1).performClick();
        // Position 1 of the centre spinner.
        choose(field(first, "centre"), 1);
    }

    /**
     * Start Survey, the first page filled in and Next: the questionnaire it starts.
     */
    QuestionView register() {
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "Asha Rao");
        first.findViewById(R.id.nextButton).performClick();
        // A valid first page closes itself and starts the questionnaire, whose intent is then
        // built into a running QuestionView.
        assertTrue(first.isFinishing());
        return Robolectric.buildActivity(QuestionView.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    private static String text(QuestionView run, int card) {
        ViewGroup cards = run.findViewById(R.id.questionLL);
        View shown = cards.getChildAt(card);
        // The card is either a TextView or a group whose first child holds the text; card 0 is the
        // question title.
        return String.valueOf(((TextView) (shown instanceof TextView ? shown : ((ViewGroup) shown).getChildAt(0))).getText());
    }

    static String title(QuestionView run) {
        return text(run, 0);
    }

    static EditText input(QuestionView run) {
        // Text and number questions put their EditText first in the question container.
        return (EditText) ((ViewGroup) run.findViewById(R.id.quistion_view_container)).getChildAt(0);
    }

    /**
     * The option whose label starts with label, shown or not.
     */
    private static View option(QuestionView run, String label) {
        ViewGroup box = run.findViewById(R.id.quistion_view_container);
        // Radio options sit inside a RadioGroup, checkbox options directly in the container.
        ViewGroup options = box.getChildAt(0) instanceof RadioGroup ? (ViewGroup) box.getChildAt(0) : box;
        // Hidden options are searched too, so tests can check their visibility; a missing label
        // throws AssertionError.
        for (int i = 0; i < options.getChildCount(); i++)
            if (((TextView) options.getChildAt(i)).getText().toString().startsWith(label))
                return options.getChildAt(i);
        throw new AssertionError("no option " + label);
    }

    /**
     * Next, then the screen the app started from it, if any (the Submit screen at the end).
     */
    static Intent next(QuestionView run) {
        run.findViewById(R.id.next).performClick();
        // Idling runs the work Next posted to the main looper before the started activities are
        // read.
        ShadowLooper.idleMainLooper();
        Intent started;
        // Drains every intent started since the last call, so a later call sees only new ones;
        // anything other than Submit is dropped.
        while ((started = shadowOf(run).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(Submit.class.getName()))
                return started;
        }
        return null;
    }

    static QuestionView answerUntil(QuestionView run, String number) {
        for (int step = 0; step < 30; step++) {
            // The number is matched with a following space, so "1." does not match a title
            // starting "14. ".
            if (title(run).startsWith(number + " "))
                return run;
            answer(run);
            next(run);
        }
        // Failing after 30 rounds keeps a route that never reaches the number from looping
        // forever.
        fail("question " + number + " not reached");
        return run;
    }

    /**
     * Answers the shown question as a user would: the first shown option (two for a checkbox
     * question), 3 in a text, a photo for the camera. Pictures, audio and video need no answer.
     */
    static void answer(QuestionView run) {
        ViewGroup box = run.findViewById(R.id.quistion_view_container);
        // An empty container, as for pictures, audio and video, gives null and matches no branch
        // below, so nothing is answered.
        View first = box.getChildCount() > 0 ? box.getChildAt(0) : null;
        if (first instanceof RadioGroup) {
            // Clicks the first visible radio button, so options hidden by rules are never picked.
            shown((ViewGroup) first).get(0).performClick();
        } else if (first instanceof CheckBox) {
            // Checkbox questions take the first two visible boxes; a question with fewer than two
            // visible boxes would throw here.
            shown(box).get(0).performClick();
            shown(box).get(1).performClick();
        } else if (first instanceof EditText) {
            ((EditText) first).setText("3");
        } else if (first instanceof Spinner) {
            choose(first, 1);
        } else if (first instanceof SquareImageView) {
            // Tapping the image opens the camera; its result is delivered as RESULT_OK with null
            // data.
            first.performClick();
            Intent camera = shadowOf(run).getNextStartedActivity();
            if (camera != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()))
                shadowOf(run).receiveResult(camera, Activity.RESULT_OK, null);
        } else if (first instanceof ViewGroup && ((ViewGroup) first).getChildAt(1) instanceof SeekBar) {
            ((SeekBar) ((ViewGroup) first).getChildAt(1)).setProgress(4);
        } else if (first instanceof ViewGroup && ((ViewGroup) first).getChildAt(1) instanceof RadioGroup) {
            // A radio grid: each row's second child is its RadioGroup, and the first button of
            // every row is clicked.
            for (int row = 0; row < box.getChildCount(); row++)
                ((ViewGroup) ((ViewGroup) box.getChildAt(row)).getChildAt(1)).getChildAt(0).performClick();
        }
        // Lets listeners and rules triggered by the answer run before Next.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks an item as a tap does. Robolectric's setSelection(position) hands the listener no
     * view; this form goes through the spinner's own layout, which gives it the item's view.
     */
    private static void choose(View spinner, int position) {
        ((Spinner) spinner).setSelection(position, false);
        // The selection listener runs only once the looper is idled.
        ShadowLooper.idleMainLooper();
    }

    private static ArrayList<View> shown(ViewGroup group) {
        ArrayList<View> shown = new ArrayList<>();
        // Only views set VISIBLE count, so both gone and invisible options are left out.
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i).getVisibility() == View.VISIBLE)
                shown.add(group.getChildAt(i));
        return shown;
    }

    private static void addFirstPageRow(String term, String type) {
        FirstPageModel row = new FirstPageModel();
        // Fixed fpid 5 for project 1; term and title share the given text, and the row is inserted
        // as a one-element list.
        row.setFpid(5);
        row.setProject_id(1);
        row.setTerm(term);
        row.setTitle(term);
        row.setType(type);
        AppFixture.db().insertFirstPageDetails(new ArrayList<>(List.of(row)));
    }

    private static String savedRow(String respId) {
        // Reads the result column of the respondent's first row in survey_data_1.
        Cursor cursor = AppFixture.db().getReadableDatabase().rawQuery("select result from survey_data_1 where resp_id = ?", new String[]{respId});
        cursor.moveToFirst();
        // With no row for respId, moveToFirst returns false and getString throws.
        String row = cursor.getString(0);
        cursor.close();
        return row;
    }

    /** RespondantDetails from Start Survey, with the name, mobile, address and SEC filled in. */
    private RespondantDetails filledDetails() {
        RespondantDetails details = Robolectric.buildActivity(RespondantDetails.class, startSurvey()).setup().get();
        ((EditText) details.findViewById(R.id.edt_resp_name)).setText("Asha Rao");
        ((EditText) details.findViewById(R.id.edt_resp_contact_num)).setText("9876543210");
        ((EditText) details.findViewById(R.id.edtrespondentaddress)).setText("12 Park Street");
        // Same positions 3 and 2 as respondantDetailsSavesAndStartsTheQuestionnaire; an auditor
        // test adds the centre before Next.
        choose(details.findViewById(R.id.spnrespeducation), 3);
        choose(details.findViewById(R.id.spnrespoccupation), 2);
        return details;
    }

    @Test
    public void newSecOfTenItemsOwnedAndTheGenderAreStoredAsTheirCodes() throws Exception {
        // Adds an n_sec dropdown to the first page next to the synced fields.
        addFirstPageRow("n_sec", "dropdown");
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "Asha Rao");
        choose(first.findViewById(200), 1);
        ArrayList<View> button = new ArrayList<>();
        first.findViewById(R.id.detailsContainerLL).findViewsWithText(button, "Select items you own", View.FIND_VIEWS_WITH_TEXT);
        // The button with this text opens the dialog of owned items; each of the ten items below
        // is clicked once.
        button.get(0).performClick();
        Dialog items = ShadowDialog.getLatestDialog();
        for (int id : new int[]{R.id.elec_conn, R.id.ceil_fan, R.id.lpg, R.id.two_wheeler, R.id.television, R.id.refrig,
                R.id.wash_mach, R.id.computer, R.id.car, R.id.ac})
            items.findViewById(id).performClick();
        // Items are collected before the dialog is dismissed, then Next saves the first page.
        items.dismiss();
        first.findViewById(R.id.nextButton).performClick();
        assertTrue(first.isFinishing());
        // nine items or more with the first education: B1; the second button: female
        assertTrue(savedRow(RESP_ID), savedRow(RESP_ID).contains("\"n_sec\":\"4\""));
        assertTrue(savedRow(RESP_ID), savedRow(RESP_ID).contains("\"gender\":\"2\""));
    }

    @Test
    public void gpsRowRefusesNextWithoutAFixOrWithLocationOff() throws Exception {
        addFirstPageRow("gps", "label");
        LocationManager locations = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        // Removes the fix given in setUp, so the gps row has no location.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "Asha Rao");
        first.findViewById(R.id.nextButton).performClick();
        // GPS enabled but no fix: Next is refused with the general toast.
        assertEquals("Kindly fill all the details correctly.", ShadowToast.getTextOfLatestToast());

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        first.findViewById(R.id.nextButton).performClick();
        // With both providers off, Next opens the location settings and still saves nothing.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(first).getNextStartedActivity().getAction());
        assertEquals(0, SyncTest.count("select count(*) from respondant_table"));

        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
        // A fresh fix reaches the app's location listener once the looper is idled; Next then
        // saves one respondent.
        shadowOf(locations).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        first.findViewById(R.id.nextButton).performClick();
        assertTrue(first.isFinishing());
        assertEquals(1, SyncTest.count("select count(*) from respondant_table"));
    }

    @Test
    public void nextAgainOrSkipAfterTheSaveSavesTheRespondentOnce() throws Exception {
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "Asha Rao");
        first.findViewById(R.id.nextButton).performClick();
        // The second Next and the Skip come after the save and add no row.
        first.findViewById(R.id.nextButton).performClick();
        first.onOptionsItemSelected(new RoboMenuItem(R.id.menu_skip));
        assertEquals(1, SyncTest.count("select count(*) from respondant_table"));

        AppFixture.db()._deleteFirstPage(1);
        RespondantDetails details = filledDetails();
        details.findViewById(R.id.btn_resp_next).performClick();
        details.findViewById(R.id.btn_resp_next).performClick();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_skip));
        // The RespondantDetails path also saves once in spite of the repeated Next and Skip,
        // adding one row to make 2.
        assertEquals(2, SyncTest.count("select count(*) from respondant_table"));
    }

    @Test
    public void auditorNameIsRequiredAndAnAuditorFieldLeftEmptyStaysOpen() throws Exception {
        AppFixture.db()._deleteFirstPage(1);
        // Sets research type "2" on question set 1 directly in the database, which makes the
        // auditor fields take part.
        AppFixture.db().getWritableDatabase().execSQL("update projects_details set research_type = ? where qset_id = ?", new Object[]{"2", 1});
        RespondantDetails details = filledDetails();
        choose(details.findViewById(R.id.spnrespondentcentre), 1);
        details.findViewById(R.id.btn_resp_next).performClick();
        // The centre is chosen but the auditor name is empty, so nothing is saved.
        assertEquals(0, SyncTest.count("select count(*) from respondant_table"));

        ((EditText) details.findViewById(R.id.edtrespondentauditorname)).setText("Ravi Kumar");
        details.findViewById(R.id.btn_resp_next).performClick();
        assertEquals(1, SyncTest.count("select count(*) from respondant_table"));

        RespondantDetails again = Robolectric.buildActivity(RespondantDetails.class, startSurvey()).setup().get();
        // On the next respondent the auditor name that was saved is disabled, while the auditor
        // mobile left empty stays enabled.
        assertFalse(again.findViewById(R.id.edtrespondentauditorname).isEnabled());
        assertTrue(again.findViewById(R.id.edtrespondentauditormobnum).isEnabled());
    }

    @Test
    public void submitCountsTheAttemptOnceAndClosesWithoutARespondent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Submit.class).putExtra("booth_id", RESP_ID)
                .putExtra("qset_id", "1").putExtra("table_name", "survey_data_1");
        // recreate destroys and rebuilds Submit; the counter still reads 1, so the attempt is
        // counted once across both creations.
        Robolectric.buildActivity(Submit.class, intent).setup().recreate();
        assertEquals(1, SyncTest.count("select count from projects_attempted where qset_id = ?", "1"));

        // booth_id "0" stands for no respondent; Submit then only closes.
        Submit none = Robolectric.buildActivity(Submit.class, new Intent(intent).putExtra("booth_id", "0")).setup().get();
        none.findViewById(R.id.submit_survey).performClick();
        assertTrue(none.isFinishing());
    }

    @Test
    public void cameraTapWithoutPermissionAsksForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        QuestionView run = answerUntil(register(), "9.");
        ((ViewGroup) run.findViewById(R.id.quistion_view_container)).getChildAt(0).performClick();
        assertEquals(null, shadowOf(run).getNextStartedActivity());
        // Without the permission no camera intent is started and CAMERA is requested instead.
        assertEquals(Manifest.permission.CAMERA, shadowOf(run).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void photoIsStoredUnderItsFilePath() throws Exception {
        QuestionView run = answerUntil(register(), "9.");
        answer(run);
        next(run);
        // Files are named from question set, respondent and question id, e.g.
        // vcims_image/1_100111_109.jpg under external storage.
        String path = new File(Environment.getExternalStorageDirectory(), "vcims_image/1_" + RESP_ID + "_109.jpg").getPath();
        assertEquals(1, SyncTest.count("select count(*) from media_path where q_id = 109 and media_path = ?", path));
        // The LIKE pattern has every slash written as backslash slash, the way the path is
        // expected to appear inside the stored result.
        assertEquals(1, SyncTest.count("select count(*) from survey_data_1 where q_id = '109' and result like ?", "%" + path.replace("/", "\\/") + "%"));
    }

    @Test
    public void optionHiddenByARuleIsNotShownWhereValuesAreNotPositions() throws Exception {
        // Alpha Tea of question 16 moves to the end, so Bravo Tea (value 2) comes first
        serve(AppFixture.sample().replace("\"op_id\": 1181, \"q_id\": 118", "\"op_id\": 1185, \"q_id\": 118"));
        optionHiddenByARuleIsNotShown();
    }

    @Test
    public void gridAnswerCountsForEachRuleGroupOfItsQuestion() throws Exception {
        // Adds a second rule group, grp_code 2 with sid 0, for question 114.
        serve(AppFixture.sample().replace("{\"qid\": 114, \"sid\": 1, \"grp_code\": 1}", "{\"qid\": 114, \"sid\": 1, \"grp_code\": 1}, {\"qid\": 114, \"sid\": 0, \"grp_code\": 2}"));
        QuestionView run = answerUntil(register(), "14.");
        // Reaching question 14 after answering the grid leaves 1 in the shared preference
        // rulepsm1_2.
        assertEquals(1, Helper.getSharedPref(run).getInt("rulepsm1_2", 0));
    }

    @Test
    public void textGridKeepsEachSavedAnswerOnItsRow() throws Exception {
        // A saved 5 on the second row; filling the first row as text gives 2.
        assertGridKeepsEachSavedAnswerOnItsRow("text", "5", "2");
    }

    @Test
    public void ratingGridKeepsEachSavedAnswerOnItsRow() throws Exception {
        assertGridKeepsEachSavedAnswerOnItsRow("rating", "3", "2");
    }

    @Test
    public void checkboxGridKeepsEachSavedAnswerOnItsRow() throws Exception {
        // Checkbox answers are 1-based column positions joined by commas.
        assertGridKeepsEachSavedAnswerOnItsRow("checkbox", "1,3", "1,2");
    }

    @Test
    public void textAreaGridKeepsEachSavedAnswerOnItsRow() throws Exception {
        assertGridKeepsEachSavedAnswerOnItsRow("textarea", "5", "2");
    }

    @Test
    public void radioGridKeepsEachSavedAnswerOnItsRow() throws Exception {
        // For radio rows the value is the checked button id, 1 after clicking the first button.
        assertGridKeepsEachSavedAnswerOnItsRow("radio", "3", "1");
    }

    /**
     * Grid 13 with rows of the given type: a saved answer of the second row alone is shown on the
     * second row; then, both rows answered and the second one's answer gone, going back from 14
     * shows the first row's answer on the first row.
     */
    private void assertGridKeepsEachSavedAnswerOnItsRow(String type, String second, String first) throws Exception {
        // Question 13 becomes a grid of the given type, and the options with value 1 and column
        // value 1 get a scale of 1 to 5 so rating rows have a range.
        serve(AppFixture.sample().replace("\"q_type\": \"radio\", \"q_title\": \"The", "\"q_type\": \"" + type + "\", \"q_title\": \"The")
                .replace("\"value\": 1, \"column_value\": 1,", "\"value\": 1, \"column_value\": 1, \"scale_start_value\": \"1\", \"scale_end_value\": \"5\","));
        QuestionView run = register();
        // Saves an answer for row q13b, the second row, before the grid is first shown.
        AppFixture.db().saveResult("survey_data_1", "q13b", "1", second, RESP_ID, "2024-06-01", "115", "10:00");
        answerUntil(run, "13.");
        assertEquals("", row(run, 0));
        assertEquals(second, row(run, 1));
        // Answers only the first row, then Next saves the grid and moves on to 14.
        fill(run, 0);
        next(run);
        assertTrue(title(run), title(run).startsWith("14. "));
        AppFixture.db().deletePreviousData("survey_data_1", 0, "1", "115", RESP_ID);
        run.findViewById(R.id.btnprevious).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(title(run), title(run).startsWith("13. "));
        assertEquals(first, row(run, 0));
        assertEquals("", row(run, 1));
    }


    /**
     * Syncs the project of the given survey data in place of the sample.
     */
    void serve(String survey) throws Exception {
        // The old server is stopped first, then the new one serves the edited survey and a fresh
        // sync replaces home.
        server.stop();
        server = AppFixture.startServer(survey);
        home = SyncTest.sync();
    }

    private static View cell(QuestionView run, int row) {
        // The answer widget is the second child of each row.
        return ((ViewGroup) ((ViewGroup) run.findViewById(R.id.quistion_view_container)).getChildAt(row)).getChildAt(1);
    }

    /**
     * The answer a grid row shows: its text, checked column, rating or checked columns ("1,2").
     */
    private static String row(QuestionView run, int row) {
        View cell = cell(run, row);
        if (cell instanceof EditText)
            return ((EditText) cell).getText().toString();
        // A RadioGroup with no checked button reports -1, read as an empty answer.
        if (cell instanceof RadioGroup)
            return ((RadioGroup) cell).getCheckedRadioButtonId() == -1 ? "" : String.valueOf(((RadioGroup) cell).getCheckedRadioButtonId());
        ViewGroup group = (ViewGroup) cell;
        // A progress of 0 reads as no answer, so a rating of 0 cannot be told apart from none.
        if (group.getChildAt(0) instanceof SeekBar)
            return ((SeekBar) group.getChildAt(0)).getProgress() == 0 ? "" : String.valueOf(((SeekBar) group.getChildAt(0)).getProgress());
        String checked = "";
        // Checked boxes give their 1-based positions, e.g. first and third checked gives "1,3".
        for (int i = 0; i < group.getChildCount(); i++)
            if (((CheckBox) group.getChildAt(i)).isChecked())
                checked += (checked.isEmpty() ? "" : ",") + (i + 1);
        return checked;
    }

    /**
     * Answers a grid row: 2 in a text or rating, the first column of a radio row, the first two of
     * a checkbox row.
     */
    private static void fill(QuestionView run, int row) {
        // The cell is told apart by the same view kinds row reads, so row returns what this fills:
        // "2", "1" or "1,2".
        View cell = cell(run, row);
        if (cell instanceof EditText) {
            ((EditText) cell).setText("2");
        } else if (cell instanceof RadioGroup) {
            ((RadioGroup) cell).getChildAt(0).performClick();
        } else if (((ViewGroup) cell).getChildAt(0) instanceof SeekBar) {
            ((SeekBar) ((ViewGroup) cell).getChildAt(0)).setProgress(2);
        } else {
            ((ViewGroup) cell).getChildAt(0).performClick();
            ((ViewGroup) cell).getChildAt(1).performClick();
        }
    }

    @Test
    public void answerFiltersJudgeTheTextAsEditedAndDropBlockedCharacters() {
        EditText number = new EditText(home);
        // Limits the number to 1 to 40.
        number.setFilters(new InputFilter[]{new InputFilterMinMax(1, 40)});
        number.setText("3");
        // Inserting 5 before the 3 would make 53, above 40, so the edit is refused and the text
        // stays "3".
        number.getText().insert(0, "5");
        assertEquals("3", number.getText().toString());
        // 2 before the 3 makes 23, within the range, so it is kept; the filter judges the whole
        // resulting text, not the typed character alone.
        number.getText().insert(0, "2");
        assertEquals("23", number.getText().toString());
        // Replacing the 3 with 9 gives 29, still within range.
        number.getText().replace(1, 2, "9");
        assertEquals("29", number.getText().toString());

        EditText text = new EditText(home);
        text.setFilters(new InputFilter[]{new FilterList()});
        // The # is dropped from the appended text while the other characters are kept.
        text.getText().append("tea#cup");
        assertEquals("teacup", text.getText().toString());
    }
}
