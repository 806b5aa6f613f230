package com.ralsatec;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import com.ralsatec.util.CustomEditText;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a grid of questions with one horizontal row per question. Each row holds either a numeric
 * count field or a rating seek bar, and the rows are refilled from answers already stored in
 * jsonArrayGridList.
 */
public class QuestionView extends AppCompatActivity {

    private DBManager db;
    private String qset_id;
    ArrayList<String> jsonArraylist;
    /**
     * Each inner list holds stored answers, and its first string is a JSON object keyed by an
     * option term. Entries are matched to rows by position.
     */
    ArrayList<ArrayList<String>> jsonArrayGridList;
    JSONObject jsonresult;
    private QuestionView instance;
    private LinearLayout quistion_view_container;
    /**
     * Holds the text of whichever count field was edited last, or null once that field is emptied.
     * All rows write to this one field.
     */
    private String result;
    LinearLayout.LayoutParams Lparam;

    /**
     * Builds length count rows from the first length grid entries. Child 0 of each row is the
     * title column and child 1 is the EditText, which the restore step below relies on.
     */
    private void CreateText(ArrayList<GridViewModel> jsonarralist, int length) {

        CustomEditText CE_text;
        ArrayList<Question> multlingualQuestions = new ArrayList<>();
        String post_term[] = new String[length];
        for (int i = 0; i < length; i++) {
            db = DBManager.getInstance(instance);

            multlingualQuestions.add(db._getQuestion(jsonarralist.get(i).getQid()));
            db = DBManager.getInstance(instance);

            // The first option's term is the JSON key under which this row's stored answer is
            // looked up.
            post_term[i] = ((Option) db._getOPtion(jsonarralist.get(i).getQid()).get(0)).getTerm();
        }
        LinearLayout linear;
        Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
        for (int i = 0; i < length; i++) {
            linear = new LinearLayout(instance);
            linear.setLayoutParams(Lparam);
            linear.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout question_title_container = new LinearLayout(instance);
            question_title_container.setOrientation(LinearLayout.VERTICAL);
            question_title_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            question_title_container.setGravity(Gravity.CENTER);
            question_title_container.setBackground(getResources().getDrawable(R.drawable.grid_border));
            TextView CTV = new TextView(instance);
            CTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CTV.setGravity(Gravity.CENTER);
            CTV.setMaxEms(22);
            CTV.setMinEms(9);
            CTV.setTextSize(14);
            CTV.setTypeface(null, Typeface.BOLD);
            CTV.setText(multlingualQuestions.get(i).getQ_title());
            CTV.setPadding(10, 10, 10, 10);
            question_title_container.addView(CTV);


            TextView CTV_language = new TextView(instance);
            CTV_language.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CTV_language.setGravity(Gravity.CENTER);
            CTV_language.setMaxEms(22);
            CTV_language.setMinEms(9);
            CTV_language.setTextSize(14);
            CTV_language.setTypeface(null, Typeface.BOLD);
            CTV_language.setPadding(10, 10, 10, 10);
            question_title_container.addView(CTV_language);
            SetLanguage(CTV_language, CTV, multlingualQuestions.get(i).getQ_id());


            CE_text = new CustomEditText(instance);
            CE_text.setHint("enter count");
            CE_text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));

            CE_text.setTextAppearance(instance, R.style.TextStyle_Dark);
            CE_text.setInputType(InputType.TYPE_CLASS_NUMBER);
            CE_text.setBackground(getResources().getDrawable(R.drawable.grid_border));
            // Accepts a change only when the inserted text is empty, as on a deletion, or is all
            // digits. Anything else, such as a pasted "12a", is dropped whole rather than trimmed
            // to "12".
            CE_text.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals(""))
                        return source;
                    if (source.toString().matches("[0-9]+")) {
                        return source;
                    }
                    return "";
                }
            }});

            CE_text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                }

                @Override
                public void afterTextChanged(Editable editable) {

                    if (editable.length() < 1) {
                        result = null;

                    } else {
                        result = editable.toString();
                    }
                }
            });
            CE_text.setInputType(InputType.TYPE_CLASS_NUMBER);


            linear.addView(question_title_container);
            linear.addView(CE_text);

            quistion_view_container.addView(linear);
        }
        // Drop the last empty saved entry before restoring the stored values
        int j_length = 0;
        // j_length ends as one past the index of the last empty entry. With entry sizes [1, 0, 1,
        // 0] it is 4 and index 3 is removed, while earlier empty entries stay.
        for (int i = 0; i < jsonArrayGridList.size(); i++) {
            if (jsonArrayGridList.get(i).size() == 0) {
                j_length = i;
                j_length = j_length + 1;

            }
        }
        if (j_length > 0) {
            jsonArrayGridList.remove(j_length - 1);
        }
        if (jsonArrayGridList != null && jsonArrayGridList.size() > 0) {
            for (int i = 0; i < jsonArrayGridList.size(); i++) {
                try {
                    jsonArraylist = jsonArrayGridList.get(i);
                    // Only the first string of each entry is parsed. A missing key makes getString
                    // throw, which is caught and leaves that row blank.
                    jsonresult = new JSONObject(jsonArraylist.get(0));
                    if (jsonresult != null && jsonresult.length() > 0) {
                        if (jsonresult != null) {
                            String post_value = jsonresult.getString(post_term[i]);
                            if (post_value != null) {
                                // Stored entry i fills row i, so entries must stay in the same
                                // order as the grid rows.
                                LinearLayout ll_main = (LinearLayout) quistion_view_container.getChildAt(i);
                                ((EditText) ll_main.getChildAt(1)).setText(post_value);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.i(":", "Nothing to set the values");
        }

    }

    /**
     * Builds length rating rows. Child 1 of each row is the seek bar column, and its child 0 is
     * the SeekBar.
     */
    private void CreateRating(ArrayList<GridViewModel> jsonarralist, int length) {
        ArrayList<Question> multlingualQuestions = new ArrayList<>();
        String post_term[] = new String[length];
        for (int i = 0; i < length; i++) {
            db = DBManager.getInstance(instance);
            multlingualQuestions.add(db._getQuestion(jsonarralist.get(i).getQid()));
            db = DBManager.getInstance(instance);
            post_term[i] = ((Option) db._getOPtion(jsonarralist.get(i).getQid()).get(0)).getTerm();
        }
        LinearLayout linear;
        Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < length; i++) {
            linear = new LinearLayout(instance);
            linear.setLayoutParams(Lparam);
            linear.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout question_title_container = new LinearLayout(instance);
            question_title_container.setOrientation(LinearLayout.VERTICAL);
            // Shared by the title and seek bar columns, so their equal weight of 1 splits each
            // row's width evenly between them.
            LinearLayout.LayoutParams lparam_q_container = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            question_title_container.setLayoutParams(lparam_q_container);
            question_title_container.setGravity(Gravity.CENTER);
            question_title_container.setBackground(getResources().getDrawable(R.drawable.grid_border));
            TextView CTV = new TextView(instance);
            CTV.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CTV.setGravity(Gravity.CENTER);
            CTV.setMaxEms(22);
            CTV.setMinEms(9);
            CTV.setTextSize(14);
            CTV.setTypeface(null, Typeface.BOLD);
            CTV.setText(multlingualQuestions.get(i).getQ_title());
            CTV.setPadding(10, 10, 10, 10);
            question_title_container.addView(CTV);

            db = DBManager.getInstance(instance);
            // The first option's scale end sets the top of the scale. A value that is not a whole
            // number throws NumberFormatException here.
            int scale_end_int = Integer.parseInt(((Option) db._getOPtion(jsonarralist.get(i).getQid()).get(0)).getScale_end_value());


            TextView CTV_language = new TextView(instance);
            CTV_language.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CTV_language.setGravity(Gravity.CENTER);
            CTV_language.setMaxEms(22);
            CTV_language.setMinEms(9);
            CTV_language.setTextSize(14);
            CTV_language.setTypeface(null, Typeface.BOLD);
            // SetLanguage replaces this text with the translated title when a known language code
            // is stored. For any other code the primary title stays on this line.
            CTV_language.setText(multlingualQuestions.get(i).getQ_title());
            CTV_language.setPadding(10, 10, 10, 10);
            SetLanguage(CTV_language, CTV, multlingualQuestions.get(i).getQ_id());
            question_title_container.addView(CTV_language);


            LinearLayout question_seekBar_container = new LinearLayout(instance);
            question_seekBar_container.setOrientation(LinearLayout.VERTICAL);
            question_seekBar_container.setLayoutParams(lparam_q_container);
            question_seekBar_container.setBackground(getResources().getDrawable(R.drawable.grid_border));
            question_seekBar_container.setGravity(Gravity.CENTER);

            final SeekBar labeled_seekbar = new SeekBar(instance, null, android.R.attr.seekBarStyle);
            labeled_seekbar.setThumb(getResources().getDrawable(R.drawable.ic_seek_bar_thumb));
            // Progress runs from 0 to scale_end_int, while the labels below start at 1, so
            // position 0 has no label.
            labeled_seekbar.setMax(scale_end_int);
            labeled_seekbar.setFocusable(false);
            labeled_seekbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) scale_end_int));


            LinearLayout label_linear = new LinearLayout(instance, null, android.R.attr.seekBarStyle);
            label_linear.setOrientation(LinearLayout.HORIZONTAL);
            label_linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) scale_end_int));
            TextView labels[] = new TextView[scale_end_int];
            // Each step gets one equal-width, right-aligned label, so label k ends at
            // k/scale_end_int of the width. With a scale of 5, labels "1" to "5" each take a
            // fifth.
            for (int j = 0; j < scale_end_int; j++) {
                labels[j] = new TextView(instance);
                labels[j].setPadding(0, 0, 0, 14);
                labels[j].setText(String.valueOf(j + 1));
                labels[j].setGravity(Gravity.RIGHT);
                labels[j].setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                labels[j].setTypeface(null, Typeface.BOLD);
                label_linear.addView(labels[j]);
            }

            linear.removeView(question_seekBar_container);

            question_seekBar_container.addView(labeled_seekbar);
            question_seekBar_container.addView(label_linear);


            linear.addView(question_title_container);
            linear.addView(question_seekBar_container);


            quistion_view_container.addView(linear);
        }
        // Drop the last empty saved entry before restoring the stored values
        int j_length = -1;
        // j_length starts at -1 so nothing is removed when no entry is empty. Otherwise only the
        // last empty entry goes, as in CreateText.
        for (int i = 0; i < jsonArrayGridList.size(); i++) {
            if (jsonArrayGridList.get(i).size() == 0) {
                j_length = i;
            }
        }
        if (j_length != -1) {
            jsonArrayGridList.remove(j_length);
        }
        if (jsonArrayGridList != null && jsonArrayGridList.size() > 0) {
            for (int i = 0; i < jsonArrayGridList.size(); i++) {
                try {
                    jsonArraylist = jsonArrayGridList.get(i);
                    jsonresult = new JSONObject(jsonArraylist.get(0));
                    if (jsonresult != null && jsonresult.length() > 0) {
                        if (jsonresult != null) {
                            String post_value = jsonresult.getString(post_term[i]);
                            if (post_value != null) {
                                LinearLayout ll_main = (LinearLayout) quistion_view_container.getChildAt(i);
                                LinearLayout ll_Seekbar = (LinearLayout) ll_main.getChildAt(1);
                                // Only JSONException is caught, so a stored value that is not an
                                // integer throws NumberFormatException out of this method. SeekBar
                                // clamps a value above its maximum to the maximum.
                                int val = Integer.valueOf(post_value);
                                ((SeekBar) ll_Seekbar.getChildAt(0)).setProgress(val);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            Log.i(":", "Nothing to set the values");
        }
    }


    /**
     * Styles and fills the second-language line under a question title. It overrides the layout
     * params, text appearance, padding and text size the callers set, and hides the line when the
     * question set has no language preference.
     */
    private void SetLanguage(TextView CTV_language,TextView CTV, int question_id) {
        DisplayMetrics dm = instance.getResources().getDisplayMetrics();

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        CTV_language.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CTV_language.setTextAppearance(instance, R.style.TextStyle_Dark_Bold);
        CTV_language.setPadding(0, 0, 1, 1);
        // These thresholds are in raw pixels. A width between 800 and 1320 gives 18px, a wider
        // screen gives 14sp, and the rest, including exactly 800 or 1320, gives 14px.
        if (width > 800 && width < 1320) {

            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);

        } else if (width > 1320) {
            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        } else {
            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

        }
        // getPrefferedfonts reads the db field, so db must already hold a DBManager. The callers
        // assign it in their loops before calling here.
        CTV_language.setTypeface(Typeface.createFromAsset(getAssets(), getPrefferedfonts()));
        CTV_language.setTextColor(Color.BLUE);
        Question ques = new Question();
        db = DBManager.getInstance(instance);

        if (db._getLanguagePref(qset_id).size() == 0) {

            CTV_language.setVisibility(View.GONE);
        } else {

            if (db._getLanguagePref(String.valueOf(qset_id)).size() != 0) {
                db = DBManager.getInstance(instance);
                String language = (String) db._getLanguagePref(String.valueOf(qset_id)).get(0);
                // Codes "1" to "10" each select a translation table. Code "1" sets the title as
                // plain text and the others parse it with Html.fromHtml. A question with no
                // translated row gives an empty line.
                if (language.equalsIgnoreCase("1")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_hindi");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(ques.getQ_title());
                    }
                    db = DBManager.getInstance(instance);
                } else if (language.equalsIgnoreCase("2")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_kanad");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }

                } else if (language.equalsIgnoreCase("3")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_malyalam");
                    if (ques == null) {

                        CTV_language.setText("");
                    } else {

                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("4")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_tamil");
                    if (ques == null) {

                        CTV_language.setText("");
                    } else {

                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("5")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_telgu");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("6")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_bengali");
                    if (ques == null) {

                        CTV_language.setText("");
                    } else {

                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("7")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_odia");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }

                } else if (language.equalsIgnoreCase("8")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_gujrati");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("9")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_marathi");
                    if (ques == null) {

                        CTV_language.setText("");
                    } else {

                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                } else if (language.equalsIgnoreCase("10")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_assamess");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        CTV_language.setText(Html.fromHtml(ques.getQ_title()));
                    }
                }
            } else {

                CTV_language.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Maps the stored language code to a font asset path, using the same codes as SetLanguage.
     * Code 0 and unknown codes get the default font, and codes 1, 9 and 10 share one font.
     */
    public String getPrefferedfonts() {
        String fontName;
        ArrayList<String> fontsList = db._getLanguagePref(qset_id);
        int language;
        if (fontsList != null && fontsList.size() > 0) {
            // A non-numeric preference throws NumberFormatException here. An empty or null list
            // falls back to code 0.
            language = Integer.parseInt(fontsList.get(0));
        } else {
            language = 0;
        }


        switch (language) {
            case 0:
                fontName = "fonts/corbel.ttf";
                break;
            case 1:
                fontName = "fonts/mangal.ttf";
                break;
            case 2:
                fontName = "fonts/tunga.ttf";
                break;
            case 3:
                fontName = "fonts/meera.ttf";
                break;
            case 4:
                fontName = "fonts/neelu.ttf";
                break;
            case 5:
                fontName = "fonts/NTR.ttf";
                break;
            case 6:
                fontName = "fonts/bangla.ttf";
                break;
            case 7:
                fontName = "fonts/kalinga.ttf";
                break;
            case 8:
                fontName = "fonts/gujrati.ttf";
                break;
            case 9:
                fontName = "fonts/mangal.ttf";
                break;
            case 10:
                fontName = "fonts/mangal.ttf";
                break;
            default:
                fontName = "fonts/corbel.ttf";
                break;
        }
        return fontName;
    }

}
