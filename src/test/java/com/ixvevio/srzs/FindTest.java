/*
 * Checks two tab screens and three pickers by building each activity with Robolectric. The tab
 * tests start from the Intent the main screen's footer produces, then walk banners, footers and
 * grid tiles; each click returns the next started Intent for inspection. The picker tests end with
 * a result. The map saves the marked place into preferences. The video and picture pickers read
 * media rows from MediaRows, an in-memory SQLite provider that mediaStore registers under the
 * media store authority. The picture picker records its picks in the app database table tmp_xcpic.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * The Find tab, the invitations tab (both opened from the main screen's footer); the map picker,
 * the local video picker, the picture picker (each started as its own class).
 */
public class FindTest extends AppTest {

    /** Clicks the grid's tile of that title (as the adapter binds it) and returns the started screen. */
    private static Intent tile(Activity a, int grid, String title) {
        GridView g = a.findViewById(grid);
        // Each position is bound with a null convertView, so every call inflates a fresh row
        // exactly as the adapter fills it. The click goes to that detached row's item layout.
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            View v = g.getAdapter().getView(i, null, g);
            if (text(v, R.id.txt_listmainviewmenu_name).equals(title)) {
                v.findViewById(R.id.lay_listmainviewmenu_item).performClick();
                return shadowOf(a).getNextStartedActivity();
            }
        }
        // A missing title fails the test instead of returning null.
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void findTabShowsClockBannerMenuAndOpensTools() throws Exception {
        Intent i = fromHome(R.id.lay_calendarview_foot_fx);
        FindView f = Robolectric.buildActivity(FindView.class, i).setup().get();
        // The clock reads as two-digit hours and minutes.
        assertTrue(text(f, R.id.txt_findview_tq_time).matches("\\d\\d:\\d\\d"));
        String today = app.GetNowDate(1);
        assertEquals(app.map_dateToMD(today) + " " + app.map_dateToWeek(today), text(f, R.id.txt_findview_tq_date));
        // The weather line's own views are cleared, not the clock twice.
        assertEquals("", text(f, R.id.txt_findview_tq_wd));
        assertEquals("", text(f, R.id.txt_findview_tq_iconame));
        assertEquals(View.VISIBLE, f.findViewById(R.id.lay_findview_tz_e).getVisibility());
        GridView g = f.findViewById(R.id.gview_findview_list);
        assertEquals(10, g.getAdapter().getCount());   // the config's fx… and pyqwa tokens
        Intent t = tile(f, R.id.gview_findview_list, f.getString(R.string.fx_rqjsq));
        assertEquals(FindChaView.class.getName(), t.getComponent().getClassName());
        // The date calculator tile opens FindChaView as tool 4 with its title string, the pair
        // that FindChaViewTest passes in open.
        assertEquals(4, t.getIntExtra("c_in_lb", 0));
        assertEquals(f.getString(R.string.fx_rqjsq), t.getStringExtra("c_in_title"));
        t = tile(f, R.id.gview_findview_list, f.getString(R.string.fx_lpdz));
        assertEquals(ListmainHL.class.getName(), t.getComponent().getClassName());
        // This tile goes to a list screen and passes its category as the string "6", not an int
        // extra.
        assertEquals("6", t.getStringExtra("c_in_tag"));
        assertEquals(".Mortgage", tile(f, R.id.gview_findview_list, f.getString(R.string.fx_fdjsq)).getComponent().getShortClassName());
        t = click(f, R.id.img_findview_tzpic_e);
        assertEquals(webmain.class.getName(), t.getComponent().getClassName());
        // The banner opens webmain with the app's current banner address for this slot.
        assertEquals(app.c_cur_tz_azurl_e, t.getStringExtra("c_cur_url"));
        // Each footer item is checked only by the short class name of the screen it starts.
        assertEquals(".CalendarviewMain", click(f, R.id.lay_findview_foot_main).getComponent().getShortClassName());
        assertEquals(".Calendarholiday", click(f, R.id.lay_findview_foot_jjr).getComponent().getShortClassName());
        assertEquals(".DzqjView", click(f, R.id.lay_findview_foot_qj).getComponent().getShortClassName());
        assertEquals(".UserMain", click(f, R.id.lay_findview_foot_my).getComponent().getShortClassName());
    }

    @Test
    public void invitationsTabShowsTopicsBannerAlbumAndMenu() throws Exception {
        Intent i = fromHome(R.id.lay_calendarview_foot_qj);
        DzqjView d = Robolectric.buildActivity(DzqjView.class, i).setup().get();
        assertEquals(View.VISIBLE, d.findViewById(R.id.lay_dzqjview_ztmb).getVisibility());
        Intent t = click(d, R.id.img_dzqjview_ztmb_b);
        assertEquals(ListmainSou.class.getName(), t.getComponent().getClassName());
        // The topic banner searches by tag and sends a separate display tag for the list's title.
        assertEquals("婚礼", t.getStringExtra("c_in_tag"));
        assertEquals("婚礼请柬", t.getStringExtra("c_in_showtag"));
        assertEquals(".ListmainZT", click(d, R.id.img_dzqjview_ztmb_l).getComponent().getShortClassName());
        assertEquals(View.VISIBLE, d.findViewById(R.id.lay_dzqjview_tz_c).getVisibility());
        assertEquals(app.c_cur_tz_azurl_c, click(d, R.id.img_dzqjview_tzpic_c).getStringExtra("c_cur_url"));
        assertEquals(".ListmainDGXC", click(d, R.id.lay_dzqjview_dgxc).getComponent().getShortClassName());
        GridView g = d.findViewById(R.id.gview_dzqjview_list);
        assertEquals(8, g.getAdapter().getCount());   // the config's qj… tokens
        t = tile(d, R.id.gview_dzqjview_list, d.getString(R.string.qj_jjrhk));
        assertEquals(ListmainHL.class.getName(), t.getComponent().getClassName());
        // Tiles of the same grid lead to different list screens, each with its own string
        // category.
        assertEquals("4", t.getStringExtra("c_in_tag"));
        t = tile(d, R.id.gview_dzqjview_list, d.getString(R.string.qj_hbsj));
        assertEquals(ListmainQY.class.getName(), t.getComponent().getClassName());
        assertEquals("8", t.getStringExtra("c_in_tag"));
        assertEquals(".ListmainXcsList", tile(d, R.id.gview_dzqjview_list, d.getString(R.string.qj_zpycs)).getComponent().getShortClassName());
        assertEquals(".ListmainDZSP", tile(d, R.id.gview_dzqjview_list, d.getString(R.string.qj_spdz)).getComponent().getShortClassName());
        assertEquals(".FindView", click(d, R.id.lay_dzqjview_foot_fx).getComponent().getShortClassName());
        assertEquals(".UserMain", click(d, R.id.lay_dzqjview_foot_my).getComponent().getShortClassName());
    }

    @Test
    public void mapLoadsItsPageAndHandsBackTheMarkedPlace() throws Exception {
        // The stored user area is the city sent to the map page.
        app.getSharedPreferences("user_locinfo", 0).edit().putString("user_area", "北京市").commit();
        Intent i = new Intent(app, mapweb.class).putExtra("c_keyname", "天安门")
                .putExtra("c_lat", 39.9).putExtra("c_lng", 116.4);
        mapweb m = Robolectric.buildActivity(mapweb.class, i).setup().get();
        WebView web = m.findViewById(R.id.web_mapweb_show);
        // The map page URL carries the coordinates, city and keyword as given, with city and
        // keyword URL-encoded. Only this prefix is checked, so anything after ac= is left open.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(app.c_cur_wby_domain
                + "/m/map/?lb=4&lat=39.9&lng=116.4&city=" + Uri.encode("北京市") + "&key=" + Uri.encode("天安门") + "&hyh=&ly=asrzs&ac="));
        // The city button picks a city in citylist; back there returns nothing.
        m.findViewById(R.id.btn_mapweb_city).performClick();
        // The city picker is started for a result. Its Intent is replayed into two separate
        // citylist instances, one to test cancelling and one to test choosing.
        Intent city = shadowOf(m).getNextStartedActivityForResult().intent;
        org.robolectric.android.controller.ActivityController<citylist> back = Robolectric.buildActivity(citylist.class, city).setup();
        back.get().onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back.get()).getResultCode());
        citylist c = Robolectric.buildActivity(citylist.class, city).setup().get();
        ListView cities = c.findViewById(R.id.lview_citylist);
        // Position 2 of the city list is the city chosen here.
        cities.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // The result is delivered with null data, yet the button and the page change to the picked
        // city. The choice therefore reaches mapweb by some way other than the result Intent's
        // extras.
        shadowOf(m).receiveResult(city, Activity.RESULT_OK, null);
        assertEquals("上海", text(m, R.id.btn_mapweb_city));
        // The page is moved by a javascript: URL carrying the city name and its latitude and
        // longitude as strings.
        assertEquals("javascript:changcity('上海','31.23','121.47')", shadowOf(web).getLastLoadedUrl());
        // The page names the marked place in its title, "lng,lat_name" (Robolectric's WebView reports
        // its title from this field).
        ReflectionHelpers.setField(shadowOf(web), "originalUrl", "地图");
        m.findViewById(R.id.ray_mapweb_save).performClick();
        // A title without the lng,lat_name form is refused with a dialog.
        assertTrue(dialogText().contains("请先在地图标注位置"));
        ReflectionHelpers.setField(shadowOf(web), "originalUrl", "116.397,39.908_天安门广场");
        m.findViewById(R.id.ray_mapweb_save).performClick();
        SharedPreferences p = m.getSharedPreferences("LatLngText", 0);
        // The title 116.397,39.908_天安门广场 splits at the comma and the underscore into longitude
        // 116.397, latitude 39.908 and name 天安门广场. These are saved together with the city picked
        // earlier as the area name.
        assertEquals("39.908", p.getString("dw_lat", ""));
        assertEquals("116.397", p.getString("dw_lng", ""));
        assertEquals("上海", p.getString("dw_areaname", ""));
        assertEquals("天安门广场", p.getString("dw_keyname", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        // Saving ends the map screen with RESULT_OK.
        assertTrue(m.isFinishing());
        // Opened with an area name, a picked city becomes the saved place as well.
        app.getSharedPreferences("user_locinfo", 0).edit().putString("user_area", "北京市").commit();
        // new Intent(i) copies the first Intent's extras, and c_areaname is added to that copy.
        m = Robolectric.buildActivity(mapweb.class, new Intent(i).putExtra("c_areaname", "北京市")).setup().get();
        m.findViewById(R.id.btn_mapweb_city).performClick();
        shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // Picking 上海 overwrites the user_area preference, which was reset to 北京市 above so that the
        // change can be seen.
        assertEquals("上海", app.getSharedPreferences("user_locinfo", 0).getString("user_area", ""));
    }

    /** The device's media store for the pickers: a table of videos and one of images. */
    public static class MediaRows extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens a database with no file, so each provider instance
         * starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The column names are the MediaStore columns the pickers ask for. Columns without a
            // declared type accept any value, as SQLite allows.
            db.execSQL("CREATE TABLE video(_id INTEGER PRIMARY KEY, _data, width, height, title, _size INTEGER,"
                    + " duration INTEGER, mime_type, date_added INTEGER)");
            db.execSQL("CREATE TABLE images(_id INTEGER PRIMARY KEY, _display_name, _data, datetaken INTEGER, mime_type)");
            return true;
        }

        private static String table(Uri u) {
            // Any URI with a video path segment goes to the video table; every other URI goes to
            // images.
            return u.getPathSegments().contains("video") ? "video" : "images";
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            // Returns the given URI with the new row id appended.
            return ContentUris.withAppendedId(u, db.insert(table(u), null, v));
        }

        @Override
        public Cursor query(Uri u, String[] cols, String sel, String[] args, String sort) {
            // In the plain query, selection, arguments and sort are passed to SQLite unchanged.
            return db.query(table(u), cols, sel, args, null, null, sort);
        }

        @Override
        public Cursor query(Uri u, String[] cols, Bundle q, CancellationSignal c) {   // sorted and paged
            // The paged query uses the arguments sent through ContentResolver query bundles. Only
            // the first sort column is used, and DESC is added for descending order. Offset and
            // limit become SQLite's "offset,count" LIMIT form, so offset 20 with limit 20 reads
            // rows 21 to 40. No selection is applied to this form.
            String sort = q.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)[0]
                    + (q.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING ? " DESC" : "");
            return db.query(table(u), cols, null, null, null, null, sort,
                    q.getInt(ContentResolver.QUERY_ARG_OFFSET) + "," + q.getInt(ContentResolver.QUERY_ARG_LIMIT));
        }

        @Override
        public String getType(Uri u) {
            // No MIME types, deletes or updates are served; the test only inserts rows and the
            // pickers only read them.
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    private void mediaStore() {
        // Mounted external storage, the two storage permissions and the provider under
        // MediaStore.AUTHORITY are all set up before a picker opens, so its queries on the media
        // store URIs reach MediaRows.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
    }

    private static String rowTitle(ListView list, int i, int id) {
        // Binds row i with no convertView and reads one text view from it.
        return text(list.getAdapter().getView(i, null, list), id);
    }

    @Test
    public void localVideosAreListedTwentyAPageAndThePickReturned() throws Exception {
        mediaStore();
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        for (int n = 1; n <= 25; n++) {
            ContentValues v = new ContentValues();
            v.put("_data", new File(dir, "v" + n + ".mp4").getPath());
            v.put("title", "v" + n);
            v.put("width", "720");
            v.put("height", "1280");
            v.put("_size", 2048);
            v.put("duration", 65000);
            v.put("mime_type", "video/mp4");
            // date_added rises with n, so v25 is the newest. Sorted newest first, the first page
            // runs from v25 to v6 and the second from v5 to v1.
            v.put("date_added", n);
            app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        }
        // Only v3 exists as a real file on disk, and it is the one selected at the end.
        new File(dir, "v3.mp4").createNewFile();
        app.c_pub_tmp_boolean = true;   // a template list last ended on a short page
        Listmp4Loc l = Robolectric.buildActivity(Listmp4Loc.class).setup().get();
        ListView list = l.findViewById(R.id.listview_listvedioloc);
        // The list fills asynchronously, so the test waits for the first page of 20.
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 20));
        Set<String> page = new HashSet<String>();
        for (int n = 0; n < 20; n++) page.add(rowTitle(list, n, R.id.txt_listmp3locview_title));
        assertTrue(page.contains("v25") && page.contains("v6") && !page.contains("v5"));   // the newest 20
        // Every row has the same size and duration: 2048 bytes shows as 2.00KB and 65000 ms as
        // 01:05.
        assertEquals("2.00KB", rowTitle(list, 0, R.id.txt_listmp3locview_size));
        assertEquals("01:05", rowTitle(list, 0, R.id.txt_listmp3locview_time));
        list.setSelection(19);   // scrolled to the end of the page: the next one is read
        assertTrue(waitUntil(() -> list.getAdapter().getCount() == 25));
        // A file picked the other way with no extension, or one that only begins a listed one, is refused.
        for (String name : new String[]{"clip", "clip.mp"}) {
            l.findViewById(R.id.ray_listvedioloc_refresh).performClick();
            shadowOf(l).receiveResult(shadowOf(l).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(new File(dir, name))));
            assertTrue(dialogText().startsWith("对不起，您选的视频文件格式不对"));
            assertFalse(l.isFinishing());
        }
        // Rows 20 to 24 hold the second page, so the search for v3 starts at 20.
        int v3 = 20;
        while (!rowTitle(list, v3, R.id.txt_listmp3locview_title).equals("v3")) v3++;
        list.getAdapter().getView(v3, null, list).findViewById(R.id.btn_listmp3locview_sel).performClick();
        // The chosen path is left in app.c_cur_loc_mp4url.
        assertEquals(new File(dir, "v3.mp4").getPath(), app.c_cur_loc_mp4url);
        assertEquals(Activity.RESULT_OK, shadowOf(l).getResultCode());
        assertTrue(l.isFinishing());
    }

    private void image(String name, String path, String mime) {
        ContentValues v = new ContentValues();
        v.put("_display_name", name);
        // The stored path is folder plus name, so the folder argument sets which picture folder
        // each image is in.
        v.put("_data", path + name);
        v.put("datetaken", 1700000000000L);
        v.put("mime_type", mime);
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private int picks() {
        // Counts the rows in tmp_xcpic with an empty cuid, which is where the picks made in this
        // test are found.
        Cursor c = app.pub_mOpenHelper.getReadableDatabase().rawQuery("SELECT count(*) FROM tmp_xcpic WHERE cuid=''", null);
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    private static void tap(GridView g, int pos) {
        // Binds the cell and clicks it through the grid, so the item click listener runs with
        // position and id equal to pos.
        g.performItemClick(g.getAdapter().getView(pos, null, g), pos, pos);
    }

    @Test
    public void picturesArePickedIntoTmpXcpicAndTheCountFollowsTheFilter() throws Exception {
        mediaStore();
        image("a.jpg", "/storage/emulated/0/DCIM/Camera/", "image/jpeg");
        image("b.jpg", "/storage/emulated/0/DCIM/Camera/", "image/jpeg");
        image("c.png", "/storage/emulated/0/DCIM/Screenshots/", "image/png");
        image("d.jpg", "/data/other/", "image/jpeg");   // outside the picture folders
        // c_go_num 2 caps the number of picks, and c_go_title is the title that the count is
        // appended to.
        Intent i = new Intent(app, MutiPicSelect.class).putExtra("c_go_lb", 1).putExtra("c_go_num", 2).putExtra("c_go_title", "选图");
        MutiPicSelect m = Robolectric.buildActivity(MutiPicSelect.class, i).setup().get();
        GridView g = m.findViewById(R.id.gview_xchistorypiclist);
        assertTrue(waitUntil(() -> g.getAdapter() != null && g.getAdapter().getCount() == 2));   // JPEG first
        tap(g, 0);
        tap(g, 1);
        // Each pick is written at once to tmp_xcpic, and the title shows the running count.
        assertEquals("选图-已选2张", text(m, R.id.txt_xchistorypiclist_title));
        assertEquals(2, picks());
        m.findViewById(R.id.rdo_xchistorypiclist_all).performClick();
        // Under the all filter three images are listed; d.jpg is left out under either filter.
        assertTrue(waitUntil(() -> g.getAdapter().getCount() == 3));
        // Changing the filter clears the picks and removes the count from the title.
        assertEquals(0, picks());
        assertEquals("选图", text(m, R.id.txt_xchistorypiclist_title));
        tap(g, 2);
        tap(g, 1);
        assertEquals(2, picks());
        tap(g, 0);
        // A third pick, past the cap of 2, is refused with a toast, and the table keeps its two
        // rows.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("最多一次只能选择2张"));
        assertEquals(2, picks());
        m.findViewById(R.id.ray_xchistorypiclist_ok).performClick();
        // Confirming ends the picker with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(m).getResultCode());
        assertTrue(m.isFinishing());
    }
}
