package com.ralsatec.model;

/**
 * The position s_id of question q_id in a question set. checkflag 0 means the question is always
 * shown; 1 means it is shown only when its routing allows. The ints read 0 until set.
 */
public class Question_Sequance {
    private int qset_id;
    private int q_id;
    private int s_id;
    private int checkflag;

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public int getS_id() {
        return s_id;
    }

    public void setS_id(int s_id) {
        this.s_id = s_id;
    }

    public int getCheckflag() {
        return checkflag;
    }

    public void setCheckflag(int checkflag) {
        this.checkflag = checkflag;
    }
}
