/*
 * Runs one step of a project download off the UI thread. The integer passed to execute picks which
 * JSON payload shape to parse, each record becomes a model object written through the database
 * handle held by SyncProject, and the same integer is returned. On the UI thread, onPostExecute
 * maps that code to the SyncProject method for the following step, so a full sync is a chain of
 * tasks, each started with its own code. A modal progress dialog covers the background work and is
 * dismissed after the next step has been triggered. Any exception during parsing or storing turns
 * the result into -1, which sends the stored error text to SyncProject.failed instead of
 * continuing the chain.
 */
package com.ralsatec.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.ralsatec.db.DBManager;
import com.ralsatec.model.AgeRangeDetails;
import com.ralsatec.model.CenterAreaModel;
import com.ralsatec.model.CentreDetails;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.Option;
import com.ralsatec.model.ProductDetails;
import com.ralsatec.model.QsetId;
import com.ralsatec.model.Question;
import com.ralsatec.model.QuestionRule1;
import com.ralsatec.model.QuestionRule2;
import com.ralsatec.model.QuestionRule4;
import com.ralsatec.model.QuestionRule5;
import com.ralsatec.model.QuestionRuleQreRecording;
import com.ralsatec.model.Question_Seq_Routine_Chk;
import com.ralsatec.model.Question_Sequance;
import com.ralsatec.model.Replacement;
import com.ralsatec.model.Routine;
import com.ralsatec.model.SecDetails;
import com.ralsatec.model.StoreDetails;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.model.TextRestrictionRule;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Input is the step code and no progress is published. The result is the step code to dispatch on,
 * or -1 on failure.
 */
public class SyncTask extends AsyncTask<Integer, Void, Integer> {
    private final SyncProject syncProject;
    /**
     * Each constructor fills only one of jsonArray and jsonObj. Codes 888 and 1005 read jsonObj
     * and the others read jsonArray. A code given the other kind of payload finds null, skips its
     * work and still advances the chain.
     */
    private JSONArray jsonArray ;
    private JSONObject jsonObj;
    /**
     * Only the first two constructors set context. The steps that use it (media download in 333,
     * preferences in 786 and the database lookups in 1005) must be started through one of them.
     */
    private Context context;
    /**
     * Assigned only in showdialog, so it is null until onPreExecute has run.
     */
    private ProgressDialog dialog;
    private final String msg;
    /**
     * Target table for the multilingual steps 1001 and 1002. Only the third constructor sets it,
     * and the value "-1" makes those steps store nothing.
     */
    private String table_name;
    private int research_type;
    /**
     * Holds e.toString() of the caught exception so the UI-thread callback can hand it to
     * SyncProject.failed.
     */
    private String error;

    /**
     * Array payload with a context, for steps that need app storage, shared preferences or a
     * database instance obtained from the context.
     */
    public SyncTask(SyncProject syncProject, JSONArray jsonArray, String msg, int research_type, Context context) {
        this.syncProject = syncProject;
        this.jsonArray = jsonArray;
        this.msg=msg;
        this.context=context;
        this.research_type=research_type;
        Log.e("Research type", String.valueOf(research_type));
    }
    /**
     * Object payload for steps 888 and 1005, which read several named arrays out of one response
     * object.
     */
    public SyncTask(SyncProject syncProject, @NonNull JSONObject jsonObject, String msg, int research_type, Context context) {
        this.syncProject = syncProject;
        this.jsonObj = jsonObject;
        this.msg=msg;
        this.context=context;
        this.research_type=research_type;
        Log.e("Research type", String.valueOf(research_type));
    }
    /**
     * Array payload with a language table name, for steps 1001 and 1002. context stays null with
     * this constructor.
     */
    public SyncTask(SyncProject syncProject, JSONArray jsonArray, String msg, int research_type, String table_name) {
        this.syncProject = syncProject;
        this.jsonArray = jsonArray;
        this.msg=msg;
        this.table_name=table_name;
        this.research_type=research_type;
        Log.e("Research type", String.valueOf(research_type));
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
       // Runs on the UI thread before doInBackground, so the dialog is up for the whole background
       // step.
       showdialog();
    }

    /**
     * Runs on a worker thread. Codes with no case in the switch, such as 555, do no work here and
     * are returned unchanged so onPostExecute can still dispatch them.
     */
    @Override
    protected Integer doInBackground(Integer... params) {
        // params[0] is read before the try, so execute must be passed at least one integer. This
        // variable is also the return value unless an exception replaces it with -1.
        int result = params[0];
        try {
            // Each case first checks that its payload exists and is non-empty. An absent or empty
            // payload stores nothing and still returns the code, moving the chain on.
            switch (result){
                case 333:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Question question=new Question();
                            question.setQ_id(c.getInt("q_id"));
                            question.setQ_title(c.getString("q_title"));
                            question.setQ_type(c.getString("q_type"));
                            question.setImage(c.getString("image"));
                            question.setQ_imageD(c.getString("image"));
                            question.setQ_video(c.getString("video"));
                            question.setQ_no(c.getString("qno"));
                            question.setQ_audio(c.getString("audio"));
                            question.setCondition(c.getString("condition"));
                            // The question row is inserted before its media is fetched. If a
                            // download throws, the step ends with -1, but this row and all earlier
                            // ones stay stored.
                            syncProject.db._insertQuestions(question);
                            // download the question's media (image, else video, else audio) into app-private storage
                            if (c.getString("image").length() > 1) {
                                ContextWrapper contextWrapper = new ContextWrapper(context);
                                Log.e("Image Details", c.getString("image"));
                                File directory = contextWrapper.getDir("imageD", Context.MODE_PRIVATE);
                                // Files are named by question id and number. For example, q_id 12
                                // with qno "5" gives "12_5.jpg", so syncing the same question
                                // again targets the same file.
                                String filename = c.getInt("q_id") + "_" + c.getString("qno") + ".jpg";
                                File destFile = new File(directory, filename);
                                // Image and audio paths are joined to Constants.media_url before
                                // download.
                                String imgurl = Constants.media_url + c.getString("image").toString();
                                // qno comes from the response, so the name could contain path
                                // segments. The canonical-path check skips the download when the
                                // file would resolve outside the private directory.
                                if (isInsideDirectory(directory, destFile)) {
                                    StaticDownLoads.DonloadImage(imgurl, destFile);
                                }
                            } else if (c.getString("video").length() > 3) {
                                ContextWrapper contextWrapper = new ContextWrapper(context);
                                File directory = contextWrapper.getDir("video", Context.MODE_PRIVATE);
                                String filename = c.getInt("q_id") + "_" + c.getString("qno") + ".mp4";
                                File destFile = new File(directory, filename);
                                // Unlike the image and audio branches, the video value is used as
                                // a full URL without the media_url prefix.
                                String vidurl = c.getString("video");
                                if (isInsideDirectory(directory, destFile)) {
                                    StaticDownLoads.downloadFile(vidurl, destFile, String.valueOf(c.getInt("q_id")));
                                }
                            } else if (c.getString("audio").length() > 3) {
                                ContextWrapper contextWrapper = new ContextWrapper(context);
                                File directory = contextWrapper.getDir("audiop", Context.MODE_PRIVATE);
                                String filename = c.getInt("q_id") + "_" + c.getString("qno") + ".mp3";
                                File destFile = new File(directory, filename);
                                String vidurl = Constants.media_url + c.getString("audio");
                                if (isInsideDirectory(directory, destFile)) {
                                    StaticDownLoads.downloadFile(vidurl, destFile, String.valueOf(c.getInt("q_id")));
                                }
                            }
                        }
                    }
                    break;
                case 222:
                    if(jsonArray!=null && jsonArray.length()>0) {

                        // Options are tied to their question by q_id. The scale labels arrive
                        // under the "_label" keys and are stored through the "_level" setters.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Option option=new Option();
                            option.setOp_id(c.getInt("op_id"));
                            option.setQ_id(c.getInt("q_id"));
                            option.setOpt_text_value(c.getString("opt_text_value"));
                            option.setTerm(c.getString("term"));
                            // getInt accepts a number or a numeric string and throws on anything
                            // else, which ends the step with -1 after the earlier options were
                            // stored.
                            option.setValue(c.getInt("value"));
                            option.setColumn_value(c.getInt("column_value"));
                            option.setScale_start_value(c.getString("scale_start_value"));
                            option.setScale_end_value(c.getString("scale_end_value"));
                            option.setScale_start_level(c.getString("scale_start_label"));
                            option.setScale_end_level(c.getString("scale_end_label"));
                            syncProject.db._insertOptions(option);
                        }
                    }
                    break;
                case 111:
                    if(jsonArray!=null && jsonArray.length()>0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Routine routine=new Routine();
                            // Each key maps one to one onto the routine model. A missing key
                            // throws at that row, leaving earlier routine rows inserted.
                            routine.setId(c.getInt("id"));
                            routine.setQset_id(c.getInt("qset_id"));
                            routine.setQ_id(c.getInt("q_id"));
                            routine.setNext_qid(c.getInt("next_qid"));
                            routine.setQsequence(c.getInt("qsequence"));
                            routine.setOp_value(c.getInt("op_value"));
                            routine.setQsec(c.getInt("qsec"));
                            routine.setRoutine(c.getString("routine"));
                            routine.setCompare_sign(c.getString("compare_sign"));
                            routine.setJoin_with(c.getString("join_with"));
                            syncProject.db._insertRoutine(routine);
                        }
                    }
                    break;
                case 444:
                    if(jsonArray!=null && jsonArray.length()>0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // The raw JSONObject is passed on unmapped; this task reads no fields
                            // from booth rows.
                            syncProject.db._insertBooth(c);
                        }
                    }
                    break;
                case 666:
                    if(jsonArray!=null && jsonArray.length()>0) {

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            QsetId qset=new QsetId();
                            qset.setProject_id(c.getString("project_id"));
                            qset.setQset_id(c.getString("qset_id"));
                            // The visit_no value is stored through setQcount.
                            qset.setQcount(c.getString("visit_no"));
                            syncProject.db._insertQset(qset);
                        }
                    }
                    break;
                case 1001:
                    // table_name is dereferenced with no null check, so this step needs the third
                    // constructor. "-1", compared ignoring case, skips the step but still returns
                    // 1001.
                    if(!table_name.equalsIgnoreCase("-1")){
                        if(jsonArray!=null && jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                Question question=new Question();
                                question.setQ_id(c.getInt("q_id"));
                                // Only q_id and q_title are read for the translated table.
                                question.setQ_title(c.getString("q_title"));
                                syncProject.db._insertQuestionsMultilingual(question,table_name);
                            }

                        }
                    }break;
                case 1002:
                    if(!table_name.equalsIgnoreCase("-1")){
                        if(jsonArray!=null && jsonArray.length()>0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject c = jsonArray.getJSONObject(i);
                                Option opt=new Option();
                                // The translated option id comes from the key "id", not "op_id" as
                                // in step 222.
                                opt.setOp_id(c.getInt("id"));
                                opt.setQ_id(c.getInt("q_id"));
                                opt.setOp_id(c.getInt("id"));
                                opt.setOpt_text_value(c.getString("opt_text_value"));
                                opt.setScale_start_level(c.getString("scale_start_label"));
                                opt.setScale_end_level(c.getString("scale_end_label"));
                                syncProject.db._insertMultipleLangOptions(opt,table_name);
                            }

                        }
                    }
                    break;
                case 786:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        // qset starts as an empty string and ends holding the qset_id of the last
                        // row. Only that set's counters are reset below, even if the rows span
                        // several sets.
                        String qset="";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Question_Sequance question_sequance=new Question_Sequance();
                            // Values arrive as strings and go through Integer.parseInt. An empty
                            // or non-numeric value throws NumberFormatException and fails the
                            // step.
                            question_sequance.setQset_id(Integer.parseInt(c.getString("qset_id")));
                            question_sequance.setQ_id(Integer.parseInt(c.getString("qid")));
                            question_sequance.setS_id(Integer.parseInt(c.getString("sid")));
                            question_sequance.setCheckflag(Integer.parseInt(c.getString("chkflag")));
                            syncProject.db._insertQsequance(question_sequance);
                            qset=c.getString("qset_id");
                        }
                        // reset the stored progress counters for the last synced question set
                        SharedPreferences sharedpreferences_timer = Helper.getSharedPref(context);
                        SharedPreferences.Editor editor = sharedpreferences_timer.edit();
                        // Two keys are set to 0 for the last qset_id, e.g. "14" and "14_count".
                        // apply writes in the background without blocking this thread.
                        if(qset!=null){editor.putInt(qset, 0);editor.putInt(qset + "_count", 0);editor.apply();}

                    }
                    break;
                case 787:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            Question_Seq_Routine_Chk question_sequance=new Question_Seq_Routine_Chk();
                            question_sequance.setPq_id(Integer.parseInt(c.getString("pqid")));
                            question_sequance.setQ_id(Integer.parseInt(c.getString("qid")));
                            // opval is kept as a string, while the other three fields are parsed
                            // to int.
                            question_sequance.setOp_val(c.getString("opval"));
                            question_sequance.setFlow(Integer.parseInt(c.getString("flow")));
                            syncProject.db._insertQsequanceRoutineChk(question_sequance);
                        }

                    }
                    break;
                case 1005:
                    if(jsonObj!=null && jsonObj.length()>0){
                        // All nine arrays are fetched before any insert. getJSONArray throws when
                        // a key is missing or not an array, so one absent rule list fails the
                        // whole step with nothing from it stored.
                        JSONArray rule1=jsonObj.getJSONArray("rule1");
                        JSONArray rule2=jsonObj.getJSONArray("rule2");
                        JSONArray rule3=jsonObj.getJSONArray("rule3");
                        JSONArray rule4=jsonObj.getJSONArray("ophide");
                        JSONArray rule5=jsonObj.getJSONArray("opshow");
                        JSONArray rule6=jsonObj.getJSONArray("qrecording");
                        JSONArray rule7=jsonObj.getJSONArray("qstrfindreplace");
                        JSONArray rule9=jsonObj.getJSONArray("autoselect");
                        JSONArray rule10=jsonObj.getJSONArray("numlimit");

                        for (int i=0;i<rule1.length();i++) {
                            QuestionRule1 questionRule1=new QuestionRule1();
                            JSONObject c = rule1.getJSONObject(i);
                            questionRule1.setQset_id(c.getInt("qset_id"));
                            questionRule1.setQid(c.getInt("qid"));
                            questionRule1.setSid(c.getInt("sid"));
                            questionRule1.setGrp_code(Integer.parseInt(c.getString("grp_code")));
                            // The shared SyncProject.db field is reassigned from
                            // DBManager.getInstance(context) before each insert. Because it is the
                            // same field, later steps in the chain use that instance too.
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRule1(questionRule1);
                        }
                        for (int i=0;i<rule2.length();i++) {
                            QuestionRule2 questionRule2=new QuestionRule2();
                            JSONObject c = rule2.getJSONObject(i);
                            questionRule2.setQset_id(c.getInt("qset_id"));
                            questionRule2.setQid(c.getInt("qid"));
                            // tabid stays a string, and the option value is read from the key
                            // "opv".
                            questionRule2.setTabid(c.getString("tabid"));
                            questionRule2.setOpval(c.getInt("opv"));
                            questionRule2.setQuota(c.getInt("quota"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRule2(questionRule2);
                        }
                        for (int i=0;i<rule3.length();i++) {
                            GridViewModel gridViewModel=new GridViewModel();
                            JSONObject c = rule3.getJSONObject(i);
                            gridViewModel.setQset_id(c.getInt("qset_id"));
                            gridViewModel.setQid(c.getInt("qid"));
                            gridViewModel.setGrp_id(c.getInt("grp_id"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRule3(gridViewModel);
                        }
                        // The ophide and opshow lists have the same shape (qset_id, c_qid, p_qid)
                        // and differ only in the insert method used.
                        for (int i=0;i<rule4.length();i++) {
                            QuestionRule4 questionRule4=new QuestionRule4();
                            JSONObject c = rule4.getJSONObject(i);
                            questionRule4.setQset_id(c.getInt("qset_id"));
                            questionRule4.setC_qid(c.getInt("c_qid"));
                            questionRule4.setP_qid(c.getInt("p_qid"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRule4(questionRule4);
                        }
                        for (int i=0;i<rule5.length();i++) {
                            QuestionRule5 questionRule5=new QuestionRule5();
                            JSONObject c = rule5.getJSONObject(i);
                            questionRule5.setQset_id(c.getInt("qset_id"));
                            questionRule5.setC_qid(c.getInt("c_qid"));
                            questionRule5.setP_qid(c.getInt("p_qid"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRule5(questionRule5);
                        }
                        for (int i=0;i<rule6.length();i++) {
                            QuestionRuleQreRecording questionRuleQreRecording=new QuestionRuleQreRecording();
                            JSONObject c = rule6.getJSONObject(i);
                            questionRuleQreRecording.setQset_id(c.getInt("qset_id"));
                            questionRuleQreRecording.setQid(c.getInt("qid"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertRuleQreRecording(questionRuleQreRecording);
                        }
                        for (int i=0;i<rule7.length();i++) {
                            Replacement replacement=new Replacement();
                            JSONObject c = rule7.getJSONObject(i);
                            // Each replacement row carries a find string and a replace string, two
                            // question ids and an option value.
                            replacement.setQset_id(c.getInt("qset_id"));
                            replacement.setCqid(c.getInt("cqid"));
                            replacement.setRqid(c.getInt("rqid"));
                            replacement.setFstr(c.getString("fstr"));
                            replacement.setRstr(c.getString("rstr"));
                            replacement.setOp_val(c.getInt("op_val"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db._insertwordReplacement(replacement);
                        }
                        for (int i=0;i<rule9.length();i++) {
                            TextRangeRestrictionRule textRangeRestrictionRule =new TextRangeRestrictionRule();
                            JSONObject c = rule9.getJSONObject(i);
                            // The autoselect rows read their set id from the key "qset", not
                            // "qset_id" as in the lists above.
                            textRangeRestrictionRule.setCqid(c.getInt("cqid"));
                            textRangeRestrictionRule.setPqid(c.getInt("pqid"));
                            textRangeRestrictionRule.setStart_value(c.getInt("sval"));
                            textRangeRestrictionRule.setEnd_value(c.getInt("eval"));
                            textRangeRestrictionRule.setOpv(c.getInt("op_val"));
                            textRangeRestrictionRule.setQset_id(c.getInt("qset"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db.insertTextRangeRestRule(textRangeRestrictionRule);
                        }
                        for (int i=0;i<rule10.length();i++) {
                            TextRestrictionRule textRestrictionRule =new TextRestrictionRule();
                            JSONObject c = rule10.getJSONObject(i);
                            // numlimit rows carry only a start and end value per question, with no
                            // parent question or option value.
                            textRestrictionRule.setCqid(c.getInt("cqid"));
                            textRestrictionRule.setStart_value(c.getInt("sval"));
                            textRestrictionRule.setEnd_value(c.getInt("eval"));
                            textRestrictionRule.setQset_id(c.getInt("qset"));
                            syncProject.db = DBManager.getInstance(context);
                            syncProject.db.insertTextRestriction(textRestrictionRule);
                        }

                    }
                    break;
                case 1004:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            // All three ids arrive as strings and are parsed before the insert.
                            syncProject.db._insertCheckAndRoutine(Integer.parseInt(c.getString("qset_id")), Integer.parseInt(c.getString("q_id")),Integer.parseInt(c.getString("cqid")));
                        }
                    }
                    break;
                case 777:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            CentreDetails centreDetails=new CentreDetails();
                            // Only name and id are stored in this step.
                            centreDetails.setCentre_name(c.getString("cname"));
                            centreDetails.setCentre_id(c.getString("centre_id"));
                            syncProject.db._insertCenterList(centreDetails);
                        }
                    }
                    break;
                case 888:
                    if(jsonObj!=null && jsonObj.length()>0){
                        // As in 1005, all three arrays are read first, so a missing centre, area
                        // or subarea key fails the step before any row is written.
                        JSONArray results=jsonObj.getJSONArray("centre");
                        JSONArray areas=jsonObj.getJSONArray("area");
                        JSONArray subarea=jsonObj.getJSONArray("subarea");
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject c = results.getJSONObject(i);
                            CentreDetails centreDetails=new CentreDetails();
                            // The set id for a centre is read from the key "q_id".
                            centreDetails.setQset_id(c.getString("q_id"));
                            centreDetails.setCentre_id(c.getString("centre_id"));
                            syncProject.db._insertCenterDetails(centreDetails);
                        }
                        for (int i = 0; i < areas.length(); i++) {
                            JSONObject c = areas.getJSONObject(i);
                            CenterAreaModel cModel=new CenterAreaModel();
                            cModel.setCid(c.getString("cid"));
                            cModel.setQset(c.getString("qset"));
                            cModel.setArea(c.getString("area"));
                            cModel.setCode(c.getString("code"));
                            syncProject.db.insertCenterArea(cModel);
                        }
                        for (int i = 0; i < subarea.length(); i++) {
                            JSONObject c = subarea.getJSONObject(i);
                            // Subarea rows reuse CenterAreaModel with the extra subarea field set.
                            CenterAreaModel cModel=new CenterAreaModel();
                            cModel.setCid(c.getString("cid"));
                            cModel.setQset(c.getString("qset"));
                            cModel.setArea(c.getString("area"));
                            cModel.setSubarea(c.getString("subarea"));
                            cModel.setCode(c.getString("code"));
                            syncProject.db.insertCenterSubArea(cModel);
                        }
                    }

                    break;
                case 1111:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            AgeRangeDetails ageRangeDetails=new AgeRangeDetails();
                            ageRangeDetails.setQset_id(c.getString("qset"));
                            // The label comes from "age" and the value from "valuee". The 999,
                            // 2222 and 3333 lists use the same label/value pairing.
                            ageRangeDetails.setAge_name(c.getString("age"));
                            ageRangeDetails.setAge_id(c.getString("valuee"));
                            syncProject.db._insertAgeDetails(ageRangeDetails);
                        }
                    }
                    break;
                case 999:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            SecDetails secDetails=new SecDetails();
                            secDetails.setQset_id(c.getString("qset"));
                            secDetails.setSec_name(c.getString("sec"));
                            secDetails.setSec_id(c.getString("valuee"));
                            syncProject.db._insertSecDetails(secDetails);
                        }
                    }
                    break;
                case 2222:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            ProductDetails productDetails=new ProductDetails();
                            productDetails.setQset_id(c.getString("qset_id"));
                            productDetails.setProduct_name(c.getString("product"));
                            productDetails.setProduct_id(c.getString("valuee"));
                            syncProject.db._insertProductDetails(productDetails);
                        }
                    }
                    break;
                case 3333:
                    if(jsonArray!=null && jsonArray.length()>0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject c = jsonArray.getJSONObject(i);
                            StoreDetails storeDetails=new StoreDetails();
                            storeDetails.setQset_id(c.getString("qset_id"));
                            storeDetails.setStore_name(c.getString("store"));
                            storeDetails.setStore_id(c.getString("valuee"));
                            syncProject.db._insertStoreDetails(storeDetails);
                        }
                    }

                    break;
            }
        }catch (Exception e){
            // Every exception type is caught, including JSON and number-format errors and anything
            // the inserts throw. Rows written before the failure are not removed here, and the
            // code becomes -1.
            e.printStackTrace();
            error = e.toString();
            result = -1;
        }
        return result;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Runs on the UI thread with the code returned above. Each listed code calls the
        // SyncProject method for the following step, and 1002 and 111 call updateView. Any other
        // code, such as 0, only closes the dialog.
        switch (result){
            case 333:
                syncProject.getQuestionSequance();
                break;
            case 222:
                syncProject.getMLOption();
                break;
            case 444:
                // Both 444 and 1111 continue with getRoutineIds.
                syncProject.getRoutineIds();
                break;
            case 786:
                syncProject.getQuestionSequanceRoutineChk();
                break;
            case 787:
                syncProject.getMLQuestion();
                break;
            case 1001:
                syncProject.getOption();
                break;
            case 1002:
                syncProject.updateView();
                break;
            case 666:
                syncProject.getCheckAnd();
                break;
            case 111:
                syncProject.updateView();
                break;
            case 1005:
                syncProject.getCentreList();
                break;
            case 1004:
                syncProject.getRules();
                break;
            case 777:
                syncProject.getCentreDetails();
                break;
            case 888:
                syncProject.getSecDetails();
                break;
            case 999:
                syncProject.getProductDetails();
                break;
            case 2222:
               syncProject.getStoreDetails();
                break;
            case 3333:
               syncProject.getAgeDetails();
                break;
            case 1111:
                syncProject.getRoutineIds();
                break;
            case 555:
                // 555 has no background case, so a task started with it only shows the dialog and
                // then calls checkPermission.
                syncProject.checkPermission();
                break;
            case -1:
                // error is set by the same catch that produces -1. A caller passing -1 directly to
                // execute would reach here with error still null.
                syncProject.failed(error);
                break;
        }
       // The dialog is closed only after the dispatch call above has returned.
       exitdialog();
    }

    private void showdialog(){
        // Uses syncProject.instance rather than the context field, so the dialog is shown with
        // every constructor, including the one without a context.
        dialog = ProgressDialog.show(syncProject.instance, "",msg);
        // Touches outside the dialog do not close it, so it stays up until exitdialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void exitdialog(){
        // The guard covers a dialog that was never created or is no longer showing.
        if (dialog!= null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Canonicalizing both paths resolves "..", "." and symbolic links before comparing. The
     * trailing separator stops a sibling such as "imageD2" from passing as inside "imageD". For
     * example, base "/d/app_imageD/" and name "../x.jpg" resolve to "/d/x.jpg", which fails the
     * prefix test. An IOException from getCanonicalPath reaches the catch in doInBackground.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String base = directory.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

}
