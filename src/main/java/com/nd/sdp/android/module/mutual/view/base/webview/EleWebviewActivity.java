/*
 * Activity that hosts one EleWebviewFragment, created through onCreateFragment, and supplies a
 * lazy page delegate tagged "mutual"; the fragment reads its URL and title from this activity's
 * intent.
 */
package com.nd.sdp.android.module.mutual.view.base.webview;

import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public class EleWebviewActivity extends BaseEleSingleFragmentActivity<EleWebviewFragment> implements ISkinDelegate {
    private EleWebviewFragment mEleWebviewFragment;

    /**
     * No setup here; all loading happens in the fragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "mutual");
    }


    @Override
    protected EleWebviewFragment onCreateFragment() {
        return new EleWebviewFragment();
    }


}
