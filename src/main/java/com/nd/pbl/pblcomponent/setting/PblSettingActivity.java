/*
 * Shows the settings layout and wires its two entries to open the component's avatar and QR code
 * pages by their cmp addresses.
 */
package com.nd.pbl.pblcomponent.setting;

import android.os.Bundle;
import android.view.View;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.smartcan.appfactory.AppFactory;

/** The user's PBL settings: the avatar and the QR code pages. */
public class PblSettingActivity extends BaseActivity {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_setting);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Listeners are set in afterCreate, after onBasicCreate has set the layout that findView
        // searches.
        findView(R.id.settingAvatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(PblSettingActivity.this, "cmp://com.nd.pbl.pblcomponent/settingAvatar");
            }
        });
        findView(R.id.settingQrcode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppFactory.instance().goPage(PblSettingActivity.this, "cmp://com.nd.pbl.pblcomponent/qrcode");
            }
        });
    }

    /**
     * The page has nothing to fetch, so loading does nothing.
     */
    @Override
    public void loadData() {
    }
}
