package com.ralsatec;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import java.util.ArrayList;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionView extends AppCompatActivity {
    private QuestionView instance;
    private DBManager db;
    private LinearLayout questionLL, quistion_view_container;
    LinearLayout.LayoutParams Lparam;
    ArrayList<String> jsonArraylist;
    ArrayList<ArrayList<String>> jsonArrayGridList;
    JSONObject jsonresult;
    /**
     * Builds one row per question, each with a title column and a checkbox per option, plus a
     * single caption header. It then re-checks the boxes from jsonArrayGridList.
     */
    private void CreateCheckBox(ArrayList<GridViewModel> gridViewModelList, int gridRows, ArrayList<Option> listOfOptions, ArrayList<Option> gridData) throws JSONException {
        ArrayList<Question> listOfQuestions = new ArrayList<>();
        Lparam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int gridCols = listOfOptions.size();
        // gridRows must not exceed gridViewModelList's size, because rows are read by index.
        String term[] = new String[gridRows];
        String options[] = new String[gridCols];
        for (int i = 0; i < gridRows; i++) {
            db=DBManager.getInstance(instance);
            listOfQuestions.add(db._getQuestion(gridViewModelList.get(i).getQid()));
            Log.e("Start values", ""+ db._getQuestion(gridViewModelList.get(i).getQid()).getQ_id());

            db=DBManager.getInstance(instance);
            // The term of the first option of each row's question is the key used when restoring
            // saved answers. Every question needs at least one option.
            term[i] = db._getOPtion(gridViewModelList.get(i).getQid()).get(0).getTerm();
        }
        for (int i = 0; i < gridCols; i++) {
            db=DBManager.getInstance(instance);
            options[i] = listOfOptions.get(i).getOpt_text_value();
        }
        Lparam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1.0f);
        for (int i = 0; i < gridRows; i++) {
            LinearLayout rowOfGrid = new LinearLayout(instance);
            rowOfGrid.setLayoutParams(Lparam);
            rowOfGrid.setOrientation(LinearLayout.HORIZONTAL);
            // With a weight sum of 1, the title column (0.4) and the options column (0.6) split
            // the row 40/60.
            rowOfGrid.setWeightSum(1);
            LinearLayout ll = new LinearLayout(instance);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));
            ll.setGravity(Gravity.CENTER);
            ll.setBackground(getResources().getDrawable(R.drawable.grid_border));
            ll.setPadding(10, 10, 10, 10);

            TextView questionTitle = new TextView(instance);
            questionTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            questionTitle.setGravity(Gravity.CENTER);
            questionTitle.setMaxEms(10);
            questionTitle.setMinEms(10);
            questionTitle.setTextSize(12);
            questionTitle.setTypeface(null, Typeface.BOLD);
            questionTitle.setText(listOfQuestions.get(i).getQ_title());
            ll.addView(questionTitle);

            TextView questionTitleLang = new TextView(instance);
            questionTitleLang.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            questionTitleLang.setGravity(Gravity.CENTER);
            questionTitleLang.setMaxEms(10);
            questionTitle.setMinEms(6);
            questionTitle.setTextSize(7);
            questionTitleLang.setTypeface(null, Typeface.BOLD);
            SetLanguage(questionTitleLang, questionTitle, listOfQuestions.get(i).getQ_id());
            ll.addView(questionTitleLang);

            rowOfGrid.addView(ll);
            // The header goes into this.questionLL, not quistion_view_container, so container
            // child i is always grid row i; the restore step below depends on that.
            if (i == 0) {
                // Header row with the option captions, added once above the grid
                LinearLayout questionLL = new LinearLayout(instance);
                questionLL.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout llQid = new LinearLayout(instance);
                llQid.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));
                questionLL.addView(llQid);

                LinearLayout llOpt = new LinearLayout(instance);
                llOpt.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
                llOpt.setOrientation(LinearLayout.HORIZONTAL);

                for (int j = 0; j < gridCols; j++) {
                    TextView txtOptions = new TextView(instance);
                    if (gridData != null && gridData.size() > 0) {
                        // The caption shows the option text, then the 1-based column number, e.g.
                        // "Yes\n1". gridData must hold at least gridCols entries, because it is
                        // indexed by listOfOptions' size.
                        txtOptions.setText(gridData.get(j).getOpt_text_value() + "\n" + String.valueOf(j + 1));
                    } else {
                        txtOptions.setText(options[j] + "\n" + String.valueOf(j + 1));
                    }
                    txtOptions.setGravity(Gravity.CENTER);
                    txtOptions.setMaxWidth(125);
                    txtOptions.setTextColor(Color.BLACK);
                    txtOptions.setPadding(10, 10, 10, 10);
                    txtOptions.setTypeface(null, Typeface.BOLD);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                    txtOptions.setLayoutParams(param);
                    llOpt.addView(txtOptions);
                }
                questionLL.addView(llOpt);
                // The local questionLL shadows the field, so this. is needed to reach the header
                // container.
                this.questionLL.addView(questionLL);
            }
            LinearLayout linearLayoutOptions = new LinearLayout(instance);
            linearLayoutOptions.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
            // The weight sum equals the column count and each checkbox has weight 1, so every
            // column gets the same width.
            linearLayoutOptions.setWeightSum(gridCols);
            linearLayoutOptions.setBackground(getResources().getDrawable(R.drawable.grid_border));
            linearLayoutOptions.setOrientation(LinearLayout.HORIZONTAL);
            for (int k = 0; k < gridCols; k++) {
                CheckBox checkBox = new CheckBox(instance);
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                // The transparent drawable hides the standard button; the indicator is drawn below
                // the text as a bottom compound drawable instead.
                checkBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setPadding(10, 10, 10, 10);
                checkBox.setTypeface(null, Typeface.NORMAL);
                // Both id and tag carry the option value, so values must be distinct within a row.
                checkBox.setId(listOfOptions.get(k).getValue());
                checkBox.setTag(listOfOptions.get(k).getValue());
                checkBox.setMaxWidth(125);
                checkBox.setMaxLines(3);
                checkBox.setMaxEms(6);

                // Draw the theme's multiple-choice indicator below the (hidden) button
                int[] attrs = new int[]{android.R.attr.listChoiceIndicatorMultiple}  ;
                TypedArray ta = instance.obtainStyledAttributes(attrs);
                Drawable d = ta.getDrawable(0);
                // The TypedArray must be recycled once its drawable has been read.
                ta.recycle();
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, d);
                linearLayoutOptions.addView(checkBox);
            }

            rowOfGrid.addView(linearLayoutOptions);
            quistion_view_container.addView(rowOfGrid);
        }
        // Restore previously saved selections
        if(jsonArrayGridList!=null)
        {
            int index=-1;
            for(int i=0;i<jsonArrayGridList.size();i++)
            {
                if(jsonArrayGridList.get(i).size()==0)
                {
                    index=i;
                }
            }
            // Only the last empty saved list is removed, so later entries shift down one place.
            // Saved list i must line up with grid row i and term[i] after the removal.
            if(index!=-1)  {jsonArrayGridList.remove(index);}
            for(int i=0;i<jsonArrayGridList.size();i++)
            {

                try {
                    jsonArraylist=jsonArrayGridList.get(i);
                    if(jsonArraylist.size()>0 && jsonArraylist!=null) {
                        String[] checkList = new String[jsonArraylist.size()];
                        for(int k=0;k<jsonArraylist.size();k++)
                        {
                            // Each saved entry is a JSON object keyed by the row's term. Its value
                            // is the 1-based column number, so "3" checks the third checkbox
                            // (child index 2).
                            checkList[k]=new JSONObject(jsonArraylist.get(k)).getString(term[i]);
                        }
                        ArrayList<String> finalList = new ArrayList<String>();
                        for(int j=0;j<checkList.length;j++)
                        {
                            if (!finalList.contains(checkList[j]))
                                finalList.add(checkList[j]);
                        }
                        String finalCheckList[] = new String[finalList.size()];
                        for(int f=0;f<finalList.size();f++)
                        { finalCheckList[f]=finalList.get(f);}
                        for(int l=0;l<finalCheckList.length;l++)
                        {
                            if(finalCheckList[l]!=null)
                            {
                                Log.e("Check Box of", finalCheckList[l]);
                                ((CheckBox) ((LinearLayout) ((LinearLayout) quistion_view_container.getChildAt(i)).getChildAt(1)).getChildAt(Integer.parseInt(finalCheckList[l].trim())-1)).setChecked(true);

                            }

                        }
                        // jsonArraylist is the same list object held in jsonArrayGridList, so
                        // clearing it empties the stored selections as well.
                        jsonArraylist.clear();
                    }else { Log.i("No data to be synced", "Saygdj"); }
                } catch (JSONException e) {
                    // A parse failure or a missing key skips only the current row; the remaining
                    // rows are still restored.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Radio version of the grid: one RadioGroup per question row, so each row allows a single
     * answer. Saved answers are restored from jsonArrayGridList afterwards.
     */
    private void CreateRadioGrid(ArrayList<GridViewModel> gridViewModelList,int gridRows,ArrayList<Option> listOfOptions, ArrayList<Option> griddata)
    {
        // This holds the screen width in pixels. Wider than 800 px uses 10 sp text, otherwise 8
        // sp.
        final float sScale = instance.getResources().getDisplayMetrics().widthPixels;
        int devWidth=10;
        if(sScale>800){ devWidth=10;}else{ devWidth=8;}
        ArrayList<Question> listOfQuestions = new ArrayList<>();
        Lparam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        int gridCols = listOfOptions.size();
        String options[] = new String[gridCols];
        String term[] = new String[gridRows];
        for (int i = 0; i < gridRows; i++) {
            db=DBManager.getInstance(instance);
            listOfQuestions.add(db._getQuestion(gridViewModelList.get(i).getQid()));

            db=DBManager.getInstance(instance);
            // The first option's term is the JSON key for this row's saved answer. It requires at
            // least one option per question.
            term[i] = db._getOPtion(gridViewModelList.get(i).getQid()).get(0).getTerm();
        }
        for (int i = 0; i < gridCols; i++) {
            options[i] = listOfOptions.get(i).getOpt_text_value();
        }
        for (int i = 0; i < gridRows; i++) {
            LinearLayout rowOfGrid = new LinearLayout(instance);
            rowOfGrid.setLayoutParams(Lparam);
            rowOfGrid.setOrientation(LinearLayout.HORIZONTAL);
            rowOfGrid.setWeightSum(1);
            LinearLayout ll = new LinearLayout(instance);
            ll.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f);
            ll.setLayoutParams(param4);
            ll.setGravity(Gravity.CENTER);
            ll.setBackground(getResources().getDrawable(R.drawable.grid_border));
            ll.setPadding(10, 10, 10, 10);

            TextView questionTitle = new TextView(instance);
            questionTitle.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            questionTitle.setGravity(Gravity.CENTER);
            questionTitle.setMaxEms(10);
            questionTitle.setMinEms(6);
            questionTitle.setTextColor(Color.BLACK);
            questionTitle.setTextSize(devWidth);
            questionTitle.setTypeface(null, Typeface.NORMAL);
            questionTitle.setText(listOfQuestions.get(i).getQ_title());
            ll.addView(questionTitle);

            TextView questionTitleLang = new TextView(instance);
            questionTitleLang.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            questionTitleLang.setGravity(Gravity.CENTER);
            questionTitleLang.setMaxEms(10);
            questionTitleLang.setMinEms(6);
            questionTitleLang.setTextSize(devWidth);
            questionTitleLang.setTypeface(null, Typeface.BOLD);
            SetLanguage(questionTitleLang, questionTitle, listOfQuestions.get(i).getQ_id());
            ll.addView(questionTitleLang);

            rowOfGrid.addView(ll);
            LinearLayout headerRow = new LinearLayout(instance);
            LinearLayout llOpt = new LinearLayout(instance);
            LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
            if (i == 0) {
                // Header row with the option captions, added once above the grid
                headerRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout llQid = new LinearLayout(instance);
                // Reusing the title column's params keeps the header spacer at the same 0.4
                // weight, so captions sit above the radio columns.
                llQid.setLayoutParams(param4);
                headerRow.setBackground(getResources().getDrawable(R.drawable.grid_border));
                headerRow.addView(llQid);
                llOpt.setOrientation(LinearLayout.HORIZONTAL);
                llOpt.setLayoutParams(lparam2);

                for (int j = 0; j < gridCols; j++) {
                    TextView txtOptions = new TextView(instance);
                    txtOptions.setGravity(Gravity.CENTER);
                    txtOptions.setPadding(10,10,10,10);
                    txtOptions.setMaxWidth(125);
                    txtOptions.setTextSize(devWidth);
                    txtOptions.setTextColor(Color.BLACK);
                    txtOptions.setTypeface(null,Typeface.NORMAL);
                    txtOptions.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));


                    // Same caption rule as the checkbox grid. griddata must have at least gridCols
                    // entries when it is not empty.
                    if (griddata != null && griddata.size() != 0) {
                        txtOptions.setText(griddata.get(j).getOpt_text_value() + "\n" + String.valueOf(j + 1));
                    } else {
                        txtOptions.setText(options[j] + "\n" + String.valueOf(j + 1));
                    }
                    llOpt.addView(txtOptions);

                }
                headerRow.addView(llOpt);
                questionLL.addView(headerRow);
            }
            
            RadioGroup linearLayoutOptions = new RadioGroup(instance);
            linearLayoutOptions.setLayoutParams(new RadioGroup.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f));
            // Weight sum gridCols with weight 1 per button gives equal-width columns that line up
            // under the header captions.
            linearLayoutOptions.setWeightSum(gridCols);
            linearLayoutOptions.setBackground(getResources().getDrawable(R.drawable.grid_border));
            linearLayoutOptions.setOrientation(LinearLayout.HORIZONTAL);
            for (int k = 0; k < gridCols; k++) {
                RadioButton radioButton = new RadioButton(instance);
                LinearLayout.LayoutParams rdBtnPadding = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
                radioButton.setLayoutParams(rdBtnPadding);
                radioButton.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                radioButton.setGravity(Gravity.CENTER);
                radioButton.setPadding(10, 10, 10, 10);
                radioButton.setTypeface(null, Typeface.NORMAL);
                radioButton.setMinWidth(148);
                radioButton.setMaxWidth(150);
                radioButton.setTag(listOfOptions.get(k).getValue());
                // Ids 1..gridCols are unique within each RadioGroup; the option value is carried
                // in the tag instead.
                radioButton.setId(k+1);
                radioButton.setTextSize(devWidth);
                radioButton.setChecked(false);
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(android.R.drawable.btn_radio));
                linearLayoutOptions.addView(radioButton);
            }

            rowOfGrid.addView(linearLayoutOptions);
            quistion_view_container.addView(rowOfGrid);
        }



        // Restore previously saved selections
        if(jsonArrayGridList!=null)
        {
            int index=0;
            for(int i=0;i<jsonArrayGridList.size();i++)
            {
              if(jsonArrayGridList.get(i).size()==0)
                {
                    index=i+1;
                }
            }
            // index is stored as i + 1 so that 0 means no empty list was found. As above, only the
            // last empty list is removed.
            if(index>0){  jsonArrayGridList.remove(index-1); }

            for(int i=0;i<jsonArrayGridList.size();i++)
            {
                try {
                    jsonArraylist=jsonArrayGridList.get(i);
                // A radio row can have only one answer, so only the first saved entry is read.
                // Each remaining list must hold at least one entry, or get(0) throws
                // IndexOutOfBoundsException.
                jsonresult = new JSONObject(jsonArraylist.get(0));
                if(jsonresult!=null && jsonresult.length()>0 && jsonresult!=null) {
                    // getString throws JSONException if the row's term is missing. The catch below
                    // then skips only this row.
                    String opCode = jsonresult.getString(term[i]);
                    if(opCode!=null) {
                        // Child 1 of row i is its RadioGroup. opCode is the 1-based column,
                        // matching the number shown in the header caption.
                        RadioGroup linearLayoutOptions = (RadioGroup)((LinearLayout) quistion_view_container.getChildAt(i)).getChildAt(1);
                        View rb = linearLayoutOptions.getChildAt(Integer.parseInt(opCode));
                        ((RadioButton)linearLayoutOptions.getChildAt(Integer.parseInt(opCode)-1)).setChecked(true);
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }
    
}
