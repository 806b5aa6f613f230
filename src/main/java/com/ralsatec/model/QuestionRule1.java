package com.ralsatec.model;

/**
 * A rule_group1 row: question qid of a question set at sequence sid, in group grp_code. The ints
 * read 0 until set.
 */
public class QuestionRule1 {
    private int qset_id;
    private int qid;
    private int sid;
    private int grp_code;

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

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getGrp_code() {
        return grp_code;
    }

    public void setGrp_code(int grp_code) {
        this.grp_code = grp_code;
    }
}
