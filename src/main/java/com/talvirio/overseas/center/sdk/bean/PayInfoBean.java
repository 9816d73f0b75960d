/*
 * Holds one payment request as eleven String fields, all starting as the empty string. toString
 * writes every field as key=value pairs joined by &, and report splits such text back into a map.
 * The NE getters return fixed key names and do not read any field.
 */
package com.talvirio.overseas.center.sdk.bean;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class PayInfoBean {

    private String cpOrderId = "";//cp订单号
    private String cpExtension = "";//透传信息

    private String extension = "";//咸鱼透传字段
    private String money = "";//金额
    private String roleId = "";//角色ID
    private String roleName = "";//角色名
    private String serverId = "";//游戏服ID
    private String serverName = "";//游戏服名
    private String productId = "";//产品id
    private String productName = "";//产品名称

    private String currency = "";//货币简称

    public PayInfoBean() {
    }

    public String getCurrency() {
        return currency;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    /**
     * Accessor spelling differs from the field name: getProductID and setProductID use productId.
     * The same holds for the CpOrderID, RoleID and ServerID pairs.
     */
    public String getProductID() {
        return productId;
    }

    public String getCpOrderID() {
        return cpOrderId;
    }

    public String getMoney() {
        return money;
    }

    public String getRoleID() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public String getServerID() {
        return serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public void setCpOrderID(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setRoleID(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setServerID(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setProductID(String productId) {
        this.productId = productId;
    }

    /**
     * Not all of these names match the keys toString writes. cpOrderID, roleID and serverID differ
     * in case from cpOrderId, roleId and serverId, and no field backs productDesc, so a map built
     * by report(toString()) has no entry under those four names.
     */
    public String getCpOrderIDNE() {
        return "cpOrderID";
    }

    public String getProductNE() {
        return "productName";
    }

    public String getMoneyNE() {
        return "money";
    }

    public String getRoleIDNE() {
        return "roleID";
    }

    public String getRoleNE() {
        return "roleName";
    }

    public String getServerIDNE() {
        return "serverID";
    }

    public String getServerNE() {
        return "serverName";
    }

    public String getExtensionNE() {
        return "extension";
    }

    public String getProductDescNE() {
        return "productDesc";
    }


    @Override
    public String toString() {

        // Values are inserted without escaping, so report can recover them only when none contains
        // & or =. A null passed to a setter is written as the text null. Example: money 9.99 with
        // every other field empty gives cpOrderId=&cpExtension=&extension=&money=9.99&... ending
        // in currency=.
        return MessageFormat.format(
                "cpOrderId={0}&" +
                        "cpExtension={1}&" +
                        "extension={2}&" +
                        "money={3}&" +
                        "roleId={4}&" +
                        "roleName={5}&" +
                        "serverId={6}&" +
                        "serverName={7}&" +
                        "productId={8}&" +
                        "productName={9}&" +
                        "currency={10}",
                getCpOrderID(),
                getCpExtension(),
                getExtension(),
                getMoney(),

                getRoleID(),
                getRoleName(),

                getServerID(),
                getServerName(),

                getProductID(),
                getProductName(),

                getCurrency());
    }

    // Parses a "key=value&key=value" string; entries without exactly one value map to ""
    public Map<String, String> report(String s) {

        Map<String, String> map = new HashMap<>();
        // An empty s still yields one piece, so the map gets a single entry whose key and value
        // are both empty.
        String[] kv = s.split("&");
        for (int i = 0; i < kv.length; i++) {
            // split drops trailing empty strings, so roleName= gives one piece and maps to "".
            // a=b=c gives three pieces and also maps a to "".
            String[] one = kv[i].split("=");
            if (one.length == 2){
                // put overwrites, so a key that appears twice keeps its last value.
                map.put(one[0], one[1]);
            }else {
                map.put(one[0], "");
            }
        }
        return map;
    }

}
