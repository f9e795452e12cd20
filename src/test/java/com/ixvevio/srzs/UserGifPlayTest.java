/*
 * Runs UserGifPlay under Robolectric with native graphics, and shadows the GIF decoder's handle so
 * the real GifDrawable and GifImageView can be built on the JVM. open writes a one-pixel GIF into
 * the app's temp picture folder and sends writes for the media store's first new item to an
 * in-memory stream. It then launches the screen with that file, a zero price and a free or paid
 * flag. Each test presses the screen's buttons and checks the dialogs, the media store inserts,
 * the bytes that reached the stream and whether the file is still on disk.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/** UserGifPlay as PhotoPTView opens it with the GIF it made. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "pl.droidsonroids.gif", shadows = UserGifPlayTest.ShadowGifInfoHandle.class)
public class UserGifPlayTest extends AppTest {
    /**
     * android-gif-drawable's native decoder (libpl_droidsonroids_gif.so, built for Android only) cannot load on the
     * test JVM: its handle skips the library and reports a 1x1 picture, so GifDrawable and GifImageView run as they are.
     */
    @Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
    public static class ShadowGifInfoHandle {
        /**
         * Replacing the static initializer with an empty body keeps the handle class from running
         * its own initialization the first time it is touched.
         */
        @Implementation
        protected static void __staticInitializer__() {
        }

        /**
         * The handle argument is ignored, so every handle reports the same size.
         */
        @Implementation
        protected static int getWidth(long handle) {
            return 1;
        }

        @Implementation
        protected static int getHeight(long handle) {
            return 1;
        }
    }

    /**
     * Set by open and read later by the tests to compare lengths and to check that the file was
     * deleted; it is null until open runs.
     */
    File gif;
    /**
     * Receives whatever the screen writes through the content resolver to the first media store
     * item URI, so its size can be compared with the GIF's length.
     */
    final ByteArrayOutputStream gallery = new ByteArrayOutputStream();

    /**
     * free is sent as c_in_flag; the tests below show that true hides the payment area and lets
     * save write directly, while false makes save start the payment screen.
     */
    UserGifPlay open(boolean free) throws Exception {
        // Set before the activity is built, so it is already in place during setup.
        app.c_pub_cur_user = "gifuser";
        gif = new File(app.PIC_TEMP_MYPATH, "zpqq_1.gif");
        try (FileOutputStream out = new FileOutputStream(gif)) {
            // Flag 0 is Base64.DEFAULT; the decoded bytes give the file a fixed, nonzero length
            // before the screen opens.
            out.write(Base64.decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw==", 0));
        }
        // The media store's first new picture.
        shadowOf(app.getContentResolver()).registerOutputStream(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"), gallery);
        // The screen receives the file's path as a string, not a URI; c_in_price is a string extra
        // and c_in_fs an int extra.
        Intent in = new Intent(app, UserGifPlay.class).putExtra("c_in_giffile", gif.getPath()).putExtra("c_in_price", "0")
                .putExtra("c_in_flag", free).putExtra("c_in_fs", 1);
        // setup() runs create, start and resume, so the views are laid out and the GIF is loaded
        // when this returns.
        return Robolectric.buildActivity(UserGifPlay.class, in).setup().get();
    }

    /**
     * Concatenates the display name of each insert aimed at the external images URI, each followed
     * by a semicolon: one save gives "name;", no save gives "", and inserts to other URIs are
     * ignored.
     */
    static String savedName(Activity a) {
        String name = "";
        for (ShadowContentResolver.InsertStatement s : shadowOf(a.getContentResolver()).getInsertStatements()) {
            ContentValues v = s.getContentValues();
            if (s.getUri().equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) name += v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) + ";";
        }
        return name;
    }

    @Test
    public void playsTheGifShowsItsSizeSavesItWhenFreeAndDeletesIt() throws Exception {
        UserGifPlay a = open(true);
        // A GifDrawable in the view shows the shadowed handle was enough for the real drawable to
        // be built from the file.
        assertTrue(((GifImageView) a.findViewById(R.id.gif_usergifplay_view)).getDrawable() instanceof GifDrawable);
        // The label is a fixed prefix followed by the app's own size formatting of the file's byte
        // length.
        assertEquals(" 图片大小：" + app.FormetFileSize(gif.length()), text(a, R.id.txt_usergifplay_spdx));
        // In free mode the payment area is invisible but still takes its space.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.ray_usergifplay_js).getVisibility());

        a.findViewById(R.id.btn_usergifplay_save).performClick();
        // The result dialog may appear after the click returns, so the test polls for it instead
        // of reading it at once.
        assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        assertEquals("保存成功！", dialogText());
        // The regex allows exactly one images insert, named dh_ plus digits with a .gif ending;
        // the message argument shows the actual names if it fails.
        assertTrue(savedName(a), savedName(a).matches("dh_\\d+\\.gif;"));
        // Equal sizes mean the whole file was copied into the gallery stream, not only a header or
        // a still frame.
        assertEquals(gif.length(), gallery.size());
        // After a successful save the save button is removed from the layout.
        assertEquals(View.GONE, a.findViewById(R.id.btn_usergifplay_save).getVisibility());

        // Delete asks first; the positive button confirms, removes the temp file and closes the
        // screen.
        a.findViewById(R.id.btn_usergifplay_delsp).performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(gif.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void offersPaymentWhenNotFreeAndLeavingDeletesTheUnsavedGif() throws Exception {
        UserGifPlay a = open(false);
        // In paid mode the payment area is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.ray_usergifplay_js).getVisibility());
        a.findViewById(R.id.btn_usergifplay_save).performClick();
        // Save does not write anything here; it starts the payment screen for a result.
        Intent pay = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserAdDZ.class.getName(), pay.getComponent().getClassName());
        // Category 8 is what this screen hands to the payment screen; the default 0 would make a
        // missing extra fail.
        assertEquals(8, pay.getIntExtra("c_go_lb", 0));
        // The payment screen answers unpaid: nothing is saved.
        shadowOf(a).receiveResult(pay, Activity.RESULT_CANCELED, null);
        // An empty string means no images insert happened.
        assertEquals("", savedName(a));

        // Leaving with an unsaved GIF shows a warning; confirming it deletes the temp file and
        // finishes.
        a.findViewById(R.id.btn_usergifplay_return).performClick();
        assertTrue(dialogText().contains("还没有保存"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertFalse(gif.exists());
        assertTrue(a.isFinishing());
    }

    @Test
    public void weChatWithoutItAnswersWithAHint() throws Exception {
        UserGifPlay a = open(true);
        // With checkActivities(true), starting an activity that nothing resolves throws, so the
        // screen's attempt to open the other app fails and it must fall back to its hint.
        shadowOf(app).checkActivities(true);
        a.findViewById(R.id.btn_usergifplay_zf).performClick();
        // The share button asks first; only after the positive button does the screen try to open
        // the app.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("无法自动跳转微信，只能您去打开微信去操作。", ShadowToast.getTextOfLatestToast());
    }

    /** Before Android 10 the GIF is copied into the camera folder, with no still copy put into the media store. */
    @Test
    public void beforeAndroid10TheGifGoesIntoTheCameraFolderOnly() throws Exception {
        UserGifPlay a = open(true);
        // The camera folder must exist before the save, since the file is copied into it.
        new File(app.PUB_DCIM_PATH).mkdirs();
        // The real SDK_INT is kept so the finally block can restore it; otherwise later tests in
        // the same JVM would still see 28.
        int sdk = Build.VERSION.SDK_INT;
        // API level 28 is Android 9, which takes the pre-Android 10 branch.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            a.findViewById(R.id.btn_usergifplay_save).performClick();
            assertTrue(waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        assertEquals("保存成功！", dialogText());
        // Exactly one dh_ file in the camera folder shows that the GIF was copied once.
        assertEquals(1, new File(app.PUB_DCIM_PATH).list((dir, name) -> name.matches("dh_\\d+\\.gif")).length);
        // An empty result shows that nothing was inserted into the media store on this path.
        assertEquals("", savedName(a));
    }
}
