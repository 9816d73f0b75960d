/*
 * Sends two JSON requests to Api.mFuseUrl endpoints: querying a limit for a payment amount, and
 * binding a birthday with a limit. Both send DataCenter's merged id as xyid and an empty method;
 * the caller's listener gets each reply.
 */
package com.talvirio.overseas.center.sdk.dialog.Model;

import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.dialog.ModelListener.IBirthdayModelListener;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;

import java.util.HashMap;

public class BirthdayModel implements IBirthdayModelListener {


    @Override
    public void queryLimit(String money, String mGoodsInfo, HttpListener listener) {
        String url = Api.mFuseUrl.QUERY_LIMIT;
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("money", money);
        params.put("xyid", DataCenter.getInstance().getMergeXyid());
        params.put("method", "");
        // The goods info travels in the extension field, which bindBirthday leaves empty.
        params.put("extension", mGoodsInfo);
        HttpManagerCreater.createOkhttpManager(listener).sendHttpJsonRequest(url, params);
    }

    @Override
    public void bindBirthday(String limit, String birthday, HttpListener listener) {
        String url = Api.mFuseUrl.BIND_BIRTHDAY;
        HashMap<String, String> params = new HashMap<String, String>();

        // The limit argument goes out under the money key, the same key queryLimit uses for the
        // amount.
        params.put("money", limit);
        params.put("birthday", birthday);
        params.put("xyid", DataCenter.getInstance().getMergeXyid());
        params.put("method", "");
        params.put("extension", "");
        HttpManagerCreater.createOkhttpManager(listener).sendHttpJsonRequest(url, params);
    }
}
