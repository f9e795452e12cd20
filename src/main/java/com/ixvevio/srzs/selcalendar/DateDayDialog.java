/*
 * Builds a date picker dialog in code: year, month and day NumberPickers under a solar/lunar
 * switch. The chosen date is held in c_year, c_month and c_day plus c_leap, and these hold lunar
 * values while c_lunar is set. Call the constructor first, which parses the start date; then
 * builder(), which creates the views; then the button and outside-touch setters, which need those
 * views; then show(), which fixes the top year and fills the pickers. Each picker change or mode
 * switch writes back to the fields and calls refreshPickers, which clamps the values and rebuilds
 * the ranges.
 */
package com.ixvevio.srzs.selcalendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nlf.calendar.Lunar;
import com.nlf.calendar.LunarMonth;
import com.nlf.calendar.Solar;

import java.util.Calendar;
import java.util.Locale;

/**
 * 公历/农历日期选择对话框
 * 确定时回调 findDateDialogValue(是否农历, 日期)：公历为 "yyyy-MM-dd"，
 * 农历为 "公历yyyy-MM-dd@农历yyyy-MM-dd"；回调返回 true 才关闭对话框
 */
public class DateDayDialog {

    /**
     * A false return keeps the dialog open, so the caller can reject a date and let the user
     * choose again.
     */
    public interface DateDialogValue {
        boolean findDateDialogValue(boolean tmp_lunar, String tmp_date);
    }

    private Context context;
    private Dialog dialog;
    private NumberPicker np_year, np_month, np_day;
    private RadioButton rb_solar, rb_lunar;
    private Button btn_pos, btn_neg;
    private DateDialogValue dateDialogValue;
    private int c_min_year;
    /**
     * Stays 0 until show() sets it; refreshPickers clamps against it, so it is only reached from
     * show() onward.
     */
    private int c_max_year;
    private int c_language; // 1 中文，其他英文
    /**
     * Decides whether c_year, c_month and c_day are read as lunar or solar values, and which day
     * count applies.
     */
    private boolean c_lunar;
    private int c_year, c_month, c_day; // 当前选择（c_lunar 为 true 时是农历）
    private boolean c_leap; // 农历当前月是否闰月

    public DateDayDialog(Context context, String initDate, int minYear, boolean isLunar, int language, DateDialogValue value) {
        this.context = context;
        this.c_min_year = minYear;
        this.c_lunar = isLunar;
        this.c_language = language;
        this.dateDialogValue = value;
        // 初始日期为公历 "yyyy-MM-dd"，缺少的部分取今天
        Calendar cal = Calendar.getInstance();
        c_year = cal.get(Calendar.YEAR);
        c_month = cal.get(Calendar.MONTH) + 1;
        c_day = cal.get(Calendar.DAY_OF_MONTH);
        // A null date keeps today; a short one such as "2023-7" keeps today's day.
        String[] parts = initDate == null ? new String[0] : initDate.split("-");
        // Parsing stops at the first non-numeric part: "2023-x-5" gives year 2023 with today's
        // month and day.
        try {
            if (parts.length > 0 && parts[0].length() > 0) c_year = Integer.parseInt(parts[0].trim());
            if (parts.length > 1 && parts[1].length() > 0) c_month = Integer.parseInt(parts[1].trim());
            if (parts.length > 2 && parts[2].length() > 0) c_day = Integer.parseInt(parts[2].trim());
        } catch (NumberFormatException e) {
        }
        // Keeps an impossible day inside the month: "2023-2-30" becomes February 28.
        c_day = Math.min(c_day, solarDays(c_year, c_month));
        if (c_lunar) {
            // The library gives a negative lunar month for a leap month, which is split into
            // c_month and c_leap.
            Lunar lunar = Solar.fromYmd(c_year, c_month, c_day).getLunar();
            c_year = lunar.getYear();
            c_month = Math.abs(lunar.getMonth());
            c_leap = lunar.getMonth() < 0;
            c_day = lunar.getDay();
        }
    }

    public DateDayDialog builder() {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // 公历、农历切换
        RadioGroup rg = new RadioGroup(context);
        rg.setOrientation(RadioGroup.HORIZONTAL);
        rg.setGravity(Gravity.CENTER);
        rb_solar = new RadioButton(context);
        // Unique ids let the change listener compare checkedId with rb_lunar.
        rb_solar.setId(View.generateViewId());
        rb_solar.setText(c_language == 1 ? "公历" : "Solar");
        rb_lunar = new RadioButton(context);
        rb_lunar.setId(View.generateViewId());
        rb_lunar.setText(c_language == 1 ? "农历" : "Lunar");
        rg.addView(rb_solar);
        rg.addView(rb_lunar);
        (c_lunar ? rb_lunar : rb_solar).setChecked(true);
        // A switch turns the current date into the other calendar rather than reusing the numbers
        // as they are.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                changeLunar(checkedId == rb_lunar.getId());
            }
        });
        root.addView(rg, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 年、月、日
        LinearLayout lay_pick = new LinearLayout(context);
        lay_pick.setOrientation(LinearLayout.HORIZONTAL);
        np_year = new NumberPicker(context);
        np_month = new NumberPicker(context);
        np_day = new NumberPicker(context);
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // A leap month belongs to one year and month, so changing either clears c_leap;
                // changing only the day keeps it.
                if (picker != np_day) c_leap = false;
                c_year = np_year.getValue();
                c_month = np_month.getValue();
                c_day = np_day.getValue();
                // Refreshing clamps the day to the new month, e.g. moving from January 31 to
                // February in a non-leap year gives 28.
                refreshPickers();
            }
        };
        for (NumberPicker np : new NumberPicker[]{np_year, np_month, np_day}) {
            // Stops the picker's text field from taking focus, so no keyboard opens.
            np.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Without wrapping, scrolling past month 12 stops there instead of jumping to 1 in the
            // same year.
            np.setWrapSelectorWheel(false);
            np.setOnValueChangedListener(changeListener);
            lay_pick.addView(np, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(lay_pick, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 按钮
        LinearLayout lay_btn = new LinearLayout(context);
        lay_btn.setOrientation(LinearLayout.HORIZONTAL);
        btn_neg = new Button(context);
        btn_pos = new Button(context);
        // Both buttons stay hidden unless their setter is called.
        btn_neg.setVisibility(View.GONE);
        btn_pos.setVisibility(View.GONE);
        lay_btn.addView(btn_neg, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        lay_btn.addView(btn_pos, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(lay_btn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        return this;
    }

    public DateDayDialog setPositiveButton(String text, final View.OnClickListener listener) {
        btn_pos.setText(text);
        btn_pos.setVisibility(View.VISIBLE);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tmp_date;
                if (c_lunar) {
                    // lunarMonth() passes a leap month as negative, e.g. leap 4th month as -4, so
                    // it converts to the right solar day.
                    Solar solar = Lunar.fromYmd(c_year, lunarMonth(), c_day).getSolar();
                    tmp_date = ymd(solar.getYear(), solar.getMonth(), solar.getDay()) + "@" + ymd(c_year, c_month, c_day);
                } else {
                    tmp_date = ymd(c_year, c_month, c_day);
                }
                if (dateDialogValue.findDateDialogValue(c_lunar, tmp_date)) {
                    dialog.dismiss();
                }
            }
        });
        return this;
    }

    public DateDayDialog setNegativeButton(String text, final View.OnClickListener listener) {
        btn_neg.setText(text);
        btn_neg.setVisibility(View.VISIBLE);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling findDateDialogValue.
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Needs builder() first, since dialog is created there.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
    }

    // maxYear 小于最小年份（如 -1）时最大到今年
    public void show(int maxYear) {
        // With maxYear -1 and minYear 1950, the range ends at the current year; if minYear is
        // later than the current year, the year picker holds only minYear.
        c_max_year = maxYear >= c_min_year ? maxYear : Math.max(c_min_year, Calendar.getInstance().get(Calendar.YEAR));
        refreshPickers();
        dialog.show();
    }

    // 公历与农历互换当前选择的日期
    private void changeLunar(boolean lunar) {
        // Returns at once if already in that mode, so a date is never converted twice.
        if (lunar == c_lunar) return;
        if (lunar) {
            Lunar l = Solar.fromYmd(c_year, c_month, c_day).getLunar();
            c_year = l.getYear();
            c_month = Math.abs(l.getMonth());
            c_leap = l.getMonth() < 0;
            // The lunar day is clamped to the day count of the converted month, which lunarMonth()
            // finds using the new leap flag.
            c_day = Math.min(l.getDay(), lunarDays(c_year, lunarMonth()));
        } else {
            Solar s = Lunar.fromYmd(c_year, lunarMonth(), c_day).getSolar();
            c_year = s.getYear();
            c_month = s.getMonth();
            c_day = s.getDay();
        }
        c_lunar = lunar;
        refreshPickers();
    }

    // 按年份范围和当月天数设置选择器；农历中文显示月份、日子名称
    private void refreshPickers() {
        // A mode switch can move the year out of range: an early-January solar day often lies in
        // the previous lunar year, which is then raised back to c_min_year.
        c_year = Math.max(c_min_year, Math.min(c_max_year, c_year));
        // Keeps the leap flag only in lunar mode and only when the library finds a leap month with
        // this number in c_year.
        c_leap = c_leap && c_lunar && LunarMonth.fromYm(c_year, -c_month) != null;
        int days = c_lunar ? lunarDays(c_year, lunarMonth()) : solarDays(c_year, c_month);
        c_day = Math.max(1, Math.min(days, c_day));
        setRange(np_year, c_min_year, c_max_year, null, c_year);
        String[] monthNames = null;
        String[] dayNames = null;
        if (c_lunar && c_language == 1) {
            // Names come from day 1 of each regular month 1 to 12, so a leap month shows under its
            // regular month's name.
            monthNames = new String[12];
            for (int i = 1; i <= 12; i++) {
                monthNames[i - 1] = Lunar.fromYmd(c_year, i, 1).getMonthInChinese() + "月";
            }
            dayNames = new String[days];
            for (int i = 1; i <= days; i++) {
                dayNames[i - 1] = Lunar.fromYmd(c_year, lunarMonth(), i).getDayInChinese();
            }
        }
        setRange(np_month, 1, 12, monthNames, c_month);
        setRange(np_day, 1, days, dayNames, c_day);
    }

    private void setRange(NumberPicker np, int min, int max, String[] names, int value) {
        // NumberPicker rejects a names array shorter than max - min + 1, so the old names are
        // cleared before the range changes, e.g. from 30 lunar days to 29.
        np.setDisplayedValues(null);
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setDisplayedValues(names);
        // The value is set last so the new range applies, not the old one.
        np.setValue(value);
    }

    /**
     * clear() removes time and field leftovers; February of a leap year gives 29.
     */
    private static int solarDays(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    // 当前农历月，闰月为负（农历库的写法）
    private int lunarMonth() {
        // Leap 4th month gives -4, normal 4th month gives 4.
        return c_leap ? -c_month : c_month;
    }

    private static int lunarDays(int year, int month) {
        LunarMonth lm = LunarMonth.fromYm(year, month);
        // Falls back to 30 days when the library finds no such month.
        return lm == null ? 30 : lm.getDayCount();
    }

    private static String ymd(int year, int month, int day) {
        // Locale.US keeps ASCII digits whatever the device locale; each field is zero-padded, e.g.
        // year 987 becomes 0987 and month 5 becomes 05.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }
}
