/*
 * Drives ListmainHL, the template grid, over the rows of srv.catalog. launch starts it with
 * c_in_type "1", the given c_in_tag and c_in_xl, an empty c_in_soutag and c_in_flag 1. Each test
 * then clicks tabs, sort chips, the search box, tiles or badges and compares the grid's ids
 * through expect. tile and chip first let layout settle, because a GridView has child views only
 * for positions it has laid out. Other tests grow the catalogue to check paging and the pull
 * reload, switch language, follow the tag picker into ListmainSou, and check the intents and toast
 * from a tile and its promotion badge.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The template grid (ListmainHL) over the server stand-in's catalogue, and its tag picker SelectHLTag. */
public class ListmainHLTest extends AppTest {

    Intent open(String tag, String xl) {
        Intent in = new Intent(app, ListmainHL.class);
        in.putExtra("c_in_type", "1");
        in.putExtra("c_in_tag", tag);
        in.putExtra("c_in_xl", xl);
        in.putExtra("c_in_soutag", "");
        in.putExtra("c_in_flag", 1);
        return in;
    }

    ListmainHL launch(String tag, String xl) {
        return Robolectric.buildActivity(ListmainHL.class, open(tag, xl)).setup().get();
    }

    /** The shown tile of a position (laid out first). */
    static View tile(GridView grid, int pos) throws Exception {
        settle(100);
        // getChildAt counts laid-out children, so the adapter position is offset by the first
        // visible one; a position off screen gives null.
        return grid.getChildAt(pos - grid.getFirstVisiblePosition());
    }

    /** The sort-chip button whose label is given. */
    static void chip(GridView chips, String label) throws Exception {
        settle(100);
        // Only laid-out chips are searched, and the label must match exactly; the first match is
        // clicked.
        for (int i = 0; i < chips.getChildCount(); i++) {
            TextView b = chips.getChildAt(i).findViewById(R.id.btn_sorttxtlistview);
            if (b.getText().toString().equals(label)) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no chip " + label);
    }

    @Test
    public void listsByCategorySubCategoryHolidayTagAndKeyword() throws Exception {
        ListmainHL hl = launch("1", "");
        GridView grid = hl.findViewById(R.id.lview_listmainhl);
        // Tag "1" with no sub-category lists six templates, and the a_a button then narrows them
        // to two.
        expect(grid, "1001", "1002", "1003", "1004", "1005", "1008");

        hl.findViewById(R.id.btn_listmainhl_a_a).performClick();
        expect(grid, "1001", "1002");

        // Greeting cards: the holiday chips, a sub-category chip and a tag chip.
        hl.findViewById(R.id.btn_listmainhl_d).performClick();
        expect(grid, "4001", "4002", "4003", "4004");
        GridView chips = hl.findViewById(R.id.gview_listmainhl_sort);
        // Each chip replaces the last filter rather than adding to it. "生日" leaves 4003, and "春节"
        // afterwards gives 4001, not an empty list.
        chip(chips, "生日");
        expect(grid, "4003");
        chip(chips, "春节");
        expect(grid, "4001");

        // The search box: a keyword over all invitations, then a tag.
        hl.findViewById(R.id.btn_listmainhl_all).performClick();
        // The all button lists ids from the 1xxx, 2xxx and 3xxx ranges but none of tab D's 4xxx
        // cards.
        expect(grid, "1001", "1002", "1003", "1004", "1005", "1008", "2001", "2002", "2003", "2004",
                "3001", "3002", "3003", "3004", "3005", "3006", "3008");
        EditText key = hl.findViewById(R.id.edt_listmainhl_key);
        key.setText("寿宴");
        hl.findViewById(R.id.btn_listmainhl_search).performClick();
        expect(grid, "3002");
        // The "标签：" prefix turns the text into a tag search, which finds 2001.
        key.setText("标签：满月");
        hl.findViewById(R.id.btn_listmainhl_search).performClick();
        expect(grid, "2001");
    }

    @Test
    public void pagesOnScrollAndRefreshesOnPull() throws Exception {
        List<Map<String, String>> rows = srv.catalog.rows("templates");
        // Twenty-one copies of row 0 get ids 1101 to 1121 and c_xl "18" but keep row 0's other
        // fields, so tag "1" now has 6 + 21 = 27 templates. The rows list is changed in place, so
        // the server reads the new rows.
        for (int i = 1; i <= 21; i++) {
            Map<String, String> t = new LinkedHashMap<String, String>(rows.get(0));
            t.put("c_id", String.valueOf(1100 + i));
            t.put("c_xl", "18");
            rows.add(t);
        }
        ListmainHL hl = launch("1", "");
        GridView grid = hl.findViewById(R.id.lview_listmainhl);
        // The first page stops at 20 of the 27.
        assertTrue(waitUntil(() -> grid.getCount() == 20));
        // Scrolling to the end of the first page brings the second.
        grid.setSelection(19);
        // Selecting index 19, the last of the page, reaches the end and loads the remaining 7,
        // with 1121 last at index 26.
        assertTrue(waitUntil(() -> grid.getCount() == 27));
        assertEquals("1121", ids(grid).get(26));

        // A pull reloads the first page from the server, not from the app's cache.
        rows.get(0).put("c_title", "新版婚礼请柬");
        // The title was changed on the server's side only, so seeing it after the pull proves the
        // first page was fetched again.
        hl.onSnapToTop();
        assertTrue(waitUntil(() -> grid.getCount() == 20 && "新版婚礼请柬".equals(((ListViewModel) grid.getItemAtPosition(0)).list_model_title)));
        assertEquals("新版婚礼请柬", ((ListViewModel) grid.getItemAtPosition(0)).list_model_title);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The label is note_update_at formatted with an empty argument and trimmed, so only its
        // fixed prefix is compared.
        assertTrue(text(hl, R.id.refresh_time).startsWith(hl.getString(R.string.note_update_at, "").trim()));
    }

    @Test
    public void languageToggle() throws Exception {
        // In English the language label switches between the Chinese and English templates.
        app.c_cur_language = 2;
        // Language 2 shows the language label. Before the toggle the grid holds the same six
        // templates as in Chinese, and after it only 1006 and 1007.
        ListmainHL hl = launch("1", "");
        GridView grid = hl.findViewById(R.id.lview_listmainhl);
        TextView lang = hl.findViewById(R.id.txt_listmainhl_language);
        assertTrue(lang.isShown());
        expect(grid, "1001", "1002", "1003", "1004", "1005", "1008");
        lang.performClick();
        assertEquals(hl.getString(R.string.set_en), lang.getText().toString());
        expect(grid, "1006", "1007");
    }

    @Test
    public void tagPickerOpensTheSearchScreen() throws Exception {
        // Reads the server's settings with readwebauyousetdata and passes them to
        // readwebauyousetdatatoxml before the screen is built.
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        ListmainHL hl = launch("", "");
        hl.findViewById(R.id.ray_listmainhl_sou).performClick();
        // The picker is started for a result, so the choice comes back through receiveResult
        // below.
        Intent pick = shadowOf(hl).getNextStartedActivityForResult().intent;
        assertEquals(SelectHLTag.class.getName(), pick.getComponent().getClassName());

        SelectHLTag picker = Robolectric.buildActivity(SelectHLTag.class, pick).setup().get();
        GridView tags = picker.findViewById(R.id.gview_tagscreen_list);
        settle(100);
        // Clicks the tag at position 1; picking it finishes the picker.
        tags.performItemClick(tags.getChildAt(1), 1, 1);
        assertTrue(picker.isFinishing());

        // The result carries no data, yet ListmainSou opens with "婚礼", so the tag does not travel
        // in the result intent.
        shadowOf(hl).receiveResult(pick, Activity.RESULT_OK, null);
        Intent sou = shadowOf(hl).getNextStartedActivity();
        assertEquals(ListmainSou.class.getName(), sou.getComponent().getClassName());
        assertEquals("婚礼", sou.getStringExtra("c_in_tag"));
        assertEquals(1, sou.getIntExtra("c_in_fs", 0));
    }

    @Test
    public void giftListTag6() throws Exception {
        // The callers' c_in_tag "6" opens the gift list (sort 6, with the fixed tile first).
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        GridView grid = launch("6", "").findViewById(R.id.lview_listmainhl);
        // The list for tag "6" leads with the fixed tile, id "0", before 6001 to 6003.
        expect(grid, "0", "6001", "6002", "6003");

        // With a sub-category its chips filter the sort; a numeric chip needs the single sort.
        ListmainHL hl = launch("6", "61");
        grid = hl.findViewById(R.id.lview_listmainhl);
        // Sub-category "61" narrows to 6001 without the fixed tile and switches the add label to
        // nav_mydz; the "海报" chip then gives 6002.
        expect(grid, "6001");
        assertEquals(hl.getString(R.string.nav_mydz), text(hl, R.id.txt_listmainhl_add));
        chip(hl.findViewById(R.id.gview_listmainhl_sort), "海报");
        expect(grid, "6002");
    }

    @Test
    public void tileOpensTheEditorAndPromotionBadge() throws Exception {
        // Sets the promotion values: flag "1", sort and sub-sort "0", price "9.9" and ishy "1".
        app.c_cur_hyhdr_flag = "1";
        app.c_cur_hyhdr_sort = "0";
        app.c_cur_hyhdr_xlsort = "0";
        app.c_cur_hyhdr_price = "9.9";
        app.c_cur_hyhdr_ishy = "1";
        ListmainHL hl = launch("1", "");
        GridView grid = hl.findViewById(R.id.lview_listmainhl);
        expect(grid, "1001", "1002", "1003", "1004", "1005", "1008");
        // These are the first two laid-out tiles. The first is free and shows nav_free; the second
        // shows the promotion price after "￥" and carries the badge.
        View free = tile(grid, 0), paid = tile(grid, 1);
        assertEquals("中式红色婚礼请柬", text(free, R.id.txt_listmainviewqjcj_name));
        assertEquals(hl.getString(R.string.nav_free), text(free, R.id.txt_listmainviewqjcj_price));
        assertEquals("￥9.9", text(paid, R.id.txt_listmainviewqjcj_price));

        free.findViewById(R.id.img_listmainviewqjcj_pic).performClick();
        Intent edit = shadowOf(hl).getNextStartedActivity();
        assertEquals(webeditmain.class.getName(), edit.getComponent().getClassName());
        // The editor URL is c_cur_wcjzs_domain plus "/v/" and the template's code, sent with
        // c_go_edit 2.
        assertEquals(app.c_cur_wcjzs_domain + "/v/hlqj1001ab", edit.getStringExtra("c_cur_url"));
        assertEquals("1001", edit.getStringExtra("c_go_hlid"));
        assertEquals("11", edit.getStringExtra("c_go_xl"));
        assertEquals("婚礼,中式,红色", edit.getStringExtra("c_go_tag"));
        assertEquals(2, edit.getIntExtra("c_go_edit", 0));

        // The promotion badge: a toast for a visitor, the membership page for a member who is not VIP.
        View badge = paid.findViewById(R.id.fLay_listmainviewqjcj_xcs);
        assertTrue(badge.isShown());
        // No user is signed in yet, so the badge shows a toast quoting the 9.9 price.
        badge.performClick();
        assertEquals("该请柬当天享受专享优惠活动，会员解锁只需9.9元即可", ShadowToast.getTextOfLatestToast());
        app.c_pub_cur_user = "tester";
        badge.performClick();
        Intent web = shadowOf(hl).getNextStartedActivity();
        assertEquals(coopwebmain.class.getName(), web.getComponent().getClassName());
        // With user "tester" the membership URL ends in a query of c_fs 1, c_dj 2, c_grade 0,
        // c_app "a" followed by name_lm, and c_user.
        assertTrue(web.getStringExtra("c_cur_url").endsWith("/help/hyfw.php?c_fs=1&c_dj=2&c_grade=0&c_app=a"
                + hl.getString(R.string.name_lm) + "&c_user=tester"));
    }
}
