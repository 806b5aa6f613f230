/*
 * Mutable holder of 16 String fields, each read and written through a getter and a setter that
 * repeat the field name. Values pass through unchanged with no validation, and every field stays
 * null until it is set.
 */
package com.ralsatec.model;

public class StoreResults {
    /**
     * These fields have package access, so code in com.ralsatec.model can set them directly and
     * skip the setters.
     */
    String RESP_NAME;
    /**
     * Held as a String, so any leading zeros or plus sign in the value survive.
     */
    String RESP_MOB;

    public String getRESP_NAME() {
        return RESP_NAME;
    }

    public void setRESP_NAME(String RESP_NAME) {
        this.RESP_NAME = RESP_NAME;
    }

    public String getRESP_MOB() {
        return RESP_MOB;
    }

    public void setRESP_MOB(String RESP_MOB) {
        this.RESP_MOB = RESP_MOB;
    }

    public String getRESP_ADD() {
        return RESP_ADD;
    }

    public void setRESP_ADD(String RESP_ADD) {
        this.RESP_ADD = RESP_ADD;
    }

    public String getINT_NAME() {
        return INT_NAME;
    }

    public void setINT_NAME(String INT_NAME) {
        this.INT_NAME = INT_NAME;
    }

    public String getINT_MOB() {
        return INT_MOB;
    }

    public void setINT_MOB(String INT_MOB) {
        this.INT_MOB = INT_MOB;
    }

    /**
     * RESP_AGE and RESP_AGE_RANGE are separate Strings with no link kept between them; setting one
     * leaves the other as it was.
     */
    public String getRESP_AGE() {
        return RESP_AGE;
    }

    public void setRESP_AGE(String RESP_AGE) {
        this.RESP_AGE = RESP_AGE;
    }

    public String getREF_NUM() {
        return REF_NUM;
    }

    public void setREF_NUM(String REF_NUM) {
        this.REF_NUM = REF_NUM;
    }

    /**
     * NEW_SEC and OLD_SEC are likewise independent, and neither setter reads or changes the other
     * field.
     */
    public String getNEW_SEC() {
        return NEW_SEC;
    }

    public void setNEW_SEC(String NEW_SEC) {
        this.NEW_SEC = NEW_SEC;
    }

    public String getOLD_SEC() {
        return OLD_SEC;
    }

    public void setOLD_SEC(String OLD_SEC) {
        this.OLD_SEC = OLD_SEC;
    }

    public String getRESP_AGE_RANGE() {
        return RESP_AGE_RANGE;
    }

    public void setRESP_AGE_RANGE(String RESP_AGE_RANGE) {
        this.RESP_AGE_RANGE = RESP_AGE_RANGE;
    }

    public String getSTORE_NAME() {
        return STORE_NAME;
    }

    public void setSTORE_NAME(String STORE_NAME) {
        this.STORE_NAME = STORE_NAME;
    }

    public String getPRODUCT_NAME() {
        return PRODUCT_NAME;
    }

    public void setPRODUCT_NAME(String PRODUCT_NAME) {
        this.PRODUCT_NAME = PRODUCT_NAME;
    }

    public String getCENTRE() {
        return CENTRE;
    }

    public void setCENTRE(String CENTRE) {
        this.CENTRE = CENTRE;
    }

    public String getAREA_OF_CENTRE() {
        return AREA_OF_CENTRE;
    }

    public void setAREA_OF_CENTRE(String AREA_OF_CENTRE) {
        this.AREA_OF_CENTRE = AREA_OF_CENTRE;
    }

    public String getSUB_AREA() {
        return SUB_AREA;
    }

    public void setSUB_AREA(String SUB_AREA) {
        this.SUB_AREA = SUB_AREA;
    }

    public String getGENDER() {
        return GENDER;
    }

    public void setGENDER(String GENDER) {
        this.GENDER = GENDER;
    }

   /**
    * The other 14 fields are declared after the accessors, which Java allows; like the first two
    * they have package access and start as null.
    */
   String RESP_ADD;
   String INT_NAME;
   String INT_MOB;
   String RESP_AGE;
   String REF_NUM;
   String NEW_SEC;
   String OLD_SEC;
   String RESP_AGE_RANGE;
    String STORE_NAME;
    String PRODUCT_NAME;
    String CENTRE;
    String AREA_OF_CENTRE;
    String SUB_AREA;
    String GENDER;


}
