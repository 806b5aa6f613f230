package com.ralsatec;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.QuestionRule2;
import com.ralsatec.util.GPSTracker;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Submit extends Activity {
	private static final String TAG = "Submit";
	private Button submit;
	private Submit instance;
	private GPSTracker gpsTracker;
	private ProgressDialog dialog;
	String table_name;
	private String qset_ids = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit);

		initComponent();
		gpsTracker = new GPSTracker(Submit.this);
		// Location is requested here, and latitude and longitude are read later when Submit is
		// clicked.
		gpsTracker.getLocation();

		int qset_id = Integer.parseInt(getIntent().getStringExtra("qset_id"));
		table_name = getIntent().getStringExtra("table_name");

		SharedPreferences sharedPreferences = Helper.getSharedPref(Submit.this);
		DBManager db = DBManager.getInstance(instance);
		ArrayList<QuestionRule2> arr = db.getRule2(qset_id);

		// Counted once per attempt: not again when the screen is recreated (savedInstanceState
		// then holds its state).
		if (savedInstanceState == null && arr.size() > 0) {
			for (int j = 0; j < arr.size(); j++) {
				QuestionRule2 rule2 = arr.get(j);
				// For each rule whose flag is set, a counter is incremented. Example: qset 5, rule
				// qid 12, opval 3 reads "bool5_12_3" and increments "5_12_3count".
				boolean flagSet = sharedPreferences.getBoolean("bool" +qset_id+"_" + rule2.getQid() + "_" + rule2.getOpval(), false);
				if (flagSet) {
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.putInt(qset_id + "_" + rule2.getQid() + "_" + rule2.getOpval() + "count", sharedPreferences.getInt(
							qset_id + "_" + rule2.getQid() + "_" + rule2.getOpval() + "count", 0) + 1);
					editor.apply();
				}
			}
		}

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Log.e("Submit booth id",getIntent().getStringExtra("booth_id")+getIntent().getStringExtra("qset_id"));

					qset_ids = getIntent().getStringExtra("qset_id");

				// A booth id of "0" has nothing to submit: the click says so and closes the screen.
				if (!getIntent().getStringExtra("booth_id").equals("0")) {
					DBManager db = DBManager.getInstance(instance.getApplicationContext());
					// Finish only when at least one row was updated. The qset's "_count"
					// preference is then set to 1.
					if (db._updateRespondantDetails(1, getIntent().getStringExtra("booth_id"), getCurrentTime(), String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()), table_name, qset_ids) > 0) {
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putInt(qset_ids + "_count", 1);
						editor.apply();
						finish();
					} else {
						Logger.makeToast(instance, "Unable To Submit Result");
					}
				} else {
					Logger.makeToast(instance, "Unable To Submit Result");
					finish();
				}
			}
		});

		// The attempt count is kept only on SDK 21 and above, once per attempt as above. The first
		// attempt inserts "1", and later ones store the old value plus one.
		if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String mProjects_Name = getIntent().getStringExtra("qset_id");
	        int count_Value =  db.getProjectsAttemptedCount(mProjects_Name);
                    if (count_Value == 0) {
                        db.insertProjectsCount(mProjects_Name, "1");
                    } else {
                        count_Value = count_Value + 1;
                        db.updateProjectsCount(mProjects_Name, String.valueOf(count_Value));
                    }

        }


	}

	private String getCurrentTime() {
		// HH gives hours 00–23, so the end times of a day sort within it (AdminReport's day bounds).
		// Date and time are separated by two spaces.
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		String formattedDate = df.format(Calendar.getInstance().getTime());
		return formattedDate;
	}

	private void initComponent() {
		submit = (Button) findViewById(R.id.submit_survey);
		instance = this;
	}

	/**
	 * Left empty so Back does nothing. The screen closes only through Submit.
	 */
	@Override
	public void onBackPressed() {
	}
}
