// Stand-in for the othershe CalendarView library's page listener: told the year and month shown.
package com.othershe.calendarview.listener;

public interface OnPagerChangeListener {
    /** @param date {year, month 1-12} of the page now shown */
    void onPagerChanged(int[] date);
}
