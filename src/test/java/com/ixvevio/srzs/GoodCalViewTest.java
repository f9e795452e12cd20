/*
 * Checks GoodCalView's month view by drawing it into a bitmap and reading pixels; native graphics
 * mode makes that drawing real. openMarch2027 moves every test to March 2027. cell maps a date to
 * its cell's geometry, marked reads the mark dot's colour there, and tap and touch send
 * MotionEvents straight to the calendar view. The fields g and cal are set by openMarch2027 and
 * read by every other helper, so it has to run first in each test.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

/** GoodCalView over the shipped almanac data: marked days, day text, month pick and swipe; invitations; share. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodCalViewTest extends AppTest {
    private GoodCalView g;
    private View cal;

    /** Opens the screen as the main screen does and picks March 2027 with the month picker. */
    private void openMarch2027() throws Exception {
        Intent in = new Intent(app, GoodCalView.class).putExtra("c_in_lb", 1).putExtra("c_in_title", "吉日日历");
        g = Robolectric.buildActivity(GoodCalView.class, in).setup().get();
        cal = g.findViewById(R.id.cal_goodcalview_view);
        settle(200);
        g.findViewById(R.id.edt_goodcalview_data).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(picker).getView()).updateDate(2027, 2, 1);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("2027年03月", text(g, R.id.edt_goodcalview_data));
        // The marks appear after the month changes, so the test waits for 10 March to show one.
        assertTrue(waitUntil(() -> marked(2027, 3, 10)));
    }

    /** Centre of a day's cell of the month view (6 weeks, Sunday first, under a 28sp weekday row). */
    private float[] cell(int y, int m, int d) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(y, m - 1, 1);
        // i is the cell index counted from the grid's top left. March 2027 starts on a Monday, so
        // DAY_OF_WEEK is 2, and 10 March gives i = 1 + 9 = 10: column 3, row 1.
        int i = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + d - 1;
        // The weekday row's height in pixels, converted from sp with the display's metrics.
        float head = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28, g.getResources().getDisplayMetrics());
        float w = cal.getWidth() / 7f, h = (cal.getHeight() - head) / 6f;
        // Returns the cell's horizontal centre, the top of its row and the row height.
        return new float[]{w * (i % 7 + 0.5f), head + h * (i / 7), h};
    }

    /** Whether the day shows the red mark dot that the view draws under a marked day. */
    private boolean marked(int y, int m, int d) {
        // Each call draws the whole view again, so it sees every change made since the last check.
        Bitmap b = Bitmap.createBitmap(cal.getWidth(), cal.getHeight(), Bitmap.Config.ARGB_8888);
        cal.draw(new Canvas(b));
        float[] p = cell(y, m, d);
        // The dot is sampled 86% of the row height below the row's top.
        int px = b.getPixel((int) p[0], (int) (p[1] + p[2] * 0.86f));
        // Only a strong red with weak green and blue counts as the dot.
        return Color.red(px) > 200 && Color.green(px) < 120 && Color.blue(px) < 120;
    }

    private void touch(int action, float x, float y, long down, long at) {
        // down is the gesture's start time and at is this event's time, both taken from
        // uptimeMillis as MotionEvent uses them.
        MotionEvent e = MotionEvent.obtain(down, at, action, x, y, 0);
        cal.dispatchTouchEvent(e);
        e.recycle();
    }

    private void tap(int y, int m, int d) {
        float[] p = cell(y, m, d);
        long t = SystemClock.uptimeMillis();
        // A press and release 50 ms apart at the same point in the cell's centre make a tap.
        touch(MotionEvent.ACTION_DOWN, p[0], p[1] + p[2] / 2, t, t);
        touch(MotionEvent.ACTION_UP, p[0], p[1] + p[2] / 2, t, t + 50);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void daysOfTheCategoryMarkedWithTheirAlmanacOnPickAndSwipe() throws Exception {
        openMarch2027();
        assertFalse(marked(2027, 3, 9)); // suit without 结婚
        tap(2027, 3, 10);
        assertEquals("宜：理发 冠笄 结婚 进人口\n\n忌：置产 伐木 纳畜 造畜稠 安葬 破土 作梁 作灶 开生坟", text(g, R.id.txt_goodcalview_cursuit));
        assertEquals("丁未年癸卯月戊子日 属羊", text(g, R.id.txt_goodcalview_curgzymr));
        assertEquals("二月初三 ", text(g, R.id.txt_goodcalview_curlunr));

        g.findViewById(R.id.btn_goodcalview_e).performClick(); // 开业
        // Switching category marks the month again: 9 March gains a mark and 10 March loses its
        // mark.
        assertTrue(waitUntil(() -> marked(2027, 3, 9) && !marked(2027, 3, 10)));

        long t = SystemClock.uptimeMillis(); // swipe to the next month
        touch(MotionEvent.ACTION_DOWN, cal.getWidth() * 0.8f, cal.getHeight() / 2f, t, t);
        touch(MotionEvent.ACTION_MOVE, cal.getWidth() * 0.5f, cal.getHeight() / 2f, t, t + 10);
        touch(MotionEvent.ACTION_UP, cal.getWidth() * 0.2f, cal.getHeight() / 2f, t, t + 20);
        // A right-to-left drag from 80% to 20% of the width moves forward one month, and the field
        // then shows the month without zero padding.
        assertEquals("2027年4月", text(g, R.id.edt_goodcalview_data));
        assertTrue(waitUntil(() -> marked(2027, 4, 2) && !marked(2027, 4, 3)));
        tap(2027, 4, 5);
        // Only the start of the list of suitable activities is checked.
        assertTrue(text(g, R.id.txt_goodcalview_cursuit).startsWith("宜：结婚 祈福 求嗣 开光 出行 解除 拆卸 出火 开业"));
        assertEquals("二月廿九 清明", text(g, R.id.txt_goodcalview_curlunr));
    }

    @Test
    public void invitationsOfTheTappedDay() throws Exception {
        openMarch2027();
        tap(2027, 3, 8);
        // Tapping a festival day puts that festival's name on the invitations button.
        assertEquals("查看妇女节的请柬", text(g, R.id.btn_goodcalview_qj));
        Intent sou = click(g, R.id.btn_goodcalview_qj);
        assertEquals(ListmainSou.class.getName(), sou.getComponent().getClassName());
        assertEquals("妇女", sou.getStringExtra("c_in_tag"));
        assertEquals("妇女节", sou.getStringExtra("c_in_showtag"));
        assertEquals(1, sou.getIntExtra("c_in_fs", 0));
    }

    @Test
    public void sharePanelSavesTheDayCard() throws Exception {
        openMarch2027();
        tap(2027, 3, 10);
        g.findViewById(R.id.ray_goodcalview_share).performClick();
        View card = g.findViewById(R.id.lay_goodcalview_share_conent);
        // The card is laid out after the panel opens, so the test waits until it is shown and has
        // a width.
        assertTrue(waitUntil(() -> card.isShown() && card.getWidth() > 0));
        assertEquals("10", text(g, R.id.txt_goodcalview_share_day));
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // registerOutputStream captures what the app writes to the first image URI, so the bytes
        // sent to the gallery can be compared with the saved file.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        g.findViewById(R.id.lay_goodcalview_share_save).performClick();
        assertEquals("保存成功，图片已保存到手机相册中。", dialogText());
        // Exactly one lcjr_ file must be in the temp folder. It must be the same length as the
        // gallery copy and as wide as the card on screen.
        File[] saved = new File(app.PIC_TEMP_MYPATH).listFiles((dir, name) -> name.startsWith("lcjr_"));
        assertEquals(1, saved.length);
        assertEquals(saved[0].length(), gallery.size());
        try (FileInputStream in = new FileInputStream(saved[0])) {
            assertEquals(card.getWidth(), BitmapFactory.decodeStream(in).getWidth());
        }
        g.findViewById(R.id.lay_goodcalview_share_qq).performClick(); // QQ not installed
        assertTrue(waitUntil(() -> ShadowToast.getTextOfLatestToast() != null));
        // The QQ share fails with the nav_fail toast, which the test waits for because it may be
        // posted later.
        assertTrue(ShadowToast.getTextOfLatestToast().contains(app.getString(R.string.nav_fail)));
        g.findViewById(R.id.lay_no_goodcalview_share).performClick();
        // Closing the panel hides the card.
        assertFalse(card.isShown());
    }
}
