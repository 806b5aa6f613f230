/*
 * Plain mutable holder of three int keys, an int flow and a String op_val, each read and written
 * through unchecked accessors; every int starts at 0 and op_val at null.
 */
package com.ralsatec.model;

public class Question_Seq_Routine_Chk {
    private int qset,q_id,pq_id;
    private String op_val;

    public int getQset() {
        return qset;
    }

    public void setQset(int qset) {
        this.qset = qset;
    }

    public String getOp_val() {
        return op_val;
    }

    public void setOp_val(String op_val) {
        this.op_val = op_val;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public int getPq_id() {
        return pq_id;
    }

    public void setPq_id(int pq_id) {
        this.pq_id = pq_id;
    }

    public int getFlow() {
        return flow;
    }

    public void setFlow(int flow) {
        this.flow = flow;
    }

    /**
     * Declared after its accessors, which Java allows; field order has no effect on them.
     */
    private int flow;
}
