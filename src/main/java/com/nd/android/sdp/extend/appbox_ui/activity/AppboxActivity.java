/*
 * Shows the app box: a four-column grid of app categories, a local name search over them, empty
 * and error states, a refresh menu item, an advert and upgrade-dialog version notes. load() checks
 * loadState under a lock and hands the reload to AppActivityController. The public onCacheLoaded,
 * onNetLoaded, updateEmptyState and onError methods then fill categories and switch the views.
 * loadState runs from NORMAL to LOADING_CACHE in load(), to LOADING_NET in onNetLoaded, and back
 * to NORMAL only in updateEmptyState, so a new load is accepted only after that call. Back
 * navigation first leaves search mode before finishing. A login listener is registered in
 * bindEvents and removed in onDestroy.
 */
package com.nd.android.sdp.extend.appbox_ui.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.appbox.model.AppCategory;
import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.android.appbox.model.AppList;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.android.sdp.extend.appbox_ui.AppActivityController;
import com.nd.android.sdp.extend.appbox_ui.AppListAdapter;
import com.nd.android.sdp.extend.appbox_ui.AppUtil;
import com.nd.android.sdp.extend.appbox_ui.AppboxComponent;
import com.nd.android.sdp.extend.appbox_ui.ImageCacheHelper;
import com.nd.android.sdp.extend.appbox_ui.R;
import com.nd.android.social.advert.ui.AdvertView;
import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.rj.common.incrementalupdates.UpgradeDialog;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.commons.util.helper.Tools;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import utils.EventAspect;
import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.urlParam.UrlMacroparameterUtils;

public class AppboxActivity extends SocialBaseCompatActivity
        implements DialogInterface.OnDismissListener, Toolbar.OnMenuItemClickListener
        , View.OnClickListener, AppListAdapter.OnItemClickListener2,ISocialLoginListener {
    /**
     * Only NORMAL lets load() proceed. The other values mark a load cycle in progress.
     */
    private enum LoadState {
        NORMAL,
        LOADING_CACHE,
        LOADING_NET,
        FINISH
    }

    /**
     * The controller is built with this activity so it can call the public callback methods below.
     */
    private final AppActivityController presenter = new AppActivityController(this);
    /**
     * Created during construction, so its no-argument constructor binds it to that thread's
     * looper. handleMessage only defers to Handler.
     */
    private final MainHandler handler = new MainHandler();
    // 工具栏
    private Toolbar toolbar;
    // 广告
    private AdvertView advertView;
    // “搜索”提示文字
    private TextView searchTipView;
    // 加载中
    private View loadingView;
    // 展示应用状态
    private RecyclerView appList;
    // 搜索应用状态
    private RecyclerView searchResultList;
    // 搜索菜单布局
    private View searchLayout;
    // 搜索输入框
    private EditText searchEdit;
    // 无数据,缺省的图片
    private ImageView noResultImage;
    // 无数据的布局
    private LinearLayout noDataLayout;
    // 网络分类信息
    private List<AppCategory> categories;
    // 无数据加入应用
    private TextView addAppView;

    // 两个列表共用一个Adapter，不是泛型Adapter，两个数据源各一个
    private AppListAdapter appAdapter;
    private AppListAdapter searchAdapter;

    private volatile LoadState loadState = LoadState.NORMAL;
    /**
     * Overwritten in initViews from the "show_back_button" extra, which defaults to false. It
     * decides whether the back arrow stays after leaving search.
     */
    private boolean showBackButton = true;
    /**
     * True while search results or the search empty state are shown. handleBack uses it to restore
     * the grid instead of finishing.
     */
    private boolean searching;
    /**
     * Kept separately because load() runs in onCreate before the menu exists. onCreateOptionsMenu
     * then applies the stored value.
     */
    private boolean refreshMenuVisible;

    /**
     * The dialog currently waiting for version notes. Its tag is compared with item ids to route
     * replies.
     */
    private UpgradeDialog upgradeDialog;

    /**
     * Hides both lists and the loading view so only the empty layout shows. An empty middleBtnText
     * leaves the action text blank.
     */
    private void showEmptyState(CharSequence description, int iconResId, String middleBtnText) {
        noDataLayout.setVisibility(View.VISIBLE);
        searchTipView.setText(description);
        noResultImage.setImageResource(iconResId);
        addAppView.setText(middleBtnText);
        searchResultList.setVisibility(View.GONE);
        appList.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Filters the already loaded categories in memory, with no network request.
     */
    private void search(String key) {
        if (TextUtils.isEmpty(key)) {
            AppUtil.showToastRes(this, R.string.appbox_search_keyword_empty);
            return;
        }
        searching = true;
        setRefreshMenuVisible(false);
        appList.setVisibility(View.GONE);
        setBackButtonEnabled(true);
        loadingView.setVisibility(View.VISIBLE);
        List<AppCategory> results = AppUtil.filterByName(categories, key);
        if (results.isEmpty()) {
            // 没有结果
            String description = String.format(getString(R.string.appbox_search_noresult_tip1), " \"" + key + "\" ");
            SpannableString styledDescription = new SpannableString(description);
            int firstQuot = description.indexOf("\"");
            int lastQuot = description.lastIndexOf("\"");
            // If the template drops the placeholder, no quote is found and the text stays
            // unstyled.
            if(firstQuot != -1&&lastQuot != -1){
                // lastQuot+1 is needed because the span end is exclusive, so the closing quote is
                // included.
                styledDescription.setSpan(new RelativeSizeSpan(1.5f),firstQuot,lastQuot+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            showEmptyState(styledDescription, R.drawable.general_not_icon_seach,
                    getString(R.string.appbox_search_noresult_tip2));
        } else {
            // 展示结果
            loadingView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
            // The search adapter is created on the first non-empty result and reused afterwards.
            if (searchAdapter == null) {
                searchAdapter = new AppListAdapter(this, this);
                searchResultList.setAdapter(searchAdapter);
            }
            searchAdapter.setCategories(results, true);
            searchAdapter.notifyDataSetChanged();
        }
    }

    private void setBackButtonEnabled(boolean enabled) {
        if (enabled) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * firstLoad lets the load go ahead without a network so cached data can still appear. A
     * refresh while offline only shows the toast. refresh is passed on to the controller.
     */
    private void load(boolean firstLoad, boolean refresh) {
        //先检查网络
        synchronized (AppboxActivity.this) {
            // The state is checked and moved to LOADING_CACHE inside one lock, so a second call
            // sees a non-NORMAL state and is refused.
            if (loadState != LoadState.NORMAL) {
                AppUtil.showToastRes(this,R.string.appbox_refreshing_text);
                return;
            }
            if (!Tools.isNetworkAvailable(this)) {
                AppUtil.showToastRes(this,R.string.appbox_network_error_to_set_network);
                if (!firstLoad) {
                    return;
                }
            }
            loadState = LoadState.LOADING_CACHE;
        }
        noDataLayout.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        setRefreshMenuVisible(false);
        // The advert is refreshed on every accepted load, whatever the state of the list.
        presenter.reloadAppList(refresh);
        advertView.refreshAsync("APPLIST", "applist");
    }

    private void setRefreshMenuVisible(boolean visible) {
        refreshMenuVisible = visible;
        // Item id 1 is the refresh item added in onCreateOptionsMenu. Before the menu exists,
        // findItem returns null and only the flag is stored.
        MenuItem item = toolbar.getMenu().findItem(1);
        if (item != null) {
            item.setVisible(refreshMenuVisible);
        }
    }

    /**
     * Must run after setContentView, since every view is looked up here.
     */
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.appbox_name);
        toolbar.setNavigationOnClickListener(backClickListener);
        showBackButton = getIntent().getBooleanExtra("show_back_button", false);
        setBackButtonEnabled(showBackButton);

        advertView = (AdvertView) findViewById(R.id.appbox_advert_view);

        // Advert URL parameters are set only for a non-guest user with a current user. onLogin
        // sets them later otherwise.
        if (!UCManager.getInstance().isGuest() && UCManager.getInstance().getCurrentUser() != null){
            User user = UCManager.getInstance().getCurrentUser().getUser();
            if (user!= null) {
                UrlMacroparameterUtils.UrlParamValue advertUrlParamValue = new UrlMacroparameterUtils.UrlParamValue();
                advertUrlParamValue.toUid = user.getUid();
                advertUrlParamValue.displayName = UserHelper.getUserDisplayName(user);
                advertView.setUrlParamValue(advertUrlParamValue);
            }
        }
        searchTipView = (TextView) findViewById(R.id.app_search_tip_view);

        loadingView = findViewById(R.id.flLoading);

        appList = (RecyclerView) findViewById(R.id.app_list);
        appAdapter = new AppListAdapter(this, this);
        // Four columns laid out vertically. The search list below uses the same layout.
        GridLayoutManager manager = new GridLayoutManager(this, 4,LinearLayoutManager.VERTICAL,false);
        appList.setLayoutManager(manager);
        appList.setAdapter(appAdapter);

        searchLayout = findViewById(R.id.appbox_search_layout);
        searchEdit = (EditText) findViewById(R.id.appbox_search_edit);

        // The search list gets no adapter here. search() attaches one on its first result.
        searchResultList = (RecyclerView) findViewById(R.id.app_search_list);
        GridLayoutManager mangerSearch = new GridLayoutManager(this, 4,LinearLayoutManager.VERTICAL,false);
        searchResultList.setLayoutManager(mangerSearch);

        noDataLayout = (LinearLayout) findViewById(R.id.layout_app_no_data);
        addAppView = (TextView) findViewById(R.id.app_add_app);
        noResultImage = (ImageView) findViewById(R.id.app_noresule_img);
        //显示搜索
        if(AppboxComponent.isShowSearchBar()){
            searchLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sends the toolbar navigation button through handleBack, so it behaves like the system back
     * key.
     */
    private final View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            handleBack();
        }
    };

    private void bindEvents() {
        findViewById(R.id.appbox_search_btn).setOnClickListener(this);
        // The key must match the one used to unregister in onDestroy.
        SocialLoginListenerUtils.getInstance().register("appbox_login_listener", this);

    }

    private void initData() {
        ImageCacheHelper.initImageLoader(getApplicationContext());
        // Runs as a first load, so it proceeds even when the network is unavailable.
        load(true, false);
    }

    /**
     * In search mode it restores the grid and the refresh item. The back arrow is hidden again
     * unless the intent asked for it. Otherwise it calls super.onBackPressed directly, because
     * this class's onBackPressed calls back into this method.
     */
    private void handleBack() {
        if (searching) {
            searching = false;
            searchResultList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            appList.setVisibility(View.VISIBLE);
            setRefreshMenuVisible(true);
            if (!showBackButton) {
                setBackButtonEnabled(false);
            }
        } else {
            super.onBackPressed();
        }
    }

    // Presenter callbacks
    public void updateEmptyState() {
        // Null categories means no list was ever loaded, so the retry text is shown with no action
        // text. An empty list shows the no-result text with the add-app label. Resetting loadState
        // to NORMAL ends the load cycle so refresh works again.
        loadingView.setVisibility(View.GONE);
        setRefreshMenuVisible(true);
        if (categories == null) {
            searchLayout.setVisibility(View.GONE);
            showEmptyState(getString(R.string.appbox_get_err_retry), R.drawable.general_not_icon_social, "");
        } else if (categories.isEmpty()) {
            searchLayout.setVisibility(View.GONE);
            showEmptyState(getString(R.string.appbox_get_no_result), R.drawable.general_not_icon_social,
                    getString(R.string.appbox_add_app));
        } else {
            if(AppboxComponent.isShowSearchBar()) {
                searchLayout.setVisibility(View.VISIBLE);
            }
        }
        synchronized (AppboxActivity.this) {
            loadState = LoadState.NORMAL;
        }
    }

    /**
     * Opens the app through the controller, then records a statistics event carrying the app name.
     */
    @Override
    public void onItemClick(AppCategoryItem appCategoryItem) {
        presenter.openItemInActivity(appCategoryItem);
        Map<String , String> map = new ConcurrentHashMap<>();
        map.put("app_name",appCategoryItem.getName());
        //统计-点击了某个应用（点击进入某个应用）
        EventAspect.statisticsEvent(this, "social_appbox_goto_application", map);
    }

    /**
     * The note requested here is expected back through updateVersionHistory.
     */
    public void onUpgradeDialogShown(AppCategoryItem item, UpgradeDialog dialog) {
        upgradeDialog = dialog;
        presenter.loadVersionNote(item);
    }

    public void updateVersionHistory(AppCategoryItem item, String content) {
        // A reply is used only while the remembered dialog's tag equals the item id. Replies for
        // other items, or after dismissal, are dropped. Null content becomes an empty string.
        if (this.upgradeDialog != null && upgradeDialog.getTag().equals(item.getId())) {
            content = (content == null) ? "" : content;
            upgradeDialog.updateVersionHistory(content);
        }
    }

    public void onCacheLoaded(AppList apps) {
        if (apps == null) return;
        // The list is updated only when neither the empty layout nor search results are visible,
        // so loaded data never replaces a search view. loadState and the loading view are left
        // unchanged.
        if (noDataLayout.getVisibility() == View.GONE
                && searchResultList.getVisibility() == View.GONE) {
            appList.setVisibility(View.VISIBLE);
            categories = apps.getCategoryList();
            appAdapter.setCategories(categories, false);
            appAdapter.notifyDataSetChanged();
        }
    }

    public void onError(Throwable e) {
        AppUtil.showToast(this, AppUtil.getErrorMessage(this, e));
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * The whole grid is redrawn rather than just the changed item.
     */
    public void onAppUpdated(AppCategoryItem item) {
        appAdapter.notifyDataSetChanged();
    }

    public void onNetLoaded(AppList apps) {
        // This uses the same visibility guard as onCacheLoaded and also hides the loading view. A
        // result skipped by the guard does not update categories, so later searches use the older
        // list.
        if (apps != null) {
            if (noDataLayout.getVisibility() == View.GONE
                    && searchResultList.getVisibility() == View.GONE) {
                appList.setVisibility(View.VISIBLE);
                categories = apps.getCategoryList();
                appAdapter.setCategories(categories, false);
                appAdapter.notifyDataSetChanged();
                loadingView.setVisibility(View.GONE);
            }
        }
        synchronized (AppboxActivity.this) {
            // This is set even when apps is null. Only updateEmptyState returns the state to
            // NORMAL.
            loadState = LoadState.LOADING_NET;
        }
    }

    /**
     * Static, so the handler holds no reference to the activity.
     */
    private static class MainHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // 没有策略
            super.handleMessage(msg);
        }
    }

    // 点空白处，收起软键盘事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean ret;
        // A press outside the focused view hides the soft keyboard, then normal dispatch
        // continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View currentFocus = getCurrentFocus();
            if (AppUtil.isTouchOutside(currentFocus, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(event);
        } else {
            // Other actions take the same steps as Activity.dispatchTouchEvent for non-down
            // events: the window first, then onTouchEvent.
            ret = getWindow().superDispatchTouchEvent(event) || onTouchEvent(event);
        }
        return ret;
    }

    /**
     * Routed through handleBack so that back first leaves search mode.
     */
    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.appbox_search_btn) {
            // The statistics event below is recorded even when the trimmed key is empty and search
            // only shows a toast.
            String key = searchEdit.getText().toString().trim();
            search(key);

            //统计--点击了搜索按钮（点击搜索）
            EventAspect.statisticsEvent(this, "social_appbox_search", null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing the window background avoids drawing it beneath the inflated layout.
        getWindow().setBackgroundDrawable(null);

        EventAspect.statisticsEvent(this, "social_appbox_appList", null);
        // Inflated with a CommonBase_Theme context, so the layout's styles come from that theme
        // whatever the activity theme is.
        View contentView = LayoutInflater.from(StyleUtils.getThemeContext(this, R.style.CommonBase_Theme)).inflate(
                R.layout.appbox_activity_app_list, ((ViewGroup) getWindow().getDecorView()), false);
        setContentView(contentView);
        // Order matters: initData starts load(), which needs the views from initViews.
        initViews();
        bindEvents();
        initData();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Id 1 is the id that setRefreshMenuVisible and onMenuItemClick look up. Visibility comes
        // from the flag stored before the menu existed.
        MenuItem refresh = menu.add(Menu.NONE, 1, 100, R.string.appbox_menu_refresh);
        refresh.setVisible(refreshMenuVisible);
        refresh.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(refresh,R.drawable.general_top_icon_refresh);
        toolbar.setOnMenuItemClickListener(this);
        return true;
    }

    @Override
    protected void onDestroy() {
        SocialLoginListenerUtils.getInstance().unregister("appbox_login_listener", this);
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Clears the reference only when the dismissed dialog is the remembered one, so later
        // version-note replies are ignored.
        if (dialog instanceof UpgradeDialog
                && ((UpgradeDialog) dialog).getTag().equals(upgradeDialog.getTag())) {
            upgradeDialog = null;
        }
    }

    //登录------------------------------------------------------------------------------
    @Override
    public void onLogin() {
        // Reloads as a first load, so it runs offline too. If a load is still in progress, it only
        // shows the refreshing toast. The advert parameters are then updated for the new user.
        load(true, false);
        User user = UCManager.getInstance().getCurrentUser().getUser();
        if (user!= null) {
            UrlMacroparameterUtils.UrlParamValue advertUrlParamValue = new UrlMacroparameterUtils.UrlParamValue();
            advertUrlParamValue.toUid = user.getUid();
            advertUrlParamValue.displayName = UserHelper.getUserDisplayName(user);
            advertView.setUrlParamValue(advertUrlParamValue);
        }
    }

    @Override
    public void onLoginCancel() {

    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled = true;
        // The refresh item forces a network reload. Because firstLoad is false, nothing happens
        // while offline.
        if (menuItem.getItemId() == 1) {
            //统计-点击了刷新按钮（强制刷新）
            EventAspect.statisticsEvent(this, "social_appbox_force_refresh", null);
            load(false, true);
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    protected void onPause() {
        // The session and page are ended before super.onPause. onResume starts them again after
        // super.onResume.
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_appbox_applist");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_appbox_applist");
    }
}
