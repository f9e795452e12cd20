// Stand-in for the calendar library's Lunar: the lunar date of a solar Calendar day, from cn.6tail:lunar.
package com.othershe.calendarview.utils;

import com.nlf.calendar.Solar;

import java.util.Calendar;

public class Lunar {
    private final com.nlf.calendar.Lunar lunar;

    public Lunar(Calendar solar) {
        lunar = Solar.fromYmd(solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1,
                solar.get(Calendar.DAY_OF_MONTH)).getLunar();
    }

    /** 年干支, e.g. "甲辰" */
    public String cyclical() {
        return lunar.getYearInGanZhi();
    }

    /** 农历月日, e.g. "正月初一" */
    public String toNLString() {
        return lunar.getMonthInChinese() + "月" + lunar.getDayInChinese();
    }

    /** 生肖, e.g. "龙" */
    public String animalsYear() {
        return lunar.getYearShengXiao();
    }
}
