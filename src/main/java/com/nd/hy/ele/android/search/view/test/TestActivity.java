/*
 * Shows a single button whose click opens the aggregated search for the erecommend channel.
 */
package com.nd.hy.ele.android.search.view.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.nd.hy.ele.android.search.view.aggregate.AggregationSearchHelper;

/**
 * The "search_test" page: one button that opens the aggregated e-learning search.
 */
public class TestActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button search = new Button(this);
        // Uses the platform's own search label, so no resources of this module are needed.
        search.setText(android.R.string.search_go);
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AggregationSearchHelper.launchAggregateSearch(TestActivity.this, "erecommend");
            }
        });
        // The button is the whole content view, so it fills the window.
        setContentView(search);
    }
}
