/*
 * Bundles a question-set id, a project id and qcount, all kept as Strings.
 */
package com.ralsatec.model;

public class QsetId {
    /**
     * All three are package-private, declared on one line, and read null until set. qcount is not
     * checked to be numeric.
     */
    String qset_id,project_id,qcount;

    public String getQset_id() {
        return qset_id;
    }

    public void setQset_id(String qset_id) {
        this.qset_id = qset_id;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getQcount() {
        return qcount;
    }

    public void setQcount(String qcount) {
        this.qcount = qcount;
    }
}
