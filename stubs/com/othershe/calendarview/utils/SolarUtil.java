// Stand-in for the othershe CalendarView library's SolarUtil: solar festivals, from cn.6tail:lunar.
package com.othershe.calendarview.utils;

import com.nlf.calendar.Solar;

import java.util.List;

public class SolarUtil {
    /** @return the solar festival of the day, or "" (also for a day the month does not have) */
    public static String getSolarHoliday(int year, int month, int day) {
        if (!isDate(year, month, day)) {
            return "";
        }
        List<String> festivals = Solar.fromYmd(year, month, day).getFestivals();
        return festivals.isEmpty() ? "" : festivals.get(0);
    }

    static boolean isDate(int year, int month, int day) {
        return month >= 1 && month <= 12 && day >= 1
                && day <= com.nlf.calendar.util.SolarUtil.getDaysOfMonth(year, month);
    }
}
