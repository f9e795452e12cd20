/*
 * Tests the video screen opened with only a video id, an empty URL and an empty title. The screen
 * asks the server for the video's details by id, plays the video it names and, on "make", passes
 * the template values from the server to the next screen and closes. An id the server does not
 * know closes the screen with a toast.
 */
package com.ixvevio.srzs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.VideoView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** UserVedioMake opened with a video id only, as a list's "make" opens it. */
public class UserVedioMakeTest extends AppTest {
    /**
     * c_go_sptype is an int extra; the URL and title are empty strings, so only the id identifies
     * the video.
     */
    UserVedioMake open(String id) {
        Intent in = new Intent(app, UserVedioMake.class).putExtra("c_go_url", "").putExtra("c_go_id", id)
                .putExtra("c_go_title", "").putExtra("c_go_sptype", 1);
        return Robolectric.buildActivity(UserVedioMake.class, in).setup().get();
    }

    /** "make" hands on the template values that the server gave for the video. */
    @Test
    public void loadsTheVideoByIdPlaysItAndMakeHandsOnTheServersValues() throws Exception {
        // The storage permission is granted before open, since the screen reads it when it starts.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        UserVedioMake a = open("7002");
        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.vdo_uservediomake_view));
        // The video path is set only after the server's answer arrives, so the test polls for it.
        assertTrue(waitUntil(() -> video.getVideoPath() != null));
        assertEquals(app.c_pub_webdomain_m + "/video/sp7002.mp4", video.getVideoPath());
        // Calling the prepared listener by hand with a new MediaPlayer stands for preparation
        // finishing, and the screen then starts playback.
        video.getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

        // Each value passed on comes from the server's record for 7002: the title, template URL,
        // empty command and price "6".
        Intent next = click(a, R.id.btn_uservediomake_make);
        assertEquals(ListmainDZSPBMMX.class.getName(), next.getComponent().getClassName());
        assertEquals("7002", next.getStringExtra("c_go_xspid"));
        assertEquals("宝宝周岁成长视频", next.getStringExtra("c_go_title"));
        assertEquals(app.c_pub_webdomain_m + "/video/mb7002.mp4", next.getStringExtra("c_go_mburl"));
        assertEquals("", next.getStringExtra("c_go_mbcmd"));
        assertEquals("6", next.getStringExtra("c_go_price"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void anUnknownVideoClosesTheScreen() throws Exception {
        UserVedioMake a = open("9999");
        // The screen closes after the failed load, so the test polls until it is finishing.
        assertTrue(waitUntil(a::isFinishing));
        assertEquals("视频加载失败，请退回重新再试试。", ShadowToast.getTextOfLatestToast());
    }
}
