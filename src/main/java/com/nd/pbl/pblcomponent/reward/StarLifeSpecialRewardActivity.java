package com.nd.pbl.pblcomponent.reward;

import com.nd.pbl.pblcomponent.R;

/** Shows a special reward (reward type "1") as the common one, under its own title. */
public class StarLifeSpecialRewardActivity extends StarLifeCommonRewardActivity {

    @Override
    protected int getTitleId() {
        return R.string.starapp_life_reward_special;
    }
}
