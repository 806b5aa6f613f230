/*
 * Keeps a question-set id, two question ids and an int count in static fields, so all callers
 * share one copy and each setter replaces the previous value. The String fields read null, and IDs
 * reads 0, until set.
 */
package com.ralsatec.model;

public class CheckAnd {
    private static String qset_id;
    private static String q_id;
    private static String cq_id;
    private static int IDs;

    public static String getCq_id() {
        return cq_id;
    }

    public static void setCq_id(String cq_id) {
        CheckAnd.cq_id = cq_id;
    }

    public static int getIDs() {
        return IDs;
    }

    public static void setIDs(int IDs) {
        CheckAnd.IDs = IDs;
    }

    public static String getQset_id() {
        return qset_id;
    }

    public static void setQset_id(String qset_id) {
        CheckAnd.qset_id = qset_id;
    }

    public static String getQ_id() {
        return q_id;
    }

    public static void setQ_id(String q_id) {
        CheckAnd.q_id = q_id;
    }
}
