/*
 * Holds a platform type code and one name string per platform, with getters, setters and a
 * toString that lists all five fields.
 */
package com.talvirio.overseas.center.sdk.bean;

public class ManageToolBean {

    /**
     * Codes for type run from 1 to 4. type starts at 0, which matches none of them, and setType
     * stores any int.
     */
    public static final int TYPE_PLATFORM_APPSFLYER = 1;
    public static final int TYPE_PLATFORM_FACEBOOK = 2;
    public static final int TYPE_PLATFORM_FIREBASE = 3;
    public static final int TYPE_PLATFORM_XIANYU = 4;

    private int type;
    private String xianyuMaageName;
    /**
     * These three fields start with a capital letter, so their setters assign without this.: Java
     * is case-sensitive, so the lower-case parameter is a different identifier.
     */
    private String AppsFlyerMaageName;
    private String FacebookMaageName;
    private String FirebaseMaageName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getXianyuMaageName() {
        return xianyuMaageName;
    }

    public void setXianyuMaageName(String xianyuMaageName) {
        this.xianyuMaageName = xianyuMaageName;
    }

    public String getAppsFlyerMaageName() {
        return AppsFlyerMaageName;
    }

    public void setAppsFlyerMaageName(String appsFlyerMaageName) {
        AppsFlyerMaageName = appsFlyerMaageName;
    }

    public String getFacebookMaageName() {
        return FacebookMaageName;
    }

    public void setFacebookMaageName(String facebookMaageName) {
        FacebookMaageName = facebookMaageName;
    }

    public String getFirebaseMaageName() {
        return FirebaseMaageName;
    }

    public void setFirebaseMaageName(String firebaseMaageName) {
        FirebaseMaageName = firebaseMaageName;
    }

    @Override
    public String toString() {
        // The name fields are printed in quotes, so an unset name shows as 'null'.
        return "ManageToolBean{" +
                "type=" + type +
                ", xianyuMaageName='" + xianyuMaageName + '\'' +
                ", AppsFlyerMaageName='" + AppsFlyerMaageName + '\'' +
                ", FacebookMaageName='" + FacebookMaageName + '\'' +
                ", FirebaseMaageName='" + FirebaseMaageName + '\'' +
                '}';
    }
}
