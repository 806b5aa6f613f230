/*
 * Mutable holder that pairs two strings, fstr and rstr, with three int ids and an int op_val; the
 * accessors copy values in and out with no checks.
 */
package com.ralsatec.model;

public class Replacement {
    /**
     * These fields have package access, so other classes in com.ralsatec.model can read or write
     * them without the accessors; the ints start at 0 and the strings at null.
     */
    int qset_id,rqid;
    int cqid;
    int op_val;
    String fstr,rstr;

    public String getFstr() {
        return fstr;
    }

    public void setFstr(String fstr) {
        this.fstr = fstr;
    }

    public String getRstr() {
        return rstr;
    }

    public void setRstr(String rstr) {
        this.rstr = rstr;
    }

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

    public int getOp_val() {
        return op_val;
    }

    public void setOp_val(int op_val) {
        this.op_val = op_val;
    }

    public int getRqid() {
        return rqid;
    }

    public void setRqid(int rqid) {
        this.rqid = rqid;
    }
}
