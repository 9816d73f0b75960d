/*
 * Sends role event reports to a server. The string overloads reuse one cached RoleInfo: they
 * overwrite its type, price and extra data and then submit it. A RoleInfo passed in directly
 * replaces that cache. submit copies the role and server fields into a JSON extension string, adds
 * an id from DataCenter and the event type, and posts the map through an OkHttp manager. The
 * shared listener logs the outcome using the type field, which holds the most recently submitted
 * event type.
 */
package com.talvirio.overseas.center.sdk.plugin;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.RoleInfo;
import com.talvirio.overseas.center.sdk.http.Api;
import com.talvirio.overseas.center.sdk.http.HttpListener;
import com.talvirio.overseas.center.sdk.okhttpenc.HttpManagerCreater;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SubmitData {
    private RoleInfo mRoleInfo;
    private String type;

    public void onSubmit(String dataType, String price, String extraDate) {
        // The object is created once and reused, so role and server values already set on it carry
        // over into later submissions.
        if (mRoleInfo == null) {
            mRoleInfo = new RoleInfo(dataType);
        }
        mRoleInfo.setDataType(dataType);
        mRoleInfo.setPrice(price);
        mRoleInfo.setExtraData(extraDate);
        onSubmit(mRoleInfo);
    }

    /*
     * dataType: 角色数据类型
     * price : 付费金额
     * */
    public void onSubmit(String dataType, String price) {
        // A null price or extra value becomes "" when submit runs it through getString.
        onSubmit(dataType, price, null);
    }

    public void onSubmit(String dataType) {
        onSubmit(dataType, null, null);
    }

    public void onSubmit(RoleInfo mRoleInfo) {
        this.mRoleInfo = mRoleInfo;
        submit(mRoleInfo);
    }

    public void submit(RoleInfo mRoleInfo) {
        this.mRoleInfo = mRoleInfo;
        try {
            JSONObject extensionObj = new JSONObject();

            // getString turns null or empty into "", so each extension key is always present.
            extensionObj.put("roleID", getString(mRoleInfo.getRoleID()));
            extensionObj.put("roleName", getString(mRoleInfo.getRoleName()));
            extensionObj.put("serverID", getString(mRoleInfo.getServerID()));
            extensionObj.put("serverName", getString(mRoleInfo.getServerName()));
            extensionObj.put("price", getString(mRoleInfo.getPrice()));
            extensionObj.put("extraDate", getString(mRoleInfo.getExtraData()));
            //dotType  事件
            type = mRoleInfo.getDataType();
            Map<String, String> paramMap = new HashMap<>();
            paramMap.put("xyid", getString(DataCenter.getInstance().getMergeXyid()));
            // The type is not passed through getString, so a null type is put into the map as
            // null.
            paramMap.put("dotType", type);
            paramMap.put("extension", extensionObj.toString());
            HttpManagerCreater.createOkhttpManager(httpListener).sendHttpJsonRequest(Api.mFuseUrl.SUBMIT_DATA, paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpListener httpListener = new HttpListener() {
        @Override
        public void onHttpSuccess(JSONObject jsonObject, String msg) throws JSONException {
            Logger.d("submit - 上报数据成功  type : " + type);
        }

        @Override
        public void onHttpFailure(String code, String msg) {
            Logger.d("submit - 上报数据失败  type : " + type);
        }

        @Override
        public void onHttpException(String msg) {

        }

        @Override
        public void onHttpStart() {

        }
    };

    /**
     * For example, null gives "", "" gives "" and "abc" gives "abc".
     */
    private String getString(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }
}
