/*
 * Handles version-one login verification. start wraps the channel login data in an AuthReqInfo
 * without loginMode and posts it to the auth URL. The inherited BaseAuth listener hands the JSON
 * reply to parseAuthResult, whose UserToken drives the rest of the login flow.
 */
package com.talvirio.gamesdk.task.auth;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class AuthTask extends BaseAuth {


    public void start(String data) // 获取验证信息接口
    {
        AuthReqInfo info = new AuthReqInfo(data, false);

        // Each call runs the request on a new cached thread pool.
        new HttpJsonTask(DataCenterFuse.getInstance().getAuthUrl(), info.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    protected UserToken parseAuthResult(JSONObject baseJo) {
        UserToken userToken = new UserToken();
        try {

            // optJSONObject yields null when data is absent. The following optString call then
            // throws, the catch logs it, and the UserToken is returned with none of its setters
            // called.
            JSONObject data = baseJo.optJSONObject("data");

            String suid = data.optString("xyid");
            String token = data.optString("token");
            String ext = data.optString("extension");
            String state = data.optString("state");

            XHHDLogger.getInstance().d("---auth . the extension is " + ext);

            userToken.setSuid(suid);
            userToken.setSuc(true);
            userToken.setToken(token);
            userToken.setExtension(ext);
            userToken.setState(state);
            userToken.setMsg("登录成功");
        } catch (Exception e) {
            XHHDLogger.getInstance().e("---验证失败---The message exception: " + e.toString());
            e.printStackTrace();
        }


        return userToken;

    }



}
