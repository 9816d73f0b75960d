/*
 * Sends HTTP requests and returns the response body as a string. The three encrypting entry points
 * build JSON text from a map, a JSONObject or a raw string, encrypt it with RSAUtils.encrypt and
 * the fixed key string, and pass the result to postJson; the header-taking onPostJson overload
 * sends its text as given. httpGet and httpPost send map2Url's form string instead of JSON.
 * httpGet, httpPost and postJson each store the final status code in the shared responseCode
 * field, so ok() reports only the most recent of those calls made on the same instance.
 */
package com.talvirio.gamesdk.utils.https;

import android.os.StrictMode;
import android.text.TextUtils;

import com.talvirio.gamesdk.utils.RSAUtils;
import com.talvirio.gamesdk.utils.XHHDLogger;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class XyHttpSnc {
	
	/**
	 * Returns "" when params is null or encryption yields an empty string; otherwise it returns
	 * postJson's result, which is null if the request failed.
	 */
	public String httpPostMap(String postUrl, Map<String, String> params) {
		String result = "";
		try {
			if (params != null) {
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求url: " + postUrl);
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求params: " + params.toString());
				JSONObject jsonObject = new JSONObject();
				// Each map value goes in as a JSON string, so {"id":"7"} is sent as {"id":"7"}
				// before encryption.
				for (String key : params.keySet()) {
					jsonObject.put(key, params.get(key));
				}
				String decrypt = RSAUtils.encrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB",
						jsonObject.toString());

				if (TextUtils.isEmpty(decrypt)){
					return "";
				}else{
					result = postJson(postUrl,decrypt,null);
				}
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Mirrors httpPostMap but takes a ready JSONObject; a null argument is only logged, and "" is
	 * returned.
	 */
	public String httpPostJson(String postUrl, JSONObject jsonParams) {
		String result = "";
		try {
			if (jsonParams != null) {
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求url："+ postUrl);
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求json："+ jsonParams);
				String decrypt = RSAUtils.encrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB",
						jsonParams.toString());

				if (TextUtils.isEmpty(decrypt)){
					return "";
				}else{
					result = postJson(postUrl,decrypt,null);
				}
			} else {
				
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求参数不能为空" );
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Encrypts the raw string as is, without null checks or logging, and returns "" when
	 * encryption gives an empty result.
	 */
	public String onPostJson(String postUrl,String params){

		String result = "";
		String postParams = RSAUtils.encrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB",
				params);
		if (TextUtils.isEmpty(postParams)){
			return "";
		}else{
			result = postJson(postUrl,postParams,null);
		}
		return result;
	}

	/**
	 * The only path that sends custom headers, and the body is posted without encryption.
	 */
	public String onPostJson(String postUrl,String params,Map<String,String> headers){
		return postJson(postUrl,params,headers);
	}

	public String httpGet(String postUrl, Map<String, String> params) {
		String result = null;
		String p = "";
		if (params != null && !params.isEmpty()) {
			p = map2Url(params);
		}
		XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+ postUrl);
		postUrl = postUrl + "?" + p;
		InputStreamReader isr = null;
		java.net.HttpURLConnection con = null;
		try {
			// Allow network access on the calling thread
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			// Allows network access on the calling thread, so this method can run on a thread
			// whose policy would otherwise reject blocking I/O.
			StrictMode.setThreadPolicy(policy);

			java.net.URL url = new java.net.URL(postUrl);
			XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"tpURLConnection"+ postUrl);
			con = (java.net.HttpURLConnection) url.openConnection();
			// The connect and read timeouts are both set here, at 5000 ms.
			con.setConnectTimeout(5000);
			con.setReadTimeout(5000);
			// HttpURLConnection caches the status after the first getResponseCode call, so the
			// check below does not send a second request.
			XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"etResponseCode:"+con.getResponseCode());
		
			if (con.getResponseCode() == 200) {
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"nputStreamReader");
				isr = new InputStreamReader(con.getInputStream());
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"ufferedReader");
				BufferedReader reader = new BufferedReader(isr);
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"trBuffer");
				StringBuffer buffer = new StringBuffer();
				String line = "";
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+"ine"+postUrl);
				while ((line = reader.readLine()) != null) {
					buffer.append(line);
				}
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求地址："+postUrl);


				result = buffer.toString();
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get 请求result："+ result);
			} else {
				XHHDLogger.getInstance().setTesting(4086,4, "httpGet 请求URL超时:" );
				// Any status other than 200 ends up in the catch below, so the method returns null
				// rather than an error body.
				throw new RuntimeException("请求URL超时");
			}
		} catch (Exception e) {
			e.printStackTrace();
			XHHDLogger.getInstance().setTesting(4086,4, "httpGet get 请求result："+ result);
			XHHDLogger.getInstance().e( "httpGet 请求："+"error info:" + e.toString() );
		} finally {
			try {
				if (con != null) {
					// Stores the status in the field for ok(); if the connection never opened,
					// this call throws, the exception is caught, and the field keeps its previous
					// value.
					responseCode=con.getResponseCode();
					con.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086,1, "httpGet get请求返回操作码："+ responseCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
				
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	/**
	 * Posts the map as a form-encoded body built by map2Url; returns null on any exception,
	 * including a non-2xx status, where getInputStream throws.
	 */
	public String httpPost(String postUrl, Map<String, String> parmas) {
		java.net.HttpURLConnection connection = null;
		String responseResult = null;
		InputStreamReader isr = null;
		try {
			String params = "";
			if (parmas != null && !parmas.isEmpty()) {
				params = map2Url(parmas);
			}
			XHHDLogger.getInstance().d("--paramsEncoded-- : "+params);
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求url："+ postUrl);
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求param："+ parmas);
			// 创建一个URL对象
			URL mURL = new URL(postUrl);

			// Both branches open a connection from the same URL; the cast only records whether it
			// is HTTPS.
			if ("HTTPS".equals(mURL.getProtocol().toUpperCase())) {
				// 使用HttpURLConnection打开连接
				connection = (HttpsURLConnection) mURL.openConnection();

			} else {
				connection = (HttpURLConnection) mURL.openConnection();
			}

			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			connection.setRequestProperty("Charset", "utf-8");
			connection.setUseCaches(false);
			connection.setConnectTimeout(5*1000);
			connection.setReadTimeout(5*1000);
			// 发送请求参数
			DataOutputStream dos = new DataOutputStream(connection.getOutputStream());
			// writeBytes writes only the low byte of each char, so the body matches the string
			// only for single-byte characters.
			dos.writeBytes(params);
			dos.flush();
			dos.close();

			// This local shadows the field; the finally block assigns the field itself.
			int responseCode = connection.getResponseCode();
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求url:"+postUrl+"; 返回操作码code:"+responseCode);
			isr = new InputStreamReader(connection.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			responseResult = buffer.toString();
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求result:"+responseResult);
		} catch (Exception e) {
			
			XHHDLogger.getInstance().e( "httpPost 请求："+"error info:" + e.toString() );
		}finally {
			if (connection != null) {
				try {
					responseCode=connection.getResponseCode();
					connection.disconnect();
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return responseResult;
	}
	/**
	 * Posts the given text as an application/json body and returns the response text, or null if
	 * any step throws.
	 */
	private String postJson(String postUrl,String json,Map<String,String> headers){
		java.net.HttpURLConnection con = null;
		String responseResult = null;
		InputStreamReader isr = null;
		try {
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post加密请求url："+ postUrl);
			XHHDLogger.getInstance().setTesting(4086,1, "httpPost post加密请求json："+ json);
			// 创建一个URL对象
			URL mURL = new URL(postUrl);
			if ("HTTPS".equals(mURL.getProtocol().toUpperCase())) {
				con = (HttpsURLConnection) mURL.openConnection();
			} else {
				con = (HttpURLConnection) mURL.openConnection();
			}

			con.setDoInput(true);
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type",
					"application/json");
			con.setRequestProperty("Charset", "utf-8");
			// Headers are applied after the default Content-Type and Charset, so a caller's entry
			// with the same name replaces them.
			if (headers != null && !headers.isEmpty()) {
				for (Map.Entry<String, String> entry : headers.entrySet()) {
					con.setRequestProperty(entry.getKey(), entry.getValue());
				}
			}
			con.setUseCaches(false);
			con.setConnectTimeout(5*1000);
			con.setReadTimeout(5*1000);
			// 发送请求参数
			DataOutputStream dos = new DataOutputStream(con.getOutputStream());
			// Unlike httpPost, the body is encoded explicitly as UTF-8, so non-ASCII text is sent
			// intact.
			byte[] requestBytes = json.getBytes("UTF-8");
			dos.write(requestBytes);
			dos.flush();
			dos.close();
			isr = new InputStreamReader(con.getInputStream());
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer buffer = new StringBuffer();
			String line = "";
			// readLine drops line breaks, so a multi-line response comes back as one joined line.
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			responseResult = buffer.toString();
			XHHDLogger.getInstance().setTesting(4086, 1, "httpPost post请求result:"+responseResult);
		} catch (Exception e) {
			XHHDLogger.getInstance().setTesting(4086,4, "httpPost post请求result:"+e.toString());
			XHHDLogger.getInstance().e( "httpPost 请求："+"error info:" + e.toString() );
		}finally {
			try {
				if (con != null) {
					// Any failure here, such as a connection that never opened, is silently
					// swallowed and skips the status log.
					responseCode=con.getResponseCode();
					con.disconnect();
				}
				XHHDLogger.getInstance().setTesting(4086,1, "httpPost post请求返回操作码："+ responseCode);
			} catch (Exception e) {
			}
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException e) {
					XHHDLogger.getInstance().setTesting(0,4, e.toString());
				}
			}
		}
		return responseResult;
	}

	/**
	 * Holds the status from the last completed httpGet, httpPost or postJson call on this
	 * instance; it starts at 0.
	 */
	private int responseCode;

	/**
	 * True only if the most recent request on this instance received status 200; before any
	 * request it is false.
	 */
	public boolean ok(){
		return responseCode == 200;
	}

	/**
	 * Returns null for a null or empty map, and otherwise "k1=v1&k2=v2" in the map's iteration
	 * order.
	 */
	public String map2Url(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return null;
		}
		StringBuffer query = new StringBuffer();
		boolean isfist = true;
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (isfist) {
				isfist = false;
			} else {
				query.append("&");
			}
	
			// Keys are appended without encoding; only values are passed through URLEncoder.
			query.append(entry.getKey()).append("=");
			String value = entry.getValue();
			// An empty or null value leaves just "key=", and a value such as "a b" becomes "a+b".
			if (!TextUtils.isEmpty(value)) {
				try {
					query.append(URLEncoder.encode(value, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return query.toString();

	}

}
