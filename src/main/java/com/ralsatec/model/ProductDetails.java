/*
 * Holds a product's question-set id, name, id and project type in static Strings, one copy for the
 * whole app. A later setter call overwrites the value earlier callers stored, and any getter
 * returns null until its setter has run.
 */
package com.ralsatec.model;

public class ProductDetails {
    private static String Qset_id;
    private static String Product_name;
    private static String Product_id;
    private static String project_type;

    public static String getQset_id() {
        return Qset_id;
    }

    public static void setQset_id(String qset_id) {
        ProductDetails.Qset_id = qset_id;
    }

    public static String getProduct_id() {
        return Product_id;
    }

    public static void setProduct_id(String product_id) {
        ProductDetails.Product_id = product_id;
    }

    public static String getProduct_name() {
        return Product_name;
    }

    public static void setProduct_name(String product_name) {
        ProductDetails.Product_name = product_name;
    }

    public static String getProject_type() {
        return project_type;
    }

    public static void setProject_type(String project_type) {
        ProductDetails.project_type = project_type;
    }
}
