/*
 * Carries a game role's details to the reporting calls: role, server, an optional product and
 * price, and free-form extra data. dataType says which event the record stands for, and the same
 * record type is used for every event. All values are strings, so numbers such as level or price
 * travel as text and must be parsed by whoever needs them.
 */
package com.talvirio.overseas.center.sdk.bean;

/**
 * The game role data handed to uploadPlayInfo and the event reports; dataType names the event.
 */
public class RoleInfo {
    private String dataType;
    private String roleID;
    private String roleName;
    private String roleLevel;
    /**
     * roleGameName and roleVIP can only be written; no getter exposes them here.
     */
    private String roleGameName;
    private String roleVIP;
    private String serverID;
    private String serverName;
    /**
     * The product, name and price fields matter only for purchase-related events; for other events
     * they can stay null.
     */
    private String productId;
    private String productName;
    /**
     * Kept as text, so a price such as "0.99" is passed on exactly as written.
     */
    private String price;
    /**
     * Passed on as-is; no format is imposed here.
     */
    private String extraData;

    /**
     * Leaves every field null, including dataType, which must then be set through setDataType.
     */
    public RoleInfo() {
    }

    /**
     * Fixes the event type at construction; the remaining fields are filled through setters.
     */
    public RoleInfo(String dataType) {
        this.dataType = dataType;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleGameName(String roleGameName) {
        this.roleGameName = roleGameName;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }
}
