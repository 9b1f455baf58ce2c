/*
 * Shows the microblogs of one topic in a TopicMicroblogListFragment. The topic name comes from the
 * "tags_name" extra and the scope from "microblogScope". The title and the compose text both wrap
 * the name in '#'. After recreation the existing fragment is reused rather than added again, and
 * it gets this activity as its listener each time. The compose item's visibility follows a config
 * flag and its enabled state follows post permission. The menu is invalidated on restart and after
 * each list refresh, so that permission is read again. Successful results for request code 257 are
 * sent out as reward broadcasts.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.MenuIconUtils;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.fragment.microblogList.TopicMicroblogListFragment;
import com.nd.weibo.WeiboComponent;

import utils.EventAspect;

public class MicroblogTopicListActivity extends WeiboBaseActivity implements TopicMicroblogListFragment.TopicListener {
    private TopicMicroblogListFragment topicFragment;
    private String topicName;
    private MicroblogScope microblogScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.weibo_activity_topic);

        topicName = getIntent().getStringExtra("tags_name");
        microblogScope = (MicroblogScope) getIntent().getSerializableExtra("microblogScope");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The topic "abc" gives the title "#abc#". A missing extra gives "#null#" through Java
        // string concatenation.
        getSupportActionBar().setTitle("#" + topicName + "#");

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up here to avoid adding a second copy.
        if (savedInstanceState != null) {
            topicFragment = (TopicMicroblogListFragment) fragmentManager.findFragmentById(R.id.flContainer);
        }

        if (topicFragment == null) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            topicFragment = TopicMicroblogListFragment.newInstance(topicName, microblogScope);
            ft.add(R.id.flContainer, topicFragment).commit();
        }
        // The listener is set on both paths so that the current activity instance receives
        // onListRefreshed.
        topicFragment.setTopicListener(this);

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_topic_list", null);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuItem item = menu.add(Menu.NONE, 1, 100, R.string.weibo_post_new_tweet);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        setMenuIconFromSkin(item, R.drawable.general_top_icon_publish);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Id 1 matches the compose item added in onCreateOptionsMenu. The null check covers a menu
        // that lacks it.
        MenuItem item = menu.findItem(1);
        if (item != null) {
            if (WeiboComponent.PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE) {
                item.setVisible(false);
            } else {
                item.setVisible(true);
                boolean hasPostPermission = WeiboUtils.hasPostPermission();
                // The item is disabled, not hidden, when the user may not post.
                item.setEnabled(hasPostPermission);

                // The icon's enabled look is changed to match the permission, and the icon is set
                // back on the item so the item shows it.
                Drawable icon = item.getIcon();
                MenuIconUtils.setIconEnabled(icon, hasPostPermission);
                item.setIcon(icon);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == 1) {
            // The topic is prefilled as "#name#", and the scope passed is the fragment's current
            // scope, not the intent field.
            WeiboNavigator.openCompose(this, "#" + topicName + "#", topicFragment.getMicroblogScope());
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen rebuilds the menu, so a change in post permission made
        // elsewhere shows up.
        refreshMenu();
    }

    private void refreshMenu() {
        // Invalidating the menu makes the framework call onPrepareOptionsMenu again, which
        // reapplies the hide flag and the permission.
        getSupportActionBar().invalidateOptionsMenu();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The broadcasts are sent only for request code 257 with RESULT_OK and non-null data. The
        // micId is taken from the result for the refresh, and the whole intent is forwarded for
        // the change broadcast.
        if (requestCode == 257 && resultCode == RESULT_OK && data != null) {
            //刷新粉丝红钻icon
            MicroblogRefreshBroadcasts.sendRewardRefresh(this, RewardManager.getMicIdFromRewardResult(data));
            MicroblogRefreshBroadcasts.sendRewardChanged(this, data);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onListRefreshed() {
        refreshMenu();
    }

}
