package com.ralsatec.model;

/**
 * One field of a project's first page. term names the value the field collects (r_name, mobile,
 * age, gender and so on) and type how it is shown (text, number, dropdown, radio or label). The
 * ints read 0 and the Strings null until set.
 */
public class FirstPageModel {
    private int fpid;
    private int project_id;
    private String term;
    private String title;
    private String type;

    public int getFpid() {
        return fpid;
    }

    public void setFpid(int fpid) {
        this.fpid = fpid;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
