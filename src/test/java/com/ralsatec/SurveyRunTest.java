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
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsatec.stub.SurveyServer;
import com.ralsatec.util.FilterList;
import com.ralsatec.util.Helper;
import com.ralsatec.util.InputFilterMinMax;
import com.ralsatec.util.SquareImageView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A respondent's survey on the synced sample project, through the screens as the app joins them:
 * the card's Start Survey, the registration, the questionnaire and Submit.
 */
@RunWith(RobolectricTestRunner.class)
public class SurveyRunTest {
    // tab id 1001 + qset 1 + first respondent
    private static final String RESP_ID = "100111";

    private SurveyServer server;
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        AppFixture.reset();
        server = AppFixture.startServer();
        Application app = RuntimeEnvironment.getApplication();
        Helper.getSharedPref(app).edit().putString("tab_id", "1001").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(28.61);
        fix.setLongitude(77.21);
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
        for (int step = 0; submit == null && step < 30; step++) {
            answer(run);
            submit = next(run);
        }
        assertNotNull(submit);
        assertTrue(run.isFinishing());

        Submit done = Robolectric.buildActivity(Submit.class, submit).setup().get();
        done.findViewById(R.id.submit_survey).performClick();
        assertTrue(done.isFinishing());
        assertFalse(home.isFinishing());
        assertEquals(1, SyncTest.count("select count(*) from respondant_table where resp_id = ? and status = 1", RESP_ID));
        assertEquals(1, SyncTest.count("select count from projects_attempted where qset_id = ?", "1"));
        // every question but the two instructions and the picture, audio and video ones
        assertEquals(13, SyncTest.count("select count(distinct q_id) from survey_data_1 where resp_id = ?", RESP_ID));
    }

    @Test
    public void emptyRegistrationFieldIsRefusedWithItsMessage() throws Exception {
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "");
        first.findViewById(R.id.nextButton).performClick();
        assertEquals("Respondent Name cannot be empty.", ((EditText) field(first, "r_name")).getError().toString());
        assertEquals("Kindly fill all the details correctly.", ShadowToast.getTextOfLatestToast());
        assertFalse(first.isFinishing());
        assertEquals(0, SyncTest.count("select count(*) from respondant_table"));
    }

    @Test
    public void routineOfTheAnswerSendsTheRunToItsQuestion() throws Exception {
        QuestionView run = answerUntil(register(), "2.");
        option(run, "No").performClick();
        next(run);
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    @Test
    public void optionHiddenByARuleIsNotShown() throws Exception {
        QuestionView run = answerUntil(register(), "14.");
        option(run, "Bravo Tea").performClick();
        next(run);
        answerUntil(run, "16.");
        assertEquals(View.GONE, option(run, "Bravo Tea").getVisibility());
        assertEquals(View.VISIBLE, option(run, "Alpha Tea").getVisibility());
    }

    @Test
    public void numberOutsideItsLimitIsRefused() throws Exception {
        QuestionView run = answerUntil(register(), "4.");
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
        assertEquals("7", input(run).getText().toString());
    }

    @Test
    public void respondantDetailsSavesAndStartsTheQuestionnaire() throws Exception {
        AppFixture.db()._deleteFirstPage(1);
        Intent intent = startSurvey();
        assertEquals(RespondantDetails.class.getName(), intent.getComponent().getClassName());
        RespondantDetails details = Robolectric.buildActivity(RespondantDetails.class, intent).setup().get();
        ((EditText) details.findViewById(R.id.edt_resp_name)).setText("Asha Rao");
        ((EditText) details.findViewById(R.id.edt_resp_contact_num)).setText("9876543210");
        ((EditText) details.findViewById(R.id.edtrespondentaddress)).setText("12 Park Street");
        choose(details.findViewById(R.id.spnrespeducation), 3);
        choose(details.findViewById(R.id.spnrespoccupation), 2);
        details.findViewById(R.id.btn_resp_next).performClick();
        assertSavedAndQuestionnaireStarted(details);
    }

    @Test
    public void respondantDetailsSkipStartsTheQuestionnaire() throws Exception {
        AppFixture.db()._deleteFirstPage(1);
        RespondantDetails details = Robolectric.buildActivity(RespondantDetails.class, startSurvey()).setup().get();
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_skip));
        assertSavedAndQuestionnaireStarted(details);
    }

    @Test
    public void checkboxOfAProjectWithoutTranslationListsItsOptions() throws Exception {
        server.stop();
        File data = Files.createTempDirectory("untranslated").toFile();
        String survey = new String(Files.readAllBytes(Paths.get("stubs/server/data/survey.json")), StandardCharsets.UTF_8);
        Files.write(new File(data, "survey.json").toPath(),
                survey.replace("\"language_id\": \"1\"", "\"language_id\": \"0\"").getBytes(StandardCharsets.UTF_8));
        Files.createSymbolicLink(new File(data, "media").toPath(), Paths.get("stubs/server/data/media").toAbsolutePath());
        server = AppFixture.startServer(data);
        home = SyncTest.sync();
        QuestionView run = answerUntil(register(), "3.");
        assertEquals(View.VISIBLE, option(run, "Delta Tea").getVisibility());
        answer(run);
        next(run);
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    private static void assertSavedAndQuestionnaireStarted(RespondantDetails details) throws Exception {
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
        return shadowOf(home).getNextStartedActivity();
    }

    private static View field(FirstPageDetails first, String term) {
        ArrayList<View> found = new ArrayList<>();
        first.findViewById(R.id.detailsContainerLL).findViewsWithText(found, term, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    private static void fill(FirstPageDetails first, String name) {
        ((EditText) field(first, "r_name")).setText(name);
        ((EditText) field(first, "mobile")).setText("9876543210");
        ((RadioGroup) field(first, "gender")).getChildAt(1).performClick();
        choose(field(first, "centre"), 1);
    }

    /**
     * Start Survey, the first page filled in and Next: the questionnaire it starts.
     */
    private QuestionView register() {
        FirstPageDetails first = Robolectric.buildActivity(FirstPageDetails.class, startSurvey()).setup().get();
        fill(first, "Asha Rao");
        first.findViewById(R.id.nextButton).performClick();
        assertTrue(first.isFinishing());
        return Robolectric.buildActivity(QuestionView.class, shadowOf(first).getNextStartedActivity()).setup().get();
    }

    private static String text(QuestionView run, int card) {
        ViewGroup cards = run.findViewById(R.id.questionLL);
        View shown = cards.getChildAt(card);
        return String.valueOf(((TextView) (shown instanceof TextView ? shown : ((ViewGroup) shown).getChildAt(0))).getText());
    }

    private static String title(QuestionView run) {
        return text(run, 0);
    }

    private static EditText input(QuestionView run) {
        return (EditText) ((ViewGroup) run.findViewById(R.id.quistion_view_container)).getChildAt(0);
    }

    /**
     * The option whose label starts with label, shown or not.
     */
    private static View option(QuestionView run, String label) {
        ViewGroup box = run.findViewById(R.id.quistion_view_container);
        ViewGroup options = box.getChildAt(0) instanceof RadioGroup ? (ViewGroup) box.getChildAt(0) : box;
        for (int i = 0; i < options.getChildCount(); i++)
            if (((TextView) options.getChildAt(i)).getText().toString().startsWith(label))
                return options.getChildAt(i);
        throw new AssertionError("no option " + label);
    }

    /**
     * Next, then the screen the app started from it, if any (the Submit screen at the end).
     */
    private static Intent next(QuestionView run) {
        run.findViewById(R.id.next).performClick();
        ShadowLooper.idleMainLooper();
        Intent started;
        while ((started = shadowOf(run).getNextStartedActivity()) != null) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(Submit.class.getName()))
                return started;
        }
        return null;
    }

    private static QuestionView answerUntil(QuestionView run, String number) {
        for (int step = 0; step < 30; step++) {
            if (title(run).startsWith(number + " "))
                return run;
            answer(run);
            next(run);
        }
        fail("question " + number + " not reached");
        return run;
    }

    /**
     * Answers the shown question as a user would: the first shown option (two for a checkbox
     * question), 3 in a text, a photo for the camera. Pictures, audio and video need no answer.
     */
    private static void answer(QuestionView run) {
        ViewGroup box = run.findViewById(R.id.quistion_view_container);
        View first = box.getChildCount() > 0 ? box.getChildAt(0) : null;
        if (first instanceof RadioGroup) {
            shown((ViewGroup) first).get(0).performClick();
        } else if (first instanceof CheckBox) {
            shown(box).get(0).performClick();
            shown(box).get(1).performClick();
        } else if (first instanceof EditText) {
            ((EditText) first).setText("3");
        } else if (first instanceof Spinner) {
            choose(first, 1);
        } else if (first instanceof SquareImageView) {
            first.performClick();
            Intent camera = shadowOf(run).getNextStartedActivity();
            if (camera != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction()))
                shadowOf(run).receiveResult(camera, Activity.RESULT_OK, null);
        } else if (first instanceof ViewGroup && ((ViewGroup) first).getChildAt(1) instanceof SeekBar) {
            ((SeekBar) ((ViewGroup) first).getChildAt(1)).setProgress(4);
        } else if (first instanceof ViewGroup && ((ViewGroup) first).getChildAt(1) instanceof RadioGroup) {
            for (int row = 0; row < box.getChildCount(); row++)
                ((ViewGroup) ((ViewGroup) box.getChildAt(row)).getChildAt(1)).getChildAt(0).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks an item as a tap does. Robolectric's setSelection(position) hands the listener no
     * view; this form goes through the spinner's own layout, which gives it the item's view.
     */
    private static void choose(View spinner, int position) {
        ((Spinner) spinner).setSelection(position, false);
        ShadowLooper.idleMainLooper();
    }

    private static ArrayList<View> shown(ViewGroup group) {
        ArrayList<View> shown = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i).getVisibility() == View.VISIBLE)
                shown.add(group.getChildAt(i));
        return shown;
    }

    @Test
    public void answerFiltersJudgeTheTextAsEditedAndDropBlockedCharacters() {
        EditText number = new EditText(home);
        number.setFilters(new InputFilter[]{new InputFilterMinMax(1, 40)});
        number.setText("3");
        number.getText().insert(0, "5");
        assertEquals("3", number.getText().toString());
        number.getText().insert(0, "2");
        assertEquals("23", number.getText().toString());
        number.getText().replace(1, 2, "9");
        assertEquals("29", number.getText().toString());

        EditText text = new EditText(home);
        text.setFilters(new InputFilter[]{new FilterList()});
        text.getText().append("tea#cup");
        assertEquals("teacup", text.getText().toString());
    }
}
