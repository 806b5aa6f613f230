package com.ralsatec;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.HideShowModel;
import com.ralsatec.model.QuestionRule1;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.model.TextRestrictionRule;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionView extends AppCompatActivity {
    private int q_id;
    private String quistionType;
    private String qset_id;
    JSONObject jsonresult;
    private String booth_id;
    private static Button btnpreviousquestion;
    private String table_name;
    private String term;
    private DBManager db;
    private QuestionView instance;
    private static int result_id;
    private String rule1result;


    ArrayList<String> arrayList;
    /**
     * Static, so this flag, result_id and the previous button are shared by every QuestionView
     * instance in the process.
     */
    private static boolean ispreviousstatus;
    private ArrayList<Integer> array_previous_q_id;
    private ArrayList<String> storeResults;
    private ArrayList<HideShowModel> showRadioButtonArrayList;
    private ArrayList<HideShowModel> hideRadioButtonArrayList;
    private int currentRule1GroupCode;
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    ArrayList<String> jsonArraylist;
    ArrayList<String> jsonArrayNextlist;
    ArrayList<ArrayList<String>> jsonArrayGridList;

    private String previous_result;

    private int previous_qid;


    static boolean nextprevstatus;

    /**
     * Moves one step back when ispreviousstatus is set, otherwise one step forward. It collects
     * saved answers of linked questions into the hide and show lists and rule1result, then shows
     * the resolved question or opens the submit screen. Forward steps ask for the next id at
     * position loopdata + 1.
     */
    private void showQuestion(String result, int loopdata) {

        // answer remembered as the previous result; stays null when stepping back
        String previousAnswer = null;
        // For text, dropdown and textarea questions the passed result is dropped, so
        // previousAnswer stays null for them.
        if (!(quistionType == null) && (quistionType.equals("text") || quistionType.equals("dropdown") || quistionType.equals("textarea"))) {
            result = null;
        }

        try {
            //getting previous question id
            if (ispreviousstatus) {
                // With one entry left, the stack is emptied and q_id becomes 0. That hides the
                // previous button below and takes the q_id == 0 branch when showing.
                if (array_previous_q_id.size() == 1) {
                    q_id = 0;
                    array_previous_q_id.remove(array_previous_q_id.size() - 1);
                } else {


                    db = DBManager.getInstance(instance);
                    // The top of the stack is the question to return to. Popping it lets a further
                    // back step reach one question earlier.
                    q_id = Integer.valueOf(array_previous_q_id.get(array_previous_q_id.size() - 1));
                    array_previous_q_id.remove(array_previous_q_id.size() - 1);
                    db = DBManager.getInstance(instance);

                    // A nonzero value is used as the group passed to getRule3. The saved rows of
                    // every question in that group are reloaded in the group's order.
                    int is_grid_group_grid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);

                    if ((is_grid_group_grid != 0)){
                        //get all question for that grid
                        ArrayList<GridViewModel> modelArrayList = new ArrayList<>();
                        ArrayList<GridViewModel> tempGridRule3Array = db.getRule3(Integer.parseInt(qset_id), is_grid_group_grid);
                        jsonArrayGridList.clear();
                        loopdata = tempGridRule3Array.size()-1;
                        for (int i = 0; i < tempGridRule3Array.size(); i++) {
                            jsonArrayGridList.add(db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(tempGridRule3Array.get(i).getQid())));
                        }
                    }else {
                        //check the previous data available in save table
                        jsonArraylist.clear();
                        jsonArraylist = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));

                        db = DBManager.getInstance(instance);

                        // More than one saved row sets nextprevstatus to false and leaves
                        // jsonresult unchanged. Exactly one row is parsed into jsonresult. No rows
                        // keeps the earlier jsonresult.
                        if ((jsonArraylist.size() > 1)) {
                            nextprevstatus = false;
                        } else {
                            if (jsonArraylist.size() > 0) {
                                jsonresult = new JSONObject(jsonArraylist.get(0));
                                Log.e("jsonresult", jsonresult.toString());
                            }
                        }
                    }
                }
            } else {
                // Only forward steps record the answer as the previous result.
                previousAnswer = result;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



        arrayList.clear();
        if (ispreviousstatus) {
            // In back mode the id list holds just the popped q_id and no next-id lookup is made.
            arrayList.add(String.valueOf(q_id));
            ArrayList<String> tempRule4 = getRule4(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<String> tempRule5 = getRule5(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<QuestionRule1> tempRule1 = db.getRule1(Integer.parseInt(qset_id), Integer.valueOf(arrayList.get(0)));


            // Each linked question's saved rows are joined with commas, e.g. rows "A" and "B" give
            // "A,B". An empty join is not stored. Only the type of the last question in the list
            // decides whether the model is added; types other than radio and checkbox drop it.
            if (tempRule4.size() != 0) {
                String questionType = "";
                for (int qindex = 0; qindex < tempRule4.size(); qindex++) {
                    String optionTerm = "";
                    ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), Integer.valueOf(tempRule4.get(qindex)), booth_id);
                    for (int index = 0; index < jsonResult.size(); index++) {
                        String term = db._getOPtion(Integer.valueOf(tempRule4.get(qindex))).get(0).getTerm();
                        questionType = db._getQuestion(Integer.valueOf(tempRule4.get(qindex))).getQ_type();
                        try {
                            JSONObject json = new JSONObject(jsonResult.get(index));
                            if (index == 0) {
                                optionTerm = json.getString(term);
                            } else {
                                optionTerm = optionTerm + "," + json.getString(term);
                            }
                        } catch (JSONException e) {
                            Log.e("QuestionView", e.getMessage());
                        }
                    }
                    if (optionTerm != null && !optionTerm.equals("")) {
                        storeResults.add(optionTerm);
                    }

                }

                HideShowModel model = new HideShowModel();

                model.setResultArrayList(storeResults);
                if (questionType.equals("radio")) {
                    hideRadioButtonArrayList.add(model);
                } else if (questionType.equals("checkbox")) {
                    hideRadioButtonArrayList.add(model);
                }

            } else if (tempRule5.size() != 0) {

                String questionType = "";
                for (int qindex = 0; qindex < tempRule5.size(); qindex++) {
                    ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), Integer.valueOf(tempRule5.get(qindex)), booth_id);
                    String term = db._getOPtion(Integer.valueOf(tempRule5.get(qindex))).get(0).getTerm();
                    questionType = db._getQuestion(Integer.valueOf(tempRule5.get(qindex))).getQ_type();
                    String optionTerm = "";
                    for (int index = 0; index < jsonResult.size(); index++) {
                        try {
                            JSONObject json = new JSONObject(jsonResult.get(index));
                            if (index == 0) {
                                optionTerm = json.getString(term);
                            } else {
                                optionTerm = optionTerm + "," + json.getString(term);
                            }
                        } catch (JSONException e) {
                            Log.e("QuestionView", e.getMessage());
                        }
                    }

                    if (optionTerm != null && !optionTerm.equals("")) {
                        storeResults.add(optionTerm);
                    }
                }


                HideShowModel model = new HideShowModel();

                model.setResultArrayList(storeResults);
                if (questionType.equals("radio")) {
                    showRadioButtonArrayList.add(model);
                } else if (questionType.equals("checkbox")) {
                    showRadioButtonArrayList.add(model);
                }

            } else if (tempRule1.size() > 0) {
                // A sid of 1 only clears rule1result. Otherwise every rule row is read in turn, so
                // the last question with a saved answer wins.
                if (tempRule1.get(0).getSid() == 1) {
                    rule1result = "";
                } else {
                    for (int index = 0; index < tempRule1.size(); index++) {
                        ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), tempRule1.get(index).getQid(), booth_id);
                        String term = db._getOPtion(tempRule1.get(index).getQid()).get(0).getTerm();
                        if (jsonResult == null || jsonResult.size() == 0) {

                        } else {
                            try {
                                JSONObject json = new JSONObject(jsonResult.get(0));
                                rule1result = json.getString(term);
                            } catch (JSONException e) {
                                Log.e("QuestionView", e.getMessage());
                            }
                        }
                    }
                }

            }
            // Replaced rather than cleared, so this method never empties a list already handed to
            // a HideShowModel.
            storeResults = new ArrayList<>();
        } else {
            // A "-1" entry marks the end of the set. It skips getContinity here and leads to
            // submitResult below.
            arrayList = getFinalNextRouineID(q_id, qset_id, loopdata + 1);

            if (arrayList.contains("-1")) {
                Log.e("", arrayList.get(0));

            } else {
                getContinity(arrayList.get(0));
            }

            ArrayList<String> tempRule4 = getRule4(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<String> tempRule5 = getRule5(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<QuestionRule1> tempRule1 = db.getRule1(Integer.parseInt(qset_id), q_id);
            ArrayList<QuestionRule1> tempRule11 = db.getRule1(Integer.parseInt(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<TextRestrictionRule> tempTextRestrictionRule = db.getTextRestrictionRule(q_id);
            ArrayList<TextRangeRestrictionRule> tempTextrangeRestrictionRule = db.getTextRangeRestrictionRule(q_id);
            if (tempRule1.size() > 0) {

                currentRule1GroupCode = tempRule1.get(0).getGrp_code();
            }
            int rule11Gd = 0;
            if (tempRule11.size() > 0) {

                rule11Gd = tempRule11.get(0).getGrp_code();
            }

            // currentRule1GroupCode carries over from the question being left. When the next
            // question's group code differs (0 if it has none), rule1result is cleared so an
            // answer does not carry into another group.
            if (currentRule1GroupCode != rule11Gd) {
                rule1result = "";
            }


            if (tempRule4.size() != 0) {
                String optionTerm;
                String questionType = "";
                optionTerm = "";
                for (int i = 0; i < tempRule4.size(); i++) {
                    ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), Integer.valueOf(tempRule4.get(i)), booth_id);
                    String term = db._getOPtion(Integer.valueOf(tempRule4.get(i))).get(0).getTerm();
                    questionType = db._getQuestion(Integer.valueOf(tempRule4.get(i))).getQ_type();

                    for (int index = 0; index < jsonResult.size(); index++) {
                        try {
                            JSONObject json = new JSONObject(jsonResult.get(index));
                            if (index == 0) {
                                optionTerm = json.getString(term);
                            } else {
                                optionTerm = optionTerm + "," + json.getString(term);
                            }
                        } catch (JSONException e) {
                            Log.e("QuestionView", e.getMessage());
                        }

                    }


                    if (optionTerm != null && !optionTerm.equals("")) {
                        storeResults.add(optionTerm);
                    }

                }
                HideShowModel model = new HideShowModel();
                model.setResultArrayList(storeResults);
                if (questionType.equals("radio")) {
                    hideRadioButtonArrayList.add(model);
                } else if (questionType.equals("checkbox")) {
                    hideRadioButtonArrayList.add(model);
                }
            } else if (tempRule5.size() != 0) {
                String optionTerm = "";

                String questionType = "";
                for (int i = 0; i < tempRule5.size(); i++) {
                    ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), Integer.valueOf(tempRule5.get(i)), booth_id);
                    String term = db._getOPtion(Integer.valueOf(tempRule5.get(i))).get(0).getTerm();
                    questionType = db._getQuestion(Integer.valueOf(tempRule5.get(i))).getQ_type();
                    for (int index = 0; index < jsonResult.size(); index++) {
                        try {
                            JSONObject json = new JSONObject(jsonResult.get(index));
                            if (index == 0) {
                                optionTerm = json.getString(term);
                            } else {
                                optionTerm = optionTerm + "," + json.getString(term);
                            }
                        } catch (JSONException e) {
                            Log.e("QuestionView", e.getMessage());
                        }

                    }


                    if (optionTerm != null && !optionTerm.equals("")) {
                        storeResults.add(optionTerm);
                    }


                }
                HideShowModel model = new HideShowModel();


                model.setResultArrayList(storeResults);
                if (questionType.equals("radio")) {
                    showRadioButtonArrayList.add(model);
                } else if (questionType.equals("checkbox")) {
                    showRadioButtonArrayList.add(model);
                }
            } else if (tempRule1.size() > 0) {

                // Only the first rule row's question is read here, while back mode walks all rows.
                ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), tempRule1.get(0).getQid(), booth_id);
                String term = db._getOPtion(tempRule1.get(0).getQid()).get(0).getTerm();
                if (jsonResult == null || jsonResult.size() == 0) {

                } else {
                    try {
                        JSONObject json = new JSONObject(jsonResult.get(0));
                        rule1result = json.getString(term);
                    } catch (JSONException e) {
                        Log.e("QuestionView", e.getMessage());
                    }
                }
            }
            // The saved answer of the getCqid question must lie within start and end, both
            // inclusive. For example, with 1 and 10 the answer 10 passes and 11 fails. On failure
            // a toast is shown and the method returns early, so q_id, the previous button and the
            // shown question all stay as they were.
            if (tempTextRestrictionRule.size() != 0) {
                int restrictionResult = 0;
                String ruleResult = "";
                ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), tempTextRestrictionRule.get(0).getCqid(), booth_id);
                String term = db._getOPtion(tempTextRestrictionRule.get(0).getCqid()).get(0).getTerm();
                if (jsonResult == null || jsonResult.size() == 0) {

                } else {
                    try {
                        JSONObject json = new JSONObject(jsonResult.get(0));
                        ruleResult = json.getString(term);
                    } catch (JSONException e) {
                        Log.e("QuestionView", e.getMessage());
                    }
                }
                restrictionResult = Integer.valueOf(ruleResult);
                int strat_value = tempTextRestrictionRule.get(0).getStart_value();
                int end_value = tempTextRestrictionRule.get(0).getEnd_value();
                if (strat_value <= restrictionResult && restrictionResult <= end_value) {

                } else {
                    Toast.makeText(instance, "You can only choose between " + String.valueOf(strat_value) + " and " + String.valueOf(end_value), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            if (tempTextrangeRestrictionRule.size() != 0) {

                for (int index = 0; index < tempTextrangeRestrictionRule.size(); index++) {
                    int restrictionResult = 0;
                    String ruleResult = "";
                    ArrayList<String> jsonResult = db.getQuestionResult(table_name, Integer.valueOf(qset_id), tempTextrangeRestrictionRule.get(index).getPqid(), booth_id);
                    String term = db._getOPtion(tempTextrangeRestrictionRule.get(0).getPqid()).get(0).getTerm();
                    if (jsonResult == null || jsonResult.size() == 0) {

                    } else {
                        try {
                            JSONObject json = new JSONObject(jsonResult.get(0));
                            ruleResult = json.getString(term);
                        } catch (JSONException e) {
                            Log.e("QuestionView", e.getMessage());
                        }
                    }
                    restrictionResult = Integer.valueOf(ruleResult);
                    int strat_value = tempTextrangeRestrictionRule.get(index).getStart_value();
                    int end_value = tempTextrangeRestrictionRule.get(index).getEnd_value();
                    // A range row is kept when the answer is above start and at most end, or when
                    // start, end and answer are all equal. For example, with 5 and 10 the answers
                    // 6 and 10 keep the row and 5 does not; with 5 and 5 the answer 5 keeps it.
                    if (strat_value < restrictionResult && restrictionResult <= end_value) {
                        // textRangeRestrictionRule is never cleared in this method, so kept rows
                        // build up across forward steps.
                        textRangeRestrictionRule.add(tempTextrangeRestrictionRule.get(index));
                    } else if (strat_value == restrictionResult && restrictionResult == end_value) {
                        textRangeRestrictionRule.add(tempTextrangeRestrictionRule.get(index));
                    }


                }
            }


            storeResults = new ArrayList<>();
        }


        // The previous button is hidden only at q_id 0.
        if (!(q_id == 0)) {
            btnpreviousquestion.setVisibility(View.VISIBLE);


        } else {
            btnpreviousquestion.setVisibility(View.GONE);

        }


        Logger.d("QuestionView", arrayList.toString());
        // An end marker or an empty id list opens the submit screen instead of another question.
        if (arrayList.contains("-1") || arrayList.size() == 0) {

            submitResult();

        } else {


            if (ispreviousstatus) {
                db = DBManager.getInstance(instance);
                // The flag is cleared here so the next call moves forward again.
                ispreviousstatus = false;

                // previous_qid and previous_result record the question being left before q_id
                // moves on.
                previous_qid = q_id;
                previous_result = previousAnswer;
                // At the start of the set the saved rows of the first question are reloaded before
                // it is shown.
                if (q_id == 0) {
                    q_id = Integer.parseInt(arrayList.get(0));
                    jsonArraylist = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));
                    db = DBManager.getInstance(instance);

                } else {
                    q_id = Integer.parseInt(arrayList.get(0));
                }
                getQuistion(db._getQuestion(q_id));
            } else {

                previous_qid = q_id;
                previous_result = previousAnswer;
                q_id = Integer.parseInt(arrayList.get(0));
                int is_grid_group_grid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);
                // Saved data is reloaded when the next question already has rows or belongs to a
                // grid group.
                if ((db.hasData(table_name, booth_id, String.valueOf(q_id))) || (is_grid_group_grid != 0)) {
                    db = DBManager.getInstance(instance);
                    //if data available for current quesiotn load that data

                    is_grid_group_grid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);

                    // For a grid group only the member questions that have saved data are added,
                    // so jsonArrayGridList can be shorter than the group.
                    if ((is_grid_group_grid != 0)) {
                        ArrayList<GridViewModel> tempGridRule3Array = new ArrayList<>();
                        tempGridRule3Array = db.getRule3(Integer.parseInt(qset_id), is_grid_group_grid);
                        jsonArrayGridList.clear();
                        int size = tempGridRule3Array.size();
                        for (int i = 0; i < tempGridRule3Array.size(); i++) {
                            if (db.hasData(table_name, booth_id, String.valueOf(String.valueOf(tempGridRule3Array.get(i).getQid())))) {
                                jsonArrayGridList.add(db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(tempGridRule3Array.get(i).getQid())));
                            }
                        }

                    } else {
                        jsonArrayNextlist = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));
                        // With several rows nextprevstatus is set to true and jsonresult is left
                        // alone. With one row it is parsed into jsonresult. In both cases the rows
                        // are then deleted, so the question must be saved again before leaving it.
                        if (jsonArrayNextlist.size()>1){
                            nextprevstatus = true;
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);
                        }else {
                            // Catches any Exception, so an empty list or a bad row is only printed
                            // and the delete still runs.
                            try {
                                jsonresult = new JSONObject(jsonArrayNextlist.get(0));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            db = DBManager.getInstance(instance);
                            Log.e("jsonArrayNextlist", jsonArrayNextlist.toString());
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);
                        }

                    }


                }


                // For this question id the comma list stored under "check_vm" decides the step. If
                // any trimmed entry is "0" the set is submitted instead. With nothing stored, the
                // default "val" holds no "0", so the question is shown.
                if (q_id == 5221) {
                    String presentdata = Helper.getSharedPref(instance).getString("check_vm", "val");
                    String spilt[] = presentdata.split(",");
                    ArrayList<String> array = new ArrayList<>();
                    for (int i = 0; i < spilt.length; i++)
                        array.add(spilt[i].trim());
                    if (array.contains("0")) {
                        submitResult();
                    } else {
                        db = DBManager.getInstance(instance);
                        getQuistion(db._getQuestion(q_id));
                    }
                } else {
                    db = DBManager.getInstance(instance);
                    getQuistion(db._getQuestion(q_id));

                }

            }
        }

    }

    /**
     * Passes true along with the booth, set and table of the current run.
     */
    private void submitResult() {
        ActivityStarter.startSubmitActivity(instance, true, booth_id, qset_id, table_name);
    }


    /**
     * Dismisses any progress dialog so it is not left showing once the activity is no longer
     * visible.
     */
    @Override
    protected void onStop() {
        super.onStop();
        exitdialog();
    }

    private ProgressDialog dialog;

    /**
     * The field keeps only the latest dialog. Touches outside it do not cancel it.
     */
    private void showdialog(String message) {
        dialog = ProgressDialog.show(this, "", message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Covers the case where no dialog was ever shown.
     */
    private void exitdialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

}
