/*
 * Drives ListmainSou, the search screen. launch passes every extra it sets, blank ones as empty
 * strings, with the title made of tag plus keyword and c_in_fs 1. Tests compare the grid's ids
 * through expect. They cover keyword search with its suggestion chips and nearest-tag fallback,
 * the topic tabs and the stored recent tags, and the share menu. They also cover a video tile's
 * preview, which leads through login to the order screen and the user's video list.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The search screen (ListmainSou) over the server stand-in's templates and videos. */
public class ListmainSouTest extends AppTest {

    ListmainSou launch(String tag, String key) {
        Intent in = new Intent(app, ListmainSou.class);
        // Blank extras are put as "", so getStringExtra returns an empty string for them rather
        // than null.
        for (String k : new String[]{"c_in_showtag", "c_in_type", "c_in_sort", "c_in_sortxl", "c_in_cynum", "c_in_lana"}) {
            in.putExtra(k, "");
        }
        in.putExtra("c_in_tag", tag);
        in.putExtra("c_in_soukey", key);
        in.putExtra("c_in_title", tag + key);
        in.putExtra("c_in_fs", 1);
        return Robolectric.buildActivity(ListmainSou.class, in).setup().get();
    }

    static void click(GridView grid, int pos, int id) throws Exception {
        settle(100);
        // getChildAt indexes laid-out children, so the position is offset by the first visible one
        // before the view with the given id is clicked.
        grid.getChildAt(pos - grid.getFirstVisiblePosition()).findViewById(id).performClick();
    }

    @Test
    public void keywordSearchListsOnlyMatchesWithSuggestions() throws Exception {
        ListmainSou sou = launch("", "寿宴");
        GridView grid = sou.findViewById(R.id.lview_listmainsou);
        expect(grid, "3002");
        assertEquals("下面是相关寿宴的搜索结果：", text(sou, R.id.txt_listmainsou_keyhint));
        GridView keys = sou.findViewById(R.id.gview_listmainsou_key);
        // The suggestions are the three words of the match, then each pair in order joined by "＋":
        // (0,1), (0,2), (1,2), six chips in all.
        assertEquals(Arrays.asList("寿宴", "生日", "老人", "寿宴＋生日", "寿宴＋老人", "生日＋老人"),
                Arrays.asList(keys.getItemAtPosition(0), keys.getItemAtPosition(1), keys.getItemAtPosition(2),
                        keys.getItemAtPosition(3), keys.getItemAtPosition(4), keys.getItemAtPosition(5)));
        // A word searches its tag; a pair the templates holding both tags.
        click(keys, 1, R.id.btn_sorttxtlistview);
        // Chip 1, "生日", searches that tag across categories. Chip 5, the pair of the last two
        // words, keeps only 3002, which holds both.
        expect(grid, "2003", "3001", "3002", "4003", "5004", "6002");
        click(keys, 5, R.id.btn_sorttxtlistview);
        expect(grid, "3002");

        // A keyword with no match shows the nearest tag's templates.
        sou = launch("", "派对游戏");
        expect((GridView) sou.findViewById(R.id.lview_listmainsou), "3001");
        // The hint names both the keyword that found nothing and the tag whose results are shown.
        assertEquals("没有找到派对游戏，下面是派对的搜索结果：", text(sou, R.id.txt_listmainsou_keyhint));
    }

    @Test
    public void tabsRecentTagsAndTiles() throws Exception {
        // Recent tags are kept as one string, with each entry followed by "|".
        app.c_wcj_sortmenu_soutag = "生日祝福_生日|宝宝|";
        ListmainSou sou = launch("婚礼", "");
        GridView grid = sou.findViewById(R.id.lview_listmainsou);
        expect(grid, "1001", "1002", "1003", "1004", "1005", "1008");
        // Opening with "婚礼" puts it at the front of the stored string.
        assertEquals("婚礼|生日祝福_生日|宝宝|", app.c_wcj_sortmenu_soutag);
        GridView tags = sou.findViewById(R.id.gview_listmainsou_sort);
        assertTrue(tags.isShown());

        // The videos tab: the lead tile, the tag's videos, the "more" tile.
        sou.findViewById(R.id.txt_listmainsou_ztlb_d).performClick();
        // Id "999" appears twice, as the lead tile and as the "more" tile around the tag's videos.
        expect(grid, "999", "7003", "7004", "999");
        // The gift tab leads with its two fixed tiles; the first opens the album templates.
        sou.findViewById(R.id.txt_listmainsou_ztlb_f).performClick();
        expect(grid, "-1", "0");
        click(grid, 0, R.id.img_listmainviewcj_pic);
        assertEquals(ListmainDGXC.class.getName(), shadowOf(sou).getNextStartedActivity().getComponent().getClassName());

        // A recent-tag chip searches its tag among all templates; a tile opens the editor.
        click(tags, 2, R.id.btn_sorttxtlistview);
        expect(grid, "2001", "2002", "2003", "2004");
        assertEquals("宝宝", text(sou, R.id.txt_listmainsou_title));
        click(grid, 0, R.id.img_listmainviewcj_pic);
        Intent edit = shadowOf(sou).getNextStartedActivity();
        assertEquals(webeditmain.class.getName(), edit.getComponent().getClassName());
        // This tile's URL uses c_cur_wbyzs_domain, not the domain ListmainHL uses for 1001.
        assertEquals(app.c_cur_wbyzs_domain + "/v/bbxc2001ab", edit.getStringExtra("c_cur_url"));
        assertEquals("宝宝满月酒邀请", edit.getStringExtra("c_go_title"));
    }

    @Test
    public void shareOffersItsWays() throws Exception {
        ListmainSou sou = launch("婚礼", "");
        sou.findViewById(R.id.img_listmainsou_share).performClick();
        AlertDialog ways = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        String[] items = sou.getResources().getStringArray(R.array.send_share_item3);
        // The dialog shows exactly the entries of send_share_item3, and item 2 ends in the failure
        // toast.
        assertEquals(items.length, ways.getListView().getAdapter().getCount());
        shadowOf(ways).clickOnItem(2);
        assertEquals("分享失败！您手机上可能没有安装，无法分享。", ShadowToast.getTextOfLatestToast());

        // With c_pub_wxlogin_flag "1", item 0 shows a toast about the missing app instead.
        app.c_pub_wxlogin_flag = "1";
        sou.findViewById(R.id.img_listmainsou_share).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        assertEquals("您还没有安装微信，无法邀请好友！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoTileShowsThePreviewAndMakeGoesOn() throws Exception {
        ListmainSou sou = launch("生日", "");
        GridView grid = sou.findViewById(R.id.lview_listmainsou);
        sou.findViewById(R.id.txt_listmainsou_ztlb_d).performClick();
        expect(grid, "999", "7001", "7002", "999");
        click(grid, 1, R.id.img_listmainviewcj_pic);
        View make = sou.findViewById(R.id.btn_frameviewshow_queren);
        assertTrue(make.isShown());
        // Opening the preview counts one view of 7001 on the server.
        assertEquals(Integer.valueOf(1), srv.views.get("7001"));

        // Without a user, make opens UserLogin. Once "tester" is set, it hides the preview and
        // starts the order screen for a result, with the video id and c_go_mbzzfs "1".
        make.performClick();
        assertEquals(UserLogin.class.getName(), shadowOf(sou).getNextStartedActivity().getComponent().getClassName());
        app.c_pub_cur_user = "tester";
        make.performClick();
        assertFalse(make.isShown());
        Intent order = shadowOf(sou).getNextStartedActivityForResult().intent;
        assertEquals(ListmainDZSPBMMX.class.getName(), order.getComponent().getClassName());
        assertEquals("7001", order.getStringExtra("c_go_xspid"));
        assertEquals("1", order.getStringExtra("c_go_mbzzfs"));
        // An OK result then opens ListmainDZXSPBM for the signed-in user.
        shadowOf(sou).receiveResult(order, Activity.RESULT_OK, null);
        Intent mine = shadowOf(sou).getNextStartedActivity();
        assertEquals(ListmainDZXSPBM.class.getName(), mine.getComponent().getClassName());
        assertEquals("tester", mine.getStringExtra("c_in_user"));
    }
}
