/*
 * Lets the user pick a region with a fixed aspect ratio from the bitmap shared through
 * pubapplication. That shared bitmap is then replaced by the region, scaled to the requested size.
 * onCreate reads the bitmap and the requested width and height, and falls back to the bitmap's own
 * size when they are missing. ClipView keeps one Matrix from bitmap to view coordinates; drags and
 * pinches change it, and fitFrame clamps it so the picture always covers the centered frame. On
 * OK, clippic reuses that matrix, shifted to the frame origin and scaled to the output size, to
 * render the result.
 */
package com.ixvevio.srzs.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ixvevio.srzs.pubapplication;

/**
 * 剪切图片：把 pubapplication.c_pub_cur_main_bitmap 按传入的宽高（c_go_width、c_go_height）剪切，
 * 拖动、双指缩放选取范围，确定后剪切结果放回 c_pub_cur_main_bitmap 并返回 RESULT_OK
 */
public class ClipPicture extends Activity {
    private ClipView mClipView;
    private int c_afferent_width;
    private int c_afferent_height;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView adds content, otherwise
        // the window throws; doing it first keeps it ahead of every content call below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Bitmap bitmap = ((pubapplication) getApplication()).c_pub_cur_main_bitmap;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            c_afferent_width = bundle.getInt("c_go_width", 0);
            c_afferent_height = bundle.getInt("c_go_height", 0);
        }
        if (bitmap == null || bitmap.isRecycled()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // Missing extras read as 0, and any non-positive value means the output keeps the bitmap's
        // own size, so the frame then takes the bitmap's aspect ratio.
        if (c_afferent_width <= 0 || c_afferent_height <= 0) {
            c_afferent_width = bitmap.getWidth();
            c_afferent_height = bitmap.getHeight();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        mClipView = new ClipView(this, bitmap, c_afferent_width, c_afferent_height);
        root.addView(mClipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout bar = new LinearLayout(this);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button btn_cancel = new Button(this);
        btn_cancel.setText(android.R.string.cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button btn_ok = new Button(this);
        btn_ok.setText(android.R.string.ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                clippic();
            }
        });
        // Zero width with weight 1 gives the two buttons equal halves of the bar.
        bar.addView(btn_cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btn_ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }

    // 剪切框内的图片缩放到传入的宽高，替换原图
    private void clippic() {
        pubapplication app = (pubapplication) getApplication();
        Bitmap src = app.c_pub_cur_main_bitmap;
        if (src == null || src.isRecycled()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap out = Bitmap.createBitmap(c_afferent_width, c_afferent_height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix m = new Matrix(mClipView.mMatrix);
        RectF frame = mClipView.frameRect();
        // Order matters: the shift puts the frame's top-left corner at 0,0, and only then does the
        // scale map the frame onto the output; for example, a 900 px wide frame and a 300 px
        // output give factor 1/3. Scaling first would also scale the shift.
        m.postTranslate(-frame.left, -frame.top);
        m.postScale(c_afferent_width / frame.width(), c_afferent_height / frame.height());
        canvas.drawBitmap(src, m, new Paint(Paint.FILTER_BITMAP_FLAG));
        // The new bitmap replaces the shared one; the source bitmap is not recycled here.
        app.c_pub_cur_main_bitmap = out;
        setResult(RESULT_OK);
        finish();
    }

    // 显示图片与剪切框，拖动和双指缩放时图片始终铺满剪切框
    static class ClipView extends View {
        /**
         * Maps bitmap pixels to view coordinates; it is package-visible because clippic copies it
         * to render the crop.
         */
        final Matrix mMatrix = new Matrix();
        private final Bitmap mBitmap;
        private final float mRatio; // 剪切框宽高比
        private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
        private final Paint mMaskPaint = new Paint();
        private final Paint mFramePaint = new Paint();
        private final ScaleGestureDetector mScaleDetector;
        private float mLastX, mLastY;
        /**
         * Set once the first real size is known, so later size changes re-clamp the current zoom
         * instead of resetting it.
         */
        private boolean mInit = false;

        ClipView(Context context, Bitmap bitmap, int clipWidth, int clipHeight) {
            super(context);
            mBitmap = bitmap;
            // Width over height; onCreate ensures both are positive before this division.
            mRatio = clipWidth / (float) clipHeight;
            mMaskPaint.setColor(0x99000000);
            mFramePaint.setColor(Color.WHITE);
            mFramePaint.setStyle(Paint.Style.STROKE);
            mFramePaint.setStrokeWidth(3);
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    // Zooms about the pinch focus, then lets fitFrame undo any zoom-out that would
                    // leave empty space inside the frame.
                    mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    fitFrame();
                    invalidate();
                    return true;
                }
            });
        }

        // 剪切框：按宽高比尽量大，居中，四边留 5% 的边
        RectF frameRect() {
            // Recomputed from the current view size on each call. Example: a 1000 x 2000 view with
            // ratio 1 gives w 900 and h 900, which fits under maxH 1800, so the frame is 900 x 900
            // at left 50, top 550.
            float maxW = getWidth() * 0.9f;
            float maxH = getHeight() * 0.9f;
            float w = maxW;
            float h = w / mRatio;
            if (h > maxH) {
                h = maxH;
                w = h * mRatio;
            }
            float left = (getWidth() - w) / 2;
            float top = (getHeight() - h) / 2;
            return new RectF(left, top, left + w, top + h);
        }

        // 缩放不小于铺满剪切框，并且不留空白
        private void fitFrame() {
            // First the scale is raised about the frame center until the mapped bitmap is at least
            // frame-sized both ways. Then the picture is shifted by the gap at any edge that falls
            // inside the frame; for example, frame left 50 and image left 80 give dx = -30.
            RectF frame = frameRect();
            RectF img = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
            mMatrix.mapRect(img);
            float minScale = Math.max(frame.width() / img.width(), frame.height() / img.height());
            if (minScale > 1) {
                mMatrix.postScale(minScale, minScale, frame.centerX(), frame.centerY());
                // Re-mapped from the bitmap bounds because img still holds the rectangle from
                // before the scale.
                img.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
                mMatrix.mapRect(img);
            }
            float dx = 0;
            float dy = 0;
            if (img.left > frame.left) dx = frame.left - img.left;
            if (img.right < frame.right) dx = frame.right - img.right;
            if (img.top > frame.top) dy = frame.top - img.top;
            if (img.bottom < frame.bottom) dy = frame.bottom - img.bottom;
            mMatrix.postTranslate(dx, dy);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (!mInit && w > 0 && h > 0) {
                // 初始：图片铺满剪切框并居中
                mInit = true;
                RectF frame = frameRect();
                // The larger ratio covers the frame in both directions: an 1800 x 1200 bitmap and
                // a 900 x 900 frame give scale 0.75, a 1350 x 900 image that is then centered.
                float scale = Math.max(frame.width() / mBitmap.getWidth(), frame.height() / mBitmap.getHeight());
                mMatrix.setScale(scale, scale);
                mMatrix.postTranslate(frame.centerX() - mBitmap.getWidth() * scale / 2, frame.centerY() - mBitmap.getHeight() * scale / 2);
            } else {
                fitFrame();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The bitmap is drawn first so the translucent mask strips and the white border land
            // on top of it.
            canvas.drawBitmap(mBitmap, mMatrix, mPaint);
            RectF frame = frameRect();
            // Four strips cover everything outside the frame without overlap: full-width bands
            // above and below, and side pieces limited to the frame's height.
            canvas.drawRect(0, 0, getWidth(), frame.top, mMaskPaint);
            canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mMaskPaint);
            canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
            canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mMaskPaint);
            canvas.drawRect(frame, mFramePaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            mScaleDetector.onTouchEvent(event);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_POINTER_DOWN:
                    // 手指数变化时重新记录位置，避免图片跳动
                    int idx = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
                    mLastX = event.getX(idx);
                    mLastY = event.getY(idx);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Drags are skipped during a pinch, but the last position is still updated so
                    // a drag resumes without a jump.
                    if (!mScaleDetector.isInProgress()) {
                        mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                        fitFrame();
                        invalidate();
                    }
                    mLastX = event.getX();
                    mLastY = event.getY();
                    break;
            }
            return true;
        }
    }
}
