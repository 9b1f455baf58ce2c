/*
 * Looks up the current user's avatar address and loads it into the image view with Glide.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.smartcan.accountclient.UCManager;

/** The current user's avatar, from the sign-in service. */
public class PblSettingAvatarActivity extends BaseActivity {
    private ImageView avatar;

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_setting_avatar);
        avatar = (ImageView) findView(R.id.settingAvatarImage);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void loadData() {
        // The avatar is always the current user's; a page uid is not read here.
        String url = UCManager.getInstance().getAvatarWithUid(URLParam.getUserId(), null, 0);
        // With no address, the image view keeps its layout default.
        if (url != null) {
            GlideImageLoader.with(this).loadImage(url, avatar);
        }
    }
}
