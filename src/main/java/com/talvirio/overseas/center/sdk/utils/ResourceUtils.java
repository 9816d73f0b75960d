package com.talvirio.overseas.center.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name; getLayoutId and getDrawableId come from the fuse layer's
 * ResourceUtils.
 */
public class ResourceUtils extends com.talvirio.gamesdk.utils.ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    /**
     * 返回字符串资源的文本，找不到时返回""
     */
    public static String getValueStringByResId(Context context, String name) {
        int id = getStringId(context, name);
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Its callers hand the id to getStringArray, so it resolves an array resource.
     */
    public static int getAttrId(Context context, String name) {
        return getIdentifier(context, name, "array");
    }

    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
