/*
 * Vertical LinearLayout that places a text header above a child view supplied by the subclass and
 * lets the user drag the header open from the top. onInterceptTouchEvent watches moves; once a
 * downward move passes the touch slop while the child is at its top, it takes over the gesture and
 * onTouchEvent sizes the header to half the finger travel. Releasing at or beyond the header
 * height leaves the header open in refreshing state and notifies the listener, which must call
 * onPullDownRefreshComplete to close it; releasing earlier collapses it.
 */
package com.telvanix.zhjy.webview.pullrefreshview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvanix.zhjy.common.utils.resources.ScreenUtils;

/**
 * 下拉刷新: 顶部刷新头 + 可刷新的View, 在View顶部下拉超过刷新头高度松开后刷新
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Within this class only onPullDownToRefresh is ever called.
     */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** 拉动阻力, 刷新头拉出的高度为手指移动距离的一半 */
    private static final float FRICTION = 2f;

    private T mRefreshableView;
    private final LinearLayout mHeader;
    private final TextView mHintView;
    private final TextView mTimeView;
    /**
     * Both the release threshold and the height held while refreshing: 60dp converted to pixels.
     */
    private final int mHeaderHeight;
    /**
     * Minimum movement in pixels before a move can count as a pull, taken from the system
     * configuration.
     */
    private final int mTouchSlop;
    private OnRefreshListener<T> mListener;
    private boolean mPullRefreshEnabled = true;
    private boolean mLastMotionXEnabled;
    /**
     * Horizontal distance in pixels a swipe must exceed to be left to the child when the filter is
     * on.
     */
    private float mMotionX;
    /**
     * Pointer position at ACTION_DOWN; every drag distance is measured from it.
     */
    private float mDownX, mDownY;
    /**
     * True from the moment a pull is recognised until the finger lifts; while true this layout
     * intercepts the touches.
     */
    private boolean mIsBeingDragged;
    /**
     * True from a release past the threshold until onPullDownRefreshComplete; while true no new
     * pull can start.
     */
    private boolean mRefreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = ScreenUtils.dip2px(context, 60);

        mHeader = new LinearLayout(context);
        mHeader.setOrientation(VERTICAL);
        mHeader.setGravity(Gravity.CENTER);
        mHintView = new TextView(context);
        mTimeView = new TextView(context);
        mTimeView.setTextSize(12);
        mTimeView.setVisibility(GONE);
        mHeader.addView(mHintView);
        mHeader.addView(mTimeView);
        // The header starts at height 0, so it stays hidden until a drag resizes it.
        addView(mHeader, LayoutParams.MATCH_PARENT, 0);

        // Called from this constructor, so a subclass's own fields are not yet initialised when
        // its createRefreshableView runs.
        mRefreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 lets the child take all the height the header leaves free.
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 是否已在顶部, 可以下拉 */
    protected abstract boolean isReadyForPullDown();

    public T getRefreshableView() {
        return mRefreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    /**
     * enabled时, 水平移动超过motionX且大于垂直移动的手势不触发下拉
     */
    public void setLastMotionX(boolean enabled, float motionX) {
        mLastMotionXEnabled = enabled;
        mMotionX = motionX;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        mTimeView.setText(label);
        // A null or empty label hides the time line.
        mTimeView.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
    }

    public void onPullDownRefreshComplete() {
        // Cleared before the resize so the hint shows the pull text, not the refreshing text.
        mRefreshing = false;
        setHeaderHeight(0);
    }

    /** 没有上拉加载, 无需处理 */
    public void onPullUpRefreshComplete() {
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        // The layout params are never null here, because the constructor added the header with
        // them.
        lp.height = height;
        mHeader.setLayoutParams(lp);
        // While refreshing the refreshing text wins; otherwise, with a threshold of 180px, a
        // height of 200 shows the release hint and 100 shows the pull hint.
        mHintView.setText(mRefreshing ? "正在刷新..." : height >= mHeaderHeight ? "松开刷新" : "下拉刷新");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each new gesture resets the drag flag and records its start point.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mIsBeingDragged = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !mIsBeingDragged) {
            startDrag(ev);
        }
        // Once dragging starts, returning true takes the rest of the gesture away from the child
        // view.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // A pull can also start here when the child did not consume the moves.
                if (!mIsBeingDragged) {
                    startDrag(ev);
                } else {
                    // Half the distance from the down point and never negative: 300px down gives
                    // 150px, moving back above the start gives 0.
                    setHeaderHeight((int) Math.max(0, (ev.getY() - mDownY) / FRICTION));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mIsBeingDragged) {
                    break;
                }
                mIsBeingDragged = false;
                // Decided by the header's current height, so the finger must travel at least twice
                // the threshold to start a refresh.
                if (mHeader.getLayoutParams().height >= mHeaderHeight) {
                    mRefreshing = true;
                    // Snaps to exactly the threshold height while the refresh runs.
                    setHeaderHeight(mHeaderHeight);
                    if (mListener != null) {
                        mListener.onPullDownToRefresh(this);
                    }
                } else {
                    setHeaderHeight(0);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so this view keeps getting the gesture's later events.
        return true;
    }

    /** 在顶部向下拉(不是水平滑动)时开始拉出刷新头 */
    private void startDrag(MotionEvent ev) {
        // No new pull while pulling is disabled or while a refresh is still running.
        if (!mPullRefreshEnabled || mRefreshing) {
            return;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = ev.getY() - mDownY;
        // With the filter on, a mostly horizontal move past mMotionX is left to the child; dx 40,
        // dy 10 and mMotionX 30 are ignored.
        if (mLastMotionXEnabled && dx > mMotionX && dx > Math.abs(dy)) {
            return;
        }
        // dy is signed, so only downward moves past the slop start a pull, and only while the
        // child is at its top.
        if (dy > mTouchSlop && isReadyForPullDown()) {
            mIsBeingDragged = true;
            // The header opens at once to half the current distance, the same ratio onTouchEvent
            // uses.
            setHeaderHeight((int) (dy / FRICTION));
        }
    }
}
