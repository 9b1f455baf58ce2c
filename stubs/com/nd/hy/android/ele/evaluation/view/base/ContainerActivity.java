/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not served):
 * its container page, opened with the page tag and the rated target (custom_type, custom_id). The
 * evaluation page lists the target's ratings from the evaluation service and, when the user may
 * rate, sends the user's stars and comment there.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.ele.evaluation.config.EleEvaluationConfig;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerActivity extends Activity {

    public static final String FRAGMENT_TAG = "fragment_tag";

    private String mRatingsUrl;
    private RatingBar mStars;
    private EditText mComment;
    private LinearLayout mRatings;

    public static void start(Context context, MenuFragmentTag tag, Bundle arguments) {
        Intent intent = new Intent(context, ContainerActivity.class).putExtra(FRAGMENT_TAG, tag.name());
        if (arguments != null) {
            intent.putExtras(arguments);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mRatingsUrl = EleEvaluationConfig.getInstance().getHost() + "/v1/targets/" + intent.getStringExtra("custom_type")
                + "/" + intent.getStringExtra("custom_id") + "/appraises";
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(intent.getStringExtra(FRAGMENT_TAG));
        page.addView(title);
        if (EleEvaluationConfig.getInstance().canUserEvaluate()) {
            mStars = new RatingBar(this);
            mStars.setNumStars(5);
            mStars.setStepSize(1);
            mComment = new EditText(this);
            mComment.setHint("Comment");
            Button send = new Button(this);
            send.setText("Send");
            send.setOnClickListener(v -> send());
            page.addView(mStars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            page.addView(mComment);
            page.addView(send);
        }
        mRatings = new LinearLayout(this);
        mRatings.setOrientation(LinearLayout.VERTICAL);
        page.addView(mRatings);
        setContentView(page);
        load();
    }

    private void send() {
        final Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("user_id", UCManager.getInstance().getCurrentUser().getUser().getUid());
        rating.put("target_id", getIntent().getStringExtra("target_id"));
        rating.put("star", (int) mStars.getRating());
        rating.put("content", mComment.getText().toString());
        new Thread(() -> {
            try {
                new ClientResource(mRatingsUrl).post(rating, Map.class);
                runOnUiThread(() -> mComment.setText(""));
                load();
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }

    /** Lists the target's ratings, one row each: its stars and comment. */
    @SuppressWarnings("unchecked")
    private void load() {
        new Thread(() -> {
            try {
                final List<Map<String, Object>> items = (List<Map<String, Object>>) new ClientResource(mRatingsUrl).get(Map.class).get("items");
                runOnUiThread(() -> {
                    mRatings.removeAllViews();
                    for (Map<String, Object> item : items) {
                        TextView row = new TextView(this);
                        row.setText(item.get("star") + "/5 " + item.get("content"));
                        mRatings.addView(row);
                    }
                });
            } catch (Exception e) {
                runOnUiThread(() -> Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show());
            }
        }).start();
    }
}
