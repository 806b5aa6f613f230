package com.ralsatec;
import android.content.SharedPreferences;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.HideShowModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question_Sequance;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.StaticDownLoads;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that walks one question set in sequence order. Questions with checkflag 1 are routed
 * from answers already saved in table_name for booth_id.
 */
public class QuestionView extends AppCompatActivity {
    private DBManager db;
    private QuestionView instance;
    private LinearLayout questionLL, quistion_view_container;

    private ArrayList<HideShowModel> hideRadioButtonArrayList;

    private ArrayList<HideShowModel> showRadioButtonArrayList;
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    private ArrayList<String> storeResults;

    private static Button btnpreviousquestion;
    private Button nextquest;

    private int project_id;
    private String date, qset_id;
    private String booth_id;
    private String table_name, term;
    private static int result_id;

    JSONObject jsonresult;
    ArrayList<String> arrayList;

    ArrayList<String> jsonArraylist;
    ArrayList<String> jsonArrayNextlist;
    /**
     * Static, so every instance shares it. getFinalNextRouineID sets it to the sequence position
     * it resolved, and getContinity reads that position afterwards.
     */
    static int itemp_seq_id;
    /**
     * Set to 1 when a checkflag 1 question matched no routing rule, which tells getContinity to
     * keep advancing. getFinalNextRouineID resets it to 0 on every call.
     */
    int checkstatus;
    ArrayList<ArrayList<String>> jsonArrayGridList;

    ScrollView linearscrollprelayout;
    private int q_id;

    /**
     * Every path returns true, so callers depend on its side effects on arrayList, itemp_seq_id
     * and checkstatus. While the question at itemp_seq_id has checkflag 1 and checkstatus is 1, it
     * recurses from the next routed id. It stops once a call leaves checkstatus at 0 or reaches a
     * checkflag 0 question.
     */
    private boolean getContinity(String q_id_continity) {
        if (checkstatus == 1) {
            db = DBManager.getInstance(instance);
            Question_Sequance question_sequance = db._getQuestionSequance(Integer
                    .parseInt(qset_id), itemp_seq_id);
            if (question_sequance.getCheckflag() == 1) {
                arrayList = getFinalNextRouineID(Integer.parseInt(q_id_continity), qset_id, 0);
                return getContinity(arrayList.get(0));
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns a one-element list holding the next question id as a string, or "-1" for the end of
     * the set. itemp is the current question id. status 0 advances one position; any other value
     * advances by status.
     */
    private ArrayList<String> getFinalNextRouineID(int itemp, String qset_id, int status) {
        DBManager sequanceDb = DBManager.getInstance(instance);
        int lastSequanceId = sequanceDb.getLastSequance(Integer.parseInt(qset_id));
        ArrayList<String> return_data = new ArrayList<String>();
        checkstatus = 0;
        itemp_seq_id = sequanceDb._getSequanceID(Integer.parseInt(qset_id), itemp);
        // The current question is the last in the set, so nothing follows it.
        if (lastSequanceId == itemp_seq_id) {
            return_data.add(String.valueOf("-1"));
        } else if (itemp == 0 && itemp_seq_id == 0) {
            DBManager dbManager = DBManager.getInstance(instance);
            itemp_seq_id = 1;
            Question_Sequance question_sequance = dbManager._getQuestionSequance(
                    Integer.parseInt(qset_id), itemp_seq_id);
            return_data.add(String.valueOf(question_sequance.getQ_id()));
        } else {
            DBManager dbManager = DBManager.getInstance(instance);
            if (status == 0) {
                itemp_seq_id = itemp_seq_id + 1;
            } else {
                itemp_seq_id = (itemp_seq_id + status);
                // Skipping past the end ends the set. For example, last 10, current 8 and status 3
                // gives 11 > 10, which returns "-1".
                if (lastSequanceId < itemp_seq_id) {
                    return_data.clear();
                    return_data.add(String.valueOf("-1"));
                }
            }
            if (!return_data.contains("-1")) {
                Question_Sequance question_sequance = new Question_Sequance();
                question_sequance = dbManager._getQuestionSequance(Integer
                        .parseInt(qset_id), itemp_seq_id);
                // checkflag 0 is unconditional and always shown. checkflag 1 is decided from the
                // answers to its parent questions.
                if (question_sequance.getCheckflag() == 0) {
                    return_data.add(String.valueOf(question_sequance.getQ_id()));
                } else if (question_sequance.getCheckflag() == 1) {
                    dbManager = DBManager.getInstance(instance);

                    int q_id_main=question_sequance.getQ_id();
                    String parentId[] = dbManager
                            ._getQuestionPreviousCHK(question_sequance.getQ_id());
                    ArrayList<HashMap<String, String>> parentinformation = new ArrayList<HashMap<String, String>>();
                    boolean parentIdCheck[] = new boolean[parentId.length];
                    Log.e("TAG ID", "" + parentId.length);
                    for (int i = 0; i < parentIdCheck.length; i++) {
                        parentIdCheck[i] = false;
                    }
                    // return_data is cleared and refilled for each parent, so the outcome for the
                    // last parent is the one returned. parentIdCheck keeps a per-parent result.
                    for (int i = 0; i < parentId.length; i++) {
                        int pid = Integer.parseInt(parentId[i]);
                        JSONArray jsonPreviouslist_result = dbManager
                                .getAnswer(table_name, String.valueOf(qset_id), String
                                        .valueOf(pid), booth_id);

                        // The parent's first option supplies the column name its answers are
                        // stored under. A parent with no options throws here.
                        Option option = dbManager._getOPtion(pid).get(0);
                        String tName = option.getTerm();
                        // Joins all stored answers with commas and no trailing comma, so answers 2
                        // and 5 give "2,5". If getString throws partway, the answers read so far
                        // are kept.
                        String answer[] = new String[jsonPreviouslist_result.length()];
                        String putAnswer = "";
                        try {
                            for (int jRes = 0; jRes < jsonPreviouslist_result.length(); jRes++) {
                                JSONObject objRes = jsonPreviouslist_result
                                        .getJSONObject(jRes);
                                answer[jRes] = objRes.getString(tName);
                                if (answer.length - 1 == jRes) {
                                    putAnswer = putAnswer + answer[jRes];
                                } else {
                                    putAnswer = putAnswer + answer[jRes] + ",";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SharedPreferences preferences = Helper.getSharedPref(instance);
                        // Key is qset_id followed by "bool", so set "12" reads "12bool". When
                        // false or absent, one rule lookup is done on the joined answers. When
                        // true, the set's dependency list from isCheckandAvailable is used
                        // instead.
                        Boolean flag_check_dialog = preferences.getBoolean(qset_id + "" + "bool", Boolean.FALSE);
                        if (!flag_check_dialog) {
                            dbManager = DBManager.getInstance(instance);
                            parentinformation = dbManager._getQuestionSequanceRoutineCHK(question_sequance.getQ_id(), putAnswer);

                        } else {
                            dbManager = DBManager.getInstance(instance);
                            ArrayList<HashMap<String, Integer>> q_id_check = new ArrayList<>();
                            q_id_check = dbManager.isCheckandAvailable(Integer.parseInt(qset_id), q_id_main);
                            ArrayList<HashMap<String, String>> parentinformation_new = new ArrayList<HashMap<String, String>>();
                            if (q_id_check.size() > 0) {
                                List<Boolean> parentIdCheckNew = new ArrayList<>();
                                if (q_id_check.size() == 1) {
                                    dbManager = DBManager.getInstance(instance);

                                    int pid_new = q_id_check.get(0).get("q_id");
                                    JSONArray jsonPreviouslist_result_new = dbManager
                                            .getAnswer(table_name, String.valueOf(qset_id), String
                                                    .valueOf(pid_new), booth_id);

                                    Option option_new = dbManager._getOPtion(pid_new).get(0);
                                    String tName_new = option_new.getTerm();
                                    String answer_new[] = new String[jsonPreviouslist_result_new.length()];
                                    String putAnswer_new = "";
                                    try {
                                        for (int jRes_new = 0; jRes_new < jsonPreviouslist_result_new.length(); jRes_new++) {
                                            JSONObject objRes_new = jsonPreviouslist_result_new
                                                    .getJSONObject(jRes_new);
                                            answer_new[jRes_new] = objRes_new.getString(tName_new);
                                            if (answer_new.length - 1 == jRes_new) {
                                                putAnswer_new = putAnswer_new + answer_new[jRes_new];
                                            } else {
                                                putAnswer_new = putAnswer_new + answer_new[jRes_new] + ",";
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    // With one dependency, each answer is checked on its own.
                                    // Every answer must match a rule, otherwise no rule applies.
                                    String[] splitPutAnswer = putAnswer_new.split(",");
                                    if (splitPutAnswer != null) {
                                        for (int spilitLine = 0; spilitLine < splitPutAnswer.length; spilitLine++) {
                                            dbManager = DBManager.getInstance(instance);
                                            ArrayList<HashMap<String, String>> informationAndCheck = new ArrayList<>();
                                            informationAndCheck = dbManager._getQuestionSequanceRoutineCHKAnd(q_id_main, pid_new, splitPutAnswer[spilitLine]);

                                            if (informationAndCheck != null && informationAndCheck.size() > 0) {
                                                parentinformation_new.add(informationAndCheck.get(0));
                                                if (parentinformation_new != null) {
                                                    if (parentinformation_new.size() > 0) {
                                                        parentIdCheckNew.add(Boolean.TRUE);
                                                    } else {
                                                        parentIdCheckNew.add(Boolean.FALSE);
                                                    }
                                                } else {
                                                    parentIdCheckNew.add(Boolean.FALSE);
                                                }
                                            } else {
                                                parentIdCheckNew.add(Boolean.FALSE);
                                            }
                                        }
                                    } else {
                                        parentinformation.clear();
                                    }
                                    // Any unmatched answer empties the result, which is then
                                    // treated as "no rule matched".
                                    if (parentIdCheckNew.contains(Boolean.FALSE)) {
                                        parentinformation.clear();
                                        parentinformation_new.clear();
                                    } else {
                                        parentinformation.clear();
                                        parentinformation = parentinformation_new;
                                    }
                                } else {
                                    // With several dependencies, each is checked against its full
                                    // joined answer. Only the first rule matched per dependency is
                                    // kept.
                                    for (int q_id_array = 0; q_id_array < q_id_check.size(); q_id_array++) {
                                        dbManager = DBManager.getInstance(instance);
                                        int pid_new = q_id_check.get(q_id_array).get("q_id");
                                        JSONArray jsonPreviouslist_result_new = dbManager
                                                .getAnswer(table_name, String.valueOf(qset_id), String
                                                        .valueOf(pid_new), booth_id);

                                        Option option_new = dbManager._getOPtion(pid_new).get(0);
                                        String tName_new = option_new.getTerm();
                                        String answer_new[] = new String[jsonPreviouslist_result_new.length()];
                                        String putAnswer_new = "";
                                        try {
                                            for (int jRes_new = 0; jRes_new < jsonPreviouslist_result_new.length(); jRes_new++) {
                                                JSONObject objRes_new = jsonPreviouslist_result_new
                                                        .getJSONObject(jRes_new);
                                                answer_new[jRes_new] = objRes_new.getString(tName_new);
                                                if (answer_new.length - 1 == jRes_new) {
                                                    putAnswer_new = putAnswer_new + answer_new[jRes_new];
                                                } else {
                                                    putAnswer_new = putAnswer_new + answer_new[jRes_new] + ",";
                                                }
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        parentinformation = dbManager._getQuestionSequanceRoutineCHKAnd(q_id_main, pid_new, putAnswer_new);
                                        if (parentinformation.size() > 0) {
                                            parentIdCheckNew.add(Boolean.TRUE);
                                            parentinformation_new.add(parentinformation.get(0));
                                        } else {
                                            parentIdCheckNew.add(Boolean.FALSE);
                                        }

                                    }
                                    // All dependencies must match. One miss leaves
                                    // parentinformation empty; otherwise it becomes the collected
                                    // matches.
                                    if (parentIdCheckNew.contains(Boolean.FALSE)) {
                                        parentinformation.clear();
                                        parentinformation_new = parentinformation;
                                    } else {
                                        parentinformation.clear();
                                    }
                                    parentinformation = parentinformation_new;
                                }
                            } else {
                                // The dependency list is empty, so this falls back to a single
                                // lookup on the parent's joined answers.
                                dbManager = DBManager.getInstance(instance);
                                parentinformation = dbManager
                                        ._getQuestionSequanceRoutineCHK(question_sequance.getQ_id(), putAnswer);
                            }
                        }
                        // A flow value of "2" ends the set even if a "0" rule also matched,
                        // because flowstop is checked first. A "0" shows this question. Any other
                        // flow value ends the set.
                        if (parentinformation.size() > 0) {
                            int flowalternative = 0;
                            int flowstop = 0;
                            for (int countparentinformartion = 0; countparentinformartion < parentinformation
                                    .size(); countparentinformartion++) {
                                if (parentinformation.get(countparentinformartion)
                                        .get("flow").equalsIgnoreCase("0")) {
                                    // Marks this parent as having routed to the question.
                                    // checkstatus is cleared only if every parent is marked.
                                    parentIdCheck[i] = true;
                                    flowalternative = 1;
                                } else if (parentinformation.get(countparentinformartion)
                                        .get("flow").equalsIgnoreCase("2")) {
                                    flowstop = 1;
                                    flowalternative = 0;
                                }
                            }
                            if (flowstop == 1) {
                                return_data.clear();
                                return_data.add(String.valueOf("-1"));
                            } else if (flowalternative != 0) {
                                return_data.clear();
                                return_data.add(String.valueOf(question_sequance.getQ_id()));
                            } else {
                                return_data.clear();
                                return_data.add(String.valueOf("-1"));
                            }
                        } else if (parentinformation.size() == 0) {
                            checkstatus = 1;
                            question_sequance = new Question_Sequance();
                            dbManager = DBManager.getInstance(instance);
                            question_sequance = dbManager._getQuestionSequance(Integer.parseInt(qset_id),
                                    itemp_seq_id);
                            return_data.clear();
                            return_data.add(String.valueOf(question_sequance.getQ_id()));
                        }
                    }
                    // Runs after all parents, so only parents that all produced a flow "0" rule
                    // reset checkstatus.
                    if (StaticDownLoads.areAllTrue(parentIdCheck)) {
                        checkstatus = 0;
                    }
                }
            }
        }
        return return_data;
    }

    /**
     * Reads the launch extras and shows the first question. It then resets the stored value of
     * each question listed by getAllUniqueQidsReplacewordReplacement.
     */
    private void initComponent() {
        questionLL = (LinearLayout) findViewById(R.id.questionLL);

        hideRadioButtonArrayList = new ArrayList<HideShowModel>();
        hideRadioButtonArrayList = new ArrayList<HideShowModel>();
        showRadioButtonArrayList = new ArrayList<HideShowModel>();
        showRadioButtonArrayList = new ArrayList<HideShowModel>();
        textRangeRestrictionRule = new ArrayList<TextRangeRestrictionRule>();
        storeResults = new ArrayList<String>();
        jsonresult = null;
        nextquest = (Button) findViewById(R.id.next);

        jsonArraylist = new ArrayList<String>();

        jsonArrayNextlist = new ArrayList<String>();
        linearscrollprelayout = (ScrollView) findViewById(R.id.linearscrollprelayout);
        btnpreviousquestion = (Button) findViewById(R.id.btnprevious);
        quistion_view_container = (LinearLayout) findViewById(R.id.quistion_view_container);
        // Must come before any DBManager.getInstance or Helper.getSharedPref call here, since
        // those are passed instance.
        instance = this;
        db = DBManager.getInstance(instance);
        booth_id = getIntent().getStringExtra("resp_id");
        date = getIntent().getStringExtra("date");
        table_name = getIntent().getStringExtra("table_name");
        // project_id must be present as an integer string in the intent, otherwise parseInt throws
        // before the activity is set up.
        project_id = Integer.parseInt(getIntent().getStringExtra("project_id"));
        qset_id = getIntent().getStringExtra("qset_id");
        Calendar.getInstance();
        result_id = db.getResultIdForUpdate(table_name);
        // The survey starts only with a non-"0" resp_id, a positive project_id, and both
        // table_name and date present. Otherwise it shows a toast and leaves.
        if (!booth_id.equals("0")
                && project_id > 0 && table_name != null && date != null) {
            // Runs before jsonArrayGridList is created and before the preference resets below.
            // Anything this first call reads sees the earlier state.
            showQuestion(null, 0);
        } else {
            Logger.makeToast(instance,
                    "Sorry! Unable to start survey.");
            onBackPressed();
        }
        jsonArrayGridList = new ArrayList<ArrayList<String>>();
        SharedPreferences sharedPreferences = Helper.getSharedPref(this.instance);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        db = DBManager.getInstance(instance);
        ArrayList<Integer> qid_list = db.getAllUniqueQidsReplacewordReplacement(Integer.parseInt(qset_id));
        if (qid_list != null) {
            if (qid_list.size() > 0) {
                for (int i = 0; i < qid_list.size(); i++) {
                    // Stores "-1" under the question id as the key, so question 7 gets key "7" set
                    // to "-1". apply writes asynchronously.
                    edit.putString(String.valueOf(qid_list.get(i)), "-1");
                    edit.apply();
                }
            }
        }

    }
}
