// Stand-in for the othershe CalendarView library's LunarUtil: lunar dates, festivals and solar terms, from cn.6tail:lunar.
package com.othershe.calendarview.utils;

import com.nlf.calendar.Solar;

import java.util.List;

public class LunarUtil {
    /**
     * @return {lunar month such as "正月", lunar day such as "初一", lunar festival or ""}; an empty
     * array for a day the solar month does not have
     */
    public static String[] solarToLunar(int year, int month, int day) {
        if (!SolarUtil.isDate(year, month, day)) {
            return new String[0];
        }
        com.nlf.calendar.Lunar lunar = Solar.fromYmd(year, month, day).getLunar();
        List<String> festivals = lunar.getFestivals();
        return new String[]{lunar.getMonthInChinese() + "月", lunar.getDayInChinese(),
                festivals.isEmpty() ? "" : festivals.get(0)};
    }

    /** @param month0 month 0-11; @return the solar term that falls on the day, or "" */
    public static String getTermString(int year, int month0, int day) {
        if (!SolarUtil.isDate(year, month0 + 1, day)) {
            return "";
        }
        return Solar.fromYmd(year, month0 + 1, day).getLunar().getJieQi();
    }
}
