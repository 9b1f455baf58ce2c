/*
 * Shows news lists in pull-to-refresh web views in one of two modes: as pages of a multi-level
 * category tab view for one category, or as one page per classification in a second tab view. The
 * two static start methods put different extras, and onCreate picks the mode from them. In
 * category mode, the children of the passed category are loaded off the main thread and handled
 * back on it. getCurrentWebView picks the page that loadNewsList, refresh handling and onEvent act
 * on. onDestroy unregisters from EventBus and destroys every web view it built.
 */
package com.nd.social.component.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.sdp.cordova.lib.NDPlatform;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.org.apache.cordova.CordovaWebView;
import com.nd.org.apache.cordova.engine.SystemWebViewEngine;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social.component.news.NewsComponent;
import com.nd.social.component.news.events.DonePullUpEvent;
import com.nd.social.component.news.events.NewsLanguageChangeEvent;
import com.nd.social.component.news.events.NewsListRefreshEvent;
import com.nd.social.component.news.events.PullDownRefreshEvent;
import com.nd.social.component.news.events.RefreshInteractionEvent;
import com.nd.social.component.news.jscall.JsCallCommon;
import com.nd.social.component.news.utils.LayoutDirectionUtil2;
import com.nd.social.component.news.views.NewsCategoryTabView;
import com.nd.social.component.news.views.NewsMulLevelCategoryTabView;
import com.nd.social.component.news.views.NewsPullRefreshView;
import com.nd.social.component.news.views.NewsTabPageHost;
import com.nd.social.news.R;
import com.nd.social.newssdk.bean.CategoryInfo;
import com.nd.social.newssdk.bean.ClassificationInfo;
import com.nd.social.nnv.library.event.IEvent;
import com.nd.social.nnv.library.event.IEventListener;
import com.nd.social.nnv.library.jscall.AnlysisTools;
import com.nd.social.nnv.library.jscall.JsConfigTools;
import com.nd.social.nnv.library.jscall.JsHttpRequest;
import com.nd.social.nnv.library.jscall.JsSaveSp;
import com.nd.social.nnv.library.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.StackManager;


public class CategoryNewsActivity extends SocialBaseCompatActivity implements IEventListener<IEvent> {

    /**
     * Intent extra keys shared by both start methods and onCreate. The presence of
     * EXTRA_CLASSIFICATIONS decides which mode onCreate builds.
     */
    private static final String EXTRA_BASE_URL = "extra_news_base_url";
	private static final String EXTRA_TITLE = "extra_title";
	private static final String EXTRA_DATA = "extra_data";
	private static final String EXTRA_ALL_CATEGORY = "extra_all_category";
	private static final String EXTRA_CLASSIFICATIONS = "extra_classifications";

	/**
	 * Page name that String.format puts into mNewsBaseUrl when a category has no URL of its own.
	 */
	private static final String LIST_HTML = "newsList.html";

	static final String TAG = CategoryNewsActivity.class.getSimpleName();
	
	/**
	 * Category passed through EXTRA_DATA. Its child categories feed the multi-level tabs, and
	 * goneDefWebView checks whether it has any.
	 */
	private CategoryInfo mDatas;

	NewsMulLevelCategoryTabView mCategoryTabView;
	NewsCategoryTabView mClassificationTabView;
	Toolbar mToolbar;

	CategoryInfo mCurrentCategoryInfo;

	String mNewsTitle;

	String mNewsBaseUrl;

	List<CategoryInfo> mAllCategoryInfo;

	protected NewsPullRefreshView indexView;

	/**
	 * Pages built for classification mode, kept so onDestroy can destroy their web views. Null in
	 * category mode.
	 */
	private View[] mClassificationPages;


	/**
	 * Set in onCreate only when the default web view's tag is a NewsTabPageHost. Otherwise it
	 * stays null, and onDestroy skips it.
	 */
	protected CordovaWebView appView;

	final Handler handler = new Handler();

	public CategoryNewsActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static void start(Context context, String rooturl, String title, List<CategoryInfo> allCategoryInfo, CategoryInfo data) {
		// The list must be Serializable at runtime, or this cast throws ClassCastException before
		// the activity is started.
		Intent i = new Intent(context, CategoryNewsActivity.class);
		i.putExtra(EXTRA_BASE_URL, rooturl);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_ALL_CATEGORY, (Serializable) allCategoryInfo);
		i.putExtra(EXTRA_DATA, data);
		
		context.startActivity(i);
	}

	/** Opens a page with a tab for each classification, each loading the news of its categories. */
	public static void start(Context context, String rooturl, String title, List<ClassificationInfo> classifications) {
		// No EXTRA_DATA is put, so mDatas and mCurrentCategoryInfo stay null and onCreate takes
		// the classification branch.
		Intent i = new Intent(context, CategoryNewsActivity.class);
		i.putExtra(EXTRA_BASE_URL, rooturl);
		i.putExtra(EXTRA_TITLE, title);
		i.putExtra(EXTRA_CLASSIFICATIONS, (Serializable) classifications);
		context.startActivity(i);
	}


	
	private void initView() {
		mToolbar = (Toolbar) findViewById(R.id.toolbar);
		mCategoryTabView = (NewsMulLevelCategoryTabView) findViewById(R.id.nct_category);
		mClassificationTabView = (NewsCategoryTabView) findViewById(R.id.nct_classification);
		indexView = (NewsPullRefreshView) findViewById(R.id.news_webView);
	}

    /**
     * With gone true, the default web view is hidden and the category tabs are shown only if
     * mDatas has child categories. With false, the tabs are hidden and the default web view is
     * shown, as setupChildCategoryInfo does before loading.
     */
    protected void goneDefWebView(boolean gone) {
    	if (gone) {
    		if (mDatas != null && mDatas.hasChildCategory()) {
    			mCategoryTabView.setVisibility(View.VISIBLE);
    		}
    		indexView.setVisibility(View.GONE);
    	} else {
    		mCategoryTabView.setVisibility(View.GONE);
    		indexView.setVisibility(View.VISIBLE);
    	}

    }
    
    /**
     * Replaces the client of the WebView inside appView's engine with a NewsWebViewClient, passing
     * the engine in two argument slots. appView must already be set.
     */
    private void initWebView() {
        SystemWebViewEngine webViewEngine = appView.getEngine();
        WebView index_view = (WebView) webViewEngine.getView();
        
        Logger.d(TAG, "webView id: "+ index_view);
        
        
        Logger.d(TAG, "last engine id: "+ webViewEngine);
        Logger.d(TAG, "old engine url: "+ webViewEngine.getUrl());
        
        NewsWebViewClient newsWebViewClient = new NewsWebViewClient(this, webViewEngine, webViewEngine, index_view);
        index_view.setWebViewClient(newsWebViewClient);

    }
    
    /**
     * Shows the default web view, then runs ChildCategoryLoader for the category on the RxJava io
     * scheduler and hands its result to ChildCategorySubscriber on the main thread.
     */
    private void setupChildCategoryInfo(CategoryInfo categoryInfo) {
    	goneDefWebView(false);
    	Observable.create(new ChildCategoryLoader(this, categoryInfo))
    	.subscribeOn(Schedulers.io())
    	.observeOn(AndroidSchedulers.mainThread())
    	.subscribe(new ChildCategorySubscriber(this)) ;
    	
    }

    /**
     * Builds the URL for mCurrentCategoryInfo and loads it into the current page. Nothing is
     * loaded when there is no current page.
     */
    final void loadNewsList() {
    	boolean gone = false;
        String url;
        if (mCurrentCategoryInfo != null) {
        	String currentUrl = mCurrentCategoryInfo.getUrl();
			if (TextUtils.isEmpty(currentUrl)) {
        		// Example: a base of "p/%s?a=1" and category id 7 give
        		// "p/newsList.html?a=1&categoryId=7". The id is appended with &, so it joins a
        		// query the base already holds.
        		url = String.format(mNewsBaseUrl, LIST_HTML);
        		url += "&categoryId=" + mCurrentCategoryInfo.getId();
			} else {
				url = currentUrl;
				String lowerUrl = url.toLowerCase(Locale.ENGLISH);
				if(!lowerUrl.startsWith("http:") && !lowerUrl.startsWith("https:")){
	        		url = "https://" + url;
				}
				// A category with its own URL also gets a refresh listener bound to that URL, set
				// below before the load.
				gone = true;
			}
        } else {
        	url = "";
        }

        NewsPullRefreshView currentWebView = getCurrentWebView();
        if (currentWebView != null && currentWebView.getRefreshableView() != null) {
            if (gone) {
                resetRefreshListner(currentWebView, url);
            }
            currentWebView.getRefreshableView().loadUrl(url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_category_page_activity);
        initView();
        // Paired with unregister in onDestroy; between the two, onEvent receives posted events.
        EventBus.getDefault().register(this);
        mToolbar.setNavigationOnClickListener(new NavigationClickListener(this));
		
		Intent intent = getIntent();

		// Each extra is optional. A missing one leaves its field null, so a missing title gives
		// the toolbar a null title.
		if (intent.hasExtra(EXTRA_TITLE)) {
			mNewsTitle = intent.getStringExtra(EXTRA_TITLE);
		}
		if (intent.hasExtra(EXTRA_BASE_URL)) {
			mNewsBaseUrl = intent.getStringExtra(EXTRA_BASE_URL);
		}
		if (intent.hasExtra(EXTRA_ALL_CATEGORY)) {
			mAllCategoryInfo = (List<CategoryInfo>) intent.getSerializableExtra(EXTRA_ALL_CATEGORY);
		}
		if (intent.hasExtra(EXTRA_DATA)) {
			mDatas = (CategoryInfo) intent.getSerializableExtra(EXTRA_DATA);
			mCurrentCategoryInfo = mDatas;

		}

		mToolbar.setTitle(mNewsTitle);

        // The bridge names below are the JavaScript globals the page scripts see. createNewWebView
        // registers the same set, so both lists must change together.
        WebView index_view= indexView.getRefreshableView();
        if(index_view.getTag() != null && index_view.getTag() instanceof NewsTabPageHost){
            appView = ((NewsTabPageHost)index_view.getTag()).getCordovaWebView();
        }
        index_view.addJavascriptInterface(new JsHttpRequest(index_view), "JsHttpRequest");
        index_view.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
		// Neither start method puts a "params" extra, so this may be null; it is passed to
		// NDPlatform as it is.
		String paramsStr = getIntent().getStringExtra("params");
        index_view.addJavascriptInterface(new NDPlatform(paramsStr),"ndplatform");
        index_view.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()),"jsConfigTools");
        index_view.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
        index_view.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");

        initWebView();

        // The default view only pulls down, unlike pages from createNewWebView, which pull both
        // ways.
        indexView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        indexView.setNormal(true);
        indexView.setOnRefreshListener(new IndexRefreshListener(this));


		mCategoryTabView.setOnViewPagerChangeListener(new TabPageChangeListener(this));

		mCategoryTabView.setOnCategoryChooseListener(new CategoryChooseListener(this));

		// The classification extra takes precedence over EXTRA_DATA. Without it, the child
		// categories of mDatas are loaded.
		if (intent.hasExtra(EXTRA_CLASSIFICATIONS)) {
			setupClassifications((List<ClassificationInfo>) intent.getSerializableExtra(EXTRA_CLASSIFICATIONS));
		} else {
			setupChildCategoryInfo(mDatas);
		}
    }

	/**
	 * Creates one refresh page per classification, so an empty list gives zero pages. One listener
	 * object serves both page changes and tab choices. The default web view is hidden in favour of
	 * the classification tabs.
	 */
	private void setupClassifications(List<ClassificationInfo> classifications) {
		View[] pages = new NewsPullRefreshView[classifications.size()];
		for (int i = 0; i < pages.length; i++) {
			pages[i] = createNewWebView();
		}
		mClassificationPages = pages;
		ClassificationChooseListener listener = new ClassificationChooseListener(this);
		mClassificationTabView.setOnViewPagerChangeListener(listener);
		mClassificationTabView.setOnCategoryChooseListener(listener);
		indexView.setVisibility(View.GONE);
		mClassificationTabView.setVisibility(View.VISIBLE);
		mClassificationTabView.setData(classifications, pages, null);
	}

	/**
	 * The visibility of the classification tabs selects the mode. In category mode, null is
	 * returned when the current page is missing or is not a NewsPullRefreshView, so callers check
	 * for null.
	 */
	protected NewsPullRefreshView getCurrentWebView() {
		if (mClassificationTabView.getVisibility() == View.VISIBLE) {
			return (NewsPullRefreshView) mClassificationTabView.getCurrentPageView();
		}
		if (mCategoryTabView != null && mCategoryTabView.getCurrentPageView() != null && mCategoryTabView.getCurrentPageView() instanceof NewsPullRefreshView) {
			return (NewsPullRefreshView) mCategoryTabView.getCurrentPageView();
		} else {
			return null;
		}
	}
	
	@Override
	public void onDestroy() {
		Logger.d(TAG, "NewsActivity onDestroy");
        // Clears the client, lets the Cordova view handle its own destruction, then detaches and
        // destroys the underlying WebView.
        if(appView != null){
            CordovaWebView cwv = appView;
            SystemWebViewEngine webViewEngine = appView.getEngine();
            WebView index_view = (WebView) webViewEngine.getView();
            index_view.setWebViewClient(null);
            cwv.handleDestroy();
            destroyWebView(index_view);
            Logger.d(TAG, "index onDestroy");
        }

		// The tab view is released before its pages' web views are destroyed. The instanceof test
		// is false for a null array, so with no pages the loop is skipped.
		if (mCategoryTabView != null) {
			mCategoryTabView.release();

			if (mCategoryTabView.getFreshViews() instanceof NewsPullRefreshView[]) {
				NewsPullRefreshView[] freshViews = (NewsPullRefreshView[]) mCategoryTabView.getFreshViews();
				if (freshViews != null) {
					WebView webView;
					for (NewsPullRefreshView freshView : freshViews) {
						webView = freshView.getRefreshableView();
						webView.setWebViewClient(null);

						destroyWebView(webView);
					}
				}
			}
		}

		if (mClassificationPages != null) {
			for (View page : mClassificationPages) {
				destroyWebView(((NewsPullRefreshView) page).getRefreshableView());
			}
		}
		
        // Unregistered before super.onDestroy, so no event is delivered after this point.
        EventBus.getDefault().unregister(this);

    	Logger.d(TAG, "categories onDestroy");
    	StackManager.pullFragmentActivity(this);
        super.onDestroy();
	}

	/**
	 * Does nothing for null. The WebView is removed from its parent before removeAllViews and
	 * destroy, since Android expects a destroyed WebView to be out of the view hierarchy.
	 */
	protected void destroyWebView(WebView webView) {
		if (webView != null) {
			ViewGroup parent = (ViewGroup) webView.getParent();
			if (parent != null) {
				parent.removeView(webView);
			}
			webView.removeAllViews();
			webView.destroy();
		}
	}

	@Override
	public void onEvent(IEvent event) {
		// RefreshInteractionEvent and PullDownRefreshEvent also reach the else branch below, so
		// they go to EventRunnable too. Only NewsListRefreshEvent gets the read-status refresh
		// alone.
		if (event instanceof RefreshInteractionEvent) {
			doRefreshReadStatus();
		}
		if (event instanceof PullDownRefreshEvent && this.getCurrentWebView() != null) {
			LayoutDirectionUtil2.applyLayoutDirection(this.getCurrentWebView().getRefreshableView());
		}
		if (event instanceof NewsListRefreshEvent) {

			doRefreshReadStatus();
		} else {
			// EventRunnable is posted to the UI thread because onEvent may be called on the thread
			// that posted the event.
			runOnUiThread(new EventRunnable(this, event));

			if (event instanceof DonePullUpEvent) {
				if (((DonePullUpEvent) event).size > 0 && getCurrentWebView() != null) {

					// When more items arrived, moves the refresh view 200 px below the inner
					// WebView's scroll position; at scrollY 400 it scrolls to 600.
					getCurrentWebView().scrollTo(0, getCurrentWebView().getRefreshableView().getScrollY() +  200);
				}
			}
			if(event instanceof NewsLanguageChangeEvent && getCurrentWebView() != null){
                // Reloads the current page's own URL with the language added by Utils.addLanguage.
                String url = Utils.addLanguage(getCurrentWebView().getRefreshableView().getUrl());
                getCurrentWebView().getRefreshableView().loadUrl(url);
            }
		}
	}

	/**
	 * Makes a page pull down only, gives it a white background and hands its refresh to a
	 * ResetRefreshListener holding the given URL.
	 */
	protected void resetRefreshListner(NewsPullRefreshView currentWebView, String url) {
        if (currentWebView != null) {
            currentWebView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            currentWebView.setNormal(true);
            currentWebView.getRefreshableView().setBackgroundColor(Color.WHITE);
            currentWebView.setOnRefreshListener(new ResetRefreshListener(this, currentWebView,url));
        }
    }

	protected void doRefreshReadStatus() {
		if (getCurrentWebView() != null) {
            // Calls the page's onWebviewWillUpdate JavaScript function. Nothing happens when there
            // is no current page.
            getCurrentWebView().getRefreshableView().loadUrl("javascript:onWebviewWillUpdate();");
		}

	}

	/**
	 * Pages pull both ways and refresh through PullRefreshListener. Each is linked to
	 * mCategoryTabView, in classification mode as well, and gets the same JavaScript bridges as
	 * the default web view.
	 */
	public NewsPullRefreshView createNewWebView() {
		NewsPullRefreshView refreshView = (NewsPullRefreshView) LayoutInflater.from(this).inflate(R.layout.news_refresh_webview, null);
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		refreshView.setOnRefreshListener(new PullRefreshListener(this, refreshView));
		refreshView.setNewsMulLevelCategoryTabView(mCategoryTabView);

		WebView webView = refreshView.getRefreshableView();
		webView.addJavascriptInterface(new JsHttpRequest(webView), "JsHttpRequest");
		webView.addJavascriptInterface(new JsSaveSp(getApplicationContext()), "JsSaveSp");
		String paramsStr = getIntent().getStringExtra("params");
		webView.addJavascriptInterface(new NDPlatform(paramsStr), "ndplatform");
		webView.addJavascriptInterface(new JsConfigTools(NewsComponent.getComponentId()), "jsConfigTools");
		webView.addJavascriptInterface(AnlysisTools.getInstance(getApplicationContext()), "AnlysisTools");
		webView.addJavascriptInterface(JsCallCommon.getInstance(this), "JsCommonService");

		return refreshView;
	}

	@Override
	public boolean onSupportNavigateUp() {
		// Up navigation on the toolbar finishes the activity and reports the event as handled.
		finish();
		return true;
	}
}
