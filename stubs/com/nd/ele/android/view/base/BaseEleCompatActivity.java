/*
 * Stand-in for the maker's e-learning view library (not served): base activity. Fills the
 * @Restore fields from the intent extras and saved state, registers the @ReceiveEvents methods,
 * and runs onBaseCreate through the page delegate. The e-learning services' project notices (EleNotice's
 * events) show on the page in front.
 */
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.nd.ele.android.view.base.notice.EleNotice;
import com.nd.ele.android.view.base.notice.INoticePage;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleCompatActivity extends AppCompatActivity implements ICallback<Bundle>, INoticePage {

    private boolean mPageShow;

    private RxPageDelegate mPageDelegate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getIntent().getExtras(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        EventBus.registerAnnotatedReceiver(this);
        mPageDelegate = generatePageDelegate();
        mPageDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void call(Bundle savedInstanceState) {
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        if (mPageDelegate != null) {
            mPageDelegate.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageShow = true;
    }

    @Override
    protected void onPause() {
        mPageShow = false;
        super.onPause();
    }

    /** Whether the page is in front, so that EleNotice's notices go to it. */
    @Override
    public boolean isPageShow() {
        return mPageShow;
    }

    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_NOT_AVAILABLE)
    private void onProjectNotAvailable(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_NOT_AVAILABLE, message);
    }

    @ReceiveEvents(name = EleNotice.EVENT_PROJECT_MUST_UPGRADE)
    private void onProjectMustUpgrade(String message) {
        EleNotice.show(this, EleNotice.Type.PROJECT_MUST_UPGRADE, message);
    }

    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    /** The skin library's way to the platform theme, for subclasses that are skin delegates. */
    public void setSysTheme(int resId) {
        super.setTheme(resId);
    }

    /** The view of the page with this id (null when there is none). */
    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return (T) findViewById(id);
    }

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate(this, this);
    }

    public <T> Observable.Transformer<T, T> transformer() {
        if (mPageDelegate == null) {
            mPageDelegate = generatePageDelegate();
        }
        return mPageDelegate.bindToLifecycle();
    }
}
