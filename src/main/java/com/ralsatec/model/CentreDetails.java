/*
 * Keeps a centre's question-set id, name, id and project type as static Strings shared by all
 * callers. Setting one value replaces it for everyone who reads it later, and every value reads
 * null until its setter has been called.
 */
package com.ralsatec.model;

public class CentreDetails {
    private static String Qset_id;
    private static String Centre_name;
    private static String Centre_id;
    private static String project_type;

    public static String getQset_id() {
        return Qset_id;
    }

    public static void setQset_id(String qset_id) {
        CentreDetails.Qset_id = qset_id;
    }

    public static String getCentre_id() {
        return Centre_id;
    }

    public static void setCentre_id(String centre_id) {
        CentreDetails.Centre_id = centre_id;
    }

    public static String getCentre_name() {
        return Centre_name;
    }

    public static void setCentre_name(String centre_name) {
        CentreDetails.Centre_name = centre_name;
    }

    public static String getProject_type() {
        return project_type;
    }

    public static void setProject_type(String project_type) {
        CentreDetails.project_type = project_type;
    }
}
