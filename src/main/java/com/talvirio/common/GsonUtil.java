/*
 * Wraps one shared Gson instance that turns JSON text into an instance of a given class.
 */
package com.talvirio.common;

import com.google.gson.Gson;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    /**
     * json中多出的字段被忽略，缺少的字段保持默认值
     */
    public static <T> T parseJsonWithGson(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
