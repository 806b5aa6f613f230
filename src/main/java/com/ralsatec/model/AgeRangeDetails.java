/*
 * Holds an age range's question-set id, name, id and project type in static fields, so every
 * caller shares one copy. Each setter overwrites whatever the last caller stored, and each getter
 * returns null until its setter has run.
 */
package com.ralsatec.model;

public class AgeRangeDetails {
    private static String Qset_id;
    private static String Age_name;
    private static String Age_id;

    private static String project_type;

    public static String getQset_id() {
        return Qset_id;
    }

    public static void setQset_id(String qset_id) {
        AgeRangeDetails.Qset_id = qset_id;
    }

    public static String getAge_id() {
        return Age_id;
    }

    public static void setAge_id(String age_id) {
        AgeRangeDetails.Age_id = age_id;
    }

    public static String getAge_name() {
        return Age_name;
    }

    public static void setAge_name(String age_name) {
        AgeRangeDetails.Age_name = age_name;
    }

    public static String getProject_type() {
        return project_type;
    }

    public static void setProject_type(String project_type) {
        AgeRangeDetails.project_type = project_type;
    }
}
