/*
 * Holds one rule row with int qset_id, qid, opval and quota plus a String tabid, each set and read
 * through plain accessors with no checks.
 */
package com.ralsatec.model;

public class QuestionRule2 {
    private int qset_id;
    private int qid;
    private int opval;
    private int quota;
    /**
     * tabid is the only String field and reads null until set, while the four int fields read 0.
     */
    private String tabid;

    public String getTabid() {
        return tabid;
    }

    public void setTabid(String tabid) {
        this.tabid = tabid;
    }

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public int getQid() {
        return qid;
    }

    public void setQid(int qid) {
        this.qid = qid;
    }

    public int getOpval() {
        return opval;
    }

    public void setOpval(int opval) {
        this.opval = opval;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }
}
