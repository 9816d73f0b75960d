package com.talvirio.overseas.center.sdk.widget.datepicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时间戳互转
 */
public class DateFormatUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Parses "yyyy-MM-dd" ("yyyy-MM-dd HH:mm" when isPreciseTime); unpadded parts such as
     * "2006-3-7" are accepted. Returns 0 if the text cannot be parsed.
     */
    public static long str2Long(String dateStr, boolean isPreciseTime) {
        try {
            return new SimpleDateFormat(isPreciseTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.US).parse(dateStr).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(timestamp));
    }
}
