/*
 * Carries game-reported role, server and event data as a Serializable bean. dataType holds one of
 * the TYPE_ int constants 1 to 6, which match the values of the nested Type enum. Several setters
 * log a message through returnNull when given null but still store the null, so those calls never
 * fail. String fields start as empty strings, except productId and productName, which start as
 * null.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.Serializable;

/**
 * User extension data
 */
public class UserExtraData implements Serializable {

    /**
     * Same numbers as the Type enum: for example, TYPE_LEVEL_UP and Type.TYPE_LEVEL_UP.getValue()
     * are both 4, so either form can be passed to setDataType.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_PUPIL_LEAD = 6;

    /**
     * Starts at 0, which matches none of the type constants, so an unset type can be told apart
     * from any real one.
     */
    private int dataType = 0;
    //Role ID
    private String roleID = "";
    //Role name
    private String roleName = "";
    //Role level
    private String roleLevel = "";
    //login name
    private String roleGameName = "";
    //Role vip
    private String roleVIP = "";
    //Server ID
    private String serverID = "";
    //Service area name
    private String serverName = "";
    //Role currency
    private int moneyNum = 0;
    //Game name
    private String gameName = "";

    private String extraDate = "";

    private String eventName = "";

    //Other Parameters extension
    private Object others;

    private String productId;
    private String productName;

    /**
     * Builds a Throwable only for its text and logs it without throwing. With "roleID is null",
     * the logged line is java.lang.Throwable: error:roleID is null.
     */
    private void returnNull(String str) {
        Throwable throwable = new Throwable("error:" + str);
        XHHDLogger.getInstance().e(throwable.toString());

    }

    public String getExtraDate() {
        return extraDate;
    }

    public void setExtraDate(String extraDate) {
        this.extraDate = extraDate;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        // A null is logged and then stored anyway, replacing the empty-string default with null.
        if (roleID == null) {
            returnNull("roleID is null");
        }
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        if (roleName == null) {
            returnNull("roleName is null");
        }
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        if (roleLevel == null) {
            returnNull("roleLevel is null");
        }
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        return serverID;
    }

    /**
     * Unlike setRoleID, this setter stores a null without logging it.
     */
    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        if (serverName == null) {
            returnNull("serverName is null");
        }
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        if (gameName == null) {
            returnNull("gameName is null");
        }
        this.gameName = gameName;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        if (roleGameName == null) {
            returnNull("roleGameName is null");
        }
        this.roleGameName = roleGameName;
    }

    public Object getOthers() {
        return others;
    }

    /**
     * others is typed Object; Java serialization of this bean fails if it holds an object that is
     * not Serializable.
     */
    public void setOthers(Object others) {

        if (others == null) {
            returnNull("others is null");
        }
        this.others = others;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Enum form of the type constants; getValue returns the int to pass to setDataType, and
     * nothing here converts an int back into a Type.
     */
    public enum Type {
        TYPE_SELECT_SERVER(1),
        TYPE_CREATE_ROLE(2),
        TYPE_ENTER_GAME(3),
        TYPE_LEVEL_UP(4),
        TYPE_EXIT_GAME(5),
        TYPE_PUPIL_LEAD(6);

        int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
