/*
 * Wraps the platform video view so a caller can read the loaded video's pixel size and force a
 * fixed display size. The wrapped prepared listener records the size before the caller's listener
 * runs. setVideoScale stores a size that onMeasure then uses in place of the normal measurement.
 */
package com.ixvevio.srzs.tools;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;

/**
 * 可指定显示大小、可读取视频原始宽高的视频控件
 */
public class VideoView extends android.widget.VideoView {
    /**
     * 0 in either scale field means no fixed size, and onMeasure falls back to the platform
     * measurement.
     */
    private int mScaleWidth = 0;
    private int mScaleHeight = 0;
    /**
     * Set only by the listener installed in setOnPreparedListener, so both video sizes read 0
     * until that has been called and preparation has finished.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 准备完成时先记下视频宽高，再交给调用者的监听器
    @Override
    public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                if (l != null) {
                    l.onPrepared(mp);
                }
            }
        });
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    // 按指定宽高显示视频
    public void setVideoScale(int width, int height) {
        mScaleWidth = width;
        mScaleHeight = height;
        // Sizes the surface buffer to match; requestLayout makes onMeasure run again with the new
        // scale.
        getHolder().setFixedSize(width, height);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values must be positive: setVideoScale(640, 0) still fixes the surface size but
        // leaves the view's own measurement to the platform.
        if (mScaleWidth > 0 && mScaleHeight > 0) {
            setMeasuredDimension(mScaleWidth, mScaleHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
