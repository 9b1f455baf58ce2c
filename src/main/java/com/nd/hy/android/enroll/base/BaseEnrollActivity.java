/*
 * Base activity for the enroll screens: it builds the page delegate, sets the subclass layout,
 * records the content root, then calls the onPreInject hook, in that order. It keeps resources in
 * the app's accepted language when the configuration changes.
 */
package com.nd.hy.android.enroll.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public abstract class BaseEnrollActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected View mRootView;

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyActivityDelegate(this, this);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        createView();
        // Taken after setContentView so it refers to the content frame holding the inflated
        // layout.
        mRootView = findViewById(android.R.id.content);
        onPreInject();
    }

    protected void createView() {
        // A layout id of 0 skips setContentView, leaving subclasses free to build the view another
        // way.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
    }

    @Override
    protected <T> T findViewCall(int i) {
        // Unchecked cast: the caller's expected type must match the view, or a ClassCastException
        // appears where the result is used.
        return (T) findViewById(i);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onResume() {
        super.onResume();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the system update, the app context's resources are reset to the app's accepted
        // language, so the system locale does not take over.
        super.onConfigurationChanged(newConfig);
        //更新Resources
        ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
    }

    abstract protected int getLayoutId();
    protected void onPreInject () {}
}
