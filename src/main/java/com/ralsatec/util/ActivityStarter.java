package com.ralsatec.util;

import android.app.Activity;
import android.content.Intent;

import com.ralsatec.FirstPageDetails;
import com.ralsatec.QuestionView;
import com.ralsatec.RespondantDetails;
import com.ralsatec.Submit;
import com.ralsatec.db.DBManager;

/**
 * Starts the survey screens with the extras they read. Every extra is a String. With finish true,
 * the calling screen is closed after the start.
 */
public class ActivityStarter {

    /**
     * Opens the respondent's first page: FirstPageDetails when the project's question set has
     * first-page fields, otherwise RespondantDetails. company_name and mode (0 demo, 1 survey) are
     * read by neither screen, so they are not passed on.
     */
    public static void starRespondantRegistrationActivity(Activity activity, boolean finish, String project_id,
                                                          String company_name, String data_table, String lat,
                                                          String lng, int mode) {
        DBManager db = DBManager.getInstance(activity);
        String qset_id = db._getQsetid(project_id).getQset_id();

        Class<?> target = RespondantDetails.class;
        if (!db.getFirstPageDetails(Integer.parseInt(qset_id)).isEmpty()) {
            target = FirstPageDetails.class;
        }
        Intent intent = new Intent(activity, target);
        intent.putExtra("project_id", project_id);
        intent.putExtra("qset_id", qset_id);
        intent.putExtra("table_name", data_table);
        intent.putExtra("lattitude", lat);
        intent.putExtra("longitude", lng);
        start(activity, intent, finish);
    }

    /**
     * Opens the questionnaire for respondent resp_id. The data table is the one the calling screen
     * was started with.
     */
    public static void startQuistionireRespondantActivity(Activity activity, boolean finish, String qset_id,
                                                          String project_id, String date, String resp_id) {
        Intent intent = new Intent(activity, QuestionView.class);
        intent.putExtra("qset_id", qset_id);
        intent.putExtra("project_id", project_id);
        intent.putExtra("date", date);
        intent.putExtra("resp_id", resp_id);
        intent.putExtra("table_name", activity.getIntent().getStringExtra("table_name"));
        start(activity, intent, finish);
    }

    /**
     * Opens the questionnaire for a booth, which takes the respondent's place. The project, question
     * set and data table are the ones the calling screen was started with.
     */
    public static void startQuistionViewActivity(Activity activity, boolean finish, String booth_id, String date) {
        Intent caller = activity.getIntent();
        Intent intent = new Intent(activity, QuestionView.class);
        intent.putExtra("resp_id", booth_id);
        intent.putExtra("date", date);
        intent.putExtra("project_id", caller.getStringExtra("project_id"));
        intent.putExtra("qset_id", caller.getStringExtra("qset_id"));
        intent.putExtra("table_name", caller.getStringExtra("table_name"));
        start(activity, intent, finish);
    }

    /**
     * Opens the submit screen for the finished interview.
     */
    public static void startSubmitActivity(Activity activity, boolean finish, String booth_id, String qset_id,
                                           String table_name) {
        Intent intent = new Intent(activity, Submit.class);
        intent.putExtra("booth_id", booth_id);
        intent.putExtra("qset_id", qset_id);
        intent.putExtra("table_name", table_name);
        start(activity, intent, finish);
    }

    private static void start(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
