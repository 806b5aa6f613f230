package com.ralsatec.jack_expo;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.ralsatec.MethodsStatic;
import com.ralsatec.R;
import com.ralsatec.db.DBManager;
import com.ralsatec.model.Project;
import com.ralsatec.util.DialogRecylerAdapter;

import java.util.ArrayList;

/**
 * Screen with the export button. The project export list sits behind a storage permission check
 * and a repeated-tap gate.
 */
public class Expo extends AppCompatActivity {
    private Expo instance;
    private final int REQUEST_PERMISSION_KEY = 1;
    /**
     * Static, so the count is shared by every Expo instance and survives the activity being
     * recreated. It is reset once the list opens, and 7 seconds after each tap.
     */
    static int count_click;
    boolean enoughTaps = false;
    private RecyclerView.LayoutManager mdialogLayoutManager;


    private String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_expo);
        instance = this;
        Button btn = findViewById(R.id.btn_send_csv);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made without storage permission are not counted; they only bring up the
                // permission prompt.
                if (MethodsStatic.hasPermissions(instance, PERMISSIONS)) {
                    // The export list only opens after more than 7 taps within 7 seconds
                    if (count_click > 7) {
                        enoughTaps = true;
                    } else {
                        ++count_click;
                    }
                    // The flag is cleared with the count, so the next list needs the taps again.
                    if (enoughTaps) {
                        ShowProjectListWhichToExport();
                        count_click = 0;
                        enoughTaps = false;
                    }
                    // Every tap posts its own task, which clears the flag and the count, so only
                    // taps within 7 seconds of the first one add up.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            enoughTaps = false;
                            count_click = 0;
                        }
                    }, 7000);
                } else {
                    MethodsStatic.askPermission(instance, PERMISSIONS, REQUEST_PERMISSION_KEY);
                }
            }
        });
    }

    private void ShowProjectListWhichToExport() {
        final DBManager dbManager = DBManager.getInstance(instance);
        ArrayList<Project> prjctInfo = dbManager.getProjects();
        // A null or empty project list shows a message instead of an empty dialog.
        if (prjctInfo == null || prjctInfo.size() == 0) {
            Toast.makeText(instance, getString(R.string.nosurveysunc), Toast.LENGTH_LONG).show();
        } else {
            Dialog dialog = new Dialog(instance);
            dialog.setCancelable(true);
            dialog.setTitle(getString(R.string.select_project));
            // The content view must be set before findViewById, or the lookup finds no view.
            dialog.setContentView(R.layout.layout);
            RecyclerView mdialogRecylerView = dialog.findViewById(R.id.dialog_view_reycler);
            // A new layout manager is made and stored in the field each time the dialog opens.
            mdialogLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            mdialogRecylerView.setLayoutManager(mdialogLayoutManager);
            RecyclerView.Adapter mongoingProject_adapter = new DialogRecylerAdapter(instance, prjctInfo, dbManager, dialog);
            mdialogRecylerView.setAdapter(mongoingProject_adapter);
            dialog.show();
        }
    }
}
