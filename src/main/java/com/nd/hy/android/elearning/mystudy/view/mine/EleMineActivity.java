/*
 * Hosts the mine screen: start launches this activity from the given context, and the base
 * single-fragment activity shows the fragment that onCreateFragment returns.
 */
package com.nd.hy.android.elearning.mystudy.view.mine;

import android.content.Context;
import android.content.Intent;

import com.nd.hy.android.elearning.mystudy.view.base.BaseSingleFragmentActivity;

public class EleMineActivity extends BaseSingleFragmentActivity<EleMineFragment> {

    public static void start(Context context) {
        Intent intent = new Intent(context, EleMineActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected EleMineFragment onCreateFragment() {
        return EleMineFragment.newInstance();
    }

}
