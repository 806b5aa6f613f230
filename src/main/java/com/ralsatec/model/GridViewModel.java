/*
 * Mutable holder of three int ids (qset_id, qid and grp_id). Each reads 0 until its setter runs,
 * and no values are checked.
 */
package com.ralsatec.model;

public class GridViewModel {
    private int qset_id;
    private int qid;
    private int grp_id;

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

    public int getGrp_id() {
        return grp_id;
    }

    public void setGrp_id(int grp_id) {
        this.grp_id = grp_id;
    }
}
