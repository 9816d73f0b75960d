/*
 * Builds the signed request for the login verification call. The constructor takes the channel
 * login data, adds a login mode to it only in V2 mode, stores it as extension and then signs.
 * AuthTask passes isV2 false and AuthTaskV2 passes true.
 */
package com.talvirio.gamesdk.task.auth;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.task.BaseReqInfo;
import com.talvirio.gamesdk.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthReqInfo extends BaseReqInfo {


    public String extension;
    public String checkUpdate="0";//是否检查更新
    public String code="xianyugameactivation";


    // isV2 为 true 时在渠道登录参数中补充 loginMode，为空时使用 "99"
    AuthReqInfo(String ext , boolean isV2) {

        // Only V2 rewrites ext: with an empty login mode, {"a":1} gains "loginMode":"99". If ext
        // is not a JSON object, the JSONException is swallowed and ext is kept as it was.
        if (isV2){
            try {
                String loginMode = DataCenterFuse.getInstance().getLoginMode();
                if (StringUtil.isStringEmpty(loginMode)){
                    loginMode = "99";
                }
                JSONObject jsonObject = new JSONObject(ext);
                jsonObject.put("loginMode",loginMode);
                ext = jsonObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.extension = StringUtil.getStringParameter(ext);

        // Called last, after extension and the field initializers are set, so sign() sees every
        // field of this object in its final state.
        sign();
    }

    @Override
    public String toString() {
        return "AuthTaskReqInfo{" +
                "extension='" + extension + '\'' +
                ", checkUpdate='" + checkUpdate + '\'' +
                ", code='" + code + '\'' +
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
}
