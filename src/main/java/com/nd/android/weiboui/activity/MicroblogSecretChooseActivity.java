/*
 * Lets the user pick how hidden content is unlocked: by reward, with emoney or flower as the
 * sub-type, or by following. It returns the choice to the caller. secretType and secretTypeSub
 * start from the intent extras, or -1 when they are absent, and the click listeners then rewrite
 * them. fillTypeTexts labels the views and restores the earlier choice by simulating clicks.
 * applyRewardVisibility then hides unsupported reward options, and when no unlock info was passed
 * in it clicks defaults that override the restored choice. Confirm returns both codes and the
 * chosen sub-view's SecretUnlockInfo through setResult.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.SecretUnlockInfo;
import com.nd.android.weiboui.PageCategoryUtils;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.utils.common.ToastUtils2;
import com.nd.android.weiboui.widget.weibo.SecretRewardSubView;
import com.nd.android.weiboui.widget.weibo.SecretSelectView;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MicroblogSecretChooseActivity extends WeiboBaseActivity {

    private MenuItem confirmMenuItem;
    private SecretSelectView rewardSelectView;
    private View rewardExpandView;
    private SecretSelectView followSelectView;//关注获得
    private ImageView rewardCheckIcon;
    private ImageView followCheckIcon;
    private SecretRewardSubView emoneyView; //红钻
    private SecretRewardSubView flowerView; //鲜花
    private List<SecretSelectView> selectViews = new ArrayList<>();
    private List<SecretRewardSubView> rewardViews = new ArrayList<>();
    /**
     * 0 means reward and 1 means follow, as written by selectRewardExpand and the follow listener.
     * -1 means the intent gave no value.
     */
    private int secretType;
    /**
     * 0 means emoney (selectEmoney) and 1 means flower (selectFlower). -1 means the intent gave no
     * value.
     */
    private int secretTypeSub;
    /**
     * This instance is replaced in readIntentExtras by the intent's value, which may be null. A
     * null here is what applyRewardVisibility treats as open mode.
     */
    private SecretUnlockInfo unlockInfo = new SecretUnlockInfo();
    private List<String> followTypeNames = new ArrayList<>();//与open_secret_type, type一一对应
    private List<String> rewardTypeNames = new ArrayList<>();//与open_secret_type_sub, key一一对应
    /**
     * These flags are cleared only in applyRewardVisibility when a sub-option is hidden. The
     * reward header's click reads emoneyEnabled to choose its default sub-type.
     */
    private boolean emoneyEnabled = true;
    private boolean flowerEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_secret_select);
        readIntentExtras();
        initViews();
        // Listeners must be bound before fillTypeTexts, because restoreSelection works through
        // performClick, which does nothing without a listener.
        bindListeners();
        fillTypeTexts();
        applyRewardVisibility();
    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_toolbar_title_secret_select);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        rewardExpandView = findViewById(R.id.view_reward_expand);
        rewardSelectView = (SecretSelectView) findViewById(R.id.view_reward);
        followSelectView = (SecretSelectView) findViewById(R.id.view_follow);
        // Both select views hold a child with the same id, so each check icon is looked up inside
        // its own view and not in the activity.
        rewardCheckIcon = (ImageView) rewardSelectView.findViewById(R.id.iv_secret_choose);
        followCheckIcon = (ImageView) followSelectView.findViewById(R.id.iv_secret_choose);
        emoneyView = (SecretRewardSubView) findViewById(R.id.view_reward_emoney);
        flowerView = (SecretRewardSubView) findViewById(R.id.view_reward_flower);
        emoneyView.setRewardType(0);
        flowerView.setRewardType(1);
        // The order of these lists matters: index i is labelled with entry i of the matching
        // string array in fillTypeTexts. Reward comes before follow, and emoney before flower.
        selectViews.add(rewardSelectView);
        selectViews.add(followSelectView);
        rewardViews.add(emoneyView);
        rewardViews.add(flowerView);
    }

    private void applyRewardVisibility() {
        // In open mode, with no unlock info passed in, the method clicks default options so that
        // something is selected.
        boolean isOpenMode = unlockInfo == null;
        boolean rewardEnabled = RewardManager.INSTANCE.isRewardSupported();
        List<String> types = RewardManager.INSTANCE.getSupportedType();
        // The supported-type list marks emoney with "2" and flower with "1".
        boolean emoneySupported = types.contains("2");
        boolean flowerSupported = types.contains("1");
        // The whole reward branch is hidden when rewards are off or neither sub-type is supported.
        // In open mode, follow is then selected.
        if (!rewardEnabled || (!emoneySupported && !flowerSupported)) {
            if (isOpenMode) {
                followSelectView.performClick();
            }
            rewardSelectView.setVisibility(View.GONE);
            rewardExpandView.setVisibility(View.GONE);
        } else {
            // Flower is shown only if its configured max count is above 0, it is a supported type
            // and the flower component is available. In open mode with both sub-options shown,
            // flower is clicked first and emoney second, so emoney ends selected and secretTypeSub
            // is 0.
            if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > 0 && flowerSupported
                    && PageCategoryUtils.isComponentAvailable("com.nd.social.flower")) {
                flowerView.setVisibility(View.VISIBLE);
                if (isOpenMode) {
                    flowerView.performClick();
                }
            } else {
                flowerEnabled = false;
                flowerView.setVisibility(View.GONE);
            }
            if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > 0 && emoneySupported) {
                emoneyView.setVisibility(View.VISIBLE);
                if (isOpenMode) {
                    emoneyView.performClick();
                }
            } else {
                emoneyEnabled = false;
                emoneyView.setVisibility(View.GONE);
            }
            // If both sub-options were hidden, the screen falls back exactly as in the unsupported
            // case above.
            if (!flowerEnabled && !emoneyEnabled) {
                if (isOpenMode) {
                    followSelectView.performClick();
                }
                rewardSelectView.setVisibility(View.GONE);
                rewardExpandView.setVisibility(View.GONE);
            }
        }
    }

    private void fillTypeTexts() {
        // Each array needs at least as many entries as there are views (two) or the get calls
        // below throw IndexOutOfBoundsException.
        followTypeNames.addAll(Arrays.asList(getResources().getStringArray(R.array.weibo_secret_type)));
        rewardTypeNames.addAll(Arrays.asList(getResources().getStringArray(R.array.weibo_secret_type_reward)));
        for (int i = 0; i < selectViews.size(); i++) {
            selectViews.get(i).setTypeText(followTypeNames.get(i));
        }
        for (int k = 0; k < rewardViews.size(); k++) {
            rewardViews.get(k).setTypeText(rewardTypeNames.get(k));
        }
        restoreSelection();
    }

    private void readIntentExtras() {
        Intent data = getIntent();
        // -1 is returned when the extra is absent, and restoreSelection treats it like the reward
        // type.
        secretType = data.getIntExtra("secret_type", -1);
        secretTypeSub = data.getIntExtra("secret_type_sub", -1);
        unlockInfo = (SecretUnlockInfo) data.getSerializableExtra("secret_unlock_num");
    }

    private void bindListeners() {
        rewardSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the reward header selects reward and picks emoney when it is enabled,
                // otherwise flower.
                selectRewardExpand();
                if (emoneyEnabled) {
                    selectEmoney();
                } else {
                    selectFlower();
                }
            }
        });
        followSelectView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following clears both reward sub-views but keeps secretTypeSub, which is still
                // returned on confirm.
                secretType = 1;
                followCheckIcon.setImageResource(R.drawable.general_radiobutton_icon_pressed);
                rewardCheckIcon.setImageResource(R.drawable.general_radiobutton_icon_normal);
                emoneyView.setChosen(false);
                flowerView.setChosen(false);
            }
        });
        emoneyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRewardExpand();
                selectEmoney();
            }
        });
        flowerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRewardExpand();
                selectFlower();
            }
        });
    }

    private void selectRewardExpand() {
        rewardExpandView.setVisibility(View.VISIBLE);
        secretType = 0;
        rewardCheckIcon.setImageResource(R.drawable.general_radiobutton_icon_pressed);
        followCheckIcon.setImageResource(R.drawable.general_radiobutton_icon_normal);
    }

    private void selectFlower() {
        secretTypeSub = 1;
        emoneyView.setChosen(false);
        flowerView.setChosen(true);
    }

    private void selectEmoney() {
        secretTypeSub = 0;
        emoneyView.setChosen(true);
        flowerView.setChosen(false);
    }

    private void restoreSelection() {
        // A missing type (-1) is handled like reward, so a fresh screen starts on reward.
        if (secretType == 0 || secretType == -1) {
            selectRewardExpand();
            rewardExpandView.setVisibility(View.VISIBLE);
            // The second test reads secretType, not secretTypeSub. With type -1, emoney is always
            // clicked. With type 0 and sub-type -1, neither sub-view is clicked.
            if (secretTypeSub == 0 || secretType == -1) {
                emoneyView.performClick();
                if (unlockInfo != null) {
                    // When unlock info was passed in, its count is prefilled into the restored
                    // sub-view.
                    emoneyView.setEtNum(unlockInfo.getUnlockNum());
                }
            } else if (secretTypeSub == 1) {
                flowerView.performClick();
                if (unlockInfo != null) {
                    flowerView.setEtNum(unlockInfo.getUnlockNum());
                }
            }
        } else if (secretType == 1) {
            followSelectView.performClick();
        }
    }

    /**
     * Any sub-type other than 0, including -1, reads the flower view.
     */
    private SecretUnlockInfo getSelectedInfo() {
        return secretTypeSub == 0
                ? emoneyView.getCurrentInfo()
                : flowerView.getCurrentInfo();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        confirmMenuItem = menu.add(Menu.NONE, 1, 100, getResources().getString(R.string.weibo_confirm));
        confirmMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean flag = true;
        if (item.getItemId() == 1) {
            // A count below 1 blocks confirm and shows a tip. Otherwise the result is returned and
            // the activity finishes.
            if (getSelectedInfo().getUnlockNum() < 1) {
                ToastUtils2.showToastRes(R.string.weibo_tip_secret_num_blank);
            } else {
                Intent data = new Intent();
                data.putExtra("secret_type", secretType);
                data.putExtra("secret_type_sub", secretTypeSub);
                // The result uses the same keys the activity reads in readIntentExtras, so a
                // caller can pass it back to restore this choice next time.
                data.putExtra("secret_unlock_num", getSelectedInfo());
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            flag = super.onOptionsItemSelected(item);
        }

        return flag;
    }
}
