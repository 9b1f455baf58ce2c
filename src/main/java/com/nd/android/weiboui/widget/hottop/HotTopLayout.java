/*
 * Stacks an advert view above one row per hot-top item in a vertical layout. Each call to
 * setHotWbTopInfoList rebuilds the children. It may first rewrite the list with scope parameters,
 * then clears the layout, re-adds the advert view, and adds a row for each item from
 * obtainTopView, which reuses rows by top id through weak references. Rows that implement
 * HotTopItem are bound to their item, and every row but the last shows a break line. refreshAdvert
 * and setAdvertViewToRepalceHttp configure the advert view built in the constructor.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.pagesdk.bean.AdItem;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.StringUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

public class HotTopLayout extends LinearLayout
{
	private List<HotWbTopInfo> hotTopInfos;

	/**
	 * Maps top id to a row built earlier. Once a row is only weakly reachable it can be collected,
	 * and a new row is then built for that id.
	 */
	private HashMap<String, WeakReference<View>> viewCache = new HashMap<String, WeakReference<View>>();

	private AdvertView advertView;

	public HotTopLayout(Context context)
	{
		this(context, null);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public HotTopLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HotTopLayout(final Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		this.setOrientation(VERTICAL);

		advertView = new AdvertView(context);
		// -2 is wrap content for both width and height.
		this.addView(advertView, -2, -2);
		advertView.setOnAdvertItemDefaultClickedListener(new AdvertView.OnAdvertItemDefaultClickedListener() {
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onBeforeClicked(AdItem arg0, String arg1)
			{

			}

			@Override
			public void onAfterClicked(AdItem arg0, String arg1)
			{
				// Every advert click is reported as a statistics event.
				EventAspect.statisticsEvent(context, "social_weibo_square_view_ads", null);
			}
		});
	}

	/**
	 * 复用式获取不同类型的view
	 *
	 * @param context
	 *            上下文
	 * @param hotTopInfo
	 *            数据源
	 * @return view对象
	 */
	private View obtainTopView(Context context, HotWbTopInfo hotTopInfo)
	{
		String uniqueId;
		if (hotTopInfo != null)
		{
			uniqueId = hotTopInfo.getTopId();
		}
		else
		{
			return null;
		}

		// A cached row is reused only while its referent is alive. Otherwise a row is built and
		// cached for type 1 or type 0, and any other type yields null, so the caller skips that
		// item.
		WeakReference<View> viewRef = viewCache.get(uniqueId);
		View view = null;
		if (null != viewRef && null != viewRef.get())
		{
			view = viewRef.get();

		}
		else
		{
			if (hotTopInfo.getTopType() == 1)
			{
				view = HotTopWeiboView.create(context);
				viewCache.put(uniqueId, new WeakReference<View>(view));
				return view;
			}

			if (hotTopInfo.getTopType() == 0)
			{
				view = HotTopOtherView.create(context);
				viewCache.put(uniqueId, new WeakReference<View>(view));
				return view;
			}
		}
		return view;
	}

	public void refreshAdvert(String adSpace, String microblogId, String name)
	{
		// The third argument is the inverse of the component's hide-more-view property.
		advertView.refreshAsync("MICROBLOG", adSpace, !WeiboComponent.PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE, microblogId, name);
	}

	public void setAdvertViewToRepalceHttp()
	{
		UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
		value.toUid = WeiboEnvironment.getCurrentUid();
		value.displayName = WeiboEnvironment.getCurrentUserId();
		advertView.setUrlParamValue(value);
	}

	public void setHotWbTopInfoList(List<HotWbTopInfo> hotTopInfos, MicroblogScope microblogScope)
	{
		// Scope parameters are added to the items only when the square menu holds a school scope.
		if (MicroblogScopeHelper.findSchoolScope(SquareMenuManager.INSTANCE.getSquareItemList()) != null)
		{
			this.hotTopInfos = StringUtils2.appendScopeParams(getContext(), hotTopInfos, microblogScope);
		}
		else
		{
			this.hotTopInfos = hotTopInfos;
		}

		// A null list leaves the current children untouched.
		if (this.hotTopInfos == null)
		{
			WeiboLog.error(HotTopLayout.class.getSimpleName(), "setHotWbTopInfoList null");
			return;
		}

		// Clearing also removes the advert view, so it is added back first to keep it above the
		// rows.
		this.removeAllViews();

		this.addView(advertView);

		if (!this.hotTopInfos.isEmpty())
		{
			int size = this.hotTopInfos.size();
			for (int i = 0; i < size; i++)
			{
				HotWbTopInfo hotWbTopInfo = this.hotTopInfos.get(i);
				View view = obtainTopView(getContext(), hotWbTopInfo);
				if (view != null)
				{
					view.setTag(hotWbTopInfo.getTopId());
					this.addView(view);

					if (view instanceof HotTopItem)
					{
						HotTopItem topItem = (HotTopItem) view;
						topItem.setHotWbTopInfo(hotWbTopInfo, microblogScope);

						// Only the last row hides its break line: with three items, rows 0 and 1
						// show it and row 2 hides it.
						if (size == 1 || i == size - 1)
						{
							topItem.setShowBreakLine(false);
						}
						else
						{
							topItem.setShowBreakLine(true);
						}
					}
				}
			}
		}
	}
}
