/*
 * Mutable record for one project: an int id and question-set id, name, company name, research
 * type, brand, resp_count, tot_visit and a data_table string. Each field is read and written
 * through plain accessors with no validation.
 */
package com.ralsatec.model;

public class Project {
    private int id;
    private String name;
    private String company_name;
    private String research_type;
    private String brand;
    private int qset_id;
    /**
     * resp_count is a String while tot_visit is an int. This class never parses resp_count, so a
     * null or non-numeric value is not guarded here.
     */
    private String resp_count;
    private int tot_visit;
    private String data_table;

    public int getQset_id() {
        return qset_id;
    }

    public void setQset_id(int qset_id) {
        this.qset_id = qset_id;
    }

    public String getResp_count() {
        return resp_count;
    }

    public void setResp_count(String resp_count) {
        this.resp_count = resp_count;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getResearch_type() {
        return research_type;
    }

    public void setResearch_type(String research_type) {
        this.research_type = research_type;
    }

    public int getTot_visit() {
        return tot_visit;
    }

    public void setTot_visit(int tot_visit) {
        this.tot_visit = tot_visit;
    }

    public String getData_table() {
        return data_table;
    }

    public void setData_table(String data_table) {
        this.data_table = data_table;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    /**
     * Returns only the name, so any view that shows a Project through toString, such as a default
     * list adapter, displays just the name. When the name was never set, it returns null.
     */
    @Override
    public String toString() {
        return name;
    }
}
