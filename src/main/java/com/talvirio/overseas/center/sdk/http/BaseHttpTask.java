/*
 * Handles the main-thread end of an HTTP request run as an AsyncTask. Subclasses fetch a raw
 * response string in the background, and this class parses it and routes the outcome to an
 * HttpListener. An empty, unparsable or unsuccessful response becomes onHttpFailure or
 * onHttpException, and a successful one becomes onHttpSuccess. When a listener is present,
 * onHttpFinish follows in every case.
 */
package com.talvirio.overseas.center.sdk.http;

import android.app.Application;
import android.os.AsyncTask;

import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.BaseResBean;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.Map;

import org.json.JSONObject;

public abstract class BaseHttpTask extends AsyncTask<Void, Void, String> {

    protected String url;
    protected Map<String, String> params;
    protected HttpListener listener;

    public BaseHttpTask(String url, Map<String, String> params,
                        HttpListener listener) {
        this.url = url;
        this.params = params;
        this.listener = listener;
    }

    /**
     * Needs params to be non-null for the log line below; both subclasses replace a null map in
     * onPreExecute.
     */
    @Override
    protected void onPostExecute(String response) {
        super.onPostExecute(response);
        Logger.i("BaseHttpTask_url= " + url);
        Logger.i("BaseHttpTask_params= " + params.toString());
        Logger.i("BaseHttpTask_response= " + response);

        if (listener != null) {
            String code = "";
            String msg = "";
            Application application = DataCenter.getInstance().getApplication();
            // An empty response is what both subclasses return when their request throws, and it
            // is reported as code -1 with the server-error string.
            if (StringUtils.isEmpty(response)) {
                code = "-1";
                msg = ResourceUtils.getValueStringByResId(application, "xianyugame_net_server_error");
                listener.onHttpFailure(code, msg);
            } else {
                try {
                    BaseResBean baseResponse = GsonUtil.parseJsonWithGson(
                            response, BaseResBean.class);
                    if (baseResponse != null) {
                        code = baseResponse.getCode();
                        msg = baseResponse.getMsg();
                        // A blank server message is replaced by the generic network-error string,
                        // for success as well as failure.
                        if (StringUtils.isEmpty(msg)) {
                            msg = ResourceUtils.getValueStringByResId(application,"xianyugame_net_error");
                        }
                        if (baseResponse.isSuc()) {
                            // The listener receives the whole response parsed as a JSONObject, not
                            // just a data field, together with the message.
                            JSONObject dataObject = new JSONObject(response);
                            listener.onHttpSuccess(dataObject,msg);
                        } else {
                            listener.onHttpFailure(code, msg);
                        }
                    } else {
                        code = "-1";
                        msg = ResourceUtils.getValueStringByResId(application,"xianyugame_net_server_error");
                        listener.onHttpFailure(code, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e("BaseHttpTask_url=" + e.toString());
                    listener.onHttpException(e.toString());
                }
            }
            // Runs after success, failure and exception alike, and this call is what dismisses the
            // listener's loading dialog.
            listener.onHttpFinish();
        } else {
            Logger.e("HttpListener is null.");
        }
    }

    /**
     * Cancellation skips onPostExecute, so finish is called here as well to release the dialog.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (listener != null) {
            listener.onHttpCancelled();
            listener.onHttpFinish();
        }
    }

}
