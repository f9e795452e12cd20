/*
 * Vertical container that moves a header child and a content child together by a pull offset. A
 * drag starts after a mostly vertical move beyond the touch slop. That requires either the header
 * to be visible already, or a downward pull where nothing under the finger can scroll up. While
 * dragging, half the finger movement goes into mOffset, and crossing the header height fires
 * onPullOut or onPullIn. On release, onSnapToTop fires if the pull passed that height, and the
 * offset animates to 0 or to the header height. setOffset shifts the children directly, and
 * onLayout reapplies mOffset, so layout passes keep the same position.
 */
package com.ixvevio.srzs.tools;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 下拉刷新容器：第一个子控件是下拉头（藏在顶部之上），第二个子控件是内容。
 * 内容已在顶部时向下拉出下拉头，拉过下拉头高度松手即刷新（onSnapToTop）。
 */
public class PullRefreshLayout extends ViewGroup {
    // 可开始下拉的区域：从内容顶部算起的高度（像素），0 或负数为整个内容
    public static int TOP_SHOW_HEIGHT = 0;

    public interface OnPullListener {
        // 拉过下拉头后松手
        void onSnapToTop();

        // 下拉头开始露出
        void onShow();

        // 下拉头完全收起
        void onHide();
    }

    public interface OnPullStateListener {
        // 拉过下拉头高度（松手可刷新）
        void onPullOut();

        // 退回下拉头高度以内
        void onPullIn();
    }

    private OnPullListener mPullListener;
    private OnPullStateListener mStateListener;
    private View mHeader;
    private View mContent;
    private float mOffset = 0; // 当前下拉距离
    private boolean mPullOut = false; // 拖动中且已拉过下拉头
    private boolean mEnableStop = false; // 刷新中停留在下拉头位置
    private boolean mCanPull = false;
    private boolean mDragging = false;
    private float mDownX, mDownY, mLastY;
    private final int mTouchSlop;
    private ValueAnimator mAnimator;

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum movement before a touch counts as a drag, so taps and small jitter still reach
        // the content.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnActionPullListener(OnPullListener listener) {
        mPullListener = listener;
    }

    public void setOnPullStateChangeListener(OnPullStateListener listener) {
        mStateListener = listener;
    }

    // 刷新中是否让下拉头停在顶部
    public void setEnableStopInActionView(boolean enable) {
        mEnableStop = enable;
    }

    // 收起下拉头（手指仍在拖动时由松手处理）
    public void hideActionView() {
        if (!mDragging) {
            animateTo(0);
        }
    }

    // 手指是否正把下拉头拉在刷新位置之外
    public boolean isPullOut() {
        return mPullOut;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 is taken as the header and index 1 as the content.
        mHeader = getChildAt(0);
        mContent = getChildAt(1);
    }

    private int headerHeight() {
        return mHeader == null ? 0 : mHeader.getMeasuredHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = 0;
        int h = 0;
        if (mContent != null) {
            measureChild(mContent, widthMeasureSpec, heightMeasureSpec);
            w = mContent.getMeasuredWidth();
            h = mContent.getMeasuredHeight();
        }
        if (mHeader != null) {
            // The header gets an unspecified height so it reports its natural height, which serves
            // as both the pull threshold and the stop position.
            measureChild(mHeader, widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        // Only the content sets this view's size; the header sits outside it, above the top edge.
        setMeasuredDimension(resolveSize(Math.max(w + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        // Both children move down by the current offset. The header's bottom meets the content's
        // top, so at offset 0 the header lies entirely above the top edge.
        int top = getPaddingTop() + (int) mOffset;
        if (mHeader != null) {
            mHeader.layout(left, top - mHeader.getMeasuredHeight(), left + mHeader.getMeasuredWidth(), top);
        }
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
        }
        // Once a drag starts, returning true takes the rest of the gesture from the content; until
        // then the content keeps getting events.
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 内容没有接收按下时，由本控件跟踪下拉
                touchDown(ev);
                // Reached only when no child took the down event; claiming it when a pull is
                // allowed makes the following moves arrive here.
                return mCanPull;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    checkStartDrag(ev);
                }
                if (mDragging) {
                    // 下拉有阻尼：手指移动距离的一半
                    setOffset(Math.max(0, mOffset + (ev.getY() - mLastY) / 2));
                    mLastY = ev.getY();
                    // A header of zero height never counts as pulled out.
                    boolean out = headerHeight() > 0 && mOffset >= headerHeight();
                    if (out != mPullOut) {
                        mPullOut = out;
                        if (mStateListener != null) {
                            if (out) {
                                mStateListener.onPullOut();
                            } else {
                                mStateListener.onPullIn();
                            }
                        }
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    release();
                }
                return true;
        }
        return mDragging;
    }

    private void touchDown(MotionEvent ev) {
        mDownX = ev.getX();
        mDownY = ev.getY();
        mLastY = mDownY;
        mDragging = false;
        // A pull may start when the header is already visible, when TOP_SHOW_HEIGHT is 0 or less,
        // or when the press lands within it. With 200 and no padding, a press at y 150 can pull
        // and one at y 300 cannot.
        mCanPull = mOffset > 0 || TOP_SHOW_HEIGHT <= 0 || mDownY - getPaddingTop() <= TOP_SHOW_HEIGHT;
    }

    private void checkStartDrag(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = ev.getX() - mDownX;
        // Vertical movement must pass the slop and also exceed horizontal movement, so sideways
        // swipes stay with the content.
        if (!mCanPull || Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // 下拉头已露出时上下都可拖动；否则只在内容不能再向上滚动时向下拉
        if (mOffset > 0 || (dy > 0 && !canScrollUp(mContent, mDownX - mContent.getLeft(), mDownY - mContent.getTop()))) {
            // A running settle animation is cancelled so the finger takes over from the current
            // offset.
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            mDragging = true;
            // Reset here so the slop distance already moved is not added to the offset.
            mLastY = ev.getY();
        }
    }

    // 按下位置上的控件（含内容本身）是否还能向上滚动
    private boolean canScrollUp(View v, float x, float y) {
        if (v == null) {
            return false;
        }
        if (v.canScrollVertically(-1)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            // Children are walked from last to first, and the walk descends only into the first
            // visible child under the point. Coordinates are converted using the group's scroll
            // and the child's position.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float cx = x + group.getScrollX() - child.getLeft();
                float cy = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == View.VISIBLE && cx >= 0 && cy >= 0 && cx < child.getWidth() && cy < child.getHeight()) {
                    return canScrollUp(child, cx, cy);
                }
            }
        }
        return false;
    }

    // 松手：拉过下拉头则通知刷新；刷新中停在下拉头位置，否则收起
    private void release() {
        // mPullOut is cleared before the callback, so isPullOut already returns false inside
        // onSnapToTop.
        boolean out = mPullOut;
        mPullOut = false;
        if (out && mPullListener != null) {
            mPullListener.onSnapToTop();
        }
        // With mEnableStop set, any visible offset settles at the header height whether or not the
        // pull passed it; otherwise the header retracts.
        if (mEnableStop && mOffset > 0) {
            animateTo(headerHeight());
        } else {
            animateTo(0);
        }
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Any earlier animation is cancelled first, so only one animator drives the offset; an
        // equal target needs no animation.
        if (mOffset == target) {
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        float old = mOffset;
        mOffset = offset;
        // Children move by whole pixels: delta is the change in truncated values, so 10.7 to 11.2
        // gives 1, while the fractions stay in mOffset.
        int delta = (int) offset - (int) old;
        if (delta != 0) {
            if (mHeader != null) {
                mHeader.offsetTopAndBottom(delta);
            }
            if (mContent != null) {
                mContent.offsetTopAndBottom(delta);
            }
            invalidate();
        }
        if (mPullListener != null) {
            // onShow and onHide fire only when the whole-pixel offset crosses between 0 and a
            // positive value.
            if ((int) old == 0 && (int) offset > 0) {
                mPullListener.onShow();
            } else if ((int) old > 0 && (int) offset == 0) {
                mPullListener.onHide();
            }
        }
    }
}
