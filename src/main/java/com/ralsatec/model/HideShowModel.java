/*
 * Pairs an int question-set id with a list of strings.
 */
package com.ralsatec.model;

import java.util.ArrayList;

public class HideShowModel {
    int qset_id;
    ArrayList<String> resultArrayList;

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public ArrayList<String> getResultArrayList() {
        return resultArrayList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through the
     * getter; the list is null until set.
     */
    public void setResultArrayList(ArrayList<String> resultArrayList) {
        this.resultArrayList = resultArrayList;
    }
}
