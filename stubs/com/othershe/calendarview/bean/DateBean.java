// Stand-in for the othershe CalendarView library's DateBean: one day cell of the month view.
package com.othershe.calendarview.bean;

public class DateBean {
    private final int[] solar;
    private final String[] lunar;
    private final String solarHoliday;
    private final String lunarHoliday;
    private final String term;
    private final int type;

    /**
     * @param solar {year, month 1-12, day}
     * @param lunar {lunar month name such as "正月", lunar day name such as "初一"}
     * @param type  0 a day of the previous month, 1 of the shown month, 2 of the next month
     */
    public DateBean(int[] solar, String[] lunar, String solarHoliday, String lunarHoliday, String term, int type) {
        this.solar = solar;
        this.lunar = lunar;
        this.solarHoliday = solarHoliday;
        this.lunarHoliday = lunarHoliday;
        this.term = term;
        this.type = type;
    }

    public int[] getSolar() {
        return solar;
    }

    public String[] getLunar() {
        return lunar;
    }

    public String getSolarHoliday() {
        return solarHoliday;
    }

    public String getLunarHoliday() {
        return lunarHoliday;
    }

    public String getTerm() {
        return term;
    }

    public int getType() {
        return type;
    }
}
