/*
 * Keeps a section's ids, name and project type in static fields, so there is a single copy per
 * loaded class. Every setter overwrites the value that all callers see, and no instance is needed
 * to use it.
 */
package com.ralsatec.model;

public class SecDetails {
    /**
     * Any getter called before its matching setter returns null.
     */
    private static String Sec_id;
    private static String Qset_id;
    private static String sec_name,project_type;

    public static String getQset_id() {
        return Qset_id;
    }

    public static void setQset_id(String qset_id) {
        Qset_id = qset_id;
    }

    public static String getSec_id() {
        return Sec_id;
    }

    public static void setSec_id(String sec_id) {
        Sec_id = sec_id;
    }

    public static String getSec_name() {
        return sec_name;
    }

    public static void setSec_name(String sec_name) {
        SecDetails.sec_name = sec_name;
    }

    public static String getProject_type() {
        return project_type;
    }

    public static void setProject_type(String project_type) {
        SecDetails.project_type = project_type;
    }
}
