package com.ralsatec;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import com.ralsatec.model.QuestionRule1;
import com.ralsatec.model.QuestionRule2;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.model.TextRestrictionRule;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.Rotation_Util;
import com.ralsatec.util.SquareImageView;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONObject;

/**
 * Activity that validates and stores answers for a question set, including grid questions whose
 * rows are checked and saved one at a time.
 */
public class QuestionView extends AppCompatActivity {
    private QuestionView instance;
    /**
     * Static, so shared by every instance of the activity.
     */
    private static int count_mul = 0;
    private ArrayList<Integer> array_previous_q_id;
    private Button nextquest;
    private LinearLayout questionLL;
    /*Global Viriables*/
    private ArrayList<String> checkBoxValues;
    private RadioGroup radioGroup;
    private LinearLayout quistion_view_container;
    private String quistionType, term, result, table_name, qset_id, booth_id, date;
    private static int result_id;
    private int next, q_id;
    JSONObject jsonresult;
    private static Button btnpreviousquestion;
    private DBManager db;
    boolean back;
    ArrayList<Boolean> arrayListbool;
    private static boolean ispreviousstatus;
    ArrayList<ArrayList<String>> jsonArrayGridList;
    ArrayList<String> jsonArraylist;
    private Uri fileUri;
    private SquareImageView squareImageView;
    private static int rating;
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    ScrollView linearscrollprelayout;

    private void ShowRating(SeekBar kv_rating, String label) {
        Snackbar.make(kv_rating, "Rating selected " + label, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Replaces every "A12" in value with an entry of Rotation_Util.rotation_array. A non-zero row
     * makes both indices 1-based: row 2, col 3 reads [1][2]. When row is 0, both are used as
     * given, so col is not shifted.
     */
    private String setRotation(int row, int col, String value) {
        int ro = 0, co = 0;

        if (row != 0) {
            ro = row - 1;
            co = col - 1;
        } else {
            ro = row;
            co = col;
        }
        if (value.contains("A12")) {
            value = value.replace("A12", Rotation_Util.rotation_array[ro][co]);
        }
        return value;
    }

    /**
     * Non-zero col is 1-based, and col 0 reads column 0. Only the first token found among T1, T2
     * and T3 is replaced, checked in that order, though every occurrence of it is replaced.
     */
    private String setRotation(int col, String value) {
        int co = 0;
        if (col != 0) {
            co = col - 1;
        } else {
            co = col;
        }
        if (value.contains("T1")) {
            value = value.replace("T1", Rotation_Util.rotation_array[co][0]);
        } else if (value.contains("T2")) {
            value = value.replace("T2", Rotation_Util.rotation_array[co][1]);
        } else if (value.contains("T3")) {
            value = value.replace("T3", Rotation_Util.rotation_array[co][2]);
        }
        return value;
    }



    /**
     * Resets views and per-question state before the next question is drawn. The scroll returns to
     * the top.
     */
    private void refreshUI() {
        questionLL.removeAllViews();
        quistion_view_container.removeAllViews();
        linearscrollprelayout.setScrollY(0);
        radioGroup = null;
        squareImageView = null;
        checkBoxValues.clear();
        result = null;
        fileUri = null;


    }

    /**
     * Both buttons save the current answers before moving. A non-zero id from Is_Condition_Reached
     * marks a grid whose rows are saved one by one through SaveGridResult. Otherwise saveResult
     * handles the single answer.
     */
    private void eventLesteners() {
        nextquest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRangeRestrictionRule.clear();
                back = false;
                db = DBManager.getInstance(instance);
                int rule3_qid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);
                // stopRecording runs only on API 21 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    stopRecording();
                if (rule3_qid != 0) {
                    db = DBManager.getInstance(instance);
                    ArrayList<GridViewModel> grid_model_Arraylist = new ArrayList<>();
                    Question question = new Question();
                    ArrayList<Question> instruction_q_list = new ArrayList<>();
                    int ins_pos = 0;
                    grid_model_Arraylist = db.getRule3(Integer.parseInt(qset_id), rule3_qid);
                    // instruction items are not answered, so they are dropped from the grid
                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        db = DBManager.getInstance(instance);
                        question = db._getQuestion(grid_model_Arraylist.get(i).getQid());
                        if (question.getQ_type().equalsIgnoreCase("instruction")) {
                            instruction_q_list.add(question);
                            ins_pos = i;
                        }

                    }
                    if(instruction_q_list.size() > 0)
                        grid_model_Arraylist.remove(ins_pos);
                    // One false flag per remaining row. Each SaveGridResult call sets its own slot
                    // to true when its row is valid.
                    arrayListbool.clear();

                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        arrayListbool.add(i, false);
                        SaveGridResult(grid_model_Arraylist.get(i).getQid(), false, i, grid_model_Arraylist.size(), q_id);
                    }
                }

                else {
                    saveResult();
                }
            }
        });


        btnpreviousquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRangeRestrictionRule.clear();
                // ispreviousstatus is static. While set, SaveGridResult skips the text range rule
                // and steps back instead of stopping on invalid rows.
                ispreviousstatus = true;
                back = true;
                db = DBManager.getInstance(instance);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    stopRecording();
                int rule3_qid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);

                if (rule3_qid != 0) {
                    db = DBManager.getInstance(instance);
                    ArrayList<GridViewModel> grid_model_Arraylist = new ArrayList<>();
                    db.getRule3(Integer.parseInt(qset_id), rule3_qid);

                    Question question = new Question();
                    ArrayList<Question> instruction_q_list = new ArrayList<>();
                    int ins_pos = 0;
                    grid_model_Arraylist = db.getRule3(Integer.parseInt(qset_id), rule3_qid);
                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        db = DBManager.getInstance(instance);
                        question = db._getQuestion(grid_model_Arraylist.get(i).getQid());
                        if (question.getQ_type().equalsIgnoreCase("instruction")) {
                            instruction_q_list.add(question);
                            ins_pos = i;
                        }

                    }
                    if(instruction_q_list.size() > 0)
                        grid_model_Arraylist.remove(ins_pos);

                    arrayListbool.clear();
                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        arrayListbool.add(i, false);
                        SaveGridResult(grid_model_Arraylist.get(i).getQid(), false, i, grid_model_Arraylist.size(), q_id);
                    }
                } else {
                    saveResult();
                }
            }
        });
    }

    /**
     * Validates and saves row cnt of a grid of size rows. cnt equal to size - 1 marks the last
     * row, and subset_q_id is the current question's id. All rows are read with the widget type in
     * quistionType.
     */
    private void SaveGridResult(int q_id, boolean qIsvalid, int cnt, int size, int subset_q_id) {
        boolean isValid = false;

        String content_value = "";
        int lastPosition = 0;

        if(cnt ==  size-1)
            lastPosition = 1;
        db = DBManager.getInstance(instance);
        ArrayList<Option> option = db._getOPtion(q_id);
        // The first option supplies the term for every saved answer, so each row question needs at
        // least one option.
        term = option.get(0).getTerm();

        switch (quistionType) {
            case "radio":
                // Each grid row is a LinearLayout whose second child holds the input.
                RadioGroup radiogroup = (RadioGroup) ((LinearLayout) quistion_view_container.getChildAt(cnt)).getChildAt(1);
                int selectedId = radiogroup.getCheckedRadioButtonId();
                if (selectedId != -1) {
                    // find which radioButton is checked by id
                    content_value = String.valueOf(((RadioButton) findViewById(selectedId)).getTag());
                    /*Rule2 updation*/
                    db = DBManager.getInstance(instance);
                    ArrayList<QuestionRule2> rule2_list = db.getRule2(Integer.parseInt(qset_id), q_id);


                    SharedPreferences sharedPred = Helper.getSharedPref(instance);

                    QuestionRule2 rule2;
                    if (rule2_list.size() > 0) {
                        for (int i = 0; i < rule2_list.size(); i++) {
                            rule2 = new QuestionRule2();
                            rule2 = rule2_list.get(i);
                            SharedPreferences.Editor ed = sharedPred.edit();
                            // Only options whose stored count has not passed their quota are
                            // touched. The running count is kept under "<qset>_<q>_<opval>count",
                            // and "bool<qset>_<q>_<opval>" is true only for rules of the current
                            // question.
                            if (rule2.getQuota() >= sharedPred.getInt((qset_id + "_" + q_id + "_" + rule2.getOpval() + "count"), 0))  // Quota is greater than or equal to the option's count
                            {
                                if (sharedPred.getInt((qset_id + "_" + q_id + "_" + rule2.getOpval() + "count"), 0) > 0) {

                                    if(subset_q_id == rule2.getQid()) {
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), true);
                                    }else{
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), false);
                                    }

                                } else {
                                    if(subset_q_id == rule2.getQid()) {
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), true);
                                    }else{
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), false);
                                    }
                                    // A missing count is written back as 0 so the key exists
                                    // afterwards.
                                    ed.putInt(qset_id + "_" + q_id + "_" + rule2.getOpval() + "count", 0);
                                }

                                // commit() writes synchronously, so the second loop reads the
                                // values just written.
                                ed.commit();
                            }
                        }

                        for (int i = 0; i < rule2_list.size(); i++) {
                            rule2 = new QuestionRule2();
                            rule2 = rule2_list.get(i);
                            if (rule2.getQid() == subset_q_id) {
                                // The check uses the count of the selected option, not the rule's
                                // own option. With quota 5, a count of 5 still passes, while 6
                                // fails and ends the loop.
                                if (rule2.getQuota() >= sharedPred.getInt((qset_id + "_" + q_id + "_" + content_value + "count"), 0)) {

                                    isValid = true;
                                    arrayListbool.remove(cnt);
                                    arrayListbool.add(cnt, true);

                                } else {
                                    // quota exceeded for the selected option
                                    isValid = false;
                                    break;
                                }
                            }

                        }
                    }
                    else {
                        // With no quota rules for this question, any selection is accepted.
                        isValid = true;
                        arrayListbool.remove(cnt);
                        arrayListbool.add(cnt, true);
                    }
                    /*rule 2  updation ends here*/

                    // update psm Rule 1
                    db = DBManager.getInstance(instance);
                    ArrayList<QuestionRule1> rule1_list = db.getRule1(Integer.parseInt(qset_id), q_id);
                    QuestionRule1 rule1;
                    for (int i = 0; i < rule1_list.size(); i++) {
                        rule1 = new QuestionRule1();
                        rule1 = rule1_list.get(0);
                        if (q_id == rule1.getQid()) {
                            SharedPreferences sharedPred2 = Helper.getSharedPref(instance);
                            SharedPreferences.Editor ed1 = sharedPred2.edit();
                            if (sharedPred2.getInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), 0) > 0) {
                                // The radio tag must parse as an int, or Integer.parseInt throws
                                // NumberFormatException.
                                ed1.putInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), Integer.parseInt(content_value));
                            } else {
                                ed1.putInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), Integer.parseInt(content_value));
                            }
                            // apply() writes asynchronously; nothing below reads this key.
                            ed1.apply();
                        }
                    }
                    /**Rule 1 updation ends here*/
                    if (isValid) {

                        if (db.hasData(table_name, booth_id, String.valueOf(q_id))) {

                            db = DBManager.getInstance(instance);
                            ArrayList<String> jsonArrayList = new ArrayList<>();
                            ArrayList<String> psm_result = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));

                            if (psm_result.size() > 1) {
                                db = DBManager.getInstance(instance);
                                // In both branches the earlier answer for this booth and question
                                // is deleted before the new one is saved.
                                db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                            } else {
                                try {


                                    if (jsonArraylist.size() > 0) {

                                        jsonresult = new JSONObject(psm_result.get(0));


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.e("jsonArrayList", psm_result.toString());

                                /*partial elimination psm*/
                                db = DBManager.getInstance(instance);
                                db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                            }
                            result_id = result_id + 1;

                            db = DBManager.getInstance(instance);

                            String result_date = MethodsStatic.getCurrentTime();

                            db.saveResult(table_name, term, qset_id, content_value, booth_id, date, String.valueOf(q_id), result_date);
                        } else {


                            result_id = result_id + 1;

                            String result_date = MethodsStatic.getCurrentTime();

                            DBManager db2 = DBManager.getInstance(instance);
                            db2.saveResult(table_name, term, qset_id, content_value, booth_id, date, String.valueOf(q_id), result_date);
                        }


                    } else if (ispreviousstatus) {
                        // When going back, an invalid radio row does not block. The counter steps
                        // back and showQuestion is called with size 0.
                        Log.e("previous is Checked", "status of the is prevous status  is the same");

                        next--;
                        Log.e("result_id", String.valueOf(result_id));

                        showQuestion(null, 0);

                    } else {

                        Logger.makeToast(instance, "Kindly Choose Valid  Option");
                    }
                    if (arrayListbool.size() == size) {
                        if (!arrayListbool.contains(false)) {
                            qIsvalid = true;
                        }

                    }
                }

                break;
            case "checkbox":
                LinearLayout lLcheck = (LinearLayout) ((LinearLayout) quistion_view_container.getChildAt(cnt)).getChildAt(1);
                CheckBox checkBox;
                for (int i = 0; i < lLcheck.getChildCount(); i++) {
                    checkBox = (CheckBox) lLcheck.getChildAt(i);
                    if (checkBox.isChecked()) {
                        // checkBoxValues is shared by every row of the grid and cleared only in
                        // refreshUI, so ids ticked in earlier rows stay in the list.
                        checkBoxValues.add(String.valueOf(checkBox.getId()));
                    } else {
                        checkBoxValues.remove(String.valueOf(checkBox.getId()));
                    }
                }
                if (!checkBoxValues.isEmpty()) {
                    // Ids are sorted as strings, so "10" comes before "2". The stored value is a
                    // comma-and-space list such as "2, 5".
                    Collections.sort(checkBoxValues);
                    content_value = checkBoxValues.toString().replace("[", "").replace("]", "");
                    // The first time exactly one box is ticked, the answer is rejected with a
                    // hint, and count_mul then lets the same single choice through on the next
                    // press. count_mul is static, so this state carries across questions and
                    // activity instances until an accepted answer resets it to 0.
                    if (content_value.toString().split(",").length == 1 && count_mul <1) {
                        MethodsStatic.Snacked(quistion_view_container, instance, "Multiple options can be opted here");
                        isValid = false;
                        content_value = null;
                        count_mul++;

                    }
                    else {
                        isValid = true;
                        arrayListbool.remove(cnt);
                        arrayListbool.add(cnt, true);
                        count_mul = 0;
                    }

                } else {
                    isValid = false;
                }
                if (arrayListbool.size() == size) {
                    if (!arrayListbool.contains(false)) {
                        qIsvalid = true;
                    }

                }

                break;
            case "text":

                LinearLayout ll = (LinearLayout) quistion_view_container.getChildAt(cnt);
                EditText editText = (EditText) ll.getChildAt(1);
                if (editText.getText().length() > 0) {
                    // Going back skips the range rule and keeps the entered text as it is.
                    if(!ispreviousstatus) {
                        int editTextEditedValue;
                        ArrayList<TextRestrictionRule> textRestrictionRule = db.getTextRestrictionRule(q_id);

                        if (textRestrictionRule.size() != 0) {
                            // The text must be an integer, or Integer.valueOf throws
                            // NumberFormatException. The range is inclusive at both ends: with
                            // 1..10, 10 passes and 11 is rejected.
                            editTextEditedValue = Integer.valueOf(editText.getText().toString());
                            int start_value = textRestrictionRule.get(0).getStart_value();
                            int end_value = textRestrictionRule.get(0).getEnd_value();
                            if (start_value <= editTextEditedValue && editTextEditedValue <= end_value) {
                                content_value = editText.getText().toString();
                                isValid = true;
                                arrayListbool.remove(cnt);
                                arrayListbool.add(cnt, true);
                            } else {
                                Toast.makeText(instance, "Incorrect range", Toast.LENGTH_SHORT).show();
                                // This ends only the current row's call. The caller's loop still
                                // goes on to later rows, and the last-row message is skipped.
                                return;
                            }
                        } else {
                            isValid = true;
                            content_value = editText.getText().toString();
                            arrayListbool.remove(cnt);
                            arrayListbool.add(cnt, true);
                        }
                    }else {
                        content_value = editText.getText().toString();
                        isValid = true;
                        arrayListbool.remove(cnt);
                        arrayListbool.add(cnt, true);

                    }

                } else {
                    isValid = false;
                    content_value = "";
                }
                if (arrayListbool.size() == size) {
                    if (!arrayListbool.contains(false)) {
                        qIsvalid = true;
                    }

                }

                break;

            case "rating":
                LinearLayout Layout_rating = (LinearLayout) ((LinearLayout) quistion_view_container.getChildAt(cnt)).getChildAt(1);


                SeekBar seekbar_rating = (SeekBar) Layout_rating.getChildAt(0);
                rating = Math.round(seekbar_rating.getProgress());
                // Progress 0 counts as no rating.
                if (Integer.valueOf(rating) == 0) {
                    isValid = false;
                    content_value = null;
                } else {

                    isValid = true;
                    content_value = String.valueOf(rating);
                    arrayListbool.remove(cnt);
                    arrayListbool.add(cnt, true);
                }
                if (arrayListbool.size() == size) {
                    if (!arrayListbool.contains(false)) {
                        qIsvalid = true;
                    }

                }

                break;

            case "textarea":
                // Textarea rows are read at cnt + 2, so the container must hold two extra views
                // ahead of them.
                LinearLayout ll_textarea = (LinearLayout) quistion_view_container.getChildAt(cnt + 2);
                EditText edittextarea = (EditText) ll_textarea.getChildAt(1);
                if (edittextarea.getText().length() > 0) {
                    content_value = edittextarea.getText().toString();
                    isValid = true;
                    arrayListbool.remove(cnt);
                    arrayListbool.add(cnt, true);
                } else {
                    isValid = false;
                    content_value = "";
                }
                if (arrayListbool.size() == size) {
                    if (!arrayListbool.contains(false)) {
                        qIsvalid = true;
                    }

                }

                break;

            default:
                // Types without a case need no answer. Nothing is saved because content_value
                // stays null, but the grid can still advance.
                isValid = true;
                content_value = null;
                break;
        }

        if (isValid) {
            // arrayListbool starts with a false for every row, so this holds only once every row
            // has passed, in practice in the call for the last row. Only that row's value and q_id
            // are saved here.
            if (!arrayListbool.contains(false)) {
                if (content_value != null) {

                    db = DBManager.getInstance(instance);

                    // The id is read from the table on each save, overwriting the static counter.
                    result_id = db.getResultIdForUpdate(table_name);

                    Log.e("result_id", String.valueOf(result_id));
                    if (!ispreviousstatus) {

                        if (db.hasData(table_name, booth_id, String.valueOf(q_id))) {

                            db = DBManager.getInstance(instance);
                            ArrayList<String> jsonArrayList = new ArrayList<>();
                            ArrayList<String> psm_result = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));

                            if (psm_result.size() > 1) {
                                db = DBManager.getInstance(instance);
                                db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                            } else {
                                try {


                                    if (jsonArraylist.size() > 0) {

                                        jsonresult = new JSONObject(psm_result.get(0));


                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Log.e("jsonArrayList", psm_result.toString());

                                /*partial elimination psm*/
                                db = DBManager.getInstance(instance);
                                db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                            }
                            result_id = result_id + 1;

                            db = DBManager.getInstance(instance);

                            String result_date = MethodsStatic.getCurrentTime();

                            db.saveResult(table_name, term, qset_id, content_value, booth_id, date, String.valueOf(q_id), result_date);
                        } else {


                            result_id = result_id + 1;

                            String result_date = MethodsStatic.getCurrentTime();

                            DBManager db2 = DBManager.getInstance(instance);
                            db2.saveResult(table_name, term, qset_id, content_value, booth_id, date, String.valueOf(q_id), result_date);
                        }

                    }

                }
                // qIsvalid arrives false from both callers and is set only when the flag list has
                // the grid's size and holds no false.
                if (qIsvalid) {
                    if (ispreviousstatus) {
                        next--;
                        Log.e("result_id", String.valueOf(result_id));
                        if(jsonArrayGridList.size() != 0)
                        {
                            jsonArrayGridList.clear();
                        }
                        // A negative size makes showQuestion step back over the whole grid.
                        showQuestion(null, -size);
                    } else {
                        if (jsonArrayGridList.size() != 0) {
                            jsonArrayGridList.clear();
                        }
                        if (next == 1) {
                            // On the first question a leading 0 is put in the history instead of
                            // the question id.
                            array_previous_q_id.add(0, 0);
                            Log.e("result_id", String.valueOf(result_id));
                        } else {

                            // The current question id is recorded once, however often this grid is
                            // passed.
                            if (!array_previous_q_id.contains(subset_q_id)) {
                                array_previous_q_id.add(subset_q_id);
                            }
                            Log.e("result_id", String.valueOf(result_id));
                        }

                        next = next + 1;
                        showQuestion(content_value, size);
                    }
                }
                // Returning here skips the last-row message below.
                return;
            }

        }
        // Reached only when this row failed, and acted on only for the last row. Going back still
        // moves on with invalid answers. Textarea and untyped rows show no message.
        if (lastPosition == 1) {

            if (ispreviousstatus) {
                Log.e("previous is Checked", "status of the is previous status is the same");
                next--;
                Log.e("result_id", String.valueOf(result_id));
                showQuestion(null, -size);
            } else {
                switch (quistionType) {
                    case "radio":
                        Logger.makeToast(instance, "Kindly Choose Valid Option");
                        break;
                    case "text":
                        Logger.makeToast(instance, "Please enter all the counts.");
                        break;
                    case "checkbox":
                        if(count_mul > 0) {
                            Logger.makeToast(instance, "You may choose more than one option \n Click next to proceed");
                        }else {
                            Logger.makeToast(instance, "Kindly Choose The Option");
                        }
                        break;
                    case "rating":
                        Logger.makeToast(instance, "Please rate");
                        break;
                }


            }
        }
    }
}
