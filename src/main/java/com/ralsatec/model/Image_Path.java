/*
 * Carries a name, question-set id, question id, type code, resp_id and media path, all set and
 * read through plain accessors with no validation.
 */
package com.ralsatec.model;

/**
 * One stored media file of a respondent. The ints read 0 until set.
 */
public class Image_Path {
    private String name;
    private int qset_id;
    private int q_id;
    private int type;
    /**
     * resp_id is a String, unlike the int ids, and like name and media_path it reads null until
     * set.
     */
    private String resp_id;
    private String media_path;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getResp_id() {
        return resp_id;
    }

    public void setResp_id(String resp_id) {
        this.resp_id = resp_id;
    }

    public String getMedia_path() {
        return media_path;
    }

    /**
     * The path is stored exactly as given; this class never checks that anything exists at it.
     */
    public void setMedia_path(String media_path) {
        this.media_path = media_path;
    }
}
