package com.ralsatec.model;

/**
 * The allowed range for the answer to question cqid. Like TextRangeRestrictionRule, the setters
 * store start_value and end_value as given, with no ordering enforced. All read 0 until set.
 */
public class TextRestrictionRule {
    private int qset_id;
    private int cqid;
    private int start_value;
    private int end_value;

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public int getCqid() {
        return cqid;
    }

    public void setCqid(int cqid) {
        this.cqid = cqid;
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
}
