/*
 * Sends a POST of RSA-encrypted JSON synchronously on the calling thread and keeps the outcome in
 * instance fields. httpPost(url, params) builds a JSONObject from the map and encrypts its text
 * with an embedded key through RSAUtils. It stores the ciphertext in sign and passes it to
 * httpPost(url, json), which writes the body over HttpURLConnection and reads the reply. ok() and
 * getSign() describe the last call made on this instance, so read them after that call returns.
 */
package com.talvirio.overseas.center.sdk.http;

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

public class XYHttpnc {
    /**
     * HTTP status of the latest httpPost(url, json) call; it is reset to 0 when that call starts.
     */
    private int code;

    /**
     * Ciphertext of the last map-based post that got past encryption; an earlier value stays if a
     * later call fails before the assignment.
     */
    private  String sign;

    public String httpPost(String url, Map<String, String> params) {
        // A null map returns "" with no network call; an empty map still encrypts and sends the
        // text "{}".
        if (params != null) {
            String httpOrderParams = "";
            try {
                JSONObject object = new JSONObject();

                Iterator<String> iterator = params.keySet().iterator();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    object.put(key, params.get(key));
                }
                String key = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
                String encode= RSAUtils.encrypt(key,object.toString());

                // An empty ciphertext returns "" before any request, so sign and code keep their
                // previous values.
                if (StringUtils.isEmpty(encode)) {
                    return "";
                }
                Logger.setTesting(1, "XHHDhttpPost post请求：" + url);
                Logger.setTesting(1, "XHHDhttpPost post请求json：" + object);
                Logger.setTesting(1, "XHHDhttpPost post请求encrypt：" + encode);
                sign =  encode;
                // The inner call returns null, not "", when the request fails, so this method can
                // return "", null or the reply body.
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
    public String httpPost(String url, String json) {
        String res = null;
        // The reset keeps ok() from reporting a status left over from an earlier request.
        code = 0;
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
            connection.setConnectTimeout(15000);
            // The connection gets 15 s to open but only 5 s between reads of the reply.
            connection.setReadTimeout(5000);
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            // A null json throws NullPointerException here, which the catch below logs, leaving
            // the result null.
            out.write(json.getBytes("UTF-8"));
            out.flush();
            out.close();
            // 获得返回来的内容流
            in = new InputStreamReader(connection.getInputStream());
            BufferedReader bif = new BufferedReader(in);
            StringBuffer bs = new StringBuffer();
            String team = null;
            // readLine drops line breaks, so a reply of several lines is joined into one string
            // with no separators.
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
                    // The status is read in finally, so it is recorded even when getInputStream
                    // throws on an error status. If reading it fails, code stays 0 for this
                    // request.
                    code = connection.getResponseCode();
                    Logger.setTesting(1,"XHHDhttpPost post请求返回操作码：" + code);
                } catch (IOException e1) {
                }
            }
            // The connection is disconnected only after the status has been read from it.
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

    public boolean ok() {
        // Only exactly 200 counts; 201, 0 from an unread status, and error codes all give false.
        return  code  ==   200  ;
    }

    public String getSign() {
        return sign;
    }
}
