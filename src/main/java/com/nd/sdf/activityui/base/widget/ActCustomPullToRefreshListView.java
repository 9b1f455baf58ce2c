/*
 * Wraps the pull-to-refresh list so callers choose pull directions through ActionMode and receive
 * pull-down as refresh and pull-up as load-more through one listener. It also holds the call style
 * of the next page load, which starts as the first load; onLoadMoreComplate ends either kind of
 * pull.
 */
package com.nd.sdf.activityui.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.sdf.activityui.base.ActCallStyle;

/** A pull-to-refresh list whose pulls down refresh and whose pulls up load more. */
public class ActCustomPullToRefreshListView extends PullToRefreshListView {
    private ActCallStyle mPageCtrlAction = ActCallStyle.CALL_STYLE_INIT;

    public enum ActionMode {
        /**
         * Each mode maps to the library's Mode: down pulls from the start, up from the end, NONE
         * disables pulling.
         */
        PULL_DOWN(Mode.PULL_FROM_START), PULL_UP(Mode.PULL_FROM_END), BOTH(Mode.BOTH), NONE(Mode.DISABLED);

        private final Mode mode;

        ActionMode(Mode mode) {
            this.mode = mode;
        }
    }

    public interface PullToActionListener {
        void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView);

        void onPullUpToLoadMore(PullToRefreshBase<ListView> refreshView);
    }

    public ActCustomPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionMode(ActionMode actionMode) {
        setMode(actionMode.mode);
    }

    public void setPullToActionListerner(final PullToActionListener listener) {
        // Replaces any refresh listener set before; the library's pull-up callback is forwarded as
        // onPullUpToLoadMore.
        setOnRefreshListener(new OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onPullDownToRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                listener.onPullUpToLoadMore(refreshView);
            }
        });
    }

    /** The kind of load the list's next page comes from. */
    public void setPageCtrlAction(ActCallStyle callStyle) {
        // Only stored, for the caller to read back through getPageCtrlAction.
        mPageCtrlAction = callStyle;
    }

    public ActCallStyle getPageCtrlAction() {
        return mPageCtrlAction;
    }

    public void onLoadMoreComplate() {
        onRefreshComplete();
    }
}
