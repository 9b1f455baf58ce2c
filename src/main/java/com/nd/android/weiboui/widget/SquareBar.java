package com.nd.android.weiboui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.utils.common.NetworkUtils2;
import com.nd.android.weiboui.utils.common.StringUtils2;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.commonResource.activity.WebViewActivity;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.urlParam.UrlMacroparameterUtils;

/**
 * Horizontally scrolling row of category tabs; each tab is the screen width divided by a column
 * count.
 */
public class SquareBar extends HorizontalScrollView {

	private int maxColumn;
	private TabContainer tabContainer;
	private List<SquareTabItem> tabItems = new ArrayList<>();
	private List<PageCategoryItem> categoryItems = new ArrayList<>();

	public SquareBar(Context context) {
		this(context, null);
	}

	public SquareBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Stretches the tab container to the viewport when the tabs are narrower than the screen.
		setFillViewport(true);

		tabContainer = new TabContainer(context);
		tabContainer.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		tabContainer.setLayoutParams(layoutParams);
		tabContainer.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(tabContainer);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IndicatorTabBar);
		// The attribute wins; otherwise the column count comes from the integer resource.
		this.maxColumn = a.getInteger(R.styleable.IndicatorTabBar_tab_max_column, getResources().getInteger(R.integer.weibo_hot_tab_max_column));
		a.recycle();
	}

	private void addTab(int index, int tabWidth, PageCategoryItem categroyItem, boolean isSingle) {
		SquareTabItem tab = new SquareTabItem(getContext());
		tab.setTag(categroyItem);
		tab.setIndex(index);
		tab.setWidth(tabWidth);
		tab.setSingleLineEllipsis(isSingle);
		tab.setTitle(categroyItem.getItemName());
		loadTabIcon(categroyItem, tab);
		tab.setOnTabClickListener(new OnTabClickListener() {

			@Override
			public void onTabClick(SquareTabItem tabItem) {
				onTabClicked(tabItem);
			}
		});

		tabItems.add(tab);

		// The width set via setWidth becomes the tab's layout width.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tab.getTabWidth(), LayoutParams.MATCH_PARENT);
		tabContainer.addView(tab, lp);
	}

	private void loadTabIcon(PageCategoryItem categroyItem, SquareTabItem tabItem) {
		String iconUrl = categroyItem.getItemIcon();
		// No icon URL: a built-in drawable is chosen by a substring of the target URI, first match
		// winning. With no match, the layout's default image stays.
		if (TextUtils.isEmpty(iconUrl)) {
			int iconId = 0;
			String className = categroyItem.getTargetUri();
			if (className != null) {
				if (className.indexOf("com.nd.social.forum") != -1) {
					iconId = R.drawable.weibo_social_system_icon_bbs;
				} else if (className.indexOf("com.nd.social.news") != -1) {
					iconId = R.drawable.weibo_social_system_icon_news;
				} else if (className.indexOf("com.nd.social.activity") != -1) {
					iconId = R.drawable.weibo_social_system_icon_action;
				} else if(className.indexOf("cmp://com.nd.social.weibo/weiboTopicsPartition") !=-1){
					iconId = R.drawable.social_system_icon_topic;
				}

				if(iconId != 0){
					tabItem.icon.setImageResource(iconId);
				}
			}
		} else {
			ImageLoader.getInstance().displayImage(CsManager.getDownCsUrlByRangeDen(iconUrl), tabItem.icon, WeiboEnvironment.getImageOptions());
		}
	}

	private void onTabClicked(SquareTabItem tabItem){

		tabContainer.postInvalidate();
		PageCategoryItem categoryItem = (PageCategoryItem) tabItem.getTag();
		PageCategoryItem.TargetType targetType = categoryItem.getTargetType();
		String targetUri = categoryItem.getTargetUri();
		if(TextUtils.isEmpty(targetUri)){
			ToastUtils3.show(getContext(), R.string.weibo_square_future_function);
		}else {
			// Only signed-in non-guest users get the uid and display-name macros replaced, before
			// the component-level replacement.
			if (!UCManager.getInstance().isGuest()) {

				User user = UCManager.getInstance().getCurrentUser().getUser();
				if (user != null) {
					UrlMacroparameterUtils.UrlParamValue value = new UrlMacroparameterUtils.UrlParamValue();
					value.toUid = user.getUid();
					value.displayName = UserHelper.getUserDisplayName(user);
					targetUri = UrlMacroparameterUtils.replaceUrlParam(targetUri, value);
				}
			}

			String newUrl = UrlMacroparameterUtils.getUrlReplaceResultFromComponent(getContext(), targetUri);
			switch (targetType) {
			case URL:
				if(!NetworkUtils2.isNetworkAvailable(getContext())){
					ToastUtils3.show(getContext(), R.string.weibo_square_network_not_available);
				}else if (!WebViewActivity.isValidUrl(newUrl)) {
					ToastUtils3.show(getContext(), R.string.weibo_square_invalid_http_url);
				}else{
					WeiboNavigator.openAfWebView(getContext(),newUrl, categoryItem.getItemName());
				}
				break;
			// Only URLs passing isValidCmpUrl are checked for a registered component; other URLs
			// open without that check.
			case CMP:
				if(WebViewActivity.isValidCmpUrl(newUrl)){
					if(!PageCategoryUtils.isComponentAvailable(PageCategoryUtils.extractComponentName(newUrl))){
						ToastUtils3.show(getContext(),R.string.weibo_square_cmp_unregister);
						break;
					}
				}
				AppFactory.instance().goPage(getContext(), newUrl);
				tabItem.badge.setVisibility(View.GONE);

				// Opening news resets the global news count and refreshes the square badge.
				if (categoryItem.getTargetUri().contains("com.nd.social.news")) {
					WeiboComponent.WEIBO_NEWS_COUNT = 0;
					WeiboUtils.updateDynamicBadge(getContext());
				}
				break;
			default:
				// Other target types open the original target URI, without the macro replacement
				// above.
				AppFactory.instance().goPage(getContext(), categoryItem.getTargetUri());
				break;
			}
		}

	}

	/**
	 * Full display width, not this bar's measured width.
	 */
	public int getScreenWidth(Context context) {
		WindowManager windowManagerImpl = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		windowManagerImpl.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;

	}

	/**
	 * Only shows the badge on the first news tab when the count is positive; it never hides it.
	 */
	public void refreshNewsBadge(){

		for (SquareTabItem squareTabItem : tabItems) {
			if ((squareTabItem.getTag() instanceof PageCategoryItem)) {
				if (((PageCategoryItem)squareTabItem.getTag()).getTargetUri() != null && ((PageCategoryItem)squareTabItem.getTag()).getTargetUri().contains("com.nd.social.news")){
					if(WeiboComponent.WEIBO_NEWS_COUNT > 0){
						squareTabItem.badge.setVisibility(View.VISIBLE);
						squareTabItem.setBadgeText(StringUtils2.getCountText(getContext(), WeiboComponent.WEIBO_NEWS_COUNT));
						break;
					}
				}
			}
		}
	}

	/**
	 * 更新未读条数
	 * @param pageCategoryItem
	 */
	public void updateBadge(PageCategoryItem pageCategoryItem) {

		for (SquareTabItem tabItem : tabItems) {
			// Matched by identity: the item must be the same instance that was passed in, since
			// the tab's tag is that object.
			if (tabItem.getTag() == pageCategoryItem){
				if (pageCategoryItem.getMsgCount() > 0) {
					tabItem.badge.setVisibility(View.VISIBLE);
				} else {
					tabItem.badge.setVisibility(View.GONE);
					}
				// Only news tabs get badge text and update the global count; other tabs only
				// toggle visibility.
				if (pageCategoryItem.getTargetUri() != null && pageCategoryItem.getTargetUri().contains("com.nd.social.news")) {
					WeiboComponent.WEIBO_NEWS_COUNT = pageCategoryItem.getMsgCount();
					tabItem.setBadgeText(StringUtils2.getCountText(getContext(),pageCategoryItem.getMsgCount()));
					WeiboUtils.updateDynamicBadge(getContext());
				}

				break;
			}
		}
	}

	public void populateTabs(List<PageCategoryItem> categroyItems, int maxColumn,boolean isSingle) {
		// A null or empty list keeps the previous tabs and items.
		if (categroyItems == null || categroyItems.isEmpty()) {
			return;
		}else {
			this.categoryItems.clear();
			this.categoryItems.addAll(categroyItems);
		}

		tabContainer.removeAllViews();
		tabItems.clear();

		// Non-positive maxColumn means 4, and fewer than 4 items always means 3. E.g. a 1080 px
		// screen with 5 items gives 270 px tabs, the fifth scrolled to; 2 items give 360 px tabs,
		// leaving a third empty.
		int realMaxColumn = maxColumn > 0 ? maxColumn : 4;
		int count = categroyItems.size();
		if (count < 4) {
			realMaxColumn = 3;
		}
		float tabWidth = (float) getScreenWidth(getContext()) / realMaxColumn;
		int tabWidth2 = Math.round(tabWidth);
		for (int i = 0; i < count; i++) {
			PageCategoryItem categroyItem = categroyItems.get(i);
			addTab(i, tabWidth2, categroyItem,isSingle);
		}

	}

	/**
	 * 设置概览的条目信息
	 * @param categoryItems
	 * @param isSingle 是否单行显示
	 */
	public void setCategoryItemsAndConfig(List<PageCategoryItem> categoryItems, boolean isSingle) {

		if (categoryItems != null && !categoryItems.isEmpty()) {
			populateTabs(categoryItems, maxColumn,isSingle);
		}

		boolean showNews = false ;
		if (categoryItems != null) {
			for (PageCategoryItem pageCategoryItem : categoryItems) {
				if (pageCategoryItem.getTargetUri() != null && pageCategoryItem.getTargetUri().contains("com.nd.social.news")){
					showNews = true;
					break;
				}
			}
		}

		// Recomputed on every call, so a null or empty list sets it false even though the old tabs
		// stay.
		if(showNews){
			WeiboComponent.CONFIGNEWS = true;
		}else {
			WeiboComponent.CONFIGNEWS = false;
		}

	}

	/**
	 * Returns the live internal list; caller changes affect it.
	 */
	public List<PageCategoryItem> getPageCategoryItems(){
		return categoryItems;
	}

	private static class TabContainer extends LinearLayout {

		public TabContainer(Context context) {
			this(context, null);
		}

		public TabContainer(Context context, AttributeSet attrs) {
			this(context, attrs, 0);
		}

		public TabContainer(Context context, AttributeSet attrs, int defStyle) {
			super(context, attrs, defStyle);
			// Clears the skip-draw flag so this container's onDraw runs.
			setWillNotDraw(false);
		}

	}

	private static class SquareTabItem extends RelativeLayout {

		private int width;
		private OnTabClickListener listener;
		private int index;
		private TextView title;
		private ImageView icon;
		private SquareCircleView badge;
		public SquareTabItem(Context context) {
			super(context);
			LayoutInflater.from(context).inflate(R.layout.weibo_list_item_square, this, true);
			icon = (ImageView) findViewById(R.id.iv_square);
			title = (TextView) findViewById(R.id.tv_square_name);
			badge = (SquareCircleView) findViewById(R.id.view_unread_num);
		}

		public int getTabWidth() {
			return this.width;
		}

		public void setIndex(int index) {
			this.index = index;
		}

		public void setOnTabClickListener(OnTabClickListener listener) {
			this.listener = listener;
		}

		public void setTitle(String text) {
			title.setText(text);
		}

		public void setSingleLineEllipsis(boolean isSingle) {
			if (isSingle) {
				title.setEllipsize(TextUtils.TruncateAt.END);
				title.setSingleLine();
			}
		}

		public void notifyClick() {
			if (listener != null) {
				listener.onTabClick(this);
				// Logged only when a listener exists, after it has run.
				EventAspect.statisticsEvent(getContext(), "social_weibo_square_view_four_in_one", null);
			}
		}

		public void setWidth(int width) {
			this.width = width;
		}

		public void setBadgeText(String text){
		badge.setNumText(text);
		}

		/**
		 * Returning true for DOWN is needed to receive UP. If the scroll view takes over a drag,
		 * the tab gets CANCEL instead, so scrolling does not click.
		 */
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				notifyClick();
			}
			return true;
		}
	}

	public interface OnTabClickListener {
		void onTabClick(SquareTabItem tab);
	}

}
