/*
 * Saves and loads a list of ReplenishmentBean as one JSON string in the shared preferences under a
 * caller's key. getDataList never returns null: a missing, empty or unparsable value gives a new
 * empty list. putDataList replaces the whole stored list.
 */
package com.talvirio.overseas.center.sdk.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvirio.common.Logger;
import com.talvirio.common.Ut;
import com.talvirio.overseas.center.sdk.DataCenter;
import com.talvirio.overseas.center.sdk.bean.ReplenishmentBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a list of ReplenishmentBean as JSON in the shared preferences (the replenishment queue).
 */
public class ListDataSaveUtil {

    /**
     * 读取列表，没有或解析失败时返回空列表；返回的列表可以直接增删
     */
    public static List<ReplenishmentBean> getDataList(String key) {
        List<ReplenishmentBean> list = null;
        try {
            // A missing key yields "", which Gson parses to null; the null check below then turns
            // that into an empty list.
            String json = Ut.getStringParam(DataCenter.getInstance().getApplication(), key, "");
            // The anonymous TypeToken keeps the element type, so the items come back as
            // ReplenishmentBean and not as maps.
            list = new Gson().fromJson(json, new TypeToken<ArrayList<ReplenishmentBean>>() {
            }.getType());
        } catch (Exception e) {
            Logger.e("ListDataSaveUtil getDataList Exception: " + e.toString());
        }
        // The list is created fresh on each call, so changes to it are lost unless putDataList
        // saves them again.
        return list == null ? new ArrayList<ReplenishmentBean>() : list;
    }

    public static void putDataList(String key, List<ReplenishmentBean> list) {
        // A null list is stored as the JSON text "null", which getDataList reads back as an empty
        // list.
        Ut.setStringParam(DataCenter.getInstance().getApplication(), key, new Gson().toJson(list));
    }
}
