/*
 * Drives the barrage overlay of a microblog list. A click on the toggle view flips the per-user
 * show setting, copies it into the shared ViewConfig and refreshes the adapter. Vertical swipes
 * hide or reveal that toggle view. Scroll hooks stop the barrage on every visible MicroblogView
 * row and later restart it on the row under the focus line. setViewConfig must run before the
 * first click, because toggleBarrage writes into viewConfig. The setting is stored in preferences
 * under a name built from the current uid.
 */
package com.nd.android.weiboui.business;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.nd.android.weiboui.ScreenUtils;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.utils.common.PreferenceUtils;
import com.nd.android.weiboui.widget.weibo.MicroblogView;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.Map;

import utils.EventAspect;

public class BarrageController {
	private View barrageView;
	private MicroblogListAdapter adapter;
	float touchDownY;
	float touchMoveY;
	private boolean showBarrage = true;
	private ViewConfig viewConfig;
	private MicroblogView activeView = null;
	/**
	 * Set by pauseVisibleItems so repeated calls stop the rows only once, and cleared by
	 * resumeVisibleItems.
	 */
	private volatile boolean paused = false;
	/**
	 * Swipe-driven visibility of barrageView; separate from showBarrage, which decides whether
	 * rows render a barrage.
	 */
	private boolean barrageVisible = true;

	// item crossing this vertical position (a sixth of the screen height) gets its barrage started
	private int focusLine = 0;

	private Context context =  AppFactory.instance().getApplicationContext();
	public BarrageController(View barrageView, MicroblogListAdapter adapter) {
		this.barrageView = barrageView;
		this.adapter = adapter;
		this.focusLine = ScreenUtils.getScreenHeight(context) / 6;
		bindClickListener();
	}
	public void setShowBarrage(boolean showBarrage) {
		this.showBarrage = showBarrage;
	}
	/**
	 * Only the down and last move Y are compared at release: down 100, up 130 gives +30 (at least
	 * 25, downward), so the view is shown; up 80 gives -20, under the threshold, so nothing
	 * changes. The event is always reported as consumed.
	 */
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = event.getY();
			touchMoveY = touchDownY;
			break;
		case MotionEvent.ACTION_MOVE:
			touchMoveY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			if (touchMoveY - touchDownY > 0.0f
					&& Math.abs(touchMoveY - touchDownY) >= 25) {
				barrageVisible = true;
				updateVisibility();
			} else if (touchMoveY - touchDownY < 0.0f
					&& Math.abs(touchMoveY - touchDownY) >= 25) {
				barrageVisible = false;
				updateVisibility();
			}
			break;
		}
		return true;
	}

	/**
	 * Without a barrageView no listener is set and the barrage can only be toggled through
	 * setShowBarrage.
	 */
	public void bindClickListener() {
		if (barrageView != null)
			barrageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					toggleBarrage();
				}
			});
	}

	public void saveBarrageSetting(){		
		// The uid string is the scope, so each signed-in user keeps a separate on/off choice.
		PreferenceUtils.putBoolean(context, "is_show_barrage", String.valueOf(WeiboEnvironment.getCurrentUid()), showBarrage);
	}

	public boolean loadBarrageSetting(){
		// Reads the same key and uid scope that saveBarrageSetting writes, with the component
		// property passed as the last argument.
		showBarrage = PreferenceUtils.getBoolean3(context, "is_show_barrage", String.valueOf(WeiboEnvironment.getCurrentUid()), WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE);
		return showBarrage;
	}

	/**
	 * Does nothing when there is no adapter; the statistics "type" names the action taken, so
	 * "close" is sent when the barrage was showing.
	 */
	protected void toggleBarrage() {
		if (adapter != null) {
			Map params = new MapScriptable();
			if(showBarrage)
				params.put("type", "close");
			else
				params.put("type", "open");
			showBarrage = !showBarrage;

			// Requires setViewConfig to have run first; rows read the flag from this shared config
			// on the refresh below.
			viewConfig.isShowBarrage = showBarrage;

			adapter.notifyDataSetChanged();
			EventAspect.statisticsEvent(AppFactory.instance().getApplicationContext(), "social_weibo_square_action_click_barrage_button", params);

		}
	}

	public void updateVisibility() {
		if (barrageView != null) {
			if (barrageVisible)
				barrageView.setVisibility(View.VISIBLE);
			else
				barrageView.setVisibility(View.GONE);
		}
	}

	/**
	 * getChildAt takes an index relative to the first visible row: with first position 10,
	 * position 12 is child 2.
	 */
	public void pauseVisibleItems(AbsListView view) {
		if (!paused) {
			int firstVisiblePosition = view.getFirstVisiblePosition();
			int lastVisiblePosition = view.getLastVisiblePosition();
			for (int index = firstVisiblePosition; index <= lastVisiblePosition; index++) {
				View childView = view.getChildAt(index - firstVisiblePosition);
				if (childView instanceof MicroblogView) {
					MicroblogView mv = (MicroblogView) childView;
					mv.stopBarrage();
				}
			}
			paused = true;
		}
	}

	/**
	 * Only stops the row that resumeVisibleItems last started; other rows are untouched.
	 */
	public void pauseActiveBarrage() {
		if (activeView != null) {
			activeView.stopBarrage();
		}
	}

	/**
	 * Every visible row is reset and stopped, then only the row spanning focusLine is started and
	 * remembered as activeView: with focusLine 320, a row from top 280 to bottom 600 starts, and
	 * one from 600 to 900 does not.
	 */
	public void resumeVisibleItems(AbsListView view) {

		paused = false;
		int firstVisiblePosition = view.getFirstVisiblePosition();
		int lastVisiblePosition = view.getLastVisiblePosition();
		for (int index = firstVisiblePosition; index <= lastVisiblePosition; index++) {
			View childView = view.getChildAt(index - firstVisiblePosition);
			if (childView instanceof MicroblogView) {
				MicroblogView mv = (MicroblogView) childView;
				mv.resetBarrage();
				mv.stopBarrage();
				if (focusLine >= childView.getTop() && focusLine <= childView.getBottom()) {
					activeView = mv;
					activeView.startBarrage();
				}
			}
		}
	}

	/**
	 * Ignored when there is no adapter; otherwise the saved setting is loaded and copied into the
	 * config before the list is redrawn.
	 */
	public void setViewConfig(ViewConfig viewConfig) {
		if (adapter != null) {
			loadBarrageSetting();
			updateVisibility();
			this.viewConfig = viewConfig;
			this.viewConfig.isShowBarrage = showBarrage;

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
