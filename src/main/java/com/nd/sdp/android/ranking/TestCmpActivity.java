package com.nd.sdp.android.ranking;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.sdp.android.ranking.common.RankingConstants;

/**
 * The ranking component's test page: shows the parameters it was opened with.
 */
public class TestCmpActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(RankingConstants.sCMP_PARAM + "\n" + RankingConstants.sCMP_TRANSMISSION_PARAM);
        setContentView(text);
    }
}
