/*
 * Stores channel configuration as string key-value pairs and converts values on read. getString
 * returns "" for absent keys. Each typed getter treats an empty result as its default (0, false,
 * or null for getByte) and otherwise parses the text, so malformed values throw
 * NumberFormatException. The map constructor copies entries in through put, and toString lists one
 * key=value line per entry.
 */
package com.talvirio.gamesdk.channel;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class XhhdParams {

    private Map<String, String> configMap = new HashMap<>();

    public static final String DEFAULT_STRING = "";

    public static final int DEFAULT_INT = 0;

    public boolean contains(String key) {
        return configMap.containsKey(key);
    }

    public void put(String key, String object) {
        configMap.put(key, object);
    }

    public String getString(String key) {
        if (configMap.containsKey(key)) {
            // A key stored with a null value returns null here, not DEFAULT_STRING. The typed
            // getters still fall back to their defaults because TextUtils.isEmpty treats null as
            // empty.
            return configMap.get(key);
        }
        return DEFAULT_STRING;
    }

    public int getInt(String key) {
        String result = getString(key);
        // Example: "42" gives 42, "" or an absent key gives 0, and "4.2" throws
        // NumberFormatException.
        return TextUtils.isEmpty(result) ? DEFAULT_INT : Integer.parseInt(result);
    }

    public Float getFloat(String key){
        String result = getString(key);
        return TextUtils.isEmpty(result) ? 0.0f : Float.parseFloat(result);
    }

    public Double getDouble(String key) {
        String result = getString(key);
        return TextUtils.isEmpty(result) ? 0.0 : Double.parseDouble(result);
    }

    public Long getLong(String key) {
        String result = getString(key);
        return TextUtils.isEmpty(result) ? 0 : Long.parseLong(result);
    }

    public Boolean getBoolean(String key) {
        String result = getString(key);
        // Only "true" in any letter case yields true; any other non-empty text yields false
        // without throwing.
        return TextUtils.isEmpty(result) ? false : Boolean.parseBoolean(result);
    }

    public Short getShort(String key) {
        String result = getString(key);
        return TextUtils.isEmpty(result) ? 0 : Short.parseShort(result);
    }

    public Byte getByte(String key) {
        String result = getString(key);
        // Unlike the other numeric getters, an empty value yields null here, so a caller unboxing
        // the result to byte gets a NullPointerException.
        return TextUtils.isEmpty(result) ? null : Byte.parseByte(result);
    }

    public XhhdParams(){}

    public XhhdParams(Map<String, String> configMap){
        this();
        // A null map leaves the configuration empty. Entries are copied into a separate HashMap,
        // so later changes to the argument map are not seen.
        if(configMap != null) {
            for (String key : configMap.keySet()) {
                put(key, configMap.get(key));
            }
        }
    }

    @Override
    public String toString(){
        StringBuilder builder = new StringBuilder();
        // HashMap iteration order is unspecified, so the order of the lines is not guaranteed.
        for(String key : configMap.keySet()){
            builder.append(key)
                    .append("=")
                    .append(configMap.get(key))
                    .append("\n");
        }
        return builder.toString();
    }
}
