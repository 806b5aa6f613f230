/*
 * Builds a respondent-details form at run time from field definitions stored for a questionnaire
 * set. It checks the entries when the next button is tapped, then saves a respondent record and
 * opens the questionnaire screen. onCreate reads the intent, loads the field list and a GPS
 * position, derives a respondent id from shared-preference counters, and adds one child view per
 * shown field to detailsContainerLL, tagged with its field type. Validation walks those children
 * by index, filling the validate flags, a StoreResults object and several id and SEC fields. The
 * next button and the skip menu item pass these shared values to
 * DBManager._insertRespondantDetail; the SEC grade comes from lookup grids indexed by spinner
 * positions or by the count of owned items.
 */
package com.ralsatec;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.FirstPageModel;
import com.ralsatec.model.Respondant;
import com.ralsatec.model.StoreResults;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.GPSTracker;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.StaticDownLoads;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class FirstPageDetails extends AppCompatActivity {
    /**
     * Asked for a fix once in initComponents. Its current coordinates are read again by the
     * location check in validation and when saving through the next button.
     */
    private GPSTracker gpsTracker;

    private DBManager db;
    /**
     * Holds this activity and is set at the start of initComponents. It is the Context for views,
     * dialogs, the database and toasts, so nothing that uses it may run before that method.
     */
    private FirstPageDetails instance;
    /**
     * tab_id and qset_id make up the respondent id. The underscore-prefixed strings hold database
     * ids looked up during validation and the computed SEC codes; they stay empty until then.
     * gender stays "0" until a radio choice is read.
     */
    private String tab_id, qset_id, time, _spnproduct = "", _spnage = "", _spnsec = "", _spncentrename = "", _spnstore = "", gender = "0", _newsec = "";
    private Button nextButton;
    /**
     * project_id, table_name, lattitude and longitude come from the launching intent; makeRespId
     * builds resp_id.
     */
    private String project_id, table_name, resp_id, lattitude, longitude;
    private SharedPreferences sharedPreferences;
    /**
     * Filled by checkForValidationAndStoreResults from rows that pass. Both save paths copy its
     * values into a Respondant.
     */
    private StoreResults result;

    /**
     * Field types as returned by FirstPageModel.getType. designUI also uses them as the tag of
     * each container child, which is how validation tells the rows apart.
     */
    private final String TEXT = "text", NUMBER = "number", DROPDOWN = "dropdown", RADIO = "radio", LABEL = "label";

    private LinearLayout detailsContainerLL;

    /**
     * One flag per child of detailsContainerLL, not per field definition, because radio fields
     * other than gender and unknown types add no child. It is allocated at the end of designUI.
     */
    private Boolean[] validate;

    /**
     * getWeekDay returns the 1-based index of today's name in this list.
     */
    private String[] week_days = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};

    /**
     * The two positions are those of the old SEC education and occupation spinners; both are at
     * least 1 once validated. secType is 1 for an old-style SEC field, 2 for a new-style one, and
     * 0 when the form has neither.
     */
    private int ispnsecedu = 0, ispnsecoccup = 0, secType = 0;
    /**
     * Captured as text once in initComponents. Only the skip path saves these, so a skipped
     * respondent gets the position from when the screen opened.
     */
    private String getLongitude = null, getLatitude = null;
    /**
     * Set when any text field has the term ref_no, which makes the next button ask for
     * confirmation before saving.
     */
    private Boolean refExists = false;
    /**
     * True when the preference keyed by the qset id holds a positive count. It disables the skip
     * menu item.
     */
    private boolean isFinalized = false;

    /**
     * Request code sent with the location permission request.
     */
    private static final int REQUEST_PERMISSION_KEY = 1;
    String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};

    /**
     * Fixed view ids for the SEC spinners, so calculateNewSEC can find the new education spinner
     * with findViewById.
     */
    private final int OLD_EDU_SPI_ID = 100, OLD_OCC_SPI_ID = 101, NEW_EDU_SPI_ID = 200;
    /**
     * Field definitions for the qset in display order. designUI walks them once to build the rows.
     */
    private ArrayList<FirstPageModel> detailsArray;
    /**
     * Old SEC grid of 12 rows by 8 columns. The occupation position minus 1 picks the row and the
     * education position minus 1 picks the column; getSec maps the grade text to a code from "1"
     * to "8".
     */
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
            {"B1", "B1", "B1", "B1", "B1", "A2", "A1", "A1"}
    };


    /**
     * New SEC grid of 10 rows by 7 columns. The number of owned items, capped at 9, picks the row
     * and the education position minus 1 picks the column; calculateNewSEC maps the grade to a
     * code from "1" to "12".
     */
    private String[][] arrayNewSEC = {
            {"E3", "E2", "E2", "E2", "E2", "E1", "D2"},
            {"E2", "E1", "E1", "E1", "D2", "D2", "D2"},
            {"E1", "E1", "D2", "D2", "D1", "D1", "D1"},
            {"D2", "D2", "D1", "D1", "C2", "C2", "C2"},
            {"D1", "C2", "C2", "C1", "C1", "B2", "B2"},
            {"C2", "C1", "C1", "B2", "B1", "B1", "B1"},
            {"C1", "B2", "B2", "B1", "A3", "A3", "A3"},
            {"C1", "B1", "B1", "A3", "A3", "A2", "A2"},
            {"B1", "A3", "A3", "A3", "A2", "A2", "A2"},
            {"B1", "A3", "A3", "A2", "A2", "A1", "A1"}
    };

    /**
     * Bound to the checkboxes of the most recently inflated items dialog. They stay null until
     * that dialog has been opened once.
     */
    private CheckBox elec_conn, ceil_fan, lpg, two_wheeler, television, refrig, wash_mach, computer, car, ac, agri_land;
    /**
     * Resource ids of the ticked items, kept across dialog openings so the ticks can be restored
     * and counted on the button label.
     */
    private ArrayList<Integer> checkedCheckBoxes;
    private View.OnClickListener cbClickListener, onClickListener;
    /**
     * Rebuilt on every new SEC calculation; only its size is used.
     */
    private ArrayList<Integer> new_sec_items_owned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_page_details);
        // The order matters. The extras give qset_id for loading field definitions in
        // initComponents, and makeRespId needs the preferences and database set up there. designUI
        // needs the loaded definitions and allocates validate, which the next-button listener then
        // fills.
        parseIntentExtras();
        initView();
        initComponents();
        makeRespId();
        designUI();
        clickListener();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // Once the qset counts as finalized, the skip item stays in the menu but cannot be tapped.
        if (isFinalized) {
            MenuItem item = menu.findItem(R.id.menu_skip);
            item.setEnabled(false);
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.respondant_details_delete_data, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Skip saves the respondent with whatever values are already held, without running
        // validation.
        if (item.getItemId() == R.id.menu_skip) {
            SkipRespDetail();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The extras are read as strings. qset_id must be present and numeric, because initComponents
     * parses it with Integer.valueOf.
     */
    private void parseIntentExtras() {
        project_id = getIntent().getStringExtra("project_id");
        qset_id = getIntent().getStringExtra("qset_id");
        table_name = getIntent().getStringExtra("table_name");
        lattitude = getIntent().getStringExtra("lattitude");
        longitude = getIntent().getStringExtra("longitude");
    }

    private void initView() {
        detailsContainerLL = (LinearLayout) findViewById(R.id.detailsContainerLL);
        nextButton = (Button) findViewById(R.id.nextButton);
    }

    private void initComponents() {
        instance = this;
        // The database manager is obtained through getInstance with this activity as context.
        db = DBManager.getInstance(instance);
        sharedPreferences = Helper.getSharedPref(instance.getApplicationContext());

        // Loaded with the intent's qset id, before makeRespId replaces qset_id with the one the
        // database holds for the project.
        detailsArray = db.getFirstPageDetails(Integer.valueOf(qset_id));

        gpsTracker = new GPSTracker(instance);
        // A single location request. The coordinates copied below are whatever the tracker holds
        // right after it.
        gpsTracker.getLocation();

        result = new StoreResults();

        checkedCheckBoxes = new ArrayList<>();

        // Kept as text for the skip path, which saves these rather than a fresh reading.
        getLongitude=String.valueOf(gpsTracker.getLongitude());
        getLatitude=String.valueOf(gpsTracker.getLatitude());

    }

    private void makeRespId() {

        // Worked example: tab_id "5", a qset id of "12" and a stored count of 3 under the table
        // name give a count of 4, which is saved back, and a resp_id of "5124".
        tab_id = sharedPreferences.getString("tab_id", "0");
        int count = sharedPreferences.getInt(table_name, 0);
        // qset_id is overwritten here from the project's record. Every later database lookup, the
        // counters and the respondent id use this value.
        qset_id = db._getQsetid(project_id).getQset_id();
        String respCount = tab_id + qset_id;
        String countString = sharedPreferences.getString(project_id + "count", "0");
        // The split branch runs only when a string other than "0" is stored under the project's
        // count key and nothing is stored under the table name yet.
        if (!countString.equalsIgnoreCase("0") && count == 0) {
            String newCount = sharedPreferences.getString(project_id + "count", "1");
            // split treats respCount as a regular expression. With respCount "512" and a stored
            // "51207", the parts are "" and "07", so count becomes 8. With no match, the table
            // counter is incremented instead.
            String[] splited = newCount.split(respCount);
            if (splited.length > 1) {
                Log.e(splited[0], splited[1]);
                count = (Integer.parseInt(splited[1])) + 1;
            } else {
                count = sharedPreferences.getInt(table_name, 0);
                count = count + 1;
            }
        } else {
            count = sharedPreferences.getInt(table_name, 0);
            count = (count + 1);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(table_name, count);
        // commit writes synchronously, so the new count is stored before the id is built and the
        // next screen opens.
        editor.commit();
        resp_id = tab_id + qset_id + count;

        // The same qset-id key is read again as the counter passed to the insert.
        if ((sharedPreferences.getInt(String.valueOf(qset_id), 0) > 0)) {
            isFinalized = true;
        }
    }

    private void designUI() {
        // Rows are added in field order. TEXT, NUMBER, DROPDOWN, gender RADIO and LABEL
        // definitions each add exactly one child, so child indices line up with validate.
        for (int i = 0; i < detailsArray.size(); i++) {
            FirstPageModel model = detailsArray.get(i);
            String type = model.getType();
            switch (type) {
                case TEXT:
                    if (detailsArray.get(i).getTerm().equals("ref_no")) {
                        refExists = true;
                    }
                    LinearLayout linearLayout = new LinearLayout(instance);
                    linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    // The row's tag is its type, and validation reads this tag to decide how to
                    // read the row.
                    linearLayout.setTag(type);

                    final EditText et_dynamic_text = new EditText(instance);
                    et_dynamic_text.setHint(model.getTitle());
                    et_dynamic_text.setId(i + 1);
                    et_dynamic_text.setTag(type);
                    // The content description carries the term, which validation matches to choose
                    // the StoreResults setter.
                    et_dynamic_text.setContentDescription(model.getTerm());
                    et_dynamic_text.setHintTextColor(Color.parseColor("#303030"));
                    et_dynamic_text.setTextColor(Color.parseColor("#000000"));
                    et_dynamic_text.setBackground(null);
                    // Called after the shared setup so that, for known terms, the icon, input type
                    // and length limits replace the defaults.
                    handleFieldImage(model, et_dynamic_text);

                    View view_1 = new View(instance);
                    view_1.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    view_1.setBackgroundColor(Color.BLACK);
                    view_1.setTag(i + 100);
                    view_1.setPadding(0, 20, 0, 20);
                    // The EditText must be child 0, because validation reads getChildAt(0) of the
                    // row.
                    linearLayout.addView(et_dynamic_text);
                    linearLayout.addView(view_1);
                    detailsContainerLL.addView(linearLayout);
                    break;

                case NUMBER:
                    LinearLayout linearLayout_number_edittext = new LinearLayout(instance);
                    linearLayout_number_edittext.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout_number_edittext.setOrientation(LinearLayout.VERTICAL);
                    linearLayout_number_edittext.setTag(type);

                    final EditText et_dynamic_number = new EditText(instance);
                    et_dynamic_number.setHint(model.getTitle());
                    et_dynamic_number.setId(i + 1);
                    et_dynamic_number.setTag(type);
                    et_dynamic_number.setContentDescription(model.getTerm());
                    et_dynamic_number.setHintTextColor(Color.parseColor("#303030"));
                    et_dynamic_number.setTextColor(Color.parseColor("#000000"));
                    et_dynamic_number.setBackground(null);
                    // handleFieldImage runs after this and may set the input type and length
                    // filter again for known terms.
                    et_dynamic_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    handleFieldImage(model, et_dynamic_number);

                    View view_2 = new View(instance);
                    view_2.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    view_2.setBackgroundColor(Color.BLACK);
                    view_2.setTag(i + 200);
                    view_2.setPadding(0, 20, 0, 20);
                    linearLayout_number_edittext.addView(et_dynamic_number);
                    linearLayout_number_edittext.addView(view_2);
                    detailsContainerLL.addView(linearLayout_number_edittext);
                    break;

                case DROPDOWN:

                    LinearLayout spinnerLayout = new LinearLayout(instance);
                    spinnerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    spinnerLayout.setOrientation(LinearLayout.VERTICAL);
                    spinnerLayout.setTag(type);
                    // For o_sec and n_sec the spinners sit in an inner layout built by
                    // handleSecUIDesign, and the row's content description names which kind it is.
                    // Validation relies on both the nesting and that description.
                    if (model.getTerm().equals("o_sec")) {
                        handleSecUIDesign(1, spinnerLayout);
                        spinnerLayout.setContentDescription("o_sec");
                        // If both SEC kinds appear, the later row sets secType, and only that
                        // grade is computed at save time.
                        secType = 1;
                    } else if (model.getTerm().equals("n_sec")) {
                        handleSecUIDesign(2, spinnerLayout);
                        spinnerLayout.setContentDescription("n_sec");
                        secType = 2;

                    } else
                    {
                        // Ordinary dropdown: the spinner must be child 0 of the row for validation
                        // to find it.
                        spinnerLayout.setContentDescription("normal");
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0, 15, 0, 15);
                        Spinner spn = new Spinner(instance);
                        spn.setLayoutParams(params);
                        spn.setContentDescription(model.getTerm());
                        spn.setId(i + 1);
                        spn.setTag(type);
                        spinnerLayout.addView(spn);
                        // The spinner's content description set above is the term that validation
                        // later matches.
                        bindSpinner(model, spn);

                        View view_3 = new View(instance);
                        view_3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view_3.setBackgroundColor(Color.BLACK);
                        view_3.setPadding(0, 20, 0, 20);
                        view_3.setTag(i + 300);
                        spinnerLayout.addView(view_3);
                    }
                    detailsContainerLL.addView(spinnerLayout);
                    break;

                case RADIO:
                    // Only the gender radio is drawn. Any other radio field adds no child, so it
                    // is never validated.
                    if (model.getTerm().equals("gender")) {
                        LinearLayout genderLayout = new LinearLayout(instance);
                        genderLayout.setTag(type);
                        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        genderLayout.setOrientation(LinearLayout.VERTICAL);
                        params1.setMargins(0, 15, 0, 20);
                        genderLayout.setLayoutParams(params1);
                        genderLayout.setTag(type);

                        TextView genderText = new TextView(instance);
                        genderText.setText(model.getTitle());
                        genderText.setTypeface(Typeface.DEFAULT_BOLD);
                        genderText.setPadding(30, 20, 0, 20);
                        genderText.setTextSize(17);

                        genderText.setTag(i);
                        genderText.setTextColor(Color.BLACK);

                        // The text goes first and the group second, because validation takes the
                        // RadioGroup at child index 1.
                        genderLayout.addView(genderText);

                        RadioGroup rg = new RadioGroup(instance);
                        rg.setPadding(10, 0, 0, 0);
                        rg.setId(i + 1);
                        rg.setTag(type);
                        rg.setContentDescription(model.getTerm());
                        rg.setOrientation(LinearLayout.HORIZONTAL);

                        // Male is added first and female second. That order gives the stored
                        // gender codes.
                        RadioButton _male = new RadioButton(instance);
                        _male.setText("Male");
                        RadioButton female = new RadioButton(instance);
                        female.setText("Female");
                        rg.addView(_male);
                        rg.addView(female);
                        genderLayout.addView(rg);

                        View view_4 = new View(instance);
                        view_4.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                        view_4.setBackgroundColor(Color.BLACK);
                        view_4.setPadding(0, 20, 0, 20);
                        view_4.setTag(i + 871);
                        genderLayout.addView(view_4);

                        detailsContainerLL.addView(genderLayout);
                    }
                    break;

                // The hidden label row shows nothing, but it makes validation require location
                // services and a non-zero GPS fix.
                case LABEL:
                    LinearLayout labelLayout = new LinearLayout(instance);
                    labelLayout.setTag(type);
                    labelLayout.setVisibility(View.GONE);
                    detailsContainerLL.addView(labelLayout);
                    break;

                default:
                    break;
            }
        }
        // Sized by the children actually added, so every row has exactly one flag.
        validate = new Boolean[detailsContainerLL.getChildCount()];
    }

    /**
     * sec 1 builds the old SEC block of education and occupation spinners. sec 2 builds the new
     * block: one education spinner plus a button that opens the owned-items dialog. In both, the
     * heading is child 0 and the education spinner child 1; for sec 1 occupation is child 2.
     * Validation reads these exact indices.
     */
    private void handleSecUIDesign(int sec, LinearLayout linearLayout) {
        LinearLayout itemLayout = new LinearLayout(instance);
        if (sec == 1) {
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            itemLayout.setTag(DROPDOWN);
            params1.setMargins(0, 15, 0, 20);
            itemLayout.setLayoutParams(params1);


            TextView oldSec = new TextView(instance);
            oldSec.setText("SEC");
            oldSec.setTypeface(Typeface.DEFAULT_BOLD);
            oldSec.setPadding(30, 20, 0, 20);
            oldSec.setTextSize(17);

            oldSec.setTextColor(Color.BLACK);

            itemLayout.addView(oldSec);

            Spinner eduSPI = new Spinner(instance);
            // The fixed id lets the spinner be found by id, unlike the index-based ids of ordinary
            // fields.
            eduSPI.setId(OLD_EDU_SPI_ID);
            // The lists come from string-array resources. Validation treats position 0 of each as
            // not chosen and shows its text in the toast.
            ArrayAdapter<String> adapter3 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.eduqual));
            eduSPI.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            eduSPI.setAdapter(adapter3);
            itemLayout.addView(eduSPI);

            Spinner occupSPI = new Spinner(instance);
            occupSPI.setId(OLD_OCC_SPI_ID);
            ArrayAdapter<String> adapter4 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.occupation));
            occupSPI.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            occupSPI.setAdapter(adapter4);
            itemLayout.addView(occupSPI);

        } else if (sec == 2) {

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemLayout.setOrientation(LinearLayout.VERTICAL);
            params1.setMargins(0, 15, 0, 20);
            itemLayout.setLayoutParams(params1);
            itemLayout.setTag("dropdown");

            TextView newSec = new TextView(instance);
            newSec.setText("SEC");
            newSec.setTypeface(Typeface.DEFAULT_BOLD);
            newSec.setPadding(30, 20, 0, 20);
            newSec.setTextSize(17);

            newSec.setTextColor(Color.BLACK);

            itemLayout.addView(newSec);

            Spinner eduSPI = new Spinner(instance);
            eduSPI.setId(NEW_EDU_SPI_ID);
            eduSPI.setTag(DROPDOWN);
            eduSPI.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ArrayAdapter<String> adapter1 = new ArrayAdapter<>(instance, android.R.layout.simple_list_item_1, getResources().getStringArray(R.array.eduqual_new));
            eduSPI.setAdapter(adapter1);
            itemLayout.addView(eduSPI);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.setMargins(20, 10, 20, 10);

            final Button selected_items_owned = new Button(instance);
            selected_items_owned.setText("Select items you own");
            selected_items_owned.setLayoutParams(params2);
            selected_items_owned.setTextSize(15);
            selected_items_owned.setBackgroundColor(Color.WHITE);
            selected_items_owned.setTextColor(Color.BLACK);
            // Each tap inflates a fresh dialog view and rebinds the checkbox fields to it. After
            // the dialog closes, those fields still point to the last boxes shown, which
            // whichCheckBoxesChecked reads.
            selected_items_owned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder sec = new AlertDialog.Builder(instance);

                    LayoutInflater layoutInflater = LayoutInflater.from(instance);
                    View secView = layoutInflater.inflate(R.layout.new_sec_items_owned, null);
                    elec_conn = (CheckBox) secView.findViewById(R.id.elec_conn);
                    ceil_fan = (CheckBox) secView.findViewById(R.id.ceil_fan);
                    lpg = (CheckBox) secView.findViewById(R.id.lpg);
                    two_wheeler = (CheckBox) secView.findViewById(R.id.two_wheeler);
                    television = (CheckBox) secView.findViewById(R.id.television);
                    refrig = (CheckBox) secView.findViewById(R.id.refrig);
                    wash_mach = (CheckBox) secView.findViewById(R.id.wash_mach);
                    computer = (CheckBox) secView.findViewById(R.id.computer);
                    car = (CheckBox) secView.findViewById(R.id.car);
                    ac = (CheckBox) secView.findViewById(R.id.ac);
                    agri_land = (CheckBox) secView.findViewById(R.id.agri_land);

                    // Listeners go on the new boxes before they are ticked again. Restoring uses
                    // setChecked, which does not fire click listeners, so restored ids are not
                    // added to the list twice.
                    checkBoxClickListener(selected_items_owned);

                    sec.setView(secView);
                    sec.setCancelable(false);

                    // Ok only closes the dialog; each tick was already recorded by the checkbox
                    // listener.
                    sec.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });


                    // The restore below runs on the same inflated view after show, so the boxes
                    // appear ticked in the open dialog.
                    sec.show();

                    // restore the items picked when the dialog was last open
                    for (int i = 0; i < checkedCheckBoxes.size(); i++) {
                        CheckBox checkBox = (CheckBox) secView.findViewById(checkedCheckBoxes.get(i));
                        checkBox.setChecked(true);
                    }

                }
            });
            itemLayout.addView(selected_items_owned);
        }

        View view_5 = new View(instance);
        view_5.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        view_5.setBackgroundColor(Color.BLACK);
        view_5.setTag(10);
        view_5.setPadding(0, 20, 0, 20);
        itemLayout.addView(view_5);

        // The block goes inside the row, so the row's child 0 is this inner layout.
        linearLayout.addView(itemLayout);
    }

    private void clickListener() {
        // With location permission held, a tap resets every flag to true, validates, and continues
        // only if no flag is false. Without permission it only requests it, so the user must tap
        // again afterwards.
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.nextButton:
                        if (MethodsStatic.hasPermissions(instance, PERMISSION)) {
                            // The reset is needed because validation writes false for bad rows but
                            // true only for the label row, so a failure from an earlier tap would
                            // otherwise stay.
                            for (int i = 0; i < validate.length; i++) {
                                validate[i] = true;
                            }
                            checkForValidationAndStoreResults();
                            ArrayList<Boolean> list = new ArrayList<>();
                            for (int i = 0; i < validate.length; i++) {
                                list.add(validate[i]);
                            }
                            // Copying to a list lets contains(false) test every flag at once. A
                            // form with no rows passes.
                            if (!list.contains(false)) {
                                if (refExists) {
                                    checkReferenceAndContinue();
                                } else {
                                    handleNextButtonClick();
                                }
                            } else {
                                Toast.makeText(instance, "Kindly fill all the details correctly.", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            askPermission();
                        }
                        break;

                    default:
                        break;
                }
            }
        };
        nextButton.setOnClickListener(onClickListener);
    }

    /**
     * Reads each row by its tag and sets validate[i] to false for a bad entry, storing good values
     * in result and the id fields. Values from rows that pass are kept even when other rows fail,
     * and a later tap overwrites them.
     */
    private void checkForValidationAndStoreResults() {
        for (int i = 0; i < detailsContainerLL.getChildCount(); i++) {
            if (detailsContainerLL.getChildAt(i).getTag().equals(LABEL)) {
                // Location services off sends the user to the system location settings. The row
                // stays invalid until a later tap finds a non-zero latitude and longitude.
                boolean location = StaticDownLoads.isLocationEnabled(this);
                if (location) {
                    if (gpsTracker.getLatitude() != 0 && gpsTracker.getLongitude() != 0) {
                        validate[i] = true;
                    } else {
                        validate[i] = false;
                        Logger.makeToast(instance, "GPS not enabled or hardware issue");
                    }

                } else {
                    validate[i] = false;
                    instance.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
            } else if (detailsContainerLL.getChildAt(i).getTag().equals(TEXT) || detailsContainerLL.getChildAt(i).getTag().equals(NUMBER)) {
                LinearLayout linearLayout = (LinearLayout) detailsContainerLL.getChildAt(i);
                EditText editText = (EditText) linearLayout.getChildAt(0);
                // Only empty text is rejected. Text made of spaces passes here and is trimmed when
                // stored.
                if (editText.getText().toString().equals("")) {
                    editText.setError(editText.getHint() + " cannot be empty.");
                    validate[i] = false;
                } else {
                    if (editText.getContentDescription().toString().equals("mobile")) {
                        // The length filter caps mobile fields at 10 characters, so this catches
                        // shorter numbers: 9 digits fails and 10 passes.
                        if (editText.getText().toString().length() != 10) {
                            editText.setError(editText.getHint() + " should be of 10 digits.");
                            validate[i] = false;
                        } else {
                            result.setRESP_MOB(editText.getText().toString().trim());
                        }
                    } else if (editText.getContentDescription().toString().equals("i_mobile")) {
                        if (editText.getText().toString().length() != 10) {
                            editText.setError(editText.getHint() + " should be of 10 digits.");
                            validate[i] = false;
                        } else {
                            result.setINT_MOB(editText.getText().toString().trim());
                        }
                    } else if (editText.getContentDescription().equals("r_name")) {
                        result.setRESP_NAME(editText.getText().toString().trim());
                    } else if (editText.getContentDescription().equals("address")) {
                        result.setRESP_ADD(editText.getText().toString().trim());
                    } else if (editText.getContentDescription().equals("i_name")) {
                        result.setINT_NAME(editText.getText().toString().trim());
                    } else if (editText.getContentDescription().equals("age_yrs")) {
                        result.setRESP_AGE(editText.getText().toString().trim());
                    } else if (editText.getContentDescription().equals("ref_no")) {
                        result.setREF_NUM(editText.getText().toString().trim());
                    }
                }
            } else if (detailsContainerLL.getChildAt(i).getTag().equals(DROPDOWN)) {
                if (detailsContainerLL.getChildAt(i).getContentDescription().equals("o_sec") || detailsContainerLL.getChildAt(i).getContentDescription().equals("n_sec")) {
                    if (detailsContainerLL.getChildAt(i).getContentDescription().equals("o_sec")) {
                        Boolean firstSpinner = true, secSpinner = true;
                        LinearLayout eduOccup = (LinearLayout) detailsContainerLL.getChildAt(i);
                        LinearLayout eduOccupLayout = (LinearLayout) eduOccup.getChildAt(0);
                        Spinner spinnerEdu = (Spinner) eduOccupLayout.getChildAt(1);

                        // For adapter-backed spinners the item id is the position, so position 0,
                        // the prompt entry, counts as no choice. A list with no items also fails.
                        if (spinnerEdu.getSelectedItemId() == 0 || spinnerEdu.getCount() == 0) {
                            firstSpinner = false;
                            Toast.makeText(instance, spinnerEdu.getItemAtPosition(0).toString(), Toast.LENGTH_SHORT).show();
                        }
                        Spinner spinnerOccup = (Spinner) eduOccupLayout.getChildAt(2);
                        if (spinnerOccup.getSelectedItemId() == 0 || spinnerOccup.getCount() == 0) {
                            secSpinner = false;
                            Toast.makeText(instance, spinnerOccup.getItemAtPosition(0).toString(), Toast.LENGTH_SHORT).show();
                        }

                        if (firstSpinner && secSpinner) {
                            // Both positions are at least 1 here. getSec subtracts 1 from each to
                            // index arraySEC.
                            ispnsecedu = spinnerEdu.getSelectedItemPosition();
                            ispnsecoccup = spinnerOccup.getSelectedItemPosition();
                        } else {
                            validate[i] = false;
                        }
                    } else if (detailsContainerLL.getChildAt(i).getContentDescription().equals("n_sec")) {
                        LinearLayout secLayout = (LinearLayout) detailsContainerLL.getChildAt(i);
                        LinearLayout secCon = (LinearLayout) secLayout.getChildAt(0);
                        Spinner spinnerSec = (Spinner) secCon.getChildAt(1);

                        // Only the education choice is checked here. Owning no items is a valid
                        // answer.
                        if (spinnerSec.getSelectedItemId() == 0 || spinnerSec.getCount() == 0) {
                            validate[i] = false;
                            Toast.makeText(instance, spinnerSec.getItemAtPosition(0).toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Spinner spnr = (Spinner) ((LinearLayout) detailsContainerLL.getChildAt(i)).getChildAt(0);
                    // An empty spinner fails without a toast, as it has no entry 0 to show.
                    if (spnr.getSelectedItemId() == 0 || spnr.getCount() == 0) {

                        validate[i] = false;
                        if (spnr.getCount() != 0) {
                            Toast.makeText(instance, spnr.getItemAtPosition(0).toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        String txt = spnr.getSelectedItem().toString();

                        // The term picks the StoreResults setter. For age, store, product and
                        // centre, a database id is also looked up; c_area and c_sub_area keep only
                        // the text.
                        if (spnr.getContentDescription().equals("age")) {
                            result.setRESP_AGE_RANGE(txt);
                            _spnage = db._getAgeId(qset_id, spnr.getSelectedItem().toString());
                        } else if (spnr.getContentDescription().equals("store")) {
                            result.setSTORE_NAME(txt);
                            _spnstore = db._getStoreId(qset_id, spnr.getSelectedItem().toString());
                        } else if (spnr.getContentDescription().equals("product")) {
                            result.setPRODUCT_NAME(txt);
                            _spnproduct = db._getProductId(qset_id, spnr.getSelectedItem().toString());
                        } else if (spnr.getContentDescription().equals("centre")) {
                            result.setCENTRE(txt);
                            _spncentrename = db._getCenterSelectedID(spnr.getSelectedItem().toString());
                        } else if (spnr.getContentDescription().equals("c_area")) {
                            result.setAREA_OF_CENTRE(txt);
                        } else if (spnr.getContentDescription().equals("c_sub_area")) {
                            result.setSUB_AREA(txt);
                        }
                    }
                }
            } else if (detailsContainerLL.getChildAt(i).getTag().equals(RADIO)) {
                LinearLayout genderLayout = (LinearLayout) detailsContainerLL.getChildAt(i);
                RadioGroup rg = (RadioGroup) genderLayout.getChildAt(1);
                // -1 means no button in the group is checked.
                if (rg.getCheckedRadioButtonId() == -1) {
                    validate[i] = false;
                    Toast.makeText(instance, "Please select " + rg.getContentDescription(), Toast.LENGTH_SHORT).show();
                } else {
                    // "1" male, "2" female: the button's place in the group
                    int gender = rg.indexOfChild(rg.findViewById(rg.getCheckedRadioButtonId())) + 1;
                    result.setGENDER(String.valueOf(gender));
                    this.gender = String.valueOf(gender);
                }
            }
        }
    }

    /**
     * Gives each known term a leading icon. Mobile fields also get numeric input capped at 10
     * characters, and age_yrs a 3-character cap; other terms keep the defaults set by designUI.
     */
    private void handleFieldImage(FirstPageModel model, EditText et_dynamic_text) {
        if (model.getTerm().equals("r_name")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_name, 0, 0, 0);
        } else if (model.getTerm().equals("mobile")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_call, 0, 0, 0);
            et_dynamic_text.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_dynamic_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (model.getTerm().equals("address")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_mylocation, 0, 0, 0);
        } else if (model.getTerm().equals("i_name")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_user_name, 0, 0, 0);
        } else if (model.getTerm().equals("i_mobile")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_call, 0, 0, 0);
            et_dynamic_text.setInputType(InputType.TYPE_CLASS_NUMBER);
            et_dynamic_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
        } else if (model.getTerm().equals("ref_no")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_ref_num, 0, 0, 0);
        } else if (model.getTerm().equals("age_yrs")) {
            et_dynamic_text.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_age, 0, 0, 0);
            et_dynamic_text.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        }
    }

    /**
     * Fills the spinner from database lists for the qset. The age, store, product and centre lists
     * are used as returned, so their first row is what validation treats as unselected. The centre
     * area and sub-area lists get a prompt inserted at position 0. Any other term leaves the
     * spinner without an adapter, so it has no items and fails validation.
     */
    private void bindSpinner(FirstPageModel model, Spinner spn) {
        ArrayList<String> arrayList;
        if (model.getTerm().equals("age")) {
            arrayList = db._getAgeRangeName(qset_id);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, arrayList);
            spn.setAdapter(adapter2);
        } else if (model.getTerm().equals("store")) {
            arrayList = db._getStoreName(qset_id);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, arrayList);
            spn.setAdapter(adapter2);
        } else if (model.getTerm().equals("product")) {
            arrayList = db._getProductsName(qset_id);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, arrayList);
            spn.setAdapter(adapter2);
        } else if (model.getTerm().equals("centre")) {
            arrayList = db._getCenterName(qset_id);
            ArrayAdapter<String> adapter2 = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, arrayList);
            spn.setAdapter(adapter2);
        } else if (model.getTerm().equals("c_area")) {
            ArrayList listCenter = db.getCenterAreas(qset_id);
            listCenter.add(0, "Select Centre Area ");
            ArrayAdapter<String> centreAreaAdapter = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, listCenter);
            spn.setAdapter(centreAreaAdapter);
        } else if (model.getTerm().equals("c_sub_area")) {
            ArrayList listSubCenter = db.getCenterSubAreas(qset_id);
            listSubCenter.add(0, "Select Centre Sub-Area");
            ArrayAdapter<String> centreSubAreaAdapter = new ArrayAdapter<>(FirstPageDetails.this, android.R.layout.simple_list_item_1, listSubCenter);
            spn.setAdapter(centreSubAreaAdapter);
        }
    }

    /**
     * Formats today's day name in the default locale and matches it case-insensitively against
     * week_days. Monday gives "1" and Sunday "7"; a name not in the list, as in a non-English
     * locale, gives "0".
     */
    private String getWeekDay() {
        String day = new SimpleDateFormat("EEEE").format(new Date());
        int dayNum = 0;
        for (int i = 0; i < week_days.length; i++) {
            if (day.equalsIgnoreCase(week_days[i])) {
                Log.e(day, week_days[i]);
                dayNum = i + 1;
            }
        }
        return String.valueOf(dayNum);
    }

    private void handleNextButtonClick() {
        // the respondent is saved once; a second tap before the screen closes saves nothing
        if (isFinishing()) {
            return;
        }
        // time is both the respondent start date and the value passed to the questionnaire screen.
        time = MethodsStatic.getCurrentTime();
        Respondant r = new Respondant();
        r.setRESPONDANT_CONTACT_NUM(result.getRESP_MOB());
        r.setRESPONDANT_STATUS("0");
        // Coordinates are read from the tracker at save time, not from the values captured when
        // the screen opened.
        r.setRESPONDANT_LONGITUDE(String.valueOf(gpsTracker.getLongitude()));
        r.setRESPONDANT_LATITUDE(String.valueOf(gpsTracker.getLatitude()));
        r.setRESPONDANT_START_DATE(time);
        r.setRESPONDANT_ID(resp_id);
        r.setRESPONDANT_CNTR_ID(result.getCENTRE());
        r.setRESPONDANT_END_DATE("nothing");
        r.setRESPONDANT_NAME(result.getRESP_NAME());
        r.setRESPONDANT_TAB_ID(tab_id);
        r.setRESPONDANT_QSET_ID(qset_id);
        r.setRESPONDANT_ADDRESS(result.getRESP_ADD());
        r.setRESPONDANT_AUDITOR_NAME(result.getINT_NAME());
        r.setRESPONDANT_AUDITOR_NUM(result.getINT_MOB());
        r.setREFERENCE_NUMBER(result.getREF_NUM());
        r.setRESPONDENT_CENTRE_SUBAREA(result.getSUB_AREA());
        r.setRESPONDENT_CENTRE_AREA(result.getAREA_OF_CENTRE());
        String research_type = db.getProjectResearchType(qset_id);
        // counter is the int under the qset id key, the same value that marks a qset as finalized
        // in makeRespId.
        final int counter = sharedPreferences.getInt(qset_id, 0);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stores the product id found during validation under the "product" key, written
        // synchronously.
        editor.putString("product", _spnproduct);
        editor.commit();

        // Only the SEC kind present on the form is computed; the code for the other kind stays
        // empty.
        if (secType == 1) {
            _spnsec = getSec();
        } else if (secType == 2) {
            _newsec = calculateNewSEC();
        }

        // On a successful insert, the questionnaire screen opens with the new respondent id and
        // start time; on failure only a toast is shown.
        if (db._insertRespondantDetail(r, qset_id, resp_id, table_name, _spnage,
                _spnsec, _newsec, _spncentrename, _spnproduct, _spnstore, gender,
                result.getRESP_AGE(), getWeekDay(), result.getINT_NAME(), result.getINT_MOB(), time, research_type, counter)) {
            ActivityStarter.startQuistionireRespondantActivity(instance, true, qset_id, project_id, time, resp_id);
        } else {
            Logger.makeToast(instance, "Something Wrong");
        }
        // This flag is set whether or not the insert succeeded.
        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putBoolean(qset_id + "_" + research_type + "_FirstTime", true);
        editor2.apply();
    }

    /**
     * Removes the stored auditor name and mobile keys for one qset and research type. It uses
     * apply, so the write happens asynchronously.
     */
    private void deleteData(String qset_id, String research_type) {
        SharedPreferences.Editor editor = Helper.getSharedPref(instance).edit();
        editor.remove(qset_id + "_" + research_type + "_AuditorName");
        editor.remove(qset_id + "_" + research_type + "_AuditorMobile");
        editor.apply();
    }

    /**
     * Returns "0" while both positions are still 0, that is, before a valid old SEC choice. Worked
     * example: occupation position 2 and education position 3 give arraySEC[1][2], which is "E1"
     * and maps to "7".
     */
    private String getSec() {
        String sec = "0";
        if (!(ispnsecoccup == 0 && ispnsecedu == 0)) {
            String get = arraySEC[ispnsecoccup - 1][ispnsecedu - 1];
            if (get.equalsIgnoreCase("A1")) {
                sec = "1";
            } else if (get.equalsIgnoreCase("A2")) {
                sec = "2";
            } else if (get.equalsIgnoreCase("B1")) {
                sec = "3";
            } else if (get.equalsIgnoreCase("B2")) {
                sec = "4";
            } else if (get.equalsIgnoreCase("C")) {
                sec = "5";
            } else if (get.equalsIgnoreCase("D")) {
                sec = "6";
            } else if (get.equalsIgnoreCase("E1")) {
                sec = "7";
            } else if (get.equalsIgnoreCase("E2")) {
                sec = "8";
            }
        }
        return sec;
    }

    /**
     * Counts the ticked boxes in the last inflated items dialog. Each tick appends size + 1, so
     * the list reads 1, 2, 3 and only its length matters.
     */
    private void whichCheckBoxesChecked() {
        new_sec_items_owned = new ArrayList<>();

        // the items dialog may never have been opened
        if (elec_conn == null) {
            return;
        }

        // When nothing is ticked the list stays empty, which gives row 0 of the new grid.
        if (elec_conn.isChecked() || ceil_fan.isChecked() || lpg.isChecked() || two_wheeler.isChecked() ||
                television.isChecked() || refrig.isChecked() || wash_mach.isChecked() || computer.isChecked() ||
                car.isChecked() || ac.isChecked() || agri_land.isChecked())

        {
            if (elec_conn.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (ceil_fan.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (lpg.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (two_wheeler.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (television.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (refrig.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (wash_mach.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (computer.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (car.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (ac.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }

            if (agri_land.isChecked()) {
                new_sec_items_owned.add(new_sec_items_owned.size() + 1);
            }
        }
    }

    /**
     * Combines the owned-item count and the new education choice into a grade code. Worked
     * example: three items ticked and education position 4 give choice 3 and arrayNewSEC[3][3],
     * which is "D1" and maps to "8".
     */
    private String calculateNewSEC() {
        String sec = "0";

        whichCheckBoxesChecked();

        Spinner edu_qual_spi = (Spinner) detailsContainerLL.findViewById(NEW_EDU_SPI_ID);
        // Minus 1 because position 0 is the prompt. On the next-button path, validation has
        // already required a position of at least 1.
        int edu_qual_choice = edu_qual_spi.getSelectedItemPosition() - 1;

        String temp_sec = "";

        // row is the number of items owned, column the education choice; the last row is for nine
        // items or more
        if (new_sec_items_owned.size() == 0) {
            temp_sec = arrayNewSEC[0][edu_qual_choice];
        } else {
            temp_sec = arrayNewSEC[Math.min(new_sec_items_owned.size(), arrayNewSEC.length - 1)][edu_qual_choice];
        }

        // An empty grid entry would give an empty code, but every entry in the grid is filled.
        if (!temp_sec.equals("")) {
            if (temp_sec.equals("A1")) {
                sec = "1";
            } else if (temp_sec.equals("A2")) {
                sec = "2";
            } else if (temp_sec.equals("A3")) {
                sec = "3";
            } else if (temp_sec.equals("B1")) {
                sec = "4";
            } else if (temp_sec.equals("B2")) {
                sec = "5";
            } else if (temp_sec.equals("C1")) {
                sec = "6";
            } else if (temp_sec.equals("C2")) {
                sec = "7";
            } else if (temp_sec.equals("D1")) {
                sec = "8";
            } else if (temp_sec.equals("D2")) {
                sec = "9";
            } else if (temp_sec.equals("E1")) {
                sec = "10";
            } else if (temp_sec.equals("E2")) {
                sec = "11";
            } else if (temp_sec.equals("E3")) {
                sec = "12";
            }
        } else {
            sec = "";
        }

        return sec;
    }

    /**
     * One listener serves all eleven boxes. Ticking adds the box's id to checkedCheckBoxes,
     * unticking removes it, and the button label is refreshed each time.
     */
    private void checkBoxClickListener(final Button selected_items_owned) {
        cbClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                switch (v.getId()) {
                    case R.id.elec_conn:
                        if (elec_conn.isChecked()) {
                            checkedCheckBoxes.add(elec_conn.getId());
                        } else {
                            // The Integer cast selects remove(Object), which removes the id value
                            // rather than the element at that index.
                            checkedCheckBoxes.remove((Integer) elec_conn.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.ceil_fan:
                        if (ceil_fan.isChecked()) {
                            checkedCheckBoxes.add(ceil_fan.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) ceil_fan.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.lpg:
                        if (lpg.isChecked()) {
                            checkedCheckBoxes.add(lpg.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) lpg.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.two_wheeler:
                        if (two_wheeler.isChecked()) {
                            checkedCheckBoxes.add(two_wheeler.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) two_wheeler.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.television:
                        if (television.isChecked()) {
                            checkedCheckBoxes.add(television.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) television.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.refrig:
                        if (refrig.isChecked()) {
                            checkedCheckBoxes.add(refrig.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) refrig.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.wash_mach:
                        if (wash_mach.isChecked()) {
                            checkedCheckBoxes.add(wash_mach.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) wash_mach.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.computer:
                        if (computer.isChecked()) {
                            checkedCheckBoxes.add(computer.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) computer.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.car:
                        if (car.isChecked()) {
                            checkedCheckBoxes.add(car.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) car.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.ac:
                        if (ac.isChecked()) {
                            checkedCheckBoxes.add(ac.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) ac.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    case R.id.agri_land:
                        if (agri_land.isChecked()) {
                            checkedCheckBoxes.add(agri_land.getId());
                        } else {
                            checkedCheckBoxes.remove((Integer) agri_land.getId());
                        }
                        changeSecButtonText(selected_items_owned);
                        break;

                    default:
                        break;
                }
            }
        };

        elec_conn.setOnClickListener(cbClickListener);
        ceil_fan.setOnClickListener(cbClickListener);
        lpg.setOnClickListener(cbClickListener);
        two_wheeler.setOnClickListener(cbClickListener);
        television.setOnClickListener(cbClickListener);
        refrig.setOnClickListener(cbClickListener);
        wash_mach.setOnClickListener(cbClickListener);
        computer.setOnClickListener(cbClickListener);
        car.setOnClickListener(cbClickListener);
        ac.setOnClickListener(cbClickListener);
        agri_land.setOnClickListener(cbClickListener);
    }

    /**
     * Worked example: three ids in the list show "3 items selected"; with none, the prompt text
     * returns.
     */
    private void changeSecButtonText(Button selected_items_owned) {
        if (checkedCheckBoxes.size() != 0) {
            selected_items_owned.setText(String.valueOf(checkedCheckBoxes.size()) + " items selected");
        } else {
            selected_items_owned.setText("Select items you own");
        }
    }

    /**
     * Saves a respondent without validating. result, gender and the id fields hold only what an
     * earlier validation pass stored, and the SEC code of the form's kind is saved as "0".
     */
    private void SkipRespDetail() {
        if (isFinishing()) {
            return;
        }
        time = MethodsStatic.getCurrentTime();
        Respondant r = new Respondant();
        r.setRESPONDANT_CONTACT_NUM(result.getRESP_MOB());
        r.setRESPONDANT_STATUS("0");
        // Uses the coordinates captured when the screen opened rather than a fresh tracker
        // reading.
        r.setRESPONDANT_LONGITUDE(getLongitude);
        r.setRESPONDANT_LATITUDE(getLatitude);
        r.setRESPONDANT_START_DATE(time);
        r.setRESPONDANT_ID(resp_id);
        r.setRESPONDANT_CNTR_ID(result.getCENTRE());
        r.setRESPONDANT_END_DATE("nothing");
        r.setRESPONDANT_NAME(result.getRESP_NAME());
        r.setRESPONDANT_TAB_ID(tab_id);
        r.setRESPONDANT_QSET_ID(qset_id);
        r.setRESPONDANT_ADDRESS(result.getRESP_ADD());
        r.setRESPONDANT_AUDITOR_NAME(result.getINT_NAME());
        r.setRESPONDANT_AUDITOR_NUM(result.getINT_MOB());
        r.setREFERENCE_NUMBER(result.getREF_NUM());
        r.setRESPONDENT_CENTRE_SUBAREA(result.getSUB_AREA());
        r.setRESPONDENT_CENTRE_AREA(result.getAREA_OF_CENTRE());

        String research_type = db.getProjectResearchType(qset_id);
        int counter = sharedPreferences.getInt(qset_id, 0);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("product", _spnproduct);
        editor.commit();

        if (secType == 1) {
            _spnsec = "0";
        } else if (secType == 2) {
            _newsec = "0";
        }

        if (db._insertRespondantDetail(r, qset_id, resp_id, table_name, _spnage,
                _spnsec, _newsec, _spncentrename, _spnproduct, _spnstore, gender,
                result.getRESP_AGE(), getWeekDay(), result.getINT_NAME(), result.getINT_MOB(), time, research_type, counter)) {
            ActivityStarter.startQuistionireRespondantActivity(instance, true, qset_id, project_id, time, resp_id);
        } else {
            Logger.makeToast(instance, "Something Wrong");
        }

        SharedPreferences.Editor editor2 = sharedPreferences.edit();
        editor2.putBoolean(qset_id + "_" + research_type + "_FirstTime", true);
        editor2.apply();
    }

    /**
     * The next button requires these location permissions before validating, because the label
     * check reads a GPS fix.
     */
    private String[] PERMISSION = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    /**
     * The result of the request is not handled here; the next tap checks the permissions again.
     */
    private void askPermission() {
        if (!MethodsStatic.hasPermissions(this, PERMISSION)) {
            ActivityCompat.requestPermissions(this, PERMISSION, REQUEST_PERMISSION_KEY);
        }
    }

    /**
     * Used when the form has a ref_no field. Yes goes on to saving, while No only closes the
     * dialog and leaves the form open for editing.
     */
    private void checkReferenceAndContinue() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(instance);
        alertDialog.setMessage("Are you sure the reference number you entered is correct?");
        alertDialog.setCancelable(false);
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                handleNextButtonClick();
            }
        });
        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();

            }
        });
        alertDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private class DesignUiInBackground extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... voids) {
            return "";
        }

        @Override
        protected void onPostExecute(String addOaV) {
            super.onPostExecute(addOaV);
        }
    }
}
