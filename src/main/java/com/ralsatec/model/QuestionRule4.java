/*
 * Holds three package-private int ids, qset_id, c_qid and p_qid, side by side. Each defaults to 0
 * and is set through a plain setter with no checks.
 */
package com.ralsatec.model;

public class QuestionRule4 {
    int qset_id;
    int c_qid;
    int p_qid;

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public int getC_qid() {
        return c_qid;
    }

    public void setC_qid(int c_qid) {
        this.c_qid = c_qid;
    }

    public int getP_qid() {
        return p_qid;
    }

    public void setP_qid(int p_qid) {
        this.p_qid = p_qid;
    }
}
