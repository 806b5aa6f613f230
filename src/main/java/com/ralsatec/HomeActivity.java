/*
 * Home screen that lists the survey projects stored in the local "projects_details" table and,
 * through each project card, starts respondent registration, shows completed-respondent reports or
 * exports answers. onCreate runs initComponent before setView, because setView needs the database,
 * views and layout manager that initComponent binds. setView rebuilds the list and leaves project
 * as the last row read. Card taps arrive through HomeClickEvent, which saves the tapped project id
 * in a static field that ExportStat later prefers over project. The sync path runs SyncProject,
 * then canSynkProject, which first exports the current project's answers and then creates the
 * SyncProject helper; checkUpdateAndSyncProject can put a remote version check in front of that
 * path.
 */
package com.ralsatec;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.ralsatec.db.DBManager;
import com.ralsatec.jack_expo.Expo;
import com.ralsatec.model.Project;
import com.ralsatec.setting.SettingDune;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.CustomTextView;
import com.ralsatec.util.ExportProject;
import com.ralsatec.util.GPSTracker;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;
import com.ralsatec.util.NetworkStatus;
import com.ralsatec.util.SyncProject;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;

public class HomeActivity extends AppCompatActivity {
    /**
     * Static, so other classes can reach the application context after initComponent has run; it
     * is null before the first onCreate.
     */
    public static Context contextOfApplication;
    private static final String TAG = "HOMEACTIVITY";
    /**
     * Written by HomeClickEvent before it acts on any button and read by ExportStat; being static,
     * it keeps the last tapped id across instances of this activity in the same process.
     */
    private static String project_id_compl;
    TextView emptyshow;
    private RecyclerView rvproject;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager, mdialogLayoutManager;
    private Context context;
    private DBManager db;
    private HomeActivity instance;
    private GPSTracker gpsTracker;
    private ProgressDialog dialog;
    /**
     * Null means no project is loaded; the survey buttons and ExportStat check this. setView
     * overwrites it with the last row read, and setData can set it directly.
     */
    private Project project;
    TextView tv_app_version;
    /**
     * One map per project row, with every value stored as a String; setView clears and refills it,
     * and the RecyclerAdapter is built on it.
     */
    ArrayList<HashMap<?, ?>> list = new ArrayList<HashMap<?, ?>>();
    private DatabaseReference databaseReference;
    private ProgressDialog progressDialog;
    final int _IGODADDY_SERVER_ACCESS = 0;
    /**
     * appVersion is read once in initComponent; firebaseAppVersion is filled by
     * checkUpdateAndSyncProject and compared against it.
     */
    private int firebaseAppVersion = 0, appVersion = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Must come first: gpsTracker, db and the views used on the next lines are all assigned
        // inside initComponent.
        initComponent();
        gpsTracker.getLocation();
        setView();
        MethodsStatic.showDebugDBAddressLogToast(this);
        Log.i(TAG, "Create Data");

        try {
            // If the package lookup fails, the exception is only printed and the version label
            // keeps its layout text.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String versionInfo = "App Version " + packageInfo.versionName + "\t Version-Code " + packageInfo.versionCode;
            tv_app_version.setText(versionInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.home_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Reads every row of projects_details into list and rebuilds the adapter. If the cursor is
     * null, only the empty message is shown and the RecyclerView keeps its previous adapter. If
     * the cursor has no rows, list stays empty, so the empty message is shown and the RecyclerView
     * is hidden.
     */
    public void setView() {
        Cursor cursor = db.getData("projects_details");
        list.clear();
        if (cursor != null) {
            // Hidden up front and decided again after the loop, once the row count is known.
            emptyshow.setVisibility(View.GONE);
            if (cursor.moveToFirst()) {
                do {
                    HashMap<String, String> map = new HashMap<String, String>();
                    Project pr = new Project();
                    pr.setId(cursor.getInt(cursor.getColumnIndex("project_id")));
                    pr.setName(cursor.getString(cursor.getColumnIndex("name")));
                    pr.setCompany_name(cursor.getString(cursor.getColumnIndex("company_name")));
                    pr.setQset_id(cursor.getInt(cursor.getColumnIndex("qset_id")));
                    pr.setData_table(cursor.getString(cursor.getColumnIndex("data_table")));


                    map.put("name", pr.getName());
                    // Numeric columns are turned into strings for the String-valued map; for
                    // example, a qset_id of 7 is stored as "7".
                    map.put("qset_id", String.valueOf(pr.getQset_id()));
                    map.put("project_id", String.valueOf(pr.getId()));
                    map.put("company_name", pr.getCompany_name());
                    map.put("data_table", pr.getData_table());


                    list.add(map);
                    // Replaced on every row, so after the loop project holds the last row of the
                    // cursor.
                    project = pr;
                }

                while (cursor.moveToNext());

            }
            if (list.size() == 0) {
                emptyshow.setVisibility(View.VISIBLE);
                rvproject.setVisibility(View.GONE);
            } else {
                // A new adapter is created on every call instead of notifying the old one, so it
                // always sees the freshly refilled list.
                mAdapter = new RecyclerAdapter(HomeActivity.this, list, db);
                rvproject.setAdapter(mAdapter);
                emptyshow.setVisibility(View.GONE);
                rvproject.setVisibility(View.VISIBLE);
            }
            cursor.close();

        } else emptyshow.setVisibility(View.VISIBLE);

    }


    /**
     * The noofsync argument is not read; the sync runs only when a project is loaded.
     */
    private void updateUI(int noofsync) {
        if (project != null) {
            SyncProject();
        }
    }

    /**
     * When offline, this only shows a toast. When online, canSynkProject first runs an export. The
     * bare name SyncProject in the new expression refers to the imported class, not to this
     * method.
     */
    private void SyncProject() {
        if (NetworkStatus.isOnline(HomeActivity.this)) {
            if (canSynkProject()) {
                new SyncProject(HomeActivity.this, db);
            }
        } else Logger.makeToast(instance, "Please Check Your Internet Connection");
    }

    /**
     * Shows a confirmation dialog that cannot be dismissed with Back; only "Yes" calls ExportStat,
     * with the same flag and data table passed through.
     */
    private void exportAnswer(final boolean isSyncAfterExport, final String data_table) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle("Are you Sure to Export !!");
        alertDialogBuilder
                .setMessage("Click yes to exit!")
                .setCancelable(false)
                .setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                ExportStat(isSyncAfterExport,data_table);
                            }
                        })
                .setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // if this button is clicked, just close
                                // the dialog box and do nothing
                                dialog.cancel();
                            }
                        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Needs a loaded project and a network connection. QSET_ID is looked up from the static
     * project_id_compl, so it follows the card tapped last, not necessarily project; before any
     * card is tapped, it is project's.
     */
    private void ExportStat(boolean isSyncAfterExport,String dataTable) {
        if (project != null && NetworkStatus.isOnline(context)) {

            // Uses the last tapped card's id when one exists, otherwise the loaded project's id,
            // and maps it to its qset id through the database.
            String QSET_ID = db._getQsetid(project_id_compl != null ? project_id_compl : String.valueOf(project.getId())).getQset_id();
            ExportProject exportObj = new ExportProject(instance, db, isSyncAfterExport, QSET_ID);
            JSONArray exportjsonArray = db._exportRespondantDetails(QSET_ID);
            // Export starts only when at least one respondent record exists for that qset id; an
            // empty array only produces a toast.
            if (exportjsonArray.length() > 0)
                exportObj.exportProject(exportjsonArray,dataTable, QSET_ID);
            else
                Logger.makeToast(context, "Sorrys! No Survey Result to Export");

        } else Logger.makeToast(context, "Please Sync a Project First");
    }


    /**
     * Runs an export of the loaded project's answers without a confirmation dialog, then returns
     * true in every case, so SyncProject goes on to sync whether or not there was anything to
     * export.
     */
    private boolean canSynkProject() {
        if (project != null) {
            ExportStat(false, project.getData_table());
        }

        return true;
    }

    /**
     * The order matters: context, instance and db are assigned before the views and helpers that
     * depend on them. The RecyclerView gets a vertical, non-reversed linear layout, and the
     * database reference points at the "Update" node that checkUpdateAndSyncProject reads.
     */
    private void initComponent() {
        context = getBaseContext();
        instance = this;
        db = DBManager.getInstance(instance);
        ButterKnife.inject(this);
        gpsTracker = new GPSTracker(this);
        rvproject = (RecyclerView) findViewById(R.id.project_recyler);
        emptyshow = (TextView) findViewById(R.id.tv_empty_selected);
        tv_app_version = (TextView) findViewById(R.id.tv_app_version);
        rvproject.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvproject.setLayoutManager(mLayoutManager);
        contextOfApplication = getApplicationContext();
        MethodsStatic.setWebServerSyncing(instance);

        // Created here but not shown; checkUpdateAndSyncProject cancels it when the remote value
        // arrives.
        progressDialog = new ProgressDialog(instance);
        databaseReference = FirebaseDatabase.getInstance().getReference("Update");
        appVersion = MethodsStatic.getAppVersion(instance);
    }

    /**
     * Each known menu id opens a screen, shows a dialog or starts a sync. Any other id, including
     * the toolbar's Up button, shows "Nothing Found". The superclass result is returned in every
     * case.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_clear_data: {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
                alertDialogBuilder.setIcon(R.drawable.ic_warning);
                alertDialogBuilder.setTitle("Are you sure you want to Clear Data?");
                // The "Yes" button runs ClearData, which ends this activity, so the dialog cancel
                // after it happens while the activity is finishing.
                alertDialogBuilder
                        .setMessage("Note :-This action will DELETE all the survey data")
                        .setCancelable(false)
                        .setPositiveButton("Yes",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ClearData();
                                        dialog.cancel();
                                    }
                                })
                        .setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // if this button is clicked, just close
                                        // the dialog box and do nothing
                                        dialog.cancel();
                                    }
                                });
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

                break;
            }
            case R.id.menu_export: {
                Intent i = new Intent(instance, Expo.class);
                startActivity(i);
                break;
            }
            case R.id.menu_report: {
                Intent i = new Intent(this, AdminReport.class);
                startActivity(i);
                break;
            }
            case R.id.menu_setting: {
                Intent i = new Intent(this, SettingDune.class);
                startActivity(i);
                break;
            }
            case R.id.menu_sync: {
                SyncProject();
                break;
            }
            default: {
                ShowMessage("Nothing Found");
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Deletes the stored data through LogOutDelete, wipes every shared preference (the edit is
     * written with apply, so it is asynchronous), then closes this screen.
     */
    private void ClearData() {
        db = DBManager.getInstance(this);
        db.LogOutDelete();
        SharedPreferences prefs = Helper.getSharedPref(this);
        prefs.edit().clear().apply();
        finish();
    }

    private void ShowMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the clicked view plus the card's project id, company name and data table. The id is
     * stored statically before the switch, so every button, report included, changes which project
     * a later ExportStat uses.
     */
    public void HomeClickEvent(View view, final String project_id_compl, final String companyName, final String data_table) {
        HomeActivity.project_id_compl = project_id_compl;
        switch (view.getId()) {


            case R.id.btn_demo:
                if (project != null) {
                    // When no location can be obtained yet, the tracker is asked again and nothing
                    // is started; the user has to tap once more.
                    if (gpsTracker.canGetLocation) {
                        project.getId();
                        project.getData_table();

                        Log.e(String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));

                        // The demo button and the start-survey button differ only in this last
                        // argument, 0 here and 1 below.
                        ActivityStarter.starRespondantRegistrationActivity(instance, false, project_id_compl,
                                companyName, data_table, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), 0);
                    } else {
                        gpsTracker.getLocation();
                    }

                } else {
                    Logger.makeToast(context, "Please Sync a Project");
                }

                break;
            case R.id.btnstart_survey:
                if (project != null) {
                    if (gpsTracker.canGetLocation) {
                        project.getId();
                        project.getData_table();

                        Log.e(String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));

                        ActivityStarter.starRespondantRegistrationActivity(instance, false, project_id_compl,
                                companyName, data_table, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), 1);
                    } else {
                        gpsTracker.getLocation();
                    }

                } else {
                    Logger.makeToast(context, "Please Sync a Project");
                }

                break;
            case R.id.btnreport_project:
                // Reports are looked up by the tapped card's id, not by project, and no null check
                // on project is made here.
                showReport(db._getQsetid(project_id_compl).getQset_id());

                break;

            case R.id.btnexport_project:
                // Connectivity is checked here before the dialog appears, and ExportStat checks it
                // again after "Yes".
                if (NetworkStatus.isOnline(instance))
                    exportAnswer(false, data_table);
                else
                    Logger.makeToast(instance, "Please Check Your Internet Connection");
                break;


        }


    }

    /**
     * Builds a full-screen dialog table for the respondents of one qset id: a bold header row,
     * then one row per entry, cut into cells at "::". For example, an entry "7::A::Done::T" gives
     * four cells. An entry with more or fewer fields gets that many cells, so it may not line up
     * with the four headers.
     */
    private void showReport(String qset_id) {
        ArrayList<String> report = db._getRespondantData(qset_id);
        if (!report.isEmpty()) {
            View tablelayout = getLayoutInflater().inflate(R.layout.table_layout, null);
            TableLayout tb = (TableLayout) tablelayout.findViewById(R.id.tableLayout);

            TableRow row = new TableRow(instance);
            row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            String[] table_head = {"Resp id", "Resp Name", "Status", "Date Time"};

            for (int i = 0; i < table_head.length; i++) {
                // Width 0 with weight 1.0 splits each row's width equally among its cells.
                TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                        ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                CustomTextView tv = new CustomTextView(instance);
                tv.setLayoutParams(params);
                tv.setPadding(5, 5, 5, 5);
                tv.setGravity(Gravity.CENTER_HORIZONTAL
                        | Gravity.CENTER);
                tv.setBackgroundResource(R.drawable.cell_shape);
                tv.setText(table_head[i]);
                tv.setTypeface(Typeface.DEFAULT_BOLD);
                tv.setTextColor(Color.GREEN);
                row.addView(tv);
            }
            tb.addView(row, new TableLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            for (int i = 0; i < report.size(); i++) {
                row = new TableRow(instance);
                row.setLayoutParams(new TableRow.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                String[] col = report.get(i).split("::");

                for (int j = 0; j < col.length; j++) {
                    TableRow.LayoutParams params = new TableRow.LayoutParams(0,
                            ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
                    CustomTextView tv = new CustomTextView(instance);
                    tv.setLayoutParams(params);
                    tv.setPadding(5, 5, 5, 5);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL
                            | Gravity.CENTER);
                    tv.setBackgroundResource(R.drawable.cell_shape);
                    tv.setText(col[j]);
                    row.addView(tv);
                }
                tb.addView(row, new TableLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

            }
            AlertDialog.Builder builder = new AlertDialog.Builder(instance, android.R.style.Theme_NoTitleBar_Fullscreen);
            builder.setView(tablelayout);
            builder.setPositiveButton("OK", null);
            AlertDialog alert = builder.create();
            // The title shows the entry count; for example, three entries give "Completed Reports
            // (3)".
            alert.setTitle("Completed Reports  (" + report.size() + ")");
            alert.show();
        } else
            Logger.makeToast(context, "No Survey Done Yet");

    }

    /**
     * Asks for a fresh location each time the screen becomes visible, and re-binds the existing
     * list without reading the database again.
     */
    @Override
    protected void onStart() {
        super.onStart();
        gpsTracker.getLocation();
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        Log.i(TAG, "Start");
    }

    /**
     * Stores the given project and creates its dynamic table from its data table and id. The
     * setView call then replaces project with the last project row, unless the cursor is null or
     * empty.
     */
    public void setData(Project project) {
        this.project = project;
        if (project != null) {
            db = DBManager.getInstance(this);
            db.createDynamicDatabase(instance.getApplicationContext(), project.getData_table(), String.valueOf(project.getId()));
        }

        setView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only redraws from the current list; new projects appear only after setView or setData
        // runs.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        Log.i(TAG, "Resume");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "Stop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "Pause");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "Destroy");
    }

    /**
     * From API 23 on, this checks the runtime grant. If the permission is missing, it requests it
     * with code 1 and returns false at once; the user's answer arrives later in
     * onRequestPermissionsResult. Below API 23 it returns true.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v(TAG, "Permission is granted");
                return true;
            } else {

                Log.v(TAG, "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            Log.v(TAG, "Permission is granted");
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not checked; only a granted first result is logged, and a denial
        // does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.v(TAG, "Permission: " + permissions[0] + "was " + grantResults[0]);
        }
    }


    /**
     * Reads the "Update" node once. Its value must be a String holding an integer: a non-String
     * value throws ClassCastException and a non-numeric one throws NumberFormatException. Any
     * difference from the installed version, higher or lower, blocks access; only an equal value
     * goes on to sync.
     */
    private void checkUpdateAndSyncProject() {
        databaseReference.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                progressDialog.cancel();
                firebaseAppVersion = Integer.valueOf((String) dataSnapshot.getValue());
                if (firebaseAppVersion != appVersion) {
                    /* restrict user further access */
                    restrictUserFurtherAccess();
                } else {
                    SyncProject();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Toast.makeText(context, "Internet connection not available", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The dialog cannot be dismissed with Back, so "Ok" is the only way out, and it opens the
     * store link through an ACTION_VIEW intent.
     */
    private void restrictUserFurtherAccess() {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle(getString(R.string.new_update));
        builder.setMessage(getString(R.string.update_app));
        builder.setCancelable(false);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_playstore_url))));
            }
        });
        builder.show();
    }

}
