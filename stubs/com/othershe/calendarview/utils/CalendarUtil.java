// Stand-in for the othershe CalendarView library's CalendarUtil: today's date.
package com.othershe.calendarview.utils;

import java.util.Calendar;

public class CalendarUtil {
    /** @return {year, month 1-12, day} of today */
    public static int[] getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)};
    }
}
