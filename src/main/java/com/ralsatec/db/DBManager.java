/*
 * Keeps the survey app's local SQLite store, ver.db, behind one shared helper. It builds the
 * schema and loads synced projects, question sets, questions, options, per-language titles and
 * routing rules, then serves them back to the survey screens. Answers go into result tables whose
 * names callers pass in as tname. createDynamicDatabase makes such a table, and each row holds one
 * JSON string in a result column, tagged with qset_id, resp_id, q_id and a back_up_status text
 * flag. The respondent inserts write an opening JSON row through makeOneRow,
 * _updateRespondantDetails adds a closing one through makeLastRow, and exportResult,
 * exportResultpart and UpdateBackUpResultStatus read those rows back and mark them. Most methods
 * get the database from the helper, run one statement and close it before returning. Report and
 * spinner methods format rows as strings joined with "::" or "," and many put a prompt entry at
 * index 0.
 */
package com.ralsatec.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.location.Location;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.ralsatec.model.AgeRangeDetails;
import com.ralsatec.model.BoothDetails;
import com.ralsatec.model.CenterAreaModel;
import com.ralsatec.model.CentreDetails;
import com.ralsatec.model.FileUploadModel;
import com.ralsatec.model.FirstPageModel;
import com.ralsatec.model.GridViewModel;
import com.ralsatec.model.Image_Path;
import com.ralsatec.model.Language_Det;
import com.ralsatec.model.Option;
import com.ralsatec.model.ProductDetails;
import com.ralsatec.model.Project;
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
import com.ralsatec.model.Respondant;
import com.ralsatec.model.Routine;
import com.ralsatec.model.SecDetails;
import com.ralsatec.model.StoreDetails;
import com.ralsatec.model.TextRangeRestrictionRule;
import com.ralsatec.model.TextRestrictionRule;
import com.ralsatec.util.Logger;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor is private and getInstance hands out one lazily built instance, so every caller
 * shares this helper and the database connection SQLiteOpenHelper caches inside it.
 */
public class DBManager extends SQLiteOpenHelper {

    /**
     * Holds one count per question set, read by getProjectsAttemptedCount and changed by
     * updateProjectsCount. A row must first be added with insertProjectsCount.
     */
    public static final String TABLE_PROJECTS_ATTEMPTED = "projects_attempted";

    /**
     * Maps a question set to its project and question count; all three columns are declared text,
     * so _getQsetid and _getProjectIdBasedOnQsetId compare against quoted values.
     */
    private static final String TABLE_QSET_PROJ_REL = "questionset";

    private static final String QCOUNT = "q_count";

    /**
     * Same column name as QSET_ID; the questionset, video_upload and projects_attempted queries
     * use this alias, so both constants must keep the same text.
     */
    private static final String QSETREL_ID = "qset_id";

    private static final String QPROJECT_ID = "project_id";
    /**
     * Booth visit records: address, mobiles, shift, centre, coordinates, date and a status
     * defaulting to 0, with ref_id and qset_id falling back to 20 when an insert leaves them out.
     */
    public static final String TABLE_BOOTH_DETAILS = "booth_details";
    /**
     * Stores each booth as a whole JSON string in booth_content, keyed by the integer from that
     * JSON's "b_id" entry (see _insertBooth and getBooths).
     */
    public final static String TABLE_BOOTH = "booth";
    /**
     * Synced projects; status defaults to 1, and data_table holds a per-project table name stored
     * as text and returned by getProjects.
     */
    public final static String TABLE_PROJECTS = "projects_details";
    /**
     * Routing rows: for a question and an option value, which next_qid to move to, plus the
     * routine text ("continue" is treated specially by _getRotine), a comparison sign and a join
     * text.
     */
    public final static String TABLE_ROUTINE_DETAILS = "routine_details";
    public final static String TABLE_QUESTION_DETAILS = "question_details";
    /**
     * One row per respondent interview; its id column is AUTOINCREMENT and comes last in the
     * create statement, which _exportRespondantDetails relies on.
     */
    public static final String TABLE_RESPONDANT_DETAILS = "respondant_table";
    private static final String TABLE_LANGUAGE_DETAILS = "language_details";
    private static final String TABLE_CENTRE_LIST = "centre_lists";
    private static final String TABLE_PRODUCTS_DETAILS = "products_details";
    private static final String TABLE_SEC_DETAILS = "sec_details";
    private static final String TABLE_STORE_DETAILS = "store_details";
    private static final String TABLE_AGE_RANGE_DETAILS = "age_details";
    private static final String TABLE_CENTRE_DETAILS = "centre_details";
    /**
     * Ordered question list per question set: sid is the position within the set and chkflag a
     * per-question flag copied back by _getQuestionSequance.
     */
    private static final String TABLE_QUESTION_SEQ = "question_sequance";
    /**
     * Per question, the previous question (pqid), an option value and a flow code; the
     * routine-check lookups return the flow codes as strings under the key "flow".
     */
    private static final String TABLE_QUESTION_SEQ_ROUTINE_CHECK = "question_seq_routine_chk";
    /**
     * Media files captured per respondent, question set and question, with a numeric type_media
     * and the file path.
     */
    private static final String TABLE_QUESTION_MEDIA_PATH = "media_path";
    /**
     * Pairs a current question id (cqid) with question ids that isCheckandAvailable returns for
     * it.
     */
    private static final String TABLE_CHECKANDROUTINE = "checkandroutine";
    private static final String TABLE_RULE_GROUP1 = "rule_group1";
    private static final String TABLE_RULE_GROUP2 = "rule_group2";
    /**
     * Groups questions of a question set under a grp_id; getRule3 lists a group's members and
     * Is_Condition_Reached finds a question's group.
     */
    private static final String TABLE_RULE_GRID = "table_rule3_grid";
    /**
     * Both tables pair a child question (c_qid) with a parent (p_qid) per question set; getRule4
     * and getRule5 return the parents of a child.
     */
    private static final String TABLE_RULE_HIDE4 = "rule_hide4";
    private static final String TABLE_RULE_SHOW5 = "rule_show5";
    /**
     * Videos waiting for upload: question set, name and path, removed row by row by
     * deleteUploadedVideo.
     */
    public static final String TABLE_VIDEO_UPLOAD = "video_upload";
    private static final String TABLE_RULE_TEXTRANGE_RESTRICTION = "text_range_restriction";
    private static final String TABLE_RULE_TEXT_RESTRICTION = "text_restriction";
    private static final String FPID = "fpid";

    /**
     * The per-language question tables share one shape, q_id as primary key plus q_title, so a
     * question has at most one title per language table.
     */
    public static final String TABLE_QUESTION_DETAILS_HINDI = "question_details_hindi";
    public static final String TABLE_QUESTION_DETAILS_BENGALI = "question_details_bengali";

    /**
     * Per question set, a find string and a replace string tied to a current question (cqid), a
     * second question id (rqid) and an option value.
     */
    private static final String TABLE_WORD_REPLACEMENT = "word_replacement";

    /**
     * Per-project first page entries (fpid, term, title, type), written by insertFirstPageDetails
     * and cleared by _deleteFirstPage.
     */
    private static final String TABLE_FIRST_PAGE = "first_page";
    /**
     * Column name padded with spaces for splicing straight into SQL text.
     */
    private static final String IDs = " id ";
    /**
     * Per-language option tables hold only op_id, q_id, op_text_valve and the two scale level
     * labels, unlike option_details which also has terms, value, scale values and coulmn_value.
     */
    public static final String TABLE_OPTION_DETAILS_HINDI = "option_details_hindi";
    public static final String TABLE_QUESTION_DETAILS_TELGU = "question_details_telgu";
    public static final String TABLE_OPTION_DETAILS_TELGU = "option_details_telgu";
    public static final String TABLE_QUESTION_DETAILS_KANAD = "question_details_kanad";
    public static final String TABLE_OPTION_DETAILS_KANAD = "option_details_kanad";
    public static final String TABLE_QUESTION_DETAILS_MALYALAM = "question_details_malyalam";
    public static final String TABLE_OPTION_DETAILS_MALYALAM = "option_details_malyalam";
    public static final String TABLE_QUESTION_DETAILS_TAMIL = "question_details_tamil";
    public static final String TABLE_OPTION_DETAILS_TAMIL = "option_details_tamil";
    public static final String TABLE_OPTION_DETAILS = "option_details";
    /**
     * Create statements kept as constants for the language tables run near the end of onCreate;
     * each matches the inline statements used for the other languages.
     */
    public static final String CREATE_QUEST_DET_GUJRATI = "create table question_details_gujrati(q_id integer primary key NOT NULL , q_title text )";
    public static final String TABLE_QUESTION_DETAILS_GUJRATI = "question_details_gujrati";
    public static final String CREATE_QUEST_DET_ODIA = "create table question_details_odia(q_id integer primary key NOT NULL , q_title text )";
    public static final String TABLE_QUESTION_DETAILS_ODIA = "question_details_odia";
    public static final String CREATE_OPTION_DET_ODIA = "create table option_details_odia(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )";
    public static final String CREATE_OPTION_DET_GUJRATI = "create table option_details_gujrati(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )";
    public static final String TABLE_OPTION_DETAILS_ODIA = "option_details_odia";
    public static final String TABLE_OPTION_DETAILS_GUJRATI = "option_details_gujrati";
    public static final String CREATE_OPTION_DET_MARATHI = "create table option_details_marathi(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )";
    public static final String TABLE_OPTION_DETAILS_MARATHI = "option_details_marathi";
    public static final String CREATE_QUEST_DET_MARATHI = "create table question_details_marathi(q_id integer primary key NOT NULL , q_title text )";
    public static final String TABLE_QUESTION_DETAILS_MARATHI = "question_details_marathi";
    public static final String TABLE_OPTION_DETAILS_ASSAM = "option_details_assamess";
    public static final String TABLE_QUESTION_DETAILS_ASSAM = "question_details_assamess";
    public static final String CREATE_OPTION_DET_ASSAM = "create table option_details_assamess(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )";
    public static final String CREATE_QUEST_DET_ASSAM = "create table question_details_assamess(q_id integer primary key NOT NULL , q_title text )";
    /**
     * Lists the question ids per question set that getRuleQreRecording and IsRecordingAvailable
     * look up.
     */
    public static final String TABLE_RULE_QRE_RECORDING = "qre_recording";
    public static final String TABLE_OPTION_DETAILS_BENGALI = "option_details_bengali";
    /**
     * Column naming the respondent in media_path and in the runtime result tables made by
     * createDynamicDatabase.
     */
    public static final String RESP_ID = "resp_id";
    public static final String PROJECT_ID = "project_id";

    private static final String TERM = "term";
    private static final String TERMS = "terms";
    private static final String VALUE = "value";
    public static final String SM_MOB = "sm_mob";
    public static final String AUD_MOBILE = "aud_mob";
    public static final String BOOTH_ADDRESS = "booth_address";
    public static final String AUD_NAME = "aud_name";
    public static final String BOOTH_ID = "booth_id";
    public static final String V_SHIFT = "v_shift";
    public static final String CENTER = "centre";
    public static final String ID = "id";
    public static final String NAME = "name";
    public static final String COMPANY_NAME = "company_name";
    public static final String QSEC = "qsec";
    public static final String QSEQUENCE = "qsequence";
    public static final String STATUS = "status";
    public static final String SAMPLE_SIZE = "sample_size";
    public static final String RESEARCH_TYPE = "research_type";
    public static final String TOTAL_VISIT = "tot_visit";
    public static final String START_DATE = "survey_start_date";
    public static final String END_DATE = "survey_end_date";
    /**
     * Column of projects_details holding a per-project table name; the name is NOT NULL, so
     * _insertProject must always receive one from the Project.
     */
    public static final String DATA_TABLE = "data_table";
    /**
     * Column names in question_details; QTYPE_VIDEO is also written as the literal "video" in
     * onCreate and _getQuestion, so a rename must touch all three places.
     */
    public static final String QTYPE_VIDEO = "video";
    public static final String QTYPE_MISS = "resp_miss";
    public static final String QTYPE_IMAGEDISPLAY = "imaged";
    public static final String QUESTION_NO = "q_no";
    public static final String QTYPE_AUDIO = "audio";
    public static final String BRAND = "brand";
    public static final String BACKGROUND = "background";
    public static final String ROUTINE = "routine";
    public static final String COUNT = "count";
    public static final String JOIN_WITH = "join_with";
    public static final String COMPARE_SIGN = "compare_sign";
    /**
     * Column name shared by booth_details, respondant_table (as RESPONDANT_TAB_ID) and
     * rule_group2, where it is stored as text.
     */
    public static final String TAB_ID = "tab_id";
    public static final String PATH = "path";
    public static final String QID = "qid";
    public static final String NEXT_QID = "next_qid";
    public static final String QSET_ID = "qset_id";
    public static final String LONGITUDE = "longitude";
    public static final String LATTITUDE = "lattitude";
    /**
     * Interview date column in booth_details; the runtime result tables and the JSON rows use the
     * same "i_date" name as literals.
     */
    public static final String DATE_TIME = "i_date";
    public static final String OP_VALUE = "op_value";
    public static final String P_QID = "p_qid";
    public static final String C_QID = "c_qid";
    public static final String REF_ID = "ref_id";
    /**
     * Names the same column as SID below: inserts into rule_group1 and question_sequance use
     * SEQ_ID, and getRule1 reads and sorts by SID.
     */
    private static final String SEQ_ID = "sid";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String COULMN_VALUE = "coulmn_value";
    public static final String BOOTH_CONTENT = "booth_content";
    /**
     * Tag passed to Logger and Log by the insert, update and makeOneRow paths.
     */
    private static final String TAG = "DBManager";
    /**
     * Version 1, so SQLiteOpenHelper only calls onUpgrade once this number is raised above the
     * version stored in an installed ver.db.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "ver.db";
    /**
     * Respondent column names; several repeat shared names ("id", "status", "qset_id", "tab_id")
     * under respondent-specific constants, so changing one changes the column the respondent
     * queries address.
     */
    private static final String RESPONDANT_DEFAULT_ID = "id";
    private static final String RESPONDANT_CNTR_ID = "cntr_id";
    private static final String RESPONDANT_STATUS = "status";
    private static final String LANGUAGE_ID = "language_id";
    private static final String LANGUAGE_NAME = "language_name";
    private static final String CENTRE_ID = "centre_id";
    private static final String CENTRE_NAME = "centre_name";
    private static final String AGE_RANGE_NAME = "age_name";
    private static final String AGE_RANGE_ID = "age_id";
    private static final String PRODUCTS_ID = "product_id";
    private static final String PRODUCTS_NAME = "product_name";
    private static final String SEC_ID = "sec_id";
    private static final String SEC_NAME = "sec_name";
    private static final String STORE_ID = "store_id";
    private static final String STORE_NAME = "store_name";
    /**
     * All five are "qset_id" again; the lookup methods use QSET_ID directly, so these aliases must
     * not drift apart from it.
     */
    private static final String CENTRE_Q_SET_ID = "qset_id";
    private static final String PRODUCTS_Q_SET_ID = "qset_id";
    private static final String SEC_Q_SET_ID = "qset_id";
    private static final String STORE_Q_SET_ID = "qset_id";
    private static final String AGE_RANGE_Q_SET_ID = "qset_id";
    private static final String RESPONDANT_ID = "resp_id";
    private static final String RESPONDANT_NAME = "full_name";
    private static final String RESPONDANT_START_DATE = "start_time";
    private static final String RESPONDANT_END_DATE = "end_time";
    /**
     * The respondent table stores latitude in "latt" and longitude in "lang", and makeOneRow and
     * makeLastRow write the same two keys into the JSON rows.
     */
    private static final String RESPONDANT_LATITUDE = "latt";
    private static final String RESPONDANT_LONGITUDE = "lang";
    private static final String RESPONDANT_ORZ_NAME = "organization_name";
    private static final String RESPONDANT_QSET_ID = "qset_id";
    private static final String RESPONDANT_DURATION_WITH_COMPANY = "duration_with_company";
    private static final String RESPONDANT_TAB_ID = "tab_id";
    private static final String RESPONDANT_CONTACT_NUM = "mobile";
    private static final String RESPONDANT_EMAIL = "email";
    private static final String RESPONDANT_ADDRESS = "address";
    /**
     * Auditor name and mobile columns of respondant_table; the plain-key makeOneRow also copies
     * them into the first result row as i_name and i_mobile.
     */
    private static final String RESPONDANT_AUDITOR_NAME = "i_name";
    private static final String RESPONDANT_AUDITOR_MOBILE = "i_mobile";
    /**
     * Option scale columns: the two values exist only in option_details, while the two level
     * labels also appear in every per-language option table.
     */
    private static final String SCALE_START_VALUE = "scale_start_value";
    private static final String SCALE_END_VALUE = "scale_end_value";
    private static final String SCALE_START_LEVEL = "scale_start_level";
    private static final String SCALE_END_LEVEL = "scale_end_level";
    /**
     * Question id column used across question, option, routine, sequence, rule and media tables;
     * the runtime result tables use the literal "q_id" for a text column.
     */
    public static final String Q_ID = "q_id";
    private static final String PQ_ID = "pqid";
    private static final String CQID = "cqid";
    private static final String GROUP_CODE = "grp_code";
    private static final String SID = "sid";
    //rule2 table
    private static final String QUOTA = "quto";
    private static final String OPVAL = "opv";
    // rule 3 table
    private static final String GROUP_ID = "grp_id";
    private static final String CHK_FLAG = "chkflag";
    // media path
    private static final String MEDIA_PATH = "media_path";
    private static final String TYPE_MEDIA = "type_media";
    // word replacement
    private static final String REPLACEMENT_QID = "rqid";
    private static final String REPLACE_WORD = "rstr";
    private static final String FIND_WORD = "fstr";
    /**
     * Flow code column of question_seq_routine_chk; the routine-check methods read it with getInt
     * and hand it back as a string.
     */
    private static final String CHK_FLOW = "flow";
    /**
     * Bounds of the text restriction tables; stored as text but read back with getInt in the
     * restriction getters.
     */
    private static final String START_VALUE = "start_value";
    private static final String END_VALUE = "end_value";
    private static final String Q_TITLE = "q_title";
    /**
     * The age, centre, product, SEC and store tables each carry an AUTOINCREMENT id and a text
     * qset_id, which is why their deletes and name lookups quote the qset id.
     */
    private static final String CREATE_TABLE_AGE_RANGE_DETAILS = "create table age_details( id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ", qset_id text NOT NULL, age_id text NOT NULL, age_name text NOT NULL)";
    private static final String OP_ID = "op_id";
    private static final String OPTION_TEXT_VALUE = "op_text_valve";
    private static final String Q_TYPE = "q_type";
    private static final String IMAGE = "image";
    private static final String CONDITION = "condition";
    /**
     * language_details has no primary key or unique constraint, so inserting the same language
     * twice keeps two rows and _getLanguagePref returns both.
     */
    private static final String CREATE_TABLE_LANGUAGE_DETAILS = "create table language_details(language_id INTEGER NOT NULL " +
            " , qset_id text NOT NULL, language_name text NOT NULL)";
    private static final String CREATE_TABLE_CENTRE_DETAILS = "create table centre_details( id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ",qset_id text NOT NULL, centre_id text NOT NULL ) ";
    private static final String CREATE_TABLE_CENTRE_LIST = "create table centre_lists( id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ", centre_id text NOT NULL, centre_name text NOT NULL)";

    private static final String CREATE_TABLE_PRODUCTS_DETAILS = "create table products_details( id  INTEGER PRIMARY KEY " +
            "AUTOINCREMENT , qset_id text NOT NULL, product_id text NOT NULL, product_name text NOT NULL)";
    private static final String CREATE_TABLE_SEC_DETAILS = "create table sec_details( id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ", qset_id text NOT NULL, sec_id text NOT NULL, sec_name text NOT NULL)";

    private static final String CREATE_TABLE_STORE_DETAILS = "create table store_details( id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ", qset_id text NOT NULL, store_id text NOT NULL, store_name text NOT NULL)";

    /**
     * question_sequance has no key; _getQuestionSequance and _getSequanceID take the first
     * matching row when a position or question appears twice.
     */
    private static final String CREATE_TABLE_QUESTION_SEQ = "create table question_sequance(qset_id INTEGER NOT NULL " +
            " , q_id INTEGER NOT NULL , sid INTEGER NOT NULL , chkflag INTEGER NOT NULL )";
    /**
     * op_value is the only nullable column; the flow value is required on every insert.
     */
    private static final String CREATE_TABLE_QUESTION_SEQ_ROUTINE_CHECK = "create table question_seq_routine_chk(qset_id INTEGER NOT NULL " +
            " , q_id INTEGER NOT NULL , pqid INTEGER NOT NULL , op_value text , flow INTEGER NOT NULL )";
    private static final String CREATE_TABLE_MEDIA_PATH = "create table media_path(resp_id text NOT NULL " +
            ", name text NOT NULL , qset_id INTEGER NOT NULL , q_id INTEGER NOT NULL , type_media INTEGER NOT NULL , media_path text  )";
    private static final String CREATE_TABLE_CHECKANDROUTINE = "create table checkandroutine(id  INTEGER PRIMARY KEY AUTOINCREMENT " +
            ",qset_id INTEGER NOT NULL , cqid INTEGER NOT NULL , q_id INTEGER NOT NULL  ) ";
    /**
     * rule_group1 rows (sid, qset_id, grp_code, q_id) all NOT NULL; getRule1 collapses them to one
     * row per grp_code.
     */
    private static final String CREATE_TABLE_RULE_GROUP1 = "create table rule_group1(sid  INTEGER NOT NULL " +
            ",qset_id INTEGER NOT NULL , grp_code INTEGER NOT NULL , q_id INTEGER NOT NULL  ) ";
    /**
     * rule_group2 keeps tab_id as text and the other four columns as integers; there is no key, so
     * identical rows can repeat.
     */
    private static final String CREATE_TABLE_RULE_GROUP2 = "create table rule_group2(qset_id INTEGER NOT NULL " +
            ", quto INTEGER NOT NULL , tab_id text NOT NULL , opv INTEGER NOT NULL , q_id INTEGER NOT NULL  ) ";
    /**
     * Grid membership: one row per question in a group; a question listed in two groups gets two
     * rows.
     */
    private static final String CREATE_TABLE_RULE_GRID = "create table table_rule3_grid(qset_id INTEGER NOT NULL " +
            ", grp_id INTEGER NOT NULL , q_id INTEGER NOT NULL  ) ";
    /**
     * rule_hide4 and rule_show5 share the same shape, an AUTOINCREMENT id plus integer qset_id,
     * c_qid and p_qid.
     */
    private static final String CREATE_TABLE_RULE_HIDE4 = "create table rule_hide4 ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "qset_id INTEGER NOT NULL,c_qid INTEGER NOT NULL, p_qid INTEGER NOT NULL )";
    private static final String CREATE_TABLE_RULE_SHOW5 = "create table rule_show5 ( id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "qset_id INTEGER NOT NULL,c_qid INTEGER NOT NULL, p_qid INTEGER NOT NULL )";
    /**
     * Both ids are required, so _insertRuleQreRecording always has values to write and its
     * nullColumnHack never applies.
     */
    private static final String CREATE_TABLE_RULE_QRE_RECORDING = "create table qre_recording ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id INTEGER NOT NULL,qid INTEGER NOT NULL )";

    private static final String CREATE_TABLE_VIDEO_UPLOADS = "create table video_upload ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id TEXT NOT NULL,name TEXT NOT NULL,path TEXT NOT NULL )";
    /**
     * One row per question set is expected; getProjectsAttemptedCount reads only the first row it
     * finds.
     */
    private static final String CREATE_TABLE_PROJECTS_ATTEMPTED = "create table projects_attempted ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id INTEGER NOT NULL,count INTEGER NOT NULL )";
    /**
     * Integer columns except the two strings, so op_value sorts numerically in
     * getFindwordReplacement's ORDER BY.
     */
    private static final String CREATE_TABLE_WORD_REPLACEMENT = "create table word_replacement ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id int NOT NULL,cqid int NOT NULL,rqid int,op_value int,fstr text,rstr text )";
    /**
     * Every column here is text; getTextRangeRestrictionRule reads them back with getInt, so the
     * stored strings must be integers.
     */
    private static final String CREATE_TABLE_RULE_TEXTRANGE_RESTRICTION = "create table text_range_restriction ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id text,pqid text,start_value text,end_value text,cqid text,opv text )";
    private static final String CREATE_TABLE_RULE_TEXT_RESTRICTION = "create table text_restriction ( id INTEGER PRIMARY KEY AUTOINCREMENT," +
            "qset_id text,cqid text,start_value text,end_value text )";
    private static final String CENTER_AREA = "area";
    private static final String TABLE_CENTER_AREA = "centre_area";
    /**
     * Areas per centre and question set, built from TABLE_CENTER_AREA; all data columns are text.
     */
    public static final String CREATE_TABLE_CENTER_AREA = "create table " + TABLE_CENTER_AREA + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,centre_id text," +
            "qset_id text,area text,code text )";
    private static final String CENTER_CODE = "code";
    private static final String TABLE_CENTER_SUBAREAS = "center_subareas";
    private static final String CENTER_SUB_AREA = "sub_area";
    /**
     * Like centre_area with an extra sub_area column; getCenterSubAreas returns only that column.
     */
    private static final String CREATE_TABLE_CENTER_SUBAREAS = "create table " + TABLE_CENTER_SUBAREAS + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,centre_id text," +
            "qset_id text,area text,sub_area text,code text )";
    /**
     * An instance field, unlike the other create statements, but onCreate runs it like the rest.
     */
    private String CREATE_TABLE_FIRST_PAGE = "create table " + TABLE_FIRST_PAGE + " ( id INTEGER PRIMARY KEY AUTOINCREMENT,project_id text,fpid text,term text,title text,type text )";
    /**
     * The single helper returned by getInstance; methods that declare their own local db shadow
     * this field.
     */
    private static DBManager db = null;


    /**
     * Private so instances come only from getInstance; opens ver.db at DATABASE_VERSION with the
     * default cursor factory.
     */
    private DBManager(Context ctx) {
        super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Builds the helper on the first call and returns the same one afterwards, so only the first
     * caller's Context is handed to SQLiteOpenHelper and later ctx arguments are ignored.
     */
    public static DBManager getInstance(Context ctx) {
        if (db == null) {
            db = new DBManager(ctx);
        }
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All three questionset columns are text, so queries on this table match quoted values.
        db.execSQL("create table questionset(qset_id text NOT NULL, project_id text NOT NULL, q_count text NOT NULL)");
        db.execSQL("create table booth(" + ID + " integer primary key NOT NULL , " + BOOTH_CONTENT + " text NOT NULL)");
        // survey_start_date and survey_end_date are NOT NULL, which is why _insertProject writes
        // empty strings into them.
        db.execSQL("create table projects_details(project_id integer NOT NULL , qset_id integer NOT NULL , name text, company_name text, brand text, background text, sample_size integer, research_type text, tot_visit integer NOT NULL, survey_start_date date NOT NULL, survey_end_date date NOT NULL, data_table text NOT NULL, " + STATUS + " integer default 1)");
        db.execSQL("create table routine_details(id integer NOT NULL , qset_id integer NOT NULL , q_id integer NOT NULL , next_qid integer NOT NULL , " +
                "qsequence integer NOT NULL , op_value integer NOT NULL , qsec integer, routine text, compare_sign text, join_with text)");
        // resp_miss is the only nullable column here; _insertQuestions sets every other one, so
        // leaving any of them out would make the insert fail.
        db.execSQL("create table question_details(" + Q_ID + " integer primary key NOT NULL , " + Q_TITLE + " text NOT NULL , " + QUESTION_NO + " text NOT NULL , " + Q_TYPE + " text NOT NULL, " + IMAGE + " text NOT NULL, " + QTYPE_IMAGEDISPLAY + " text NOT NULL, " + QTYPE_AUDIO + " text NOT NULL, " + "video" + " text NOT NULL, " + QTYPE_MISS + " text , " + CONDITION + " text NOT NULL)");
        //multilingual table
        db.execSQL("create table question_details_bengali(q_id integer primary key NOT NULL , q_title text )");
        db.execSQL("create table question_details_hindi(q_id integer primary key NOT NULL , q_title text )");
        db.execSQL("create table question_details_kanad(q_id integer primary key NOT NULL , q_title text )");
        db.execSQL("create table question_details_malyalam(q_id integer primary key NOT NULL , q_title text )");
        db.execSQL("create table question_details_tamil(q_id integer primary key NOT NULL , q_title text )");
        db.execSQL("create table question_details_telgu(q_id integer primary key NOT NULL , q_title text )");

        // value and coulmn_value are NOT NULL, so every insert into this table must carry both, as
        // _insertOptions does.
        db.execSQL("create table option_details(" + OP_ID + " integer primary key NOT NULL , " + "q_id integer NOT NULL , " +
                OPTION_TEXT_VALUE + " text NOT NULL, " + TERMS + " text NOT NULL, " + VALUE + " integer NOT NULL, " + SCALE_START_VALUE + " text , " + SCALE_END_VALUE + " text , " +
                SCALE_START_LEVEL + " text , " + SCALE_END_LEVEL + " text , " + COULMN_VALUE + " integer NOT NULL)");

        // The per-language option tables drop terms, value, the scale values and coulmn_value,
        // keeping only what a translation needs.
        db.execSQL("create table option_details_telgu(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");
        db.execSQL("create table option_details_tamil(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");
        db.execSQL("create table option_details_malyalam(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");
        db.execSQL("create table option_details_kanad(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");
        db.execSQL("create table option_details_hindi(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");
        db.execSQL("create table option_details_bengali(op_id integer primary key NOT NULL , q_id integer NOT NULL , op_text_valve text NOT NULL, scale_start_level text , scale_end_level text )");

        // ref_id and qset_id default to 20 and status to 0; _insertBoothDetails leaves those three
        // unset and relies on the defaults.
        db.execSQL("create table " + TABLE_BOOTH_DETAILS + "(" + BOOTH_ID + " integer NOT NULL , " + BOOTH_ADDRESS + " text NOT NULL, " + SM_MOB + " text NOT NULL, " + AUD_NAME + " text NOT NULL, " + AUD_MOBILE + " text NOT NULL, " + V_SHIFT + " integer NOT NULL, " + CENTER + " integer NOT NULL, " + REF_ID + " integer NOT NULL Default 20, " + QSET_ID + " integer NOT NULL  Default 20, " + LATTITUDE + " text NOT NULL, " + LONGITUDE + " text NOT NULL, " + DATE_TIME + " text NOT NULL, " + TAB_ID + " integer NOT NULL, " + STATUS + " integer default 0)");

        // start_time and end_time use CURRENT_TIMESTAMP as their declared type name, not as a
        // default, so SQLite gives them NUMERIC affinity and each insert must supply a value; id
        // is placed last on purpose for the export.
        db.execSQL("create table respondant_table(qset_id text NOT NULL , resp_id text NOT NULL , full_name text , mobile text , start_time CURRENT_TIMESTAMP NOT NULL , end_time CURRENT_TIMESTAMP NOT NULL , address text, email text, organization_name text, tab_id text, duration_with_company text, cntr_id text, status text, lang text, latt text, i_name text, i_mobile text, id INTEGER PRIMARY KEY AUTOINCREMENT ) ");
        db.execSQL(CREATE_TABLE_LANGUAGE_DETAILS);
        db.execSQL(CREATE_TABLE_AGE_RANGE_DETAILS);
        db.execSQL(CREATE_TABLE_CENTRE_DETAILS);
        db.execSQL(CREATE_TABLE_CENTRE_LIST);
        db.execSQL(CREATE_TABLE_PRODUCTS_DETAILS);
        db.execSQL(CREATE_TABLE_SEC_DETAILS);
        db.execSQL(CREATE_TABLE_STORE_DETAILS);
        db.execSQL(CREATE_TABLE_QUESTION_SEQ);
        db.execSQL(CREATE_TABLE_QUESTION_SEQ_ROUTINE_CHECK);
        db.execSQL(CREATE_TABLE_MEDIA_PATH);
        db.execSQL(CREATE_TABLE_CHECKANDROUTINE);
        db.execSQL(CREATE_TABLE_RULE_GROUP2);
        db.execSQL(CREATE_TABLE_RULE_GROUP1);
        db.execSQL(CREATE_TABLE_RULE_GRID);
        //multi lingual
        db.execSQL(CREATE_QUEST_DET_GUJRATI);
        db.execSQL(CREATE_QUEST_DET_ODIA);
        db.execSQL(CREATE_OPTION_DET_ODIA);
        db.execSQL(CREATE_OPTION_DET_GUJRATI);
        db.execSQL(CREATE_OPTION_DET_MARATHI);
        db.execSQL(CREATE_QUEST_DET_MARATHI);
        db.execSQL(CREATE_QUEST_DET_ASSAM);
        db.execSQL(CREATE_OPTION_DET_ASSAM);

        db.execSQL(CREATE_TABLE_RULE_HIDE4);
        db.execSQL(CREATE_TABLE_RULE_SHOW5);
        db.execSQL(CREATE_TABLE_VIDEO_UPLOADS);
        db.execSQL(CREATE_TABLE_PROJECTS_ATTEMPTED);
        db.execSQL(CREATE_TABLE_RULE_QRE_RECORDING);
        db.execSQL(CREATE_TABLE_FIRST_PAGE);
        db.execSQL(CREATE_TABLE_CENTER_AREA);
        db.execSQL(CREATE_TABLE_CENTER_SUBAREAS);
        db.execSQL(CREATE_TABLE_WORD_REPLACEMENT);
        db.execSQL(CREATE_TABLE_RULE_TEXTRANGE_RESTRICTION);
        db.execSQL(CREATE_TABLE_RULE_TEXT_RESTRICTION);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        if (oldVersion < newVersion) {
            db.execSQL(CREATE_TABLE_RULE_QRE_RECORDING);
        }
        onCreate(db);
    }

    /**
     * Returns a cursor over distinct project rows only for the name "projects_details"; any other
     * name yields null. The caller owns the cursor and must close it, and the database is left
     * open for it.
     */
    public Cursor getData(String tname) {
        SQLiteDatabase db = this.getReadableDatabase();
        switch (tname) {
            case "projects_details": {
                Cursor cursor = db.rawQuery("select distinct * from projects_details", null);
                return cursor;
            }
        }

        return null;
    }

    /**
     * Counts rows with DatabaseUtils.queryNumEntries for the five table names in the switch; any
     * other name returns 0, and the long count is narrowed to int.
     */
    public int numberOfRows(String tab) {
        SQLiteDatabase db = this.getReadableDatabase();
        long count = 0;
        switch (tab) {
            case "projects_details":
                count = DatabaseUtils.queryNumEntries(db, TABLE_PROJECTS);
                break;
            case "routine_details":
                count = DatabaseUtils.queryNumEntries(db, TABLE_ROUTINE_DETAILS);
                break;
            case "question_details":
                count = DatabaseUtils.queryNumEntries(db, TABLE_QUESTION_DETAILS);
                break;
            case "option_details":
                count = DatabaseUtils.queryNumEntries(db, TABLE_OPTION_DETAILS);
                break;
            case "booth":
                count = DatabaseUtils.queryNumEntries(db, TABLE_BOOTH);
                break;
            default:
                break;
        }

        db.close();
        return (int) count;
    }

    /**
     * Adds one checkandroutine row linking cqid to q_id in a question set; nothing checks for an
     * existing pair, so repeated calls store repeated rows.
     */
    public void _insertCheckAndRoutine(int qset_id, int q_id, int cqid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, qset_id);
        cv.put(Q_ID, q_id);
        cv.put(CQID, cqid);
        if (db.insert(TABLE_CHECKANDROUTINE, null, cv) > 0) {
            Logger.d(TAG, "checkandroutinedata inserted successfully");
        }
        db.close();
    }

    /**
     * Returns each distinct q_id linked to cqid in the question set, one map per id under the key
     * "q_id". Example: rows (cqid 7, q_id 12) and (7, 13) give [{q_id=12}, {q_id=13}]; no rows
     * give an empty list.
     */
    public ArrayList<HashMap<String, Integer>> isCheckandAvailable(int qset_id, int cqid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT distinct " + Q_ID + " FROM " + TABLE_CHECKANDROUTINE + " WHERE " + QSET_ID + " = " +
                qset_id + " AND " + CQID + " = " + cqid;
        Cursor c = db.rawQuery(sql, null);
        ArrayList<HashMap<String, Integer>> list = new ArrayList<HashMap<String, Integer>>();
        if (c.moveToFirst()) {
            do {
                HashMap<String, Integer> ques = new HashMap<String, Integer>();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.put("q_id", qid);
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    // rule 1 data
    public void _insertRule1(QuestionRule1 q) {
        // Copies the rule-1 model into rule_group1; sid is written under SEQ_ID, the same column
        // getRule1 later reads as SID.
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, q.getQset_id());
        cv.put(Q_ID, q.getQid());
        cv.put(SEQ_ID, q.getSid());
        cv.put(GROUP_CODE, q.getGrp_code());
        SQLiteDatabase db = this.getWritableDatabase();
        if (db.insert(TABLE_RULE_GROUP1, null, cv) > 0) {
            Logger.d(TAG, "rule_group1data inserted successfully");
        }
        db.close();
    }

    /**
     * Writes one rule_group2 row; tab_id goes in as text and the other four values as integers.
     */
    public void _insertRule2(QuestionRule2 q) {
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, q.getQset_id());
        cv.put(Q_ID, q.getQid());
        cv.put(TAB_ID, q.getTabid());
        cv.put(OPVAL, q.getOpval());
        cv.put(QUOTA, q.getQuota());
        SQLiteDatabase db = this.getWritableDatabase();
        if (db.insert(TABLE_RULE_GROUP2, null, cv) > 0) {
            Logger.d(TAG, "rule_group2data inserted successfully");
        }
        db.close();
    }

    /**
     * Stores one find/replace pair with the ids and option value the lookups below filter on;
     * there is no key, so the same pair can be stored twice.
     */
    public void _insertwordReplacement(Replacement repl) {

        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, repl.getQset_id());
        cv.put(CQID, repl.getCqid());
        cv.put(REPLACEMENT_QID, repl.getRqid());
        cv.put(OP_VALUE, repl.getOp_val());
        cv.put(FIND_WORD, repl.getFstr());
        cv.put(REPLACE_WORD, repl.getRstr());
        SQLiteDatabase db = this.getWritableDatabase();
        if (db.insert(TABLE_WORD_REPLACEMENT, null, cv) > 0) {
            Logger.d(TAG, TABLE_WORD_REPLACEMENT + "data inserted successfully");
        }
        db.close();
    }

    /**
     * Walks every word_replacement row of the question set with this rqid in ascending op_value
     * order and overwrites the same object each time, so the result carries the row with the
     * highest op_value. Example: op_values 1, 2 and 4 leave the fields of the op_value 4 row. With
     * no match the returned Replacement is never filled.
     */
    public Replacement getFindwordReplacement(@NonNull int qsetID, @NonNull int rqid) {
        Replacement r = new Replacement();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID + " AND " + REPLACEMENT_QID + " = " + rqid + " ORDER BY " + OP_VALUE + " ASC";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                r.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                r.setCqid(c.getInt(c.getColumnIndex(CQID)));
                r.setOp_val(c.getInt(c.getColumnIndex(OP_VALUE)));
                r.setFstr(c.getString(c.getColumnIndex(FIND_WORD)));
                r.setRstr(c.getString(c.getColumnIndex(REPLACE_WORD)));
                r.setRqid(c.getInt(c.getColumnIndex(REPLACEMENT_QID)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return r;
    }

    /**
     * True when at least one word_replacement row of the question set has this cqid; DISTINCT plus
     * getCount only tests presence.
     */
    public boolean getCurrentQuestionIdExistForOptionSave(@NonNull int qsetID, @NonNull int cqid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT DISTINCT " + CQID + " FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID + " AND " + CQID + " = " + cqid;
        Cursor c = db.rawQuery(sql, null);
        boolean result = c.getCount() > 0 ? true : false;
        c.close();
        db.close();
        return result;


    }


    /**
     * Same presence test but against the rqid column: true when some row of the question set has
     * rqid equal to the argument named cqid.
     */
    public boolean getCurrentQuestionRqIdExistForOptionSave(@NonNull int qsetID, @NonNull int cqid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT DISTINCT " + CQID + " FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID + " AND " + REPLACEMENT_QID + " = " + cqid;
        Cursor c = db.rawQuery(sql, null);
        boolean result = c.getCount() > 0 ? true : false;
        c.close();
        db.close();
        return result;


    }

    /**
     * Filters by question set, rqid and op_value; when several rows match, each overwrites the
     * last, so the final row SQLite returns wins. No match gives an unfilled Replacement.
     */
    public Replacement getReplacewordReplacement(@NonNull int qsetID, @NonNull int rqid, int op_val) {
        Replacement r = new Replacement();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID + " AND " + REPLACEMENT_QID + " = " + rqid + " AND " + OP_VALUE + " = " + op_val;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                r.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                r.setCqid(c.getInt(c.getColumnIndex(CQID)));
                r.setOp_val(c.getInt(c.getColumnIndex(OP_VALUE)));
                r.setFstr(c.getString(c.getColumnIndex(FIND_WORD)));
                r.setRstr(c.getString(c.getColumnIndex(REPLACE_WORD)));
                r.setRqid(c.getInt(c.getColumnIndex(REPLACEMENT_QID)));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return r;
    }

    /**
     * Same filter as getReplacewordReplacement but returns every matching row as its own
     * Replacement, in SQLite's row order, or an empty list.
     */
    public ArrayList<Replacement> getArrayReplacewordReplacement(@NonNull int qsetID, @NonNull int rqid, int op_val) {
        ArrayList<Replacement> l = new ArrayList<Replacement>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID + " AND " + REPLACEMENT_QID + " = " + rqid + " AND " + OP_VALUE + " = " + op_val;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Replacement r = new Replacement();
                r.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                r.setCqid(c.getInt(c.getColumnIndex(CQID)));
                r.setOp_val(c.getInt(c.getColumnIndex(OP_VALUE)));
                r.setFstr(c.getString(c.getColumnIndex(FIND_WORD)));
                r.setRstr(c.getString(c.getColumnIndex(REPLACE_WORD)));
                r.setRqid(c.getInt(c.getColumnIndex(REPLACEMENT_QID)));
                l.add(r);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return l;
    }


    /**
     * Distinct cqid values of the question set, meaning the questions that have at least one
     * replacement stored for them.
     */
    public ArrayList<Integer> getAllUniqueQidsReplacewordReplacement(@NonNull int qsetID) {
        ArrayList<Integer> l = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT DISTINCT " + CQID + " FROM " + TABLE_WORD_REPLACEMENT + " WHERE " + QSET_ID +
                " = " + qsetID;

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Integer r = c.getInt(c.getColumnIndex(CQID));
                l.add(r);

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return l;
    }

    /**
     * Returns one rule_group1 row per grp_code for this question, highest sid first. For a grouped
     * row without aggregates, SQLite takes the other columns from one of the group's rows, so sid
     * and q_id come from a single member row.
     */
    public ArrayList<QuestionRule1> getRule1(@NonNull int qset_id, @NonNull int q_id) {
        ArrayList<QuestionRule1> list = new ArrayList<QuestionRule1>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GROUP1 + " WHERE " + QSET_ID +
                " = " + qset_id + " AND " + Q_ID + " = " + q_id + " GROUP BY " + GROUP_CODE + " ORDER BY " + SID + " DESC";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                QuestionRule1 ques = new QuestionRule1();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.setQid(qid);
                ques.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                ques.setSid(c.getInt(c.getColumnIndex(SID)));
                ques.setGrp_code(c.getInt(c.getColumnIndex(GROUP_CODE)));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Returns the qid of the last qre_recording row read for the question set, or 0 when the set
     * has none.
     */
    public int getRuleQreRecording(@NonNull int qset_id) {
        int qid = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT " + QID + " FROM " + TABLE_RULE_QRE_RECORDING + " WHERE " + QSET_ID +
                " = " + qset_id;

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                qid = c.getInt(c.getColumnIndex(QID));

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return qid;
    }

    /**
     * True when any qre_recording row, in any question set, holds this qid.
     */
    public boolean IsRecordingAvailable(@NonNull int qid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT " + QID + " FROM " + TABLE_RULE_QRE_RECORDING + " WHERE " + QID +
                " = " + qid;

        Cursor c = db.rawQuery(sql, null);
        boolean result = c.getCount() > 0 ? true : false;
        c.close();
        db.close();
        return result;
    }

    /**
     * Overload without the question filter: one rule_group1 row per grp_code across the whole
     * question set, highest sid first.
     */
    public ArrayList<QuestionRule1> getRule1(@NonNull int qset_id) {
        ArrayList<QuestionRule1> list = new ArrayList<QuestionRule1>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GROUP1 + " WHERE " + QSET_ID +
                " = " + qset_id + " GROUP BY " + GROUP_CODE + " ORDER BY " + SID + " DESC";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                QuestionRule1 ques = new QuestionRule1();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.setQid(qid);
                ques.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                ques.setSid(c.getInt(c.getColumnIndex(SID)));
                ques.setGrp_code(c.getInt(c.getColumnIndex(GROUP_CODE)));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * All rule_group2 rows of one question in the set, with no grouping or ordering; an empty list
     * means no rule.
     */
    public ArrayList<QuestionRule2> getRule2(@NonNull int qset_id, @NonNull int q_id) {
        ArrayList<QuestionRule2> list = new ArrayList<QuestionRule2>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GROUP2 + " WHERE " + QSET_ID + " = " + qset_id + " AND " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                QuestionRule2 ques = new QuestionRule2();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.setQid(qid);
                ques.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                ques.setTabid(c.getString(c.getColumnIndex(TAB_ID)));
                ques.setOpval(c.getInt(c.getColumnIndex(OPVAL)));
                ques.setQuota(c.getInt(c.getColumnIndex(QUOTA)));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Every rule_group2 row of the question set, each mapped to its own QuestionRule2.
     */
    public ArrayList<QuestionRule2> getRule2(@NonNull int qset_id) {
        ArrayList<QuestionRule2> list = new ArrayList<QuestionRule2>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GROUP2 + " WHERE " + QSET_ID + " = " + qset_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                QuestionRule2 ques = new QuestionRule2();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.setQid(qid);
                ques.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                ques.setTabid(c.getString(c.getColumnIndex(TAB_ID)));
                ques.setOpval(c.getInt(c.getColumnIndex(OPVAL)));
                ques.setQuota(c.getInt(c.getColumnIndex(QUOTA)));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }


    /**
     * Inserts a project with status 1; the two survey dates get empty strings because the table
     * forbids nulls there, and brand, background and sample_size are not written.
     */
    public void _insertProject(Project project) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PROJECT_ID, project.getId());
        cv.put(QSET_ID, project.getQset_id());
        cv.put(NAME, project.getName());
        cv.put(COMPANY_NAME, project.getCompany_name());
        cv.put(TOTAL_VISIT, project.getTot_visit());
        cv.put(RESEARCH_TYPE, project.getResearch_type());
        cv.put(START_DATE, "");
        cv.put(END_DATE, "");
        cv.put(DATA_TABLE, project.getData_table());
        cv.put(STATUS, 1);
        if (db.insert(TABLE_PROJECTS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();

    }

    /**
     * Adds one language for a question set; duplicates are kept because language_details has no
     * key.
     */
    public void _insertLanguagePreferences(Language_Det det) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(LANGUAGE_ID, det.getLANGUAGE_ID());
        cv.put(LANGUAGE_NAME, det.getLANGUAGE_NAME());
        cv.put(QSET_ID, det.getQset_id());
        if (db.insert(TABLE_LANGUAGE_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data language preference");
        }
        db.close();
    }

    /**
     * Links a centre id to a question set in centre_details; the display names are kept apart in
     * centre_lists and joined by _getCenterName.
     */
    public void _insertCenterDetails(CentreDetails cntr) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CENTRE_ID, cntr.getCentre_id());
        cv.put(QSET_ID, cntr.getQset_id());
        if (db.insert(TABLE_CENTRE_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * qset_id is text in the lookup tables, so the id is wrapped in quotes; the same pattern holds
     * for the age, SEC, store and product deletes below.
     */
    public void _deleteCorrespondingCentre(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_CENTRE_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingAgeRange(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_AGE_RANGE_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingSEC(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_SEC_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingStore(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_STORE_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * question_sequance stores qset_id as INTEGER, so this delete and the routine-check one below
     * pass the number unquoted.
     */
    public void _deleteCorrespondingtQuestSeq(int qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_QUESTION_SEQ + " WHERE " + QSET_ID + " = " + qset_id;
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingtQuestRoutine(int qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + QSET_ID + " = " + qset_id;
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingtProduct(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_PRODUCTS_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Clears all checkandroutine rows of the question set; its qset_id column is INTEGER, hence no
     * quotes.
     */
    public void _deleteCheckAnd(int qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_CHECKANDROUTINE + " WHERE " + QSET_ID + " = " + qset_id;
        db.execSQL(sql);
        db.close();
    }

    /**
     * project_id is a text column in first_page; the unquoted number has no affinity, so SQLite
     * converts it to text before comparing.
     */
    public void _deleteFirstPage(int project_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_FIRST_PAGE + " WHERE " + PROJECT_ID + " = " + project_id;
        db.execSQL(sql);
        db.close();
    }

    /**
     * qset_id is text in centre_area and center_subareas, so the int is quoted to compare as text.
     */
    public void _deleteCorrespondingCentreArea(int qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_CENTER_AREA + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingCentreSubArea(int qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_CENTER_SUBAREAS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Adds a centre id and name to the global centre list; no question set is stored here.
     */
    public void _insertCenterList(CentreDetails centre) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CENTRE_ID, centre.getCentre_id());
        cv.put(CENTRE_NAME, centre.getCentre_name());
        if (db.insert(TABLE_CENTRE_LIST, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Stores one question at position sid of a question set along with its check flag.
     */
    public void _insertQsequance(Question_Sequance seq) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, seq.getQset_id());
        cv.put(Q_ID, seq.getQ_id());
        cv.put(SEQ_ID, seq.getS_id());
        cv.put(CHK_FLAG, seq.getCheckflag());
        if (db.insert(TABLE_QUESTION_SEQ, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Stores one previous-question link for a question; op_value may be null since it is the only
     * nullable column.
     */
    public void _insertQsequanceRoutineChk(Question_Seq_Routine_Chk seq) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, seq.getQset());
        cv.put(Q_ID, seq.getQ_id());
        cv.put(OP_VALUE, seq.getOp_val());
        cv.put(PQ_ID, seq.getPq_id());
        cv.put(CHK_FLOW, seq.getFlow());
        if (db.insert(TABLE_QUESTION_SEQ_ROUTINE_CHECK, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Records one media file for a respondent's answer; the name and media_path columns are the
     * ones read back by _getMediaPath and _getPath.
     */
    public void _InsertMediaPath(Image_Path image_path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, image_path.getQset_id());
        cv.put(Q_ID, image_path.getQ_id());
        cv.put(MEDIA_PATH, image_path.getMedia_path());
        cv.put(TYPE_MEDIA, image_path.getType());
        cv.put(RESP_ID, image_path.getResp_id());
        cv.put(NAME, image_path.getName());
        if (db.insert(TABLE_QUESTION_MEDIA_PATH, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
    }

    /**
     * Returns the media rows of the respondent within the question set, with only media_path and
     * name filled on each Image_Path.
     */
    public ArrayList<Image_Path> _getMediaPath(int qset_id, int q_id, String resp_id) {
        ArrayList<Image_Path> path = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_MEDIA_PATH + " WHERE " + RESP_ID + " = '" + resp_id + "'" + " AND " + QSET_ID + " = " + qset_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Image_Path image_1 = new Image_Path();
                image_1.setMedia_path(c.getString(c.getColumnIndex(MEDIA_PATH)));
                image_1.setName(c.getString(c.getColumnIndex(NAME)));
                path.add(image_1);
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return path;
    }

    /**
     * Deletes all media rows of one respondent across question sets; the files themselves are not
     * touched.
     */
    public void _deleteMediaPath(String resp_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + TABLE_QUESTION_MEDIA_PATH + " WHERE " + RESP_ID + " = '" + resp_id + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Returns the row at position sequanceID in the set with sid, q_id and chkflag filled (qset_id
     * is not set), or null when that position holds no row.
     */
    public Question_Sequance _getQuestionSequance(int qset_id, int sequanceID) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_SEQ + " WHERE " + QSET_ID + " = " + qset_id + " AND " + SEQ_ID + " = " + sequanceID;
        Question_Sequance q_seq = null;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            q_seq = new Question_Sequance();
            int seqid = c.getInt(c.getColumnIndex(SEQ_ID));
            q_seq.setS_id(seqid);
            int qid = c.getInt(c.getColumnIndex(Q_ID));
            q_seq.setQ_id(qid);
            int chk = c.getInt(c.getColumnIndex(CHK_FLAG));
            q_seq.setCheckflag(chk);
        }
        c.close();
        db.close();

        return q_seq;
    }

    /**
     * MAX over the set's sid values always yields exactly one row, so moveToFirst succeeds even
     * for an empty set, where that row holds NULL. Example: sids 1 through 24 give 24.
     */
    public int getLastSequance(int qsetId) {
        int sequance = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "SELECT MAX(sid) FROM " + TABLE_QUESTION_SEQ + " WHERE " + QSET_ID + " = " + qsetId;
        Cursor c = db.rawQuery(sql, null);
        if (c != null) {
            c.moveToFirst();
            sequance = c.getInt(0);
        }
        c.close();
        db.close();
        return sequance;
    }

    /**
     * Reverse of _getQuestionSequance: the sid of the first row holding q_id in the set, or 0 when
     * the question is not listed.
     */
    public int _getSequanceID(int qset_id, int q_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_SEQ + " WHERE " + QSET_ID + " = " + qset_id + " AND " + Q_ID + " = " + q_id;
        int seqid = 0;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            seqid = c.getInt(c.getColumnIndex(SEQ_ID));
        }
        c.close();
        db.close();
        return seqid;
    }

    /**
     * With an option list, returns the distinct flow codes stored for q_id with any of those
     * op_values; with null it selects more columns but still reads only flow, giving one map per
     * distinct (pqid, q_id, flow, op_value) row. The list is spliced into IN (...) as is, so it
     * must look like "1,3".
     */
    public ArrayList<HashMap<String, String>> _getQuestionSequanceRoutineCHK(int q_id, String query) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = query != null ? "SELECT distinct " + CHK_FLOW + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id
                + " AND " + OP_VALUE + " IN (" + query + ")" :
                "SELECT distinct " + PQ_ID + " , " + Q_ID + " , " + CHK_FLOW + " , " +
                        OP_VALUE + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> ques = new HashMap<String, String>();
                int chk = c.getInt(c.getColumnIndex(CHK_FLOW));
                ques.put("flow", String.valueOf(chk));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;

    }


    /**
     * Adds a pqid filter to the option-list case and strips one trailing comma first. Example:
     * query "2,5," with q_id 9 and pqid 4 becomes WHERE q_id = 9 AND op_value IN (2,5) AND pqid =
     * 4. The null case ignores pqid.
     */
    public ArrayList<HashMap<String, String>> _getQuestionSequanceRoutineCHKAnd(int q_id, int pqid, String query) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = query != null ? "SELECT distinct " + CHK_FLOW + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id
                + " AND " + OP_VALUE + " IN (" + trimTrailingComma(query) + ")"
                + " " +
                " AND " + PQ_ID + " = " + pqid : "SELECT distinct " + PQ_ID + " , " + Q_ID + " , " + CHK_FLOW + " , " +
                OP_VALUE + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> ques = new HashMap<String, String>();
                int chk = c.getInt(c.getColumnIndex(CHK_FLOW));
                ques.put("flow", String.valueOf(chk));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;

    }

    // Drops a trailing comma from an option value list.
    public String trimTrailingComma(String query) {
        // Only one trailing comma is removed: "1,2,," becomes "1,2,", which would still leave an
        // empty entry in the IN list.
        if (query != null && query.length() > 0 &&
                query.charAt(query.length() - 1) == ',') {
            query = query.substring(0, query.length() - 1);
        }
        Log.e("DBAMA", query);
        return query;
    }

    /**
     * Builds the same two queries as _getQuestionSequanceRoutineCHK and returns the same list of
     * flow maps.
     */
    public ArrayList<HashMap<String, String>> _getOptionCheckOneByOne(int q_id, String query) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = query != null ? "SELECT distinct " + CHK_FLOW + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id
                + " AND " + OP_VALUE + " IN (" + query + ")" :
                "SELECT distinct " + PQ_ID + " , " + Q_ID + " , " + CHK_FLOW + " , " +
                        OP_VALUE + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> ques = new HashMap<String, String>();
                int chk = c.getInt(c.getColumnIndex(CHK_FLOW));
                ques.put("flow", String.valueOf(chk));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;

    }

    /**
     * Lists previous-question ids for q_id, one map per distinct (pqid, q_id, flow, op_value) row,
     * so a pqid repeats when it appears with several option values.
     */
    public ArrayList<HashMap<String, String>> _getQuestionSequancePreviousQIDS(int q_id) {
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT distinct " + PQ_ID + " , " + Q_ID + " , " + CHK_FLOW + " , " +
                OP_VALUE + " FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> ques = new HashMap<String, String>();
                int chk = c.getInt(c.getColumnIndex(PQ_ID));
                ques.put("pqid", String.valueOf(chk));
                list.add(ques);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return list;
    }

    /**
     * Media rows of one question in a question set; the quoted q_id is turned back into a number
     * because the column has INTEGER affinity.
     */
    public ArrayList<Image_Path> _getPath(int qset_id, int q_id) {
        ArrayList<Image_Path> path = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_MEDIA_PATH + " WHERE " + Q_ID + " = '" + q_id + "'" + " AND " + QSET_ID + " = " + qset_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Image_Path image_1 = new Image_Path();
                image_1.setMedia_path(c.getString(c.getColumnIndex(MEDIA_PATH)));
                image_1.setName(c.getString(c.getColumnIndex(NAME)));
                path.add(image_1);
            } while (c.moveToNext());
        }
        return path;
    }

    /**
     * Returns the pqid of every routine-check row of q_id as strings in an array sized to the row
     * count; the i < count check stops the loop at the array's end.
     */
    public String[] _getQuestionPreviousCHK(int q_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        String[] strings = new String[c.getCount()];
        if (c.moveToFirst()) {
            int i = 0;
            do {
                strings[i] = String.valueOf(c.getInt(c.getColumnIndex(PQ_ID)));
                i++;
            } while (c.moveToNext() && i < c.getCount());
        }
        db.close();
        return strings;
    }

    /**
     * Returns the flow code of the last matching row as a string, or an empty string when q_id has
     * no routine-check rows.
     */
    public String _getQuestionPreviousFLOW(int q_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QUESTION_SEQ_ROUTINE_CHECK + " WHERE " + Q_ID + " = " + q_id;
        Cursor c = db.rawQuery(sql, null);
        String chk = "";
        if (c.moveToFirst()) {
            do {
                chk = String.valueOf(c.getInt(c.getColumnIndex(CHK_FLOW)));
            } while (c.moveToNext());
        }
        db.close();
        return chk;
    }

    /**
     * Spinner list for centres: index 0 is the prompt "Select Centres", followed by distinct names
     * from centre_lists whose ids are linked to the question set in centre_details.
     */
    public ArrayList _getCenterName(String qset_id) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select Centres");
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  distinct centre_name " + "FROM " + TABLE_CENTRE_LIST + " WHERE centre_id in " + "(SELECT  " + CENTRE_ID + "  " + "FROM " + TABLE_CENTRE_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "')";

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                names.add(c.getString(0));
                Log.e(c.getString(0), c.getString(0));

            } while (c.moveToNext());
        }
        db.close();
        return names;
    }

    /**
     * Looks a centre id up by exact name across all question sets using a bound parameter; when
     * names repeat the last row read wins, and null means no match.
     */
    public String _getCenterSelectedID(String centre) {
        String centre_id = null;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  " + CENTRE_ID + " " + "FROM " + TABLE_CENTRE_LIST + " WHERE " + CENTRE_NAME + " = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(centre)});
        if (c.moveToFirst()) {
            do {
                centre_id = c.getString(0);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return centre_id;
    }

    public void _insertSecDetails(SecDetails sec) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(SEC_ID, sec.getSec_id());
        cv.put(SEC_NAME, sec.getSec_name());
        cv.put(QSET_ID, sec.getQset_id());
        if (db.insert(TABLE_SEC_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Spinner list for SEC: the prompt first, then names in row order with duplicates kept, so
     * list index n maps to the nth row.
     */
    public ArrayList _getSecName(String qset_id) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select SEC");
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  " + SEC_NAME + " " + "FROM " + TABLE_SEC_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                names.add(c.getString(0));
                Log.e(c.getString(0), c.getString(0));

            } while (c.moveToNext());
        }
        db.close();
        return names;
    }

    /**
     * Maps a shown SEC name back to its id within the question set with bound parameters; the last
     * match wins and null means none.
     */
    public String _getSecId(String qset_id, String sec_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sec_id = null;
        String sql = "SELECT  " + SEC_ID + " " + "FROM " + TABLE_SEC_DETAILS + " WHERE " + QSET_ID + " = ?" + " AND " + SEC_NAME + " = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(qset_id), String.valueOf(sec_name)});
        if (c.moveToFirst()) {
            do {
                sec_id = c.getString(0);
                Log.e(c.getString(0), c.getString(0));

            } while (c.moveToNext());
        }
        db.close();
        return sec_id;
    }

    /**
     * Adds one product name and id for a question set; nothing prevents repeats.
     */
    public void _insertProductDetails(ProductDetails prod) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(PRODUCTS_ID, prod.getProduct_id());
        cv.put(PRODUCTS_NAME, prod.getProduct_name());
        cv.put(QSET_ID, prod.getQset_id());
        if (db.insert(TABLE_PRODUCTS_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Spinner list for products: the "Select Products" prompt, then names of the set in row order.
     */
    public ArrayList _getProductsName(String qset_id) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select Products");
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  " + PRODUCTS_NAME + " " + "FROM " + TABLE_PRODUCTS_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                names.add(c.getString(0));
                Log.e(c.getString(0), c.getString(0));

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return names;
    }

    /**
     * Maps a product name back to its id within the question set; the last match wins and null
     * means none.
     */
    public String _getProductId(String qset_id, String product_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String pro_id = null;
        String sql = "SELECT  " + PRODUCTS_ID + " " + "FROM " + TABLE_PRODUCTS_DETAILS + " WHERE " + QSET_ID + " = ?" + " AND " + PRODUCTS_NAME + " = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(qset_id), String.valueOf(product_name)});
        if (c.moveToFirst()) {
            do {
                pro_id = c.getString(0);
                Log.e(c.getString(0), c.getString(0));

            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return pro_id;
    }

    /**
     * Adds one age category name and id for a question set.
     */
    public void _insertAgeDetails(AgeRangeDetails r) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues cv = new ContentValues();
        cv.put(AGE_RANGE_ID, r.getAge_id());
        cv.put(AGE_RANGE_NAME, r.getAge_name());
        cv.put(QSET_ID, r.getQset_id());
        if (db.insert(TABLE_AGE_RANGE_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Spinner list for age categories: the prompt at index 0, then the set's names in row order.
     */
    public ArrayList _getAgeRangeName(String qset_id) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select age category");
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  " + AGE_RANGE_NAME + " " + "FROM " + TABLE_AGE_RANGE_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                names.add(c.getString(0));
                Log.e(c.getString(0), c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return names;
    }

    /**
     * Lists respondents of the set with only resp_id and status filled; the unquoted id meets a
     * text column, so SQLite converts it to text before comparing.
     */
    public ArrayList<Respondant> getAllRespondantDetails(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Respondant> res = new ArrayList<Respondant>();
        String sql = "select * from " + TABLE_RESPONDANT_DETAILS + " where " + QSET_ID + " = " + qset_id;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Respondant r = new Respondant();
                r.setRESPONDANT_ID(c.getString(c.getColumnIndex(RESPONDANT_ID)));
                r.setRESPONDANT_STATUS(c.getString(c.getColumnIndex(RESPONDANT_STATUS)));
                res.add(r);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Maps an age category name back to its id within the question set; the last match wins and
     * null means none.
     */
    public String _getAgeId(String qset_id, String age_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String age_id = null;
        String sql = "SELECT  " + AGE_RANGE_ID + " " + "FROM " + TABLE_AGE_RANGE_DETAILS + " WHERE " + QSET_ID + " = ?" + " AND " + AGE_RANGE_NAME + " = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(qset_id), String.valueOf(age_name)});
        if (c.moveToFirst()) {
            do {
                age_id = c.getString(0);
                Log.e(c.getString(0), c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return age_id;
    }

    /**
     * Adds one store name and id for a question set.
     */
    public void _insertStoreDetails(StoreDetails store) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(STORE_ID, store.getStore_id());
        cv.put(STORE_NAME, store.getStore_name());
        cv.put(QSET_ID, store.getQset_id());

        if (db.insert(TABLE_STORE_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
        }
        db.close();
    }

    /**
     * Spinner list for stores: the "Select Stores" prompt, then the set's names in row order.
     */
    public ArrayList _getStoreName(String qset_id) {
        ArrayList<String> names = new ArrayList<String>();
        names.add("Select Stores");
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT  " + STORE_NAME + " " + "FROM " + TABLE_STORE_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                names.add(c.getString(0));
                Log.e(c.getString(0), c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return names;
    }

    /**
     * Maps a store name back to its id within the question set; the last match wins and null means
     * none.
     */
    public String _getStoreId(String qset_id, String store_name) {
        SQLiteDatabase db = this.getReadableDatabase();
        String str_id = null;
        String sql = "SELECT  " + STORE_ID + " " + "FROM " + TABLE_STORE_DETAILS + " WHERE " + QSET_ID + " = ?" + " AND " + STORE_NAME + " = ?";
        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(qset_id), String.valueOf(store_name)});
        if (c.moveToFirst()) {
            do {
                str_id = c.getString(0);
                Log.e(c.getString(0), c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return str_id;
    }


    public boolean _insertRespondantDetails(Respondant res, String qset_id, String resp_id, String tname, String age,
                                            String sec, String centre, String product, String store, String gender,
                                            String age_in_years, String week_day, String extra1, String extra2,
                                            String i_date, String extra3, int st_time) {
        // Inserts the respondent row using the question set id held in the Respondant, then, only
        // if that insert produced a row id, writes the first JSON result row into tname through
        // the suffixed-key makeOneRow; the return value reflects the respondent insert alone.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(RESPONDANT_QSET_ID, res.getRESPONDANT_QSET_ID());
        cv.put(RESPONDANT_ID, res.getRESPONDANT_ID());
        cv.put(RESPONDANT_NAME, res.getRESPONDANT_NAME());
        cv.put(RESPONDANT_START_DATE, res.getRESPONDANT_START_DATE());
        cv.put(RESPONDANT_END_DATE, res.getRESPONDANT_END_DATE());
        cv.put(RESPONDANT_LATITUDE, res.getRESPONDANT_LATITUDE());
        cv.put(RESPONDANT_LONGITUDE, res.getRESPONDANT_LONGITUDE());
        cv.put(RESPONDANT_CNTR_ID, res.getRESPONDANT_CNTR_ID());
        cv.put(RESPONDANT_TAB_ID, res.getRESPONDANT_TAB_ID());
        cv.put(RESPONDANT_ADDRESS, res.getRESPONDANT_ADDRESS());
        cv.put(RESPONDANT_CONTACT_NUM, res.getRESPONDANT_CONTACT_NUM());
        cv.put(RESPONDANT_STATUS, res.getRESPONDANT_STATUS());
        cv.put(RESPONDANT_AUDITOR_NAME, res.getRESPONDANT_AUDITOR_NAME());
        cv.put(RESPONDANT_AUDITOR_MOBILE, res.getRESPONDANT_AUDITOR_NUM());

        boolean done = false;
        if (db.insert(TABLE_RESPONDANT_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
            // Must run before db.close() below, because makeOneRow writes through this same
            // handle.
            makeOneRow(db, res, tname, resp_id, qset_id, age, sec, centre, product, store, gender, age_in_years,
                    week_day, extra1, extra2, i_date, extra3, st_time, res.getRESPONDANT_LATITUDE(), res.getRESPONDANT_LONGITUDE());
            done = true;
        }
        db.close();
        return done;
    }


    public boolean _insertRespondantDetail(Respondant res, String qset_id, String resp_id, String tname, String age,
                                           String o_sec, String n_sec, String centre, String product, String store,
                                           String gender, String age_in_years, String week_day, String extra1,
                                           String extra2, String i_date, String extra3, int st_time) {
        // Variant taking old and new SEC values: qset_id comes from the argument rather than the
        // Respondant, and the first row is built by the plain-key makeOneRow with auditor,
        // reference, address and area fields.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(RESPONDANT_QSET_ID, qset_id);
        cv.put(RESPONDANT_ID, res.getRESPONDANT_ID());
        cv.put(RESPONDANT_NAME, res.getRESPONDANT_NAME());
        cv.put(RESPONDANT_START_DATE, res.getRESPONDANT_START_DATE());
        cv.put(RESPONDANT_END_DATE, res.getRESPONDANT_END_DATE());
        cv.put(RESPONDANT_LATITUDE, res.getRESPONDANT_LATITUDE());
        cv.put(RESPONDANT_LONGITUDE, res.getRESPONDANT_LONGITUDE());
        cv.put(RESPONDANT_CNTR_ID, res.getRESPONDANT_CNTR_ID());
        cv.put(RESPONDANT_TAB_ID, res.getRESPONDANT_TAB_ID());
        cv.put(RESPONDANT_ADDRESS, res.getRESPONDANT_ADDRESS());
        cv.put(RESPONDANT_CONTACT_NUM, res.getRESPONDANT_CONTACT_NUM());
        cv.put(RESPONDANT_STATUS, res.getRESPONDANT_STATUS());
        cv.put(RESPONDANT_AUDITOR_NAME, res.getRESPONDANT_AUDITOR_NAME());
        cv.put(RESPONDANT_AUDITOR_MOBILE, res.getRESPONDANT_AUDITOR_NUM());

        boolean done = false;
        if (db.insert(TABLE_RESPONDANT_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "data inserted successfully");
            makeOneRow(db, res, tname, resp_id, qset_id, age, o_sec, n_sec, centre, product, store, gender,
                    age_in_years, week_day, extra1, extra2, i_date, extra3, st_time, res.getRESPONDANT_LATITUDE(), res.getRESPONDANT_LONGITUDE());
            done = true;
        }
        db.close();
        return done;
    }

    /**
     * Returns the first respondent row of the question set, or null; only id, name, times,
     * coordinates, mobile and status are copied.
     */
    public Respondant _getRespondantDetails(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        Respondant res = null;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            res = new Respondant();
            res.setRESPONDANT_ID(c.getString(c.getColumnIndex(RESPONDANT_ID)));
            res.setRESPONDANT_NAME(c.getString(c.getColumnIndex(RESPONDANT_NAME)));
            res.setRESPONDANT_START_DATE(c.getString(c.getColumnIndex(RESPONDANT_START_DATE)));
            res.setRESPONDANT_END_DATE(c.getString(c.getColumnIndex(RESPONDANT_END_DATE)));
            res.setRESPONDANT_LATITUDE(c.getString(c.getColumnIndex(RESPONDANT_LATITUDE)));
            res.setRESPONDANT_LONGITUDE(c.getString(c.getColumnIndex(RESPONDANT_LONGITUDE)));
            res.setRESPONDANT_CONTACT_NUM(c.getString(c.getColumnIndex(RESPONDANT_CONTACT_NUM)));
            res.setRESPONDANT_STATUS(c.getString(c.getColumnIndex(RESPONDANT_STATUS)));
        }
        db.close();
        return res;
    }

    /**
     * Highest respondent id handed out so far; MAX over an empty table still returns one row, so
     * moveToFirst succeeds.
     */
    public int _getRespondantMAXID() {
        String MAX = "SELECT MAX(id) FROM " + TABLE_RESPONDANT_DETAILS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor curs = db.rawQuery(MAX, null);
        int max = 0;
        if (curs != null) {
            curs.moveToFirst();
            max = curs.getInt(0);
        }
        return max;
    }


    /**
     * Returns, as strings, the p_qid of each rule_hide4 row whose c_qid matches in the set; an
     * empty list means the question hides nothing.
     */
    public ArrayList<String> getRule4(String qset_id, String cqid) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> list = new ArrayList<String>();
        String sql = "select * from " + TABLE_RULE_HIDE4 + " where " + QSET_ID + " = " + qset_id + " AND " + C_QID + " = " + cqid;
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex(P_QID)));
                } while (c.moveToNext());
            }
        }
        db.close();
        return list;
    }


    /**
     * Same lookup against rule_show5, returning the parent ids tied to the child question in the
     * set.
     */
    public ArrayList<String> getRule5(String qset_id, String cqid) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> list = new ArrayList<String>();
        String sql = "select * from " + TABLE_RULE_SHOW5 + " where " + QSET_ID + " = " + qset_id + " AND " + C_QID + " = " + cqid;
        Cursor c = db.rawQuery(sql, null);
        if (c.getCount() > 0) {
            if (c.moveToFirst()) {
                do {
                    list.add(c.getString(c.getColumnIndex(P_QID)));
                } while (c.moveToNext());
            }
        }
        db.close();
        return list;
    }

    /**
     * Language ids configured for the question set, as strings in row order; an empty list when
     * none were stored.
     */
    public ArrayList<String> _getLanguagePref(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ArrayList<String> labels = new ArrayList<String>();

        String sql = "SELECT " + LANGUAGE_ID + " " + "FROM " + TABLE_LANGUAGE_DETAILS + " WHERE " + QSET_ID + " ='" + qset_id + "'";

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                labels.add(c.getString(0));
            } while (c.moveToNext());
        }
        c.close();
        db.close();

        return labels;

    }


    /**
     * Next question ids from routine_details. With an option list such as "2,4", the filter is
     * q_id and op_value IN (2,4) across all question sets; with null it is q_id within the set,
     * and qset_id must parse as an int or Integer.parseInt throws.
     */
    public ArrayList<String> _getAllRotine(int q_id, String qset_id, String exceptionvalue) {
        ArrayList<String> res = new ArrayList<String>();
        String s;

        if (exceptionvalue != null) {
            s = "select distinct next_qid from routine_details where " + "q_id=" + q_id + " AND op_value IN(" + exceptionvalue + ")";

        } else {
            s = "select distinct next_qid from routine_details where " + "q_id= " + q_id
                    + " AND " + "qset_id= " + Integer.parseInt(qset_id);
        }
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(s, null);
        if (c.moveToFirst()) {
            do {
                int next = c.getInt(c.getColumnIndex(NEXT_QID));
                res.add(String.valueOf(next));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return res;
    }


    /**
     * Stores the project, count and question set link; questionset has no key, so the first stored
     * row is the one _getQsetid returns.
     */
    public void _insertQset(QsetId q) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QPROJECT_ID, q.getProject_id());
        cv.put(QCOUNT, q.getQcount());
        cv.put(QSETREL_ID, q.getQset_id());
        if (db.insert(TABLE_QSET_PROJ_REL, null, cv) > 0) {
            Logger.d(TAG, "data QSET******* successfully");
        }
        db.close();
    }

    /**
     * Returns the first questionset row of the project; when none exists, all three fields are the
     * string "nothing" instead of null, so callers must test for that marker.
     */
    public QsetId _getQsetid(String project_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QSET_PROJ_REL + " WHERE " + QPROJECT_ID + " = '" + project_id + "'";
        Cursor c = db.rawQuery(sql, null);
        QsetId qsetId = null;
        if (c.moveToFirst()) {
            qsetId = new QsetId();
            qsetId.setQset_id(c.getString(c.getColumnIndex(QSETREL_ID)));
            qsetId.setQcount(c.getString(c.getColumnIndex(QCOUNT)));
            qsetId.setProject_id(c.getString(c.getColumnIndex(QPROJECT_ID)));
        }
        c.close();
        db.close();
        if (qsetId == null) {
            qsetId = new QsetId();
            qsetId.setQset_id("nothing");
            qsetId.setQcount("nothing");
            qsetId.setProject_id("nothing");
        }
        return qsetId;
    }


    /**
     * Same lookup keyed by question set id, with the same "nothing" marker;
     * _getAllAttemptedProjects uses it to reach a project id.
     */
    public QsetId _getProjectIdBasedOnQsetId(int qsetid) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_QSET_PROJ_REL + " WHERE " + QSETREL_ID + " = '" + qsetid + "'";
        Cursor c = db.rawQuery(sql, null);
        QsetId qsetId = null;
        if (c.moveToFirst()) {
            qsetId = new QsetId();
            qsetId.setQset_id(c.getString(c.getColumnIndex(QSETREL_ID)));
            qsetId.setQcount(c.getString(c.getColumnIndex(QCOUNT)));
            qsetId.setProject_id(c.getString(c.getColumnIndex(QPROJECT_ID)));
        }
        c.close();
        if (qsetId == null) {
            qsetId = new QsetId();
            qsetId.setQset_id("nothing");
            qsetId.setQcount("nothing");
            qsetId.setProject_id("nothing");
        }
        return qsetId;
    }

    /**
     * Removes every project row; the related questions, options and rules stay until their own
     * deletes run.
     */
    public void _deleteALLProject() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_PROJECTS, null, null);
        db.close();
    }

    public void _deleteSyncingProject(int clean_project_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // project_id is INTEGER in projects_details, so the quoted text is converted by the
        // column's affinity before comparing.
        String sql = " DELETE FROM " + TABLE_PROJECTS + " WHERE " + PROJECT_ID + " = '" + String.valueOf(clean_project_id) + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * routine_details stores qset_id as INTEGER; the quoted value is converted the same way.
     */
    public void _deleteSyncingRoutine(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + TABLE_ROUTINE_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Removes the set's respondent rows only; their result rows in the runtime tables are not
     * affected.
     */
    public void _deleteCorrespondingRespondantDetails(String qset_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "DELETE FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingQuestionDetails(ArrayList<Integer> qids) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Example: [3, 7, 9] becomes DELETE FROM question_details WHERE q_id IN (3, 7, 9); an
        // empty list gives IN (), which SQLite accepts and which deletes nothing.
        String strSeparator = TextUtils.join(", ", qids);
        String sql = String.format("DELETE FROM %s WHERE %s IN (%s);", TABLE_QUESTION_DETAILS, Q_ID, strSeparator);
        db.execSQL(sql);
        db.close();
    }

    public void _deleteCorrespondingOptionDetails(ArrayList<Integer> qids) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Same id-list delete against option_details, so a question's options go with it when both
        // lists match.
        String strSeparator = TextUtils.join(", ", qids);
        String sql = String.format("DELETE FROM %s WHERE %s IN (%s);", TABLE_OPTION_DETAILS, Q_ID, strSeparator);
        db.execSQL(sql);
        db.close();
    }

    /**
     * Distinct question ids used in the set's routing rows, returned as an ArrayList<Integer>, the
     * shape the two deletes above take.
     */
    public ArrayList<Integer> _getQidsFromRoutine(String qset_id) {
        ArrayList<Integer> res = new ArrayList<Integer>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select distinct " + Q_ID + " from " + TABLE_ROUTINE_DETAILS
                + " where " + QSET_ID + "= '" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                int next = c.getInt(c.getColumnIndex(Q_ID));
                res.add(next);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return res;
    }

    /**
     * Stores one grid membership; a question added to two groups gets two rows.
     */
    public void _insertRule3(GridViewModel gr) {
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, gr.getQset_id());
        cv.put(Q_ID, gr.getQid());
        cv.put(GROUP_ID, gr.getGrp_id());
        SQLiteDatabase db = this.getWritableDatabase();
        if (db.insert(TABLE_RULE_GRID, null, cv) > 0) {
            Logger.d(TAG, TABLE_RULE_GRID + "data inserted successfully");
        }
        db.close();
    }

    /**
     * Grid members of one group ordered by q_id; add(i, ...) uses an index equal to the list size,
     * so it appends.
     */
    public ArrayList<GridViewModel> getRule3(@NonNull int qsetId, @NonNull int grpid) {
        ArrayList<GridViewModel> g = new ArrayList<GridViewModel>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GRID + " WHERE " + QSET_ID +
                " = " + qsetId + " AND " + GROUP_ID + " = " + grpid + " ORDER BY " + Q_ID;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            int i = 0;
            do {
                GridViewModel ques = new GridViewModel();
                int qid = c.getInt(c.getColumnIndex(Q_ID));
                ques.setQid(qid);
                ques.setQset_id(c.getInt(c.getColumnIndex(QSET_ID)));
                ques.setGrp_id(c.getInt(c.getColumnIndex(GROUP_ID)));
                g.add(i, ques);
                i++;
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return g;
    }


    /**
     * Returns the grp_id of the grid group holding q_id in the set, the last one read when it
     * belongs to several, or 0 when it is in none.
     */
    public int Is_Condition_Reached(@NonNull int qset_id, @NonNull int q_id) {
        int g = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "SELECT * FROM " + TABLE_RULE_GRID + " WHERE " + QSET_ID +
                " = " + qset_id + " AND " + Q_ID + " = " + q_id + " GROUP BY " + GROUP_ID;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                g = c.getInt(c.getColumnIndex(GROUP_ID));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return g;
    }

    /**
     * Writes one routing row with the id supplied by the model; routine_details has no key, so
     * equal rows can coexist.
     */
    public void _insertRoutine(Routine r) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(ID, r.getId());
        cv.put(QSET_ID, r.getQset_id());
        cv.put(Q_ID, r.getQ_id());
        cv.put("next_qid", r.getNext_qid());
        cv.put(QSEQUENCE, r.getQsequence());
        cv.put(OP_VALUE, r.getOp_value());
        cv.put(QSEC, r.getQsec());
        cv.put(ROUTINE, r.getRoutine());
        cv.put(COMPARE_SIGN, r.getCompare_sign());
        cv.put(JOIN_WITH, r.getJoin_with());
        if (db.insert(TABLE_ROUTINE_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "routine data inserted successfully");
        }
        db.close();
    }

    public void _deleteAllRoutine() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_ROUTINE_DETAILS, null, null);
        db.close();
    }

    // For checkbox, rating and radio questions the next questions of "continue" routines win;
    // the others are only used when there are none.
    public ArrayList<String> _getRotine(int q_id, String qset_id, String exceptionvalue, String q_type) {
        // Five query paths. With an option list, checkbox questions read both routine and next_qid
        // so that "continue" targets take priority, while other types read next_qid alone; with no
        // list, rating and radio questions get the same priority treatment over all rows of the
        // question in its set. Example for checkbox and "1,2": rows (continue, 15) and (skip, 20)
        // give [15]; with only (skip, 20) the result is [20].
        ArrayList<String> res = new ArrayList<String>();
        String s = null;
        if (exceptionvalue != null) {
            if (q_type != null) {
                if (q_type.equalsIgnoreCase("checkbox")) {
                    s = "select distinct " + ROUTINE + ", next_qid" + " from " + TABLE_ROUTINE_DETAILS
                            + " where " + "q_id=" + q_id + " AND " + OP_VALUE + " IN(" + exceptionvalue + ")";
                    SQLiteDatabase db = this.getReadableDatabase();
                    Cursor c = db.rawQuery(s, null);
                    ArrayList<String> contilist = new ArrayList<String>();
                    if (c.moveToFirst()) {
                        do {
                            String routine_strr = c.getString(c.getColumnIndex(ROUTINE));
                            // routine is a nullable column, so rows reaching these branches must
                            // carry a routine text; a null one makes equalsIgnoreCase throw
                            // NullPointerException.
                            if (routine_strr.equalsIgnoreCase("continue")) {
                                int next = c.getInt(c.getColumnIndex(NEXT_QID));
                                res.add(String.valueOf(next));
                            } else {
                                int next = c.getInt(c.getColumnIndex(NEXT_QID));
                                contilist.add(String.valueOf(next));
                            }
                        } while (c.moveToNext());
                        // Left empty on purpose: the continue targets are kept, and only when
                        // there are none does the other list replace res.
                        if (res.size() > 0) {

                        } else {
                            res = contilist;
                        }
                    }

                    db.close();
                } else {
                    // This option-list branch has no qset filter; the op_value list alone narrows
                    // the rows.
                    s = "select distinct next_qid from " + TABLE_ROUTINE_DETAILS + " where " + "q_id=" + q_id + " AND " + "op_value IN(" + exceptionvalue + ")";
                    SQLiteDatabase db = this.getReadableDatabase();
                    Cursor c = db.rawQuery(s, null);
                    if (c.moveToFirst()) {
                        do {
                            int next = c.getInt(c.getColumnIndex(NEXT_QID));
                            res.add(String.valueOf(next));
                        } while (c.moveToNext());
                    }
                    db.close();
                }
            } else {
                s = "select distinct next_qid from " + TABLE_ROUTINE_DETAILS + " where " + "q_id=" + q_id + " AND " + "op_value IN(" + exceptionvalue + ")";
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(s, null);
                if (c.moveToFirst()) {
                    do {
                        int next = c.getInt(c.getColumnIndex(NEXT_QID));
                        res.add(String.valueOf(next));
                    } while (c.moveToNext());
                }
                db.close();
            }
        } else {
            if (q_type != null) {
                if (q_type.equalsIgnoreCase("rating") || q_type.equalsIgnoreCase("radio")) {
                    s = "select distinct " + ROUTINE + ", next_qid" + " from " + TABLE_ROUTINE_DETAILS
                            + " where " + "q_id=" + q_id + " AND " + QSET_ID + "=" + Integer.parseInt(qset_id);
                    SQLiteDatabase db = this.getReadableDatabase();
                    Cursor c = db.rawQuery(s, null);
                    ArrayList<String> contilist = new ArrayList<String>();
                    if (c.moveToFirst()) {
                        do {
                            String routine_strr = c.getString(c.getColumnIndex(ROUTINE));
                            if (routine_strr.equalsIgnoreCase("continue")) {
                                int next = c.getInt(c.getColumnIndex(NEXT_QID));
                                res.add(String.valueOf(next));
                            } else {
                                int next = c.getInt(c.getColumnIndex(NEXT_QID));
                                contilist.add(String.valueOf(next));
                            }
                        } while (c.moveToNext());
                        if (res.size() > 0) {

                        } else {
                            res = contilist;
                        }
                    }

                    db.close();
                } else {
                    // Plain branch for types other than rating and radio: every distinct next_qid
                    // of the question within the set.
                    s = "select distinct next_qid from " + TABLE_ROUTINE_DETAILS
                            + " where " + "q_id=" + q_id + " AND " + QSET_ID + "=" + Integer.parseInt(qset_id);
                    SQLiteDatabase db = this.getReadableDatabase();
                    Cursor c = db.rawQuery(s, null);
                    if (c.moveToFirst()) {
                        do {
                            int next = c.getInt(c.getColumnIndex(NEXT_QID));
                            res.add(String.valueOf(next));
                        } while (c.moveToNext());
                    }
                    db.close();
                }
            } else {
                s = "select distinct next_qid from " + TABLE_ROUTINE_DETAILS
                        + " where " + "q_id=" + q_id + " AND " + QSET_ID + "=" + Integer.parseInt(qset_id);
                SQLiteDatabase db = this.getReadableDatabase();
                Cursor c = db.rawQuery(s, null);
                if (c.moveToFirst()) {
                    do {
                        int next = c.getInt(c.getColumnIndex(NEXT_QID));
                        res.add(String.valueOf(next));
                    } while (c.moveToNext());
                }
                db.close();

            }
        }

        return res;
    }

    /**
     * Sets every question_details column except resp_miss, the only nullable one; a duplicate q_id
     * fails the primary key and is just not logged.
     */
    public void _insertQuestions(Question q) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Q_ID, q.getQ_id());
        cv.put(Q_TITLE, q.getQ_title());
        cv.put(Q_TYPE, q.getQ_type());
        cv.put(QUESTION_NO, q.getQ_no());
        cv.put(IMAGE, q.getImage());
        cv.put(QTYPE_VIDEO, q.getQ_video());
        cv.put(QTYPE_IMAGEDISPLAY, q.getQ_imageD());
        cv.put(QTYPE_AUDIO, q.getQ_audio());
        cv.put(CONDITION, q.getCondition());

        if (db.insert(TABLE_QUESTION_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "question data inserted successfully");
        }
        db.close();
    }

    /**
     * Writes only q_id and q_title into the language table named by gtab; q_id is that table's
     * primary key, so a second title for the same question is rejected.
     */
    public void _insertQuestionsMultilingual(Question q, String gtab) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Q_ID, q.getQ_id());
        cv.put(Q_TITLE, q.getQ_title());

        if (db.insert(gtab, null, cv) > 0) {
            Logger.d(TAG, "question data inserted successfully");
        }
        db.close();


    }

    /**
     * Removes every main-language question row; options and translations are cleared elsewhere.
     */
    public void _deleteAllQuestions() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_QUESTION_DETAILS, null, null);
        db.close();
    }

    /**
     * Returns the main-language question or null when q_id is unknown; resp_miss is not read.
     */
    public Question _getQuestion(int q_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        sql = "SELECT * FROM " + TABLE_QUESTION_DETAILS + " WHERE " + Q_ID + "=" + q_id;

        Question q = null;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            q = new Question();
            q.setQ_id(c.getInt(c.getColumnIndex(Q_ID)));
            q.setQ_title(c.getString(c.getColumnIndex(Q_TITLE)));
            q.setQ_type(c.getString(c.getColumnIndex(Q_TYPE)));
            q.setQ_no(c.getString(c.getColumnIndex(QUESTION_NO)));
            q.setImage(c.getString(c.getColumnIndex(IMAGE)));
            q.setQ_imageD(c.getString(c.getColumnIndex(QTYPE_IMAGEDISPLAY)));
            q.setQ_audio(c.getString(c.getColumnIndex(QTYPE_AUDIO)));
            q.setQ_video(c.getString(c.getColumnIndex("video")));
            q.setCondition(c.getString(c.getColumnIndex(CONDITION)));
        }
        c.close();
        db.close();
        return q;
    }



    /**
     * Reads q_id and q_title from the language table named by tabl; null when that language has no
     * title for the question.
     */
    public Question _getMultilingualQuestions(int q_id, String tabl) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        sql = "SELECT * FROM " + tabl + " WHERE " + Q_ID + "=" + q_id;

        Question q = null;
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            q = new Question();
            q.setQ_id(c.getInt(c.getColumnIndex(Q_ID)));
            q.setQ_title(c.getString(c.getColumnIndex(Q_TITLE)));
        }
        c.close();
        db.close();
        return q;
    }


    /**
     * Writes the full option_details column set; op_id is the primary key, so a repeated op_id is
     * rejected.
     */
    public void _insertOptions(Option op) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();
    }

    /**
     * Writes exactly the five columns the per-language option tables declare, so it fits any table
     * built like CREATE_OPTION_DET_ODIA.
     */
    public void _insertMultipleLangOptions(Option op, String tabl) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(Q_ID, op.getQ_id());
        cv.put(OP_ID, op.getOp_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());

        if (db.insert(tabl, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();

    }


    /**
     * Puts the full main-table column set, including terms, value, the scale values and
     * coulmn_value, and inserts into option_details_hindi; only a positive row id is logged.
     */
    public void _insertOptionsHindi(Option op) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS_HINDI, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();
    }

    /**
     * Same column set as _insertOptionsHindi, aimed at option_details_telgu.
     */
    public void _insertOptionsTelgu(Option op) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS_TELGU, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();
    }

    /**
     * Same column set as _insertOptionsHindi, aimed at option_details_kanad.
     */
    public void _insertOptionsKanad(Option op) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS_KANAD, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();


    }

    /**
     * Same column set as _insertOptionsHindi, aimed at option_details_malyalam.
     */
    public void _insertOptionsMalyalam(Option op) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS_MALYALAM, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();
    }

    /**
     * Same column set as _insertOptionsHindi, aimed at option_details_tamil.
     */
    public void _insertOptionsTamil(Option op) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(OP_ID, op.getOp_id());
        cv.put(Q_ID, op.getQ_id());
        cv.put(OPTION_TEXT_VALUE, op.getOpt_text_value());
        cv.put(TERMS, op.getTerm());
        cv.put(VALUE, op.getValue());
        cv.put(SCALE_START_VALUE, op.getScale_start_value());
        cv.put(SCALE_END_VALUE, op.getScale_end_value());
        cv.put(SCALE_START_LEVEL, op.getScale_start_level());
        cv.put(SCALE_END_LEVEL, op.getScale_end_level());
        cv.put(COULMN_VALUE, op.getColumn_value());

        if (db.insert(TABLE_OPTION_DETAILS_TAMIL, null, cv) > 0) {
            Logger.d(TAG, "option data inserted successfully");
        }
        db.close();
    }

    /**
     * Removes every main-language option row; the per-language option tables are left as they are.
     */
    public void _deleteAllOptions() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_OPTION_DETAILS, null, null);
        db.close();
    }

    /**
     * Returns every option of the question in op_id order with all main-table columns filled, or
     * an empty list when it has none.
     */
    public ArrayList<Option> _getOPtion(int q_id) {

        ArrayList<Option> op = new ArrayList<Option>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        sql = "select * from " + TABLE_OPTION_DETAILS + " where " + Q_ID + "=" + q_id + " ORDER BY " + OP_ID;

        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                Option option = new Option();
                option.setQ_id(c.getInt(c.getColumnIndex(Q_ID)));
                option.setOp_id(c.getInt(c.getColumnIndex(OP_ID)));
                option.setColumn_value(c.getInt(c.getColumnIndex(COULMN_VALUE)));
                option.setValue(c.getInt(c.getColumnIndex(VALUE)));
                option.setOpt_text_value(c.getString(c.getColumnIndex(OPTION_TEXT_VALUE)));
                Logger.d("A", c.getString(c.getColumnIndex(OPTION_TEXT_VALUE)));
                option.setScale_start_value(c.getString(c.getColumnIndex(SCALE_START_VALUE)));
                option.setScale_end_value(c.getString(c.getColumnIndex(SCALE_END_VALUE)));
                option.setScale_start_level(c.getString(c.getColumnIndex(SCALE_START_LEVEL)));
                option.setScale_end_level(c.getString(c.getColumnIndex(SCALE_END_LEVEL)));
                option.setTerm(c.getString(c.getColumnIndex(TERMS)));
                op.add(option);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return op;


    }


    /**
     * Options of the question from the named language table in op_id order; only id, text and the
     * two scale labels exist there, so value, term and the scale values are not filled.
     */
    public ArrayList<Option> _getOPtionMultiLingualTitle(int q_id, String tabl) {
        ArrayList<Option> op = new ArrayList<Option>();
        SQLiteDatabase db = this.getReadableDatabase();
        String sql;
        sql = "select * from " + tabl + " where " + Q_ID + "=" + q_id + " ORDER BY " + OP_ID;
        Cursor c1 = db.rawQuery(sql, null);
        if (c1.moveToFirst()) {
            do {
                Option option1 = new Option();
                option1.setQ_id(c1.getInt(c1.getColumnIndex(Q_ID)));
                option1.setOp_id(c1.getInt(c1.getColumnIndex(OP_ID)));
                option1.setOpt_text_value(c1.getString(c1.getColumnIndex(OPTION_TEXT_VALUE)));
                option1.setScale_start_level(c1.getString(c1.getColumnIndex(SCALE_START_LEVEL)));
                option1.setScale_end_level(c1.getString(c1.getColumnIndex(SCALE_END_LEVEL)));
                op.add(option1);
            } while (c1.moveToNext());
        }
        c1.close();
        db.close();
        return op;

    }

    /**
     * Creates a result table named tname in ver.db through Context.openOrCreateDatabase rather
     * than the helper; id is AUTOINCREMENT and result is the only NOT NULL data column. If the
     * table already exists, CREATE TABLE throws and the message is logged.
     */
    public void createDynamicDatabase(Context ctx, String tname, String result) {
        try {
            SQLiteDatabase db = ctx.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
            String sql = "CREATE TABLE " + tname + " ( id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL , " +
                    " qset_id text NOT NULL ,  back_up_status text , i_date text , resp_id text , q_id text , result text NOT NULL )";
            db.execSQL(sql);
        } catch (Exception ex) {
            Log.i("CreateDB Exception ", ex.getMessage());
        }
    }

    /**
     * Splits the comma list of selected values and inserts one row per value. Example: q_type
     * "radio", seleted "3, 5", time "12" gives two rows whose JSON holds radio "3" then radio "5",
     * each with radio_t "12". The JSON key q_id holds the question set id as an int, while the
     * q_id column gets qid, and back_up_status starts at "0".
     */
    public void saveResult(String tname, String q_type, String qset_id, String seleted, String resp_id, String iDate, String qid, String time) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            String value[] = seleted.split(",");

            // one result row per selected value
            for (int i = 0; i < value.length; i++) {
                JSONObject json = new JSONObject();
                // resp_id and qset_id must be numeric: a parse failure throws inside the loop, the
                // catch below ends it quietly, and rows already inserted stay.
                json.put("resp_id", new BigInteger(resp_id));
                json.put("q_id", Integer.parseInt(qset_id));
                json.put(q_type, value[i].trim());
                json.put(q_type + "_t", time);
                json.put("i_date", iDate);
                Log.e("Json", json.toString());
                ContentValues cv = new ContentValues();
                cv.put("result", json.toString());
                cv.put(QSET_ID, qset_id);
                cv.put("back_up_status", "0");
                cv.put("i_date", iDate);
                cv.put("resp_id", resp_id);
                cv.put("q_id", qid);
                db.insert(tname, null, cv);
            }
        } catch (Exception e) {

        }
        db.close();
    }


    /**
     * Rewrites the result JSON of one row matched by id and qset_id, storing the whole selection
     * as one value under q_type and the date under i_date_<qset_id> (e.g. i_date_12); the resp_id,
     * q_id and back_up_status columns keep their values.
     */
    public void UpdatesaveResult(String tname, String q_type, int ID, String qset_id, String seleted, String resp_id, String iDate) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            JSONObject json = new JSONObject();

            json.put("resp_id", new BigInteger(resp_id));
            json.put("q_id", Integer.parseInt(qset_id));
            json.put("i_date_" + qset_id, iDate);
            Log.e("Json", json.toString());
            json.put(q_type, seleted);
            ContentValues cv = new ContentValues();
            cv.put("result", json.toString());
            cv.put(QSET_ID, qset_id);

            db.update(tname, cv, "id = " + ID + " AND qset_id = '" + qset_id + "'", null);

        } catch (Exception e) {

        }
        db.close();
    }

    /**
     * Returns the raw JSON strings of a respondent's answers to qid from tname; resp_id and q_id
     * are compared as quoted text, matching the text columns.
     */
    public ArrayList<String> getSavedResult(String tname, int qset_id, String q_type, String resp_id, String qid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "Select result FROM " + tname + " WHERE " + RESP_ID + " = '" + resp_id + "' AND q_id = '" + qid + "'";
        Cursor c = db.rawQuery(selectQuery, null);
        ArrayList<String> datas = new ArrayList<>();
        if (c.getCount() >= 1 && c.moveToFirst()) {

            do {
                String data = c.getString(0);
                datas.add(data);
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return datas;
    }

    /**
     * True when tname holds any row for this respondent and question.
     */
    public boolean hasData(String tname, String resp_id, String q_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = "Select result FROM " + tname + " WHERE resp_id= '" + resp_id + "' AND q_id = '" + q_id + "'";
        Cursor c = db.rawQuery(sql, null);
        boolean exist = (c.getCount() > 0);
        c.close();
        db.close();
        return exist;
    }

    /**
     * Removes every row of the respondent for the question, whatever the question set or backup
     * status.
     */
    public void deletePreviousData(String tname, int qset_id, String q_type, String qid, String respid) {
        SQLiteDatabase db = this.getWritableDatabase();
        String sql = " DELETE FROM " + tname + " WHERE resp_id= '" + respid + "' AND q_id = '" + qid + "'";
        db.execSQL(sql);
        db.close();
    }

    /**
     * Returns the id of the last row in the cursor's order, or 1 when the table is empty; the
     * query has no ORDER BY, so the order is whatever SQLite scans.
     */
    public int getResultIdForUpdate(String tname) {
        String selectQuery = "Select id  FROM " + tname;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);
        int ID;
        c.moveToLast();

        if (c.getCount() >= 1) {
            ID = c.getInt(c.getColumnIndex("id"));
        } else {
            ID = 1;
        }

        c.close();
        return ID;
    }

    /**
     * Collects the parsed JSON of each row of one respondent in the set with the given
     * back_up_status; a row whose result is not valid JSON is skipped after its stack trace is
     * printed.
     */
    public JSONArray exportResult(String tname, String qset_id, String backupstatus, String r_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        String sql = " select * from " + tname + " WHERE qset_id = '" + qset_id + "' AND back_up_status ='" + backupstatus + "' AND resp_id ='" + r_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    JSONObject json = new JSONObject(c.getString(c.getColumnIndex("result")));
                    jsonArray.put(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return jsonArray;
    }

    /**
     * All result JSON of the question set regardless of respondent or backup status, in table
     * order.
     */
    public JSONArray exportResultpart(String tname, int qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        String sql = " select * from " + tname + " WHERE qset_id = '" + qset_id + "' ";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    JSONObject json = new JSONObject(c.getString(c.getColumnIndex("result")));
                    jsonArray.put(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return jsonArray;
    }

    /**
     * Parsed JSON of one respondent's rows for a question, the same filter hasData and
     * getSavedResult use.
     */
    public JSONArray getAnswer(String tname, String qset_id, String qid, String respid) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        String sql = " select * from " + tname + " WHERE resp_id= '" + respid + "' AND q_id ='" + qid + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                try {
                    JSONObject json = new JSONObject(c.getString(c.getColumnIndex("result")));
                    jsonArray.put(json);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return jsonArray;
    }

    /**
     * Sets back_up_status on all rows of the respondent in the question set, moving them out of
     * the "0" state that saveResult and the row builders start with.
     */
    public void UpdateBackUpResultStatus(String tname, String qset_id, String backupstatus, String r_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("back_up_status", backupstatus);
        db.update(tname, cv, "qset_id = '" + qset_id + "' AND resp_id= '" + r_id + "'", null);
        db.close();

    }

    /**
     * Inserts a booth visit and reports whether SQLite gave a row id; insert returns -1 on
     * failure, which maps to false.
     */
    public Boolean _insertBoothDetails(BoothDetails bdetails) {
        long done = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(BOOTH_ID, bdetails.getBooth_id());
        cv.put(BOOTH_ADDRESS, bdetails.getBooth_add());
        cv.put(SM_MOB, bdetails.getSm_mob());
        cv.put(AUD_MOBILE, bdetails.getAud_mob());
        cv.put(AUD_NAME, bdetails.getAud_name());
        cv.put(V_SHIFT, bdetails.getV_sift());
        cv.put(CENTER, bdetails.getCenter());
        cv.put(LATTITUDE, bdetails.getLattitude());
        cv.put(LONGITUDE, bdetails.getLongitute());
        cv.put(TAB_ID, bdetails.getTab_id());
        cv.put(DATE_TIME, bdetails.getDate());

        done = db.insert(TABLE_BOOTH_DETAILS, null, cv);
        db.close();

        return (done > 0) ? true : false;

    }


    // Writes the respondent's first result row (keys suffixed per question set) into the data table.
    public void makeOneRow(SQLiteDatabase db, Respondant res, String tname, String resp_id, String qset_id,
                           String age, String sec, String centre, String product, String store, String gender,
                           String age_in_years, String week_day, String extra1, String extra2, String i_date,
                           String extra3, int st_time, String lat, String lng) {
        try {
            // Key pattern: centre_, st_, week_day_, i_date_ and sec_ end in a bare underscore,
            // while the age, store, product and gender keys get the question set id appended.
            // Example: qset_id "12" yields age_12, age_yrs_12, store_12, product_12 and gender_12.
            JSONObject json = new JSONObject();
            // resp_id must be a decimal integer string; BigInteger rejects anything else, the
            // catch swallows the exception and no row is written.
            json.put("resp_id", String.valueOf(new BigInteger(resp_id)));
            json.put("r_name", res.getRESPONDANT_NAME());
            json.put("mobile", res.getRESPONDANT_CONTACT_NUM());
            json.put("centre_", centre);
            json.put("st_", st_time);
            json.put("week_day_", week_day);
            json.put("i_date_", i_date);
            json.put("latt", lat);
            json.put("lang", lng);
            json.put("sec_", sec);
            json.put("age_" + qset_id, age);
            json.put("age_yrs_" + qset_id, age_in_years);
            json.put("store_" + qset_id, store);
            json.put("product_" + qset_id, product);
            json.put("gender_" + qset_id, gender);

            ContentValues cv = new ContentValues();
            // The JSON q_id is the question set id; a non-numeric qset_id makes parseInt throw
            // before the insert, so nothing is stored.
            json.put("q_id", Integer.parseInt(qset_id));
            cv.put("result", json.toString());
            cv.put(QSET_ID, qset_id);
            cv.put("back_up_status", "0");
            cv.put("resp_id", resp_id);
            db.insert(tname, null, cv);
        } catch (Exception e) {

        }
    }


    // Writes the respondent's first result row into the data table.
    public void makeOneRow(SQLiteDatabase db, Respondant res, String tname, String resp_id, String qset_id,
                           String age, String o_sec, String n_sec, String centre, String product, String store,
                           String gender, String age_in_years, String week_day, String extra1, String extra2,
                           String i_date, String extra3, int st_time, String lat, String lng) {
        try {
            // Plain keys this time, plus fields the other overload lacks: i_name, i_mobile,
            // ref_no, address, c_area, c_sub_area and both o_sec and n_sec; a failure is logged
            // under TAG instead of being ignored.
            JSONObject json = new JSONObject();
            json.put("resp_id", String.valueOf(new BigInteger(resp_id)));
            json.put("r_name", res.getRESPONDANT_NAME());
            json.put("mobile", res.getRESPONDANT_CONTACT_NUM());
            json.put("i_name", res.getRESPONDANT_AUDITOR_NAME());
            json.put("i_mobile", res.getRESPONDANT_AUDITOR_NUM());
            json.put("centre", centre);
            json.put("ref_no", res.getREFERENCE_NUMBER());
            json.put("address", res.getRESPONDANT_ADDRESS());
            json.put("c_area", res.getRESPONDENT_CENTRE_AREA());
            json.put("c_sub_area", res.getRESPONDENT_CENTRE_SUBAREA());
            json.put("st", st_time);
            json.put("week_day", week_day);
            json.put("i_date", i_date);
            json.put("latt", lat);
            json.put("lang", lng);
            json.put("o_sec", o_sec);
            json.put("n_sec", n_sec);
            json.put("age", age);
            json.put("age_yrs", age_in_years);
            json.put("store", store);
            json.put("product", product);
            json.put("gender", gender);
            ContentValues cv = new ContentValues();
            json.put("q_id", Integer.parseInt(qset_id));
            cv.put("result", json.toString());
            cv.put(QSET_ID, qset_id);
            cv.put("back_up_status", "0");
            cv.put("resp_id", resp_id);
            db.insert(tname, null, cv);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    /**
     * Removes every booth visit record; the booth JSON table is not touched.
     */
    public void _deleteBoothDetails() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_BOOTH_DETAILS, null, null);
        db.close();
    }

    /**
     * Sets a booth's latitude and longitude (doubles written into text columns) by booth_id and
     * returns the rows changed, or -1 if the update threw.
     */
    public int _updateBoothLocation(Location location, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int done = 0;
        try {
            ContentValues cv = new ContentValues();

            cv.put(LATTITUDE, location.getLatitude());
            cv.put(LONGITUDE, location.getLongitude());
            done = db.update(TABLE_BOOTH_DETAILS, cv, BOOTH_ID + "=" + id, null);

        } catch (Exception ex) {
            done = -1;
            db.close();
        }
        return done;
    }

    /**
     * Sets a booth's status by booth_id through a bound parameter and returns the rows changed, or
     * -1 if the update threw.
     */
    public int _updateBoothDetails(int boothstatus, int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int done = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(STATUS, boothstatus);
            done = db.update(TABLE_BOOTH_DETAILS, cv, BOOTH_ID + " = ?",
                    new String[]{String.valueOf(id)});

        } catch (Exception ex) {
            done = -1;
            db.close();
        }
        return done;
    }

    public int _updateRespondantDetails(int status, String resp_id, String end_date, String lat,
                                        String lng, String exportsurveys, String qset_id) {
        // Updates status, end time and coordinates of the row with this resp_id and, if any row
        // changed, appends the closing JSON row to exportsurveys through the same handle. Returns
        // the rows changed, or -1 when none matched or the update threw.
        SQLiteDatabase db = this.getWritableDatabase();
        int done = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(STATUS, status);
            cv.put(RESPONDANT_LATITUDE, lat);
            cv.put(RESPONDANT_LONGITUDE, lng);
            cv.put(RESPONDANT_END_DATE, end_date);
            done = db.update(TABLE_RESPONDANT_DETAILS, cv,
                    RESPONDANT_ID + " = '" + resp_id + "'", null);
            if (done > 0) {
                makeLastRow(db, exportsurveys, qset_id, end_date, lat, lng, resp_id);
            } else {
                done = -1;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            done = -1;
            db.close();
        }
        return done;
    }


    /**
     * Builds the closing result row with resp_id, e_date, latt, lang and the question set id under
     * q_id, and back_up_status "0"; non-numeric ids make it write nothing.
     */
    private void makeLastRow(SQLiteDatabase db, String exportsurveys, String qset_id, String end_date, String lat, String lng, String resp_id) {
        try {
            JSONObject json = new JSONObject();
            json.put("resp_id", String.valueOf(new BigInteger(resp_id)));
            json.put("e_date", end_date);
            json.put("latt", lat);
            json.put("lang", lng);
            ContentValues cv = new ContentValues();
            json.put("q_id", Integer.parseInt(qset_id));
            cv.put("result", json.toString());
            cv.put(QSET_ID, qset_id);
            cv.put("back_up_status", "0");
            cv.put("resp_id", resp_id);
            db.insert(exportsurveys, null, cv);
        } catch (Exception e) {

        }
    }

    /**
     * Sets the respondent's status within one question set, both ids quoted as text, and returns
     * the rows changed or -1 on exception.
     */
    public int _updateRespondentExportDetails(int status, int qset_id, String resp_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int done = 0;
        try {
            ContentValues cv = new ContentValues();
            cv.put(STATUS, status);
            done = db.update(TABLE_RESPONDANT_DETAILS, cv,
                    QSET_ID + " = '" + qset_id + "' AND " + RESPONDANT_ID + "= '" + resp_id + "'", null);

        } catch (Exception ex) {
            ex.printStackTrace();
            done = -1;
            db.close();
        }
        return done;
    }

    /**
     * Exports every booth row as a JSON object mapping each column name to its string value; the
     * first query only supplies the column names, the second cursor the rows.
     */
    public JSONArray _exportBoothDetails() {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArray = new JSONArray();

        try {
            Cursor cursor = db.query(TABLE_BOOTH_DETAILS, null, null, null, null, null, null);
            String[] columns = cursor.getColumnNames();
            cursor = db.rawQuery("select * from " + TABLE_BOOTH_DETAILS, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject json = new JSONObject();
                    for (int i = 0; i < columns.length; i++) {
                        String coulmn_value = columns[i];
                        String values = cursor.getString(cursor.getColumnIndex(coulmn_value));
                        json.put(coulmn_value, values);
                    }
                    jsonArray.put(json);
                } while (cursor.moveToNext());
            }

        } catch (JSONException ex) {

        }
        db.close();
        return jsonArray;
    }

    /**
     * Exports respondents of the set whose status text is '1', taking the column names from an
     * unfiltered query of the same table.
     */
    public JSONArray _exportRespondantDetails(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        JSONArray jsonArray = new JSONArray();
        try {
            Cursor cursor = db.query(TABLE_RESPONDANT_DETAILS, null, null, null, null, null, null);
            String[] columns = cursor.getColumnNames();
            String s = " select * from " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "' AND " + RESPONDANT_STATUS + " = '1'";
            cursor = db.rawQuery(s, null);
            if (cursor.moveToFirst()) {
                do {
                    JSONObject json = new JSONObject();
                    // the last column (id) is left out; column 1 (resp_id) is exported as a number
                    for (int i = 0; i < columns.length - 1; i++) {
                        String coulmn_value = columns[i];
                        // Index 1 is resp_id only because of the column order in the create
                        // statement in onCreate; a non-numeric resp_id throws
                        // NumberFormatException, which the JSONException catch does not handle.
                        if (i == 1) {
                            BigInteger values = new BigInteger(cursor.getString(cursor.getColumnIndex(coulmn_value)));
                            json.put(coulmn_value, values);
                        } else {
                            String values = cursor.getString(cursor.getColumnIndex(coulmn_value));
                            json.put(coulmn_value, values);
                        }

                        Log.e(String.valueOf(i), coulmn_value);
                    }
                    jsonArray.put(json);
                    Log.e("JSON ARRAY", jsonArray.toString());
                } while (cursor.moveToNext());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        db.close();
        return jsonArray;
    }


    /**
     * Returns the resp_id of each respondent with status '1' in the question set, in row order.
     */
    public ArrayList<String> getAllRespIdsForExport(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> respIds = new ArrayList<String>();
        Cursor cursor = db.query(TABLE_RESPONDANT_DETAILS, null, null, null, null, null, null);
        String[] columns = cursor.getColumnNames();
        String s = " select * from " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "' AND " + RESPONDANT_STATUS + " = '1'";
        cursor = db.rawQuery(s, null);
        if (cursor.moveToFirst()) {
            do {
                String values = cursor.getString(cursor.getColumnIndex(RESPONDANT_ID));
                respIds.add(values);
            } while (cursor.moveToNext());
        }
        db.close();
        return respIds;
    }

    /**
     * One string per booth in the form booth_id::address::i_date::v_shift::status, e.g.
     * "5::<address>::<date>::2::0"; the auditor name and mobile go only to the debug log.
     */
    public ArrayList<String> _getBoothReport() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> reportList = new ArrayList<String>();
        String s = "select * from " + TABLE_BOOTH_DETAILS;
        Cursor c1 = db.rawQuery(s, null);
        if (c1.moveToFirst()) {
            do {
                reportList.add(c1.getInt(c1.getColumnIndex(BOOTH_ID)) + "::" +
                        c1.getString(c1.getColumnIndex(BOOTH_ADDRESS)) + "::" +
                        c1.getString(c1.getColumnIndex(DATE_TIME)) + "::" +
                        c1.getInt(c1.getColumnIndex(V_SHIFT)) + "::" + c1.getInt(c1.getColumnIndex(STATUS)));
                Logger.d("DBManager", c1.getString(c1.getColumnIndex(AUD_NAME)) + "---" + c1.getString(c1.getColumnIndex(AUD_MOBILE)));
            } while (c1.moveToNext());
        }
        db.close();
        return reportList;
    }

    /**
     * One string per respondent with status '1': resp_id::full_name::status text::start_time,
     * where getStatusData turns the stored '1' into "completed".
     */
    public ArrayList<String> _getRespondantData(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> respondantData = new ArrayList<String>();
        String s = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "' AND " + RESPONDANT_STATUS + " = '1'";
        Cursor c1 = db.rawQuery(s, null);
        if (c1.moveToFirst()) {
            do {
                String reporttt = c1.getString(c1.getColumnIndex(RESPONDANT_ID)) + "::" +
                        c1.getString(c1.getColumnIndex(RESPONDANT_NAME)) + "::" +
                        getStatusData(c1.getInt(c1.getColumnIndex(RESPONDANT_STATUS))) + "::" +
                        c1.getString(c1.getColumnIndex(RESPONDANT_START_DATE));

                respondantData.add(reporttt);
            } while (c1.moveToNext());
        }
        db.close();
        return respondantData;

    }


    /**
     * Same filter as _getRespondantData, returning only the resp_id of each row.
     */
    public ArrayList<String> _getRespondantNonData(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> respondantData = new ArrayList<String>();
        String s = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + " = '" + qset_id + "' AND " + RESPONDANT_STATUS + " = '1'";
        Cursor c1 = db.rawQuery(s, null);
        if (c1.moveToFirst()) {
            do {
                String reporttt = c1.getString(c1.getColumnIndex(RESPONDANT_ID));
                respondantData.add(reporttt);
            } while (c1.moveToNext());
        }

        c1.close();
        db.close();
        return respondantData;
    }

    /**
     * Respondents of the set whose end_time lies between the two bounds; BETWEEN compares the text
     * stamps, so the bounds must use the same sortable format. Each entry reads
     * resp_id::name::start_time::status text.
     */
    public ArrayList<String> _getRespondentReportDataByDay(String st_time, String end_time, String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> reportList = new ArrayList<String>();
        String selection = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + RESPONDANT_END_DATE + " BETWEEN  '" + st_time + "' AND '" + end_time + "' AND " + QSET_ID + "='" + qset_id + "'";
        Cursor c1 = db.rawQuery(selection, null);
        if (c1.moveToFirst()) {
            do {
                reportList.add(c1.getString(c1.getColumnIndex(RESPONDANT_ID)) + "::" +
                        c1.getString(c1.getColumnIndex(RESPONDANT_NAME)) + "::" +
                        c1.getString((c1.getColumnIndex(RESPONDANT_START_DATE))) + "::" +
                        getStatusData(c1.getInt(c1.getColumnIndex(RESPONDANT_STATUS))));
            } while (c1.moveToNext());
        }
        db.close();
        return reportList;
    }

    /**
     * Spinner list for attempted projects: the prompt at index 0, then one entry per distinct
     * question set in respondant_table. Each entry starts as "qset,qset" and is rewritten in place
     * to "project name,qset". Example: question set 12 of a project named Pilot becomes
     * "Pilot,12"; with no project name found it becomes "null,12".
     */
    public ArrayList<String> _getAllAttemptedProjects() {
        ArrayList<String> SpinnerList = new ArrayList<String>();
        SQLiteDatabase db = this.getReadableDatabase();
        SpinnerList.add("Select project to view report");
        String s = "select distinct " + QSET_ID + " from " + TABLE_RESPONDANT_DETAILS;
        Cursor c1 = db.rawQuery(s, null);
        if (c1.moveToFirst()) {
            do {
                SpinnerList.add(String.valueOf(c1.getInt(c1.getColumnIndex(QSET_ID))) + "," +
                        String.valueOf(c1.getInt(c1.getColumnIndex(QSET_ID))));
            } while (c1.moveToNext());
        }
        c1.close();
        // Starts at 1 to skip the prompt; remove then add at the same index keeps the list order.
        for (int i = 1; i < SpinnerList.size(); i++) {
            String[] temp = SpinnerList.get(i).split(",");
            QsetId qsetId = _getProjectIdBasedOnQsetId(Integer.valueOf(temp[0]));
            String projectName = getProjectName(qsetId.getProject_id());
            SpinnerList.remove(i);
            SpinnerList.add(i, projectName + "," + temp[1]);
        }
        db.close();
        return SpinnerList;
    }

    // Name of the project whose project_id matches the given id, or null.
    public String getProjectName(String id) {
        // Uses a bound parameter; if several projects share the id, the last name read wins.
        SQLiteDatabase db = this.getReadableDatabase();
        String name = null;
        String sql = "select name" + " from " + TABLE_PROJECTS + " WHERE " + PROJECT_ID + " = ?";
        Cursor c1 = db.rawQuery(sql, new String[]{id});
        if (c1.moveToFirst()) {
            do {
                name = c1.getString(c1.getColumnIndex(NAME));
            } while (c1.moveToNext());
        }
        c1.close();
        return name;
    }

    /**
     * Lists projects with name, data_table, project_id and qset_id filled; the other columns are
     * not read.
     */
    public ArrayList<Project> getProjects() {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<Project> projects = new ArrayList<Project>();
        String sql = "select * from " + TABLE_PROJECTS;
        Cursor cu = db.rawQuery(sql, null);
        if (cu.moveToFirst()) {
            do {
                Project project = new Project();
                project.setName(cu.getString(cu.getColumnIndex(NAME)));
                project.setData_table(cu.getString(cu.getColumnIndex(DATA_TABLE)));
                project.setId(cu.getInt(cu.getColumnIndex(PROJECT_ID)));
                project.setQset_id(cu.getInt(cu.getColumnIndex(QSET_ID)));
                projects.add(project);
            } while (cu.moveToNext());
        }
        return projects;
    }

    /**
     * research_type of the last project row matching the question set, or null when none matches.
     */
    public String getProjectResearchType(String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String research_type = null;
        String sql = "select " + RESEARCH_TYPE + " from " + TABLE_PROJECTS + " WHERE " + QSET_ID + " = '" + qset_id + "'";
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                research_type = c.getString(0);
            } while (c.moveToNext());
        }
        return research_type;
    }

    /**
     * Counts respondents of the set whose status text equals respondentStatus, e.g. "1" for
     * completed.
     */
    public int _getRespondentExportCount(String respondentStatus, String qset_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String s = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + QSET_ID + "='" + qset_id + "'" + " AND " + RESPONDANT_STATUS + " ='" + respondentStatus +
                "'";
        Cursor c1 = db.rawQuery(s, null);
        int i = c1.getCount();
        return i;
    }

    /**
     * Like _getRespondentReportDataByDay but across all question sets, with resp_id read as an int
     * and the raw status number instead of its label.
     */
    public ArrayList<String> _getRespondentReportDataYesterDay(String st_time, String end_time) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> reportList = new ArrayList<String>();
        String selection = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + RESPONDANT_END_DATE + " BETWEEN  '" + st_time + "' AND '" + end_time + "'";
        Cursor c1 = db.rawQuery(selection, null);
        if (c1.moveToFirst()) {
            do {
                reportList.add(c1.getInt(c1.getColumnIndex(RESPONDANT_ID)) + "::" +
                        c1.getString(c1.getColumnIndex(RESPONDANT_NAME)) + "::" +
                        c1.getString((c1.getColumnIndex(RESPONDANT_START_DATE))) + "::" +
                        c1.getInt(c1.getColumnIndex(RESPONDANT_STATUS)));
            } while (c1.moveToNext());
        }
        db.close();
        return reportList;
    }

    /**
     * Counts respondents with this status text across every question set.
     */
    public int _getRespondantDataStaus(String status) {
        SQLiteDatabase db = this.getReadableDatabase();
        String s = "SELECT * FROM " + TABLE_RESPONDANT_DETAILS + " WHERE " + RESPONDANT_STATUS + " = '" + status + "'";
        Cursor c1 = db.rawQuery(s, null);
        int count = c1.getCount();
        db.close();
        return count;
    }

    /**
     * Stores a booth's JSON under the id taken from its "b_id" key; a missing or non-integer b_id
     * throws and returns false, and a duplicate id fails the primary key and also returns false.
     */
    public Boolean _insertBooth(JSONObject value) {
        long updatevalue = 0;
        boolean val = false;
        try {
            SQLiteDatabase database = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(BOOTH_CONTENT, value.toString());
            cv.put(ID, value.getInt("b_id"));
            updatevalue = database.insert(TABLE_BOOTH, null, cv);
            if (updatevalue > 0) {
                val = true;
                Logger.d("_insertBooth", "_insertBooth inserted");
            }

        } catch (Exception ex) {
            val = false;
        }
        // db here is the static singleton field, since this method's own handle is named database,
        // so this calls the helper's close(), which closes its open database.
        db.close();
        return val;
    }

    /**
     * Fills bData with booth id to parsed JSON and returns the ids as strings after a "Select
     * Booth Id" prompt. If one booth's JSON fails to parse, its id is already in the list but not
     * in the map, and later booths are not read.
     */
    public ArrayList<String> getBooths(HashMap<Integer, JSONObject> bData) {

        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> booths = new ArrayList<String>();
        booths.add("Select Booth Id");
        JSONObject jo = null;
        int bid = 0;
        try {

            String sql = "select * from " + TABLE_BOOTH;
            Cursor c1 = db.rawQuery(sql, null);
            if (c1.moveToFirst()) {
                do {
                    bid = c1.getInt(c1.getColumnIndex(ID));
                    booths.add(String.valueOf(bid));
                    jo = new JSONObject(c1.getString(c1.getColumnIndex(BOOTH_CONTENT)));
                    bData.put(bid, jo);
                } while (c1.moveToNext());
            }

        } catch (JSONException innerEx) {
        }
        db.close();
        return booths;

    }

    /**
     * Stores one child/parent pair for the hide rule; repeats are allowed since only the
     * AUTOINCREMENT id is unique.
     */
    public void _insertRule4(QuestionRule4 question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, question.getQset_id());
        cv.put(C_QID, question.getC_qid());
        cv.put(P_QID, question.getP_qid());
        if (db.insert(TABLE_RULE_HIDE4, null, cv) > 0) {
            Logger.d(TAG, "rule_hide4 data inserted successfully");
        }
        db.close();
    }

    /**
     * Stores one child/parent pair for the show rule under the same rules as _insertRule4.
     */
    public void _insertRule5(QuestionRule5 question) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, question.getQset_id());
        cv.put(C_QID, question.getC_qid());
        cv.put(P_QID, question.getP_qid());
        if (db.insert(TABLE_RULE_SHOW5, null, cv) > 0) {
            Logger.d(TAG, "rule_show5 data inserted successfully");
        }
        db.close();
    }

    public void _insertRuleQreRecording(QuestionRuleQreRecording questionRuleQreRecording) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, questionRuleQreRecording.getQset_id());
        cv.put(QID, questionRuleQreRecording.getQid());
        // "0" is passed as nullColumnHack, which only matters when the values are empty, and here
        // both are always set; the outcome is logged either way.
        if (db.insert(TABLE_RULE_QRE_RECORDING, "0", cv) > 0) {
            Logger.d(TAG, "qre_recording data inserted successfully");
        } else {
            Logger.d(TAG, "qre_recording Not inserted successfully");
        }
        db.close();
    }


    /**
     * Raw JSON of one respondent's answers to a question, also filtered by qset_id; the unquoted
     * ids meet text columns, so SQLite converts them to text before comparing.
     */
    public ArrayList<String> getQuestionResult(String tname, int qset_id, int q_id, String resp_id) {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "select * from " + tname + " where " + QSET_ID + " = " + qset_id + " AND " + "q_id = " + q_id + " AND " + RESP_ID + " = '" + resp_id + "'";
        ArrayList<String> questionResult = new ArrayList<String>();
        Cursor c = db.rawQuery(sql, null);
        if (c.moveToFirst()) {
            do {
                questionResult.add(c.getString(c.getColumnIndex("result")));
            } while (c.moveToNext());
        }
        c.close();
        db.close();
        return questionResult;
    }



    /**
     * Empties every table listed in sqlite_master except the two system tables, runtime result
     * tables included; the tables themselves stay, so the schema survives. Column 1 of
     * sqlite_master is the table name.
     */
    public void LogOutDelete() {
        SQLiteDatabase db = this.getReadableDatabase();
        List<String> tables = new ArrayList<String>();
        Cursor cursor = db.rawQuery("SELECT * FROM sqlite_master WHERE type='table';", null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String getTableName = cursor.getString(1);
            // android_metadata and sqlite_sequence are maintained by Android/SQLite itself
            if (!getTableName.equals("android_metadata") &&
                    !getTableName.equals("sqlite_sequence")) {
                tables.add(getTableName);
            }
            cursor.moveToNext();
        }
        cursor.close();

        for (String tableName : tables) {
            db.delete(tableName, null, null);
        }
    }

    /**
     * Queues one video for upload under its question set; nothing checks for an existing entry
     * with the same name.
     */
    public void insertVideoFile(String qsetId, String name, String path) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, qsetId);
        cv.put(NAME, name);
        cv.put(PATH, path);
        db.insert(TABLE_VIDEO_UPLOAD, null, cv);
        cv.clear();
        db.close();
    }

    /**
     * Pending uploads of the question set with qset_id, name and path filled; the unquoted id is
     * compared as text against the text column.
     */
    public ArrayList<FileUploadModel> getVideoForUpload(String qsetId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FileUploadModel> videos = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_VIDEO_UPLOAD + " where " + QSETREL_ID + "=" + qsetId, null);
        if (cursor.moveToFirst()) {
            do {
                FileUploadModel video = new FileUploadModel();
                video.setQset_id(cursor.getString(cursor.getColumnIndex(QSET_ID)));
                video.setName(cursor.getString(cursor.getColumnIndex(NAME)));
                video.setPath(cursor.getString(cursor.getColumnIndex(PATH)));
                videos.add(video);
            } while (cursor.moveToNext());
        }
        return videos;
    }

    /**
     * Removes an uploaded video's row by name and question set through bound parameters.
     */
    public void deleteUploadedVideo(String qset, String name) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_VIDEO_UPLOAD, NAME + " = ? AND " + QSETREL_ID + " = ?",
                new String[]{String.valueOf(name), String.valueOf(qset)});
        db.close();
    }

    /**
     * Returns the count stored for the question set, or 0 when it has no row yet;
     * insertProjectsCount must run once before updateProjectsCount has a row to change.
     */
    public int getProjectsAttemptedCount(String qsetid) {
        SQLiteDatabase db = this.getReadableDatabase();
        int count = 0;
        Cursor cursor = db.rawQuery("select * from " + TABLE_PROJECTS_ATTEMPTED + " where " + QSETREL_ID + " = " + qsetid, null);
        if (cursor.moveToFirst()) {
            count = cursor.getInt(cursor.getColumnIndex(COUNT));
        }
        cursor.close();
        db.close();
        return count;
    }

    public void updateProjectsCount(String qsetId, String count) {
        SQLiteDatabase db = this.getWritableDatabase();
        // rawQuery compiles the UPDATE but runs it only when the cursor is stepped, which is what
        // the moveToFirst below does.
        Cursor cursor = db.rawQuery("UPDATE " + TABLE_PROJECTS_ATTEMPTED + " SET " + COUNT + " = " + count + " where " + QSETREL_ID + " = " + qsetId, null);
        cursor.moveToFirst();
        cursor.close();
        db.close();
    }

    /**
     * Adds the set's counter row; the table has no unique constraint on qset_id, so a second call
     * adds a second row.
     */
    public void insertProjectsCount(String qsetId, String responseCount) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSETREL_ID, qsetId);
        cv.put(COUNT, responseCount);
        db.insert(TABLE_PROJECTS_ATTEMPTED, null, cv);
        db.close();
    }

    /**
     * Inserts one first_page row per model while reusing one ContentValues; each pass overwrites
     * the same five keys, so every insert carries the current page only.
     */
    public void insertFirstPageDetails(ArrayList<FirstPageModel> pages) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pages.size(); i++) {
            FirstPageModel page = pages.get(i);
            cv.put(FPID, page.getFpid());
            cv.put(PROJECT_ID, page.getProject_id());
            cv.put(TERM, page.getTerm());
            cv.put(TITLE, page.getTitle());
            cv.put(TYPE, page.getType());
            db.insert(TABLE_FIRST_PAGE, null, cv);
        }
        cv.clear();
        db.close();
    }

    /**
     * project_id is a text column, hence the quoted id; fpid is read with getShort, so stored
     * values must fit in a short.
     */
    public ArrayList<FirstPageModel> getFirstPageDetails(int projectId) {
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<FirstPageModel> pages = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from " + TABLE_FIRST_PAGE + " where " + PROJECT_ID + " = '" + projectId + "'", null);
        if (cursor.moveToFirst()) {
            do {
                FirstPageModel page = new FirstPageModel();
                page.setFpid(cursor.getShort(cursor.getColumnIndex(FPID)));
                page.setProject_id(cursor.getInt(cursor.getColumnIndex(PROJECT_ID)));
                page.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
                page.setTerm(cursor.getString(cursor.getColumnIndex(TERM)));
                page.setType(cursor.getString(cursor.getColumnIndex(TYPE)));
                pages.add(page);
            } while (cursor.moveToNext());
        }
        return pages;
    }

    /**
     * Adds one area for a centre and question set; getCenterAreas returns the area text only.
     */
    public void insertCenterArea(CenterAreaModel centerAreaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CENTRE_ID, centerAreaModel.getCid());
        cv.put(QSET_ID, centerAreaModel.getQset());
        cv.put(CENTER_AREA, centerAreaModel.getArea());
        cv.put(CENTER_CODE, centerAreaModel.getCode());
        db.insert(TABLE_CENTER_AREA, null, cv);
        cv.clear();
        db.close();
    }

    /**
     * Area names of the question set, one per row with duplicates kept; the unquoted id is
     * converted to text to match the text column.
     */
    public ArrayList<String> getCenterAreas(String qsetId){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> centerAreas = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from "+TABLE_CENTER_AREA+" where "+QSET_ID+" = "+qsetId,null);
        if(cursor.getCount() > 0){
            if(cursor.moveToFirst()) {
                do {
                    centerAreas.add(cursor.getString(cursor.getColumnIndex(CENTER_AREA)));
                }while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return centerAreas;
    }

    /**
     * Adds one sub-area with its centre, question set, area and code.
     */
    public void insertCenterSubArea(CenterAreaModel subArea){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CENTRE_ID, subArea.getCid());
        cv.put(QSET_ID, subArea.getQset());
        cv.put(CENTER_AREA, subArea.getArea());
        cv.put(CENTER_CODE, subArea.getCode());
        cv.put(CENTER_SUB_AREA, subArea.getSubarea());
        db.insert(TABLE_CENTER_SUBAREAS, null, cv);
        cv.clear();
        db.close();
    }

    /**
     * Sub-area names of the question set, one per row; the area each one belongs to is not
     * returned.
     */
    public ArrayList<String> getCenterSubAreas(String qsetId){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<String> centerSubAreas = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from "+TABLE_CENTER_SUBAREAS+" where "+QSET_ID+" = "+qsetId,null);
        if(cursor.getCount() > 0){
            if(cursor.moveToFirst()) {
                do {
                    centerSubAreas.add(cursor.getString(cursor.getColumnIndex(CENTER_SUB_AREA)));
                }while (cursor.moveToNext());
            }
        }
        cursor.close();
        db.close();
        return centerSubAreas;
    }
    /**
     * Stores one text-range rule; every column is text, so the integers from the model are kept as
     * their string form.
     */
    public void insertTextRangeRestRule(TextRangeRestrictionRule restriction) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, restriction.getQset_id());
        cv.put(PQ_ID, restriction.getPqid());
        cv.put(START_VALUE, restriction.getStart_value());
        cv.put(END_VALUE, restriction.getEnd_value());
        cv.put(CQID, restriction.getCqid());
        cv.put(OPVAL, restriction.getOpv());
        db.insert(TABLE_RULE_TEXTRANGE_RESTRICTION, null, cv);
        cv.clear();
        db.close();
    }
    /**
     * Stores one text restriction rule for the current question with its start and end bounds.
     */
    public void insertTextRestriction(TextRestrictionRule restriction){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(QSET_ID, restriction.getQset_id());
        cv.put(START_VALUE, restriction.getStart_value());
        cv.put(END_VALUE, restriction.getEnd_value());
        cv.put(CQID, restriction.getCqid());
        db.insert(TABLE_RULE_TEXT_RESTRICTION, null, cv);
        cv.clear();
        db.close();
    }
    /**
     * Text-range rules keyed by the previous question across all question sets; the text columns
     * are read back with getInt.
     */
    public ArrayList<TextRangeRestrictionRule> getTextRangeRestrictionRule(int pqid){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TextRangeRestrictionRule> restrictionRules = new ArrayList<>();

        Cursor cursor = db.rawQuery("select * from "+TABLE_RULE_TEXTRANGE_RESTRICTION+" where "+PQ_ID+" = '"+String.valueOf(pqid)+"'",null);
        if(cursor.moveToFirst()) {
            do {
                TextRangeRestrictionRule rule = new TextRangeRestrictionRule();
                rule.setQset_id(cursor.getInt(cursor.getColumnIndex(QSET_ID)));
                rule.setPqid(cursor.getInt(cursor.getColumnIndex(PQ_ID)));
                rule.setStart_value(cursor.getInt(cursor.getColumnIndex(START_VALUE)));
                rule.setEnd_value(cursor.getInt(cursor.getColumnIndex(END_VALUE)));
                rule.setCqid(cursor.getInt(cursor.getColumnIndex(CQID)));
                rule.setOpv(cursor.getInt(cursor.getColumnIndex(OPVAL)));
                restrictionRules.add(rule);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return restrictionRules;
    }
    /**
     * Text restriction rules for the current question across all question sets, each with its
     * bounds read as ints.
     */
    public ArrayList<TextRestrictionRule> getTextRestrictionRule(int cqid){
        SQLiteDatabase db = this.getReadableDatabase();
        ArrayList<TextRestrictionRule> textRestrictionRules = new ArrayList<>();
        Cursor cursor = db.rawQuery("select * from "+TABLE_RULE_TEXT_RESTRICTION+" where "+CQID+" = '"+String.valueOf(cqid)+"'",null);
        if(cursor.moveToFirst()) {
            do {
                TextRestrictionRule textRestrictionRule = new TextRestrictionRule();
                textRestrictionRule.setQset_id(cursor.getInt(cursor.getColumnIndex(QSET_ID)));
                textRestrictionRule.setStart_value(cursor.getInt(cursor.getColumnIndex(START_VALUE)));
                textRestrictionRule.setEnd_value(cursor.getInt(cursor.getColumnIndex(END_VALUE)));
                textRestrictionRule.setCqid(cursor.getInt(cursor.getColumnIndex(CQID)));
                textRestrictionRules.add(textRestrictionRule);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return textRestrictionRules;
    }


    /**
     * Maps respondent status codes to labels: 0 "not completed", 1 "completed", 2 "exported", and
     * anything else "no survey is done".
     */
    private String getStatusData(int status) {
        String res = null;
        switch (status) {
            case 0:
                res = "not completed";
                break;
            case 1:
                res = "completed";
                break;

            case 2:
                res = "exported";
                break;

            default:
                res = "no survey is done";
                break;
        }

        return res;
    }
}
