/*
 * Mutable record for one booth: int ids and counters, a date string, address and contact text, and
 * a latitude and longitude pair. Each field is read and written through a plain getter and setter
 * with no checks.
 */
package com.ralsatec.model;

public class BoothDetails {
    /**
     * The int fields read 0 until set, so an unset id cannot be told apart from a real 0.
     */
    private int booth_id;
    private int center;
    private int v_sift;
    private String date;
    private int tab_id;
    /**
     * These three text fields start as empty strings rather than null, so their getters return ""
     * until set; aud_mob and date have no default and read null.
     */
    private String booth_add = "";
    private String sm_mob = "";
    private String aud_name = "";
    private String aud_mob;
    /**
     * Both coordinates default to 0.0, so a booth whose location was never set reads as 0.0, 0.0
     * rather than as missing.
     */
    private double lattitude = 0.0;
    private double longitute = 0.0;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getLongitute() {
        return longitute;
    }

    public void setLongitute(double longitute) {
        this.longitute = longitute;
    }

    public double getLattitude() {
        return lattitude;
    }

    public void setLattitude(double lattitude) {
        this.lattitude = lattitude;
    }

    public int getTab_id() {
        return tab_id;
    }

    public void setTab_id(int tab_id) {
        this.tab_id = tab_id;
    }

    public int getBooth_id() {
        return booth_id;
    }

    public void setBooth_id(int booth_id) {
        this.booth_id = booth_id;
    }

    public String getBooth_add() {
        return booth_add;
    }

    public void setBooth_add(String booth_add) {
        this.booth_add = booth_add;
    }

    public String getSm_mob() {
        return sm_mob;
    }

    public void setSm_mob(String sm_mob) {
        this.sm_mob = sm_mob;
    }

    public String getAud_name() {
        return aud_name;
    }

    public void setAud_name(String aud_name) {
        this.aud_name = aud_name;
    }

    public String getAud_mob() {
        return aud_mob;
    }

    public void setAud_mob(String aud_mob) {
        this.aud_mob = aud_mob;
    }

    public int getV_sift() {
        return v_sift;
    }

    public void setV_sift(int v_sift) {
        this.v_sift = v_sift;
    }

    public int getCenter() {
        return center;
    }

    public void setCenter(int center) {
        this.center = center;
    }
}
