package com.ralsatec.model;

/**
 * One question of a question set. q_id reads 0 and the String fields null until set. A row read
 * from a translated question table fills only q_id and q_title.
 */
public class Question {
    private int q_id;
    private String q_title;
    /**
     * One of instruction, text, textarea, radio, checkbox, rating, imaged, audiop, videod, image
     * or dropdown.
     */
    private String q_type;
    private String q_no;
    private String image;
    private String q_imageD;
    private String q_audio;
    private String q_video;
    private String condition;

    public int getQ_id() {
        return q_id;
    }

    public void setQ_id(int q_id) {
        this.q_id = q_id;
    }

    public String getQ_title() {
        return q_title;
    }

    public void setQ_title(String q_title) {
        this.q_title = q_title;
    }

    public String getQ_type() {
        return q_type;
    }

    public void setQ_type(String q_type) {
        this.q_type = q_type;
    }

    public String getQ_no() {
        return q_no;
    }

    public void setQ_no(String q_no) {
        this.q_no = q_no;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQ_imageD() {
        return q_imageD;
    }

    public void setQ_imageD(String q_imageD) {
        this.q_imageD = q_imageD;
    }

    public String getQ_audio() {
        return q_audio;
    }

    public void setQ_audio(String q_audio) {
        this.q_audio = q_audio;
    }

    public String getQ_video() {
        return q_video;
    }

    public void setQ_video(String q_video) {
        this.q_video = q_video;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }
}
