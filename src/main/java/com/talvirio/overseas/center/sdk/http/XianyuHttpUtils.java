/*
 * Sends RSA-encrypted JSON by synchronous POST, like the instance-based helper, but with static
 * methods and static status fields shared by every caller in the process. httpPost(url, params)
 * encrypts the map's JSON form with ORDER_PRIKEY and passes the result to httpPost(url, json),
 * which writes it and reads the reply. code holds the status of the latest request of any kind.
 * recode changes only for requests to Api.mFuseUrl.PAY_CALLBACK, so ok() and reok() may disagree.
 */
package com.talvirio.overseas.center.sdk.http;

import android.text.TextUtils;

import com.talvirio.common.Logger;
import com.talvirio.common.StringUtils;
import com.talvirio.overseas.center.sdk.utils.RSAUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

/**
 * http请求帮助类
 */
public class XianyuHttpUtils {

    /**
     * Shared status, overwritten by each request that opens a connection; a URL that cannot be
     * parsed opens none and leaves the previous value.
     */
    private static int code;

    /**
     * Changes only when the request URL equals PAY_CALLBACK, so it keeps the last pay callback's
     * status across other requests.
     */
    private static int recode;

    /**
     * Passed to RSAUtils.encrypt for every map-based post in this class.
     */
    public static final String ORDER_PRIKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";

    public static String httpPost(String url, Map<String, String> params) {
        // A null map returns "" without a request, so neither status field changes.
        if (params != null) {
            String httpOrderParams = "";
            try {
                JSONObject object = new JSONObject();

                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    object.put(key, params.get(key));
                }
                String encode= RSAUtils.encrypt(ORDER_PRIKEY,object.toString());

                if (StringUtils.isEmpty(encode)) {
                    return "";
                }
                Logger.setTesting(1, "XHHDhttpPost post请求：" + url);
                Logger.setTesting(1, "XHHDhttpPost post请求json：" + object);
                Logger.setTesting(1, "XHHDhttpPost post请求encrypt：" + encode);
                // code, and recode for the callback URL, are updated inside this call before it
                // returns.
                httpOrderParams = httpPost(url, encode);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return httpOrderParams;
        } else {
            return "";
        }
    }

    /**
     * httpPost请求
     * @param url  请求path
     * @param json post内容
     */
    public static String httpPost(String url, String json) {
        String res = null;
        InputStreamReader in = null;
        // 建立连接对象
        HttpURLConnection connection = null;
        try {
            URL url_ = new URL(url);
            // The protocol check ignores case, and both branches get the same settings below.
            if (url_.getProtocol().toUpperCase().equals("HTTPS")) {
                // 建立https连接
                connection = (HttpsURLConnection) url_.openConnection();
            } else {
                // 建立http连接
                connection = (HttpURLConnection) url_.openConnection();
            }
            // 设置是否向HttpURLConnection输出
            connection.setDoOutput(true);
            // 设置是否从connection读入:post组件
            connection.setDoInput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Charset", "utf-8");
            // Post 请求不能使用缓存
            connection.setUseCaches(false);
            // A 10 s connect timeout and a 10 s read timeout are set.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            out.write(json.getBytes("UTF-8"));
            out.flush();
            out.close();
            // 获得返回来的内容流
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bif = new BufferedReader(in);
            StringBuffer bs = new StringBuffer();
            String team = null;
            // readLine drops line breaks, so a reply of several lines is joined into one string.
            while ((team = bif.readLine()) != null) {
                bs.append(team);
            }
            res = bs.toString();
            Logger.setTesting(1,"XHHDhttpPost post请求result:" + res);
        } catch (Exception e) {
            Logger.setTesting(4,"XHHDhttpPost post请求result:" + e.toString());
            Logger.e("XHHDhttpPost 请求：error info:" + e.toString());
        } finally {
            if (connection != null) {
                try {
                    code = connection.getResponseCode();
                    // Exact string match. For example, a PAY_CALLBACK request answered with 500
                    // sets code and recode to 500; a later 200 from another URL makes ok() true
                    // while reok() stays false.
                    if(TextUtils.equals(url, Api.mFuseUrl.PAY_CALLBACK)){
                        recode =  code ;
                    }
                    Logger.setTesting(1,"XHHDhttpPost post请求返回操作码：" + code);
                } catch (IOException e1) {
                    // -1 marks a status that could not be read, so ok() is false, as is reok() for
                    // the callback URL.
                    code = -1;
                    if(TextUtils.equals(url, Api.mFuseUrl.PAY_CALLBACK)){
                        recode =  code ;
                    }
                    Logger.e("XHHDhttpPost 请求：error info:" + e1.toString());
                }
            }
            if (connection != null) {
                connection.disconnect();// 关闭连接
            }
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e2) {
            }
        }
        return res;
    }

    public static boolean ok() {
        // True only when the latest request from any caller got exactly 200.
        return  code  ==   200  ;
    }

    public static boolean reok() {
        // True only when the latest PAY_CALLBACK request got exactly 200; it is false before any
        // such request, since recode starts at 0.
        return  recode  ==   200  ;
    }

}
