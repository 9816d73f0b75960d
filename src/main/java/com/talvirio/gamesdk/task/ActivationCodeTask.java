/*
 * Sends an activation code with the user id and the common request fields as a signed JSON POST.
 * Each HttpJsonTask outcome is mapped to one onAuthResult(code, message) call.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IActivationCodeCallback;

import org.json.JSONObject;

/**
 * 激活码验证：成功回调code "1"，失败回调服务端的code和msg
 */
public class ActivationCodeTask extends HttpJsonTask {

    public ActivationCodeTask(String code, final IActivationCodeCallback callback) {
        super(DataCenterFuse.getInstance().getActCodeUrl(), new ActCodeReqInfo(code).toJson(), true, new HttpBackImpl() {
            @Override
            public void onHttpSuccess(JSONObject object) {
                // Success reports Constants.SUC_CODE, the same code HttpJsonTask tested, plus the
                // server's msg, or "" when it is absent.
                callback.onAuthResult(Constants.SUC_CODE, object.optString("msg"));
            }

            @Override
            public void onHttpFailure(String status, String error_msg) {
                callback.onAuthResult(status, error_msg);
            }

            @Override
            public void onHttpException(String message) {
                // Parse or callback exceptions report "-1", the same code HttpJsonTask uses for an
                // empty response.
                callback.onAuthResult("-1", message);
            }
        });
    }

    static class ActCodeReqInfo extends BaseReqInfo {
        /**
         * Initialised before the constructor body runs, so it is already in the map that sign()
         * reads.
         */
        public String xyid = DataCenterFuse.getInstance().getUid();
        public String code;

        ActCodeReqInfo(String code) {
            this.code = code;
            // Must run after code is assigned; otherwise code would be null, dropped from the map
            // and left out of the signature.
            sign();
        }
    }
}
