/*
 * Collects a survey respondent's details before a questionnaire starts and saves them as a new
 * respondent row. On creation, initComponent binds the views, resolves the question set from the
 * project extra and reserves the next respondent number; onCreate then shows or hides fields
 * according to the project's research type and fills the spinners from the database. Spinner and
 * radio listeners keep the chosen ids, the gender code and the education and occupation indices in
 * fields, which isValidateName and getSec read when Next is tapped. A valid form, or Skip from the
 * menu, builds a Respondant, inserts it through DBManager and opens the questionnaire screen with
 * the same respondent id and start time.
 */
package com.ralsatec;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.QuestionRule1;
import com.ralsatec.model.Respondant;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.CustomButton;
import com.ralsatec.util.GPSTracker;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class RespondantDetails extends AppCompatActivity {

    /**
     * Form variant chosen in onCreate from the research type: "1" to "5" map to the same number
     * and any other value maps to 6. isValidateName picks its set of required fields from this
     * value. Because it is static, it is shared by all instances and holds whatever the most
     * recent onCreate set.
     */
    static int checkregistype;
    private static final int REQUEST_CODE = 1000;
    private static final String TAG = RespondantDetails.class.getSimpleName();
    private static final String RECORD_DIR = "vcims_recording";
    private static final String VIDEO_DIRECTORY_NAME = "ralsatec video";
    private SharedPreferences sharedPreferences;
    public static MediaProjection mMediaProjection;
    public static MediaRecorder mMediaRecorder;
    private int mScreenDensity;
    private MediaProjectionManager mProjectionManager;
    private static final int DISPLAY_WIDTH = 720;
    private static final int DISPLAY_HEIGHT = 1280;

    /**
     * Set to this at the start of initComponent and used as the context for the database,
     * preferences and toasts, including inside the anonymous listeners.
     */
    private RespondantDetails instance;
    private DBManager db;
    /**
     * Built in initComponent as tab id, question set id and respondent number joined with no
     * separator. Both the insert and the questionnaire launch use it.
     */
    String resp_id;
    String tab_id;
    private String tabID;
    String qset_id;
    String time;
    String project_id;
    private String lattitude;
    private String longitude;
    EditText edtresp_contact_num;
    EditText edtresp_name;
    EditText edtemail;
    EditText edtaddress;
    EditText edtorzName;
    EditText edtrespondentageyear;
    EditText edtrespondentauditormobnum;
    EditText edtrespondentauditorname;
    /**
     * Ids chosen in the database-backed spinners. An empty string means the placeholder at
     * position 0 is selected. The listeners write these and isValidateName and the insert read
     * them.
     */
    String _spnage = "";
    String _spnsec = "";
    String _spncentrename = "";
    String _spnproduct = "";
    String _spnstore = "";
    /**
     * Gender code passed to the insert: "0" when nothing is chosen, "1" male, "2" female.
     */
    String gender = "0";
    String contact;
    String name;
    /**
     * getWeekDay matches the formatted day name against this order, so Monday gives 1 and Sunday
     * gives 7.
     */
    String[] week_days = new String[]{"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    public static VirtualDisplay mVirtualDisplay;
    Spinner spnage;
    Spinner spncentrename;
    Spinner spnproduct;
    Spinner spnstore;
    Spinner spnrespeducation;
    Spinner spnrespoccupation;
    RadioButton rdbtnmale;
    RadioButton rdbtnfemale;
    RadioGroup rdgroup;
    CustomButton btnnext;
    TextView tv_gender_label;

    TextInputLayout input_layout_auditor_name;
    TextInputLayout input_layout_auditor_mobile;
    LinearLayout linear_sec_section;


    private GPSTracker gpsTracker;
    private static final SparseIntArray ORIENTATIONS = new SparseIntArray();
    boolean isRecording = false;

    static {
        ORIENTATIONS.append(Surface.ROTATION_0, 90);
        ORIENTATIONS.append(Surface.ROTATION_90, 0);
        ORIENTATIONS.append(Surface.ROTATION_180, 270);
        ORIENTATIONS.append(Surface.ROTATION_270, 180);
    }

    private static final int REQUEST_PERMISSION_KEY = 1;

    /**
     * Requested after a successful insert when the project already has attempts.
     * onRequestPermissionsResult reads grant results in this order.
     */
    String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
    };
    /**
     * Set in initComponent when the preference stored under the question set id is above 0.
     * onPrepareOptionsMenu then disables Skip.
     */
    boolean isFinalized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.respondant_detail);
        // Must run before anything below, because it binds every view and sets qset_id, resp_id
        // and db, which the rest of onCreate uses.
        initComponent();
        sharedPreferences = Helper.getSharedPref(instance);

        // The type is part of each preference key, so saved auditor details are kept apart per
        // question set and type. For example, qset "12" with type "3" uses "12_3_FirstTime".
        String research_type = db.getProjectResearchType(qset_id);
        // Auditor name and mobile are remembered per question set and research type. "0" is the
        // default when nothing was stored, and any non-empty stored value prefills the field and
        // locks it against editing.
        if (sharedPreferences.getBoolean(qset_id + "_" + research_type + "_FirstTime", false)) {
            String SavedAuditorName = sharedPreferences.getString(qset_id + "_" + research_type + "_AuditorName", "0");
            String SavedAuditorMobile = sharedPreferences.getString(qset_id + "_" + research_type + "_AuditorMobile", "0");

            if (!SavedAuditorName.equals("0") && !SavedAuditorName.isEmpty()) {
                edtrespondentauditorname.setText(SavedAuditorName);
                edtrespondentauditorname.setEnabled(false);
            }
            if (!SavedAuditorMobile.equals("0") && !SavedAuditorMobile.isEmpty()) {
                edtrespondentauditormobnum.setText(SavedAuditorMobile);
                edtrespondentauditormobnum.setEnabled(false);
            }
        }


        // Each branch hides the fields that are not collected for that research type and shows the
        // address field where it is used. Fields not touched in a branch keep their layout
        // visibility.
        if (db.getProjectResearchType(qset_id).equals("1")) {
            checkregistype = 1;
            edtrespondentauditormobnum.setVisibility(View.GONE);
            edtrespondentauditorname.setVisibility(View.GONE);
            edtaddress.setVisibility(View.VISIBLE);
        } else if (db.getProjectResearchType(qset_id).equals("2")) {
            checkregistype = 2;
            spnage.setVisibility(View.GONE);
            tv_gender_label.setVisibility(View.GONE);
            rdgroup.setVisibility(View.GONE);
            spnstore.setVisibility(View.GONE);
            spnproduct.setVisibility(View.GONE);
            edtrespondentageyear.setVisibility(View.GONE);
            edtaddress.setVisibility(View.VISIBLE);
        } else if (db.getProjectResearchType(qset_id).equals("4")) {
            checkregistype = 4;
            tv_gender_label.setVisibility(View.VISIBLE);
            edtrespondentauditormobnum.setVisibility(View.GONE);
            edtrespondentageyear.setVisibility(View.GONE);
            spnage.setVisibility(View.GONE);
            linear_sec_section.setVisibility(View.GONE);
            spnproduct.setVisibility(View.GONE);
            spnstore.setVisibility(View.GONE);
            rdgroup.setVisibility(View.VISIBLE);
            edtaddress.setVisibility(View.VISIBLE);
        } else if (db.getProjectResearchType(qset_id).equals("5")) {
            // Age in years is first hidden and later made visible in this branch. The later call
            // wins, so the age field ends up visible.
            checkregistype = 5;
            tv_gender_label.setVisibility(View.GONE);
            edtrespondentauditormobnum.setVisibility(View.GONE);
            edtrespondentageyear.setVisibility(View.GONE);
            spnage.setVisibility(View.GONE);
            spnproduct.setVisibility(View.GONE);
            spnstore.setVisibility(View.GONE);
            rdgroup.setVisibility(View.GONE);
            linear_sec_section.setVisibility(View.GONE);
            edtaddress.setVisibility(View.GONE);
            spncentrename.setVisibility(View.GONE);
            edtrespondentageyear.setVisibility(View.VISIBLE);
        } else if (db.getProjectResearchType(qset_id).equals("3")) {
            checkregistype = 3;
            edtaddress.setVisibility(View.VISIBLE);
            linear_sec_section.setVisibility(View.GONE);


        } else {
            // Any research type other than "1" to "5" lands here, including an empty or unknown
            // value. It shows the gender choice and hides the spinners.
            checkregistype = 6;
            rdgroup.setVisibility(View.VISIBLE);
            tv_gender_label.setVisibility(View.VISIBLE);
            spnstore.setVisibility(View.GONE);
            linear_sec_section.setVisibility(View.GONE);
            spnproduct.setVisibility(View.GONE);
            spnage.setVisibility(View.GONE);
            spncentrename.setVisibility(View.GONE);
            edtrespondentageyear.setVisibility(View.GONE);
            edtaddress.setVisibility(View.GONE);
            spnstore.setVisibility(View.GONE);
        }

        // The spinner lists come from the database for this question set. Position 0 is treated as
        // "no selection" by every listener below.
        ArrayAdapter<String> spnageadapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db._getAgeRangeName(qset_id));
        spnage.setAdapter(spnageadapter);
        spnage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // A real choice is turned back into its id by looking up the displayed label.
                // Choosing the placeholder clears the id to "", which validation treats as not
                // selected.
                if (i != 0) {
                    _spnage = db._getAgeId(qset_id, spnage.getSelectedItem().toString());
                } else
                    _spnage = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> spnsecnameadapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db._getSecName(qset_id));
        ArrayAdapter<String> spncenternameadapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db._getCenterName(qset_id));
        spncentrename.setAdapter(spncenternameadapter);
        spncentrename.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    // Unlike age, product and store, the centre id is looked up from the label
                    // alone, without qset_id.
                    _spncentrename = db._getCenterSelectedID(spncentrename.getSelectedItem().toString());
                } else
                    _spncentrename = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        ArrayAdapter<String> spnpropductadapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db._getProductsName(qset_id));
        spnproduct.setAdapter(spnpropductadapter);
        spnproduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    _spnproduct = db._getProductId(qset_id, spnproduct.getSelectedItem().toString());
                } else
                    _spnproduct = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        ArrayAdapter<String> spnstoreadapter =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, db._getStoreName(qset_id));
        spnstore.setAdapter(spnstoreadapter);
        spnstore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    _spnstore = db._getStoreId(qset_id, spnstore.getSelectedItem().toString());
                } else
                    _spnstore = "";
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Education and occupation come from string resources. The raw position is stored rather
        // than an id, because getSec uses it as an index into arraySEC.
        ArrayAdapter<String> spnstringadapter0 =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.getResources().getStringArray(R.array.eduqual));
        spnrespeducation.setAdapter(spnstringadapter0);
        spnrespeducation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 leaves ispnsecedu at 0, which getSec and validation read as "not
                // chosen". Any other position highlights the selected row view in green.
                ispnsecedu = i;
                if (i != 0)
                    view.setBackgroundColor(Color.GREEN);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ispnsecedu = 0;
            }
        });
        ArrayAdapter<String> spnstringadapter1 =
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, this.getResources().getStringArray(R.array.occupation));
        spnrespoccupation.setAdapter(spnstringadapter1);
        spnrespoccupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same handling as education. The stored index selects the row of arraySEC in
                // getSec.
                ispnsecoccup = i;
                if (i != 0)
                    view.setBackgroundColor(Color.GREEN);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                ispnsecoccup = 0;
            }
        });

        rdbtnmale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each listener checks only its own button's checked state and overwrites the
                // shared gender code, so the most recent click sets the value.
                if (rdbtnmale.isChecked())
                    gender = "1";
                else
                    gender = "0";
            }
        });
        rdbtnfemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rdbtnfemale.isChecked())
                    gender = "2";
                else
                    gender = "0";
            }
        });
        btnnext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Contact, name and time are read at tap time. The start time stored in the row is
                // the same value later passed to the questionnaire screen.
                contact = edtresp_contact_num.getText().toString();
                name = edtresp_name.getText().toString();
                time = getCurrentTime();

                // Only a form that passes validation is saved here, and only once: a second tap
                // before the screen closes saves nothing. Skip in the menu reaches the same insert
                // without the validation.
                if (!isFinishing() && isValidateName()) {
                    db = DBManager.getInstance(instance);
                    SharedPreferences.Editor editorrule1 = Helper.getSharedPref(instance).edit();
                    // Resets a counter to 0 for every rule group of this question set. For
                    // example, qset "12" with group code "G1" writes key "rulepsm12_G1". The
                    // editor is applied only when there is at least one rule.
                    ArrayList<QuestionRule1> __ruleslm = db.getRule1(Integer.parseInt(qset_id));
                    if (__ruleslm.size() > 0) {
                        for (int i = 0; i < __ruleslm.size(); i++) {
                            QuestionRule1 ruleq = __ruleslm.get(i);
                            editorrule1.putInt
                                    ("rulepsm" + qset_id + "_"
                                            + ruleq.getGrp_code(), 0);

                        }
                        editorrule1.apply();
                    }
                    // Coordinates for the row come from a new tracker, which has to fetch a
                    // location before the latitude and longitude are read. The latitude and
                    // longitude extras read in initComponent are not used here.
                    gpsTracker = new GPSTracker(RespondantDetails.this);
                    gpsTracker.getLocation();
                    _spnsec = "";
                    // Recomputed from the current education and occupation indices, giving "1" to
                    // "8", or "0" when either spinner is unset.
                    _spnsec = getSec();
                    Respondant respondant = new Respondant();
                    respondant.setRESPONDANT_CONTACT_NUM(contact);
                    respondant.setRESPONDANT_STATUS("0");
                    respondant.setRESPONDANT_LONGITUDE(String.valueOf(gpsTracker.getLongitude()));
                    respondant.setRESPONDANT_LATITUDE(String.valueOf(gpsTracker.getLatitude()));
                    respondant.setRESPONDANT_START_DATE(time);
                    respondant.setRESPONDANT_ID(resp_id);
                    respondant.setRESPONDANT_CNTR_ID(_spncentrename);
                    respondant.setRESPONDANT_END_DATE("nothing");
                    respondant.setRESPONDANT_NAME(name);
                    respondant.setRESPONDANT_TAB_ID(tab_id);
                    respondant.setRESPONDANT_QSET_ID(qset_id);
                    respondant.setRESPONDANT_ADDRESS(edtaddress.getText().toString());
                    respondant.setRESPONDANT_AUDITOR_NAME(edtrespondentauditorname.getText().toString());
                    respondant.setRESPONDANT_AUDITOR_NUM(edtrespondentauditormobnum.getText().toString());


                    String research_type = db.getProjectResearchType(qset_id);
                    sharedPreferences = Helper.getSharedPref(instance.getApplicationContext());
                    // Reads the same preference key, the question set id, that initComponent uses
                    // for isFinalized, and passes it through to the insert.
                    int isFinished = sharedPreferences.getInt(qset_id, 0);

                    SharedPreferences.Editor editorr = sharedPreferences.edit();
                    // commit writes the product id synchronously, so it is stored before the
                    // questionnaire screen is started below.
                    editorr.putString("product", _spnproduct);
                    editorr.commit();
                    Log.e("Table_name", getIntent().getStringExtra("table_name"));
                    // The target table name comes from the launching intent. On success, storage
                    // and audio permissions are requested only on API 21 and above, and only when
                    // the project already has attempted respondents. The questionnaire screen
                    // opens either way.
                    if (db._insertRespondantDetails(respondant, qset_id, resp_id,
                            getIntent().getStringExtra("table_name"),
                            _spnage, _spnsec, _spncentrename,
                            _spnproduct, _spnstore, gender, edtrespondentageyear.getText().toString(), getWeekDay(),
                            edtrespondentauditorname.getText().toString(), edtrespondentauditormobnum.getText().toString(), time, research_type, isFinished)) {
                        if (db.getProjectsAttemptedCount(qset_id) > 0) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (!MethodsStatic.hasPermissions(RespondantDetails.this, PERMISSIONS)) {
                                    askPermission();
                                }
                            }
                        }
                        ActivityStarter.startQuistionireRespondantActivity(instance, true, qset_id, project_id, time, resp_id);
                    } else {
                        Logger.makeToast(instance, "Something Wrong");
                    }
                    // Runs whether or not the insert succeeded. The next time this screen opens
                    // for the same question set and research type, it prefills and locks the
                    // auditor fields with these values.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean(qset_id + "_" + research_type + "_FirstTime", true);
                    editor.putString(qset_id + "_" + research_type + "_AuditorName", edtrespondentauditorname.getText().toString());
                    editor.putString(qset_id + "_" + research_type + "_AuditorMobile", edtrespondentauditormobnum.getText().toString());
                    editor.apply();
                }
            }
        });

    }//oncreate


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.respondant_details_delete_data, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_skip:
                // Skip inserts the respondent without running isValidateName.
                SkipRespDetail();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Once the question set counts as finalized, Skip stays in the menu but cannot be
        // selected. Returning true keeps the menu shown.
        if (isFinalized) {
            MenuItem skipMenu = menu.findItem(R.id.menu_skip);
            skipMenu.setEnabled(false);
        }

        return true;
    }

    /**
     * Formats today's name with the default locale and looks it up in week_days. For example,
     * "Wednesday" matches index 2 and gives "3". A name in another language matches nothing and
     * gives "0".
     */
    private String getWeekDay() {
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE"); // the day of the week spelled out completely
        String date1 = simpleDateformat.format(new Date());

        int week_day_number = 0;

        for (int i = 0; i < week_days.length; i++) {
            if (date1.equalsIgnoreCase(week_days[i])) {
                Log.e(date1, week_days[i]);
                week_day_number = (i + 1);
            }
        }
        return String.valueOf(week_day_number);

    }

    /**
     * Computes one flag per field, setting error messages on failing inputs as it goes, then
     * combines only the flags that checkregistype requires. Type 5 always fails with a toast, and
     * a type outside 1 to 6 leaves the result false.
     */
    private boolean isValidateName() {
        boolean isvalid = false;
        boolean contactValid = false;
        boolean nameValid = false;
        boolean auditorNameLong = false;
        boolean genderValid = false;
        boolean ageValid = false;
        boolean auditorNameValid = false;
        boolean educationSelected = false;
        boolean occupationSelected = false;
        boolean addressFilled = false;
        boolean secSelected = false;
        // The contact needs at least 9 characters. An 8-digit number fails and shows the error on
        // its input layout.
        if (edtresp_contact_num.getText().toString().length() < 9) {
            TextInputLayout inputLayout = (TextInputLayout) findViewById(R.id.input_layout_resp_contact_num);
            contactValid = false;
            inputLayout.setError("Fill valid mobile number");
            inputLayout.setFocusable(true);
        } else {
            contactValid = true;
        }


        if (edtresp_name.getText().toString().length() < 3) {
            TextInputLayout inputLayout = (TextInputLayout) findViewById(R.id.input_layout_rapondant_name);
            nameValid = false;
            inputLayout.setError("Fill valid name");
            inputLayout.setFocusable(true);
        } else {
            nameValid = true;
        }

        // Requires at least 4 characters. Only types 3 and 6 check this flag, alongside the
        // 3-character rule below.
        if (edtrespondentauditorname.getText().length() > 3) {
            auditorNameLong = true;
        } else {
            auditorNameLong = false;
        }

        // onCreate always sets checkregistype to a value from 1 to 6, so an unselected gender
        // passes here. The label message appears only for a value below 1.
        if (gender.equals("0") && checkregistype >= 1) {
            genderValid = true;
        } else if (gender.equals("0") && checkregistype < 1) {
            tv_gender_label.setText("Select Gender Please");
            genderValid = false;
        } else {
            genderValid = true;
        }
        if (edtrespondentageyear.getText().equals("") && checkregistype >= 1) {
            ageValid = true;
        } else if (edtrespondentageyear.getText().equals("") && checkregistype < 1) {
            TextInputLayout inputLayout = (TextInputLayout) findViewById(R.id.input_layout_age);
            ageValid = false;
            inputLayout.setError("* Give your Age in Years");
            inputLayout.setFocusable(true);
        } else {
            ageValid = true;
        }
        // For types above 1 the auditor name needs at least 3 characters. Type 1 always passes
        // this check.
        if (edtrespondentauditorname.length() > 2 && checkregistype > 1) {
            auditorNameValid = true;
        } else if (edtrespondentauditorname.length() <= 2 && checkregistype > 1) {
            auditorNameValid = false;
            input_layout_auditor_name.setError("Fill Auditor Name Please");
            input_layout_auditor_name.setFocusable(true);
        } else {
            auditorNameValid = true;
        }
        if (ispnsecedu == 0)
            educationSelected = false;
        else
            educationSelected = true;
        if (ispnsecoccup == 0)
            occupationSelected = false;
        else
            occupationSelected = true;
        if (edtaddress.getText().toString().equalsIgnoreCase(""))
        {
            addressFilled = false;
        } else {
            addressFilled = true;
        }
        _spnsec = getSec();
        if (_spnsec.equalsIgnoreCase("0")) {
            secSelected = false;
        } else {
            secSelected = true;
        }
        boolean productselected = false;
        boolean storeselected = false;
        boolean spnageselected = false;
        boolean centreselected = false;
        // A spinner id counts as selected when it is non-empty and not "0". The empty string set
        // by the placeholder fails.
        if (!_spnproduct.equalsIgnoreCase("0") && _spnproduct.length() > 0)
            productselected = true;
        if (!_spnstore.equalsIgnoreCase("0") && _spnstore.length() > 0)
            storeselected = true;
        if (!_spnage.equalsIgnoreCase("0") && _spnage.length() > 0)
            spnageselected = true;
        if (!_spncentrename.equalsIgnoreCase("0") && _spncentrename.length() > 0)
            centreselected = true;
        // Required fields per type. Type 3 requires nearly everything, including centre, age
        // range, product, store and a 4-character auditor name. Type 1 requires contact, name,
        // address, gender, age, education and occupation. Type 4 requires contact, name, centre,
        // gender and auditor name. Type 2 requires contact, name, centre, address, auditor name,
        // education and occupation. Type 6 requires contact, name, gender and auditor name with
        // both length rules.
        if (checkregistype == 3)
            if (contactValid && nameValid && auditorNameLong && centreselected && genderValid && addressFilled && ageValid && spnageselected && productselected && storeselected && auditorNameValid)
                isvalid = true;
            else
                isvalid = false;
        else if (checkregistype == 1)
            if (contactValid && nameValid && addressFilled && genderValid && ageValid && educationSelected && occupationSelected) {
                isvalid = true;
                // For type 1 the SEC value is recomputed once the form passes. The Next handler
                // computes it again before the insert.
                _spnsec = getSec();
            } else
                isvalid = false;
        else if (checkregistype == 4)
            if (contactValid && nameValid && centreselected && genderValid && auditorNameValid)
                isvalid = true;
            else
                isvalid = false;
        else if (checkregistype == 2)
            if (contactValid && nameValid && centreselected && addressFilled && auditorNameValid && educationSelected && occupationSelected)
                isvalid = true;
            else
                isvalid = false;
        else if (checkregistype == 5) {
            Logger.makeToast(instance, "Fill All Details");
            isvalid = false;
        } else {
            if (checkregistype == 6)
                if (contactValid && nameValid && auditorNameValid && genderValid && auditorNameLong)
                    isvalid = true;
                else
                    isvalid = false;
        }
        return isvalid;
    }

    /**
     * The pattern puts two spaces between date and time. "kk" is the hour from 1 to 24, so the
     * midnight hour shows as 24 rather than 00.
     */
    private String getCurrentTime() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
        return dateFormat.format(date);
    }

    /**
     * The order matters: instance and db are set first because getTabID and the question set
     * lookup depend on them. The respondent number is reserved next, and the views are bound last
     * so onCreate can configure them.
     */
    private void initComponent() {
        instance = this;
        db = DBManager.getInstance(instance);
        lattitude = getIntent().getStringExtra("lattitude");
        longitude = getIntent().getStringExtra("longitude");
        project_id = getIntent().getStringExtra("project_id");
        Log.e("lattitude", lattitude);
        Log.e("longitude", longitude);
        // The question set id is resolved from the project id extra rather than passed in
        // directly.
        qset_id = db._getQsetid(getIntent().getStringExtra("project_id")).getQset_id();
        sharedPreferences = Helper.getSharedPref(instance.getApplicationContext());

        String table_name = getIntent().getStringExtra("table_name").toString();
        int lastvalue = sharedPreferences.getInt(table_name, 0);
        int status2 = sharedPreferences.getInt(String.valueOf(qset_id), 0);

        if (status2 > 0)
            isFinalized = true;

        // The tab id comes from preferences under "tab_id" and defaults to "0" when unset.
        tab_id = getTabID();
        Log.e(getTabID(), getTabID());
        int rno = 0;

        String temp = tab_id + qset_id;

        // When no "<project>count" string is stored, or this table already has a counter, the next
        // number is that counter plus 1. Otherwise the stored string is split on tab id plus qset
        // id. For example, tab "7" and qset "12" split "71245" into "" and "45", giving rno 46.
        // With no match the counter path runs, and because the counter is 0 there, it gives 1.
        if (sharedPreferences.getString(project_id + "count", "0").equalsIgnoreCase("0") || lastvalue != 0) {

            rno = sharedPreferences.getInt(table_name, 0) + 1;

        } else if (!sharedPreferences.getString(project_id + "count", "0").equalsIgnoreCase("0")) {
            // the stored count holds the last respondent number after the tab and qset id
            String[] temp2list = sharedPreferences.getString(project_id + "count", "1").split(temp);
            if (temp2list.length > 1) {

                Log.e(temp2list[0], temp2list[1]);
                int storedrno = Integer.parseInt(temp2list[1]);

                rno = storedrno + 1;

            } else {
                rno = sharedPreferences.getInt(table_name, 0) + 1;
            }

        }

        // The number is committed when the screen opens, before anything is saved, so each visit
        // to this screen advances the counter for the table.
        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putInt(table_name, rno);
        editors.commit();

        // Plain string concatenation. Tab "7", qset "12" and rno 46 give "71246".
        resp_id = tab_id + qset_id + rno;

        edtresp_name = (EditText) findViewById(R.id.edt_resp_name);
        edtresp_contact_num = (EditText) findViewById(R.id.edt_resp_contact_num);
        btnnext = (CustomButton) findViewById(R.id.btn_resp_next);
        edtaddress = (EditText) findViewById(R.id.edtrespondentaddress);
        edtemail = (EditText) findViewById(R.id.edtrespondentemail);
        edtorzName = (EditText) findViewById(R.id.edtrespondentorzname);
        edtrespondentageyear = (EditText) findViewById(R.id.edtrespondentageyear);
        tv_gender_label = (TextView) findViewById(R.id.tv_gender_label);
        spnage = (Spinner) findViewById(R.id.spnrespondentageragnge);
        spncentrename = (Spinner) findViewById(R.id.spnrespondentcentre);
        spnproduct = (Spinner) findViewById(R.id.spnrespondentproduct);
        spnstore = (Spinner) findViewById(R.id.spnrespondentstore);
        rdgroup = (RadioGroup) findViewById(R.id.rgroupgender);
        rdbtnmale = (RadioButton) findViewById(R.id.rdbtnmale);
        rdbtnfemale = (RadioButton) findViewById(R.id.rdbtnfemale);
        input_layout_auditor_mobile = (TextInputLayout) findViewById(R.id.input_layout_auditor_mobile);
        input_layout_auditor_name = (TextInputLayout) findViewById(R.id.input_layout_auditor_name);
        edtrespondentauditormobnum = (EditText) findViewById(R.id.edtrespondentauditormobnum);
        edtrespondentauditorname = (EditText) findViewById(R.id.edtrespondentauditorname);
        spnrespeducation = (Spinner) findViewById(R.id.spnrespeducation);
        spnrespoccupation = (Spinner) findViewById(R.id.spnrespoccupation);
        linear_sec_section = (LinearLayout) findViewById(R.id.linear_sec_section);
    }

    /**
     * Uses instance as the context, so it can only be called after initComponent has set that
     * field.
     */
    public String getTabID() {

        SharedPreferences preferences = Helper.getSharedPref(instance.getApplicationContext());
        return preferences.getString("tab_id", "0");
    }

    /**
     * Spinner positions for education and occupation, where 0 means nothing is chosen. They are
     * written by the spinner listeners and read by getSec and isValidateName.
     */
    private int ispnsecedu = 0;
    private int ispnsecoccup = 0;

    // rows: occupation, columns: education
    private String[][] arraySEC = {
            {"E2", "E2", "E2", "E1", "D", "D", "D", "D"},
            {"E2", "E1", "E1", "D", "C", "C", "B2", "B2"},
            {"E2", "D", "D", "D", "C", "C", "B2", "B2"},
            {"D", "D", "D", "C", "B2", "B1", "A2", "A2"},
            {"D", "C", "C", "B2", "B1", "A2", "A2", "A1"},
            {"D", "C", "C", "B2", "B1", "A2", "A1", "A1"},
            {"B1", "B1", "B1", "A2", "A2", "A1", "A1", "A1"},
            {"D", "D", "D", "D", "B2", "B1", "A2", "A1"},
            {"D", "D", "D", "D", "C", "B2", "B1", "B1"},
            {"D", "D", "D", "C", "C", "B2", "B1", "A2"},
            {"C", "C", "C", "C", "B2", "B1", "A1", "A1"},
            {"B1", "B1", "B1", "B1", "B1", "A2", "A1", "A1"},
    };

    /**
     * Subtracts 1 from each index to skip the placeholder, then maps the grade to a code: A1 to E2
     * become "1" to "8". For example, occupation 4 and education 6 read arraySEC[3][5] = "B1",
     * giving "3". The table has 12 rows and 8 columns, so the occupation and education lists must
     * not have more entries than that after the placeholder.
     */
    private String getSec() {
        String value = "0";
        if (ispnsecoccup != 0 && ispnsecedu != 0) {
            String secin = arraySEC[ispnsecoccup - 1][ispnsecedu - 1];
            if (secin.equalsIgnoreCase("A1")) {
                value = "1";
            } else if (secin.equalsIgnoreCase("A2")) {
                value = "2";
            } else if (secin.equalsIgnoreCase("B1")) {
                value = "3";
            } else if (secin.equalsIgnoreCase("B2")) {
                value = "4";
            } else if (secin.equalsIgnoreCase("C")) {
                value = "5";
            } else if (secin.equalsIgnoreCase("D")) {
                value = "6";
            } else if (secin.equalsIgnoreCase("E1")) {
                value = "7";
            } else if (secin.equalsIgnoreCase("E2")) {
                value = "8";
            } else {
                value = "0";
            }
        }
        return value;
    }

    private void deleteData(String qsetid , String Research_Type) {

        SharedPreferences.Editor editor = Helper.getSharedPref(instance).edit();
        editor.remove(qsetid +"_"+ Research_Type +"_AuditorName");//here the remove is used for the deleting the data form the Sharedpreference
        editor.remove(qsetid + "_"+ Research_Type +"_AuditorMobile");
        editor.apply();
        edtrespondentauditorname.setEnabled(true);
        edtrespondentauditorname.setText("");
        edtrespondentauditormobnum.setEnabled(true);
        edtrespondentauditormobnum.setText("");
    }
    /**
     * Follows the same steps as the Next handler but without validation. It uses whatever _spnsec
     * the last validation left, which is "" if none has run. It has no API level check before
     * asking for permissions and does not store the auditor details for prefilling.
     */
    private void SkipRespDetail() {
        // Skips a second insert when the screen is already closing.
        if (isFinishing()) {
            return;
        }
        contact = edtresp_contact_num.getText().toString();
        name = edtresp_name.getText().toString();
        time = getCurrentTime();
        db = DBManager.getInstance(instance);
        SharedPreferences.Editor editorrule1 = Helper.getSharedPref(instance).edit();
        ArrayList<QuestionRule1> __ruleslm = db.getRule1(Integer.parseInt(qset_id));
        if (__ruleslm.size() > 0) {
            for (int i = 0; i < __ruleslm.size(); i++) {
                QuestionRule1 ruleq = __ruleslm.get(i);
                editorrule1.putInt
                        ("rulepsm" + qset_id + "_"
                                + ruleq.getGrp_code(), 0);

            }
            editorrule1.apply();
        }
        gpsTracker = new GPSTracker(RespondantDetails.this);
        gpsTracker.getLocation();
        Respondant respondant = new Respondant();
        respondant.setRESPONDANT_CONTACT_NUM(contact);
        respondant.setRESPONDANT_STATUS("0");
        respondant.setRESPONDANT_LONGITUDE(String.valueOf(gpsTracker.getLongitude()));
        respondant.setRESPONDANT_LATITUDE(String.valueOf(gpsTracker.getLatitude()));
        respondant.setRESPONDANT_START_DATE(time);
        respondant.setRESPONDANT_ID(resp_id);
        respondant.setRESPONDANT_CNTR_ID(_spncentrename);
        respondant.setRESPONDANT_END_DATE("nothing");
        respondant.setRESPONDANT_NAME(name);
        respondant.setRESPONDANT_TAB_ID(tab_id);
        respondant.setRESPONDANT_QSET_ID(qset_id);
        respondant.setRESPONDANT_ADDRESS(edtaddress.getText().toString());
        respondant.setRESPONDANT_AUDITOR_NAME(edtrespondentauditorname.getText().toString());
        respondant.setRESPONDANT_AUDITOR_NUM(edtrespondentauditormobnum.getText().toString());


        String research_type = db.getProjectResearchType(qset_id);
        sharedPreferences = Helper.getSharedPref(instance.getApplicationContext());
        int isFinished = sharedPreferences.getInt(qset_id, 0);

        SharedPreferences.Editor editors = sharedPreferences.edit();
        editors.putString("product", _spnproduct);
        editors.commit();
        Log.e("Table_name", getIntent().getStringExtra("table_name"));
        if (db._insertRespondantDetails(respondant, qset_id, resp_id, getIntent().getStringExtra("table_name"),
                _spnage, _spnsec, _spncentrename,
                _spnproduct, _spnstore, gender, edtrespondentageyear.getText().toString(), getWeekDay(),
                edtrespondentauditorname.getText().toString(), edtrespondentauditormobnum.getText().toString(), time, research_type, isFinished)) {
            if (db.getProjectsAttemptedCount(qset_id) > 0) {
                if (!MethodsStatic.hasPermissions(RespondantDetails.this, PERMISSIONS)) {
                    askPermission();
                }
            }
            ActivityStarter.startQuistionireRespondantActivity(instance, true, qset_id, project_id, time, resp_id);
        } else {
            Logger.makeToast(instance, "Something Wrong");
        }

    }

    /**
     * Requests the permissions only when they are missing. The answer arrives in
     * onRequestPermissionsResult under REQUEST_PERMISSION_KEY.
     */
    private void askPermission() {
        if (!MethodsStatic.hasPermissions(RespondantDetails.this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(RespondantDetails.this, PERMISSIONS, REQUEST_PERMISSION_KEY);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION_KEY:

                // Results follow the order of PERMISSIONS: index 0 is write storage and index 1 is
                // read storage. The flags are local, so nothing else changes here.
                if (grantResults.length > 0) {
                    boolean WriteStoragePermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean ReadStoragePermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                }

                break;
        }
    }

}
