package com.ralsatec;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.Question;
import com.ralsatec.model.Replacement;
import com.ralsatec.util.Constants;
import com.ralsatec.util.Helper;
import com.ralsatec.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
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
     * Value stored under a controlling question's id while it has no answer yet (QuestionView
     * resets every controlling question to it when a survey starts).
     */
    private static final String NOT_ANSWERED = "-1";

    /**
     * True when every permission is granted. Below API 23, or with a null context or list, it is
     * always true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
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
     * Shows the message in a long Snackbar on the view. Without a view it falls back to a toast.
     */
    public static void Snacked(View view, Context context, String message) {
        if (view != null) {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
        } else {
            Logger.makeToast(context, message);
        }
    }

    /**
     * Hides the soft keyboard for the view that has the focus. Does nothing when no view has it.
     */
    public static void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focused = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focused != null && imm != null) {
            imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
        }
    }

    /**
     * In a debuggable build, logs and toasts where the app's database file is. Release builds show
     * nothing.
     */
    public static void showDebugDBAddressLogToast(Context context) {
        if (context == null
                || (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) {
            return;
        }
        String name = DBManager.getInstance(context).getDatabaseName();
        String message = "Database: " + context.getDatabasePath(name).getAbsolutePath();
        Log.d(TAG, message);
        Logger.makeToast(context, message);
    }

    /**
     * Points Constants at the server saved in the settings ("server_address"), or at the default
     * server when none is saved.
     */
    public static void setWebServerSyncing(Context context) {
        SharedPreferences sharedPreferences = Helper.getSharedPref(context);
        if (sharedPreferences == null) {
            return;
        }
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
            Log.e(TAG, "version not found", e);
            return 0;
        }
    }

    /**
     * The question's title with the word replacements of question q_id applied. The title comes
     * back unchanged when no replacement applies. tag is used for logging only.
     */
    public static String getReplacedString(String qset_id, int q_id, Context context, DBManager db,
                                           String tag, Question question) {
        if (question == null) {
            return null;
        }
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
     * answer as "v1, v2". Each rule whose op_value is one of those numbers replaces every fstr in
     * the text by its rstr. When several answers replace the same fstr, their rstr are joined
     * with ", " in answer order. Until the controlling question is answered ("-1"), the text is
     * left as it is.
     */
    private static String replaceWords(String qset_id, int q_id, Context context, DBManager db,
                                       String tag, String text) {
        if (text == null || text.length() == 0 || qset_id == null) {
            return text;
        }
        int qset;
        try {
            qset = Integer.parseInt(qset_id.trim());
        } catch (NumberFormatException e) {
            return text;
        }
        if (db == null) {
            db = DBManager.getInstance(context);
        }
        if (!db.getCurrentQuestionRqIdExistForOptionSave(qset, q_id)) {
            return text;
        }
        int cqid = db.getFindwordReplacement(qset, q_id).getCqid();

        SharedPreferences sharedPreferences = Helper.getSharedPref(context);
        if (sharedPreferences == null) {
            return text;
        }
        String saved;
        try {
            saved = sharedPreferences.getString(String.valueOf(cqid), NOT_ANSWERED);
        } catch (ClassCastException e) {
            // The same key also holds int counters (the bare qset id), which are not answers.
            saved = NOT_ANSWERED;
        }
        if (saved == null || saved.trim().equals(NOT_ANSWERED)) {
            return text;
        }

        // fstr -> rstr of every chosen answer, first seen first
        Map<String, String> replacements = new LinkedHashMap<String, String>();
        for (String value : saved.split(",")) {
            int op_val;
            try {
                op_val = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            ArrayList<Replacement> rules = db.getArrayReplacewordReplacement(qset, q_id, op_val);
            for (Replacement rule : rules) {
                String find = rule.getFstr();
                if (rule.getCqid() != cqid || find == null || find.length() == 0) {
                    continue;
                }
                String replace = rule.getRstr() == null ? "" : rule.getRstr();
                String earlier = replacements.get(find);
                replacements.put(find, earlier == null ? replace : earlier + ", " + replace);
            }
        }

        String result = text;
        for (Map.Entry<String, String> entry : replacements.entrySet()) {
            result = result.replace(entry.getKey(), entry.getValue());
        }
        Logger.d(tag, "q_id " + q_id + " replaced: " + result);
        return result;
    }
}
