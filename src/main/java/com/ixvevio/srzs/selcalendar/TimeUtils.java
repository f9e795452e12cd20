/*
 * Counts the whole days between two "yyyy-MM-dd" strings by parsing both as UTC midnight and
 * dividing the gap in milliseconds by one day.
 */
package com.ixvevio.srzs.selcalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期计算
 */
public class TimeUtils {

    // 两个 "yyyy-MM-dd" 日期相差的天数（date2 - date1），日期无效时为 0
    public static long getDaysOfTowDiffDate(String date1, String date2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        // 按 UTC 计算，避免夏令时造成的整天误差
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long t1 = format.parse(date1).getTime();
            long t2 = format.parse(date2).getTime();
            // The result is signed: a date2 one day before date1 gives -1.
            return (t2 - t1) / (24L * 60 * 60 * 1000);
        } catch (ParseException e) {
            return 0;
        }
    }
}
