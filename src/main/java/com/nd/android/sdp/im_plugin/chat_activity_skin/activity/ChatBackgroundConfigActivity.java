/*
 * Shows a settings screen with three chat background switches. Each switch starts from the flags
 * in the config held by ChatBackgroundConfigHolder, and later user toggles go to that switch's own
 * listener, which receives this activity. The toolbar's home button leaves the screen as a back
 * press.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.nd.android.sdp.im_plugin.chat_activity_skin.ChatBackgroundConfigHolder;
import com.nd.android.sdp.im_plugin.chat_activity_skin.R;
import com.nd.android.sdp.im_plugin.chat_activity_skin.view.ExtendSwitchCompat;
import com.nd.android.sdp.im_plugin_sdk.chat_activity_skin_plugin.ChatBackgroundConfig;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public class ChatBackgroundConfigActivity extends CommonBaseCompatActivity {

    public ChatBackgroundConfigActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Launches the screen with a plain explicit intent and no extras, so the screen takes all of
     * its state from the holder's config.
     */
    public static void start(Context ctx) {
        ctx.startActivity(new Intent(ctx, ChatBackgroundConfigActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_background_config);
        initView();
    }

    private void initView(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        toolbar.setTitle(R.string.chat_chat_background);

        // The config is used without a null check, so the holder must already have a config before
        // this screen opens.
        ChatBackgroundConfig config = ChatBackgroundConfigHolder.INSTANCE.getConfig();
        ExtendSwitchCompat scBrithSet = (ExtendSwitchCompat) findViewById(R.id.sc_birth_set);
        // Each switch is set through setCheckedFromCode before it gets its listener, so loading
        // the saved value never reaches the listener; only user toggles do.
        scBrithSet.setCheckedFromCode(config.isBirthSet());
        scBrithSet.setOnCheckedChangeListener(new BirthSetListener(this));
        ExtendSwitchCompat scHolidySet = (ExtendSwitchCompat) findViewById(R.id.sc_holiday_set);
        scHolidySet.setCheckedFromCode(config.isHolidySet());
        scHolidySet.setOnCheckedChangeListener(new HolidaySetListener(this));
        ExtendSwitchCompat scFriendSet = (ExtendSwitchCompat) findViewById(R.id.sc_friend_set);
        scFriendSet.setCheckedFromCode(config.isFriendSet());
        scFriendSet.setOnCheckedChangeListener(new FriendSetListener(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed by returning true; every other item goes to the superclass,
        // and its result is returned.
        boolean result = true;
        if(item.getItemId() == android.R.id.home) {
            onBackPressed();
        }else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

}
