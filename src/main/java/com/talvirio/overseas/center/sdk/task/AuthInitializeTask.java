/*
 * Calls the server's init endpoint with attribution data and a channel type, then parses the
 * reply's "data" object into an InitalizeBean stored in DataCenter. start() posts the work to the
 * main thread through DataCenter, while onStart() runs it on the caller's thread. Failures are
 * only logged, and there is no retry. openDialog builds a forced-update dialog from a bean's
 * update data. It offers a quit button that ends the process and an update button that opens the
 * download URL.
 */
package com.talvirio.overseas.center.sdk.task;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.facebook.FacebookSdk;
import com.talvirio.common.GsonUtil;
import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.InitalizeBean;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;
import com.talvirio.overseas.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 初始化
 */
public class AuthInitializeTask implements BaseTask {

    /**
     * Used only to resolve string resource IDs in openDialog; the dialog itself is hosted by
     * DataCenter's activity.
     */
    private Context mContext;

    public AuthInitializeTask(Context context) {
        mContext = context;
    }

    @Override
    public void start() {
        //放在主线程
        DataCenter.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                initialize();
            }
        });
    }

    /**
     * Same request as start(), but without the hop to the main thread.
     */
    public void onStart() {

        initialize();
    }

    private void initialize() {


        try {
            // The "method" parameter is derived from this URL by Api.getMethodName.
            String url = Api.mFuseUrl.INIT;

            Map<String, String> params = new HashMap<>();
            params.put("method", Api.getMethodName(url));
            // 添加归因数据
            params.put("afContent", DataCenter.getInstance().getAttribution());
            //设置渠道类型,
            if (TextUtils.isEmpty(DataCenter.getInstance().getNew_Channel())){
                params.put("channelType", "1");//没有新渠道
            }else {
                params.put("channelType", "0");//有新渠道
            }



            // SDK versions are only logged, not added to the request parameters.
            String fbsdkVersion = FacebookSdk.getSdkVersion();
            String afsdkVersion = AppsFlyerLib.getInstance().getSdkVersion();


            // Logged as a fixed literal rather than read from any library.
            Logger.d("googlePayVersion : " + "3.0.2");
            Logger.d("fbVersion : " + fbsdkVersion);
            Logger.d("afVersion : " + afsdkVersion);


            // Any exception while building the parameters or sending is printed and swallowed, so
            // no request and no callback follow.
            HttpManagerCreater.createOkhttpManager(httpListener).sendHttpRequest(url, params);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpStart() {
        }

        @Override
        public void onHttpSuccess(JSONObject all, String msg) throws JSONException {
            // Without a data object nothing is stored, and the bean already held in DataCenter
            // stays as it was.
            JSONObject data = all.optJSONObject("data");
            if (null != data) {
                Logger.i("AuthInitializeTask initialize json : " + data.toString());
                try {
                    // A parse failure is printed and leaves DataCenter unchanged.
                    InitalizeBean bean = GsonUtil.parseJsonWithGson(data.toString(), InitalizeBean.class);
                    DataCenter.getInstance().setInitalizeBean(bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onHttpFailure(String code, String errorMsg) {
            Logger.e("----初始化接口失败------code--" + code + "----errorMsg--" + errorMsg);
        }
    };


    /**
     * Expects a bean with update data; the title and buttons come from named string resources
     * resolved through mContext.
     */
    private void openDialog(final InitalizeBean initalizeBean) {
        final InitalizeBean.UpdateDataBean updateData = initalizeBean.getUpdateData();

        AlertDialog.Builder builder = new AlertDialog.Builder(DataCenter.getInstance().getActivity());
        builder.setMessage(updateData.getUpdateLog());
        builder.setTitle(DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext, "xianyu_force_update")));

        builder.setNegativeButton(DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext, "xianyu_app_quit")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishes the activity first, then ends the whole process.
                DataCenter.getInstance().getActivity().finish();
                System.exit(0);
            }
        });

        builder.setPositiveButton(DataCenter.getInstance().getActivity().getString(ResourceUtils.getStringId(mContext, "xianyu_app_update")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The download URL is opened with an ACTION_VIEW intent from DataCenter's
                // activity.
                Uri uri = Uri.parse(updateData.getDownloadUrl());

                Intent intent = new Intent(Intent.ACTION_VIEW, uri);

                DataCenter.getInstance().getActivity().startActivity(intent);

            }
        });


        builder.create().show();
        builder.setCancelable(false);

    }


}
