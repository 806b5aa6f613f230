/*
 * Holds a language id, question-set id and language name as Strings.
 */
package com.ralsatec.model;

public class Language_Det {
    /**
     * Each field starts as fixed text rather than null, so a getter called before its setter
     * returns that text. For example, getLANGUAGE_NAME() returns "language_name".
     */
    private String LANGUAGE_ID = "language_id";

    private String Qset_id = "qset_id";

    private String LANGUAGE_NAME = "language_name";

    public String getLANGUAGE_ID() {
        return LANGUAGE_ID;
    }

    public void setLANGUAGE_ID(String LANGUAGE_ID) {
        this.LANGUAGE_ID = LANGUAGE_ID;
    }

    public String getQset_id() {
        return Qset_id;
    }

    public void setQset_id(String qset_id) {
        Qset_id = qset_id;
    }

    public String getLANGUAGE_NAME() {
        return LANGUAGE_NAME;
    }

    public void setLANGUAGE_NAME(String LANGUAGE_NAME) {
        this.LANGUAGE_NAME = LANGUAGE_NAME;
    }
}
