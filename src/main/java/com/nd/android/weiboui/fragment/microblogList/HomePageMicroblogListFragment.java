/*
 * Shows one user's microblog timeline and adds a profile header, an empty-state prompt and a
 * load-more footer around the shared list. newInstance stores the arguments, and parseArguments
 * reads them back before the views are built. addHeader asks the app factory for a header fragment
 * through the "getProfileHeadFragment" event. If no handler answers, it uses DefaultHeadFragment
 * instead, and onRefreshStart reloads whichever header is in use. onPreLoad and onLoadFinished
 * switch the footer between loading, no-more-data and hidden. Each data change updates the empty
 * prompt.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboEnvironment;

import java.util.List;

public class HomePageMicroblogListFragment extends BaseMicroblogListFragment {

	private RelativeLayout emptyLayout;
	private TextView promptText;

	private View footerView;
	private View footerProgress;
	private TextView footerText;

	/**
	 * Picks the empty-state prompt text. Through newInstance it also decides whether local posts
	 * are handled in this list.
	 */
	private boolean isMyHomePage = false;
	/**
	 * A value of 0 means the current user. onBuildParams replaces it with the signed-in uid the
	 * first time a request is built.
	 */
	private long uid;

	private HeadShownListener headShownListener;
	private View containerView;
	/**
	 * Set only in addHeader when needPersonalInfo is true. The same key goes with both header
	 * events, so one fragment instance can be matched to its answers.
	 */
	private String scriptKey;

	private boolean needPersonalInfo = true;
	/**
	 * Non-null only when no event handler supplied a header. onRefreshStart uses this to choose
	 * between reloading it directly and firing "onPullRefresh".
	 */
	private DefaultHeadFragment defaultHeadFragment = null;

	public HomePageMicroblogListFragment() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static HomePageMicroblogListFragment newInstance(long uid, boolean needPersonalInfo, boolean isMyHomePage) {
		Bundle bundle = new Bundle();
		// isMyHomePage is passed as needHandleLocalMicroblog, so locally posted items are handled
		// only on the user's own page.
		bundle.putSerializable("ListFragmentParam", ListFragmentParam.createHomePageParam(ViewConfig.createHomePageListConfig(), isMyHomePage));
		bundle.putLong("uid", uid);
		bundle.putBoolean("isNeedPersonalInfo", needPersonalInfo);
		bundle.putBoolean("isMyHomePage", isMyHomePage);

		HomePageMicroblogListFragment fragment = new HomePageMicroblogListFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Packs uid, this fragment and scriptKey into the payload shared by the
	 * "getProfileHeadFragment" and "onPullRefresh" events.
	 */
	private MapScriptable buildScriptable() {
		MapScriptable scriptable = new MapScriptable();
		scriptable.put("uid", uid);
		scriptable.put("activity", this);
		scriptable.put("key", scriptKey);
		return scriptable;
	}

	/**
	 * Treats a null item list the same as an empty one. Only the inner layout is toggled, so the
	 * footer row stays attached to the list.
	 */
	private void updateEmptyLayoutVisibility() {
		if ((adapter.getItems() == null) || (adapter.getItems().isEmpty())) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void parseArguments(Bundle originSavedInstanceState) {
		super.parseArguments(originSavedInstanceState);

		Bundle bundle = getArguments();
		uid = bundle.getLong("uid");

		isMyHomePage = bundle.getBoolean("isMyHomePage");
		needPersonalInfo = bundle.getBoolean("isNeedPersonalInfo");

	}

	@Override
	protected void addHeader(LayoutInflater inflater, PullToRefreshListView listView) {

		if (needPersonalInfo) {

			// The container is inflated without a parent because the list adds it as a
			// non-selectable header below.
			containerView = inflater.inflate(R.layout.weibo_fragment_container, null);
			scriptKey = Integer.toHexString(hashCode());

			MapScriptable[] scriptables = AppFactory.instance().triggerEventSync(activity, "getProfileHeadFragment", buildScriptable());
			FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
			// Only the first answering handler's fragment is used. A null or empty result falls
			// back to DefaultHeadFragment.
			if ((scriptables != null) && (scriptables.length > 0)) {
				Fragment f = (Fragment) scriptables[0].get("profileHeadFragment");
				transaction.add(R.id.fragment_container, f);
			} else {
				defaultHeadFragment = new DefaultHeadFragment();
				Bundle b = new Bundle();
				b.putLong("uid", uid);
				defaultHeadFragment.setArguments(b);
				transaction.add(R.id.fragment_container, defaultHeadFragment);
				// The listener is told only in the fallback case, and only if it was set before
				// this header is built.
				if (headShownListener != null) {
					headShownListener.onDefaultHeadShown();
				}
			}
			transaction.commit();
			listView.getRefreshableView().addHeaderView(containerView, null, false);
		}
	}

	public void setHeadShownListener(HeadShownListener headShownListener) {
		this.headShownListener = headShownListener;
	}

	@Override
	public void onBuildParams(MicroblogListRequest request) {
		// Resolving the uid here keeps the field at 0 until the first request. Example:
		// newInstance(0, ...) fetches the signed-in user's timeline.
		if (uid == 0l) {
			uid = WeiboEnvironment.getCurrentUid();
		}
		request.scopeValue = uid;
	}

	@Override
	protected void onLoadFinished(boolean refresh, GetMicroblogListTask task) {
		super.onLoadFinished(refresh, task);

		boolean success = task.hasResult();
		if (refresh) {
			if (success) {
				updateEmptyLayoutVisibility();
				String label = DateUtils.formatDateTime(activity, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				listView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
			}
		} else {
			// A failed load-more counts as "more data may exist", so the footer is just hidden.
			// Only a successful page with zero items shows the no-more-data text, with the spinner
			// hidden and the footer left visible.
			boolean noMoreData = success ? task.getResult().getItems().isEmpty() : false;
			if (noMoreData) {
				footerProgress.setVisibility(View.GONE);
				footerText.setText(R.string.weibo_foot_no_more_data);
			} else {
				footerView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected List<MicroblogInfoExt> getLocalItems() {
		List<MicroblogInfoExt> items = null;
		// Cached local items are shown only for the signed-in user's own timeline. Any other uid
		// starts with no local items.
		if (uid == 0 || uid == WeiboEnvironment.getCurrentUid()) {
			items = super.getLocalItems();
		}
		return items;
	}

	@Override
	protected void addExtraViews(LayoutInflater inflater, PullToRefreshListView listView) {

		View emptyView = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
		emptyLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_layout);
		promptText = (TextView) emptyView.findViewById(R.id.weibo_prompt_text);
		if (isMyHomePage) {
			promptText.setText(R.string.weibo_no_tweet_me);
		} else {
			promptText.setText(R.string.weibo_no_tweet_other);
		}
		// Added before the load-more footer, so the empty prompt sits above it.
		listView.getRefreshableView().addFooterView(emptyView, null, false);

		footerView = inflater.inflate(R.layout.weibo_list_footer, null);
		listView.getRefreshableView().addFooterView(footerView, null, false);
		footerProgress = footerView.findViewById(R.id.progressBar_footer);
		footerText = (TextView) footerView.findViewById(R.id.text_footer);
	}

	@Override
	protected void onRefreshStart() {

		// Nothing happens without a personal header. Otherwise the fallback header reloads itself,
		// and an externally supplied header is notified through the event.
		if (needPersonalInfo) {
			if (defaultHeadFragment != null) {
				defaultHeadFragment.load(uid);
			} else {
				AppFactory.instance().triggerEvent(activity, "onPullRefresh", buildScriptable());
			}
		}
	}

	@Override
	protected void onPreLoad() {
		// Resets whatever the last onLoadFinished did: it shows the footer again with the spinner
		// and the loading text.
		footerView.setVisibility(View.VISIBLE);
		footerProgress.setVisibility(View.VISIBLE);
		footerText.setText(R.string.weibo_foot_loading);
	}

	@Override
	protected void onLocalPosted() {
		super.onLocalPosted();
		updateEmptyLayoutVisibility();
	}

	@Override
	protected void onDataUpdated() {
		super.onDataUpdated();
		updateEmptyLayoutVisibility();
	}

	/**
	 * Only redraws the rows from the adapter's current items. No request values are touched.
	 */
	public void buildParams() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Lets a host know that the built-in header was used because no external header fragment was
	 * supplied.
	 */
	public interface HeadShownListener {
		void onDefaultHeadShown();
	}

}
