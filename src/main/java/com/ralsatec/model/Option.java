/*
 * Mutable record for one option: ids, an int value and column value, option text, scale start and
 * end values and levels, and a term. Each field is exposed through a plain getter and setter.
 */
package com.ralsatec.model;

public class Option {
    /**
     * The four int fields read 0 until set, so an unset value or column_value cannot be told apart
     * from a real 0.
     */
    private int op_id;
    private int q_id;
    private int value;
    private int column_value;
    private String opt_text_value;
    /**
     * Scale values are kept as Strings and this class does no parsing. All six String fields read
     * null until set.
     */
    private String scale_start_value;
    private String scale_end_value;
    /**
     * Start and end are set independently. Nothing here checks that both ends are present or that
     * the start value comes before the end.
     */
    private String scale_start_level;
    private String scale_end_level;
    private String term;


    public String getScale_start_value() {
        return scale_start_value;
    }

    public void setScale_start_value(String scale_start_value) {
        this.scale_start_value = scale_start_value;
    }

    public String getScale_end_value() {
        return scale_end_value;
    }

    public void setScale_end_value(String scale_end_value) {
        this.scale_end_value = scale_end_value;
    }

    public String getScale_start_level() {
        return scale_start_level;
    }

    public void setScale_start_level(String scale_start_level) {
        this.scale_start_level = scale_start_level;
    }

    public String getScale_end_level() {
        return scale_end_level;
    }

    public void setScale_end_level(String scale_end_level) {
        this.scale_end_level = scale_end_level;
    }

    public int getOp_id() {
        return op_id;
    }

    public void setOp_id(int op_id) {
        this.op_id = op_id;
    }

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public int getColumn_value() {
        return column_value;
    }

    public void setColumn_value(int column_value) {
        this.column_value = column_value;
    }

    public String getOpt_text_value() {
        return opt_text_value;
    }

    public void setOpt_text_value(String opt_text_value) {
        this.opt_text_value = opt_text_value;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
