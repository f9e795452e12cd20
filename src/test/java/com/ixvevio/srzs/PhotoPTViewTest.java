/*
 * Exercises PhotoPTView, and HBPTView as a subtype of it, in the modes passed as c_in_fs. Every
 * WebView is shadowed by ShadowPage, so each URL and javascript: script loaded into it is recorded
 * in order. The @Before method signs a user in, grants storage and registers nine media-store
 * output streams. open then builds the screen, reports its first URL as finished through the
 * page's WebViewClient and waits for a real width. Tests press buttons and dialog items or call
 * the page's JavaScript interfaces through js, then check the last recorded script, the intents
 * started, the media-store inserts or the files written.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevio.imgselect.ImageSelectorActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The collage editor in its modes. Under Robolectric a WebView renders nothing: the page's part is played by
 * calling the app's JavaScript interfaces as the page would, and the scripts the app sends are read back.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = PhotoPTViewTest.ShadowPage.class)
public class PhotoPTViewTest extends AppTest {
    /** Keeps every URL and script sent to a WebView, and gives it the frame its layout gives (so it can be drawn). */
    @Implements(WebView.class)
    public static class ShadowPage extends ShadowWebView {
        /**
         * Keeps one list per WebView, in call order. The app's scripts are loaded as "javascript:"
         * URLs and land here too, which is what last reads.
         */
        final List<String> calls = new ArrayList<String>();
        @RealObject
        WebView real;

        @Implementation
        @Override
        protected void loadUrl(String url, Map<String, String> headers) {
            // Records the URL first, then lets ShadowWebView's own handling run.
            calls.add(url);
            super.loadUrl(url, headers);
        }

        @Implementation
        protected boolean setFrame(int l, int t, int r, int b) {
            // Calls View's own setFrame through the reflector instead of the shadowed one. The
            // WebView then takes the bounds its layout gives and reports a non-zero width, which
            // open waits for and the saving tests pass as body_w.
            return reflector(ViewFrame.class, real).setFrame(l, t, r, b);
        }

        @ForType(View.class)
        interface ViewFrame {
            @Direct
            boolean setFrame(int l, int t, int r, int b);
        }
    }

    /**
     * Holds the controller of the latest opened screen only, so a test can pause, stop and destroy
     * it; each open replaces it.
     */
    ActivityController<PhotoPTView> ctl;

    /** A signed-in user with storage; the media store takes the first nine new pictures. */
    @Before
    public void signedInWithStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.c_pub_cur_user = "ptuser";
        for (int i = 1; i <= 9; i++) {
            // URIs EXTERNAL_CONTENT_URI/1 to /9 each get an in-memory stream for the bytes written
            // to them. The share test expects the first picture at /1, and the nine-grid save
            // makes nine inserts.
            shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), new ByteArrayOutputStream());
        }
    }

    /** Opens the editor as the tools menu does and lets its page finish loading. */
    PhotoPTView open(int fs) throws Exception {
        // Asks for two pictures on a 351 by 351 canvas, with no link or picture list and the title
        // "拼图". The size reaches the page as 351.0 in changeMB, and the title appears in the VIP
        // text.
        Intent in = new Intent(app, PhotoPTView.class).putExtra("c_in_fs", fs).putExtra("c_in_num", 2).putExtra("c_in_width", 351)
                .putExtra("c_in_height", 351).putExtra("c_in_linkid", "").putExtra("c_in_piclist", "").putExtra("c_in_title", "拼图");
        ctl = Robolectric.buildActivity(PhotoPTView.class, in).setup();
        WebView w = page(ctl.get());
        // Nothing loads under Robolectric, so the first recorded URL is reported as finished by
        // hand; this is what makes the app send its loadImg script.
        shadowOf(w).getWebViewClient().onPageFinished(w, calls(w).get(0));
        // Waits for layout, which gives the WebView a width only because ShadowPage applies its
        // frame.
        assertTrue(waitUntil(() -> w.getWidth() > 0));
        return ctl.get();
    }

    static WebView page(Activity a) {
        return a.findViewById(R.id.show_photoptview_wv);
    }

    static List<String> calls(WebView w) {
        // Shadow.extract returns the ShadowPage registered in @Config, so the list is the one this
        // WebView's loads went into.
        return ((ShadowPage) Shadow.extract(w)).calls;
    }

    static String last(WebView w) {
        return calls(w).get(calls(w).size() - 1);
    }

    /** Calls the page's JavaScript interface as the page does. */
    static void js(WebView w, String name, String method, String... args) throws Exception {
        // Fetches the object the app registered under that JavaScript name. Each of its declared
        // methods with the given name is invoked with the strings, whatever its visibility.
        Object o = shadowOf(w).getJavascriptInterface(name);
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(o, (Object[]) args);
            }
        }
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        // Idling runs what the item click posted to the main thread before the test checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Names of the pictures put into the media store. */
    static List<String> gallery(Activity a) {
        List<String> names = new ArrayList<String>();
        // Each insert into the content resolver, in order, gives the DISPLAY_NAME it was saved
        // under.
        for (ShadowContentResolver.InsertStatement s : shadowOf(a.getContentResolver()).getInsertStatements()) {
            names.add(s.getContentValues().getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
        }
        return names;
    }

    /** The selector's answer. */
    static Intent selected(String... paths) {
        // The selector returns its choice as a string list under "select_result".
        return new Intent().putStringArrayListExtra("select_result", new ArrayList<String>(Arrays.asList(paths)));
    }

    void pickAnimation(PhotoPTView a, String pic) throws Exception {
        // Feeds the animation page's choice as JSON: template dh1a, type 3, 540 by 960, and the
        // GIF at c_cur_wby_domain plus the given path. The short idle lets the app act on it.
        js(a.findViewById(R.id.show_photoptview_dhwv), "app_read_dhdata", "readwebdhdata", "{\"pt_mbname\":\"dh1a\",\"pt_type\":\"3\","
                + "\"pt_width\":\"540\",\"pt_height\":\"960\",\"pt_pic\":\"" + app.c_cur_wby_domain + pic + "\",\"pt_flag\":\"0\"}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void opensEachModeWithItsPageFromTheServer() throws Exception {
        // Modes, expected pages and titles are paired by index. Modes 1 to 3 share the
        // "zppt/?c_rnd=" page, and the others each have their own HTML file.
        int[] modes = {1, 2, 3, 5, 6, 7};
        String[] pages = {"?c_rnd=", "?c_rnd=", "?c_rnd=", "imgFrame.html", "cutNine.html", "extevue.html"};
        int[] titles = {R.string.nav_zppt, R.string.nav_hzh, R.string.nav_zpqx, R.string.tools_hxk, R.string.tools_qjt, R.string.tools_pct};
        for (int i = 0; i < modes.length; i++) {
            PhotoPTView a = open(modes[i]);
            List<String> c = calls(page(a));
            assertTrue(c.get(0), c.get(0).startsWith(app.getString(R.string.server_url) + "zppt/" + pages[i]));
            // The second load is the script the app sends once the page has finished.
            assertTrue(c.get(1), c.get(1).startsWith("javascript:loadImg("));
            assertEquals(app.getString(titles[i]), text(a, R.id.txt_photoptview_title));
            // Modes up to 3 also load a gifmb page into the animation WebView, and mode 5 loads
            // imgFrame_fun.html into the frame-settings WebView.
            if (modes[i] <= 3) assertTrue(last(a.findViewById(R.id.show_photoptview_dhwv)).contains("/zppt/gifmb."));
            if (modes[i] == 5) assertTrue(last(a.findViewById(R.id.show_photoptview_xkcs)).endsWith("/zppt/imgFrame_fun.html"));
            if (modes[i] == 1) {
                // Mode 1's hint changes every second while the screen lives, and no more once it is gone.
                String hint = text(a, R.id.txt_photoptview_set);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertFalse(hint.equals(text(a, R.id.txt_photoptview_set)));
                // After destroy the hint is read again, and a second of idling must leave it
                // unchanged, so the periodic update stops with the screen.
                ctl.pause().stop().destroy();
                hint = text(a, R.id.txt_photoptview_set);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                assertEquals(hint, text(a, R.id.txt_photoptview_set));
            }
        }
    }

    @Test
    public void photosPickedInTheSelectorReachThePage() throws Exception {
        PhotoPTView a = open(1);
        a.findViewById(R.id.btn_photoptview_thpic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ImageSelectorActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, selected("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        assertTrue(last(page(a)), last(page(a)).startsWith("javascript:loadImg('[{\"url\":\"/sdcard/DCIM/a.jpg\",\"text\":\"\"},"
                + "{\"url\":\"/sdcard/DCIM/b.jpg\",\"text\":\"\"}]','http://androidimg_',"));
        // The page asks for a picked picture whose name has capitals; the file is served as it is named.
        File pic = new File(app.getFilesDir(), "IMG_Camera.JPG");
        try (FileOutputStream out = new FileOutputStream(pic)) {
            // Writes an 8 by 8 JPEG under a name with capitals and a .JPG ending, to check that
            // the served file is found by its exact name.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        WebResourceResponse served = shadowOf(page(a)).getWebViewClient().shouldInterceptRequest(page(a), request("http://androidimg_" + pic.getPath()));
        assertEquals("image/jpg", served.getMimeType());
        assertTrue(served.getData().available() > 0);
    }

    /** From the start: the invitations tab's first topic, its poster tile, the editor (HBPTView, mode 4), the picked photos. */
    @Test
    public void posterTileOpensTheEditorWithItsTemplateAndThePickedPhotos() throws Exception {
        // Starts from the home footer's invitations entry and follows the first topic into
        // ListmainSou, as a user would.
        DzqjView d = Robolectric.buildActivity(DzqjView.class, fromHome(R.id.lay_calendarview_foot_qj)).setup().get();
        ListmainSou sou = Robolectric.buildActivity(ListmainSou.class, click(d, R.id.img_dzqjview_ztmb_a)).setup().get();
        GridView grid = sou.findViewById(R.id.lview_listmainsou);
        assertTrue(waitUntil(() -> ids(grid).contains("6002")));
        // getView binds tile 6002 wherever it sits in the list, so it need not be laid out on
        // screen.
        grid.getAdapter().getView(ids(grid).indexOf("6002"), null, grid).findViewById(R.id.img_listmainviewcj_pic).performClick();
        Intent edit = shadowOf(sou).getNextStartedActivity();
        assertEquals(HBPTView.class.getName(), edit.getComponent().getClassName());
        PhotoPTView a = Robolectric.buildActivity(HBPTView.class, edit).setup().get();
        WebView w = page(a);
        assertTrue(calls(w).get(0), calls(w).get(0).startsWith(app.getString(R.string.server_url) + "zppt/?c_rnd="));
        shadowOf(w).getWebViewClient().onPageFinished(w, calls(w).get(0));
        // With no pictures yet, loadImg starts with an empty string.
        assertTrue(last(w), last(w).startsWith("javascript:loadImg('',"));
        a.findViewById(R.id.btn_photoptview_thpic).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        // This template allows four pictures in the selector.
        assertEquals(4, pick.getIntExtra("max_select_count", 0));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, selected("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"));
        assertTrue(last(w), last(w).startsWith("javascript:loadImg('[{\"url\":\"/sdcard/DCIM/a.jpg\",\"text\":\"\"},"));
    }

    @Test
    public void templatesComeFromTheServerAndATapChangesThePage() throws Exception {
        PhotoPTView a;
        // The screen opens while the server is busy: the list is read off the main thread.
        synchronized (srv) {
            // open runs with srv's lock held, so server work that needs that lock cannot finish
            // until the block ends. The grid is therefore checked only afterwards.
            a = open(1);
        }
        GridView grid = a.findViewById(R.id.gview_photoptview_ptmb);
        assertTrue(waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0));
        // The server's two 2-picture collages of mode 1, then the "more posters" entry.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("9002", ((ListViewModel) grid.getAdapter().getItem(1)).list_model_id);
        assertEquals("-99", ((ListViewModel) grid.getAdapter().getItem(2)).list_model_id);
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_listmainviewpt_pic).performClick();
        // Tapping the first template sends changeMB with its name and the 351 by 351 canvas as
        // floats.
        assertTrue(last(page(a)), last(page(a)).startsWith("javascript:changeMB('pt2a',351.0,351.0,"));
    }

    @Test
    public void backgroundAndBlurReachThePage() throws Exception {
        PhotoPTView a = open(2);
        WebView w = page(a);
        GridView grid = a.findViewById(R.id.gview_photoptview_ptys);
        Adapter bg = grid.getAdapter();
        bg.getView(12, null, grid).findViewById(R.id.img_photocllistview).performClick();
        assertEquals("javascript:changeBG(1,'#ff0000','0');", last(w));
        // The first tile takes an own picture from the selector.
        bg.getView(0, null, grid).findViewById(R.id.img_photocllistview).performClick();
        pick(0);
        Intent sel = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(sel, Activity.RESULT_OK, selected("/sdcard/DCIM/c.jpg"));
        assertEquals("javascript:changeBG(3,'http://androidimg_/sdcard/DCIM/c.jpg','0');", last(w));
        SeekBar blur = a.findViewById(R.id.sbar_photoptview_bg_tmd);
        blur.setProgress(10);
        // The blur script is sent from onStopTrackingTouch, which the test calls itself since no
        // touch happens; the progress of 10 passes through unchanged.
        shadowOf(blur).getOnSeekBarChangeListener().onStopTrackingTouch(blur);
        assertEquals("javascript:gaussianBlur(10);", last(w));
    }

    @Test
    public void mode3MakesAGifWithFFmpegAndOpensItInUserGifPlay() throws Exception {
        PhotoPTView a = open(3);
        pickAnimation(a, "/img/pt/9201.gif");
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        // The next activity starts only once the GIF is ready, so the test polls for it.
        assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserGifPlay.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("c_in_flag", false));
        byte[] head = new byte[4];
        try (FileInputStream in = new FileInputStream(next.getStringExtra("c_in_giffile"))) {
            in.read(head);
        }
        // Every GIF file starts with the bytes "GIF8", read here as ISO-8859-1.
        assertEquals("GIF8", new String(head, "ISO-8859-1"));
    }

    /** The resized base video (mode 1) is removed with the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void modes1And2MakeATenSecondVideoWithFFmpegAndOpenIt() throws Exception {
        // Both runs use the 360 by 640 dp screen from the qualifiers, first in mode 1 and then in
        // mode 2.
        for (int fs : new int[]{1, 2}) {
            PhotoPTView a = open(fs);
            pickAnimation(a, "/img/pt/9201.gif");
            // With an animation chosen, the confirm label reads "生成视频".
            assertEquals("生成视频", text(a, R.id.txt_photoptview_queren));
            a.findViewById(R.id.ray_photoptview_queren).performClick();
            assertTrue(last(page(a)).startsWith("javascript:showgifpic(0,"));
            // Confirming asks the page for the picture's place with showgifpic. The page's answer,
            // a 96 by 96 box at 20,20, is given by calling readwebptdata.
            js(page(a), "app_read_ptdata", "readwebptdata", "{\"left\":\"20\",\"top\":\"20\",\"width\":\"96\",\"height\":\"96\"}");
            assertTrue(waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null));
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(UserVedioPlay.class.getName(), next.getComponent().getClassName());
            // Runs ffprobe from the system path on the output file, printing only the duration in
            // seconds, which must be 10 within half a second.
            Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0",
                    next.getStringExtra("c_go_sppath") + next.getStringExtra("c_go_spfile")).start();
            assertEquals(10.0, Double.parseDouble(new String(p.getInputStream().readAllBytes()).trim()), 0.5);
            File resized = new File(app.PIC_TEMP_MYPATH + "zpqq_resize_tmp.mp4");
            // The resized base video exists after making the video in mode 1 only, and destroying
            // the screen removes it.
            assertEquals(fs == 1, resized.exists());
            ctl.pause().stop().destroy();
            assertFalse(resized.exists());
        }
    }

    @Test
    public void nineGridCellsAreSavedToTheGallery() throws Exception {
        PhotoPTView a = open(6);
        // Asks for nine cells from a 90 by 90 area at the origin, as wide as the page and with no
        // lines between cells; the two trailing arguments are empty.
        js(page(a), "app_read_ptdata", "readimgdata", "{\"x\":0,\"y\":0,\"width\":90,\"height\":90,\"body_w\":" + page(a).getWidth()
                + ",\"line_w\":0,\"num\":9}", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Item 0 saves. All nine cells reach the media store, and the ninth is named with the
        // prefix "9_切9图_".
        pick(0);
        assertEquals("图片保存成功，总共9张图，成功保存9张", dialogText());
        assertEquals(9, gallery(a).size());
        assertTrue(gallery(a).get(8).startsWith("9_切9图_"));
    }

    @Test
    public void theFrameIsSavedThroughTheSaveMenu() throws Exception {
        PhotoPTView a = open(5);
        // The frame page sets its parameters in the main page, without a background.
        js(a.findViewById(R.id.show_photoptview_xkcs), "app_read_xkdata", "readwebxkdata", "setXK", "{\"r\":8}", "0", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // The frame page passed the function name, its JSON and "0" for no background. The app
        // forwards these to the main page as setXK, with the JSON in single quotes.
        assertEquals("javascript:setXK('{\"r\":8}');", last(page(a)));
        // The main page then reports the frame's area, 60 by 80 at 10,10. Save menu item 1 writes
        // it under zppt_ followed by digits and ".jpg".
        js(page(a), "app_read_ptdata", "readimgxkdata", "{\"x\":10,\"y\":10,\"width\":60,\"height\":80,\"body_w\":" + page(a).getWidth() + "}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        pick(1);
        assertEquals("图片保存成功，已保存到手机相册", dialogText());
        assertTrue(gallery(a).get(0).matches("zppt_\\d+\\.jpg"));
    }

    @Test
    public void theLongImageIsSavedToTheGallery() throws Exception {
        PhotoPTView a = open(7);
        // Mode 7 saves the long image as soon as the page reports its area, with no menu pick.
        js(page(a), "app_read_ptdata", "readimgpctdata", "{\"x\":0,\"y\":0,\"width\":100,\"height\":120,\"body_w\":" + page(a).getWidth() + "}", "", "");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("图片保存成功，已保存到手机相册", dialogText());
        assertTrue(gallery(a).get(0).matches("zppt_\\d+\\.jpg"));
    }

    @Test
    public void theSaveMenuSharesThePictureThroughTheSystem() throws Exception {
        PhotoPTView a = open(1);
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        // Without the server's settings the confirm menu has three items, and item 0 shares.
        assertEquals(3, shadowOf(dialog()).getItems().length);
        pick(0);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The chooser wraps ACTION_SEND, which streams the first registered media-store URI.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1", send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void hdAndPdfAreForAPaidStateOnly() throws Exception {
        // Without membership offers: a single work is paid for on the payment screen, which answers unpaid.
        PhotoPTView a = open(1);
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        // Item 2 starts UserAdDZ for a result with c_go_lb 17, and a cancelled answer sends
        // nothing to the page.
        pick(2);
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
        assertEquals(17, pay.getIntExtra("c_go_lb", 0));
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        assertFalse(calls(page(a)).contains("javascript:jstoappreadbody(1);"));
        // A paid answer (which only a test can give) asks the page for its work again.
        shadowOf(a).receiveResult(pay, Activity.RESULT_OK, null);
        assertEquals("javascript:jstoappreadbody(1);", last(page(a)));

        // With the server's config (membership offered): the VIP overlay, whose upgrade opens the membership page.
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        // With the server's settings loaded the menu grows to five items, and item 3 shows the VIP
        // overlay to a non-member.
        a = open(1);
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        assertEquals(5, shadowOf(dialog()).getItems().length);
        pick(3);
        View vip = a.findViewById(R.id.btn_framevipshow_sjhy);
        assertTrue(vip.isShown());
        // The overlay text wraps the c_in_title "拼图" in 《》 and puts "0" between pay_jsts_c and
        // pay_jsts_d.
        assertEquals("《拼图》" + app.getString(R.string.pay_jsts_c) + "0" + app.getString(R.string.pay_jsts_d), text(a, R.id.txt_framevipshowshow_dxts));
        vip.performClick();
        assertTrue(shadowOf(a).getNextStartedActivity().getStringExtra("c_cur_url").contains(app.c_wyx_help_hyfwb + "?c_dj=2"));

        // A member (set by the test) gets the HD page at once.
        app.c_pub_cur_uservip = "1";
        // With c_pub_cur_uservip "1" the overlay is skipped, and item 3 sends loadHDimage at once.
        a.findViewById(R.id.ray_photoptview_queren).performClick();
        pick(3);
        assertEquals("javascript:loadHDimage();", last(page(a)));
    }

    @Test
    public void theWatermarkPanelSetsTheMarkForMembersOnly() throws Exception {
        app.readwebauyousetdatatoxml(app.readwebauyousetdata());
        PhotoPTView a = open(7);
        // Mode 7 with the server's settings sends the default watermark as the screen opens.
        assertTrue(calls(page(a)).contains("javascript:setMark(1,'rightBottom','APP：生日提醒','','');"));
        a.findViewById(R.id.ray_photoptview_save).performClick();
        assertTrue(a.findViewById(R.id.btn_framezjsy_save).isShown());
        a.findViewById(R.id.btn_framezjsy_save).performClick();
        // A non-member saving the watermark gets zppt_syviphint, and confirming starts a screen
        // for a result with c_go_lb 8.
        assertEquals(app.getString(R.string.zppt_syviphint), dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(8, shadowOf(a).getNextStartedActivityForResult().intent.getIntExtra("c_go_lb", 0));

        app.c_pub_cur_uservip = "1";
        ((TextView) a.findViewById(R.id.txt_framezjsy_edit)).setText("小王's");
        a.findViewById(R.id.txt_framezjsy_font_red).performClick();
        a.findViewById(R.id.btn_framezjsy_save).performClick();
        // The typed apostrophe is escaped as \' inside the single-quoted argument, the red font
        // adds 'color:#ff0000;', and saving closes the panel.
        assertEquals("javascript:setMark(1,'rightBottom','小王\\'s','color:#ff0000;','');", last(page(a)));
        assertFalse(a.findViewById(R.id.btn_framezjsy_save).isShown());
    }
}
