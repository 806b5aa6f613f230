/*
 * Edits the tablet id and server address kept in the preferences from Helper.getSharedPref. The
 * fields start from the saved values. Save writes both exactly as typed, repoints Constants at the
 * new server, shows a toast and closes the screen.
 */
package com.ralsatec.setting;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ralsatec.MethodsStatic;
import com.ralsatec.R;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

/**
 * Settings screen: the tablet id ("tab_id", a String) and the address of the survey server
 * ("server_address") that the sync and the export use.
 */
public class SettingDune extends AppCompatActivity {
    private EditText et_tab_id, et_server_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_dune);
        final SharedPreferences sharedPreferences = Helper.getSharedPref(this);
        et_tab_id = (EditText) findViewById(R.id.et_tab_id);
        et_server_address = (EditText) findViewById(R.id.et_server_address);
        // With nothing saved, the fields show "0" and default_server, the same server fallback
        // that setWebServerSyncing uses.
        et_tab_id.setText(sharedPreferences.getString("tab_id", "0"));
        et_server_address.setText(sharedPreferences.getString("server_address", getString(R.string.default_server)));
        Button btn_save = (Button) findViewById(R.id.btn_save_setting);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharedPreferences.edit()
                        .putString("tab_id", et_tab_id.getText().toString())
                        .putString("server_address", et_server_address.getText().toString())
                        .apply();
                // Must follow the edit: apply updates the in-memory preferences at once, so the
                // new address is read here even before the disk write ends.
                MethodsStatic.setWebServerSyncing(SettingDune.this);
                Logger.makeToast(SettingDune.this, "Setting Saved");
                finish();
            }
        });
    }
}
