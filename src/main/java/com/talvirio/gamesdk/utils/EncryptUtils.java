/*
 * Hashing helpers and request-signature builders. md5 and sha pass the text to encrypt, which
 * digests its UTF-8 bytes with MessageDigest and writes the digest as lowercase hex.
 * getParamsSign, getJsonSign and signcheck each join key=value pairs in key order. Each then
 * appends the key argument straight after the pairs and returns the MD5 of the whole string.
 */
package com.talvirio.gamesdk.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 包含常用的 哈希加密算法功能，目前有 MD5/SHA
 * 
 */
public class EncryptUtils {
	
	/**
	 * MD5 加密
	 * 
	 * @param input
	 *            要加密的字符串
	 * @return 加密后字符串
	 */
	public static String md5(String input) {
		return encrypt(input, "md5");
	}

	/**
	 * SHA 加密算法
	 * 
	 * @param input
	 *            要加密的字符串
	 * @return 加密后字符串
	 */
	public static String sha(String input) {
		return encrypt(input, "sha");
	}

	/**
	 * Returns null for null or whitespace-only input. It also returns null when MessageDigest
	 * rejects the algorithm name, because that exception is caught and printed.
	 */
	private static String encrypt(String input, String algorithm) {
		String result = null;
		if (input != null && input.trim().length() != 0) {
			String type = "MD5";
			if (algorithm != null && algorithm.trim().length() != 0) {
				type = algorithm;
			}
			try {
				MessageDigest instance = MessageDigest.getInstance(type);
				instance.reset();
				instance.update(input.getBytes(Charset.forName("UTF-8")));
				result = hex(instance.digest());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将字节数组转为十六进制字符串
	 * 
	 * @param data
	 *            字节数组
	 * @return 十六进制字符串
	 */
	private static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < data.length; i++) {
			// OR-ing in 0x100 forces three hex digits, so substring(1,3) keeps two of them with
			// any leading zero. For example, byte 0x0A gives 0x10A, then "10a", then "0a".
			sb.append(Integer.toHexString((0x01 << 8) | (data[i] & 0xFF))
					.substring(1, 3));
		}
		return sb.toString();
	}
	
	/**
	 * 根据map中的键值对 生成 sign 密匙
	 * @param map
	 * @param key
	 * @return
	 */
	public static String getParamsSign(Map<String, String> map, String key) {
		StringBuilder stringBuilder = new StringBuilder();
		Set<String> keySet = map.keySet();
		List<String> list = new ArrayList<String>();
		list.addAll(keySet);
		// Keys are sorted in natural String order and joined with '&', with no '&' after the last
		// pair. So {b=2, a=1} with key "k" hashes "a=1&b=2k". A null value is written as "null".
		Collections.sort(list);
		int i = 0;
		int size = list.size()-1;
		while (i < list.size()) {
			stringBuilder.append(list.get(i));
			stringBuilder.append("=");
			stringBuilder.append(map.get(list.get(i)));
			if (i != size) {
				stringBuilder.append("&");
			}
			i = i + 1;
		}
		// The logged text is the joined pairs before the key is appended.
		XHHDLogger.getInstance().i("- stringBuffer " + stringBuilder.toString());
		stringBuilder.append(key);
		String sign = md5(stringBuilder.toString());
		return sign;
	}
	
	/** 根据json中的键值对 生成 sign 密匙
	 * 
	 * @param json
	 * @param key
	 * @return
	 */
	public static String getJsonSign(JSONObject json, String key) {
		// json.toString() 转为 字符串
		String tempString = GsonUtil.sortJson(json.toString());
		try {
			JSONObject tempObject = new JSONObject(tempString);
			StringBuilder stringBuilder = new StringBuilder();
			// Pairs follow the key order of the object parsed from GsonUtil.sortJson's output.
			Iterator<String> tempIterator = tempObject.keys();
			while (tempIterator.hasNext()) {
				String tempKey = tempIterator.next();
				stringBuilder.append(tempKey);
				stringBuilder.append("=");
				stringBuilder.append(tempObject.opt(tempKey));
				stringBuilder.append("&");
			}
			// Drops the trailing '&' left by the loop before the key is appended.
			stringBuilder.deleteCharAt(stringBuilder.length() - 1);
			XHHDLogger.getInstance().i("JsonSign - stringBuilder " + stringBuilder.toString());
			stringBuilder.append(key);
			String sign = md5(stringBuilder.toString());
			return sign;
		} catch (JSONException e) {
			e.printStackTrace();
			// Returns "" when that output cannot be parsed as a JSON object.
			return "";
		}
	}
	/** 根据map中的键值对 生成校验用的 sign
	 * 
	 * @param params
	 * @param key
	 * @return
	 */
	public static String signcheck(Map<String, String> params,
			String key) {
		
		// Removes any "sign" entry from the caller's own map before signing.
		if(params != null){
			if(params.containsKey("sign")){
				params.remove("sign");
			}
		}
		// 对参数名称进行排序
        Map<String, String> sortedParams = sortMapByKey(params);
        StringBuilder sb = new StringBuilder();
        Set<String> key_set = sortedParams.keySet();
        for (String s : key_set) {
        	String text = sortedParams.get(s);
            // Unlike getParamsSign, every pair here, including the last, is followed by '&'. So
            // {a=1, sign=x} with key "k" hashes "a=1&k".
            sb.append(s).append("=").append(text).append("&");
        }
        String content = sb.toString();
        sb.append(key);
        XHHDLogger.getInstance().i("signcheck----sb:"+content);
        String md5 = md5(sb.toString()).toLowerCase();
		XHHDLogger.getInstance().i(" sb:"+content+"--md5:"+md5);
		return md5;
	}
	
	/**
	 * 使用 Map 按 key 进行排序
	 *
	 * @param map
	 * @return
	 */
	private static Map<String, String> sortMapByKey(Map<String, String> map) {
		// Returns null for a null or empty map. Otherwise it returns a TreeMap whose comparator is
		// plain String.compareTo, which orders keys the same as natural order.
		if (map == null || map.isEmpty()) {
			return null; 
		} 
		  
		Map<String, String> sortMap = new TreeMap<String, String>(      
				new Comparator<String>() {      
			@Override    
			       public int compare(String str1, String str2) {    
				return str1.compareTo(str2);    
			} 
		}); 
		sortMap.putAll(map);
		return sortMap;
	}

}
