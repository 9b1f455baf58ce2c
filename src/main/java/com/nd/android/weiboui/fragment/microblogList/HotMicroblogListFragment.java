/*
 * Shows the hot microblog list for one period (day, week, month, quarter or year) with manual
 * paging. Data loads only when the tab first becomes visible. newInstance encodes the period as a
 * scope branch inside ListFragmentParam and turns automatic requests off. It also stores the
 * period and tab options. page is shared state: onPreLoad advances it, onBuildParams sends it, and
 * onLoadFinished resets it on a successful refresh or rolls it back after a failed load-more. When
 * tab descriptions are enabled, onListLoaded builds a header with a localized text for the period,
 * based on the result's start time.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.GetMicroblogListTask;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.utils.common.HistoryTimeUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 热门微博列表
 */
public class HotMicroblogListFragment extends BaseMicroblogListFragment {
	private View tabHeaderView;
	/**
	 * Both formats are created in parseArguments, which must run before buildTabDescribe uses
	 * them.
	 */
	private SimpleDateFormat dayFormat;
	private SimpleDateFormat monthFormat;
	private int hotType;

	/**
	 * Starts at 0. A page is claimed in onPreLoad and given back if that load fails.
	 */
	private int page;

	/**
	 * Set by the first finished load or by the first visible-tab refresh, so the visibility
	 * trigger fires at most once.
	 */
	private boolean hasLoaded = false;

	private boolean showTabDescribe = false;

	public static HotMicroblogListFragment newInstance(int type, long time, boolean showTabDescribe, String scopeType, String scopeId) {

		HotMicroblogListFragment fragment = new HotMicroblogListFragment();

		Bundle bundle = new Bundle();
		ViewConfig config = ViewConfig.createHotWeiboConfig();
		MicroblogScope schoolScope = MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
		// The config's componentKey changes only when the requested scopeId matches a non-empty
		// school scope found in the square menu list.
		if ((schoolScope != null) && (!TextUtils.isEmpty(schoolScope.scopeId)) && schoolScope.scopeId.equals(scopeId)) {
			config.componentKey = "A26";
		}
		bundle.putSerializable("ListFragmentParam", ListFragmentParam.createHotWeiboParam(config, type, scopeType, scopeId));
		bundle.putInt("hot_type", type);
		bundle.putLong("PARAM_START_TIME", time);
		bundle.putBoolean("PARAM_TAB_DESCRIBE", showTabDescribe);
		fragment.setArguments(bundle);
		return fragment;
	}

	public HotMicroblogListFragment() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void setPage(int p) {
		page = p;
	}

	// hot type: 0 day, 1 week, 2 month, 3 quarter, 5 year
	private String buildTabDescribe(int hotType, long time) {
		String describe = "";
		Date date = new Date(time);

		// Type 1 shows a week start-to-end range. Type 3 shows year and season. Type 5 shows the
		// year. Any type not listed falls back to the single-day text.
		switch (hotType) {
		case 0:
			String day = DateUtil.getDateString(date, dayFormat);
			describe = getString(R.string.weibo_hot_day_describe, day);
			break;

		case 1:
			String weekStart = DateUtil.getDateString(HistoryTimeUtil.getWeekStartDate(date), dayFormat);
			String weekEnd = DateUtil.getDateString(HistoryTimeUtil.getWeekEndDate(date), dayFormat);
			describe = getString(R.string.weibo_hot_week_describe, weekStart, weekEnd);
			break;

		case 2:
			String month = DateUtil.getDateString(date, monthFormat);
			describe = getString(R.string.weibo_hot_month_describe, month);
			break;

		case 3:
			describe = getString(R.string.weibo_hot_quarter_describe, HistoryTimeUtil.getYear(time), HistoryTimeUtil.getSeason(time));
			break;

		case 5:
			describe = getString(R.string.weibo_hot_year_describe, HistoryTimeUtil.getYear(time));
			break;

		default:
			describe = getString(R.string.weibo_hot_day_describe, DateUtil.getDateString(date, dayFormat));
			break;

		}

		return describe;
	}

	public void setHotTypeAndTime(int hotType, long time) {
		this.hotType = hotType;
		this.startTime = time;
	}

	@Override
	protected void parseArguments(Bundle originSavedInstanceState) {
		super.parseArguments(originSavedInstanceState);

		Bundle bundle = getArguments();
		if (bundle != null) {
			hotType = bundle.getInt("hot_type");
			showTabDescribe = bundle.getBoolean("PARAM_TAB_DESCRIBE");
			// Calls setPage with the current value of page.
			setPage(page);
		}

		dayFormat = new SimpleDateFormat(getString(R.string.weibo_hot_date_format));
		monthFormat = new SimpleDateFormat(getString(R.string.weibo_hot_month_date_format));
	}

	@Override
	public void onListLoaded(MicroblogInfoExtList result, boolean refresh) {

		long showTime = result.getStartTime();
		// Skipped when the result has no positive start time. The header is inflated and attached
		// once, and later loads only replace its text.
		if (showTabDescribe && showTime > 0) {
			if (tabHeaderView == null) {
				tabHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.weibo_hot_tab_header, null);
				listView.getRefreshableView().addHeaderView(tabHeaderView, null, false);
			}

			String describe = buildTabDescribe(hotType, result.getStartTime());
			TextView text = (TextView) tabHeaderView.findViewById(R.id.txt_tab_describe);
			text.setText(describe);
		}
	}

	@Override
	public void onBuildParams(MicroblogListRequest request) {
		// The request carries the period type and the current page number, as changed by onPreLoad
		// and onLoadFinished.
		request.scopeValue = hotType;
		request.pageIndex = page;
	}

	@Override
	protected void onLoadFinished(boolean refresh, GetMicroblogListTask task) {
		super.onLoadFinished(refresh, task);

		boolean success = task.hasResult();
		// Example: page 0, then onPreLoad makes it 1 and the load-more fails, so page goes back to
		// 0 and the same page is asked for next time. A successful refresh always restarts at 0.
		if (refresh && success) {
			setPage(0);
		} else if (!refresh && !success) {
			setPage(--page);
		}
		hasLoaded = true;
	}

	@Override
	protected List<MicroblogInfoExt> getLocalItems() {
		// Hot lists never start from locally stored items.
		return null;
	}

	@Override
	public void onPreLoad() {
		super.onPreLoad();
		setPage(++page);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// viewReady makes sure the list exists before the refresh is shown. Because automatic
		// requests are off for this list, this is what starts the first load.
		if (viewReady && isVisibleToUser && !hasLoaded) {
			showRefresh(false);
			hasLoaded = true;
		}
	}

}
