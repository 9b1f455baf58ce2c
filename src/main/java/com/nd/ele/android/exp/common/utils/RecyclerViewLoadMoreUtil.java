/*
 * Drives a load-more footer for a list shown through RecyclerViewHeaderFooterAdapter. The state
 * given to setBottomState picks the footer's text and decides whether the footer is attached.
 * While the state is STATE_MORE, either a scroll that reaches the last adapter position or a tap
 * on the footer switches to STATE_LOADING and then calls the listener. Nothing here leaves
 * STATE_LOADING by itself, so the caller must call setBottomState again once the page arrives.
 */
package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.core.R;

/**
 * A footer under a paged list: scrolling to it while more pages remain asks the listener for the
 * next page.
 */
public class RecyclerViewLoadMoreUtil {

    /** The next page is being loaded. */
    public static final int STATE_LOADING = 1;
    /** Every page is shown. */
    public static final int STATE_NO_MORE = 2;
    /** More pages remain. */
    public static final int STATE_MORE = 3;
    /** The list is empty: no footer. */
    public static final int STATE_HIDDEN = 4;

    private final View mFooter;
    private final TextView mTvFooter;
    private final RecyclerViewHeaderFooterAdapter mAdapter;
    private LoadMoreListener mLoadMoreListener;
    /**
     * Starts hidden, so no footer is in the adapter until setBottomState is first called.
     */
    private int mState = STATE_HIDDEN;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public RecyclerViewLoadMoreUtil(Context context, RecyclerView recyclerView, RecyclerViewHeaderFooterAdapter adapter) {
        mAdapter = adapter;
        // Inflated without the list as parent: callers may make this before the list has its layout manager.
        mFooter = LayoutInflater.from(context).inflate(R.layout.ele_exp_com_load_more_footer, null);
        // Set by hand because inflating with a null parent drops the layout root's own parameters.
        mFooter.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        mTvFooter = (TextView) mFooter.findViewById(R.id.tv_load_more);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                RecyclerView.LayoutManager lm = rv.getLayoutManager();
                // The state check stops repeat requests, because the first loadMore moves to
                // STATE_LOADING and later scroll events for the same page fall through. The last
                // position counts headers and footers: with 2 headers, 10 items and the footer,
                // the trigger is position 12. Only a LinearLayoutManager or one of its subclasses
                // can trigger it.
                if (mState == STATE_MORE && lm instanceof LinearLayoutManager
                        && ((LinearLayoutManager) lm).findLastVisibleItemPosition() >= mAdapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
        mFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard as scrolling, so a tap while loading or after the last page does
                // nothing.
                if (mState == STATE_MORE) {
                    loadMore();
                }
            }
        });
    }

    private void loadMore() {
        // The state changes before the listener runs, so a listener that answers at once with
        // setBottomState is not overwritten afterwards.
        setBottomState(STATE_LOADING);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    public void setBottomState(int state) {
        mState = state;
        // Removing first keeps the footer from being added twice. removeFooter notifies only when
        // the footer was actually there.
        mAdapter.removeFooter(mFooter);
        if (state == STATE_HIDDEN) {
            return;
        }
        // Any state other than loading or no-more, including an unknown value, shows the load-more
        // text.
        mTvFooter.setText(state == STATE_LOADING ? R.string.ele_exp_com_loading
                : state == STATE_NO_MORE ? R.string.ele_exp_com_no_more : R.string.ele_exp_com_load_more);
        mAdapter.addFooter(mFooter);
    }
}
