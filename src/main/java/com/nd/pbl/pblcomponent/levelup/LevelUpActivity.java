/*
 * Shows the level-up title and the pushed text in the shared reward-message layout, and closes
 * when OK is pressed.
 */
package com.nd.pbl.pblcomponent.levelup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;

/** Tells the user of a level-up the PBL service pushed, with its rewards ("KEY_CONTENT_TEXT"). */
public class LevelUpActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_activity_reward_message);
        ((TextView) findViewById(R.id.rewardTitle)).setText(R.string.starapp_life_level_up);
        String content = getIntent().getStringExtra("KEY_CONTENT_TEXT");
        // Without the extra, the content view keeps what the layout gives it.
        if (content != null) {
            ((TextView) findViewById(R.id.rewardContent)).setText(content);
        }
        findViewById(R.id.rewardOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing only finishes this screen; nothing is reported back.
                finish();
            }
        });
    }
}
