/*
 * Mutable holder for one routine entry: int values for id, qset_id, q_id, next_qid, qsequence,
 * qsec and op_value, plus three Strings named routine, compare_sign and join_with. The accessors
 * store and return values with no checks. Because next_qid is an int, a value that was never set
 * reads 0 rather than null.
 */
package com.ralsatec.model;

public class Routine {
    private int id,qset_id,q_id,next_qid;
    private int qsequence;
    private int qsec,op_value;

    private String routine;
    /**
     * compare_sign and join_with are free text; nothing here restricts them to particular
     * operators or words.
     */
    private String compare_sign;
    private String join_with;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public int getNext_qid() {
        return next_qid;
    }

    public void setNext_qid(int next_qid) {
        this.next_qid = next_qid;
    }

    /**
     * The qsec accessors sit between getQsequence and setQsequence, but each pair still reads and
     * writes only its own field.
     */
    public int getQsequence() {
        return qsequence;
    }

    public int getQsec() {
        return qsec;
    }

    public void setQsec(int qsec) {
        this.qsec = qsec;
    }

    public void setQsequence(int qsequence) {
        this.qsequence = qsequence;
    }

    public int getOp_value() {
        return op_value;
    }

    public void setOp_value(int op_value) {
        this.op_value = op_value;
    }

    public String getRoutine() {
        return routine;
    }

    public void setRoutine(String routine) {
        this.routine = routine;
    }

    public String getCompare_sign() {
        return compare_sign;
    }

    public void setCompare_sign(String compare_sign) {
        this.compare_sign = compare_sign;
    }

    public String getJoin_with() {
        return join_with;
    }

    public void setJoin_with(String join_with) {
        this.join_with = join_with;
    }
}
