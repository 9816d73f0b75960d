/*
 * Handles version-two login verification in the same flow as AuthTask. The request's extension
 * gains a loginMode, it goes to the V2 auth URL, and the parsed UserToken also carries the user
 * name but no message.
 */
package com.talvirio.gamesdk.task.auth;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AuthTaskV2 extends BaseAuth {


    public void start(String data) // 获取验证信息接口
    {
        AuthReqInfo info = new AuthReqInfo(data,true);

        new HttpJsonTask(DataCenterFuse.getInstance().getAuthUrlV2(), info.toJson(), true,listener)
                .executeOnExecutor(Executors.newCachedThreadPool());
    }

    @Override
    protected UserToken parseAuthResult(JSONObject baseJo) {
        UserToken userToken = new UserToken();
        try {

            // A reply without a data object makes the optString calls throw. The catch then
            // returns the UserToken with none of its setters called.
            JSONObject data = baseJo.optJSONObject("data");

            String xyid = data.optString("xyid");
            String token = data.optString("token");
            String state = data.optString("state");
            String userName = data.optString("name");
            String extension = data.optString("extension");

            userToken.setSuid(xyid);
            userToken.setSuc(true);
            userToken.setToken(token);
            userToken.setState(state);
            userToken.setUsername(userName);
            userToken.setExtension(extension);
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
            e.printStackTrace();
        }

        return userToken;
    }

}
