/*
 * Runs a survey interview screen for one respondent and question set. showQuestion works out which
 * question comes next or, after Previous, which came before. getQuistion and the two disignUI
 * methods build that question's widgets. The Next and Previous handlers pass the answer to
 * saveResult, or to SaveGridResult once per grid row. Both save paths replace the question's
 * stored rows in table_name and then call showQuestion again, which opens the submit screen once
 * the sequence yields "-1". Forward steps push ids onto array_previous_q_id and Previous pops
 * them. Answer state lives in shared fields such as quistionType, term, result, rating and
 * checkBoxValues, several of them static. Questions marked for recording capture the screen with
 * MediaRecorder, and from Lollipop on each button press stops the capture.
 */
package com.ralsatec;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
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
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.HideShowModel;
import com.ralsatec.model.Image_Path;
import com.ralsatec.model.Option;
import com.ralsatec.model.Question;
import com.ralsatec.model.QuestionRule1;
import com.ralsatec.model.QuestionRule2;
import com.ralsatec.model.Question_Sequance;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.model.TextRestrictionRule;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.CustomCheckBox;
import com.ralsatec.util.CustomEditText;
import com.ralsatec.util.CustomImageShow;
import com.ralsatec.util.CustomTextView;
import com.ralsatec.util.CustomTypefaceSpan;
import com.ralsatec.util.CustomVideo;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.Rotation_Util;
import com.ralsatec.util.SquareImageView;
import com.ralsatec.util.StaticDownLoads;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that walks one question set in sequence order and shows one survey question at a time.
 * disignUI puts the title cards in questionLL and the answer widgets in quistion_view_container;
 * a grid of questions gets one horizontal row per question. Questions with checkflag 1 are routed
 * from answers already saved in table_name for booth_id. Answers are validated and stored, grid
 * rows one at a time, and earlier answers are restored from jsonresult, the saved JSON string
 * lists and jsonArrayGridList.
 */
public class QuestionView extends AppCompatActivity{

    /**
     * Registered on the projection in onActivityResult once screen capture is granted. When the
     * projection ends from outside this class, onStop stops a running recording and resets the
     * shared recorder to its initial state. It then releases the virtual display, so a later
     * initRecorder can configure the recorder again. destroyMediaProjection and stopRecording
     * unregister this callback before they call stop, so the stops this class starts itself do not
     * come back here.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class MediaProjectionCallback extends MediaProjection.Callback {
        @Override
        public void onStop() {
            // MediaRecorder.stop is only valid on a recorder that has started, so it is guarded by
            // isRecording; reset alone is enough otherwise.
            if (isRecording) {
                isRecording = false;
                mMediaRecorder.stop();
                mMediaRecorder.reset();
            }
            // Clearing the static projection makes the next shareScreen call ask for a new capture
            // grant instead of reusing this one.
            mMediaProjection = null;
            stopScreenSharing();
        }
    }

    private static final String TAG = "QuestionView";

    //  VIEWS ::----------------------->>

    private QuestionView instance;
    /**
     * Top area for the title cards and, in grids, the header row of option captions; refreshUI
     * empties it together with quistion_view_container before each new question.
     */
    private LinearLayout questionLL;

    /**
     * Radio group of the single question now on screen. saveResult reads its checked id, and
     * refreshUI sets it back to null so a stale group is never read for the next question.
     */
    private RadioGroup radioGroup = null;
    private RadioGroup radioGroup2 = null;
    /*Global Viriables*/
    private ArrayList<String> checkBoxValues = new ArrayList<>();
    private HashMap<Integer, String> map_grid_chk_val = new HashMap<>();
    private ArrayList<HashMap<Integer, String>> arrayListgridcheckBoxValues = new ArrayList<>();
    /**
     * Current answer of a text, textarea or dropdown question. It is null while the field is
     * empty. In a grid of count fields all rows write here, so it holds the field edited last.
     */
    private String result = null;
    /**
     * Counts forward steps, starting at 1. While it is 1 the question being left is the first one,
     * so the save paths push the 0 marker instead of its id onto array_previous_q_id. A forward
     * save adds one and a backward step subtracts one, so returning to the start brings it back to
     * 1.
     */
    private int next = 1;
    /**
     * Id of the question on screen, 0 before the first one is shown. SaveGridResult has a
     * parameter with the same name that hides this field inside that method.
     */
    private int q_id = 0;
    /**
     * Question that was shown before q_id. It is kept across recreation, so onRestoreInstanceState
     * can move forward from it again and rebuild the current screen.
     */
    private int previous_qid = 0;
    /**
     * Holds the answer widgets. Grid code finds rows by child index, so row i must be child i, and
     * nothing else may sit in this container while a grid is shown.
     */
    private LinearLayout quistion_view_container;
    LinearLayout.LayoutParams Lparam;
    private Button nextquest;
    /**
     * Range rules whose bounds contain the saved answer of their parent question, filled by
     * showQuestion. disignUI checks the radio option at position getOpv of the first rule. Both
     * button handlers clear the list so it applies to one screen only.
     */
    private ArrayList<TextRangeRestrictionRule> textRangeRestrictionRule;
    /**
     * Saved answers of rule-4 source questions, wrapped in HideShowModel. disignUI hides the radio
     * or checkbox options whose values they name, then clears the list so the rule applies once.
     */
    private ArrayList<HideShowModel> hideRadioButtonArrayList;
    /**
     * Works like the hide list, but the options named in the saved answers are the only ones left
     * visible and all others are hidden.
     */
    private ArrayList<HideShowModel> showRadioButtonArrayList;
    /**
     * Saved answer of a rule-1 question, as text. For a radio question disignUI hides every option
     * before that position. It is cleared after use, and also when the next question's rule-1
     * group differs from the current one.
     */
    private String rule1result = "";
    /**
     * Group code of the most recent question that had rule-1 rows. Questions without rules leave
     * it unchanged, so it can come from several questions back.
     */
    private int currentRule1GroupCode = 0;
    /**
     * Shown only when showQuestion leaves a nonzero q_id, and hidden during the countdown
     * questions.
     */
    private static Button btnpreviousquestion;
    /**
     * Set when a question revisited with Next has more than one saved row, which is the checkbox
     * case. disignUI then restores ticks from jsonArrayNextlist instead of jsonArraylist. Being
     * static, it keeps its value across instances of this activity.
     */
    static boolean nextprevstatus;
    private static int muliquestionareresult;
    /**
     * True from a Previous click until showQuestion shows the earlier question. While it is set
     * the save paths write nothing, and an invalid or missing answer does not stop the step back.
     */
    private static boolean ispreviousstatus;
    /**
     * Counts single-tick refusals for checkbox questions. A first Next with one box ticked is
     * refused and raises it to 1. The next attempt with a single box is accepted and sets it back
     * to 0.
     */
    private static int count_mul;
    /**
     * Result id from getResultIdForUpdate, passed to the read and delete calls. The save paths
     * reload it before writing, and being static it is shared by all instances.
     */
    private static int result_id;
    /**
     * Current rating value: the seek bar progress, 11 after the NA button, or 0 for no rating.
     * saveResult and SaveGridResult refuse 0.
     */
    private static int rating;
    /**
     * Playback position that the audio and video players seek to once prepared; a nonzero value
     * leaves them paused there.
     */
    private int position=0;
    private int project_id=0;
    /**
     * Saved answer row of the question being restored, as JSON keyed by option term. initComponent
     * sets it to null and grid restores overwrite it row by row, so it holds whatever was parsed
     * last.
     */
    JSONObject jsonresult = new JSONObject();
    private ProgressDialog dialog;
    private String date;
    /**
     * Answer passed to showQuestion when leaving previous_qid, kept so onRestoreInstanceState can
     * hand it on again.
     */
    private String previous_result;
    /**
     * q_type of the question on screen, or of its answerable rows in a grid. saveResult,
     * SaveGridResult and the next showQuestion call switch on it, so it must be set before either
     * button is pressed.
     */
    private String quistionType;
    private SquareImageView squareImageView;
    /**
     * Saved answers gathered for rule 4 or 5. showQuestion hands this list to a HideShowModel and
     * then replaces the field with a new list instead of clearing it, so the model keeps its
     * entries until disignUI reads them.
     */
    private ArrayList<String> storeResults;
    /**
     * Result table named by the intent. Every save, read and delete for this interview goes to it,
     * keyed by booth_id and question id.
     */
    private String table_name;
    /**
     * Option term of the question being saved, which is the key its answer is stored under.
     * disignUI sets it from the first option, and SaveGridResult sets it per row. A question
     * without options keeps the previous value.
     */
    private String term;

    /*---------------------- RECORDING DECLARATION -----------------------------------*/
     boolean back;

    private static final String IMAGE_DIRECTORY_NAME = "vcims_image";
    private static final String VIDEO_DIRECTORY_NAME = "ralsatec video";
    private static final String RECORD_DIR = "vcims_recording";
    /**
     * getOutputMediaFile handles only this media type; any other value gives null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;
    private Uri fileUri;
    int checkstatus = 0;
    ArrayList<String> arrayList;
    ArrayList<Boolean> arrayListbool;



    private static final int REQUEST_WRITE_EXTERNAL = 10;

    /**
     * Request code of the camera intent, matched in onActivityResult to preview or discard the
     * photo.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    private static final int REQUEST_PERMISSION_KEY = 1;


// --SCREEN RECORDING------

    static int itemp_seq_id;

    /**
     * True between mMediaRecorder.start and the next reset or stop. The projection callback uses
     * it to decide whether stop is allowed, and onActivityResult uses it to decide whether reset
     * is allowed.
     */
    boolean isRecording = false;
    //Screen Recording
    private static final int REQUEST_CODE = 1000;
    /**
     * Used for both the recorder's video size and the virtual display, so the two always match.
     */
    private static final int DISPLAY_WIDTH  = 720;
    private static final int DISPLAY_HEIGHT  = 1280;
    private MediaProjectionManager mProjectionManager;
    private static final SparseIntArray ORIENTATIONS =new SparseIntArray();
    private static final int REQUEST_CAMERA =0 ;
    private int mScreenDensity;
    private static String[] PERMISSIONS_CONTACT={Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS};
    /**
     * Request code used in getQuistion when the recording permissions are missing.
     */
    private final int RECORDING_PERMISSION_KEY =2;
    /**
     * All three are needed before recording starts: storage for the output file and the microphone
     * for the audio track.
     */
    String[] PERMISSIONS = new String[] {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };


    // Audio
    private static final String AUDIO ="audiop";

    /**
     * Question type names, compared with q_type from the database. The grid code compares them
     * ignoring case, while the switch statements compare them exactly.
     */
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
    /**
     * Question set id from the intent, kept as text and parsed with Integer.parseInt wherever the
     * database needs a number.
     */
    private String qset_id;
    /**
     * Respondent id from the intent extra resp_id. The value "0" stops initComponent from showing
     * any question.
     */
    private String booth_id="0";
    /*--------------------------------------------------*/



    private DBManager db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_view);
        // The recorder and projection manager are only created from Lollipop on, and every
        // recording call below checks the same version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            initRecordingComponents();
        }
        // Must exist before initComponent runs, because its first showQuestion call may push to or
        // pop from this stack.
        array_previous_q_id =new ArrayList<Integer>();
        array_previous_q_id.clear();
        arrayList=new ArrayList<String>();
        arrayListbool=new ArrayList<Boolean>();
        // initComponent reads the intent and already shows the first question; the button
        // listeners are attached only afterwards.
        initComponent();
        eventLesteners();


    }

    /**
     * Back stack of question ids. Forward saves push the id being left, or 0 when leaving the
     * first question, and showQuestion pops the last entry on Previous. Example: after answering
     * q1 and q2 it holds [0, q2]. Previous from q3 pops q2 and shows it; Previous again finds only
     * the 0 and restarts from the first question.
     */
    private ArrayList<Integer>array_previous_q_id;


    /**
     * Starts showing one question. It clears the screen and starts screen recording when the
     * database asks for it. It then builds a countdown, a grid or a single question. A null
     * question leaves the screen as it is.
     */
    private void getQuistion(final Question question) {

        if (question != null) {
            final CustomTextView textView = new CustomTextView(instance);
            LinearLayout.LayoutParams tvQuistionparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            textView.setLayoutParams(tvQuistionparam);
            textView.setGravity(Gravity.CENTER);
            // Clears the previous question before anything is added. The progress bar added next
            // stays only until disignUI clears the screen again.
            refreshUI();
            ProgressBar simpleProgressBar = new ProgressBar(instance); // create a progress bar
            quistion_view_container.addView(simpleProgressBar); // add the progress bar to the root layout of the page

            questionLL.addView(textView);
            // Recording starts only when all of PERMISSIONS are held. Otherwise they are
            // requested, and this showing of the question is not recorded.
            if(db.IsRecordingAvailable(question.getQ_id()))

            {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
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
                // For these three ids both navigation buttons stay hidden until the countdown
                // ends, so the question cannot be left early; onFinish makes them visible again.
                btnpreviousquestion.setVisibility(View.GONE);
                nextquest.setVisibility(View.GONE);
                textView.setTextColor(Color.BLUE);

                // Runs for WAIT_INTERVAL_TIME (10000 ms) and ticks every WAIT_TIME (1000 ms). The
                // question's widgets are built only in onFinish.
                new CountDownTimer(WAIT_INTERVAL_TIME, WAIT_TIME) {


                    @Override
                    public void onTick(long millisUntilFinished) {

                        // Integer division drops the fraction, so 9500 ms left shows 9.
                        textView.setText("Next Question will be shown After : " + (millisUntilFinished / 1000)+"\t SECOND");
                    }

                    @Override
                    public void onFinish() {
                        // onFinish runs later on the main thread, so db is fetched again and the
                        // options are loaded at that point rather than when the timer started.
                        db = DBManager.getInstance(instance);
                        ArrayList<Option> options = db._getOPtion(question.getQ_id());
                        btnpreviousquestion.setVisibility(View.VISIBLE);
                        nextquest.setVisibility(View.VISIBLE);

                        disignUI(question, options);
                    }

                }.start();
            } else {

                db = DBManager.getInstance(instance);
                // The lookup uses the field q_id, which showQuestion sets to this question's id
                // before calling. A nonzero id means the question opens a grid, and getRule3 lists
                // its member questions.
                int condi_id = db.Is_Condition_Reached(Integer.parseInt(qset_id),q_id);
                if(condi_id!=0)
                {
                    ArrayList<GridViewModel> jsonArraylistmul=db.getRule3(Integer.parseInt(qset_id),condi_id);
                    db = DBManager.getInstance(instance);
                    // Grids are shown in landscape with the action bar hidden, leaving more width
                    // for the option columns.
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    disignUI(jsonArraylistmul,question, db._getOPtion(question.getQ_id()));
                    getSupportActionBar().hide();
                }
                else
                {
                    // Single questions go back to portrait with the action bar, undoing the
                    // settings of a grid shown before.
                    instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    getSupportActionBar().show();
                    db = DBManager.getInstance(instance);
                    disignUI(question, db._getOPtion(question.getQ_id()));
                }




            }
        }
    }


    /**
     * Builds a grid screen. Instruction members are taken out of the list, and the first of them
     * becomes the title. The remaining members' type sets quistionType. One of the Create methods
     * then adds one horizontal row per member and restores its earlier answer.
     */
    private void disignUI(final ArrayList<GridViewModel> gridList, final Question question, final ArrayList<Option> options) {
        refreshUI();

        // the instruction question of the grid becomes the title, the others become its rows
        ArrayList<Question> instructions = new ArrayList<Question>();
        Question titleQuestion = new Question();
        // After the loop gridQuestion is the last non-instruction member. The rows' type and
        // column options are taken from it alone, so all members are expected to share them.
        Question gridQuestion = question;
        for (int i = 0; i < gridList.size(); i++) {
            db = DBManager.getInstance(instance);
            // titleQuestion is overwritten on every pass, so without an instruction member the
            // title is the last member's.
            titleQuestion = db._getQuestion(gridList.get(i).getQid());
            if (titleQuestion.getQ_type().equalsIgnoreCase(INSTRUCTION)) {
                instructions.add(titleQuestion);
                // gridList is the caller's list and is changed in place: every instruction is
                // removed, so only answerable rows remain. The saved lists hold one entry per grid
                // question, so each instruction's goes too.
                if (jsonArrayGridList != null && jsonArrayGridList.size() > i) jsonArrayGridList.remove(i);
                gridList.remove(i--);
            } else {
                db = DBManager.getInstance(instance);
                gridQuestion = db._getQuestion(gridList.get(i).getQid());
            }
        }
        if (instructions.size() > 0) {
            titleQuestion = instructions.get(0);
        }

        // Title text is 12 on screens wider than 800 px and 10 on others.
        int txtSize =10;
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

        // Instruction titles get sizes from Helper.getScreen (3 or 4 gives 16sp, 1 gives 12sp, any
        // other value 14sp) and their text from MethodsStatic.getReplacedString. Other titles are
        // shown as plain text with the HTML markup removed.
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

        // The translated title is looked up for the field q_id, which is the grid's head question.
        // Language codes 1 to 10 each pick a pair of question and option tables, and moption gets
        // the translated options that the radio and checkbox grids use as header captions. Code 1
        // shows the title as stored and the others parse it as HTML. Any other code leaves
        // textView empty but visible.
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
                String languageCode = langu.get(0);

                if (languageCode.equalsIgnoreCase("1")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_hindi");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_hindi");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(multiquestion.getQ_title());
                    }

                    db = DBManager.getInstance(instance);

                } else if (languageCode.equalsIgnoreCase("2")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_kanad");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_kanad");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (languageCode.equalsIgnoreCase("3")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_malyalam");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_malyalam");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (languageCode.equalsIgnoreCase("4")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_tamil");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_tamil");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (languageCode.equalsIgnoreCase("5")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_telgu");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_telgu");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (languageCode.equalsIgnoreCase("6")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_bengali");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_bengali");
                    if (multiquestion == null) {

                            textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }

                } else if (languageCode.equalsIgnoreCase("7")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_odia");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_odia");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (languageCode.equalsIgnoreCase("8")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_gujrati");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_gujrati");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (languageCode.equalsIgnoreCase("9")) {
                    db = DBManager.getInstance(instance);
                    multiquestion = db._getMultilingualQuestions(q_id, "question_details_marathi");
                    moption = db._getOPtionMultiLingualTitle(q_id, "option_details_marathi");
                    if (multiquestion == null) {

                        textView.setText("");
                    } else {
                        textView.setText(Html.fromHtml(multiquestion.getQ_title()));
                    }
                } else if (languageCode.equalsIgnoreCase("10")) {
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

        // The English title goes above its translation.
        questionLL.addView(titletv);
        questionLL.addView(textView);



        // From here on quistionType is the rows' type, which SaveGridResult reads when Next or
        // Previous is pressed.
        quistionType=gridQuestion.getQ_type();
        db = DBManager.getInstance(instance);
        // Columns come from gridQuestion's options, one column per option.
        final ArrayList<Option> options1 = db._getOPtion(gridQuestion.getQ_id());

        // Only these five row types have a grid builder. Any other type leaves just the titles on
        // screen, and SaveGridResult then treats each row as valid with nothing to save.
        int Qtypeid = -1;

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
                 // Each builder takes its row count from gridList, which now holds answerable
                 // members only, in the same order as jsonArrayGridList.
                 CreateRadioGrid(gridList, gridList.size(),options1,moption);



                break;
            case 1:
                try {
                    // The restore inside CreateCheckBox can throw JSONException. It is caught
                    // here, so the rows already built stay on screen.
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


    /**
     * Scroll view around the question; refreshUI scrolls it back to the top for each new question.
     */
    ScrollView linearscrollprelayout;
    /**
     * Tick interval of the countdown, in milliseconds.
     */
    private int WAIT_TIME = 1000;
    /**
     * Total length of the countdown, in milliseconds.
     */
    private int WAIT_INTERVAL_TIME = 10000;


    /**
     * Adds one row per grid member: a bordered label column holding the English and translated
     * titles, and a free-text field. The fields have no text watcher, so SaveGridResult reads each
     * one directly. Saved text is put back from jsonArrayGridList, entry i into row i, read under
     * that member's first option term.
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
            // A member's first option term is the JSON key of its saved answer. A member without
            // options makes get(0) throw, and nothing is built.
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

            final TextView field = new TextView(instance);
            field.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1));
            field.setGravity(Gravity.CENTER);
            field.setMaxEms(22);
            field.setMinEms(9);
            field.setTextSize(14);
            field.setTypeface(null, Typeface.BOLD);
            // field also starts with the English title. SetLanguage then replaces it with the
            // translation, or hides it when the set has no language row.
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
                    // The filter sees each inserted chunk, not the whole text. An empty chunk, as
                    // with a deletion, passes. A chunk containing any other character is dropped
                    // whole, so pasting "a-b" inserts nothing.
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
        if (jsonArrayGridList!=null && jsonArrayGridList.size()>0)
        {

            for (int i = 0; i < jsonArrayGridList.size(); i++) {

                try
                {

                    jsonArraylist = jsonArrayGridList.get(i);
                    // An unanswered row's list is empty.
                    if (jsonArraylist.isEmpty()) continue;
                    jsonresult = new JSONObject(jsonArraylist.get(0));

                    if (jsonresult != null && jsonresult.length() > 0 && jsonresult != null) {

                        // getString throws when the key is missing, and the catch below then skips
                        // just that row.
                        String value = jsonresult.getString(other_terms[i]);
                        if (value != null)
                        {
                            // Row i is child i of quistion_view_container. In each row, child 0 is
                            // the label column and child 1 is the edit text, the order in which they
                            // were added above.
                            LinearLayout linearLayout1=((LinearLayout)quistion_view_container.getChildAt(i));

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

    /**
     * Saved rows of a question reached with Previous, or of the first question again. disignUI
     * restores checkbox and rating answers from it and clears it after use.
     */
    ArrayList<String> jsonArraylist;

    /**
     * Saved rows of a question reached with Next. showQuestion fills it, and the checkbox restore
     * reads it while nextprevstatus is set.
     */
    ArrayList<String> jsonArrayNextlist;
    /**
     * One list of saved rows per grid member, in rule-3 order, with an empty list where a member
     * has no saved rows.
     */
    ArrayList<ArrayList<String>> jsonArrayGridList = new ArrayList<ArrayList<String>>();



    ///----RECORDING

    public static MediaRecorder mMediaRecorder;
    /**
     * The recording objects are static, so they belong to the process rather than to one instance
     * of the activity.
     */
    public static MediaProjection mMediaProjection;
    public static VirtualDisplay mVirtualDisplay;
    public static MediaProjectionCallback mMediaProjectionCallback;


    /**
     * Adds one row per grid member, with a label column and a digits-only count field. Each
     * field's watcher writes the shared result field, but SaveGridResult ignores result and reads
     * every field itself. Saved counts are restored from jsonArrayGridList under each member's
     * first option term.
     */
    private void CreateText(ArrayList<GridViewModel> jsonarralist, int length) {

        CustomEditText CE_text;
        ArrayList<Question> multlingualQuestions = new ArrayList<>();
        String post_term[] = new String[length];
        for (int i = 0; i < length; i++) {
            db = DBManager.getInstance(instance);

            multlingualQuestions.add(db._getQuestion(jsonarralist.get(i).getQid()));
            db = DBManager.getInstance(instance);

            post_term[i] = db._getOPtion(jsonarralist.get(i).getQid()).get(0).getTerm();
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
            // Numeric keypad for counts; the same input type is set again after the watcher is
            // attached.
            CE_text.setInputType(InputType.TYPE_CLASS_NUMBER);
            CE_text.setBackground(getResources().getDrawable(R.drawable.grid_border));
            CE_text.setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Only runs of digits pass. A chunk with any other character, such as "-" or
                    // ".", is dropped, so negative or decimal counts cannot be typed.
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
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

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
        if (jsonArrayGridList != null && jsonArrayGridList.size() > 0) {
            for (int i = 0; i < jsonArrayGridList.size(); i++) {
                try {
                    jsonArraylist = jsonArrayGridList.get(i);
                    // An unanswered row's entry is empty and keeps its place.
                    if (jsonArraylist.isEmpty()) continue;
                    jsonresult = new JSONObject(jsonArraylist.get(0));
                    if (jsonresult != null && jsonresult.length() > 0) {
                        if (jsonresult != null) {
                            String post_value = jsonresult.getString(post_term[i]);
                            if (post_value != null) {
                                // The row is child i of the container, and the row's child 1 is
                                // its count field.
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
     * Adds one row per grid member: a label column and a seek bar from 0 to the member's scale
     * end, with numbered labels beneath. Saved values come back from jsonArrayGridList as the
     * bar's progress. SaveGridResult later reaches the bar through the row's child 1 and then that
     * column's child 0.
     */
    private void CreateRating(ArrayList<GridViewModel> jsonarralist, int length) {
        ArrayList<Question> multlingualQuestions = new ArrayList<>();
        String post_term[] = new String[length];
        for (int i = 0; i < length; i++) {
            db = DBManager.getInstance(instance);
            multlingualQuestions.add(db._getQuestion(jsonarralist.get(i).getQid()));
            db = DBManager.getInstance(instance);
            post_term[i] = db._getOPtion(jsonarralist.get(i).getQid()).get(0).getTerm();
        }
        LinearLayout linear;
        Lparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < length; i++) {
            linear = new LinearLayout(instance);
            linear.setLayoutParams(Lparam);
            linear.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout question_title_container = new LinearLayout(instance);
            question_title_container.setOrientation(LinearLayout.VERTICAL);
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
            // The scale end sets both the bar's maximum and the number of labels, so it must be an
            // integer string.
            int scale_end_int = Integer.parseInt(db._getOPtion(jsonarralist.get(i).getQid()).get(0).getScale_end_value());


            TextView CTV_language = new TextView(instance);
            CTV_language.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            CTV_language.setGravity(Gravity.CENTER);
            CTV_language.setMaxEms(22);
            CTV_language.setMinEms(9);
            CTV_language.setTextSize(14);
            CTV_language.setTypeface(null, Typeface.BOLD);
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
            // Progress runs from 0 to scale_end_int, and 0 counts as unrated in SaveGridResult.
            labeled_seekbar.setMax(scale_end_int);
            labeled_seekbar.setFocusable(false);
            labeled_seekbar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) scale_end_int));


            LinearLayout label_linear = new LinearLayout(instance, null, android.R.attr.seekBarStyle);
            label_linear.setOrientation(LinearLayout.HORIZONTAL);
            label_linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, (float) scale_end_int));
            TextView labels[] = new TextView[scale_end_int];
            // Labels 1 to scale_end_int sit in equal cells, right-aligned. With an end of 5, label
            // k ends k fifths of the way across, which is where progress k lies.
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
        if (jsonArrayGridList != null && jsonArrayGridList.size() > 0) {
            for (int i = 0; i < jsonArrayGridList.size(); i++) {
                try {
                    jsonArraylist = jsonArrayGridList.get(i);
                    // An unanswered row's entry is empty and keeps its place.
                    if (jsonArraylist.isEmpty()) continue;
                    jsonresult = new JSONObject(jsonArraylist.get(0));
                    if (jsonresult != null && jsonresult.length() > 0) {
                        if (jsonresult != null) {
                            String post_value = jsonresult.getString(post_term[i]);
                            if (post_value != null) {
                                // Row i, then its seek bar column at child 1, then the bar at
                                // child 0, following the order of the addView calls above.
                                LinearLayout ll_main = (LinearLayout) quistion_view_container.getChildAt(i);
                                LinearLayout ll_Seekbar = (LinearLayout) ll_main.getChildAt(1);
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
     * Fills CTV_language with the translated title of question_id, in the language's font and
     * blue, sized by screen width. Without a language row for the set the view is hidden. Codes 1
     * to 10 pick the table, and a missing translation gives empty text. Any other code leaves the
     * text the caller set.
     */
    private void SetLanguage(TextView CTV_language,TextView CTV, int question_id) {
        DisplayMetrics dm = instance.getResources().getDisplayMetrics();

        int height = dm.heightPixels;
        int width = dm.widthPixels;
        CTV_language.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        CTV_language.setTextAppearance(instance, R.style.TextStyle_Dark_Bold);
        CTV_language.setPadding(0, 0, 1, 1);
        // Widths between 800 and 1320 px get 18 px text, wider screens get 14 sp, and the rest get
        // 14 px. A width of exactly 800 or 1320 falls into the last case.
        if (width > 800 && width < 1320) {

            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_PX, 18);

        } else if (width > 1320) {
            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        } else {
            CTV_language.setTextSize(TypedValue.COMPLEX_UNIT_PX, 14);

        }
        CTV_language.setTypeface(Typeface.createFromAsset(getAssets(), getPrefferedfonts()));
        CTV_language.setTextColor(Color.BLUE);
        Question ques = new Question();
        db = DBManager.getInstance(instance);

        // The first entry of the pref row is the language code, as text.
        if (db._getLanguagePref(qset_id).size() == 0) {

            CTV_language.setVisibility(View.GONE);
        } else {

            if (db._getLanguagePref(String.valueOf(qset_id)).size() != 0) {
                db = DBManager.getInstance(instance);
                String language = db._getLanguagePref(String.valueOf(qset_id)).get(0);
                if (language.equalsIgnoreCase("1")) {
                    db = DBManager.getInstance(instance);
                    ques = db._getMultilingualQuestions(question_id, "question_details_hindi");
                    if (ques == null) {
                        CTV_language.setText("");
                    } else {
                        // Code 1 shows the stored title as it is, while the other codes parse it
                        // as HTML.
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
     * Maps the set's language code to a font file under assets. A null or empty list, code 0 and
     * unknown codes give corbel; codes 1, 9 and 10 share mangal; codes 2 to 8 each have their own
     * file. For example code 3 gives fonts/meera.ttf. A code that is not an integer makes parseInt
     * throw.
     */
    public String getPrefferedfonts() {
        String fontName;
        ArrayList<String> fontsList = db._getLanguagePref(qset_id);
        int language;
        if (fontsList != null && fontsList.size() > 0) {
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

    /**
     * Adds one row per grid member: a label column at 0.4 of the width and gridCols checkboxes at
     * 0.6, with a header of option captions added to questionLL above the first row. Every row
     * reuses the option values as checkbox ids, so rows are read and restored by position, not
     * with findViewById.
     */
    private void CreateCheckBox(ArrayList<GridViewModel> gridViewModelList, int gridRows, ArrayList<Option> listOfOptions, ArrayList<Option> gridData) throws JSONException {
        ArrayList<Question> listOfQuestions = new ArrayList<>();
        Lparam=new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Columns are the options of the grid's answerable question. Each member's first option
        // term is the key of its saved answer.
        int gridCols = listOfOptions.size();
        String term[] = new String[gridRows];
        String options[] = new String[gridCols];
        for (int i = 0; i < gridRows; i++) {
            db=DBManager.getInstance(instance);
            listOfQuestions.add(db._getQuestion(gridViewModelList.get(i).getQid()));
            Log.e("Start values", ""+ db._getQuestion(gridViewModelList.get(i).getQid()).getQ_id());

            db=DBManager.getInstance(instance);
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
            questionTitleLang.setMinEms(6);
            questionTitleLang.setTextSize(7);
            questionTitleLang.setTypeface(null, Typeface.BOLD);
            SetLanguage(questionTitleLang, questionTitle, listOfQuestions.get(i).getQ_id());
            ll.addView(questionTitleLang);

            rowOfGrid.addView(ll);
            if (i == 0) {
                // Header row with the option captions, added once above the grid
                LinearLayout questionLL = new LinearLayout(instance);
                // This local questionLL hides the field of the same name; the finished header is
                // added to the field through this.questionLL.
                questionLL.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout llQid = new LinearLayout(instance);
                llQid.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.4f));
                questionLL.addView(llQid);

                // An empty 0.4 spacer and a 0.6 caption strip use the same weights as every row,
                // so each caption sits above its column.
                LinearLayout llOpt = new LinearLayout(instance);
                llOpt.setLayoutParams(new LinearLayout.LayoutParams(
                        0, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
                llOpt.setOrientation(LinearLayout.HORIZONTAL);

                for (int j = 0; j < gridCols; j++) {
                    TextView txtOptions = new TextView(instance);
                    // Translated captions are used when any were found. Each caption gets its
                    // 1-based column number on a second line.
                    if (gridData != null && gridData.size() > 0) {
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
                this.questionLL.addView(questionLL);
            }
            LinearLayout linearLayoutOptions = new LinearLayout(instance);
            linearLayoutOptions.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 0.6f));
            linearLayoutOptions.setWeightSum(gridCols);
            linearLayoutOptions.setBackground(getResources().getDrawable(R.drawable.grid_border));
            linearLayoutOptions.setOrientation(LinearLayout.HORIZONTAL);
            for (int k = 0; k < gridCols; k++) {
                CheckBox checkBox = new CheckBox(instance);
                checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                // These checkboxes carry no text of their own; the option names appear only in the
                // header row.
                checkBox.setButtonDrawable(getResources().getDrawable(android.R.color.transparent));
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setPadding(10, 10, 10, 10);
                checkBox.setTypeface(null, Typeface.NORMAL);
                // The id and the tag are both the option value, and SaveGridResult stores the ids
                // of the ticked boxes as the row's answer.
                checkBox.setId(listOfOptions.get(k).getValue());
                checkBox.setTag(listOfOptions.get(k).getValue());
                checkBox.setMaxWidth(125);
                checkBox.setMaxLines(3);
                checkBox.setMaxEms(6);

                // Draw the theme's multiple-choice indicator below the (hidden) button
                int[] attrs = new int[]{android.R.attr.listChoiceIndicatorMultiple}  ;
                TypedArray ta = instance.obtainStyledAttributes(attrs);
                Drawable d = ta.getDrawable(0);
                // The TypedArray is released as soon as the drawable has been taken from it.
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
            // Saved list i lines up with grid row i and term[i]; an unanswered row's list is empty.
            for(int i=0;i<jsonArrayGridList.size();i++)
            {

                try {
                    jsonArraylist=jsonArrayGridList.get(i);
                    if(jsonArraylist.size()>0 && jsonArraylist!=null) {
                        String[] checkList = new String[jsonArraylist.size()];
                        for(int k=0;k<jsonArraylist.size();k++)
                        {
                            // Each saved row holds one value under the member's term; duplicate
                            // values are dropped in the next step.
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
                            // A saved value is used as a 1-based column position, so "3" ticks the
                            // third box. This matches the stored ids only when the option values
                            // run from 1 to gridCols in column order.
                            if(finalCheckList[l]!=null)
                            {
                                Log.e("Check Box of", finalCheckList[l]);
                                ((CheckBox) ((LinearLayout) ((LinearLayout) quistion_view_container.getChildAt(i)).getChildAt(1)).getChildAt(Integer.parseInt(finalCheckList[l].trim())-1)).setChecked(true);

                            }

                        }
                        // Clears the list held inside jsonArrayGridList, so the same ticks are not
                        // restored a second time.
                        jsonArraylist.clear();
                    }else { Log.i("No data to be synced", "Saygdj"); }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Adds one row per grid member: a label column and a horizontal RadioGroup with one button per
     * option, plus a header of captions above the first row. In every row the buttons get ids 1 to
     * gridCols, repeated from row to row. Their tags hold the option values, which SaveGridResult
     * stores.
     */
    private void CreateRadioGrid(ArrayList<GridViewModel> gridViewModelList,int gridRows,ArrayList<Option> listOfOptions, ArrayList<Option> griddata)
    {
        // Screens wider than 800 px use 10 sp text, others 8 sp.
        final float screenWidth = instance.getResources().getDisplayMetrics().widthPixels;
        int textSize=10;
        if(screenWidth>800){ textSize=10;}else{ textSize=8;}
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
            questionTitle.setTextSize(textSize);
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
            questionTitleLang.setTextSize(textSize);
            questionTitleLang.setTypeface(null, Typeface.BOLD);
            SetLanguage(questionTitleLang, questionTitle, listOfQuestions.get(i).getQ_id());
            ll.addView(questionTitleLang);

            rowOfGrid.addView(ll);
            // Both layouts are created for every row, but they are filled and added only for the
            // first.
            LinearLayout headerRow = new LinearLayout(instance);
            LinearLayout llOpt = new LinearLayout(instance);
            LinearLayout.LayoutParams lparam2 = new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.WRAP_CONTENT, 0.6f);
            if (i == 0) {
                // Header row with the option captions, added once above the grid
                headerRow.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout llQid = new LinearLayout(instance);
                // The header spacer shares param4 with the label columns, so the captions line up
                // with the buttons beneath them.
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
                    txtOptions.setTextSize(textSize);
                    txtOptions.setTextColor(Color.BLACK);
                    txtOptions.setTypeface(null,Typeface.NORMAL);
                    txtOptions.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));


                    // Translated captions are used when any were found, each with its 1-based
                    // column number on a second line.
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
                // The tag carries the option value that gets saved. The id is only the 1-based
                // position inside this row's group.
                radioButton.setTag(listOfOptions.get(k).getValue());
                radioButton.setId(k+1);
                radioButton.setTextSize(textSize);
                radioButton.setChecked(false);
                // The platform radio drawable is drawn under each button while the button drawable
                // itself is transparent, so the indicator sits under its column caption.
                radioButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,getResources().getDrawable(android.R.drawable.btn_radio));
                linearLayoutOptions.addView(radioButton);
            }

            rowOfGrid.addView(linearLayoutOptions);
            quistion_view_container.addView(rowOfGrid);
        }



        // Restore previously saved selections
        if(jsonArrayGridList!=null)
        {
            for(int i=0;i<jsonArrayGridList.size();i++)
            {
                try {
                    jsonArraylist=jsonArrayGridList.get(i);
                    // An unanswered row's list is empty and keeps its place.
                    if(jsonArraylist.isEmpty()) continue;
                // A radio row can have only one answer, so only the first saved entry is read.
                jsonresult = new JSONObject(jsonArraylist.get(0));
                if(jsonresult!=null && jsonresult.length()>0 && jsonresult!=null) {
                    String opCode = jsonresult.getString(term[i]);
                    if(opCode!=null) {
                        // The saved value is used as a 1-based position. It matches the saved tag
                        // only when the option values run from 1 to gridCols in order.
                        RadioGroup linearLayoutOptions = (RadioGroup)((LinearLayout) quistion_view_container.getChildAt(i)).getChildAt(1);
                        ((RadioButton)linearLayoutOptions.getChildAt(Integer.parseInt(opCode)-1)).setChecked(true);
                    }
                }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Builds the screen for one question: a title card, a translation card when there is text for
     * it, and the widgets for the question's type. Earlier answers are put back from jsonresult,
     * jsonArraylist or jsonArrayNextlist. Rules gathered by showQuestion hide, show or preselect
     * options. The whole body is one try, so an exception at any step keeps the views added so far
     * and skips the rest.
     */
    private void disignUI(Question question, ArrayList<Option> option) {
        try {
            LinearLayout.LayoutParams layoutParams;
            TextView textView, textView1;
            int titleTextSize;

            refreshUI();
            quistionType = question.getQ_type();

            textView = new TextView(instance);
            textView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
            int px = metrics.widthPixels;
            int py = metrics.heightPixels;
            // Title text is 16 on screens wider than 800 px and 14 otherwise. The translation line
            // starts at the same size and is then set to 14 or 12.
            if (px > 800) {
                titleTextSize = 16;
            } else {
                titleTextSize = 14;
            }
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            textView.setTextSize(titleTextSize);
            textView.setPadding(0, 0, 0, 1);

            textView1 = new TextView(instance);
            textView1.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT));
            textView1.setTextSize(titleTextSize);
            textView1.setPadding(0, 0, 1, 1);

            if (px > 800) {
                textView1.setTextSize(14);
            } else {
                textView1.setTextSize(12);
            }
            Typeface tf = Typeface.createFromAsset(getAssets(), getPrefferedfonts()); // font
            textView1.setTypeface(tf);
            textView1.setTextColor(Color.BLACK);
            Log.e("English", "" + q_id + "\t" + quistionType);

            if (
                    quistionType.equalsIgnoreCase("instruction")) {
                textView.setTextColor(Color.BLUE);

                // Instruction titles are sized by Helper.getScreen and override titleTextSize: 3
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
                // Non-instruction titles keep the default color and size. Only here is the qset id
                // trimmed before the lookup.
                String Question_title = MethodsStatic.getReplacedString(qset_id.trim(), q_id, instance, db, "QuestionView", question);
                String title = question.getQ_no() + ". " + Question_title;
                textView.setText(title);
            }

            textView.setVisibility(View.VISIBLE);
            Question language = new Question();
            // Default option table. Each language branch below switches it to its own table, which
            // the option and scale label translations then read.
            String tablename = "option_details";
            db = DBManager.getInstance(instance);
            if (db._getLanguagePref(qset_id).size() != 0) {
                // Language code 0 means no translation, so the second line is hidden.
                if (!(Integer.valueOf(db._getLanguagePref(String.valueOf(qset_id)).get(0)) == 0)) {

                    db = DBManager.getInstance(instance);
                    String LanguageID = db._getLanguagePref(String.valueOf(qset_id)).get(0);
                    if (LanguageID.equalsIgnoreCase("1")) {
                        db = DBManager.getInstance(instance);
                        language = db._getMultilingualQuestions(q_id, "question_details_hindi");
                        if (language == null) {
                            textView1.setText("");
                        } else {
                            // For code 1 a nonzero "rotation" preference runs the title through
                            // setRotation. Question 7173 also passes the stored state_id as the
                            // row.
                            SharedPreferences sharedPreferences = Helper.getSharedPref(instance);
                            int isRotation = sharedPreferences.getInt("rotation", 0);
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
            // term becomes the first option's term, the key saveResult writes the answer under.
            // With no options it keeps the previous question's value.
            if (option.size() > 0) {
                term = option.get(0).getTerm();
            }
            CardView cardView_q = new CardView(instance);
            cardView_q.setLayoutParams(layoutParams);
            cardView_q.setCardBackgroundColor(Color.WHITE);
            cardView_q.addView(textView);
            questionLL.addView(cardView_q);
            // The translation card is added only when it has text, so an empty lookup adds
            // nothing.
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

            // Option text is 18 on screens wider than 800 px and 14 otherwise.
            if (pxx > 800) {
                size = 18;
            } else {
                size = 14;
            }

            switch (quistionType) {
                // Instructions get no widget, and saveResult's default branch moves on without
                // saving anything.
                case "instruction": // instruction

                    break;

                case "text": // text
                    CustomEditText editText = new CustomEditText(instance);
                    editText.setHint("Type here");
                    editText.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));
                    editText.setTextAppearance(instance, R.style.TextStyle_Dark);
                    // A numeric keypad plus a digits-only filter. The watcher keeps result in step
                    // with the field, null while it is empty.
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
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {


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
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                    quistion_view_container.addView(editText);

                    // The saved value is read under the first option's term. A missing key throws
                    // a JSONException, caught at the end of the method, and the field stays empty.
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
                    // Accepts letters, digits, spaces and commas, one inserted chunk at a time,
                    // and mirrors the text into result.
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
                        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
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

                    // A getImage value longer than three characters adds a picture, loaded from
                    // the app-private imageD folder as <q_id>_<q_no>.jpg. A placeholder is shown
                    // when the file is absent, and a tap opens the path in CustomImageShow.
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

                    // Each button's tag holds the option value that saveResult stores. Its id is
                    // the 1-based position, which the hide, show and rule-1 steps and the restore
                    // below use.
                    for (int i = 0; i < option.size(); i++) {
                        db = DBManager.getInstance(instance);
                        Option opt = option.get(i);

                        RadioButton rdbtn = new RadioButton(instance);
                        rdbtn.setTextSize(size);
                        rdbtn.setTag(option.get(i).getValue());

                        DBManager db1 = DBManager.getInstance(instance);
                        SharedPreferences preferences = Helper.getSharedPref(instance);
                        // With a nonzero language code and translated options, the English text is
                        // followed by the translation in the language's font. Otherwise only the
                        // English text is shown, with a trailing tab. Translations are taken by
                        // index i, so they must be in the same order as the options.
                        if (!(db1._getLanguagePref(qset_id).size() == 0)) {
                            if (!(db1._getLanguagePref(qset_id).get(0).equalsIgnoreCase("0"))) {
                                if (db1._getOPtionMultiLingualTitle(q_id, tablename).size() == 0) {
                                    String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                                    rdbtn.setText(Option_title + "\t");
                                } else {
                                    SpannableStringBuilder translatedOption = new SpannableStringBuilder(MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", db1._getOPtionMultiLingualTitle(q_id, tablename).get(i).getOpt_text_value()));
                                    translatedOption.setSpan(new CustomTypefaceSpan("", tf), 0, translatedOption.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                    String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db1, "QuestionView", opt.getOpt_text_value().toString());
                                    rdbtn.setText(Html.fromHtml(Option_title));
                                    rdbtn.append(translatedOption);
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

                    // Only one of these four adjustments runs, in this priority: the hide list,
                    // then the show list, then the rule-1 result, then the range preselection.
                    if (hideRadioButtonArrayList != null && hideRadioButtonArrayList.size() != 0) {
                        ArrayList<String> finalRadioNumbers = new ArrayList<>();
                        ArrayList<String> allRadioButtondatalist = hideRadioButtonArrayList.get(0).getResultArrayList();

                        // Positions 1 up to the number of buttons, as strings; only positions
                        // found in this list are hidden.
                        for (int j = 1; j < radioGroup.getChildCount() + 1; j++) {
                            finalRadioNumbers.add(String.valueOf(j));
                        }

                        ArrayList<String> hideArrayList = new ArrayList<>();

                        // Each stored entry may be a comma list of saved values. Each value is
                        // matched against the option values and turned into a 1-based position.
                        // Example: options 10, 20 and 30 with a saved "20,30" hide positions 2 and
                        // 3.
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

                        for (int i = 0; i < hideArrayList.size(); i++) {
                            if (finalRadioNumbers.contains(hideArrayList.get(i))) {
                                finalRadioArray.add(hideArrayList.get(i));
                            }
                        }


                        for (int j = 0; j < finalRadioArray.size(); j++) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(Integer.valueOf(finalRadioArray.get(j)) - 1);
                            rdbtn.setVisibility(View.GONE);
                        }
                        // Cleared so the rule applies to this showing only; showQuestion adds a
                        // fresh model the next time it applies.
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

                        // What remains are the options not named in any saved answer, and those
                        // are hidden. Example: options 10, 20 and 30 with a saved "20" hide
                        // positions 1 and 3.
                        finalRadioNumbers.removeAll(hideArrayList);


                        for (int j = 0; j < finalRadioNumbers.size(); j++) {
                            RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(Integer.valueOf(finalRadioNumbers.get(j)) - 1);
                            rdbtn.setVisibility(View.GONE);
                        }
                        showRadioButtonArrayList.clear();
                    } else if (rule1result != null && !rule1result.equals("")) {

                        if (!back) {
                            // Going forward, the buttons before position rule1result are hidden.
                            // Example: "3" hides the first two, so only the third and later ones
                            // stay.
                            for (int i = 0; i < Integer.valueOf(rule1result) - 1; i++) {
                                RadioButton rdbtn = (RadioButton) radioGroup.getChildAt(i);
                                rdbtn.setVisibility(View.GONE);
                            }
                        } else {
                            // Going back reaches the same result through lists: positions below
                            // rule1result are hidden, counted from the first button.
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

                        // Cleared so the next question starts without it; showQuestion fills it
                        // again when a rule-1 answer applies.
                        rule1result = "";
                    } else if (textRangeRestrictionRule != null && textRangeRestrictionRule.size() != 0) {
                        // Checks the option at 1-based position getOpv, so with opv 2 the second
                        // button starts checked.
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
                        // The stored value must parse as an integer, and with nothing stored it
                        // defaults to "1". Bands: below 20 gives the first button, 20 to 25 the
                        // second, 26 to 30 the third, 31 to 35 the fourth, 36 to 40 the fifth, 41
                        // to 45 the sixth, and above 45 the seventh. Example: 33 checks the fourth
                        // button.
                        String DocketIncome = sharedPreferences.getString("aq1", "1");
                        int RentalIncome = Integer.parseInt(DocketIncome);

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

                    // Saved answers are restored only when no range rule has preselected an
                    // option. The saved value is looked up as a view id, and ids here are
                    // positions, so it matches the stored tag only when the option values run from
                    // 1 to n.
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
                    // Checkbox ids and tags are the option values, and the change listener keeps
                    // checkBoxValues equal to the ticked ids. The restore below ticks boxes with
                    // setChecked, which runs the listener, so restored ticks count as the answer.
                    for (int i = 0; i < option.size(); i++) {
                        Option opt = option.get(i);
                        CustomCheckBox checkBox = new CustomCheckBox(instance);
                        checkBox.setTextSize(size);
                        checkBox.setTag(option.get(i).getValue());
                        db = DBManager.getInstance(instance);
                        // get(0) reads the project's language row, which the sync stores for every
                        // project ("0" when it has no translation).
                        int LanguageVal = Integer.valueOf(db._getLanguagePref(qset_id).get(0));
                        // Code 0 shows the English text only.
                        if (!(LanguageVal == 0)) {

                            if (!(db._getOPtionMultiLingualTitle(q_id, tablename).isEmpty())) {
                                db = DBManager.getInstance(instance);
                                SpannableStringBuilder translatedOption = new SpannableStringBuilder(db._getOPtionMultiLingualTitle(q_id, tablename).get(i).getOpt_text_value());
                                translatedOption.setSpan(new CustomTypefaceSpan("", tf), 0, translatedOption.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                                String Option_title = MethodsStatic.getReplacedOptionString(qset_id, q_id, instance, db, "QuestionView", opt.getOpt_text_value().toString());

                                checkBox.setText(Html.fromHtml(Option_title) + "\t");
                                checkBox.append(translatedOption);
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
                    // Single values and comma lists are gathered separately. Both become option
                    // values in allstore, and each value is then looked up as a view ID.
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
                                        if (!allstore.contains(String.valueOf(option.get(j).getValue()))) {
                                            allstore.add(String.valueOf(option.get(j).getValue()));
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
                                        if (!allstore.contains(String.valueOf(option.get(k).getValue()))) {
                                            allstore.add(String.valueOf(option.get(k).getValue()));
                                        }
                                    }
                                }
                            }
                        }
                        // Option values double as view ids, so each collected value hides its
                        // checkbox, found with findViewById inside the container.
                        for (int j = 0; j < allstore.size(); j++) {
                            CheckBox checkBox = (CheckBox) quistion_view_container.findViewById(Integer.valueOf(allstore.get(j)));
                            checkBox.setVisibility(View.GONE);
                        }
                        // Both lists are emptied after use so the rule affects only this showing.
                        hideRadioButtonArrayList.clear();
                        storeResults.clear();
                    } else if (showRadioButtonArrayList != null && showRadioButtonArrayList.size() != 0) {
                        // Every value named in a saved answer is kept, and all other option values
                        // are hidden. Example: options 1 to 4 with a saved "2,4" hide 1 and 3.
                        // Values are split on commas but not trimmed, so they only match when
                        // stored without spaces.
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

                    // A forward revisit with several saved rows restores from jsonArrayNextlist;
                    // otherwise jsonArraylist, filled when going back, is used. Each row's value
                    // under the first option term is a checkbox id. The list is cleared after use.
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
                    // Portrait uses the explicit seekBarStyle attribute. textt is INVISIBLE but
                    // still takes up layout space. Only the length of its text matters, and
                    // landscape uses a longer one.
                    if (instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        ratingBar = new SeekBar(instance, null, android.R.attr.seekBarStyle);
                        textt.setText("afakdddddddvvvvvccckkkkkfsfsd");
                    } else {
                        ratingBar = new SeekBar(instance);
                        textt.setText("afakdddddddvvvvvccckkkkkfsfsdsddssdd");
                    }

                    // Scale start and end come from the first option. A start of 0 allows progress
                    // up to end + 1, and any other start allows up to end. Example: start 0 and
                    // end 10 give a max of 11; start 1 and end 5 give 5.
                    db = DBManager.getInstance(instance);
                    Option opt = db._getOPtion(q_id).get(0);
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
                    // Scale labels: translated labels are used only when the code is nonzero and
                    // translations exist. Code 7 shows them alone, and the other codes wrap them
                    // as Disliked [..] and liked [..].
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
                    // The NA button appears only for scales ending above 10. Tapping it sets
                    // rating to 11, and any later move of the bar unchecks it and replaces the
                    // value.
                    if (Integer.parseInt(opt.getScale_end_value()) > 10) {
                        radio_nA.setVisibility(View.VISIBLE);
                    } else {
                        radio_nA.setVisibility(View.GONE);
                    }
                    radio_nA.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            rating = 11;
                        }
                    });
                    // Reset for each new rating question, so an untouched bar leaves 0, which
                    // saveResult refuses. A bar moved back to 0 is refused the same way.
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
                            ShowRating(finalRatingBar, String.valueOf(rating));
                        }
                    });

                    LinearLayout horizontal = new LinearLayout(instance);
                    horizontal.setOrientation(LinearLayout.HORIZONTAL);
                    horizontal.setLayoutParams(layoutParams_ll2);

                    // The saved row is lowercased and read under "<q_no>_<qset_id>" in lower case,
                    // not under the option term. Setting the progress runs the listener, so rating
                    // takes the saved value too.
                    if (jsonArraylist.size() > 0 && jsonArraylist != null) {
                        JSONObject jObject = new JSONObject(jsonArraylist.get(0));
                        String jsonrealString = new JSONObject(jObject.toString().toLowerCase()).getString(question.getQ_no().toLowerCase() + "_" + qset_id);
                        ratingBar.setProgress(Integer.parseInt(jsonrealString));
                        jsonArraylist.clear();
                    }

                    TextView[] tv = new TextView[maxVal];
                    // Labels run from the scale start to maxVal - 1, which is the scale end: start
                    // 1 and end 5 give labels 1 to 5. Array slots below the start stay null and
                    // are never added.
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

                // A display-only picture, loaded and opened like the radio question's image;
                // saveResult stores nothing for this type.
                case "imaged":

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
                // Plays <q_id>_<q_no>.mp3 from the private audiop folder in a VideoView with media
                // controls. When the file is missing no URI is set and the view stays empty.
                // Nothing is saved for this type.
                case "audiop":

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
                            // Once prepared, the view jumps to position and stays paused there
                            // unless position is 0.
                            vdoPlayer.setZOrderOnTop(true);
                            vdoPlayer.seekTo(position);
                            if (position != 0) {
                                vdoPlayer.pause();
                            }
                        }
                    });

                    quistion_view_container.addView(vdoPlayer);
                    break;
                // Only the Play Video button is added to the screen. It opens CustomVideo with the
                // path of <q_id>_<q_no>.mp4 in the private video folder. Nothing is saved for this
                // type.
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
                    // Storage access is asked for here. The camera permission is asked for under
                    // REQUEST_CAMERA, and whether the photo is taken is decided in the click
                    // handler below.
                    MethodsStatic.verifyStoragePermissions(this);
                    squareImageView = new SquareImageView(instance);
                    squareImageView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

                    // The camera icon fills the view until previewCapturedImage puts the photo in
                    // its place.
                    squareImageView.setImageResource(R.mipmap.ic_camera);
                    squareImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    squareImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both branches request CAMERA under REQUEST_CAMERA.
                            // onRequestPermissionsResult does not handle that code, so the photo
                            // is only taken on a later tap once the permission is held.
                            if (ActivityCompat.checkSelfPermission(QuestionView.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Camera Permissions is not granted
                                String[] PERMISSIONS = {android.Manifest.permission.CAMERA};
                                if (ActivityCompat.shouldShowRequestPermissionRationale(QuestionView.this, Manifest.permission.CAMERA)) {

                                    ActivityCompat.requestPermissions(QuestionView.this, PERMISSIONS, REQUEST_CAMERA);
                                } else {
                                    ActivityCompat.requestPermissions(QuestionView.this, PERMISSIONS, REQUEST_CAMERA);
                                }
                            } else {
                                // we already have permission
                                captureImage(squareImageView);
                            }
                        }
                    });
                    quistion_view_container.addView(squareImageView);

                    // A stored path for this qset and question brings the earlier photo back.
                    // getOutputMediaFileUri(MEDIA_TYPE_IMAGE) gives the URI that
                    // previewCapturedImage reads.
                    if (jsonresult != null && jsonresult.length() > 0 && jsonresult != null) {
                        db = DBManager.getInstance(instance);
                        if (db._getPath(Integer.parseInt(qset_id), q_id).size() > 0) {
                            fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
                            Log.i("value", fileUri.toString());
                            previewCapturedImage();
                        }
                    }
                    break;

                case "dropdown":
                    final Spinner spinner = new Spinner(instance);
                    spinner.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT));

                    // Choices come from the drop_down_option array resource, not from the
                    // question's options. The selected index is stored as the answer, and a saved
                    // index is selected again on return.
                    ArrayAdapter a1 = ArrayAdapter.createFromResource(this, R.array.drop_down_option, R.layout.spinner_layout);
                    a1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(a1);
                    spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                            // result holds the 0-based position as text; saveResult saves whatever
                            // it holds when Next is pressed.
                            result = String.valueOf(position);
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                            result = null;
                        }
                    });

                    quistion_view_container.addView(spinner);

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

    /**
     * Confirms the chosen value in a long Snackbar anchored to the bar.
     */
    private void ShowRating(SeekBar kv_rating, String label) {
        Snackbar.make(kv_rating, "Rating selected " + label, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Replaces every "A12" in value with rotation_array[row - 1][col - 1]; a row of 0 uses both
     * indices as given. Example: row 2 and col 3 read [1][2]. Text without the token comes back
     * unchanged.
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
     * Replaces only the first of T1, T2 or T3 that is found, checked in that order, with column 0,
     * 1 or 2 of rotation_array[col - 1]; col 0 reads row 0. Example: col 2 with "T2" reads [1][1].
     * String.replace changes every occurrence of that one token.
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
     * Empties both view areas and resets the answer state left by the last question, so none of it
     * can be saved for the next one. Every builder calls this first.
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
     * Attaches the two navigation handlers. Both run the same save path; Previous first sets
     * ispreviousstatus and back, which make the save code skip writing and step back.
     */
    private void eventLesteners() {
        nextquest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before saving so a range preselection cannot reach the next question;
                // showQuestion computes it afresh.
                textRangeRestrictionRule.clear();
                back = false;
                db = DBManager.getInstance(instance);
                // A nonzero id means the screen is a grid, so its members are fetched again from
                // rule 3 and checked row by row.
                int rule3_qid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    stopRecording();
                if (rule3_qid != 0) {
                    db = DBManager.getInstance(instance);
                    ArrayList<GridViewModel> grid_model_Arraylist = new ArrayList<>();
                    Question question = new Question();
                    grid_model_Arraylist = db.getRule3(Integer.parseInt(qset_id), rule3_qid);
                    // instruction items are not answered, so they are dropped from the grid
                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        db = DBManager.getInstance(instance);
                        question = db._getQuestion(grid_model_Arraylist.get(i).getQid());
                        if (question.getQ_type().equalsIgnoreCase("instruction")) {
                            grid_model_Arraylist.remove(i--);
                        }

                    }
                    // One false entry per row. Each SaveGridResult call sets its own row to true
                    // when valid, and rows are handled in order, so only the last call can find
                    // every entry true.
                    arrayListbool.clear();

                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        arrayListbool.add(i, false);
                        // The last argument is the grid's head question, which is pushed onto the
                        // back stack when moving forward.
                        SaveGridResult(grid_model_Arraylist.get(i).getQid(), false, i, grid_model_Arraylist.size(), q_id);
                    }
                }

                else {
                    // A single question: validate it, save it and move on.
                    saveResult();
                }
            }
        });


        btnpreviousquestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                textRangeRestrictionRule.clear();
                // A static flag that the save path and showQuestion read; showQuestion clears it
                // once the earlier question is on screen.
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
                    grid_model_Arraylist = db.getRule3(Integer.parseInt(qset_id), rule3_qid);
                    for (int i = 0; i < grid_model_Arraylist.size(); i++) {
                        db = DBManager.getInstance(instance);
                        question = db._getQuestion(grid_model_Arraylist.get(i).getQid());
                        if (question.getQ_type().equalsIgnoreCase("instruction")) {
                            grid_model_Arraylist.remove(i--);
                        }

                    }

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
     * Validates and stores one grid row. On the call that finds every row valid it also moves on.
     * The q_id parameter is the row's question and hides the field; subset_q_id is the grid's
     * head. Both callers pass qIsvalid as false, and it turns true only when arrayListbool holds
     * no false entry. On the last row's call (cnt == size - 1), a failed grid shows a warning, or
     * steps back on Previous.
     */
    private void SaveGridResult(int q_id, boolean qIsvalid, int cnt, int size, int subset_q_id) {
        boolean isValid = false;

        String content_value = "";
        int lastPosition = 0;

        if(cnt ==  size-1)
            lastPosition = 1;
        db = DBManager.getInstance(instance);
        ArrayList<Option> option = db._getOPtion(q_id);
        // Sets the shared term field to this row's option term, the key its answer is saved under.
        term = option.get(0).getTerm();

        // quistionType was set by disignUI from the grid's answerable question.
        switch (quistionType) {
            case "radio":
                // Child 1 of row cnt is the RadioGroup built by CreateRadioGrid.
                RadioGroup radiogroup = (RadioGroup) ((LinearLayout) quistion_view_container.getChildAt(cnt)).getChildAt(1);
                int selectedId = radiogroup.getCheckedRadioButtonId();
                // findViewById may return the button with the same id from another row, since ids
                // repeat across rows. Column k has the same tag in every row, so the stored value
                // is the same.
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
                            rule2 = rule2_list.get(i);
                            SharedPreferences.Editor ed = sharedPred.edit();
                            // Only options whose stored count has not passed their quota are
                            // touched. The running count is kept under "<qset>_<q>_<opval>count",
                            // and "bool<qset>_<q>_<opval>" is true only for the rule of this row's
                            // chosen option, the one that Submit counts.
                            if (rule2.getQuota() >= sharedPred.getInt((qset_id + "_" + q_id + "_" + rule2.getOpval() + "count"), 0))  // Quota is greater than or equal to the option's count
                            {
                                if (sharedPred.getInt((qset_id + "_" + q_id + "_" + rule2.getOpval() + "count"), 0) > 0) {

                                    if(q_id == rule2.getQid() && String.valueOf(rule2.getOpval()).equals(content_value)) {
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), true);
                                    }else{
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), false);
                                    }

                                } else {
                                    if(q_id == rule2.getQid() && String.valueOf(rule2.getOpval()).equals(content_value)) {
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), true);
                                    }else{
                                        ed.putBoolean("bool" + qset_id + "_" + q_id + "_" + rule2.getOpval(), false);
                                    }
                                    ed.putInt(qset_id + "_" + q_id + "_" + rule2.getOpval() + "count", 0);
                                }

                                ed.commit();
                            }
                        }

                        for (int i = 0; i < rule2_list.size(); i++) {
                            rule2 = rule2_list.get(i);
                            if (rule2.getQid() == q_id) {
                                // Only the selected option's own rule can refuse it: its count
                                // against its quota. With quota 5, a count of 5 still passes,
                                // while 6 fails and ends the loop.
                                if (!String.valueOf(rule2.getOpval()).equals(content_value) || rule2.getQuota() >= sharedPred.getInt((qset_id + "_" + q_id + "_" + content_value + "count"), 0)) {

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
                        isValid = true;
                        arrayListbool.remove(cnt);
                        arrayListbool.add(cnt, true);
                    }
                    /*rule 2  updation ends here*/

                    // update psm Rule 1
                    db = DBManager.getInstance(instance);
                    // Each rule-1 row of this question stores the chosen option value, as an int,
                    // under "rulepsm<qset>_<group code>"; both branches write the same value.
                    ArrayList<QuestionRule1> rule1_list = db.getRule1(Integer.parseInt(qset_id), q_id);
                    QuestionRule1 rule1;
                    for (int i = 0; i < rule1_list.size(); i++) {
                        rule1 = rule1_list.get(i);
                        if (q_id == rule1.getQid()) {
                            SharedPreferences sharedPred2 = Helper.getSharedPref(instance);
                            SharedPreferences.Editor ed1 = sharedPred2.edit();
                            if (sharedPred2.getInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), 0) > 0) {
                                ed1.putInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), Integer.parseInt(content_value));
                            } else {
                                ed1.putInt("rulepsm" + qset_id + "_" + rule1.getGrp_code(), Integer.parseInt(content_value));
                            }
                            ed1.apply();
                        }
                    }
                    /**Rule 1 updation ends here*/
                    if (isValid) {

                        // A valid radio row is written here, inside its case. Earlier rows for
                        // this question are deleted first, and the new value is stored under term.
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


                    } else if (ispreviousstatus) {
                        // When going back, an invalid radio row does not block. The call for the
                        // last row steps back once, below, after every row has been read.
                        Log.e("previous is Checked", "status of the is prevous status  is the same");

                    } else {

                        Logger.makeToast(instance, "Kindly Choose Valid  Option");
                    }
                    // qIsvalid turns true only when every row's entry in arrayListbool is true.
                    if (arrayListbool.size() == size) {
                        if (!arrayListbool.contains(false)) {
                            qIsvalid = true;
                        }

                    }
                }

                break;
            case "checkbox":
                // Child 1 of row cnt is the strip of checkboxes. Boxes are read by position
                // because their ids repeat across rows.
                LinearLayout lLcheck = (LinearLayout) ((LinearLayout) quistion_view_container.getChildAt(cnt)).getChildAt(1);
                CheckBox checkBox;
                // Each row is read afresh, so ids ticked in earlier rows do not carry over.
                checkBoxValues.clear();
                for (int i = 0; i < lLcheck.getChildCount(); i++) {
                    checkBox = (CheckBox) lLcheck.getChildAt(i);
                    if (checkBox.isChecked()) {
                        checkBoxValues.add(String.valueOf(checkBox.getId()));
                    } else {
                        checkBoxValues.remove(String.valueOf(checkBox.getId()));
                    }
                }
                if (!checkBoxValues.isEmpty()) {
                    // Ids are sorted as strings and joined with ", ", so ticks on 2 and 10 give
                    // "10, 2".
                    Collections.sort(checkBoxValues);
                    content_value = checkBoxValues.toString().replace("[", "").replace("]", "");
                    // A single tick is refused the first time with a hint, which raises the static
                    // count_mul. Once it is at least 1, a single tick passes and count_mul goes
                    // back to 0.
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

                // Child 1 of row cnt is the count field built by CreateText.
                LinearLayout ll = (LinearLayout) quistion_view_container.getChildAt(cnt);
                EditText editText = (EditText) ll.getChildAt(1);
                if (editText.getText().length() > 0) {
                    if(!ispreviousstatus) {
                        int editTextEditedValue;
                        ArrayList<TextRestrictionRule> textRestrictionRule = db.getTextRestrictionRule(q_id);

                        if (textRestrictionRule.size() != 0) {
                            // Text that is no int, such as a number too large for one, is
                            // refused like an out-of-range one. The range is inclusive at both
                            // ends: with 1..10, 10 passes and 11 is rejected.
                            try {
                                editTextEditedValue = Integer.valueOf(editText.getText().toString());
                            } catch (NumberFormatException e) {
                                Toast.makeText(instance, "Incorrect range", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            int start_value = textRestrictionRule.get(0).getStart_value();
                            int end_value = textRestrictionRule.get(0).getEnd_value();
                            if (start_value <= editTextEditedValue && editTextEditedValue <= end_value) {
                                content_value = editText.getText().toString();
                                isValid = true;
                                arrayListbool.remove(cnt);
                                arrayListbool.add(cnt, true);
                            } else {
                                Toast.makeText(instance, "Incorrect range", Toast.LENGTH_SHORT).show();
                                // return ends only this row's call; the click handler still calls
                                // SaveGridResult for the rows after it.
                                return;
                            }
                        } else {
                            isValid = true;
                            content_value = editText.getText().toString();
                            arrayListbool.remove(cnt);
                            arrayListbool.add(cnt, true);
                        }
                    }else {
                        // Going back skips the range check and accepts any non-empty text.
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
                // Child 1 of row cnt is the seek bar column built by CreateRating, and its child 0
                // is the bar itself.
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
                // Textarea row cnt is child cnt of the container, as the other grid rows are.
                LinearLayout ll_textarea = (LinearLayout) quistion_view_container.getChildAt(cnt);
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
                // Types without a grid reader pass, with nothing to save.
                isValid = true;
                content_value = null;
                break;
        }

        // Runs only when this row is valid and no row is still false, which first happens on the
        // last row's call.
        if (isValid) {
            if (!arrayListbool.contains(false)) {
                if (content_value != null) {

                    db = DBManager.getInstance(instance);

                    // result_id is reloaded before the row for this q_id, the row's question, is
                    // deleted and written again.
                    result_id = db.getResultIdForUpdate(table_name);

                    Log.e("result_id", String.valueOf(result_id));
                    // Nothing is written while going back.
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
                // On Previous, next drops by one and showQuestion pops the back stack. Going
                // forward, the head question is pushed (or 0 for the first question) and
                // showQuestion moves size + 1 places along the sequence from the head. Example:
                // three rows with the head at sequence 5 lead to sequence 9.
                if (qIsvalid) {
                    if (ispreviousstatus) {
                        next--;
                        Log.e("result_id", String.valueOf(result_id));
                        if(jsonArrayGridList.size() != 0)
                        {
                            jsonArrayGridList.clear();
                        }
                        showQuestion(null, -size);
                    } else {
                        if (jsonArrayGridList.size() != 0) {
                            jsonArrayGridList.clear();
                        }
                        if (next == 1) {
                            // 0 marks the first question on the back stack; add(0, ...) inserts it
                            // at the front.
                            array_previous_q_id.add(0, 0);
                            Log.e("result_id", String.valueOf(result_id));
                        } else {

                            // The head is pushed only once, even when the grid is passed again.
                            if (!array_previous_q_id.contains(subset_q_id)) {
                                array_previous_q_id.add(subset_q_id);
                            }
                            Log.e("result_id", String.valueOf(result_id));
                        }

                        next = next + 1;
                        showQuestion(content_value, size);
                    }
                }
                return;
            }

        }
        // Reached by the last row when some row failed: Previous still steps back, while Next
        // shows one warning for the row type.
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

    /**
     * Reads checkstatus from the last getFinalNextRouineID call. Status 1 means a routed question
     * matched no routing row for its parents' answers. While it is 1 and the sequence entry at
     * itemp_seq_id has checkflag 1, arrayList is replaced with the id one place further on and the
     * check repeats. showQuestion ignores the boolean; the effect is the new arrayList.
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
     * Returns a one-element list holding the next question id, or "-1" at the end of the set.
     * Status 0 moves one place along the sequence, and a positive status moves that many places.
     * itemp 0 with no sequence entry gives sequence 1. Entries with checkflag 1 are routed by
     * their parents' saved answers. itemp_seq_id and checkstatus stay set for getContinity.
     */
    private ArrayList<String> getFinalNextRouineID(int itemp, String qset_id, int status) {
        DBManager sequanceDb = DBManager.getInstance(instance);
        int lastSequanceId = sequanceDb.getLastSequance(Integer.parseInt(qset_id));
        ArrayList<String> return_data = new ArrayList<String>();
        // Reset on every call; set to 1 below when a routed question's parent answers match no
        // routing row.
        checkstatus = 0;
        itemp_seq_id = sequanceDb._getSequanceID(Integer.parseInt(qset_id), itemp);
        // The current question is the last in the set, so there is no next one.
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
                // Example: status 4 from a three-row grid moves sequence 5 to 9. Moving past the
                // last sequence ends the set.
                itemp_seq_id = (itemp_seq_id + status);
                if (lastSequanceId < itemp_seq_id) {
                    return_data.clear();
                    return_data.add(String.valueOf("-1"));
                }
            }
            if (!return_data.contains("-1")) {
                Question_Sequance question_sequance = dbManager._getQuestionSequance(Integer
                        .parseInt(qset_id), itemp_seq_id);
                // checkflag 0 is shown with no further check.
                if (question_sequance.getCheckflag() == 0) {
                    return_data.add(String.valueOf(question_sequance.getQ_id()));
                } else if (question_sequance.getCheckflag() == 1) {
                    dbManager = DBManager.getInstance(instance);

                    int q_id_main=question_sequance.getQ_id();
                    // Parent questions whose saved answers decide whether this question is shown.
                    String parentId[] = dbManager
                            ._getQuestionPreviousCHK(question_sequance.getQ_id());
                    ArrayList<HashMap<String, String>> parentinformation = new ArrayList<HashMap<String, String>>();
                    boolean parentIdCheck[] = new boolean[parentId.length];
                    Log.e("TAG ID", "" + parentId.length);
                    for (int i = 0; i < parentIdCheck.length; i++) {
                        parentIdCheck[i] = false;
                    }
                    for (int i = 0; i < parentId.length; i++) {
                        int pid = Integer.parseInt(parentId[i]);
                        // All saved rows of a parent are joined by commas under its first option
                        // term, so rows 2 and 5 give "2,5".
                        JSONArray jsonPreviouslist_result = dbManager
                                .getAnswer(table_name, String.valueOf(qset_id), String
                                        .valueOf(pid), booth_id);

                        Option option = dbManager._getOPtion(pid).get(0);
                        String tName = option.getTerm();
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
                        // The "<qset>bool" preference switches to AND routing: a question needs a
                        // routing row for every answer value, or for every listed parent, instead
                        // of one lookup with the joined answer.
                        Boolean flag_check_dialog = preferences.getBoolean(qset_id + "" + "bool", Boolean.FALSE);
                        if (!flag_check_dialog) {
                            dbManager = DBManager.getInstance(instance);
                            parentinformation = dbManager._getQuestionSequanceRoutineCHK(question_sequance.getQ_id(), putAnswer);

                        } else {
                            dbManager = DBManager.getInstance(instance);
                            ArrayList<HashMap<String, Integer>> q_id_check = dbManager.isCheckandAvailable(Integer.parseInt(qset_id), q_id_main);
                            ArrayList<HashMap<String, String>> parentinformation_new = new ArrayList<HashMap<String, String>>();
                            if (q_id_check.size() > 0) {
                                List<Boolean> parentIdCheckNew = new ArrayList<>();
                                // One listed parent: each value of its answer is looked up on its
                                // own, and all must have a routing row, otherwise the result is
                                // emptied.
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
                                    String[] splitPutAnswer = putAnswer_new.split(",");
                                    if (splitPutAnswer != null) {
                                        for (int spilitLine = 0; spilitLine < splitPutAnswer.length; spilitLine++) {
                                            dbManager = DBManager.getInstance(instance);
                                            ArrayList<HashMap<String, String>> informationAndCheck = dbManager._getQuestionSequanceRoutineCHKAnd(q_id_main, pid_new, splitPutAnswer[spilitLine]);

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
                                    if (parentIdCheckNew.contains(Boolean.FALSE)) {
                                        parentinformation.clear();
                                        parentinformation_new.clear();
                                    } else {
                                        parentinformation.clear();
                                        parentinformation = parentinformation_new;
                                    }
                                } else {
                                    // Several listed parents: each parent's joined answer is
                                    // looked up, and all must match; any miss empties the result.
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
                                    if (parentIdCheckNew.contains(Boolean.FALSE)) {
                                        parentinformation.clear();
                                        parentinformation_new = parentinformation;
                                    } else {
                                        parentinformation.clear();
                                    }
                                    parentinformation = parentinformation_new;
                                }
                            } else {
                                dbManager = DBManager.getInstance(instance);
                                parentinformation = dbManager
                                        ._getQuestionSequanceRoutineCHK(question_sequance.getQ_id(), putAnswer);
                            }
                        }
                        // A row with flow 0 keeps the question. Flow 2 ends the set and wins over
                        // 0, and rows with neither 0 nor 2 also end it. Example: rows with flows 0
                        // and 2 give "-1".
                        if (parentinformation.size() > 0) {
                            int flowalternative = 0;
                            int flowstop = 0;
                            for (int countparentinformartion = 0; countparentinformartion < parentinformation
                                    .size(); countparentinformartion++) {
                                if (parentinformation.get(countparentinformartion)
                                        .get("flow").equalsIgnoreCase("0")) {
                                    parentIdCheck[i] = true;
                                    flowalternative = 1;
                                } else if (parentinformation.get(countparentinformartion)
                                        .get("flow").equalsIgnoreCase("2")) {
                                    flowstop = 1;
                                    flowalternative = 0;
                                }
                            }
                            // return_data is cleared for each parent, so the last parent's outcome
                            // is the one returned.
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
                            // No routing row: the question id is still returned, but checkstatus 1
                            // makes getContinity skip it.
                            checkstatus = 1;
                            dbManager = DBManager.getInstance(instance);
                            question_sequance = dbManager._getQuestionSequance(Integer.parseInt(qset_id),
                                    itemp_seq_id);
                            return_data.clear();
                            return_data.add(String.valueOf(question_sequance.getQ_id()));
                        }
                    }
                    if (StaticDownLoads.areAllTrue(parentIdCheck)) {
                        checkstatus = 0;
                    }
                }
            }
        }
        // No next id was found (a checkflag other than 0 and 1, or one without parents): that
        // ends the set, as the "-1" marker does.
        if (return_data.isEmpty()) {
            return_data.add("-1");
        }
        return return_data;
    }

    /**
     * Binds the views, creates the rule and restore lists, reads the interview parameters from the
     * intent and shows the first question. Afterwards it renews jsonArrayGridList and sets the
     * preference named by each id from getAllUniqueQidsReplacewordReplacement to "-1". saveResult
     * later writes answers under those same keys.
     */
    private void initComponent() {
        questionLL = (LinearLayout) findViewById(R.id.questionLL);

        hideRadioButtonArrayList = new ArrayList<HideShowModel>();
        hideRadioButtonArrayList = new ArrayList<HideShowModel>();
        showRadioButtonArrayList = new ArrayList<HideShowModel>();
        showRadioButtonArrayList = new ArrayList<HideShowModel>();
        textRangeRestrictionRule = new ArrayList<TextRangeRestrictionRule>();
        storeResults = new ArrayList<String>();
        // Starts with no saved answer loaded.
        jsonresult = null;
        nextquest = (Button) findViewById(R.id.next);

        jsonArraylist = new ArrayList<String>();

        jsonArrayNextlist = new ArrayList<String>();
        linearscrollprelayout = (ScrollView) findViewById(R.id.linearscrollprelayout);
        btnpreviousquestion = (Button) findViewById(R.id.btnprevious);
        quistion_view_container = (LinearLayout) findViewById(R.id.quistion_view_container);
        instance = this;
        db = DBManager.getInstance(instance);
        // resp_id must be present, since equals is called on it below, and project_id must parse
        // as an integer.
        booth_id = getIntent().getStringExtra("resp_id");
        date = getIntent().getStringExtra("date");
        table_name = getIntent().getStringExtra("table_name");
        project_id = Integer.parseInt(getIntent().getStringExtra("project_id"));
        qset_id = getIntent().getStringExtra("qset_id");
        Calendar.getInstance();
        // result_id is read from the table before any question is shown.
        result_id = db.getResultIdForUpdate(table_name);
        if (!booth_id.equals("0")
                && project_id > 0 && table_name != null && date != null) {
            // Runs before jsonArrayGridList is renewed and before the preference resets below.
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
                    edit.putString(String.valueOf(qid_list.get(i)), "-1");
                    edit.apply();
                }
            }
        }

    }

    /**
     * Decides which question to show and prepares its rules and restore data. With
     * ispreviousstatus set it pops the back stack and loads that question's saved rows. Otherwise
     * it asks getFinalNextRouineID for the id loopdata + 1 places after q_id and loads any saved
     * rows, deleting them so Next writes them afresh. It gathers rule 4, 5 and 1 answers and range
     * rules for disignUI, then shows the question or, on "-1", calls submitResult.
     */
    private void showQuestion(String result, int loopdata) {

        // answer remembered as the previous result; stays null when stepping back
        String previousAnswer = null;
        // Answers of text, dropdown and textarea questions are not kept as previous_result.
        if (!(quistionType == null) && (quistionType.equals("text") || quistionType.equals("dropdown") || quistionType.equals("textarea"))) {
            result = null;
        }

        try {
            //getting previous question id
            if (ispreviousstatus) {
                // The bottom entry is the 0 pushed when leaving the first question, so popping it
                // restarts from the first question.
                if (array_previous_q_id.size() == 1) {
                    q_id = 0;
                    array_previous_q_id.remove(array_previous_q_id.size() - 1);
                } else {


                    db = DBManager.getInstance(instance);
                    q_id = Integer.valueOf(array_previous_q_id.get(array_previous_q_id.size() - 1));
                    array_previous_q_id.remove(array_previous_q_id.size() - 1);
                    db = DBManager.getInstance(instance);

                    int is_grid_group_grid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);

                    // Going back into a grid: every member's saved rows are loaded into
                    // jsonArrayGridList, one list per member in rule-3 order.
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

                        // More than one row means a checkbox answer, which is restored from
                        // jsonArraylist; a single row becomes jsonresult.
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
                // Forward: the answer just saved is remembered for onSaveInstanceState.
                previousAnswer = result;
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }



        arrayList.clear();
        if (ispreviousstatus) {
            // In back mode the id list holds just the popped q_id and no next-id lookup is made,
            // except back at the start (q_id 0), where the first id is looked up as on the first call.
            if (q_id == 0) arrayList = getFinalNextRouineID(q_id, qset_id, 1); else arrayList.add(String.valueOf(q_id));
            // Rules are looked up for the question about to be shown.
            ArrayList<String> tempRule4 = getRule4(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<String> tempRule5 = getRule5(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<QuestionRule1> tempRule1 = db.getRule1(Integer.parseInt(qset_id), Integer.valueOf(arrayList.get(0)));


            if (tempRule4.size() != 0) {
                String questionType = "";
                // Each rule-4 source contributes its saved values, joined by commas. The source's
                // type only decides whether the model is added at all; radio and checkbox both go
                // to the hide list.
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
                // A first rule-1 row with sid 1 clears rule1result. Otherwise the saved answer of
                // each rule's question is read, and the last one found wins.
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
            storeResults = new ArrayList<>();
        } else {
            // loopdata is 0 after a single question and the grid size after a grid, so the step is
            // 1 or size + 1.
            arrayList = getFinalNextRouineID(q_id, qset_id, loopdata + 1);

            if (arrayList.contains("-1")) {
                Log.e("", arrayList.get(0));

            } else {
                // getContinity may replace arrayList when the id found has to be skipped.
                getContinity(arrayList.get(0));
            }

            ArrayList<String> tempRule4 = getRule4(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            ArrayList<String> tempRule5 = getRule5(Integer.valueOf(qset_id), Integer.valueOf(arrayList.get(0)));
            // Rule-1 rows of the current question and of the next one. When their group codes
            // differ, rule1result is cleared so it does not carry into another group.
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

            if (currentRule1GroupCode != rule11Gd) {
                rule1result = "";
            }


            // Values of each rule-4 source are gathered as in the back branch and passed on
            // through the hide list.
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

                // Only the first rule-1 row of the current question is read, and its saved answer
                // becomes rule1result for the next question.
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
            // Text restriction of the current question, whose answer is already saved at this
            // point. The saved answer of the rule's cqid must lie between start and end inclusive.
            // Otherwise a toast names the range and the method returns, leaving the current screen
            // in place. Example: a range of 1 to 10 with 12 saved stops here.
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
                // No saved answer keeps 0; a number too large for an int lies outside any range.
                try {
                    restrictionResult = ruleResult.isEmpty() ? 0 : Integer.valueOf(ruleResult);
                } catch (NumberFormatException e) {
                    restrictionResult = Integer.MAX_VALUE;
                }
                int strat_value = tempTextRestrictionRule.get(0).getStart_value();
                int end_value = tempTextRestrictionRule.get(0).getEnd_value();
                if (strat_value <= restrictionResult && restrictionResult <= end_value) {

                } else {
                    Toast.makeText(instance, "You can only choose between " + String.valueOf(strat_value) + " and " + String.valueOf(end_value), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Each range rule whose bounds hold the parent's saved answer is kept for disignUI:
            // start < value <= end, or a value equal to both bounds. Example: with 10 to 20, 15
            // and 20 match but 10 does not.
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
                    // No saved answer keeps 0; a number too large for an int lies outside any range.
                    try {
                        restrictionResult = ruleResult.isEmpty() ? 0 : Integer.valueOf(ruleResult);
                    } catch (NumberFormatException e) {
                        restrictionResult = Integer.MAX_VALUE;
                    }
                    int strat_value = tempTextrangeRestrictionRule.get(index).getStart_value();
                    int end_value = tempTextrangeRestrictionRule.get(index).getEnd_value();
                    if (strat_value < restrictionResult && restrictionResult <= end_value) {
                        textRangeRestrictionRule.add(tempTextrangeRestrictionRule.get(index));
                    } else if (strat_value == restrictionResult && restrictionResult == end_value) {
                        textRangeRestrictionRule.add(tempTextrangeRestrictionRule.get(index));
                    }


                }
            }


            storeResults = new ArrayList<>();
        }


        // q_id is still the question being left, or the popped id, so Previous is hidden on the
        // first question and when going back to it.
        if (!(q_id == 0)) {
            btnpreviousquestion.setVisibility(View.VISIBLE);


        } else {
            btnpreviousquestion.setVisibility(View.GONE);

        }


        Logger.d("QuestionView", arrayList.toString());
        // An empty list or "-1" ends the interview and opens the submit screen.
        if (arrayList.contains("-1") || arrayList.size() == 0) {

            submitResult();

        } else {


            if (ispreviousstatus) {
                db = DBManager.getInstance(instance);
                // Cleared here so the next press moves forward again.
                ispreviousstatus = false;

                previous_qid = q_id;
                previous_result = previousAnswer;
                // Back at the start, the first question's saved rows are loaded for restore.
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
                // Saved rows of a revisited question, or of every member of a grid, are loaded
                // before the screen is built.
                if ((db.hasData(table_name, booth_id, String.valueOf(q_id))) || (is_grid_group_grid != 0)) {
                    db = DBManager.getInstance(instance);
                    //if data available for current quesiotn load that data

                    is_grid_group_grid = db.Is_Condition_Reached(Integer.parseInt(qset_id), q_id);

                    // For a grid group every member question gets an entry, empty when it has no
                    // saved data, so entries stay in the group's order.
                    if ((is_grid_group_grid != 0)) {
                        ArrayList<GridViewModel> tempGridRule3Array = db.getRule3(Integer.parseInt(qset_id), is_grid_group_grid);
                        jsonArrayGridList.clear();
                        int size = tempGridRule3Array.size();
                        for (int i = 0; i < tempGridRule3Array.size(); i++) {
                            if (db.hasData(table_name, booth_id, String.valueOf(tempGridRule3Array.get(i).getQid()))) {
                                jsonArrayGridList.add(db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(tempGridRule3Array.get(i).getQid())));
                            } else {
                                jsonArrayGridList.add(new ArrayList<String>());
                            }
                        }

                    } else {
                        jsonArrayNextlist = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));
                        // Several rows go to jsonArrayNextlist with nextprevstatus set, while one
                        // row becomes jsonresult. Either way the stored rows are deleted here, and
                        // Next writes the answer again.
                        if (jsonArrayNextlist.size()>1){
                            nextprevstatus = true;
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);
                        }else {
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


                // For this id the comma list in the "check_vm" preference is split and trimmed. If
                // any value is "0", the interview is submitted instead of showing the question.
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
     * Hands the respondent, set and table to the submit screen.
     */
    private void submitResult() {
        ActivityStarter.startSubmitActivity(instance, true, booth_id, qset_id, table_name);
    }


    /**
     * Dismisses the progress dialog if it is still showing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        exitdialog();
    }

    private void showdialog(String message) {
        dialog = ProgressDialog.show(this, "", message);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void exitdialog() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Keeps what is needed to rebuild the screen: the camera URI, the previous question and its
     * answer, and the interview date.
     */
    @Override protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("file_uri", fileUri);
        outState.putInt("previous_qid", previous_qid);
        outState.putString("previous_result", previous_result);
        outState.putString("date", date);

    }

    /**
     * Runs after onCreate has already shown the first question. q_id is set to previous_qid and
     * showQuestion moves forward one place from it, rebuilding the question that followed it.
     */
    @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState == null) {
            return;
        }
        date=savedInstanceState.getString("date");
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
        previous_qid = savedInstanceState.getInt("previous_qid");
        q_id = previous_qid;
        showQuestion(savedInstanceState.getString("previous_result"),0);


    }
    /**
     * Validates and stores the answer of a single question, then moves forward or, on Previous,
     * back. The answer comes from widget state kept in fields: radioGroup, checkBoxValues, result
     * or rating. Radio answers are checked against rule-2 quotas. While going back nothing is
     * written, and an invalid answer does not block the step.
     */
    private void saveResult() {
        String answer="";
        ArrayList<QuestionRule2> quotaRules ;
        Boolean bool_current=true;
        SharedPreferences.Editor editor;
        int i,c=0;

        // Maps quistionType to a case number; instruction, imaged, audiop and videod fall to -1.
        switch (quistionType)
        {
            case "radio":
                c=0;
                break;
            case "checkbox":
                c=1;
                break;
            case "image":
                c=2;
                break;
            case "dropdown":
                c=3;
                break;
            case "text":
                c=4;
                break;
            case "textarea":
                c=5;
                break;
            case  "rating":
                c=6;
                break;
            default:
                c=-1;

        }
        switch (c)
        {
            case 0:
                int checkedId = radioGroup.getCheckedRadioButtonId();
                if (checkedId != -1) {

                    RadioButton radioButton = findViewById(checkedId);
                    // The tag holds the option value, and that value is what gets saved.
                    answer = String.valueOf(radioButton.getTag());
                    String value = radioButton.getText().toString();
                    db = DBManager.getInstance(instance);
                    quotaRules = db.getRule2(Integer.parseInt(qset_id), q_id);

                    SharedPreferences sp = Helper.getSharedPref(instance);

                    // First pass: for each quota rule whose count is within its quota, the bool
                    // flag records whether its option is the chosen one, and a count of 0 or less
                    // is written back as 0.
                    if (quotaRules.size() > 0) {



                        for (i = 0; i < quotaRules.size(); i++) {


                            QuestionRule2 quotaRule = quotaRules.get(i);
                            editor=sp.edit();

                            if (quotaRule.getQuota()>=sp.getInt(qset_id+"_"+q_id+"_"+quotaRule.getOpval()+"count",0))
                            {  if ((sp.getInt(qset_id+"_"+q_id+"_"+quotaRule.getOpval()+"count",0))>0)
                            {
                                if (q_id==quotaRule.getQid() && String.valueOf(quotaRule.getOpval()).equals(answer)) {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + quotaRule.getOpval(), true);
                                }
                                else {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + quotaRule.getOpval(), false);
                                }

                            }
                            else {
                                if (q_id==quotaRule.getQid() && String.valueOf(quotaRule.getOpval()).equals(answer)) {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + quotaRule.getOpval(), true);
                                }
                                else {
                                    editor.putBoolean("bool" + qset_id + "_" + q_id + "_" + quotaRule.getOpval(), false);
                                }
                                editor.putInt(qset_id+"_"+q_id+"_"+quotaRule.getOpval()+"count",0);
                            }

                                editor.commit();

                            }
                        }

                        // Only accepted when a rule for this question still has quota left
                        bool_current = false;
                        // Only the chosen option's own rule can refuse it: the count under the
                        // chosen option's tag against that rule's quota. If no rule has this
                        // q_id, bool_current stays false.
                        // Example: quota 5 with count 5 is accepted, but count 6 is rejected.
                        for (i = 0; i < quotaRules.size(); i++) {


                            QuestionRule2 quotaRule = quotaRules.get(i);

                            if (quotaRule.getQid()==q_id) {
                                if (String.valueOf(quotaRule.getOpval()).equals(answer) && (quotaRule.getQuota() < sp.getInt(qset_id+"_"+q_id+"_"+answer+"count", 0))) {
                                    bool_current = false;
                                    break;
                                }
                                else
                                {
                                    bool_current=true;
                                }
                            }




                        }
                    }
                    db = DBManager.getInstance(instance);

                    // If the database lists this question, its checked button id, which is the
                    // 1-based position, is also kept in preferences under the q_id, the key
                    // initComponent resets to "-1".
                    boolean status = db.getCurrentQuestionIdExistForOptionSave(Integer.parseInt(qset_id), q_id);
                    if (status) {
                        db = DBManager.getInstance(instance);
                        SharedPreferences.Editor editor1 = sp.edit();
                        editor1.putString(String.valueOf(q_id), String.valueOf(checkedId));
                        editor1.commit();

                    }


                } else {
                    answer = null;
                    bool_current=false;
                }
                break;
            case 1:
                if (!checkBoxValues.isEmpty()) {

                    // Sorted as strings and joined with ", ", so ids 3 and 12 give "12, 3".
                    Collections.sort(checkBoxValues);
                    answer = checkBoxValues.toString();
                    answer = answer.replace("[", "");
                    answer = answer.replace("]", "");
                    // The same single-tick rule as in the grid: the first refusal raises
                    // count_mul, and a repeat is accepted.
                    if (checkBoxValues.toString().split(",").length == 1 && count_mul < 1) {
                        MethodsStatic.Snacked(quistion_view_container, instance, "Multiple options can be opted here");
                        count_mul++;
                        answer = null;
                        bool_current=false;
                    } else {
                        count_mul = 0;
                        bool_current=true;
                    }
                } else {
                    answer = null;
                    bool_current=false;
                    // Nothing is ticked, so nothing is stored in preferences.
                    break;
                }

                db = DBManager.getInstance(instance);
                boolean status = db.getCurrentQuestionIdExistForOptionSave(Integer.parseInt(qset_id), q_id);
                if (status) {
                    SharedPreferences pref = Helper.getSharedPref(instance);
                    db = DBManager.getInstance(instance);

                    SharedPreferences.Editor editor1 = pref.edit();
                    // The joined ids are also kept under the q_id key.
                    editor1.putString(String.valueOf(q_id), answer);
                    editor1.commit();

                }

                break;
            case 2:
                // result holds the file path set by previewCapturedImage. Besides the answer, a
                // media-path row named <qset>_<q>_<booth> with type 1 is recorded.
                if (result != null) {
                    answer = result;
                    Image_Path imgObj = new Image_Path();
                    imgObj.setQset_id(Integer.parseInt(qset_id));
                    imgObj.setQ_id(q_id);
                    imgObj.setResp_id(booth_id);
                    imgObj.setType(1);
                    imgObj.setMedia_path(result);
                    imgObj.setName(qset_id + "_" + q_id + "_" + booth_id);
                    db._InsertMediaPath(imgObj);
                    bool_current=true;

                } else {
                    answer = null;
                    bool_current=false;
                }
                break;
            case 3:
                // result holds the selected index as text.
                if (result != null) {
                    answer = result;
                    bool_current=true;

                } else {

                    bool_current=false;
                    answer = null;
                }
                break;
            case 4:
                // Hides the keyboard before moving on.
                if (result != null) {
                    answer = result;
                    MethodsStatic.hideSoftKeyboard(instance);
                    bool_current=true;

                } else {

                    bool_current=false;
                    answer = null;
                }
                break;


            case 5:
                if (result != null) {
                    answer = result;
                    bool_current=true;


                } else {

                    bool_current=false;
                    answer = null;
                }
                break;
            case 6:
                // 0 means the bar was never moved or was moved back to 0; the NA button gives 11.
                if(rating==0)
                {
                    Logger.makeToast(instance,"Please Rate Me");
                    bool_current=false;
                    answer=null;
                }
                else {
                    answer = (String.valueOf(rating));
                    bool_current=true;

                }
                break;
            // Display-only types pass, with nothing to store.
            default:
                answer = null;
                bool_current=true;
                break;

        }

        if(bool_current==true)
        {
            if(answer!=null) {
                db = DBManager.getInstance(instance);
                // Reloaded so the read and delete use the table's current id.
                result_id = db.getResultIdForUpdate(table_name);
                Log.e("result_id", String.valueOf(result_id));

                if (!ispreviousstatus) {

                    // An earlier answer for this question is replaced: its rows are deleted before
                    // the new one is written. A single old row is first parsed into jsonresult.
                    if (db.hasData(table_name, booth_id, String.valueOf(q_id))) {
                        db = DBManager.getInstance(instance);
                        ArrayList<String> jsonArrayList = db.getSavedResult(table_name, result_id, qset_id, booth_id, String.valueOf(q_id));
                        if (jsonArrayList.size() > 1) {
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);

                        } else {
                            try {

                                jsonresult = new JSONObject(jsonArrayList.get(0));

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            Log.e("jsonArrayList", jsonArrayList.toString());
                            db = DBManager.getInstance(instance);
                            db.deletePreviousData(table_name, result_id, qset_id, String.valueOf(q_id), booth_id);


                        }


                        result_id++;
                        db = DBManager.getInstance(instance);
                        String current_time = MethodsStatic.getCurrentTime();
                        db.saveResult(table_name, term, qset_id, answer, booth_id, date, String.valueOf(q_id), current_time);
                    } else {

                        result_id++;
                        db = DBManager.getInstance(instance);
                        String current_time = MethodsStatic.getCurrentTime();
                        db.saveResult(table_name, term, qset_id, answer, booth_id, date, String.valueOf(q_id), current_time);
                    }
                }
            }

            // Going back: next drops by one and showQuestion pops the back stack.
            if (ispreviousstatus) {
                next--;
                Log.e("result_id", String.valueOf(result_id));
                if (jsonArraylist.size() != 0) {
                    jsonArraylist.clear();
                }
                showQuestion(null,0);

            } else {

                if (jsonArraylist.size() != 0) {
                    jsonArraylist.clear();
                }

                // 0 marks the first question, and add(0, -0) inserts 0 at the front. Later
                // questions push their own id, with no duplicate check.
                if (next == 1) {
                    array_previous_q_id.add(0, -0);
                    Log.e("result_id", String.valueOf(result_id));
                } else {


                    array_previous_q_id.add(q_id);
                    Log.e("result_id", String.valueOf(result_id));
                }
                next++;
                // loopdata 0: the next question is one place on in the sequence, subject to
                // routing.
                showQuestion(answer,0);

            }


        } else {
            // An unanswered or refused question does not stop a step back.
            if (ispreviousstatus) {
                Log.e("previous is Checked", "status of the is prevous status  is the same");

                next--;
                Log.e("result_id", String.valueOf(result_id));
                showQuestion(null,0);
            } else {

                // Dropdown and rating show no message here; rating has already shown its own.
                switch (quistionType)
                {

                    case "radio":
                        Logger.makeToast(instance, "Kindly Choose Valid  Option");
                        break;
                    case "checkbox":
                        if(count_mul>0)
                        {
                            Logger.makeToast(instance, "you may choose more than one option \n Click next to proceed");
                        }
                        else
                        {
                            Logger.makeToast(instance, "Kindly Choose The Option");
                        }
                        break;
                    case "image":
                        Logger.makeToast(instance, "Please Click the Images");
                        break;
                    case "dropdown":
                        break;
                    case "text":
                        Logger.makeToast(instance, "Please Write Something");
                        break;
                    case "textarea":
                        Logger.makeToast(instance, "Please Write Something");
                        break;

                }


            }
        }


    }

    /**
     * CAMERA_CAPTURE_IMAGE_REQUEST_CODE is matched in onActivityResult. The file name is fixed per
     * qset, booth and question, so a retake overwrites the earlier photo.
     */
    private void captureImage(SquareImageView imageView) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // Grants the camera app read access to fileUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);

    }

    /**
     * From Lollipop on the file is shared as a content URI through FileProvider with this
     * authority, which must match a provider declared for the app. Older versions get a plain file
     * URI.
     */
    public Uri getOutputMediaFileUri(int type) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return FileProvider.getUriForFile(instance,
                    "com.ralsatec.new.provider",
                    getOutputMediaFile(type));
        } else {
            return Uri.fromFile(getOutputMediaFile(type));

        }
    }

    /**
     * Returns null for any type other than MEDIA_TYPE_IMAGE, or when the folder cannot be created.
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vcims_image");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("vcims_image", "Oops! Failed create vcims_image directory");
                return null;
            }
        }
        File mediaFile;



        if (type == MEDIA_TYPE_IMAGE) {
            // Named <qset>_<booth>_<q_id>.jpg in the vcims_image folder on external storage.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + qset_id+"_"+booth_id+"_"+q_id + ".jpg");
        }
        else
        {
          return null;
         }
           return mediaFile;
    }


    /**
     * Checking device has camera hardware or not
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Displays the captured image from its file path
     */
    private void previewCapturedImage() {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of the width and height, so a 4000 x 3000 photo becomes 500 x
            // 375, one sixty-fourth of the pixels.
            options.inSampleSize = 8;
            // saveResult treats a non-null result as proof that a photo exists. From Lollipop on
            // fileUri is a content URI, so the file's own path is read instead.
            result= getOutputMediaFile(MEDIA_TYPE_IMAGE).getPath();
            Bitmap bitmap = BitmapFactory.decodeFile(result,options);
            squareImageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any failure, such as getOutputMediaFile returning null when the folder cannot be
            // made, is shown as a toast.
            Logger.makeToast(instance, e.getMessage());
        }
    }


    /**
     * Rule-4 source question ids for a question, as strings; showQuestion reads their saved
     * answers to hide options.
     */
    private ArrayList<String> getRule4(int qset_id,int ques_id){
        return db.getRule4(String.valueOf(qset_id),String.valueOf(ques_id));
    }
    /**
     * Rule-5 source question ids; their saved answers become the only options shown.
     */
    private ArrayList<String> getRule5(int qset_id,int ques_id){
        return db.getRule5(String.valueOf(qset_id),String.valueOf(ques_id));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
         getMenuInflater().inflate(R.menu.menu_question_view, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Save-and-exit opens HomeActivity with FLAG_ACTIVITY_CLEAR_TOP, which closes the
        // activities above an existing HomeActivity, and shows a toast. Nothing is written here.
        if(item.getItemId()==R.id.menu_save_n_exit){
            Intent home_act = new Intent(instance,HomeActivity.class);
            home_act.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home_act);
            Logger.makeToast(instance,"Save is not enabled");
        }

        return super.onOptionsItemSelected(item);
    }


    //video recording:
    private void initRecordingComponents()
    {
        // Records the screen density for the virtual display and creates the shared recorder once
        // per onCreate. The projection manager exists only from Lollipop on.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        (getWindowManager().getDefaultDisplay()).getMetrics(displayMetrics);
        mScreenDensity = displayMetrics.densityDpi;
        mMediaRecorder = new MediaRecorder();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mProjectionManager = (MediaProjectionManager) getSystemService (Context.MEDIA_PROJECTION_SERVICE);
        }
    }

    /**
     * Configures the shared recorder for one question: microphone audio and a surface video
     * source, written as MPEG-4 to vcims_recording as <booth>_<q_id>.mp4, and registers the file
     * with the database. The setters must run in this order: sources before the output format, the
     * format before the file and encoders, and prepare last.
     */
    private void initRecorder()
    {
        String fileName = booth_id+"_"+q_id+".mp4";
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), "vcims_recording");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("ralsatec video", "Oops! Failed to create ralsatec video directory");
            }
        }

        String filePath = Environment.getExternalStorageDirectory()+"/vcims_recording/"+fileName;
        try
        {
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setOutputFile(filePath);
            mMediaRecorder.setVideoSize(DISPLAY_WIDTH, DISPLAY_HEIGHT);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setVideoEncodingBitRate(512 * 1000);
            mMediaRecorder.setVideoFrameRate(16);
            mMediaRecorder.setVideoEncodingBitRate(3000000);
            int rotation = getWindowManager().getDefaultDisplay().getRotation();
            int orientation = ORIENTATIONS.get(rotation + 90);
            mMediaRecorder.setOrientationHint(orientation);
            mMediaRecorder.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        db.insertVideoFile(qset_id,fileName,filePath);
    }

    /**
     * Without a projection it asks for screen capture and returns; onActivityResult with
     * REQUEST_CODE then creates the display and starts the recorder. With a projection it starts
     * recording at once.
     */
    private void shareScreen()
    {
        if(mMediaProjection == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            startActivityForResult(mProjectionManager.createScreenCaptureIntent(), REQUEST_CODE);
            return;
        }
        mVirtualDisplay = createVirtualDisplay();
        mMediaRecorder.start();
        isRecording = true;
    }
    /**
     * Mirrors the screen into the recorder's input surface at DISPLAY_WIDTH x DISPLAY_HEIGHT and
     * the stored density. The recorder must already be prepared, or getSurface has no surface to
     * give.
     */
    private VirtualDisplay createVirtualDisplay()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            return mMediaProjection.createVirtualDisplay("QuestionView",
                    DISPLAY_WIDTH, DISPLAY_HEIGHT, mScreenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    mMediaRecorder.getSurface(), null /*Callbacks*/, null
                    /*Handler*/);
        }
        else
        {
            return null;
        }
    }
    /**
     * Releases the virtual display and the projection; nothing happens if no display was ever
     * created.
     */
    private void stopScreenSharing()
    {
        if (mVirtualDisplay == null)
        {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mVirtualDisplay.release();
            destroyMediaProjection();
            isRecording = false;
        }
    }
    /**
     * The callback is unregistered before stop, so MediaProjectionCallback.onStop does not run for
     * this stop.
     */
    private void destroyMediaProjection()
    {
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        Log.i("QuestionView", "MediaProjection Stopped");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Any result other than a granted screen-capture request resets the recorder, including
        // the camera's CAMERA_CAPTURE_IMAGE_REQUEST_CODE, unless a recording is running.
        if(requestCode != REQUEST_CODE)
        {
            if(mMediaRecorder != null && !isRecording) {
                mMediaRecorder.reset();
            }
        }
        else if(resultCode != RESULT_OK)
        {
            if(mMediaRecorder != null) {
                mMediaRecorder.reset();
            }
        }
        else
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {

            // A granted capture: the projection is created from the result, the callback is
            // registered, and recording starts into the recorder that initRecorder prepared.
            mMediaProjection = mProjectionManager.getMediaProjection(resultCode, data);
            mMediaProjectionCallback = new MediaProjectionCallback();
            mMediaProjection.registerCallback(mMediaProjectionCallback, null);
            mVirtualDisplay = createVirtualDisplay();
            mMediaRecorder.start();
            isRecording = true;
        }
        }

        // Check for the request code, we might be using multiple startActivityForResult
        switch (requestCode) {
            // The camera result has already passed through the recorder branch above before it
            // reaches this switch.
            case CAMERA_CAPTURE_IMAGE_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Logger.makeToast(instance,"Image Captured");
                    previewCapturedImage();
                } else if (resultCode == RESULT_CANCELED) {
                    // A cancelled capture deletes the photo file prepared for it, if that file was
                    // created.
                    if(fileUri!=null)
                    {
                        File file = getOutputMediaFile(MEDIA_TYPE_IMAGE);
                        if(file.exists())
                        {
                            file.delete();
                        }
                    }

                    Logger.makeToast(instance,"Image Cancelled");

                } else {

                    // Image Capture failed.
                    Logger.makeToast(instance, "Sorry! Failed to capture image");
                }
                break;

        }

    }

    /**
     * Handles request code 1 only. PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum
     * of the first two results is 0 only when both are granted: 0 + 0 passes, while 0 + -1 does
     * not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode)
        {
            case 1:
            {
                if(grantResults.length > 0 &&
                        grantResults[0] + grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    initRecorder();
                    shareScreen();
                }
            }
        }
    }
    /**
     * Called on every Next and Previous from Lollipop on. reset returns the recorder to its
     * initial state, so initRecorder must configure it again before another start. The projection
     * and the virtual display are released too.
     */
    private void stopRecording()
    {
        if(mMediaRecorder != null)
        {
            mMediaRecorder.reset();
        }
        if (mMediaProjection != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            mMediaProjection.unregisterCallback(mMediaProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
        if (mVirtualDisplay != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
        {
            mVirtualDisplay.release();
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }

}
