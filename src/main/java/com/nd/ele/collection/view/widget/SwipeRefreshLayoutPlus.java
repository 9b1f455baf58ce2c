/*
 * Adds load-more to the support pull-to-refresh layout. On each layout pass getTarget finds the
 * first AbsListView or RecyclerView child, stores it in mTarget and attaches a scroll listener.
 * When that list can no longer scroll down, loadingMore calls the OnLoadMoreListener once and
 * ignores further bottom hits until setLoadingMore(false). canChildScrollUp, which the parent
 * consults before starting a refresh, checks a ScrollView given through setScrollview if one is
 * set, and mTarget otherwise.
 */
package com.nd.ele.collection.view.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ScrollView;

import com.nd.sdp.imapp.fix.Hack;

public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

	private static final String TAG = SwipeRefreshLayoutPlus.class.getSimpleName();

	/**
	 * 最大Y轴滑动距离
	 */
	private static final int MAX_Y_MOVE_DISTANCE = 100;

	public static final int LOADING_MORE_DELAY = 400;

	private boolean mIsLoadingMore;
	private View mTarget;

	/**
	 * 触摸点坐标
	 */
	private float mDownX;
	private float mDownY;
	private float mUpX;
	private float mUpY;

	/** 加载更多监听器 */
	private OnLoadMoreListener mOnLoadMoreListener;

	private ScrollView scrollview;//在使用scrollview时，设置这个值

	public SwipeRefreshLayoutPlus(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 获取需要被包装的视图
	 * AbsListView | RecyclerView
	 */
	private void getTarget() {
		// Runs on every layout until a target is stored and then never again, so a list swapped in
		// later is not picked up.
		if (mTarget == null) {
			View child;

			// Children are checked in order; the first AbsListView or RecyclerView wins and the
			// loop stops there.
			for (int i = 0; i < getChildCount(); i++) {
				child = this.getChildAt(i);
				if (child instanceof AbsListView) {
					mTarget = child;

					((AbsListView) mTarget).setOnScrollListener(new AbsListView.OnScrollListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onScrollStateChanged(AbsListView view, int scrollState) {
							// Fires only when scrolling comes to rest at the bottom, e.g. after a
							// fling ends on the last row.
							if (scrollState == SCROLL_STATE_IDLE && isBottom()) {
								loadingMore();
							}
						}

						@Override
						public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

						}
					});
					break;
				} else if (child instanceof RecyclerView) {
					mTarget = child;
					((RecyclerView) mTarget).addOnScrollListener(new RecyclerView.OnScrollListener() {
						{
							if (Boolean.FALSE) {
								System.out.println(Hack.class);
							}
						}

						@Override
						public void onScrollStateChanged(RecyclerView view, int newState) {
							super.onScrollStateChanged(view, newState);
                            // Any state change at the bottom (drag, settle or idle) reaches this;
                            // the flag in loadingMore keeps repeats from calling the listener
                            // twice.
                            if (isBottom()) {
                                loadingMore();
                            }
						}
					});
					break;
				}
			}
		}
	}

	/**
	 * 判断是否到底部
	 *
	 * @return true : 到底部了 ; false : 未到底部
	 */
	private boolean isBottom() {
		// Direction 1 is downward, so this is true when the content cannot move any further down.
		return !ViewCompat.canScrollVertically(mTarget, 1);
	}

	/**
	 * 加载更多
	 */
	private void loadingMore() {
		// With no listener the flag stays false, so a listener set later still fires on the next
		// bottom hit.
		if (mOnLoadMoreListener == null) {
			return;
		}

		// The owner must call setLoadingMore(false) when loading ends, or no further loads start.
		if (!mIsLoadingMore) {
			setLoadingMore(true);
			mOnLoadMoreListener.onLoadingMore();
		}
	}

	@Override
	public boolean canChildScrollUp() {
		// With no ScrollView set, this checks the wrapped list, so a pull-down starts a refresh
		// only when the list is at its top.
		if(scrollview!=null){//使用scrollview时
			return ViewCompat.canScrollVertically(scrollview,-1);
		}else {
			// Returns false until a target is found, so a pull-down may start a refresh before
			// then.
			return mTarget != null && ViewCompat.canScrollVertically(mTarget, -1);
		}
	}

	public boolean isLoadingMore() {
		return mIsLoadingMore;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		getTarget();
	}

	public void setLoadingMore(boolean loadingMore) {
		mIsLoadingMore = loadingMore;
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		mOnLoadMoreListener = listener;
	}

	public void setScrollview(ScrollView scrollview) {
		this.scrollview = scrollview;
	}

	/**
	 * 加载更多监听
	 */
	public interface OnLoadMoreListener {
		/**
		 * 加载更多中
		 */
		void onLoadingMore();
	}
}
