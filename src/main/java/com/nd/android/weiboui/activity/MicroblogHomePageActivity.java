/*
 * Shows one user's microblog home page: it works out which user to show from the launching intent,
 * hosts a list fragment in flContainer, and adds toolbar actions for chatting with that user or
 * opening privacy settings on one's own page. onCreate sets the layout, works out
 * chatEntryEnabled, then runs parseUserFromIntent (which may hide the app bar, so it must follow
 * setContentView), then reuses or creates the fragment and registers itself as its head-shown
 * listener. onDefaultHeadShown installs the toolbar and title. isSelfHomePage and
 * chatEntryEnabled, set during creation, decide which menu items appear.
 */
package com.nd.android.weiboui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.fragment.microblogList.HomePageMicroblogListFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import utils.EventAspect;

public class MicroblogHomePageActivity extends WeiboBaseActivity implements HomePageMicroblogListFragment.HeadShownListener {
    private boolean isSelfHomePage = false; // 是否本人主页
    private boolean titleBarVisible = true; // 标题栏是否可见
    private boolean chatEntryEnabled = true; // 是否允许聊天

    private HomePageMicroblogListFragment microblogListFragment;
    private long userId;

    public MicroblogHomePageActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 从 Intent 中解析用户信息
     */
    private void parseUserFromIntent() {
        // 解析用户参数
        Intent intent = getIntent();
        // The uid may arrive as a long or as a string; a string extra makes getLongExtra return
        // the default 0, so the string is then parsed (e.g. "1001" gives 1001). If parsing fails,
        // userId stays 0.
        if (intent.hasExtra("uid")) {
            userId = intent.getLongExtra("uid", 0);

            // 非法 uid，可能是字符串型
            if (userId == 0) {
                String sUid = intent.getStringExtra("uid");
                if (!TextUtils.isEmpty(sUid)) {
                    try {
                        userId = Long.parseLong(sUid);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // 解析是否本人
        if (userId == WeiboEnvironment.getCurrentUid() || userId == 0) {
            // A zero uid (absent or unparsable) is treated as the current user, so the page then
            // shows the viewer's own home page.
            isSelfHomePage = true;
            userId = WeiboEnvironment.getCurrentUid();
        } else {
            isSelfHomePage = false;
        }

        // 解析是否显示标题栏
        titleBarVisible = !WeiboComponent.PROPERTY_HOMEPAGE_TITLE_BAR_HIDE;
        // 如果标题栏不显示，则隐藏 ActionBar
        if (!titleBarVisible) {
            // This needs the layout already set, which is why onCreate calls this after
            // setContentView.
            findViewById(R.id.appbar).setVisibility(View.GONE);
        }
    }

    /**
     * A custom title is used only when both properties are non-empty and the given uid equals
     * userId. For example, given "1001" while viewing 1001 shows the given title; any other case
     * falls back to the default profile string.
     */
    private void updateTitle() {
        String title = null;
        if (!TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_GIVEN_UID) && !TextUtils.isEmpty(WeiboComponent.PROPERTY_WEIBO_GIVEN_TITLE)) {
            // 解析标题覆盖 id
            long givenUid = 0;
            try {
                givenUid = Long.parseLong(WeiboComponent.PROPERTY_WEIBO_GIVEN_UID);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // 符合条件，则更新标题
            if (givenUid == userId) {
                title = WeiboComponent.PROPERTY_WEIBO_GIVEN_TITLE;
            }
        }

        if (!TextUtils.isEmpty(title)) {
            getSupportActionBar().setTitle(title);
        } else {
            getSupportActionBar().setTitle(R.string.weibo_profile);
        }
    }

    @Override
    public void onDefaultHeadShown() {
        // The action bar exists only from here on, and updateTitle and the up-button setting both
        // depend on it.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        // 更新标题
        updateTitle();

        // 是否显示返回键
        getSupportActionBar().setDisplayHomeAsUpEnabled(!isFirstGradePage);
    }

    /**
     * 刷新微博列表
     */
    public void refreshMicroblogList() {
        // Skips the refresh while finishing or before the fragment exists.
        if (!isFinishing() && microblogListFragment != null) {
            microblogListFragment.onRefresh(null);
        }
    }

    public void hideChatEntry() {
        // After the flag is cleared, the invalidation reruns onPrepareOptionsMenu, which hides
        // item 1 even if the menu is already built.
        chatEntryEnabled = false;
        getSupportActionBar().invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with data for request 257 sends the reward refresh and
        // reward-changed broadcasts.
        if (requestCode == 257 && resultCode == Activity.RESULT_OK && null != data) {
            // 更新打赏状况
            MicroblogRefreshBroadcasts.sendRewardRefresh(this, RewardManager.getMicIdFromRewardResult(data));
            MicroblogRefreshBroadcasts.sendRewardChanged(this, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置主视图
        setContentView(R.layout.weibo_activity_base_microblog_list);

        // chatEntryEnabled 默认是 true，一级页面或未引用 im 的情况下，隐藏私信图标
        chatEntryEnabled = !isFirstGradePage && AppFactory.instance().getComponent("com.nd.social.im") != null;

        // 解析用户信息
        this.parseUserFromIntent();

        //
        // 如果旧实例存在，则重用旧实例
        //
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager restores the fragment itself, so it is looked up
        // first to avoid adding a second copy.
        if (savedInstanceState != null) {
            microblogListFragment = (HomePageMicroblogListFragment) fragmentManager.findFragmentById(R.id.flContainer);
        }
        if (microblogListFragment == null) {
            microblogListFragment = HomePageMicroblogListFragment.newInstance(userId, titleBarVisible, isSelfHomePage);
            fragmentManager.beginTransaction()
                    .add(R.id.flContainer, microblogListFragment)
                    .commit();
        }
        // Set on every creation so that a restored fragment reports to this activity instance.
        microblogListFragment.setHeadShownListener(this);

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_home", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!isSelfHomePage && chatEntryEnabled) {
            // Item ids 1 (chat) and 2 (settings) must match those checked in onOptionsItemSelected
            // and onPrepareOptionsMenu.
            MenuItem chat = menu.add(Menu.NONE, 1, 100, R.string.weibo_to_chat);
            chat.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(chat, R.drawable.general_top_icon_chat);
        }
        if (isSelfHomePage && PrivacyManager.isFriendsPrivacyEnable()) {
            // The settings item has no title and shows only its skin icon.
            MenuItem setting = menu.add(Menu.NONE, 2, 100, null);
            setting.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            setMenuIconFromSkin(setting, R.drawable.general_top_icon_set);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        // Chat opens through the platform event "goIMChat" with the user id under both "id" and
        // "uid". Any exception is printed, and the method still returns true.
        if (item.getItemId() == 1) {
            // 私信功能

            // Android 支持平台总线方式跳转
            try {
                MapScriptable<String, Object> param = new MapScriptable<String, Object>();
                param.put("id", userId);
                param.put("uid", userId);
                AppFactory.instance().triggerEvent(this, "goIMChat", param);
                EventAspect.statisticsEvent(this, "social_weibo_homepage_action_chat", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (item.getItemId() == 2) {
            // 自己的主页,隐私设置入口
            WeiboNavigator.openPrivacySettings(this);
            EventAspect.statisticsEvent(this, "social_weibo_homepage_action_setting", null);
        } else {
            // Other items, such as home/up, go to the base class.
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The chat item is hidden rather than removed, so a later hideChatEntry call takes effect
        // on the next prepare.
        MenuItem item = menu.findItem(1);
        if (!chatEntryEnabled && item != null) {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation simply closes this activity instead of opening a parent screen.
        finish();
        return true;
    }
}
