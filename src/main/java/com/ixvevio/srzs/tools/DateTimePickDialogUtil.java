/*
 * Shows a dialog with either a date picker or a 24-hour time picker, prefilled from a given string
 * or from the field's text. The chosen value is written back to the EditText when OK is pressed.
 * Mode 2 uses the time picker with format HH:mm; every other mode uses the date picker with
 * yyyy-MM-dd. The same format is used both to parse the initial value and to write the result.
 */
package com.ixvevio.srzs.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期、时间选择对话框：选定后写入输入框
 * 方式 1 选日期，写入 "yyyy-MM-dd"；方式 2 选时间，写入 "HH:mm"
 */
public class DateTimePickDialogUtil {
    private Activity activity;
    private String initDateTime;
    private int showMode;

    // 第四个参数各调用处均为 0，不影响显示
    public DateTimePickDialogUtil(Activity activity, String initDateTime, int showMode, int showFlag) {
        this.activity = activity;
        this.initDateTime = initDateTime;
        this.showMode = showMode;
    }

    public void dateTimePicKDialog(final EditText inputDate) {
        final String format = showMode == 2 ? "HH:mm" : "yyyy-MM-dd";
        // 初始值：传入值，其次输入框内容，都无效时为当前时间
        final Calendar calendar = Calendar.getInstance();
        // A null or empty initDateTime falls back to the field text. Text that does not parse,
        // including empty text, throws ParseException, which is ignored, so the calendar keeps the
        // current time.
        String init = initDateTime != null && initDateTime.length() > 0 ? initDateTime : inputDate.getText().toString();
        try {
            calendar.setTime(new SimpleDateFormat(format, Locale.US).parse(init));
        } catch (ParseException e) {
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        if (showMode == 2) {
            final TimePicker timePicker = new TimePicker(activity);
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
            timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
            builder.setView(timePicker).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // %02d pads each part to two digits, so 9 hours 5 minutes is written as 09:05.
                    inputDate.setText(String.format(Locale.US, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
                }
            });
        } else {
            final DatePicker datePicker = new DatePicker(activity);
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);
            builder.setView(datePicker).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // DatePicker months run from 0 to 11, hence the +1; month 0, day 5 is written
                    // as ...-01-05.
                    inputDate.setText(String.format(Locale.US, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1, datePicker.getDayOfMonth()));
                }
            });
        }
        builder.setNegativeButton(android.R.string.cancel, null).show();
    }
}
