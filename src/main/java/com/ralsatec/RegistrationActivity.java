/*
 * Collects booth and auditor details for a survey visit, saves them through DBManager and then
 * opens the question screen. onCreate injects the views, and initComponent loads the database
 * handle, the intent's coordinates, the booth list and preferences, all of which setViews needs to
 * fill the form. Picking a suggested booth id fills in its address and mobile, and fills the
 * center when the booth's area names one. The next button validates the form and stores a
 * BoothDetails record, and on success it remembers the auditor for the next visit.
 */
package com.ralsatec;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.BoothDetails;
import com.ralsatec.util.ActivityStarter;
import com.ralsatec.util.CustomEditText;
import com.ralsatec.util.GettingLocation;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

public class RegistrationActivity extends AppCompatActivity {
	private static final String TAG = RegistrationActivity.class.getName();

	@InjectView(R.id.scrollView)
	ScrollView scrollView;

	@InjectView(R.id.booth_id)
	AutoCompleteTextView booth_id;

	@InjectView(R.id.booth_add)
	CustomEditText booth_add;

	@InjectView(R.id.sm_mob)
	CustomEditText sm_mob;

	@InjectView(R.id.aud_name)
	CustomEditText aud_name;

	@InjectView(R.id.aud_mob)
	CustomEditText aud_mob;

	@InjectView(R.id.center)
	Spinner center;

	@InjectView(R.id.visit_time)
	Spinner visit_time;

	private RegistrationActivity instance;
	public DBManager db;
	/**
	 * Coordinates passed in the starting intent, each 0 when its extra is absent.
	 */
	private double lattitude;
	private double longitude;
	private SharedPreferences sharedPreferences;
	/**
	 * The booth ids offered as suggestions, and the booth data keyed by those same ids.
	 * db.getBooths fills both in getBoothDetails.
	 */
	private ArrayList<String> booth_ids;
	private HashMap<Integer, JSONObject> booths = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		ButterKnife.inject(this);

		// initComponent must come first, because setViews reads sharedPreferences and booth_ids,
		// which are null until it runs.
		initComponent();
		setViews();
	}

	private void setViews() {
		aud_name.setText(sharedPreferences.getString("AUD_NAME", null));
		aud_mob.setText(sharedPreferences.getString("AUD_MOB", null));

		ArrayAdapter<CharSequence> center_adapter = ArrayAdapter.createFromResource(this, R.array.center, R.layout.spinner_layout);
		center_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		center.setAdapter(center_adapter);

		ArrayAdapter<CharSequence> visit_adapter = ArrayAdapter.createFromResource(this, R.array.visit_time, R.layout.spinner_layout);
		visit_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		visit_time.setAdapter(visit_adapter);

		ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout, booth_ids);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// Suggestions appear after one typed character.
		booth_id.setThreshold(1);
		booth_id.setAdapter(adapter);
		booth_id.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				Logger.d(TAG, "setOnItemClickListener " + position);
				try {
					Logger.d(TAG, "onItemSelected " + position);
					// The picked suggestion is parsed back to an int to find its JSON entry. A
					// missing key or a non-numeric item throws and is only printed, and any fields
					// set before the failure keep their values.
					JSONObject object = booths.get(Integer.parseInt((String) adapter.getItemAtPosition(position)));
					if (object != null) {
						booth_add.setText(object.getString("address"));
						sm_mob.setText(object.getString("mobile"));
						String area = object.getString("area").toLowerCase();
						String[] centres = getResources().getStringArray(R.array.center);
						// The loop starts at 1 because next() treats position 0 as no center. The
						// first center whose lowercased name occurs in the area wins, so an area
						// "north city" matches a center "North" at position 2 and selects it.
						for (int i = 1; i < centres.length; i++) {
							if (area.contains(centres[i].toLowerCase())) {
								center.setSelection(i);
								Logger.d(TAG, "pos " + i);
								break;
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void initComponent() {
		instance = this;
		// db must be set before getBoothDetails runs, because that method reads it.
		db = DBManager.getInstance(instance);

		lattitude = getIntent().getDoubleExtra("lattitude", 0);
		longitude = getIntent().getDoubleExtra("longitude", 0);

		getBoothDetails();
		sharedPreferences = Helper.getSharedPref(instance);
	}

	@OnClick(R.id.next)
	void next() {
		DateFormat dateFormat = DateFormat.getDateTimeInstance();
		Date date = new Date();
		Logger.d("", dateFormat.format(date));

		String booth_address = booth_add.getText().toString().trim();
		String sm_mobile = sm_mob.getText().toString().trim();
		String aud_name_str = aud_name.getText().toString().trim();
		String aud_mob_str = aud_mob.getText().toString().trim();
		String booth_id_str = booth_id.getText().toString().trim();

		// Checked in order, so only the first failing field is reported. The booth id must be a
		// number, as the suggestions are. The auditor mobile must be exactly 10 characters after
		// trimming.
		if (!booth_id_str.matches("[0-9]{1,9}")) {
			Logger.makeToast(instance, "Please Select a Booth Id");
		} else if (aud_mob_str.length() != 10) {
			Logger.makeToast(instance, "Please Enter a Valid Mobile Number");
		} else if (visit_time.getSelectedItemPosition() == 0) {
			Logger.makeToast(instance, "Please Select a Visit Time");
		} else if (center.getSelectedItemPosition() == 0) {
			center.performClick();
			Logger.makeToast(instance, "Unable To Find Center Automatically. Please Select it Manually");
		} else {
			String currentDateandTime = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss").format(Calendar.getInstance().getTime());
			BoothDetails boothDetails = new BoothDetails();
			// Parsing is safe here because nine digits at most stay below Integer.MAX_VALUE, so
			// 999999999 fits.
			boothDetails.setBooth_id(Integer.parseInt(booth_id_str));
			boothDetails.setBooth_add(booth_address);
			boothDetails.setSm_mob(sm_mobile);
			boothDetails.setAud_mob(aud_mob_str);
			boothDetails.setAud_name(aud_name_str);
			boothDetails.setDate(currentDateandTime);
			// The tablet id comes from preferences and is "0" when none is stored.
			boothDetails.setTab_id(Integer.parseInt(Helper.getSharedPref(instance.getApplicationContext()).getString("tab_id", "0")));
			boothDetails.setCenter(center.getSelectedItemPosition());
			boothDetails.setV_sift(visit_time.getSelectedItemPosition());

			// Both coordinates must be positive. A missing extra gives 0, which starts
			// GettingLocation with the booth id instead and leaves the record's coordinates unset
			// here.
			if (lattitude > 0 && longitude > 0) {
				boothDetails.setLattitude(lattitude);
				boothDetails.setLongitute(longitude);
			} else {
				new GettingLocation(instance).execute(boothDetails.getBooth_id());
			}

			// On success the auditor name and mobile are saved so that setViews prefills them next
			// time, and the question screen opens with the booth id and the same date string. On
			// failure the form stays open.
			boolean inserted = db._insertBoothDetails(boothDetails);
			if (inserted) {
				sharedPreferences.edit().putString("AUD_NAME", aud_name_str).putString("AUD_MOB", aud_mob_str).apply();
				ActivityStarter.startQuistionViewActivity(instance, true, String.valueOf(boothDetails.getBooth_id()), boothDetails.getDate());
			} else {
				Logger.makeToast(instance, "Something Wrong");
			}
		}
	}

	public void getBoothDetails() {
		// getBooths returns the id list and fills the booths map passed to it.
		booth_ids = db.getBooths(booths);
	}
}
