package com.ralsatec;
import android.Manifest;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.HideShowModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.util.CustomCheckBox;
import com.ralsatec.util.CustomEditText;
import com.ralsatec.util.CustomImageShow;
import com.ralsatec.util.CustomTypefaceSpan;
import com.ralsatec.util.CustomVideo;
import com.ralsatec.util.Helper;
import com.ralsatec.util.SquareImageView;

import java.io.File;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that shows one survey question at a time. disignUI puts the title cards in questionLL
 * and the answer widgets in quistion_view_container. It restores earlier answers from jsonresult
 * or from the saved JSON string lists.
 */
public class QuestionView extends AppCompatActivity {

    /**
     * Static, so every instance shares it. When true, saved checkbox answers come from
     * jsonArrayNextlist; when false, from jsonArraylist.
     */
    static boolean nextprevstatus;
    /**
     * Static value of the rating seek bar. It is set to 0 each time a rating question is built,
     * and to 11 when NA is clicked.
     */
    private static int rating;
    /**
     * Selects which loop applies rule1result to the radio buttons. Both loops hide the same
     * leading buttons.
     */
    boolean back;

    private QuestionView instance;
    private DBManager db;
    private LinearLayout quistion_view_container, questionLL;
    private RadioGroup radioGroup;
    private String quistionType;
    private Uri fileUri;
    private SquareImageView squareImageView;
    private String term;
    private String rule1result;
    private ArrayList<HideShowModel> hideRadioButtonArrayList, showRadioButtonArrayList;
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    /**
     * Each entry is a JSON object string whose option-term key holds one checked option value. The
     * list is cleared once it has been applied.
     */
    ArrayList<String> jsonArrayNextlist;
    ArrayList<String> jsonArraylist;

    /**
     * Saved answers for the current question, keyed by the option term.
     */
    JSONObject jsonresult;
    /**
     * Current answer of a text, textarea or dropdown question. It is null while the field is
     * empty.
     */
    private String result;
    /**
     * Playback offset passed to seekTo when the audio or video player is prepared. Non-zero means
     * resume paused.
     */
    private int position, q_id;
    private String qset_id;
    /**
     * IDs of the checked boxes as strings. The checkbox listener adds an ID when a box is checked
     * and removes it when the box is unchecked.
     */
    private ArrayList<String> storeResults, checkBoxValues;


    /**
     * Rebuilds the whole question screen. It adds the title card, then a translated title card if
     * one exists, then the widgets for q_type. Any exception is caught at the end, so the screen
     * stays as far as it got. A type the switch does not list gets only the title cards.
     */
    private void disignUI(Question question, ArrayList<Option> option) {
        try {
            LinearLayout.LayoutParams layoutParams;
            TextView textView, textView1;
            int textviewHeight;

            // Runs before any view is added, so whatever it resets cannot affect the views built
            // below.
            refreshUI();
            quistionType = question.getQ_type();

            textView = new TextView(instance);
            textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
            int px = metrics.widthPixels;
            int py = metrics.heightPixels;
            // Phones at most 800 px wide get 14sp titles; wider screens get 16sp.
            if (px > 800) {
                textviewHeight = 16;
            } else {
                textviewHeight = 14;
            }
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(textviewHeight);
            textView.setPadding(0, 0, 0, 1);

            textView1 = new TextView(instance);
            textView1.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            textView1.setTextSize(textviewHeight);
            textView1.setPadding(0, 0, 1, 1);

            // Replaces the size set a few lines up: the translation uses 14sp or 12sp.
            if (px > 800) {
                textView1.setTextSize(14);
            } else {
                textView1.setTextSize(12);
            }
            // tf is also used for the translated option text and the scale labels further down.
            Typeface tf = Typeface.createFromAsset(getAssets(), getPrefferedfonts()); // font
            textView1.setTypeface(tf);
            textView1.setTextColor(Color.BLACK);
            Log.e("English", "" + q_id + "\t" + quistionType);

            // This check ignores case, but the switch below matches q_type exactly.
            if (
                    quistionType.equalsIgnoreCase("instruction")) {
                textView.setTextColor(Color.BLUE);

                // Instruction titles are sized by Helper.getScreen and override textviewHeight: 3
                // or 4 gives 18sp, 1 gives 16sp, anything else 14sp.
                if (Helper.getScreen(instance) == 3 || Helper.getScreen(instance) == 4) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                } else if (Helper.getScreen(instance) == 1) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                } else {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
                String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", question);
                String title = question.getQ_no() + ". " + Question_title;
                textView.setText(title);
            } else {
                // Only this branch trims qset_id before the placeholder substitution.
                String Question_title = MethodsStatic.getReplacedString(qset_id.trim(), q_id, instance, db, "QuestionView", question);
                String title = question.getQ_no() + ". " + Question_title;
                textView.setText(title);
            }

            textView.setVisibility(View.VISIBLE);
            // Defaults used when no language is set: an empty Question and the base option table.
            Question language = new Question();
            String tablename = "option_details";
            db = DBManager.getInstance(instance);
            // Two cases hide the translated title: no language row, or a first value of 0. A
            // non-numeric value throws NumberFormatException, which the outer catch stops at.
            if (db._getLanguagePref(qset_id).size() != 0) {
                if (!(Integer.valueOf(db._getLanguagePref(String.valueOf(qset_id)).get(0)) == 0)) {

                    db = DBManager.getInstance(instance);
                    String LanguageID = db._getLanguagePref(String.valueOf(qset_id)).get(0);
                    // Each language ID picks a question_details_* table for the title and sets
                    // tablename to the matching option_details_* table. The radio, checkbox and
                    // rating branches read that tablename. A null lookup leaves the translation
                    // empty, so its card is skipped. An ID not listed leaves tablename as
                    // option_details.
                    if (LanguageID.equalsIgnoreCase("1")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_hindi");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            SharedPreferences sharedPreferences = Helper.getSharedPref(instance);
                            int isRotation = sharedPreferences.getInt("rotation", 0);
                            // Only language ID 1 applies rotation. A non-zero "rotation"
                            // preference sends the title through setRotation and parses it as
                            // HTML. q_id 7173 also passes the stored state_id.
                            if (isRotation != 0) {
                                if (q_id == 7173) {
                                    int getState_id = sharedPreferences.getInt("state_id", 0);
                                    textView1.setText(Html.fromHtml(setRotation(isRotation, getState_id, language.getQ_title())));
                                } else {
                                    textView1.setText(Html.fromHtml(setRotation(isRotation, language.getQ_title())));
                                }
                            } else {
                                String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                                textView1.setText(Question_title);
                            }
                        }
                        db = DBManager.getInstance(instance);
                        tablename = "option_details_hindi";

                    } else if (LanguageID.equalsIgnoreCase("6")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_bengali");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);

                        }
                        tablename = "option_details_bengali";
                    } else if (LanguageID.equalsIgnoreCase("2")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_kanad");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_kanad";
                    } else if (LanguageID.equalsIgnoreCase("4")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_tamil");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_tamil";
                    } else if (LanguageID.equalsIgnoreCase("5")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_telgu");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_telgu";
                    } else if (LanguageID.equalsIgnoreCase("3")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_malyalam");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_malyalam";
                    } else if (LanguageID.equalsIgnoreCase("7")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_odia");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_odia";
                    } else if (LanguageID.equalsIgnoreCase("8")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_gujrati");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_gujrati";
                    } else if (LanguageID.equalsIgnoreCase("9")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_marathi");
                        if (language == null) {
                            textView1.setText("");
                        } else {

                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);
                        }
                        tablename = "option_details_marathi";
                    } else if (LanguageID.equalsIgnoreCase("10")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_assamess");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            String Question_title = MethodsStatic.getReplacedString(qset_id, q_id, instance, db, "QuestionView", language);
                            textView1.setText(Question_title);

                        }
                        tablename = "option_details_assamess";
                    }

                } else {
                    textView1.setVisibility(View.GONE);
                }

            } else {
                textView1.setVisibility(View.GONE);

            }

            layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(3, 3, 3, 3);
            // An empty option list leaves term holding the previous question's value.
            if (option.size() > 0) {
                term = option.get(0).getTerm();
            }
            CardView cardView_q = new CardView(instance);
            cardView_q.setLayoutParams(layoutParams);
            cardView_q.setCardBackgroundColor(Color.WHITE);
            cardView_q.addView(textView);
            questionLL.addView(cardView_q);
            // The translation card is added only when its text is non-blank. A hidden textView1
            // has empty text, so its card is never added.
            if (textView1 != null && !textView1.getText().toString().trim().equals("")) {
                CardView cardView_i = new CardView(instance);
                cardView_i.setLayoutParams(layoutParams);
                cardView_i.setCardBackgroundColor(Color.WHITE);
                cardView_i.addView(textView1);
                questionLL.addView(cardView_i);
            }
            DisplayMetrics metrics1 = instance.getResources().getDisplayMetrics();
            int pxx = metrics1.widthPixels;
            int pyy = metrics1.heightPixels;

            int size;

            // Text size for radio and checkbox labels: 18 when the width is over 800 px, else 14.
            if (pxx > 800) {
                size = 18;
            } else {
                size = 14;
            }

            switch (quistionType) {
                case "instruction": // instruction

                    break;

                case "text": // text
                    CustomEditText editText = new CustomEditText(instance);
                    editText.setHint("Type here");
                    editText.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    editText.setTextAppearance(instance, R.style.TextStyle_Dark);
                    // Numeric keyboard. The filter below passes a change only if every character
                    // is a digit, so a pasted chunk with any other character is dropped whole. An
                    // empty source is a deletion and passes.
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);

                    editText.setFilters(new InputFilter[]{
                            new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    if (source.equals("")) { // for backspace
                                        return source;
                                    }
                                    if (source.toString().matches("[0-9]+")) {
                                        return source;
                                    }
                                    return "";
                                }
                            }
                    });

                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                            // An emptied field counts as no answer, not as an empty string.
                            if (editable.length() < 1) {
                                result = null;
                            } else {
                                result = editable.toString();
                            }
                        }
                    });
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    quistion_view_container.addView(editText);

                    // A missing key makes getString throw JSONException. The outer catch takes it
                    // after the field has already been added, and nothing later in the method
                    // runs.
                    if (jsonresult.length() > 0 && jsonresult != null) {
                        String value = jsonresult.getString(option.get(0).getTerm());
                        if (value != null) {
                            editText.setText(value);
                        }
                    }
                    break;

                case "textarea": // textarea
                    CustomEditText areaEdit = new CustomEditText(instance);
                    areaEdit.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    areaEdit.setTextAppearance(instance, R.style.TextStyle_Dark);
                    // The filter passes letters, digits, spaces and commas. A chunk with any other
                    // character is dropped whole.
                    areaEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    areaEdit.setFilters(new InputFilter[]{
                            new InputFilter() {
                                @Override
                                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                                    if (source.equals("")) {
                                        return source;
                                    }
                                    if (source.toString().matches("[a-zA-Z0-9 ,]+")) {
                                        return source;
                                    }
                                    return "";
                                }
                            }
                    });

                    areaEdit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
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

                    quistion_view_container.addView(areaEdit);

                    if (jsonresult.length() > 0 && jsonresult != null) {
                        String value = jsonresult.getString(option.get(0).getTerm());
                        if (value != null) {
                            areaEdit.setText(value);
                        }
                    }
                    break;
                case "radio":

                    db = DBManager.getInstance(instance);
                    db.getRule1(Integer.parseInt(qset_id), q_id);
                    SharedPreferences sharedPreferences = Helper.getSharedPref(instance);
                    radioGroup = new RadioGroup(instance);
                    radioGroup.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                    // An image string longer than 3 characters adds a picture above the options.
                    // It is read from <q_id>_<q_no>.jpg in the private "imageD" directory, with a
                    // placeholder when the file is absent. A tap always opens CustomImageShow with
                    // that path.
                    if (question.getImage().length() > 3) {
                        squareImageView = new SquareImageView(instance);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(300, 300);
                        params1.setMargins(0, 30, 0, 10);
                        squareImageView.setLayoutParams(params1);
                        ContextWrapper cw = new ContextWrapper(instance);
                        File directory = cw.getDir("imageD", Context.MODE_PRIVATE);
                        Question q = db._getQuestion(q_id);
                        final File temppath = new File(directory.getPath() + "/" + q_id + "_" + q.getQ_no() + ".jpg");
                        if (temppath.exists()) {
                            Bitmap bMap = BitmapFactory.decodeFile(temppath.getAbsolutePath());
                            squareImageView.setImageBitmap(bMap);
                        } else {
                            Drawable myIcon = getResources().getDrawable(R.drawable.arrow_down2);
                            squareImageView.setImageDrawable(myIcon);
                        }
                        squareImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent imageIntent = new Intent(instance, CustomImageShow.class);
                                imageIntent.putExtra("path", temppath.getAbsolutePath());
                                startActivity(imageIntent);
                            }
                        });
                        quistion_view_container.addView(squareImageView);
                    }

                    // Each radio button's ID is its 1-based position (the third option gets ID 3),
                    // and its tag is the option value. The hide/show rules and the saved-answer
                    // restore below look buttons up by position.
                    for (int i = 0; i < option.size(); i++) {
                        db = DBManager.getInstance(instance);
                        Option opt = option.get(i);

                        RadioButton rdbtn = new RadioButton(instance);
                        rdbtn.setTextSize(size);
                        rdbtn.setTag(option.get(i).getValue());

                        DBManager db1 = DBManager.getInstance(instance);
                        SharedPreferences preferences = Helper.getSharedPref(instance);
                        if (!(db1._getLanguagePref(qset_id).size() == 0)) {
                            if (!(db1._getLanguagePref(qset_id).get(0).equalsIgnoreCase("0"))) {
                                // The translated option list is indexed with i, so it needs at
                                // least as many rows as option, in the same order. Otherwise
                                // get(i) throws and the outer catch ends the build.
                                if (db1._getOPtionMultiLingualTitle(q_id, tablename).size() == 0) {
                                    String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                                    rdbtn.setText(Option_title + "\t");
                                } else {
                                    // The label is the option text parsed as HTML, then the
                                    // translation appended in the tf typeface.
                                    SpannableStringBuilder str = new SpannableStringBuilder(MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", db1._getOPtionMultiLingualTitle(q_id, tablename).get(i).getOpt_text_value()));
                                    str.setSpan(new CustomTypefaceSpan("", tf), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                                    rdbtn.setText(Html.fromHtml(Option_title));
                                    rdbtn.append(str);
                                }

                            } else {
                                String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                                rdbtn.setText(Option_title + "\t");
                            }
                        } else {
                            String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                            rdbtn.setText(Option_title + "\t");
                        }
                        rdbtn.setId((i + 1));
                        radioGroup.addView(rdbtn);
                    }

                    // Only the first HideShowModel is used. Each entry is a comma-separated list
                    // of option values. A value equal to an option's value hides that option's
                    // button. For example, the entry "3, 5" with values 3 and 5 at positions 1 and
                    // 4 hides buttons 1 and 4. A non-numeric value throws NumberFormatException.
                    if (hideRadioButtonArrayList != null && hideRadioButtonArrayList.size() != 0) {
                        ArrayList<String> finalRadioNumbers = new ArrayList<>();
                        ArrayList<String> allRadioButtondatalist = hideRadioButtonArrayList.get(0).getResultArrayList();

                        for (int j = 1; j < radioGroup.getChildCount() + 1; j++) {
                            finalRadioNumbers.add(String.valueOf(j));
                        }

                        ArrayList<String> hideArrayList = new ArrayList<>();

                        for (int i = 0; i < allRadioButtondatalist.size(); i++) {
                            String arr[] = allRadioButtondatalist.get(i).split(",");
                            for (int j = 0; j < arr.length; j++) {
                                for (int k = 0; k < option.size(); k++) {
                                    Log.e(arr[j], String.valueOf(option.get(k).getValue()));
                                    if (Integer.parseInt(arr[j].trim()) == option.get(k).getValue()) {
                                        if (!hideArrayList.contains(String.valueOf(k + 1))) {
                                            hideArrayList.add(String.valueOf(k + 1));
                                        }
                                    }
                                }
                            }
                        }

                        ArrayList<String> finalRadioArray = new ArrayList<>();

                        // Keeps only positions that exist in the group, so getChildAt below gets
                        // an index in range.
                        for (int i = 0; i < hideArrayList.size(); i++) {
                            if (finalRadioNumbers.contains(hideArrayList.get(i))) {
                                finalRadioArray.add(hideArrayList.get(i));
                            }
                        }


                        for (int j = 0; j < finalRadioArray.size(); j++) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(Integer.valueOf(finalRadioArray.get(j)) - 1);
                            rdbtn.setVisibility(View.GONE);
                        }
                        // Clearing makes the rule apply once. The next build of this screen shows
                        // every option.
                        hideRadioButtonArrayList.clear();
                    } else if (showRadioButtonArrayList != null && showRadioButtonArrayList.size() != 0) {
                        ArrayList<String> finalRadioNumbers = new ArrayList<>();
                        ArrayList<String> allRadioButtondatalist = showRadioButtonArrayList.get(0).getResultArrayList();
                        for (int j = 1; j < radioGroup.getChildCount() + 1; j++) {
                            finalRadioNumbers.add(String.valueOf(j));
                        }

                        ArrayList<String> hideArrayList = new ArrayList<>();

                        for (int i = 0; i < allRadioButtondatalist.size(); i++) {
                            String arr[] = allRadioButtondatalist.get(i).split(",");
                            for (int j = 0; j < arr.length; j++) {
                                for (int k = 0; k < option.size(); k++) {
                                    Log.e(arr[j], String.valueOf(option.get(k).getValue()));
                                    if (Integer.parseInt(arr[j].trim()) == option.get(k).getValue()) {

                                        if (!hideArrayList.contains(String.valueOf(k + 1))) {
                                            hideArrayList.add(String.valueOf(k + 1));
                                        }
                                    }
                                }
                            }
                        }

                        finalRadioNumbers.removeAll(hideArrayList);


                        for (int j = 0; j < finalRadioNumbers.size(); j++) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(Integer.valueOf(finalRadioNumbers.get(j)) - 1);
                            rdbtn.setVisibility(View.GONE);
                        }
                        showRadioButtonArrayList.clear();
                    } else if (rule1result != null && !rule1result.equals("")) {

                        if (!back) {
                            for (int i = 0; i < Integer.valueOf(rule1result) - 1; i++) {
                                RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(i);
                                rdbtn.setVisibility(View.GONE);
                            }
                        } else {
                            ArrayList<String> finalRadioNumbers = new ArrayList<>();
                            ArrayList<String> allRadioButtondatalist = new ArrayList<>();
                            for (int j = 1; j < radioGroup.getChildCount() + 1; j++) {
                                finalRadioNumbers.add(String.valueOf(j));
                            }
                            for (int j = 1; j < finalRadioNumbers.size() + 1; j++) {
                                if (j < Integer.valueOf(rule1result)) {
                                    allRadioButtondatalist.add(String.valueOf(j));
                                }
                            }
                            for (int j = 0; j < allRadioButtondatalist.size(); j++) {
                                RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(j);
                                rdbtn.setVisibility(View.GONE);
                            }
                        }

                        rule1result = "";
                    } else if (textRangeRestrictionRule != null && textRangeRestrictionRule.size() != 0) {
                        int opv = textRangeRestrictionRule.get(0).getOpv();
                        for (int j = 0; j < radioGroup.getChildCount(); j++) {
                            if (j == opv - 1) {
                                RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(j);
                                rdbtn.setChecked(true);
                            }
                        }
                    }

                    // Preselect the option whose band contains the stored "aq1" value
                    if (q_id == 2982) {
                        String DocketIncome = sharedPreferences.getString("aq1", "1");
                        int RentalIncome = Integer.parseInt(DocketIncome);

                        // Bands on the stored "aq1" value select the button to check: below 20 →
                        // 1st, 20–25 → 2nd, 26–30 → 3rd, 31–35 → 4th, 36–40 → 5th, 41–45 → 6th,
                        // above 45 → 7th. A missing value defaults to "1", so the 1st button is
                        // checked. A non-number throws in parseInt, and the outer catch takes it.
                        if (RentalIncome < 20) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(0);
                            rdbtn.setChecked(true);
                            rdbtn.setBackgroundColor(Color.GREEN);
                        } else if (RentalIncome >= 20 && RentalIncome <= 25) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(1);
                            rdbtn.setBackgroundColor(Color.GREEN);
                            rdbtn.setChecked(true);
                        } else if (RentalIncome >= 26 && RentalIncome <= 30) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(2);
                            rdbtn.setBackgroundColor(Color.GREEN);
                            rdbtn.setChecked(true);
                        } else if (RentalIncome >= 31 && RentalIncome <= 35) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(3);
                            rdbtn.setBackgroundColor(Color.GREEN);
                            rdbtn.setChecked(true);
                        } else if (RentalIncome >= 36 && RentalIncome <= 40) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(4);
                            rdbtn.setChecked(true);
                            rdbtn.setBackgroundColor(Color.GREEN);
                        } else if (RentalIncome >= 41 && RentalIncome <= 45) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(5);
                            rdbtn.setChecked(true);
                        } else {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(6);
                            rdbtn.setChecked(true);
                            rdbtn.setBackgroundColor(Color.GREEN);
                        }

                    }

                    quistion_view_container.addView(radioGroup);

                    // A saved value is found with findViewById, so it must be a 1-based position,
                    // not an option value. It is skipped when a range rule is present, so the
                    // rule's preselection stands.
                    if (textRangeRestrictionRule.size() == 0) {
                        if (jsonresult != null && jsonresult.length() > 0 && jsonresult != null) {
                            String value = null;
                            try {
                                value = jsonresult.getString(option.get(0).getTerm());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (value != null) {
                                RadioButton radioButton = (RadioButton) quistion_view_container.findViewById(Integer
                                        .parseInt(value));
                                radioButton.setChecked(true);
                            }
                        }
                    }
                    break;

                case "checkbox":
                    // Checkbox IDs and tags are the option values, not positions. The listener
                    // keeps checkBoxValues equal to the set of checked IDs.
                    for (int i = 0; i < option.size(); i++) {
                        Option opt = option.get(i);
                        CustomCheckBox checkBox = new CustomCheckBox(instance);
                        checkBox.setTextSize(size);
                        checkBox.setTag(option.get(i).getValue());
                        db = DBManager.getInstance(instance);
                        // get(0) needs a language row. Without one it throws, and the outer catch
                        // ends the build before any checkbox after the first is added.
                        int LanguageVal = Integer.valueOf(db._getLanguagePref(qset_id).get(0));
                        if (!(LanguageVal == 0)) {

                            if (!(db._getOPtionMultiLingualTitle(q_id, tablename).isEmpty())) {
                                db = DBManager.getInstance(instance);
                                SpannableStringBuilder str = new SpannableStringBuilder(db._getOPtionMultiLingualTitle(q_id, tablename).get(i).getOpt_text_value());
                                str.setSpan(new CustomTypefaceSpan("", tf), 0, str.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db, "QuestionView", opt.getOpt_text_value().toString());

                                // Adding "\t" turns the parsed HTML into a plain String, so only
                                // the appended translation keeps its typeface span.
                                checkBox.setText(Html.fromHtml(Option_title) + "\t");
                                checkBox.append(str);
                            } else {
                                String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db, "QuestionView", opt.getOpt_text_value().toString());
                                checkBox.setText(Html.fromHtml(Option_title));
                            }
                        } else {
                            String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db, "QuestionView", opt.getOpt_text_value().toString());
                            checkBox.setText(Html.fromHtml(Option_title));
                        }

                        checkBox.setId(option.get(i).getValue());
                        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                if (b) {
                                    String m = String.valueOf(compoundButton.getId());
                                    checkBoxValues.add(m);
                                } else {
                                    String m = String.valueOf(compoundButton.getId());
                                    checkBoxValues.remove(m);
                                }
                            }
                        });
                        quistion_view_container.addView(checkBox);
                    }
                    // Single values and comma lists are gathered separately. Both become 1-based
                    // option positions in allstore, and each position is then looked up as a view
                    // ID.
                    if (hideRadioButtonArrayList != null && hideRadioButtonArrayList.size() != 0) {
                        ArrayList<String> allRadioButtondatalist = hideRadioButtonArrayList.get(0).getResultArrayList();
                        final ArrayList<String> allstore = new ArrayList<>();
                        final ArrayList<String> splitArray = new ArrayList<>();

                        for (int i = 0; i < allRadioButtondatalist.size(); i++) {
                            if (allRadioButtondatalist.get(i).contains(",")) {
                                splitArray.add(allRadioButtondatalist.get(i));
                            } else {
                                for (int j = 0; j < option.size(); j++) {
                                    if (Integer.parseInt(allRadioButtondatalist.get(i).trim()) == option.get(j).getValue()) {
                                        if (!allstore.contains(String.valueOf(j + 1))) {
                                            allstore.add(String.valueOf(j + 1));
                                        }
                                    }
                                }
                            }
                        }

                        for (int i = 0; i < splitArray.size(); i++) {
                            String arr[] = splitArray.get(i).split(",");
                            for (int j = 0; j < arr.length; j++) {
                                for (int k = 0; k < option.size(); k++) {
                                    if (Integer.parseInt(arr[j].trim()) == option.get(k).getValue()) {
                                        if (!allstore.contains(String.valueOf(k + 1))) {
                                            allstore.add(String.valueOf(k + 1));
                                        }
                                    }
                                }
                            }
                        }
                        for (int j = 0; j < allstore.size(); j++) {
                            CheckBox checkBox = (CheckBox) quistion_view_container.findViewById(Integer.valueOf(allstore.get(j)));
                            checkBox.setVisibility(View.GONE);
                        }
                        hideRadioButtonArrayList.clear();
                        // storeResults is cleared along with the rule.
                        storeResults.clear();
                    } else if (showRadioButtonArrayList != null && showRadioButtonArrayList.size() != 0) {
                        ArrayList<String> optionArray = new ArrayList<>();
                        ArrayList<String> rule1arraylist = showRadioButtonArrayList.get(0).getResultArrayList();
                        for (int i = 0; i < rule1arraylist.size(); i++) {
                            if (rule1arraylist.get(i).length() >= 1) {
                                optionArray.add(rule1arraylist.get(i));
                            }
                        }

                        ArrayList<String> rule2Array = new ArrayList<>();
                        for (int i = 0; i < optionArray.size(); i++) {
                            String arr[] = optionArray.get(i).split(",");
                            for (int j = 0; j < arr.length; j++) {
                                if (!rule2Array.contains(arr[j])) {
                                    rule2Array.add(arr[j]);
                                }
                            }
                        }

                        ArrayList<String> allOptionArray = new ArrayList<>();
                        for (int i = 0; i < option.size(); i++) {
                            allOptionArray.add(String.valueOf(option.get(i).getValue()));
                        }
                        allOptionArray.removeAll(rule2Array);

                        for (int j = 0; j < allOptionArray.size(); j++) {
                            CheckBox checkBox = (CheckBox) quistion_view_container.findViewById(Integer.valueOf(allOptionArray.get(j)));
                            checkBox.setVisibility(View.GONE);
                        }
                        showRadioButtonArrayList.clear();
                        storeResults.clear();

                    }

                    // Each saved entry names one checked option value, which is also that
                    // checkbox's ID. Checking it fires the listener, so checkBoxValues is rebuilt
                    // from the saved answers. The list is cleared so the restore runs once.
                    if (nextprevstatus) {
                        if (jsonArrayNextlist.size() > 0 && jsonArrayNextlist != null) {
                            String checkArray[] = new String[jsonArrayNextlist.size()];
                            for (int i = 0; i < jsonArrayNextlist.size(); i++) {
                                JSONObject jObject = new JSONObject(jsonArrayNextlist.get(i));
                                String aJsonString = jObject.getString(option.get(0).getTerm());
                                checkArray[i] = aJsonString;
                            }

                            for (int i = 0; i < checkArray.length; i++) {
                                if (checkArray[i] != null) {
                                    Log.e("Check Box og", checkArray[i]);
                                    CustomCheckBox checkBox = (CustomCheckBox) quistion_view_container.findViewById(Integer
                                            .parseInt(checkArray[i].trim()));
                                    checkBox.setChecked(true);
                                }
                            }
                            jsonArrayNextlist.clear();
                        }
                    } else {
                        if (jsonArraylist.size() > 0 && jsonArraylist != null) {
                            String checkArray[] = new String[jsonArraylist.size()];
                            for (int i = 0; i < jsonArraylist.size(); i++) {
                                JSONObject jObject = new JSONObject(jsonArraylist.get(i));
                                String aJsonString = jObject.getString(option.get(0).getTerm());
                                checkArray[i] = aJsonString;
                            }

                            for (int i = 0; i < checkArray.length; i++) {
                                if (checkArray[i] != null) {
                                    Log.e("Check Box og", checkArray[i]);
                                    CustomCheckBox checkBox = (CustomCheckBox) quistion_view_container.findViewById(Integer
                                            .parseInt(checkArray[i].trim()));
                                    checkBox.setChecked(true);
                                }
                            }
                            jsonArraylist.clear();
                        }
                    }
                    break;
                case "rating":

                    TextView textt = new TextView(instance);
                    textt.setVisibility(View.INVISIBLE);

                    SeekBar ratingBar;
                    // Orientation 1 is portrait, which uses the explicit seekBarStyle attribute.
                    // textt is INVISIBLE but still takes up layout space. Only the length of its
                    // text matters, and landscape uses a longer one.
                    if (instance.getResources().getConfiguration().orientation == 1) {
                        ratingBar = new SeekBar(instance, null, android.R.attr.seekBarStyle);
                        textt.setText("afakdddddddvvvvvccckkkkkfsfsd");
                    } else {
                        ratingBar = new SeekBar(instance);
                        textt.setText("afakdddddddvvvvvccckkkkkfsfsdsddssdd");
                    }

                    db = DBManager.getInstance(instance);
                    Option opt = db._getOPtion(q_id).get(0);
                    // SeekBar starts at 0, so the end value sets the range. Start 0 and end 10
                    // give max 11. Start 1 and end 5 give max 5.
                    int maxVal = Integer.parseInt(opt.getScale_end_value()) + 1;

                    if (Integer.parseInt(opt.getScale_start_value().trim()) == 0) {
                        ratingBar.setMax(maxVal);
                    } else {
                        ratingBar.setMax(maxVal - 1);
                    }

                    ratingBar.setFocusable(false);
                    ratingBar.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    Drawable d = getResources().getDrawable(R.drawable.ic_seek_bar_thumb);
                    ratingBar.setThumb(d);

                    LinearLayout vertical = new LinearLayout(this);
                    vertical.setOrientation(LinearLayout.VERTICAL);
                    LinearLayout.LayoutParams layoutParams_ll = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT);
                    vertical.setLayoutParams(layoutParams_ll);

                    LinearLayout.LayoutParams layoutParams_ll2 = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT);
                    layoutParams_ll2.gravity = Gravity.CENTER_HORIZONTAL;
                    LinearLayout vertical1 = new LinearLayout(instance);
                    vertical1.setOrientation(LinearLayout.HORIZONTAL);
                    vertical1.setLayoutParams(layoutParams_ll2);

                    final TextView sTextView = new TextView(instance);
                    Drawable mImage = getResources().getDrawable(R.drawable.arrow_down);
                    sTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mImage);

                    final TextView eTextView = new TextView(instance);

                    eTextView.setTextSize(9);
                    sTextView.setTextSize(9);
                    eTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    sTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    sTextView.setPadding(0, 0, 0, 10);
                    String scale_start = opt.getScale_start_value();

                    db = DBManager.getInstance(instance);
                    if (!(db._getLanguagePref(qset_id).size() == 0)) {
                        if (!(db._getLanguagePref(qset_id).get(0).equalsIgnoreCase("0"))) {
                            db = DBManager.getInstance(instance);
                            if (db._getOPtionMultiLingualTitle(q_id, tablename).size() == 0) {
                                sTextView.setText(opt.getScale_start_level());
                                eTextView.setText(opt.getScale_end_level());
                            } else {
                                db = DBManager.getInstance(instance);

                                SpannableStringBuilder strt = new SpannableStringBuilder(db._getOPtionMultiLingualTitle(q_id, tablename).get(0).getScale_start_level());
                                strt.setSpan(new CustomTypefaceSpan("", tf), 0, strt.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                SpannableStringBuilder end = new SpannableStringBuilder(db._getOPtionMultiLingualTitle(q_id, tablename).get(0).getScale_end_level());
                                end.setSpan(new CustomTypefaceSpan("", tf), 0, end.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                // Language ID 7 shows the translated labels alone. Other languages
                                // wrap them after fixed English words, and the string
                                // concatenation drops the tf span.
                                if (db._getLanguagePref(qset_id).get(0).equalsIgnoreCase("7")) //For odia
                                {
                                    sTextView.setText(strt);
                                    eTextView.setText(end);

                                } else {

                                    sTextView.setText("Disliked" + " " + "[" + strt + "]");
                                    eTextView.setText("liked" + " " + "[" + end + "]");
                                }
                            }

                        } else {
                            sTextView.setText(opt.getScale_start_level());
                            eTextView.setText(opt.getScale_end_level());
                        }
                    } else {
                        sTextView.setText(opt.getScale_start_level());
                        eTextView.setText(opt.getScale_end_level());
                    }
                    Drawable mImage1 = getResources().getDrawable(R.drawable.arrow_down);
                    eTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, mImage1);

                    eTextView.setLayoutParams(layoutParams_ll2);
                    eTextView.setGravity(Gravity.RIGHT);

                    vertical1.addView(sTextView);
                    vertical1.addView(textt);
                    vertical1.addView(eTextView);

                    final RadioButton radio_nA = new RadioButton(instance);
                    radio_nA.setText("NA");
                    // NA is shown only when the scale ends above 10.
                    if (Integer.parseInt(opt.getScale_end_value()) > 10) {
                        radio_nA.setVisibility(View.VISIBLE);
                    } else {
                        radio_nA.setVisibility(View.GONE);
                    }
                    radio_nA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Moving the seek bar afterwards unchecks NA and overwrites this
                            // value.
                            rating = 11;
                        }
                    });
                    // Resets the static value so the previous question's rating does not carry
                    // over.
                    rating = 0;
                    final SeekBar finalRatingBar = ratingBar;
                    ratingBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {

                            rating = Math.round(finalRatingBar.getProgress());
                            Log.e("value of rating", String.valueOf(rating));
                            radio_nA.setChecked(false);
                        }

                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }

                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {

                            rating = Math.round(finalRatingBar.getProgress());
                            Log.e("value of rating", String.valueOf(rating));
                            // ShowRating runs only when the thumb is released, not on every
                            // change.
                            ShowRating(finalRatingBar, String.valueOf(rating));
                        }
                    });

                    LinearLayout horizontal = new LinearLayout(instance);
                    horizontal.setOrientation(LinearLayout.HORIZONTAL);
                    horizontal.setLayoutParams(layoutParams_ll2);

                    // The listener is attached above, so setProgress fires it and rating takes the
                    // restored value. The whole object is lowercased and read under
                    // "<q_no>_<qset_id>": q_no "Q5" with qset_id "12" reads "q5_12".
                    if (jsonArraylist.size() > 0 && jsonArraylist != null) {
                        JSONObject jObject = new JSONObject(jsonArraylist.get(0));
                        String jsonrealString = new JSONObject(jObject.toString().toLowerCase()).getString(question.getQ_no().toLowerCase() + "_" + qset_id);
                        ratingBar.setProgress(Integer.parseInt(jsonrealString));
                        jsonArraylist.clear();
                    }

                    // The array is indexed directly by scale value, so slots below scale_start
                    // stay null. Start 1 and end 5 label 1 through 5.
                    TextView[] tv = new TextView[maxVal];
                    for (int k = Integer.parseInt(scale_start); k < maxVal; k++) {
                        tv[k] = new TextView(instance);
                        tv[k].setGravity(Gravity.CENTER);
                        if (Integer.parseInt(scale_start) == 0) {
                            tv[k].setText(String.valueOf(k));
                        } else {
                            tv[k].setText(String.valueOf(k));
                        }
                        tv[k].setLayoutParams(new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
                        tv[k].setTypeface(null, Typeface.BOLD);
                        horizontal.addView(tv[k]);
                    }
                    vertical.addView(vertical1);
                    vertical.addView(ratingBar);
                    vertical.addView(horizontal);
                    vertical.addView(radio_nA);
                    quistion_view_container.addView(vertical);
                    break;

                case "imaged":

                    // Same file naming and placeholder as the radio picture, but without its
                    // margins.
                    squareImageView = new SquareImageView(instance);
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(300,
                            300);
                    squareImageView.setLayoutParams(params1);
                    ContextWrapper cw = new ContextWrapper(instance);
                    File directory = cw.getDir("imageD", Context.MODE_PRIVATE);
                    db = DBManager.getInstance(instance);
                    Question q = db._getQuestion(q_id);
                    final File temppath = new File(directory.getPath() + "/" + q_id + "_" + q.getQ_no() + ".jpg");
                    if (temppath.exists()) {
                        Bitmap bMap = BitmapFactory.decodeFile(temppath.getAbsolutePath());
                        squareImageView.setImageBitmap(bMap);
                    } else {
                        Drawable myIcon = getResources().getDrawable(R.drawable.arrow_down2);
                        squareImageView.setImageDrawable(myIcon);
                    }
                    squareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent imageIntent = new Intent(instance, CustomImageShow.class);
                            imageIntent.putExtra("path", temppath.getAbsolutePath());
                            startActivity(imageIntent);
                        }
                    });
                    quistion_view_container.addView(squareImageView);

                    break;
                case "audiop":

                    // A VideoView plays the <q_id>_<q_no>.mp3 file from the private "audiop"
                    // directory. The controller and URI are set only when the file exists.
                    VideoView vdoPlayer = new VideoView(instance);

                    db = DBManager.getInstance(instance);
                    layoutParams = new LinearLayout.LayoutParams(300,
                            300);
                    vdoPlayer.setLayoutParams(layoutParams);

                    MediaController mediaController = new MediaController(this);
                    mediaController.setAnchorView(vdoPlayer);

                    ContextWrapper cw1 = new ContextWrapper(instance);
                    File directory1 = cw1.getDir("audiop", Context.MODE_PRIVATE);
                    q = db._getQuestion(q_id);

                    final File file = new File(directory1.getPath() + "/" + q_id + "_" + q.getQ_no() + ".mp3");
                    Uri audiouri = Uri.parse(file.getPath());
                    if (file.exists()) {

                        try {
                            vdoPlayer.setMediaController(mediaController);
                            vdoPlayer.setVideoURI(audiouri);

                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }

                    }

                    vdoPlayer.requestFocus();
                    vdoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            vdoPlayer.setZOrderOnTop(true);
                            vdoPlayer.seekTo(position);
                            // Playback is paused only when resuming from a stored offset. At
                            // offset 0 it waits for the controller.
                            if (position != 0) {
                                vdoPlayer.pause();
                            }
                        }
                    });

                    // Only the button is added to the screen. Playback runs in CustomVideo, which
                    // gets the path of <q_id>_<q_no>.mp4 in the private "video" directory.
                    quistion_view_container.addView(vdoPlayer);
                    break;
                case "videod":
                    final VideoView videoPlayer = new VideoView(instance);
                    videoPlayer.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 620));

                    final Button button = new Button(instance);
                    button.setText("Play Video");


                    MediaController mediaController1 = new MediaController(this);
                    mediaController1.setAnchorView(videoPlayer);

                    final ContextWrapper cwr = new ContextWrapper(instance);
                    db = DBManager.getInstance(instance);
                    File path = cwr.getDir("video", Context.MODE_PRIVATE);
                    Question question1 = db._getQuestion(q_id);
                    final File videoFile = new File(path.getPath() + "/" + q_id + "_" + question1.getQ_no() + ".mp4");
                    Uri a = Uri.parse(videoFile.getPath());
                    if (videoFile.exists()) {

                        try {
                            videoPlayer.setMediaController(mediaController1);

                        } catch (Exception e) {
                            Log.e("Error", e.getMessage());
                            e.printStackTrace();
                        }
                    }

                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent videoIntent = new Intent(instance, CustomVideo.class);
                            videoIntent.putExtra("path", videoFile.getPath());
                            startActivity(videoIntent);
                        }
                    });

                    videoPlayer.requestFocus();
                    videoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            videoPlayer.seekTo(position);
                            if (position == 0) {
                                videoPlayer.start();
                            } else {
                                videoPlayer.pause();
                            }
                        }
                    });

                    quistion_view_container.addView(button);

                    break;

                case "image":
                    // Camera permission is requested with request code 0. Whether the photo is
                    // taken is then decided in the click handler below.
                    MethodsStatic.verifyStoragePermissions(this);
                    squareImageView = new SquareImageView(instance);
                    squareImageView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    squareImageView.setImageResource(R.mipmap.ic_camera);
                    squareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    squareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ActivityCompat.checkSelfPermission(QuestionView.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Camera Permissions is not granted
                                String[] PERMISSIONS = {android.Manifest.permission.CAMERA};
                                if (ActivityCompat.shouldShowRequestPermissionRationale(QuestionView.this, Manifest.permission.CAMERA)) {

                                    ActivityCompat.requestPermissions(QuestionView.this, PERMISSIONS, 0);
                                } else {
                                    captureImage(squareImageView);
                                }
                            } else {
                                // we already have permission
                                captureImage(squareImageView);
                            }
                        }
                    });
                    quistion_view_container.addView(squareImageView);

                    // A stored path for this qset and question brings the earlier photo back.
                    // getOutputMediaFileUri(1) gives the URI that previewCapturedImage reads.
                    if (jsonresult != null && jsonresult.length() > 0 && jsonresult != null) {
                        db = DBManager.getInstance(instance);
                        if (db._getPath(Integer.parseInt(qset_id), q_id).size() > 0) {
                            fileUri = getOutputMediaFileUri(1);
                            Log.i("value", fileUri.toString());
                            previewCapturedImage();
                        }
                    }
                    break;

                case "dropdown":
                    final Spinner spinner = new Spinner(instance);
                    spinner.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

                    // The choices come from the drop_down_option resource, not from the option
                    // list. result is the 0-based index of the chosen item. Spinner reports its
                    // initial selection, so result becomes "0" without any user choice.
                    ArrayAdapter a1 = ArrayAdapter.createFromResource(this, R.array.drop_down_option, R.layout.spinner_layout);
                    a1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(a1);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                            result = String.valueOf(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            result = null;
                        }
                    });

                    quistion_view_container.addView(spinner);

                    // The saved value is a spinner index and goes back through setSelection.
                    if (jsonresult.length() > 0 && jsonresult != null) {
                        String value = jsonresult.getString(option.get(0).getTerm());
                        if (value != null) {
                            spinner.setSelection(Integer.parseInt(value));
                        }
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
