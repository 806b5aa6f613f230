/*
 * Runs a full sync as a chain of asynchronous steps. The constructor fetches the project list for
 * this tablet's id, and storeProjects wipes and refills the local tables. After that, each step
 * method sends one uncached Volley GET and hands the response to a SyncTask under a numeric code.
 * The cursor current selects the project every request works on. The flags questionsSynced and
 * boothsSynced make updateView and getRoutineIds do different work on their first and later calls.
 * A network error or malformed project JSON ends the chain through failed.
 */
package com.ralsatec.util;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.ralsatec.HomeActivity;
import com.ralsatec.db.DBManager;
import com.ralsatec.model.FirstPageModel;
import com.ralsatec.model.Language_Det;
import com.ralsatec.model.Project;
import com.ralsatec.volley.AppController;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Downloads the projects allotted to this tablet and, project by project, everything SyncTask
 * stores. Each download hands its answer to a SyncTask whose onPostExecute calls the next step:
 * 555 checkPermission, 333 questions, 786, 787, 1001, 222, 1002 updateView, 666, 1004, 1005, 777,
 * 888, 999, 2222, 3333, 1111 getRoutineIds, 444 booths (once a sync), 111 routine, updateView.
 */
public class SyncProject {
    /**
     * Tables with a qset_id column that storeProjects empties for each incoming question set
     * before its new data arrives.
     */
    private static final String[] QSET_TABLES = {"questionset", "language_details", "rule_group1", "rule_group2",
            "table_rule3_grid", "rule_hide4", "rule_show5", "qre_recording", "word_replacement",
            "text_range_restriction", "text_restriction"};
    /**
     * Indexed by a project's language_id, and getMLQuestion passes the chosen name to SyncTask as
     * msg. Language 0 maps to the "-1" entry and language 1 to the Hindi question table; an id
     * above 10 throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] QUESTION_TABLES = {"-1", DBManager.TABLE_QUESTION_DETAILS_HINDI,
            DBManager.TABLE_QUESTION_DETAILS_KANAD, DBManager.TABLE_QUESTION_DETAILS_MALYALAM,
            DBManager.TABLE_QUESTION_DETAILS_TAMIL, DBManager.TABLE_QUESTION_DETAILS_TELGU,
            DBManager.TABLE_QUESTION_DETAILS_BENGALI, DBManager.TABLE_QUESTION_DETAILS_ODIA,
            DBManager.TABLE_QUESTION_DETAILS_GUJRATI, DBManager.TABLE_QUESTION_DETAILS_MARATHI,
            DBManager.TABLE_QUESTION_DETAILS_ASSAM};
    /**
     * Same indexing as QUESTION_TABLES, used by getMLOption.
     */
    private static final String[] OPTION_TABLES = {"-1", DBManager.TABLE_OPTION_DETAILS_HINDI,
            DBManager.TABLE_OPTION_DETAILS_KANAD, DBManager.TABLE_OPTION_DETAILS_MALYALAM,
            DBManager.TABLE_OPTION_DETAILS_TAMIL, DBManager.TABLE_OPTION_DETAILS_TELGU,
            DBManager.TABLE_OPTION_DETAILS_BENGALI, DBManager.TABLE_OPTION_DETAILS_ODIA,
            DBManager.TABLE_OPTION_DETAILS_GUJRATI, DBManager.TABLE_OPTION_DETAILS_MARATHI,
            DBManager.TABLE_OPTION_DETAILS_ASSAM};
    DBManager db;
    HomeActivity instance;
    /**
     * Filled side by side in storeProjects, so languages.get(i) is the language id of
     * projects.get(i).
     */
    private final ArrayList<Project> projects = new ArrayList<>();
    private final ArrayList<Integer> languages = new ArrayList<>();
    /**
     * Index of the project being synced; only updateView's second pass advances it.
     */
    private int current = 0;
    private boolean questionsSynced = false;
    /**
     * Never reset, so only the first project of a SyncProject instance fetches booths; later
     * projects go straight to the routine.
     */
    private boolean boothsSynced = false;

    public SyncProject(final HomeActivity instance, DBManager db) {
        this.instance = instance;
        this.db = db;
        // A tablet with no stored id asks for tab_id=0.
        String tab_id = Helper.getSharedPref(instance).getString("tab_id", "0");
        AppController.getInstance().addToRequestQueue(noCache(new JsonArrayRequest(Request.Method.GET,
                Constants.url_projects + "?tab_id=" + Uri.encode(tab_id), null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            storeProjects(response);
                        } catch (JSONException e) {
                            failed(e.getMessage());
                            return;
                        }
                        // Code 555 carries an empty array because the project list is already
                        // stored; research type 0 is passed since no project is current yet.
                        new SyncTask(SyncProject.this, new JSONArray(), "Syncing Projects", 0, instance).execute(555);
                    }
                }, errorListener)));
    }

    /**
     * Clears what this sync downloads again (never respondents, answers or media paths), then
     * stores each project with its language and first-page fields.
     */
    private void storeProjects(JSONArray response) throws JSONException {
        // Every project is cleared before any is inserted, so a project dropped on the server also
        // disappears locally. A JSONException partway through leaves only the projects stored so
        // far.
        db._deleteALLProject();
        db._deleteAllQuestions();
        db._deleteAllOptions();
        db._deleteAllRoutine();
        // SyncTask's step 787 stores its rows under question set 0.
        db._deleteCorrespondingtQuestRoutine(0);
        // Opened and closed around the raw deletes; the same pattern repeats for each project
        // below.
        SQLiteDatabase sqLiteDatabase = db.getWritableDatabase();
        sqLiteDatabase.delete("centre_lists", null, null);
        sqLiteDatabase.delete("booth", null, null);
        sqLiteDatabase.close();
        for (int i = 0; i < response.length(); i++) {
            JSONObject c = response.getJSONObject(i);
            Project project = new Project();
            project.setId(c.getInt("project_id"));
            project.setQset_id(c.getInt("qset_id"));
            project.setName(c.getString("name"));
            project.setCompany_name(c.getString("company_name"));
            project.setBrand(c.getString("brand"));
            project.setResearch_type(c.getString("research_type"));
            project.setTot_visit(c.getInt("tot_visit"));
            project.setData_table(c.getString("data_table"));
            // The per-project deletes are keyed by question set, with some helpers taking it as an
            // int and others as a string.
            int qset = project.getQset_id();
            String qset_id = String.valueOf(qset);
            db._deleteFirstPage(qset);
            db._deleteCorrespondingtQuestSeq(qset);
            db._deleteCheckAnd(qset);
            db._deleteCorrespondingCentre(qset_id);
            db._deleteCorrespondingCentreArea(qset);
            db._deleteCorrespondingCentreSubArea(qset);
            db._deleteCorrespondingSEC(qset_id);
            db._deleteCorrespondingtProduct(qset_id);
            db._deleteCorrespondingStore(qset_id);
            db._deleteCorrespondingAgeRange(qset_id);
            sqLiteDatabase = db.getWritableDatabase();
            for (String table : QSET_TABLES) {
                sqLiteDatabase.delete(table, "qset_id = ?", new String[]{qset_id});
            }
            sqLiteDatabase.close();

            // Inserted only after its old rows are gone, so a resync leaves a single copy.
            db._insertProject(project);
            int language = c.getInt("language_id");
            Language_Det det = new Language_Det();
            det.setLANGUAGE_ID(String.valueOf(language));
            det.setLANGUAGE_NAME(c.getString("language_name"));
            det.setQset_id(qset_id);
            db._insertLanguagePreferences(det);
            ArrayList<FirstPageModel> pages = new ArrayList<>();
            // A project without first_page makes getJSONArray throw, which ends the sync through
            // failed.
            JSONArray first_page = c.getJSONArray("first_page");
            for (int j = 0; j < first_page.length(); j++) {
                JSONObject f = first_page.getJSONObject(j);
                FirstPageModel page = new FirstPageModel();
                page.setFpid(f.getInt("fpid"));
                // FirstPageDetails looks its fields up by the question set id.
                page.setProject_id(qset);
                page.setTerm(f.getString("term"));
                page.setTitle(f.getString("title"));
                page.setType(f.getString("type"));
                pages.add(page);
            }
            db.insertFirstPageDetails(pages);
            // Added only once fully stored, which keeps projects and languages aligned.
            projects.add(project);
            languages.add(language);
        }
    }

    void checkPermission() {
        // Any result of this call goes unchecked; the sync continues either way.
        instance.isStoragePermissionGranted();
        // With no projects the chain stops here, and the home view is restored.
        if (projects.isEmpty()) {
            instance.setView();
            Logger.makeToast(instance, "No Project Allotted");
        } else {
            getArray(Constants.url_questions, 333, "Syncing Questions");
        }
    }

    void getQuestionSequance() {
        getArray(Constants.url_qsequence, 786, "Syncing Question Sequence");
    }

    void getQuestionSequanceRoutineChk() {
        getArray(Constants.url_qsequence_check, 787, "Syncing Question Sequence");
    }

    void getMLQuestion() {
        getArray(Constants.url_ml_questions, 1001, QUESTION_TABLES[languages.get(current)]);
    }

    void getOption() {
        getArray(Constants.url_options, 222, "Syncing Options");
    }

    void getMLOption() {
        getArray(Constants.url_ml_options, 1002, OPTION_TABLES[languages.get(current)]);
    }

    /**
     * Reached after the question downloads (then the lists follow) and after the routine (then the
     * project is done: HomeActivity creates its data table and shows it, and the next one starts).
     */
    void updateView() {
        if (!questionsSynced) {
            questionsSynced = true;
            // The URL already contains "?", so getArray adds no qset_id; the project id is the
            // only parameter. Example with two projects: this first pass fetches the question set
            // (666). The second pass stores project 0 through setData, moves current to 1 and
            // restarts at 333. After project 1, current is 2 and the chain ends with the toast.
            getArray(Constants.url_questionset + "?project_id=" + projects.get(current).getId(), 666, "Syncing Question Set");
            return;
        }
        // Reset so the next project again starts with the question-set pass.
        questionsSynced = false;
        instance.setData(projects.get(current));
        current++;
        if (current < projects.size()) {
            getArray(Constants.url_questions, 333, "Syncing Questions");
        } else {
            Logger.makeToast(instance, "Sync Completed");
        }
    }

    void getCheckAnd() {
        getArray(Constants.url_checkand, 1004, "Syncing Routines");
    }

    void getRules() {
        getObject(Constants.url_rules, 1005, "Syncing Rules");
    }

    void getCentreList() {
        getArray(Constants.url_centres, 777, "Syncing Centres");
    }

    void getCentreDetails() {
        getObject(Constants.url_centre_details, 888, "Syncing Centres");
    }

    void getSecDetails() {
        getArray(Constants.url_sec, 999, "Syncing SEC");
    }

    void getProductDetails() {
        getArray(Constants.url_products, 2222, "Syncing Products");
    }

    void getStoreDetails() {
        getArray(Constants.url_stores, 3333, "Syncing Stores");
    }

    void getAgeDetails() {
        getArray(Constants.url_ages, 1111, "Syncing Age Range");
    }

    void getRoutineIds() {
        if (!boothsSynced) {
            boothsSynced = true;
            // The query already present keeps getArray from appending qset_id.
            getArray(Constants.url_booths + "?tab_id=" + Uri.encode(Helper.getSharedPref(instance).getString("tab_id", "0")),
                    444, "Syncing Booths");
        } else {
            getArray(Constants.url_routine, 111, "Syncing Routine");
        }
    }

    /**
     * Codes 1001 and 1002 take the translation table as msg, the others the question set of the
     * current project as parameter.
     */
    private void getArray(String url, final int code, final String msg) {
        // A URL that already has a query is left unchanged; any other gets the current project's
        // question set, so qset 50 gives url?qset_id=50.
        final Project project = projects.get(current);
        if (!url.contains("?")) {
            url = url + "?qset_id=" + project.getQset_id();
        }
        AppController.getInstance().addToRequestQueue(noCache(new JsonArrayRequest(Request.Method.GET, url, null,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The research type is stored as a string and parsed here for SyncTask.
                        int research_type = Integer.parseInt(project.getResearch_type());
                        if (code == 1001 || code == 1002) {
                            // This SyncTask constructor takes the target table name in place of
                            // the activity.
                            new SyncTask(SyncProject.this, response, "Syncing Translation", research_type, msg).execute(code);
                        } else {
                            new SyncTask(SyncProject.this, response, msg, research_type, instance).execute(code);
                        }
                    }
                }, errorListener)));
    }

    private void getObject(String url, final int code, final String msg) {
        // Unlike getArray, this always appends qset_id.
        final Project project = projects.get(current);
        AppController.getInstance().addToRequestQueue(noCache(new JsonObjectRequest(Request.Method.GET,
                url + "?qset_id=" + project.getQset_id(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        new SyncTask(SyncProject.this, response, msg, Integer.parseInt(project.getResearch_type()), instance).execute(code);
                    }
                }, errorListener)));
    }

    /**
     * Turns off Volley's response cache so each sync reads the server's current data.
     */
    private static <T> Request<T> noCache(Request<T> request) {
        request.setShouldCache(false);
        return request;
    }

    /**
     * One listener shared by every request of this sync.
     */
    private final Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            failed(error.toString());
        }
    };

    /**
     * Ends the chain: nothing is retried, and current keeps its value.
     */
    void failed(String msg) {
        Logger.makeToast(instance, "Sync Failed: " + msg);
        instance.setView();
    }
}
