/*
 * Sends a limit query for the given pay params to the query-limit URL and reports the result to an
 * IXhhdListener. Any HTTP success becomes onSuccess without the response being read. A server
 * failure passes its code and message through. An exception is reported under the code "000".
 * start stores the listener in a field before sending the request, because the shared HTTP
 * callback reads it.
 */
package com.talvirio.gamesdk.task.pay;

import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.inter.IXhhdListener;
import com.talvirio.gamesdk.task.HttpBackImpl;
import com.talvirio.gamesdk.task.HttpJsonTask;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.util.concurrent.Executors;

import org.json.JSONObject;

public class QueryLimitTask {
    private static final String ERROR = "000";
    private IXhhdListener xhhdListener;

    public void start(XHHDPayParams params, IXhhdListener xhhdListener) {
        this.xhhdListener = xhhdListener;
        //商品限额查询
        QueryLimitReqInfo reqInfo = new QueryLimitReqInfo(params);
        String url = DataCenterFuse.getInstance().getQueryLimitUrl();
        new HttpJsonTask(url, reqInfo.toJson(), true, listener).executeOnExecutor(Executors.newCachedThreadPool());
    }

    private final HttpBackImpl listener = new HttpBackImpl() {
        @Override
        public void onHttpSuccess(JSONObject jsonObject) {
            xhhdListener.onSuccess("成功");
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            xhhdListener.onFailure(code, errorMsg);
            XHHDLogger.getInstance().e("QueryLimitTask 失败 code：" + code + "; errorMsg : " + errorMsg);
        }

        @Override
        public void onHttpException(String errorMsg) {
            xhhdListener.onFailure(ERROR, errorMsg);
        }
    };
}
