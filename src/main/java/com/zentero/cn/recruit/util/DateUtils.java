/*
 * Small helpers that format numbers with zero padding and turn times into date strings.
 */
package com.zentero.cn.recruit.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Left-pads num with zeros to len digits: (3, 2) gives "03", (12, 2) gives "12".
     */
    public static String frontCompWithZore(int num, int len) {
        // The width goes into the format string, so len 3 gives "%03d". A longer number is never
        // cut, so (123, 2) gives "123"; Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "%0" + len + "d", num);
    }

    /**
     * Formats epoch milliseconds with a SimpleDateFormat pattern, e.g. "MM月dd日".
     */
    public static String ms2datestr(long ms, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(ms));
    }
}
