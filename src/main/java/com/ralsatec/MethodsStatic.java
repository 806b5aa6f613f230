package com.ralsatec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.Question;
import com.ralsatec.model.Replacement;
import com.ralsatec.util.Constants;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Static helpers shared by the screens. Permission names come from android.Manifest, since
 * com.ralsatec.Manifest hides it inside this package.
 */
public class MethodsStatic {
    private static final String TAG = "MethodsStatic";

    /**
     * Asked for by verifyStoragePermissions. QuestionView answers request code 1 with two results.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final String[] PERMISSIONS_STORAGE = {
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * True when every permission is granted. Below API 23 it is always true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Asks for the permissions. The answer arrives in the activity's onRequestPermissionsResult
     * under requestCode.
     */
    public static void askPermission(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /**
     * Asks for read and write access to external storage, with request code 1, unless writing is
     * already granted.
     */
    public static void verifyStoragePermissions(Activity activity) {
        int permission = ContextCompat.checkSelfPermission(activity,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
        }
    }

    /**
     * The current time in the form the other screens use: kk gives hours 01 to 24, and the date
     * and time are separated by two spaces.
     */
    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd  kk:mm:ss");
        return dateFormat.format(Calendar.getInstance().getTime());
    }

    /**
     * Shows the message in a long Snackbar on the view.
     */
    public static void Snacked(View view, Context context, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Hides the soft keyboard for the view that has the focus. Does nothing when no view has it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * Logs where the app's database file is.
     */
    public static void showDebugDBAddressLogToast(Context context) {
        String name = DBManager.getInstance(context).getDatabaseName();
        Logger.d(TAG, "Database: " + context.getDatabasePath(name).getAbsolutePath());
    }

    /**
     * Points Constants at the server saved in the settings ("server_address"), or at the default
     * server when none is saved.
     */
    public static void setWebServerSyncing(Context context) {
        SharedPreferences sharedPreferences = Helper.getSharedPref(context);
        String server = sharedPreferences.getString("server_address",
                context.getString(R.string.default_server));
        Constants.setServer(server);
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.d(TAG, "version not found");
            return 0;
        }
    }

    /**
     * The question's title with the word replacements of question q_id applied. The title comes
     * back unchanged when no replacement applies. tag is used for logging only.
     */
    public static String getReplacedString(String qset_id, int q_id, Context context, DBManager db,
                                           String tag, Question question) {
        return replaceWords(qset_id, q_id, context, db, tag, question.getQ_title());
    }

    /**
     * The option text with the word replacements of question q_id applied. The text comes back
     * unchanged when no replacement applies.
     */
    public static String getReplacedOptionString(String qset_id, int q_id, Context context, DBManager db,
                                                 String tag, String optionText) {
        return replaceWords(qset_id, q_id, context, db, tag, optionText);
    }

    /**
     * Applies the word_replacement rules whose rqid is q_id. QuestionView stores the answer of the
     * controlling question (cqid) under its id as key: a radio answer as one number, a checkbox
     * answer as "v1, v2", and "-1" until it is answered. Each rule whose op_value is one of those
     * numbers replaces its fstr by its rstr; the rstr of several answers are joined with ", ".
     */
    private static String replaceWords(String qset_id, int q_id, Context context, DBManager db,
                                       String tag, String text) {
        int qset = Integer.parseInt(qset_id.trim());
        if (!db.getCurrentQuestionRqIdExistForOptionSave(qset, q_id)) {
            return text;
        }
        int cqid = db.getFindwordReplacement(qset, q_id).getCqid();
        String saved = Helper.getSharedPref(context).getString(String.valueOf(cqid), "-1");
        Map<String, String> replacements = new LinkedHashMap<String, String>();
        for (String value : saved.split(",")) {
            if (value.trim().equals("-1")) {
                continue;
            }
            for (Replacement rule : db.getArrayReplacewordReplacement(qset, q_id, Integer.parseInt(value.trim()))) {
                String earlier = replacements.get(rule.getFstr());
                replacements.put(rule.getFstr(), earlier == null ? rule.getRstr() : earlier + ", " + rule.getRstr());
            }
        }
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            text = text.replace(entry.getKey(), entry.getValue());
        }
        Logger.d(tag, "q_id " + q_id + " replaced: " + text);
        return text;
    }
}
