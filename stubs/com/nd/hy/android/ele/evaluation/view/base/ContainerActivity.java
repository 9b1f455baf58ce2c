/*
 * Stand-in for the e-learning evaluation library (com.nd.hy.android.ele.evaluation, not served):
 * its container page, opened with the page tag and the page's arguments; it shows the tag.
 */
package com.nd.hy.android.ele.evaluation.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ContainerActivity extends Activity {

    public static final String FRAGMENT_TAG = "fragment_tag";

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
        TextView page = new TextView(this);
        page.setText(getIntent().getStringExtra(FRAGMENT_TAG));
        setContentView(page);
    }
}
