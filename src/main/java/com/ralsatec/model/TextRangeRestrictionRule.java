/*
 * Mutable holder for a rule keyed by qset_id, pqid and cqid, with an int opv and a start_value and
 * end_value pair; the accessors store values without checks.
 */
package com.ralsatec.model;

public class TextRangeRestrictionRule {
    int qset_id,pqid,cqid;
    int opv;
    /**
     * Nothing requires start_value to be at most end_value: setting 10 and 5 returns both as
     * given, so any range test must handle that order itself.
     */
    int start_value,end_value;

    public int getPqid() {
        return pqid;
    }

    public void setPqid(int pqid) {
        this.pqid = pqid;
    }

    public int getStart_value() {
        return start_value;
    }

    public void setStart_value(int start_value) {
        this.start_value = start_value;
    }

    public int getEnd_value() {
        return end_value;
    }

    public void setEnd_value(int end_value) {
        this.end_value = end_value;
    }

    public int getCqid() {
        return cqid;
    }

    public void setCqid(int cqid) {
        this.cqid = cqid;
    }

    public int getOpv() {
        return opv;
    }

    public void setOpv(int opv) {
        this.opv = opv;
    }

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }
}
