/*
 * Describes one row of a customer-center list: a name, a type tag, a title text and two int ids,
 * with plain getters and setters.
 */
package com.talvirio.overseas.center.sdk.bean;

public class CustomerCenterBean {

    /**
     * These are candidate values for type. setType accepts any String, so nothing here limits type
     * to these seven.
     */
    public static final String MOBILE = "mobile";
    public static final String EMAIL = "email";
    public static final String PWD = "pwd";
    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";
    public static final String TWITTER = "twitter";
    public static final String LINE = "line";

    private String name;
    private String type;
    /**
     * Both int ids start at 0 until set, and nothing here checks their values.
     */
    private int icon_title_id;
    private String title_text;
    private int arrow_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIcon_title_id() {
        return icon_title_id;
    }

    public void setIcon_title_id(int icon_title_id) {
        this.icon_title_id = icon_title_id;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getArrow_id() {
        return arrow_id;
    }

    public void setArrow_id(int arrow_id) {
        this.arrow_id = arrow_id;
    }
}
