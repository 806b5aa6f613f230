/*
 * An admin screen that reports on survey respondents for one chosen project. A project spinner is
 * filled from the attempted-projects list. Choosing a real project stores its id in the static
 * qset_id, shows status counts and a respondent list, and reveals a day-range spinner. Picking a
 * day range reads qset_id and opens a full-screen table of respondents in that time window. The
 * day spinner is made visible only in showProjectDesc, which also sets qset_id, so a report always
 * uses the project chosen most recently.
 */
package com.ralsatec;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.Respondant;
import com.ralsatec.util.CustomTextView;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AdminReport extends AppCompatActivity {
	private DBManager db;
	/**
	 * Static, so the value outlives this activity instance; it stays null until showProjectDesc
	 * runs, and both report methods pass it to the query as the project filter.
	 */
	private static String qset_id;
	Spinner spinnerday, spinnerproject;
	TextView tvempty;
	LinearLayout linearLayout;
	ListView reportLV;
	LinearLayout reportLLTop;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.report_new_val);
		db = DBManager.getInstance(this);
		tvempty = (TextView) findViewById(R.id.tv_empty_set);
		spinnerday = (Spinner) findViewById(R.id.spndatefilter);
		spinnerproject = (Spinner) findViewById(R.id.spnagefilter);
		linearLayout = (LinearLayout) findViewById(R.id.lnrprojectdesc);
		reportLV = (ListView) findViewById(R.id.reportLV);
		reportLLTop = (LinearLayout) findViewById(R.id.reportLLTop);


		//spinner to filter reports by day range
		ArrayAdapter<String> adapterday = new ArrayAdapter<String>(AdminReport.this, R.layout.simple_spinner_item, getResources().getStringArray(R.array.day_range));
		adapterday.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerday.setAdapter(adapterday);
		spinnerday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i,
									   long l) {
				// Case 0 is the spinner's first entry and does nothing. Case 1 spans from today's
				// midnight to now. Cases 2 to 4 each query a single calendar day that many days
				// back: 1 is yesterday, 6 is the day six days ago, 30 the day thirty days ago.
				switch (i) {
					case 0: //Intentionally Left Blank
						break;
					case 1:
						showReport(0);
						break;
					case 2:
						showYesterdayReport(1);
						break;
					case 3:
						showYesterdayReport(6);
						break;
					case 4:
						showYesterdayReport(30);
						break;
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		// attach data to project name spinner
		final String[] names = new String[db._getAllAttemptedProjects().size()];
		final String[] qset_ids = new String[db._getAllAttemptedProjects().size()];
		//list for storing project names got from db
		ArrayList<String> projects = db._getAllAttemptedProjects();
		// Entry 0 is used whole as the spinner label and gets id "0"; every later entry must be a
		// "name,id" string, so "Survey A,12" yields the label "Survey A" and the id "12".
		for (int i = 0; i < qset_ids.length; i++) {
			if (i == 0) {
				names[i] = projects.get(i).toString();
				qset_ids[i] = "0";
			} else {
				String[] value = projects.get(i).toString().split(",");
				names[i] = value[0];
				qset_ids[i] = value[1];
			}

		}
		// The adapter keeps the order of names, so a spinner position indexes straight into
		// qset_ids.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, names);
		adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinnerproject.setAdapter(adapter);
		spinnerproject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Position 0 is the entry with id "0"; choosing it hides the summary panel, the
				// day spinner and the respondent list with its header.
				if (position != 0) {
					showProjectDesc(qset_ids[position]);
				} else {
					linearLayout.setVisibility(View.GONE);
					spinnerday.setVisibility(View.GONE);
					reportLV.setVisibility(View.GONE);
					reportLLTop.setVisibility(View.GONE);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		// The title joins the stored tab_id, or "0" when none is saved, with the current date and
		// time.
		String tab_id = Helper.getSharedPref(AdminReport.this).getString("tab_id", "0");
		if (!tab_id.equalsIgnoreCase("0")) {
			getSupportActionBar().setTitle("Alloted : " + tab_id + " / As On: " + getCurrentTime());
		} else {
			getSupportActionBar().setTitle("Alloted : " + tab_id + " / As On: " + getCurrentTime());
		}

	}

	private String getCurrentTime() {
		// The pattern has two spaces between date and time. The day bounds built in showReport and
		// showYesterdayReport use the same two spaces, so all bounds share one format. HH is the
		// 0-23 hour field, as in the end times that Submit stores.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Returns today's date alone as yyyy-MM-dd, with no time part.
	 */
	private String getCurrentDay() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Calendar.add moves back i days and rolls over month and year boundaries, so 0 gives today
	 * and 1 gives yesterday, even on the first day of a month.
	 */
	private String getDay(int i) {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DATE, -i);
		return dateFormat.format(cal.getTime());
	}

	/**
	 * Builds the same table as showYesterdayReport, but the query window always runs from today's
	 * midnight to the current time; i feeds only the log line.
	 */
	private void showReport(int i) {

		// Logs the current time as the tag and the start of day i as the message; the query below
		// does not use this string.
		Log.e(getCurrentTime(), getDay(i) + " 00:00:00");

		// The start bound is today's date plus the two-space midnight suffix, matching the format
		// of getCurrentTime used for the end bound.
		ArrayList<String> respondants = db._getRespondentReportDataByDay(getCurrentDay() + "  00:00:00", getCurrentTime(), qset_id);

		// An empty result shows a toast instead of an empty dialog.
		if (!respondants.isEmpty()) {
			View viewRespond = getLayoutInflater().inflate(R.layout.table_layout, null);

			TableLayout stk = (TableLayout) viewRespond.findViewById(R.id.tableLayout);

			TableRow tbrow = new TableRow(AdminReport.this);
			tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			// Four bold header cells; each has width 0 and weight 1, so the cells split the row
			// width equally.
			String[] survey = {"Resp id", "Resp Name", "Date Time", "Status"};
			for (int coloum = 0; coloum < survey.length; coloum++) {
				TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f);

				TextView tv = new CustomTextView(AdminReport.this);
				tv.setLayoutParams(params);
				tv.setPadding(5, 5, 5, 5);
				tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				tv.setBackgroundResource(R.drawable.cell_shape);
				tv.setText(survey[coloum]);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setTextColor(Color.GREEN);
				tbrow.addView(tv);
			}

			stk.addView(tbrow, new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			for (int i1 = 0; i1 < respondants.size(); i1++) {
				TableRow tbrowrow = new TableRow(AdminReport.this);
				tbrowrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

				// Each result string holds its fields separated by "::", so "7::A::t::s" gives
				// four cells; a row gets one cell per field, whatever the count.
				String[] respdetails = respondants.get(i1).split("::");
				for (int j = 0; j < respdetails.length; j++) {
					TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f);
					TextView tv = new CustomTextView(AdminReport.this);
					tv.setLayoutParams(params);
					tv.setPadding(5, 5, 5, 5);
					tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					tv.setBackgroundResource(R.drawable.cell_shape);
					tv.setText(respdetails[j]);

					tbrowrow.addView(tv);
				}
				stk.addView(tbrowrow, new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			}

			// The full-screen, no-title theme gives the table the whole screen; the OK button has
			// no listener and only closes the dialog, and the title shows the row count.
			AlertDialog.Builder builder = new AlertDialog.Builder(AdminReport.this, android.R.style.Theme_NoTitleBar_Fullscreen);
			builder.setView(viewRespond);
			builder.setPositiveButton("OK", null);
			AlertDialog alertDialog = builder.create();
			alertDialog.setTitle("Completed Reports" + "  " + "(" + respondants.size() + ")");
			alertDialog.show();
		} else {
			Logger.makeToast(AdminReport.this, "No Survey Done Yet");
		}

	}

	/**
	 * Same table and dialog as showReport, but the window is one whole calendar day i days back,
	 * from 00:00:00 to 23:59:59; with i = 1 that is all of yesterday.
	 */
	private void showYesterdayReport(int i) {

		Log.e(getCurrentTime(), getDay(i) + " 00:00:00");

		// Both bounds use the same date from getDay(i) with the two-space separator, so the range
		// never crosses into a second day.
		ArrayList<String> respondants = db._getRespondentReportDataByDay(getDay(i) + "  00:00:00", getDay(i) + "  23:59:59", qset_id);

		if (!respondants.isEmpty()) {
			View viewRespond = getLayoutInflater().inflate(R.layout.table_layout, null);

			TableLayout stk = (TableLayout) viewRespond.findViewById(R.id.tableLayout);

			TableRow tbrow = new TableRow(AdminReport.this);
			tbrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			String[] survey = {"Resp id", "Resp Name", "Date Time", "Status"};
			for (int coloum = 0; coloum < survey.length; coloum++) {
				TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f);

				TextView tv = new CustomTextView(AdminReport.this);
				tv.setLayoutParams(params);
				tv.setPadding(5, 5, 5, 5);
				tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
				tv.setBackgroundResource(R.drawable.cell_shape);
				tv.setText(survey[coloum]);
				tv.setTypeface(Typeface.DEFAULT_BOLD);
				tv.setTextColor(Color.GREEN);
				tbrow.addView(tv);
			}

			stk.addView(tbrow, new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			for (int i1 = 0; i1 < respondants.size(); i1++) {
				TableRow tbrowrow = new TableRow(AdminReport.this);
				tbrowrow.setLayoutParams(new TableRow.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

				String[] respdetails = respondants.get(i1).split("::");
				for (int j = 0; j < respdetails.length; j++) {
					TableRow.LayoutParams params = new TableRow.LayoutParams(0, TableRow.LayoutParams.FILL_PARENT, 1f);
					TextView tv = new CustomTextView(AdminReport.this);
					tv.setLayoutParams(params);
					tv.setPadding(5, 5, 5, 5);
					tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					tv.setBackgroundResource(R.drawable.cell_shape);
					tv.setText(respdetails[j]);

					tbrowrow.addView(tv);
				}
				stk.addView(tbrowrow, new TableLayout.LayoutParams(TableRow.LayoutParams.FILL_PARENT, TableRow.LayoutParams.WRAP_CONTENT));

			}

			AlertDialog.Builder builder = new AlertDialog.Builder(AdminReport.this, android.R.style.Theme_NoTitleBar_Fullscreen);
			builder.setView(viewRespond);
			builder.setPositiveButton("OK", null);
			AlertDialog alertDialog = builder.create();
			alertDialog.setTitle("Completed Reports" + "  " + "(" + respondants.size() + ")");
			alertDialog.show();
		} else {
			Logger.makeToast(AdminReport.this, "No Survey Done Yet");
		}

	}

	/**
	 * Shows the day spinner, records the project id for later reports, fills the three count views
	 * and binds the respondent list. The list is bound whether or not any count is above zero.
	 */
	private void showProjectDesc(String qset_id) {
		spinnerday.setVisibility(View.VISIBLE);

		TextView tvcompleted = (TextView) findViewById(R.id.tv_completed_count);
		TextView tvnotcompleted = (TextView) findViewById(R.id.tv_not_completed_count);
		TextView tvexportcount = (TextView) findViewById(R.id.tv_export_completed_count);

		// Must run before any day report, since the report methods read this static field rather
		// than taking the id as an argument.
		AdminReport.qset_id = qset_id;
		// Status "1" feeds tv_completed_count, "0" feeds tv_not_completed_count and "2" feeds
		// tv_export_completed_count; the panel appears when any of the three counts is above zero.
		// Each count is queried once here and again below for display.
		if (db._getRespondentExportCount("1", qset_id) > 0
				|| db._getRespondentExportCount("0", qset_id) > 0
				|| db._getRespondentExportCount("2", qset_id) > 0) {
			tvempty.setVisibility(View.GONE);

			tvcompleted.setText(String.valueOf(db._getRespondentExportCount("1", qset_id)));
			tvnotcompleted.setText(String.valueOf(db._getRespondentExportCount("0", qset_id)));
			tvexportcount.setText(String.valueOf(db._getRespondentExportCount("2", qset_id)));

			linearLayout.setVisibility(View.VISIBLE);
		} else {
			// With all three counts at zero the panel is hidden, and the empty-set message appears
			// only when the attempted-projects list has at least one entry.
			linearLayout.setVisibility(View.GONE);
			if (db._getAllAttemptedProjects().size() > 0)
				tvempty.setVisibility(View.VISIBLE);
			else
				tvempty.setVisibility(View.GONE);

		}

		bindAdapter(qset_id);
	}

	/**
	 * A fresh adapter is set on each call, replacing the list from any earlier project; the list
	 * and its header row are shown only when the project has at least one respondent.
	 */
	private void bindAdapter(String qset_id) {
		ArrayList<Respondant> respondants = db.getAllRespondantDetails(qset_id);
		if (respondants.size() > 0) {
			reportLV.setVisibility(View.VISIBLE);
			reportLLTop.setVisibility(View.VISIBLE);
			ProjectReportAdapter reportAdapter = new ProjectReportAdapter(AdminReport.this, respondants);
			reportLV.setAdapter(reportAdapter);
		} else {
			reportLV.setVisibility(View.GONE);
			reportLLTop.setVisibility(View.GONE);
		}

	}

}
