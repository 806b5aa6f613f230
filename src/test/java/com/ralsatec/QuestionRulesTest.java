/*
 * Drives a registered survey run through SurveyRunTest's static helpers. Most tests serve an
 * edited copy of the sample project's JSON, advance to a question number, answer or fill the view,
 * and press Next or Previous. Whether the run moved on is read from the prefix of the current
 * title.
 */
package com.ralsatec;

import static com.ralsatec.SurveyRunTest.answer;
import static com.ralsatec.SurveyRunTest.answerUntil;
import static com.ralsatec.SurveyRunTest.input;
import static com.ralsatec.SurveyRunTest.next;
import static com.ralsatec.SurveyRunTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.ralsatec.util.Helper;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The question rules of a run: quotas, number limits, and grids of several kinds, on the sample
 * project or on a copy of it edited for the case.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionRulesTest {
    /**
     * Eleven digits, larger than Integer.MAX_VALUE.
     */
    private static final String TOO_LARGE = "99999999999";

    // the survey run that the rules are tried on: its setup, registration and served data
    private final SurveyRunTest survey = new SurveyRunTest();

    @Before
    public void setUp() throws Exception {
        // The setup and teardown of SurveyRunTest are reused, so its server and registration wrap
        // each test here too.
        survey.setUp();
    }

    @After
    public void tearDown() {
        survey.tearDown();
    }

    @Test
    public void numberTooLargeForItsLimitIsRefused() throws Exception {
        QuestionView run = answerUntil(survey.register(), "4.");
        input(run).setText(TOO_LARGE);
        next(run);
        // The toast gives the limit of question 4 from the sample rules, and the title shows the
        // run stayed on question 4.
        assertEquals("You can only choose between 0 and 20", ShadowToast.getTextOfLatestToast());
        assertTrue(title(run), title(run).startsWith("4. "));
    }

    @Test
    public void numberTooLargeForAnAutoselectRangeSelectsNothing() throws Exception {
        // With no number limits at all, the number is accepted, and question 5's autoselect picks
        // no option; -1 means no radio button is checked.
        serve(project -> project.getJSONObject("rules").put("numlimit", new JSONArray()));
        QuestionView run = answerUntil(survey.register(), "4.");
        input(run).setText(TOO_LARGE);
        next(run);
        assertTrue(title(run), title(run).startsWith("5. "));
        assertEquals(-1, ((RadioGroup) box(run).getChildAt(0)).getCheckedRadioButtonId());
    }

    @Test
    public void quotaOfAnotherOptionNeitherRefusesNorCountsTheChosenOne() throws Exception {
        // Adds a quota of 5 on option 2 of question 102, while option 1 is the one chosen below.
        serve(project -> project.getJSONObject("rules").getJSONArray("rule2")
                .put(new JSONObject().put("qid", 102).put("tabid", "0").put("opv", 2).put("quota", 5)));
        // ten earlier respondents said Yes, within its quota of 100
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putInt("1_102_1count", 10).commit();
        QuestionView run = answerUntil(survey.register(), "2.");
        ((ViewGroup) box(run).getChildAt(0)).getChildAt(0).performClick();
        next(run);
        assertTrue(title(run), title(run).startsWith("3. "));
        // Submit counts the chosen option alone
        assertTrue(Helper.getSharedPref(run).getBoolean("bool1_102_1", false));
        assertFalse(Helper.getSharedPref(run).getBoolean("bool1_102_2", false));
    }

    @Test
    public void gridShowsNoInstructionAsARow() throws Exception {
        serve(project -> {
            // Adds instruction question 119, numbered 13i, to grid group 1. The grid must still
            // show only its 2 answer rows.
            project.getJSONArray("questions").put(new JSONObject().put("q_id", 119).put("qno", "13i")
                    .put("q_type", "instruction").put("q_title", "Think of the last month."));
            project.getJSONObject("rules").getJSONArray("rule3").put(new JSONObject().put("qid", 119).put("grp_id", 1));
        });
        QuestionView run = answerUntil(survey.register(), "13.");
        assertEquals(2, box(run).getChildCount());
        answer(run);
        next(run);
        assertTrue(title(run), title(run).startsWith("14. "));
    }

    @Test
    public void checkboxGridRowKeepsOnlyItsOwnTicks() throws Exception {
        // Makes grid questions 114 and 115 checkboxes. Row 1 ticks boxes 1 and 2, so question 115
        // must store two answer rows.
        serve(project -> type(project, "checkbox", 114, 115));
        QuestionView run = answerUntil(survey.register(), "13.");
        tick(run, 0, 0, 1);
        tick(run, 1, 1, 2);
        next(run);
        assertTrue(title(run), title(run).startsWith("14. "));
        assertEquals(2, SyncTest.count("select count(*) from survey_data_1 where resp_id = ? and q_id = ?", SurveyRunTest.RESP_ID, "115"));
    }

    @Test
    public void textGridRowTooLargeForItsLimitIsRefused() throws Exception {
        serve(project -> {
            type(project, "text", 114, 115);
            // Limits question 115 to 0–20. Row 0 gets 3, which is accepted, but row 1 is too
            // large, so Next is refused and the run stays on question 13.
            project.getJSONObject("rules").getJSONArray("numlimit").put(new JSONObject().put("cqid", 115).put("sval", 0).put("eval", 20));
        });
        QuestionView run = answerUntil(survey.register(), "13.");
        ((EditText) ((ViewGroup) box(run).getChildAt(0)).getChildAt(1)).setText("3");
        ((EditText) ((ViewGroup) box(run).getChildAt(1)).getChildAt(1)).setText(TOO_LARGE);
        next(run);
        assertEquals("Incorrect range", ShadowToast.getTextOfLatestToast());
        assertTrue(title(run), title(run).startsWith("13. "));
    }

    @Test
    public void textareaGridAsTheFirstQuestionIsShown() throws Exception {
        serve(project -> {
            type(project, "textarea", 114, 115);
            // Moves the first grid entry to question 101 so that a grid opens the run.
            project.getJSONObject("rules").getJSONArray("rule3").getJSONObject(0).put("qid", 101);
        });
        QuestionView run = survey.register();
        assertTrue(title(run), title(run).startsWith("1. "));
    }

    @Test
    public void gridRowWithinItsQuotaIsAccepted() throws Exception {
        // Adds a quota of 100 on option 1 of grid row 115, which the answer stays within.
        serve(project -> project.getJSONObject("rules").getJSONArray("rule2")
                .put(new JSONObject().put("qid", 115).put("tabid", "0").put("opv", 1).put("quota", 100)));
        QuestionView run = answerUntil(survey.register(), "13.");
        answer(run);
        next(run);
        assertTrue(title(run), title(run).startsWith("14. "));
    }

    @Test
    public void goingBackOverAGridRowPastItsQuotaShowsTheQuestionBefore() throws Exception {
        serve(project -> {
            // Question 112 is made a text question with one option, and question 114 gets a quota
            // of 5 that the stored count of 6 already exceeds. Going back from 13 must then land
            // on 12.
            type(project, "text", 112);
            project.getJSONArray("options").put(new JSONObject().put("op_id", 1121).put("q_id", 112).put("term", "q12")
                    .put("value", 1).put("opt_text_value", "Times seen"));
            project.getJSONObject("rules").getJSONArray("rule2")
                    .put(new JSONObject().put("qid", 114).put("tabid", "0").put("opv", 1).put("quota", 5));
        });
        Helper.getSharedPref(RuntimeEnvironment.getApplication()).edit().putInt("1_114_1count", 6).commit();
        QuestionView run = answerUntil(survey.register(), "13.");
        answer(run);
        run.findViewById(R.id.btnprevious).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(title(run), title(run).startsWith("12. "));
    }

    /**
     * Lets an edit throw the checked exceptions of JSONObject.
     */
    private interface Edit {
        void apply(JSONObject project) throws Exception;
    }

    /**
     * Serves a copy of the sample project changed by edit, and syncs it.
     */
    private void serve(Edit edit) throws Exception {
        // Parses a new copy of the sample, so the edits never reach the shared sample text.
        JSONObject data = new JSONObject(AppFixture.sample());
        edit.apply(data.getJSONArray("projects").getJSONObject(0));
        survey.serve(data.toString());
    }

    /**
     * Sets q_type on every question whose q_id is among ids; ids with no matching question are
     * ignored.
     */
    private static void type(JSONObject project, String type, int... ids) throws Exception {
        JSONArray questions = project.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++)
            for (int id : ids)
                if (questions.getJSONObject(i).getInt("q_id") == id)
                    questions.getJSONObject(i).put("q_type", type);
    }

    /**
     * In a checkbox grid row, child 1 holds the row's boxes; each listed box index is clicked in
     * turn.
     */
    private static void tick(QuestionView run, int row, int... boxes) {
        for (int b : boxes)
            ((ViewGroup) ((ViewGroup) box(run).getChildAt(row)).getChildAt(1)).getChildAt(b).performClick();
    }

    private static ViewGroup box(QuestionView run) {
        return run.findViewById(R.id.quistion_view_container);
    }
}
