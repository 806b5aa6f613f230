/*
 * Mutable record of one respondant made of 22 String fields, each paired with a getter and a
 * setter whose names repeat the field name exactly. No setter validates, trims or converts its
 * input, so whatever a caller passes, null included, is stored and returned unchanged. Every field
 * starts as null, so the getter of a field that was never set returns null. The class keeps no
 * state beyond these fields and overrides no Object methods, so two instances holding the same
 * values are still unequal under equals.
 */
package com.ralsatec.model;

public class Respondant {

    /**
     * Held as a String like every other field, so any text is accepted, and a reference with
     * leading zeros keeps them where an int field would drop them.
     */
    private String REFERENCE_NUMBER;
    private String RESPONDANT_TAB_ID;
    private String RESPONDANT_AUDITOR_NAME;
    private String RESPONDANT_AUDITOR_NUM;
    private String RESPONDANT_ADDRESS;
    private String RESPONDANT_EMAIL;
    private String RESPONDANT_ORZ_NAME;
    private String RESPONDANT_DURATION_WITH_COMPANY;
    private String RESPONDANT_PREFERENCES;
    /**
     * Identifier fields such as this one and the default, qset and respondant ids are Strings, so
     * callers that need a number must parse them and handle NumberFormatException themselves.
     */
    private String RESPONDANT_CNTR_ID;
    /**
     * As a String the value keeps a leading plus sign or leading zeros, and no digit or length
     * check is made.
     */
    private String RESPONDANT_CONTACT_NUM;
    private String RESPONDANT_DEFAULT_ID;
    private String RESPONDANT_QSET_ID;
    private String RESPONDANT_ID;
    private String RESPONDANT_NAME;
    /**
     * Start and end dates are free text with no format enforced; compareTo on two of them orders
     * them character by character, which matches date order only for fixed-width formats that
     * write the largest unit first.
     */
    private String RESPONDANT_START_DATE;
    private String RESPONDANT_END_DATE;
    /**
     * Latitude and longitude are kept as text rather than double, so no range such as -90 to 90 is
     * checked, and callers must parse them before doing any arithmetic.
     */
    private String RESPONDANT_LATITUDE;
    private String RESPONDANT_LONGITUDE;
    /**
     * Status is an unrestricted String, and no set of allowed values is enforced here.
     */
    private String RESPONDANT_STATUS;
    /**
     * These two fields and their accessors are spelled RESPONDENT, unlike the rest, so search for
     * both spellings when renaming or mapping fields.
     */
    private String RESPONDENT_CENTRE_AREA;
    private String RESPONDENT_CENTRE_SUBAREA;

    /**
     * The centre accessors come first in the class although their fields are declared last; this
     * order has no effect.
     */
    public String getRESPONDENT_CENTRE_AREA() {
        return RESPONDENT_CENTRE_AREA;
    }

    public void setRESPONDENT_CENTRE_AREA(String RESPONDENT_CENTRE_AREA) {
        this.RESPONDENT_CENTRE_AREA = RESPONDENT_CENTRE_AREA;
    }

    public String getRESPONDENT_CENTRE_SUBAREA() {
        return RESPONDENT_CENTRE_SUBAREA;
    }

    public void setRESPONDENT_CENTRE_SUBAREA(String RESPONDENT_CENTRE_SUBAREA) {
        this.RESPONDENT_CENTRE_SUBAREA = RESPONDENT_CENTRE_SUBAREA;
    }

    public String getREFERENCE_NUMBER() {
        return REFERENCE_NUMBER;
    }

    public void setREFERENCE_NUMBER(String REFERENCE_NUMBER) {
        this.REFERENCE_NUMBER = REFERENCE_NUMBER;
    }

    public String getRESPONDANT_TAB_ID() {
        return RESPONDANT_TAB_ID;
    }

    public void setRESPONDANT_TAB_ID(String RESPONDANT_TAB_ID) {
        this.RESPONDANT_TAB_ID = RESPONDANT_TAB_ID;
    }

    public String getRESPONDANT_AUDITOR_NAME() {
        return RESPONDANT_AUDITOR_NAME;
    }

    public void setRESPONDANT_AUDITOR_NAME(String RESPONDANT_AUDITOR_NAME) {
        this.RESPONDANT_AUDITOR_NAME = RESPONDANT_AUDITOR_NAME;
    }

    public String getRESPONDANT_AUDITOR_NUM() {
        return RESPONDANT_AUDITOR_NUM;
    }

    public void setRESPONDANT_AUDITOR_NUM(String RESPONDANT_AUDITOR_NUM) {
        this.RESPONDANT_AUDITOR_NUM = RESPONDANT_AUDITOR_NUM;
    }

    public String getRESPONDANT_ADDRESS() {
        return RESPONDANT_ADDRESS;
    }

    public void setRESPONDANT_ADDRESS(String RESPONDANT_ADDRESS) {
        this.RESPONDANT_ADDRESS = RESPONDANT_ADDRESS;
    }

    public String getRESPONDANT_EMAIL() {
        return RESPONDANT_EMAIL;
    }

    public void setRESPONDANT_EMAIL(String RESPONDANT_EMAIL) {
        this.RESPONDANT_EMAIL = RESPONDANT_EMAIL;
    }

    public String getRESPONDANT_ORZ_NAME() {
        return RESPONDANT_ORZ_NAME;
    }

    public void setRESPONDANT_ORZ_NAME(String RESPONDANT_ORZ_NAME) {
        this.RESPONDANT_ORZ_NAME = RESPONDANT_ORZ_NAME;
    }

    public String getRESPONDANT_DURATION_WITH_COMPANY() {
        return RESPONDANT_DURATION_WITH_COMPANY;
    }

    public void setRESPONDANT_DURATION_WITH_COMPANY(String RESPONDANT_DURATION_WITH_COMPANY) {
        this.RESPONDANT_DURATION_WITH_COMPANY = RESPONDANT_DURATION_WITH_COMPANY;
    }

    public String getRESPONDANT_PREFERENCES() {
        return RESPONDANT_PREFERENCES;
    }

    public void setRESPONDANT_PREFERENCES(String RESPONDANT_PREFERENCES) {
        this.RESPONDANT_PREFERENCES = RESPONDANT_PREFERENCES;
    }

    public String getRESPONDANT_CNTR_ID() {
        return RESPONDANT_CNTR_ID;
    }

    public void setRESPONDANT_CNTR_ID(String RESPONDANT_CNTR_ID) {
        this.RESPONDANT_CNTR_ID = RESPONDANT_CNTR_ID;
    }

    public String getRESPONDANT_CONTACT_NUM() {
        return RESPONDANT_CONTACT_NUM;
    }

    public void setRESPONDANT_CONTACT_NUM(String RESPONDANT_CONTACT_NUM) {
        this.RESPONDANT_CONTACT_NUM = RESPONDANT_CONTACT_NUM;
    }

    public String getRESPONDANT_DEFAULT_ID() {
        return RESPONDANT_DEFAULT_ID;
    }

    public void setRESPONDANT_DEFAULT_ID(String RESPONDANT_DEFAULT_ID) {
        this.RESPONDANT_DEFAULT_ID = RESPONDANT_DEFAULT_ID;
    }

    public String getRESPONDANT_QSET_ID() {
        return RESPONDANT_QSET_ID;
    }

    public void setRESPONDANT_QSET_ID(String RESPONDANT_QSET_ID) {
        this.RESPONDANT_QSET_ID = RESPONDANT_QSET_ID;
    }

    public String getRESPONDANT_ID() {
        return RESPONDANT_ID;
    }

    public void setRESPONDANT_ID(String RESPONDANT_ID) {
        this.RESPONDANT_ID = RESPONDANT_ID;
    }

    public String getRESPONDANT_NAME() {
        return RESPONDANT_NAME;
    }

    public void setRESPONDANT_NAME(String RESPONDANT_NAME) {
        this.RESPONDANT_NAME = RESPONDANT_NAME;
    }

    public String getRESPONDANT_START_DATE() {
        return RESPONDANT_START_DATE;
    }

    public void setRESPONDANT_START_DATE(String RESPONDANT_START_DATE) {
        this.RESPONDANT_START_DATE = RESPONDANT_START_DATE;
    }

    public String getRESPONDANT_END_DATE() {
        return RESPONDANT_END_DATE;
    }

    public void setRESPONDANT_END_DATE(String RESPONDANT_END_DATE) {
        this.RESPONDANT_END_DATE = RESPONDANT_END_DATE;
    }

    public String getRESPONDANT_LATITUDE() {
        return RESPONDANT_LATITUDE;
    }

    public void setRESPONDANT_LATITUDE(String RESPONDANT_LATITUDE) {
        this.RESPONDANT_LATITUDE = RESPONDANT_LATITUDE;
    }

    public String getRESPONDANT_LONGITUDE() {
        return RESPONDANT_LONGITUDE;
    }

    public void setRESPONDANT_LONGITUDE(String RESPONDANT_LONGITUDE) {
        this.RESPONDANT_LONGITUDE = RESPONDANT_LONGITUDE;
    }

    public String getRESPONDANT_STATUS() {
        return RESPONDANT_STATUS;
    }

    public void setRESPONDANT_STATUS(String RESPONDANT_STATUS) {
        this.RESPONDANT_STATUS = RESPONDANT_STATUS;
    }

}
