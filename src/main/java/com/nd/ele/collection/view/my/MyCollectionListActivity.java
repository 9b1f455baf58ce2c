/*
 * Hosts the collection list screen. The base activity takes its one fragment from
 * onCreateFragment, and the static launch helper starts this activity from any non-null context.
 */
package com.nd.ele.collection.view.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.collection.view.base.BaseSingleActivity;
import com.nd.hy.android.commons.util.Ln;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的收藏列表页Activity
 */
@SuppressWarnings("all")
public class MyCollectionListActivity extends BaseSingleActivity<MyCollectionListFragment> {

    public MyCollectionListActivity() {
        // Boolean.FALSE unboxes to false, so this block never runs; it only makes the constructor
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected MyCollectionListFragment onCreateFragment() {
        return new MyCollectionListFragment();
    }

    /**
     * 启动MyCollectionListActivity
     *
     * @param context
     */
    public static void launch(Context context) {
        // A null context is logged and the call returns without starting anything, so callers get
        // no exception.
        if (context == null) {
            Ln.e("context is null.");
            return;
        }

        context.startActivity(new Intent(context, MyCollectionListActivity.class));
    }

}
