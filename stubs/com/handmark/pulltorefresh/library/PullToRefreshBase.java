/* Stand-in for the pull-to-refresh library (not served): only the members the app calls. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A view that holds a scrolling view below a header. Pulling down when the view is at its top
 * (or up at its end, with the mode that allows it) past a threshold starts a refresh: the header
 * shows and the listener is told, until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY;

        boolean allowsStart() { return this == PULL_FROM_START || this == BOTH; }

        boolean allowsEnd() { return this == PULL_FROM_END || this == BOTH; }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float PULL_THRESHOLD_DP = 64;

    private final TextView mHeader;
    private final T mRefreshableView;
    private Mode mMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;
    private float mDownY = Float.NaN;
    private CharSequence mPullLabel = "Pull to refresh";
    private CharSequence mRefreshingLabel = "Loading...";
    private CharSequence mReleaseLabel = "Release to refresh";

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setVisibility(GONE);
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRefreshableView = createRefreshableView(context, attrs);
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first content at the top. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last content at the bottom. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() { return mRefreshableView; }

    public final void setMode(Mode mode) { mMode = mode; }

    public final Mode getMode() { return mMode; }

    public final boolean isRefreshing() { return mRefreshing; }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) { mOnRefreshListener = listener; }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) { mOnRefreshListener2 = listener; }

    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override public void setLastUpdatedLabel(CharSequence label) { }

            @Override public void setPullLabel(CharSequence label) { mPullLabel = label; }

            @Override public void setRefreshingLabel(CharSequence label) { mRefreshingLabel = label; }

            @Override public void setReleaseLabel(CharSequence label) { mReleaseLabel = label; }
        };
    }

    /** Sets the view refreshing, its header shown or not (doScroll), without telling the listener; only onRefreshComplete() ends it. */
    public final void setRefreshing(boolean doScroll) {
        mRefreshing = true;
        mHeader.setText(mRefreshingLabel);
        mHeader.setVisibility(doScroll ? VISIBLE : GONE);
    }

    /** Shows the refreshing header and starts a refresh, as a pull from the start does. */
    public final void showRefreshView() {
        startRefresh(true);
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
    }

    private void startRefresh(boolean fromStart) {
        setRefreshing(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (fromStart) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing || mMode == Mode.DISABLED || mMode == Mode.MANUAL_REFRESH_ONLY) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !Float.isNaN(mDownY)) {
            float dy = ev.getY() - mDownY;
            return (dy > 0 && mMode.allowsStart() && isReadyForPullStart()) || (dy < 0 && mMode.allowsEnd() && isReadyForPullEnd());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (Float.isNaN(mDownY)) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        boolean past = Math.abs(dy) > PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density;
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            mHeader.setVisibility(VISIBLE);
            mHeader.setText(past ? mReleaseLabel : mPullLabel);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            mDownY = Float.NaN;
            if (past && ev.getAction() == MotionEvent.ACTION_UP) {
                startRefresh(dy > 0);
            } else {
                mHeader.setVisibility(GONE);
            }
        }
        return true;
    }
}
