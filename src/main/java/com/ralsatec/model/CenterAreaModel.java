package com.ralsatec.model;

/**
 * An area of a centre, or a sub-area when subarea is set. Every field is text and null until set.
 */
public class CenterAreaModel {
    private String cid;
    private String qset;
    private String area;
    private String code;
    private String subarea;

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getQset() {
        return qset;
    }

    public void setQset(String qset) {
        this.qset = qset;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSubarea() {
        return subarea;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }
}
