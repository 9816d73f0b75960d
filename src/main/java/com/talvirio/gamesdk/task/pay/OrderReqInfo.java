/*
 * Builds the signed request body used to place a payment order. The constructor copies each pay
 * parameter through StringUtil.getStringParameter and adds a JSON extension holding the logged-in
 * user's uid and token. It then calls sign() from BaseReqInfo. OrderTask and OrderTaskV2 construct
 * it and send reqInfo.toJson() to their order URLs, so the payload is the fields declared here
 * plus the inherited device fields.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.utils.StringUtil;
import com.talvirio.gamesdk.utils.XHHDLogger;

import org.json.JSONException;
import org.json.JSONObject;

class OrderReqInfo extends BaseReqInfo {
    /**
     * This is the only field set inline, and it stays empty because the constructor never assigns
     * it.
     */
    public String method = "";
    public String cpOrderId;
    public String cpExtension;
    public String money;
    public String currency;
    public String roleId;
    public String roleName;
    public String serverId;
    public String serverName;
    public String productId;
    public String productName;
    public String extension;

    public OrderReqInfo(XHHDPayParams params) {
        cpOrderId = StringUtil.getStringParameter(params.getCpOrderId());
        cpExtension = StringUtil.getStringParameter(params.getCpExtension());
        money = StringUtil.getStringParameter(params.getMoney());
        currency = StringUtil.getStringParameter(params.getCurrency());
        roleId = StringUtil.getStringParameter(params.getRoleId());
        roleName = StringUtil.getStringParameter(params.getRoleName());
        serverId = StringUtil.getStringParameter(params.getServerId());
        serverName = StringUtil.getStringParameter(params.getServerName());
        productId = StringUtil.getStringParameter(params.getProductId());
        productName = StringUtil.getStringParameter(params.getProductName());
        // sign() is called only after this line, so it runs once every field, including this
        // extension, has been assigned.
        extension = StringUtil.getStringParameter(getExtension());
        sign();
    }

    @Override
    public String toString() {
        return "OrderReqInfo{" +
                "method='" + method + '\'' +
                ", cpOrderId='" + cpOrderId + '\'' +
                ", cpExtension='" + cpExtension + '\'' +
                ", money='" + money + '\'' +
                ", currency='" + currency + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleName='" + roleName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                ", extension='" + extension + '\'' +
                ", gameId='" + gameId + '\'' +
                ", imei='" + imei + '\'' +
                ", version='" + version + '\'' +
                ", mac='" + mac + '\'' +
                ", cid='" + cid + '\'' +
                ", udid='" + udid + '\'' +
                ", type='" + type + '\'' +
                ", channel='" + channel + '\'' +
                ", model='" + model + '\'' +
                ", sign='" + sign + '\'' +
                '}';
    }

    /**
     * Returns the extension as a JSON string holding "uid" and "token" from the current UserToken.
     * When no user is logged in it returns "{}" and only logs an error, and the order is still
     * built. A JSONException from put is printed, and whatever was added before it is returned.
     */
    private String getExtension() {
        JSONObject extension = new JSONObject();
        UserToken userToken = ApiCenterFuse.getInstance().getToken();
        if (userToken == null) {
            XHHDLogger.getInstance().e("当前用户未登录，token为空");
        } else {
            try {
                extension.put("uid", userToken.getSuid());
                extension.put("token", userToken.getToken());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extension.toString();
    }
}
