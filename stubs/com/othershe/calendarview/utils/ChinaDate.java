// Stand-in for the calendar library's ChinaDate: lunar "yyyy-MM-dd" dates to solar dates and Chinese text, from cn.6tail:lunar.
package com.othershe.calendarview.utils;

import com.nlf.calendar.util.LunarUtil;

public class ChinaDate {
    /** Lunar "yyyy-MM-dd" to solar "yyyy-MM-dd"; throws when the lunar month has no such day. */
    public static String lunarToSolar(String lunarDate) throws Exception {
        String[] p = lunarDate.trim().split("-");
        return com.nlf.calendar.Lunar.fromYmd(Integer.parseInt(p[0]), Integer.parseInt(p[1]),
                Integer.parseInt(p[2])).getSolar().toYmd();
    }

    /** Lunar "yyyy-MM-dd" written out in Chinese, e.g. "1990-05-08" → "一九九〇年五月初八". */
    public static String getDxDate(String lunarDate) {
        try {
            String[] p = lunarDate.trim().split("-");
            StringBuilder s = new StringBuilder();
            for (char c : p[0].toCharArray()) {
                s.append(LunarUtil.NUMBER[c - '0']);
            }
            return s.append("年").append(LunarUtil.MONTH[Integer.parseInt(p[1])]).append("月")
                    .append(LunarUtil.DAY[Integer.parseInt(p[2])]).toString();
        } catch (Exception e) {
            return lunarDate;
        }
    }
}
