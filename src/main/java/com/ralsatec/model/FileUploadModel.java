package com.ralsatec.model;

/**
 * A recorded file waiting for upload: its question set, file name and path. All text, null until
 * set. Only setters exist, since nothing reads the values back from this model yet.
 */
public class FileUploadModel {
    private String qset_id;
    private String name;
    private String path;

    public void setQset_id(String qset_id) {
        this.qset_id = qset_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
