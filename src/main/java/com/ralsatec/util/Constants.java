package com.ralsatec.util;

/**
 * Server addresses. Every field is built from one base address by setServer, so they are not
 * final: calling setServer again points all of them at another server.
 */
public class Constants {
    /**
     * Used until setServer is called with another address.
     */
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8765/";

    // Export (ExportProject)
    public static String url_exportmpresultoneresp;
    public static String upload_url;

    // Question media downloaded during the sync (SyncTask)
    public static String media_url;

    // Downloads of the sync, one per step
    public static String url_projects;
    public static String url_questions;
    public static String url_qsequence;
    public static String url_qsequence_check;
    public static String url_ml_questions;
    public static String url_options;
    public static String url_ml_options;
    public static String url_questionset;
    public static String url_checkand;
    public static String url_rules;
    public static String url_centres;
    public static String url_centre_details;
    public static String url_sec;
    public static String url_products;
    public static String url_stores;
    public static String url_ages;
    public static String url_booths;
    public static String url_routine;

    static {
        setServer(DEFAULT_SERVER);
    }

    /**
     * Builds every address from server, e.g. "http://127.0.0.1:8765/".
     */
    public static void setServer(String server) {

        url_exportmpresultoneresp = server + "api/export";
        upload_url = server + "api/upload";
        media_url = server + "media/";

        url_projects = server + "api/projects";
        url_questions = server + "api/questions";
        url_qsequence = server + "api/qsequence";
        url_qsequence_check = server + "api/qsequence_check";
        url_ml_questions = server + "api/ml_questions";
        url_options = server + "api/options";
        url_ml_options = server + "api/ml_options";
        url_questionset = server + "api/questionset";
        url_checkand = server + "api/checkand";
        url_rules = server + "api/rules";
        url_centres = server + "api/centres";
        url_centre_details = server + "api/centre_details";
        url_sec = server + "api/sec";
        url_products = server + "api/products";
        url_stores = server + "api/stores";
        url_ages = server + "api/ages";
        url_booths = server + "api/booths";
        url_routine = server + "api/routine";
    }
}
