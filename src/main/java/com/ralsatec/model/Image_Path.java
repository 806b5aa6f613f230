package com.ralsatec.model;

/**
 * Every field is static, so only one media entry is held at a time. Each set overwrites the last.
 * The ints read 0 until set.
 */
public class Image_Path {
    private static String name;
    private static int qset_id;
    private static int q_id;
    private static int type;
    private static String resp_id;
    private static String media_path;

    public static String getName() {
        return name;
    }

    public static void setName(String name) {
        Image_Path.name = name;
    }

    public static int getQset_id() {
        return qset_id;
    }

    public static void setQset_id(int qset_id) {
        Image_Path.qset_id = qset_id;
    }

    public static int getQ_id() {
        return q_id;
    }

    public static void setQ_id(int q_id) {
        Image_Path.q_id = q_id;
    }

    public static int getType() {
        return type;
    }

    public static void setType(int type) {
        Image_Path.type = type;
    }

    public static String getResp_id() {
        return resp_id;
    }

    public static void setResp_id(String resp_id) {
        Image_Path.resp_id = resp_id;
    }

    public static String getMedia_path() {
        return media_path;
    }

    public static void setMedia_path(String media_path) {
        Image_Path.media_path = media_path;
    }
}
