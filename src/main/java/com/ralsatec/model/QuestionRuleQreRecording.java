/*
 * Pairs a question-set id with a question id as package-private ints that read 0 until set.
 */
package com.ralsatec.model;

public class QuestionRuleQreRecording {
    int Qset_id;
    int Qid;

    public int getQset_id() {
        return Qset_id;
    }

    public void setQset_id(int qset_id) {
        Qset_id = qset_id;
    }

    public int getQid() {
        return Qid;
    }

    public void setQid(int qid) {
        Qid = qid;
    }
}
