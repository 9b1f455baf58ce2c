/*
 * Fills the shared reward-message layout with a title from getTitleId and the reward's text, and
 * closes on OK.
 */
package com.nd.pbl.pblcomponent.reward;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.commons.bus.EventBus;
import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.home.domain.StarLifeRewardInfo;

/**
 * Shows a pushed reward ("KEY_REWARD_INFO"). Closing it tells the reward queue ("reward_event_next")
 * that the next reward may show.
 */
public class StarLifeCommonRewardActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_activity_reward_message);
        ((TextView) findViewById(R.id.rewardTitle)).setText(getTitleId());
        StarLifeRewardInfo info = (StarLifeRewardInfo) getIntent().getSerializableExtra("KEY_REWARD_INFO");
        if (info != null) {
            ((TextView) findViewById(R.id.rewardContent)).setText(info.getContent());
        }
        findViewById(R.id.rewardOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Subclasses override this to change only the title; the rest of the screen is shared.
     */
    protected int getTitleId() {
        return R.string.starapp_life_reward_common;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, whether the user pressed OK or the screen went away another
        // way, so the next queued reward is released either way.
        EventBus.postEvent("reward_event_next", 0);
    }
}
