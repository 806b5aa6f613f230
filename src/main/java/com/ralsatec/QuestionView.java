package com.ralsatec;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.Log;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.HideShowModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.util.CustomEditText;
import com.ralsatec.util.CustomTextView;
import com.ralsatec.util.Helper;
import com.ralsatec.util.SquareImageView;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionView extends AppCompatActivity{

    @TargetApi(21)
    class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            if (isRecording) {
                isRecording = false;
                mMediaRecorder.stop();
                // reset() returns the recorder to its idle state so it can be configured again for
                // the next recording.
                mMediaRecorder.reset();
            }
            mMediaProjection = null;
            stopScreenSharing();
        }
    }

    private static final String TAG = "QuestionView";

    //  VIEWS ::----------------------->>

    private QuestionView instance;
    private LinearLayout questionLL;

    private RadioGroup radioGroup = null;
    private RadioGroup radioGroup2 = null;
    private ArrayList<String> checkBoxValues = new ArrayList<>();
    private HashMap<Integer, String> map_grid_chk_val = new HashMap<>();
    private ArrayList<HashMap<Integer, String>> arrayListgridcheckBoxValues = new ArrayList<>();
    private String result = null;
    private int next = 1;
    private int q_id = 0;
    private int previous_qid = 0;
    private LinearLayout quistion_view_container;
    LinearLayout.LayoutParams Lparam;
    private Button nextquest;
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    private ArrayList<HideShowModel> hideRadioButtonArrayList;
    private ArrayList<HideShowModel> showRadioButtonArrayList;
    private String rule1result = "";
    private int currentRule1GroupCode = 0;
    private static Button btnpreviousquestion;
    static boolean nextprevstatus;
    private static int muliquestionareresult;
    private static boolean ispreviousstatus;
    private static int count_mul;
    private static int result_id;
    private static int rating;
    private int position=0;
    private int project_id=0;
    JSONObject jsonresult = new JSONObject();
    private ProgressDialog dialog;
    private String date;
    private String previous_result;
    private String quistionType;
    private SquareImageView squareImageView;
    private ArrayList<String> storeResults;
    private String table_name;
    private String term;

    /*---------------------- RECORDING DECLARATION -----------------------------------*/
     boolean back;

    private static final String IMAGE_DIRECTORY_NAME = "vcims_image";
    private static final String VIDEO_DIRECTORY_NAME = "ralsatec video";
    private static final String RECORD_DIR = "vcims_recording";
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;
    int checkstatus = 0;
    ArrayList<String> arrayList;
    ArrayList<Boolean> arrayListbool;



    private static final int REQUEST_WRITE_EXTERNAL = 10;

    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int REQUEST_PERMISSION_KEY = 1;


// --SCREEN RECORDING------

    static int itemp_seq_id;

    boolean isRecording = false;
    private static final int REQUEST_CODE = 1000;
    private static final int DISPLAY_WIDTH  = 720;
    private static final int DISPLAY_HEIGHT  = 1280;
    private MediaProjectionManager mProjectionManager;
    private static final SparseIntArray ORIENTATIONS =new SparseIntArray();
    private static final int REQUEST_CAMERA =0 ;
    private int mScreenDensity;
    private static String[] PERMISSIONS_CONTACT={Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};
    private final int RECORDING_PERMISSION_KEY =2;
    String[] PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };


    // Audio
    private static final String AUDIO ="audiop";

    private  static final String IMAGE="image";
    private  static final String IMAGEDISPLAY="imaged";
    private  static final String VIDEO="videod";

    private  static final String TEXTAREA="textarea";
    private  static  final  String TEXT="text";
    private static final String CHECKBOX="checkbox";
    private static final String RADIO="radio" ;
    private static final String DROP_DOWN="dropdown";
    private static final String RATING="rating";
    private static final String INSTRUCTION="instruction";
    private String qset_id;
    private String booth_id="0";
    /*--------------------------------------------------*/



    private DBManager db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_view);
        // MediaProjection exists only from API 21, so older devices never set up recording.
        if (Build.VERSION.SDK_INT >= 21) {
            initRecordingComponents();
        }
        array_previous_q_id =new ArrayList<Integer>();
        array_previous_q_id.clear();
        arrayList=new ArrayList<String>();
        arrayListbool=new ArrayList<Boolean>();
        initComponent();
        eventLesteners();


    }

    private ArrayList<Integer>array_previous_q_id;


    /**
     * Builds the screen for one question. A null question leaves the screen untouched.
     */
    private void getQuistion(final Question question) {

        if (question != null) {
            final CustomTextView textView = new CustomTextView(instance);
            LinearLayout.LayoutParams tvQuistionparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(tvQuistionparam);
            textView.setGravity(Gravity.CENTER);
            refreshUI();
            ProgressBar simpleProgressBar = new ProgressBar(instance); // create a progress bar
            quistion_view_container.addView(simpleProgressBar); // add the progress bar to the root layout of the page

            questionLL.addView(textView);
            // Recording needs API 21 for MediaProjection and all of PERMISSIONS granted. Without
            // them, only the permission request is made here and no recording starts in this call.
            if(db.IsRecordingAvailable(question.getQ_id()))

            {

                if (Build.VERSION.SDK_INT >= 21)
                {
                    if (MethodsStatic.hasPermissions(this,PERMISSIONS))
                    {
                        initRecorder();
                        shareScreen();
                    }
                    else
                    {
                        MethodsStatic.askPermission(instance,PERMISSIONS,RECORDING_PERMISSION_KEY);
                    }
                }

            }

            // special questions: hide the navigation buttons and show a countdown message

            if (question.getQ_id() == 7136 || question.getQ_id() == 7143 || question.getQ_id() == 7150) {
                btnpreviousquestion.setVisibility(View.GONE);
                nextquest.setVisibility(View.GONE);
                textView.setTextColor(Color.BLUE);

                // Runs WAIT_INTERVAL_TIME ms in total with a tick every WAIT_TIME ms. The
                // navigation buttons stay hidden until onFinish.
                new CountDownTimer(WAIT_INTERVAL_TIME, WAIT_TIME) {


                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Integer division truncates, so 9500 ms left shows 9.
                        textView.setText("Next Question will be shown After : " + (millisUntilFinished / 1000)+"\t SECOND");
                    }

                    @Override
                    public void onFinish() {
                        // Options are read only when the countdown ends, so the answer controls
                        // appear after the wait.
                        db = DBManager.getInstance(instance);
                        ArrayList<Option> options = db._getOPtion(question.getQ_id());
                        btnpreviousquestion.setVisibility(View.VISIBLE);
                        nextquest.setVisibility(View.VISIBLE);

                        disignUI(question, options);
                    }

                }.start();
            } else {

                db = DBManager.getInstance(instance);
                // The condition check uses the q_id field, not question.getQ_id(). qset_id must
                // parse as an int, or this throws NumberFormatException.
                int condi_id = db.Is_Condition_Reached(Integer.parseInt(qset_id),q_id);
                // A non-zero condition id switches to the landscape grid layout with the action
                // bar hidden. Zero gives the portrait single-question layout with the bar shown.
                if(condi_id!=0)
                {
                    ArrayList<GridViewModel> jsonArraylistmul=new ArrayList<GridViewModel>();
                    jsonArraylistmul=db.getRule3(Integer.parseInt(qset_id),condi_id);
                    db = DBManager.getInstance(instance);
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    disignUI(jsonArraylistmul,question, db._getOPtion(question.getQ_id()));
                    getSupportActionBar().hide();
                }
                else
                {
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getSupportActionBar().show();
                    db = DBManager.getInstance(instance);
                    disignUI(question, db._getOPtion(question.getQ_id()));
                }




            }
        }
    }


    /**
     * Lays out a grid of related questions. An instruction question becomes the title, and the
     * remaining entries become rows answered with the control type of the grid question.
     */
    private void disignUI(final ArrayList<GridViewModel> gridList, final Question question, final ArrayList<Option> options) {
        refreshUI();

        // the instruction question of the grid becomes the title, the others become its rows
        ArrayList<Question> instructions = new ArrayList<Question>();
        Question titleQuestion = new Question();
        Question gridQuestion = question;
        int instructionPos = 0;
        // titleQuestion is overwritten on every pass, so with no instruction in the list it ends
        // as the last row's question. gridQuestion ends as the last non-instruction entry, and its
        // type alone picks the control type for every row.
        for (int i = 0; i < gridList.size(); i++) {
            db = DBManager.getInstance(instance);
            titleQuestion = db._getQuestion(gridList.get(i).getQid());
            if (titleQuestion.getQ_type().equalsIgnoreCase(INSTRUCTION)) {
                instructions.add(titleQuestion);
                // Only the position of the last instruction is kept.
                instructionPos = i;
            } else {
                db = DBManager.getInstance(instance);
                gridQuestion = db._getQuestion(gridList.get(i).getQid());
            }
        }
        if (instructions.size() > 0) {
            titleQuestion = instructions.get(0);
            // gridList is the caller's list and is changed in place. Only one entry is removed, at
            // the last instruction's position, while the title comes from the first instruction.
            gridList.remove(instructionPos);
        }

        int txtSize =10;
        // Screens wider than 800 px get text size 12 instead of 10.
        if (((getResources().getDisplayMetrics().widthPixels)>800)){txtSize = 12;}

        quistionType = titleQuestion.getQ_type();

        final TextView titletv = new TextView(instance);
        LinearLayout.LayoutParams titletvQuistionparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titletv.setLayoutParams(titletvQuistionparam);
        titletv.setTextColor(Color.BLACK);
        titletv.setPadding(0, 0, 0, 1);
        titletv.setTextSize(txtSize);
        titletv.setText(titleQuestion.getQ_no() + ". " + Html.fromHtml(titleQuestion.getQ_title()));

        final CustomTextView textView = new CustomTextView(instance);
        LinearLayout.LayoutParams tvQuistionparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        textView.setLayoutParams(tvQuistionparam);
        textView.setTextAppearance(instance, R.style.TextStyle_Dark_Bold);

        textView.setPadding(0, 0, 1, 1);
        textView.setTextSize(txtSize);
        textView.setTypeface(Typeface.createFromAsset(getAssets(), getPrefferedfonts()));

        textView.setTextColor(Color.BLUE);
        Log.e("English",String.valueOf(q_id)+"\t"+quistionType);

        if(quistionType.equalsIgnoreCase(INSTRUCTION)) {
            titletv.setTextColor(Color.BLACK);
            if(Helper.getScreen(instance) == 3 || Helper.getScreen(instance) == 4) {
                titletv.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            }else if (Helper.getScreen(instance) == 1) {
                titletv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }else {
                titletv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }

            String replacedString = MethodsStatic.getReplacedString(qset_id,q_id,instance,db,TAG,titleQuestion);
            titletv.setText(titleQuestion.getQ_no() + ". " + Html.fromHtml(replacedString));
        } else {
            String stg =  Html.fromHtml(titleQuestion.getQ_title()).toString();
             titletv.setText(titleQuestion.getQ_no() + ". " + stg);
        }


        // for multilingual question
        Question multiquestion = new Question();
        ArrayList<Option> moption = new ArrayList<Option>();
        db = DBManager.getInstance(instance);

        // The first language preference, "1" to "10", selects which multilingual tables supply the
        // second title and moption. An empty preference list hides that title, and any other value
        // leaves its text unset.
        ArrayList<String> lang = db._getLanguagePref((qset_id));
        if (lang.size() == 0) {
            textView.setVisibility(View.GONE);
        } else {

            ArrayList<String> language = db._getLanguagePref(String.valueOf(qset_id));
            if (language.size() == 0) {
                textView.setVisibility(View.GONE);
            } else {

                db = DBManager.getInstance(instance);
                ArrayList<String> langu = db._getLanguagePref(String.valueOf(qset_id));
                String tammiltext = langu.get(0);

                if (tammiltext.equalsIgnoreCase("1")) {
                    db = DBManager.getInstance(instance);
                    // Multilingual text is looked up by the q_id field, not by the title or grid
                    // question. A missing row gives an empty second title.
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_hindi");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_hindi");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(multiquestion.getQ_title());
                    }

                    db = DBManager.getInstance(instance);

                } else if (tammiltext.equalsIgnoreCase("2")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_kanad");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_kanad");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (tammiltext.equalsIgnoreCase("3")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_malyalam");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_malyalam");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (tammiltext.equalsIgnoreCase("4")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_tamil");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_tamil");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (tammiltext.equalsIgnoreCase("5")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_telgu");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_telgu");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (tammiltext.equalsIgnoreCase("6")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_bengali");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_bengali");
                    if (multiquestion == null) {

                            textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (tammiltext.equalsIgnoreCase("7")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_odia");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_odia");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (tammiltext.equalsIgnoreCase("8")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_gujrati");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_gujrati");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (tammiltext.equalsIgnoreCase("9")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_marathi");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_marathi");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (tammiltext.equalsIgnoreCase("10")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_assamess");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_assamess");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                }
            }

        }

        questionLL.addView(titletv);
        questionLL.addView(textView);



        quistionType=gridQuestion.getQ_type();
        db = DBManager.getInstance(instance);
        final ArrayList<Option> options1 = db._getOPtion(gridQuestion.getQ_id());

        int Qtypeid = -1;

        // A switch on a String throws NullPointerException if the type is null. A type not listed
        // keeps Qtypeid at -1, and no grid controls are built.
        switch (quistionType) {

            case TEXTAREA:
                Qtypeid = 4;
                break;

            case RATING:
                Qtypeid = 2;
                break;

            case TEXT:
                Qtypeid = 3;
                break;

            case RADIO:
                Qtypeid = 0;
                break;

            case CHECKBOX:
                Qtypeid = 1;
                break;
            default:
                break;
        }
        switch (Qtypeid) {
            case 0:
                 CreateRadioGrid(gridList, gridList.size(),options1,moption);



                break;
            case 1:
                // A JSONException from building the checkbox grid is only logged, and the title
                // views stay on screen.
                try {
                    CreateCheckBox(gridList, gridList.size(),options1,moption);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case 2:

                CreateRating(gridList, gridList.size());

                break;
            case 3:
                CreateText(gridList, gridList.size());
                break;

            case 4:

                CreateTextAREA(gridList, gridList.size());
                break;
            default:
                break;
        }

    }


    ScrollView linearscrollprelayout;
    /**
     * Tick interval and total length in ms for the timed questions: 1 s ticks over 10 s.
     */
    private int WAIT_TIME = 1000;
    private int WAIT_INTERVAL_TIME = 10000;


    /**
     * Builds one row per grid question, with the title column and a free text box side by side,
     * then fills the boxes from jsonArrayGridList.
     */
    private void CreateTextAREA(final ArrayList<GridViewModel> gridList, final int size)
    {

        ArrayList<Question> questions=new ArrayList<Question>();
        ArrayList<Option> optionses = new ArrayList<>();
        String other_terms[]=new String[size];
        for (int i=0;i<size;i++)
        {
            db = DBManager.getInstance(instance);
            questions.add(db._getQuestion(gridList.get(i).getQid()));
            db = DBManager.getInstance(instance);
            optionses = db._getOPtion(gridList.get(i).getQid());
            // The first option's term of each row question is the JSON key used to prefill that
            // row. A row question with no options throws here.
            other_terms[i]=optionses.get(0).getTerm();
        }

        LinearLayout linearLayout=null;

        Lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,1);



        for (int i=0;i<size;i++) {
            linearLayout = new LinearLayout(instance);
            linearLayout.setLayoutParams(Lparam);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout secondLayout = new LinearLayout(instance);
            secondLayout.setOrientation(LinearLayout.VERTICAL);
            // The label column and the edit text both take weight 1 with MATCH_PARENT width, so
            // each row is split evenly between them.
            secondLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            secondLayout.setGravity(Gravity.CENTER);
            secondLayout.setBackground(getResources().getDrawable(R.drawable.grid_border));

            final TextView questi = new TextView(instance);
            questi.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            questi.setGravity(Gravity.CENTER);
            questi.setMaxEms(22);
            questi.setMinEms(9);
            questi.setTextSize(14);
            questi.setTypeface(null, Typeface.BOLD);
            questi.setText(questions.get(i).getQ_title());
            questi.setPadding(10, 10, 10, 10);



            secondLayout.addView(questi);

            // Both text views start with the same title. SetLanguage receives them with the
            // question id to set the displayed text.
            final TextView field = new TextView(instance);
            field.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            field.setGravity(Gravity.CENTER);
            field.setMaxEms(22);
            field.setMinEms(9);
            field.setTextSize(14);
            field.setTypeface(null, Typeface.BOLD);
            field.setText(questions.get(i).getQ_title());
            field.setPadding(10, 10, 10, 10);



            secondLayout.addView(field);

            SetLanguage(field,questi,questions.get(i).getQ_id());

            CustomEditText customEditText=new CustomEditText(instance);
            customEditText.setHint("Enter Text Here");
            customEditText.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,1));
            customEditText.setTextAppearance(instance, R.style.TextStyle_Dark);
            customEditText.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            customEditText.setBackground(getResources().getDrawable(R.drawable.grid_border));
            // only letters, digits, spaces and commas are accepted
            customEditText.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    // Empty input, as from a deletion, is never blocked: it is either passed
                    // through here or replaced by an equally empty string below.
                    if (source.equals(""))
                        return source;

                    String regex="[a-zA-Z0-9 ,]+";
                    if (source.toString().matches(regex))
                    {
                        return source;
                    }
                    else
                    {
                        return "";
                    }

                }
            }
            });


            linearLayout.addView(secondLayout);
            linearLayout.addView(customEditText);


            quistion_view_container.addView(linearLayout);



        }
        int  itemp=0;


        // Only the last index whose saved list is empty is remembered, so at most one empty entry
        // is dropped. For example, empty lists at 1 and 3 give itemp 4 and remove index 3 only.
        for (int i=0;i<jsonArrayGridList.size();i++)
        {
            if (jsonArrayGridList.get(i).size()==0)
            {
                itemp=i+1;
            }
        }
        if (itemp>0)
        {
            jsonArrayGridList.remove(itemp-1);
        }
        if (jsonArrayGridList!=null && jsonArrayGridList.size()>0)
        {

            // Saved entry i is matched to row i and to other_terms[i]. More saved entries than
            // rows would run past the other_terms array.
            for (int i = 0; i < jsonArrayGridList.size(); i++) {

                try
                {

                    jsonArraylist = jsonArrayGridList.get(i);
                    // Only the first string of each saved list is read, as a JSON object keyed by
                    // the row's option term.
                    jsonresult = new JSONObject(jsonArraylist.get(0));

                    if (jsonresult != null && jsonresult.length() > 0 && jsonresult != null) {

                        // getString throws JSONException when the term is absent, and the catch
                        // below then skips just this row.
                        String value = jsonresult.getString(other_terms[i]);
                        if (value != null)
                        {
                            // Rows start at child index 2 of quistion_view_container, so two views
                            // must already sit before the first row. In each row, child 0 is the
                            // label column and child 1 is the edit text, the order in which they
                            // were added above.
                            LinearLayout linearLayout1=((LinearLayout)quistion_view_container.getChildAt(i+2));

                            ((EditText)linearLayout1.getChildAt(1)).setText(value);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }
        else {
            Log.i(":","Nothing to set the values");
        }



    }

    ArrayList<String> jsonArraylist;

    ArrayList<String> jsonArrayNextlist;
    ArrayList<ArrayList<String>> jsonArrayGridList;



    ///----RECORDING

    public static MediaRecorder mMediaRecorder;
    public static MediaProjection mMediaProjection;
    public static VirtualDisplay mVirtualDisplay;
    public static MediaProjectionCallback mMediaProjectionCallback;


}
