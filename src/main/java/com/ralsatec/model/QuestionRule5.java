/*
 * Has the same three package-private int fields and accessors as QuestionRule4, kept as a separate
 * type. Each field reads 0 until set.
 */
package com.ralsatec.model;

public class QuestionRule5 {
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
