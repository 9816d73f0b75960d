/*
 * Describes one menu entry: its ids, name, URL, image, description, an extend string, a red flag
 * and an end-remind time, exposed through getters and setters only.
 */
package com.talvirio.overseas.center.sdk.bean;

public class OpenFloatBean {
    private String desc;
    /**
     * endRemindTime is a String and is not parsed here, so any time format is stored as given.
     */
    private String endRemindTime;
    private String extend;
    /**
     * fatherMenuID, isRed and menuID are ints that start at 0, so an unset value cannot be told
     * apart from an explicit 0.
     */
    private int fatherMenuID;
    private String image;
    private int isRed;
    private int menuID;
    private String menuName;
    private String menuUrl;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getEndRemindTime() {
        return endRemindTime;
    }

    public void setEndRemindTime(String endRemindTime) {
        this.endRemindTime = endRemindTime;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getFatherMenuID() {
        return fatherMenuID;
    }

    public void setFatherMenuID(int fatherMenuID) {
        this.fatherMenuID = fatherMenuID;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getIsRed() {
        return isRed;
    }

    public void setIsRed(int isRed) {
        this.isRed = isRed;
    }

    public int getMenuID() {
        return menuID;
    }

    public void setMenuID(int menuID) {
        this.menuID = menuID;
    }

    public String getMenuName() {
        return menuName;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
    }
}
