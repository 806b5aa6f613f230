/*
 * Holds a store's id, name, qset id and project type in static fields, so the class carries one
 * shared set of values. A setter call replaces the value for every later reader, and nothing is
 * stored per instance.
 */
package com.ralsatec.model;

public class StoreDetails {
    /**
     * Each of these is null until its setter has run.
     */
    private static String Store_id;
    private static String Qset_id;
    private static String Store_name,project_type;

    public static String getQset_id() {
        return Qset_id;
    }

    public static void setQset_id(String qset_id) {
        Qset_id = qset_id;
    }

    public static String getStore_id() {
        return Store_id;
    }

    public static void setStore_id(String store_id) {
        Store_id = store_id;
    }

    public static String getStore_name() {
        return Store_name;
    }

    public static void setStore_name(String store_name) {
        Store_name = store_name;
    }

    public static String getProject_type() {
        return project_type;
    }

    public static void setProject_type(String project_type) {
        StoreDetails.project_type = project_type;
    }
}
