/*
 * Opens a screen that hosts SampleTestFragment as its single fragment. launch logs an error and
 * returns when the context is null instead of throwing, and the Intent it starts carries no
 * extras.
 */
package com.nd.ele.collection.view.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;

public class SampleContainerActivity extends BaseSingleActivity<SampleTestFragment> {
    public static void launch(Context context) {
        if (context == null) {
            Ln.e("context is null.");
            return;
        }

        Intent intent = new Intent(context, SampleContainerActivity.class);
        context.startActivity(intent);
    }

    /**
     * Left empty because the screen needs no setup beyond the fragment that onCreateFragment
     * returns.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected SampleTestFragment onCreateFragment() {
        return new SampleTestFragment();
    }
}
