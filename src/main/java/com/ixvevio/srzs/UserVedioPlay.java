package com.ixvevio.srzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The video player, which the first commit starts but does not hold: plays the file
 * c_go_sppath + c_go_spfile that PhotoPTView has just made, with playback controls and a back
 * control.
 */
public class UserVedioPlay extends Activity {
	private VideoView mVideoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoscreen);
		pubscreen.setscreenbar(this, "视频播放");
		Bundle tmp_bundle = getIntent().getExtras();
		if (tmp_bundle == null) {
			tmp_bundle = new Bundle();
		}
		mVideoView = (VideoView) findViewById(R.id.vdo_videoscreen_view);
		MediaController tmp_ctrl = new MediaController(this);
		tmp_ctrl.setAnchorView(mVideoView);
		mVideoView.setMediaController(tmp_ctrl);
		mVideoView.setVideoPath(tmp_bundle.getString("c_go_sppath", "") + tmp_bundle.getString("c_go_spfile", ""));
		mVideoView.requestFocus();
		mVideoView.start();
	}

	@Override
	protected void onDestroy() {
		mVideoView.stopPlayback();
		super.onDestroy();
	}
}
