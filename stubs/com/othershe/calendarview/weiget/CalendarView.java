// Stand-in for the othershe CalendarView library's month view: solar and lunar days, holidays, terms, marks, labels, single choice, paging.
package com.othershe.calendarview.weiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.nlf.calendar.Solar;
import com.othershe.calendarview.bean.DateBean;
import com.othershe.calendarview.listener.OnPagerChangeListener;
import com.othershe.calendarview.listener.OnSingleChooseListener;
import com.othershe.calendarview.utils.CalendarUtil;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A month page of 6 weeks (Sunday first) under a row of weekday names. Months are counted as
 * year * 12 + month - 1. A horizontal fling turns the page; a tap chooses a day (a day of the
 * next or previous month turns to that month first).
 */
public class CalendarView extends View {
    private int startYm = 1900 * 12, endYm = 2100 * 12 + 11, curYm;
    private String initDate, startDate, endDate;
    private int[] chosen;
    private boolean showLunar = true, showHoliday = true, showTerm = true;
    private List multiDates;
    private Map<String, String> specifyMap;
    private OnPagerChangeListener pagerListener;
    private OnSingleChooseListener chooseListener;
    private final DateBean[] cells = new DateBean[42];
    private final String[] weekNames = new String[7];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector detector;

    /**
     * The library's CalendarView is a ViewPager of month pages that slide on a swipe. This stub is
     * a single View that redraws one month in place and turns the page on a horizontal fling, with
     * no scrolling.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        System.arraycopy(names, Calendar.SUNDAY, weekNames, 0, 7);
        paint.setTextAlign(Paint.Align.CENTER);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                chooseAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    showMonth(velocityX < 0 ? curYm + 1 : curYm - 1);
                    return true;
                }
                return false;
            }
        });
        int[] today = CalendarUtil.getCurrentDate();
        curYm = today[0] * 12 + today[1] - 1;
        buildCells();
    }

    public void setShowLunar(boolean show) {
        showLunar = show;
        invalidate();
    }

    public void setshowHoliday(boolean show) {
        showHoliday = show;
        invalidate();
    }

    public void setshowTerm(boolean show) {
        showTerm = show;
        invalidate();
    }

    /** "yyyy.M": the month shown by init() */
    public CalendarView setInitDate(String date) {
        initDate = date;
        return this;
    }

    /** "yyyy.M" first and last month that the pages reach */
    public CalendarView setStartEndDate(String start, String end) {
        startDate = start;
        endDate = end;
        return this;
    }

    /** Days marked with a dot, "yyyy.M.d" (zero padding allowed); the list is read when drawn. */
    public CalendarView setMultiDate(List<String> dates) {
        multiDates = dates;
        return this;
    }

    /** Labels by day, "yyyy.M.d" (zero padding allowed); shown in place of the lunar day. */
    public CalendarView setSpecifyMap(Map<String, String> map) {
        specifyMap = map;
        return this;
    }

    /** Applies the range and the initial month given before. */
    public void init() {
        if (startDate != null) {
            startYm = parseYm(startDate);
            endYm = Math.max(startYm, parseYm(endDate));
        }
        int[] today = CalendarUtil.getCurrentDate();
        int ym = initDate != null ? parseYm(initDate) : today[0] * 12 + today[1] - 1;
        curYm = Math.max(startYm, Math.min(endYm, ym));
        buildCells();
        invalidate();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerListener = listener;
    }

    public void clearOnPageChangeListeners() {
        pagerListener = null;
    }

    public void setOnSingleChooseListener(OnSingleChooseListener listener) {
        chooseListener = listener;
    }

    public void lastMonth() {
        showMonth(curYm - 1);
    }

    public void nextMonth() {
        showMonth(curYm + 1);
    }

    public void lastYear() {
        showMonth(curYm - 12);
    }

    public void nextYear() {
        showMonth(curYm + 12);
    }

    public void toStart() {
        showMonth(startYm);
    }

    public void toEnd() {
        showMonth(endYm);
    }

    /** Turns to the current month and marks today as chosen. */
    public void today() {
        chosen = CalendarUtil.getCurrentDate();
        showMonth(chosen[0] * 12 + chosen[1] - 1);
        invalidate();
    }

    private void showMonth(int ym) {
        ym = Math.max(startYm, Math.min(endYm, ym));
        if (ym == curYm) {
            return;
        }
        curYm = ym;
        buildCells();
        invalidate();
        if (pagerListener != null) {
            pagerListener.onPagerChanged(new int[]{curYm / 12, curYm % 12 + 1});
        }
    }

    private void chooseAt(float x, float y) {
        float cellW = getWidth() / 7f, headH = headHeight();
        float cellH = (getHeight() - headH) / 6f;
        if (y < headH || cellW <= 0 || cellH <= 0) {
            return;
        }
        int i = Math.min(5, (int) ((y - headH) / cellH)) * 7 + Math.min(6, (int) (x / cellW));
        int[] day = cells[i].getSolar();
        if (cells[i].getType() != 1) {
            showMonth(day[0] * 12 + day[1] - 1);
        }
        chosen = day;
        invalidate();
        if (chooseListener != null) {
            for (DateBean bean : cells) {
                if (bean.getType() == 1 && Arrays.equals(bean.getSolar(), day)) {
                    chooseListener.onSingleChoose(this, bean);
                }
            }
        }
    }

    private void buildCells() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(curYm / 12, curYm % 12, 1);
        c.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - c.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DAY_OF_MONTH);
            int ym = y * 12 + m - 1;
            Solar solar = Solar.fromYmd(y, m, d);
            com.nlf.calendar.Lunar lunar = solar.getLunar();
            List<String> lf = lunar.getFestivals(), sf = solar.getFestivals();
            cells[i] = new DateBean(new int[]{y, m, d},
                    new String[]{lunar.getMonthInChinese() + "月", lunar.getDayInChinese()},
                    sf.isEmpty() ? "" : sf.get(0), lf.isEmpty() ? "" : lf.get(0), lunar.getJieQi(),
                    ym < curYm ? 0 : (ym > curYm ? 2 : 1));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** "yyyy.M" → month count */
    private static int parseYm(String s) {
        String[] p = s.trim().split("\\.");
        return Integer.parseInt(p[0]) * 12 + Integer.parseInt(p[1]) - 1;
    }

    /** "yyyy.M.d" → "y.m.d" without padding (null when not a date) */
    private static String dayKey(Object s) {
        String[] p = String.valueOf(s).trim().split("\\.");
        try {
            return Integer.parseInt(p[0]) + "." + Integer.parseInt(p[1]) + "." + Integer.parseInt(p[2]);
        } catch (Exception e) {
            return null;
        }
    }

    private float px(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    private float headHeight() {
        return px(28);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) px(48 * 7) : MeasureSpec.getSize(widthMeasureSpec);
        int h = (int) (headHeight() + 6 * Math.min(w / 7f * 0.9f, px(60)));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            h = MeasureSpec.getSize(heightMeasureSpec);
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
        }
        setMeasuredDimension(w, h);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellW = getWidth() / 7f, headH = headHeight();
        float cellH = (getHeight() - headH) / 6f;
        paint.setTextSize(px(13));
        paint.setColor(Color.parseColor("#666666"));
        for (int i = 0; i < 7; i++) {
            canvas.drawText(weekNames[i], cellW * (i + 0.5f), headH * 0.65f, paint);
        }
        Set<String> marks = new HashSet<String>();
        if (multiDates != null) {
            for (Object o : multiDates) {
                marks.add(dayKey(o));
            }
        }
        Map<String, String> labels = new HashMap<String, String>();
        if (specifyMap != null) {
            for (Map.Entry<String, String> e : specifyMap.entrySet()) {
                labels.put(dayKey(e.getKey()), e.getValue());
            }
        }
        int[] today = CalendarUtil.getCurrentDate();
        for (int i = 0; i < 42; i++) {
            DateBean bean = cells[i];
            int[] d = bean.getSolar();
            String key = d[0] + "." + d[1] + "." + d[2];
            float cx = cellW * (i % 7 + 0.5f), top = headH + cellH * (i / 7);
            boolean current = bean.getType() == 1;
            boolean isChosen = current && chosen != null && chosen[0] == d[0] && chosen[1] == d[1] && chosen[2] == d[2];
            float r = Math.min(cellW, cellH) * 0.46f;
            if (isChosen) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.parseColor("#1c86f0"));
                canvas.drawCircle(cx, top + cellH / 2, r, paint);
            } else if (current && today[0] == d[0] && today[1] == d[1] && today[2] == d[2]) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(px(1.5f));
                paint.setColor(Color.parseColor("#ff7300"));
                canvas.drawCircle(cx, top + cellH / 2, r, paint);
            }
            paint.setStyle(Paint.Style.FILL);
            // The lower line: a label, then a festival or term, then the lunar day (the month name on 初一).
            String text = labels.get(key);
            int color = Color.parseColor("#1c86f0");
            if (text == null) {
                color = Color.parseColor("#ff7300");
                if (showHoliday && bean.getLunarHoliday().length() > 0) {
                    text = bean.getLunarHoliday();
                } else if (showHoliday && bean.getSolarHoliday().length() > 0) {
                    text = bean.getSolarHoliday();
                } else if (showTerm && bean.getTerm().length() > 0) {
                    text = bean.getTerm();
                } else if (showLunar) {
                    color = Color.parseColor("#999999");
                    text = bean.getLunar()[1].equals("初一") ? bean.getLunar()[0] : bean.getLunar()[1];
                }
            }
            if (!current) {
                color = Color.parseColor("#cccccc");
            }
            paint.setTextSize(px(16));
            paint.setColor(isChosen ? Color.WHITE : (current ? Color.parseColor("#333333") : Color.parseColor("#cccccc")));
            canvas.drawText(String.valueOf(d[2]), cx, top + cellH * (text == null ? 0.58f : 0.46f), paint);
            if (text != null) {
                paint.setTextSize(px(10));
                while (text.length() > 1 && paint.measureText(text) > cellW - 4) {
                    text = text.substring(0, text.length() - 1);
                }
                paint.setColor(isChosen ? Color.WHITE : color);
                canvas.drawText(text, cx, top + cellH * 0.72f, paint);
            }
            if (marks.contains(key)) {
                paint.setColor(isChosen ? Color.WHITE : Color.parseColor("#ff3b30"));
                canvas.drawCircle(cx, top + cellH * 0.86f, px(2.5f), paint);
            }
        }
    }
}
