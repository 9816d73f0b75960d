/*
 * Typed readers over versioned preference strings. Each public getter fetches the raw string
 * through the synchronized getParam, which asks SharePrefTool for it, and then parses it to the
 * wanted type. A null string, a parse failure or any other exception leaves the caller's defVal as
 * the result, so these methods never throw.
 */
package com.talvirio.common.sp;

import android.content.Context;
import android.text.TextUtils;

public class SharePrefGet {

    /**
     * Parses with Integer.parseInt: "42" gives 42, while "4.2" or "abc" throws inside the try and
     * defVal is returned.
     */
    public static int getIntParam(Context context, String spFileName, String nodeName, int defVal, int version) {
        int result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                result = Integer.parseInt(rt);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static long getLongParam(Context context, String spFileName, String nodeName, long defVal, int version) {
        long result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                result = Long.parseLong(rt);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static char getCharParam(Context context, String spFileName, String nodeName, char defVal, int version) {
        char result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                // Only the first character is kept, so "xy" reads as 'x'; an empty stored string
                // throws StringIndexOutOfBoundsException and falls back to defVal.
                result = rt.charAt(0);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static float getFloatParam(Context context, String spFileName, String nodeName, float defVal, int version) {
        float result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                result = Float.parseFloat(rt);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static double getDoubleParam(Context context, String spFileName, String nodeName, double defVal, int version) {
        double result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                result = Double.parseDouble(rt);
            }
        } catch (Exception e) {
        }
        return result;
    }

    public static boolean getBoolParam(Context context, String spFileName, String nodeName, boolean defVal, int version) {
        boolean result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                // Only "true" or "1" give true; any other stored string, such as "TRUE" or "yes",
                // gives false rather than defVal.
                result = "true".equals(rt) || "1".equals(rt);
            }
        } catch (Exception e) {
        }

        return result;
    }

    public static String getStringParam(Context context, String spFileName, String nodeName, String defVal, int version) {
        String result = defVal;
        try {
            String rt = getParam(context, spFileName, nodeName, version);
            if (rt != null) {
                result = rt;
            }
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns null when the context is null, a name is empty, the tool reports a version mismatch
     * or the no-value marker, or any exception occurs; callers treat null as "use the default".
     */
    private static synchronized String getParam(Context context, String spFileName, String nodeName, int version) {
        String result = null;
        if ((context != null) && (!TextUtils.isEmpty(spFileName)) && (!TextUtils.isEmpty(nodeName))) {
            try {
                result = SharePrefTool.getString(context, spFileName, nodeName, version);
            } catch (Exception err) {
            }
        }
        return result;
    }

}
