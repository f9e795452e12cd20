package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** The album templates (ListmainDGXC), the user's albums (ListmainDGXCMy) and JieBanListAdapter. */
public class AlbumListTest extends AppTest {

    /**
     * Reads titles in adapter order, casting every item to ListViewModel; this covers all loaded
     * rows, including those scrolled off screen.
     */
    static List<String> titles(GridView grid) {
        List<String> t = new ArrayList<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) t.add(((ListViewModel) grid.getAdapter().getItem(i)).list_model_title);
        return t;
    }

    /**
     * GridView holds child views only for visible rows, so the child index is the position minus
     * the first visible position; a row off screen gives null. The settle beforehand gives layout
     * time to run after a setSelection.
     */
    static View tile(GridView grid, int pos) throws Exception {
        settle(100);
        return grid.getChildAt(pos - grid.getFirstVisiblePosition());
    }

    @Test
    public void albumTemplatesByCategoryPageAndOpenTheMaker() throws Exception {
        // Animated covers (cDHImg) need the GIF decoder's native library, which does not load under Robolectric:
        // the categories shown here hold still covers only.
        List<Map<String, String>> rows = srv.catalog.rows("albumtemplates");
        // The copies keep every other field of the catalog's last row, so they join its category.
        // With that row the category holds 21 templates, one more than the first page of 20
        // checked below.
        for (int i = 1; i <= 20; i++) {
            // Copied into a new map so that the catalog's own last row keeps its title.
            Map<String, String> t = new LinkedHashMap<String, String>(rows.get(rows.size() - 1));
            t.put("cTitle", "闺蜜" + i);
            rows.add(t);
        }
        Intent in = new Intent(app, ListmainDGXC.class);
        in.putExtra("c_in_tag", "");
        in.putExtra("c_in_xl", "5");
        in.putExtra("c_in_tj", "");
        in.putExtra("c_in_flag", 0);
        ListmainDGXC dgxc = Robolectric.buildActivity(ListmainDGXC.class, in).setup().get();
        GridView grid = dgxc.findViewById(R.id.lview_listmaindgxc);
        // The starting extras are expected to give a listing of exactly one template.
        assertTrue(waitUntil(() -> titles(grid).size() == 1));
        assertEquals("[旅行日记]", titles(grid).toString());

        dgxc.findViewById(R.id.btn_listmaindgxc_e_h).performClick();
        // The category button reloads the grid; the first page stops at 20 rows even though 21
        // exist.
        assertTrue(waitUntil(() -> grid.getCount() == 20));
        assertEquals("闺蜜时光", titles(grid).get(0));
        // Scrolling to the last loaded row makes the grid fetch the next page, which adds the 21st
        // row, the last copy.
        grid.setSelection(19);
        assertTrue(waitUntil(() -> grid.getCount() == 21));
        assertEquals("闺蜜20", titles(grid).get(20));

        // Back to the top so that position 0 has a child view for tile to return.
        grid.setSelection(0);
        View first = tile(grid, 0);
        assertEquals("闺蜜时光", text(first, R.id.txt_listmainviewxccj_name));
        // Tapping the cover starts the album maker for a result; the extras carry the template id,
        // its music URL on the app's domain, the price and the c_go_lyfs value.
        first.findViewById(R.id.img_listmainviewxccj_pic_a).performClick();
        Intent make = shadowOf(dgxc).getNextStartedActivityForResult().intent;
        assertEquals(H5xcswebinfo.class.getName(), make.getComponent().getClassName());
        assertEquals("dg8009", make.getStringExtra("c_go_dgmbid"));
        assertEquals(app.c_cur_wby_domain + "/music/8009.mp3", make.getStringExtra("c_go_dgmp3"));
        assertEquals("2", make.getStringExtra("c_go_price"));
        assertEquals(3, make.getIntExtra("c_go_lyfs", 0));
        // An album made there leads to the user's albums.
        shadowOf(dgxc).receiveResult(make, Activity.RESULT_OK, null);
        assertEquals(ListmainDGXCMy.class.getName(), shadowOf(dgxc).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void myAlbumsSyncOpenAndDelete() throws Exception {
        // Not logged in: the login screen instead.
        ListmainDGXCMy my = Robolectric.buildActivity(ListmainDGXCMy.class).setup().get();
        // Without a logged-in user the screen finishes at once and sends the user to UserLogin.
        assertTrue(my.isFinishing());
        assertEquals(UserLogin.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());

        // An album the user made on another phone (nothing in the app uploads one).
        Map<String, String> album = new LinkedHashMap<String, String>();
        album.put("c_user", "tester");
        album.put("id", "a501");
        album.put("cTitle", "毕业旅行");
        album.put("cPic", "{host}/img/xc/a501.jpg");
        album.put("cModelName", "dg8005");
        album.put("cMusicPic", "{host}/music/8005.mp3");
        album.put("czfzt", "1");
        album.put("imgList", "[{\"url\":\"{host}/img/xc/a501_1.jpg\",\"text\":\"\"}]");
        // The album exists only on the server; the phone's table holds nothing for this user yet.
        srv.albums.add(album);
        // A new instance is needed because the first one finished while no user was logged in.
        app.c_pub_cur_user = "tester";
        my = Robolectric.buildActivity(ListmainDGXCMy.class).setup().get();
        GridView grid = my.findViewById(R.id.lview_listmaindgxc);
        FrameLayout nodata = my.findViewById(R.id.flay_listmaindgxc_nodata);
        // The empty-state frame shows because the local table has no album for this user before a
        // sync.
        assertTrue(waitUntil(nodata::isShown));

        // Help, then sync twice: the album comes over once, stored by the worker while the main thread stands still.
        my.findViewById(R.id.ray_listmaindgxc_my).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        // Polls the database with plain sleeps and no looper turns, so the row can only appear if
        // the worker thread writes it while the main thread does nothing; up to 200 × 50 ms, 10 s
        // in all.
        boolean stored = false;
        for (int i = 0; i < 200 && !stored; i++) {
            Thread.sleep(50);
            try (Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("SELECT 1 FROM xcs_dgxclist WHERE cLinkXcsID='a501'", null)) {
                stored = c.moveToFirst();
            }
        }
        assertTrue(stored);
        assertTrue(waitUntil(() -> grid.getCount() == 1));
        assertEquals("操作完成，共同步了1条数据！", dialogText());
        assertEquals("[毕业旅行]", titles(grid).toString());
        // The columns joined at the next check read, in order, cLinkXcsID, cDGMBID, cZFFlag and
        // cIsTB; the image list is only checked to contain the album's picture file.
        try (Cursor c = app.pub_mOpenHelper.getWritableDatabase().rawQuery(
                "SELECT cLinkXcsID,cDGMBID,cImgLists,cZFFlag,cIsTB FROM xcs_dgxclist WHERE cUid=?", new String[]{"tester"})) {
            assertTrue(c.moveToFirst());
            assertEquals("a501|dg8005|1|1", c.getString(0) + "|" + c.getString(1) + "|" + c.getString(3) + "|" + c.getString(4));
            assertTrue(c.getString(2).contains("a501_1.jpg"));
        }
        // A second sync of the same server album must report nothing to sync and leave exactly one
        // row, not a duplicate.
        my.findViewById(R.id.ray_listmaindgxc_my).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(waitUntil(() -> "操作完成，没有要同步的数据！".equals(dialogText())));
        assertEquals(1, grid.getCount());

        // Open it in the album maker.
        View tile = tile(grid, 0);
        // The frame marks the tile as a synced album.
        assertEquals(View.VISIBLE, tile.findViewById(R.id.fLay_listmainviewxccj_xcs).getVisibility());
        tile.findViewById(R.id.img_listmainviewxccj_pic).performClick();
        // Opening a synced album passes its server id and its stored picture list to the maker.
        Intent open = shadowOf(my).getNextStartedActivityForResult().intent;
        assertEquals(H5xcswebinfo.class.getName(), open.getComponent().getClassName());
        assertEquals("a501", open.getStringExtra("c_go_xcsid"));
        assertTrue(open.getStringExtra("c_go_piclist").contains("a501_1.jpg"));

        // Delete (a synced album asks twice): gone on the server and on the phone. The long press opens no album,
        // and the screen does not wait for the server.
        View pic = tile.findViewById(R.id.img_listmainviewxccj_pic);
        // Cleared so that the null check below sees only activities the long press might start.
        shadowOf(app).clearNextStartedActivities();
        // DOWN at time 0, then a looper turn of one second so the long-press timeout fires, then
        // UP at 1000 ms; the long press must start no activity.
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        pic.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The first confirmation; a synced album asks a second time.
        press(DialogInterface.BUTTON_POSITIVE);
        int toasts = ShadowToast.shownToastCount();
        // While this thread holds srv's monitor, the second confirmation must return with no new
        // toast, showing that the click does not block on the delete request.
        synchronized (srv) {
            press(DialogInterface.BUTTON_POSITIVE);
            assertEquals(toasts, ShadowToast.shownToastCount());
        }
        // Once the monitor is released the delete completes; the album is gone from the server
        // store and the grid falls back to the empty-state frame.
        assertTrue(waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(srv.albums.contains(album));
        assertTrue(waitUntil(nodata::isShown));
        assertEquals(0, grid.getCount());
    }

    @Test
    public void jieBanAdapterBindsFriendRows() throws Exception {
        // Built with null in several arguments, user tester and width 480; rows are added
        // directly, so no server is involved.
        JieBanListAdapter adapter = new JieBanListAdapter(null, app, null, null, null, "tester", "", 480, app);
        // The first row carries a title and text; the second passes empty strings for both.
        adapter.addFriendListView(7, "u1", "小王", "1", "", 0, "j1", "周末爬山", "一起去香山", "", "", "", "2024-05-01", "3", "1", 0);
        adapter.addFriendListView(7, "u2", "小李", "2", "", 0, "j2", "", "", "", "", "", "2024-05-02", "0", "1", 0);
        assertEquals(2, adapter.getCount());
        FrameLayout parent = new FrameLayout(app);
        View row = adapter.getView(0, null, parent);
        assertEquals("小王", text(row, R.id.txt_friendlistview_user));
        assertEquals("周末爬山", text(row, R.id.txt_friendlistview_title));
        assertEquals("一起去香山", text(row, R.id.txt_friendlistview_text));
        // No picture was given for this row, so the picture view is hidden.
        assertEquals(View.GONE, row.findViewById(R.id.img_friendlistview_pic).getVisibility());
        // A recycled view shows the next row without the first one's title and text.
        row = adapter.getView(1, row, parent);
        assertEquals("小李", text(row, R.id.txt_friendlistview_user));
        assertEquals(View.GONE, row.findViewById(R.id.txt_friendlistview_title).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_friendlistview_text).getVisibility());
    }
}
