package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A page of the course platform with its tool bar (R.id.ele_cs_toolbar in its layout): it fills its
 * {@code @Restore} fields from its start data (or saved state), hears the event bus while it lives
 * and reaches the platform's data once the study component is set up.
 */
public abstract class BaseToolbarActivity extends AppCompatActivity {
    private StudyDataManager mDataManager;

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RestoreUtil.loadState(getExData(savedInstanceState), this);
        onBaseCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        Toolbar toolbar = (Toolbar) findViewById(R.id.ele_cs_toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    /** Runs before the page's views are made (a theme is set here). */
    protected void onBaseCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        onReadyResume();
    }

    protected void onReadyResume() {
    }

    @Override
    protected void onDestroy() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    /** The saved state, else the data the page was started with. */
    protected Bundle getExData(Bundle savedInstanceState) {
        return savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findViewFromId(int id) {
        return (T) findViewById(id);
    }

    /** The platform's data, or null before the study component is set up. */
    protected StudyDataManager getDataManager() {
        if (mDataManager == null && CourseStudyComponent.Instance.get() != null) {
            mDataManager = new StudyDataManager();
        }
        return mDataManager;
    }

    /** Work on the io threads, answers on the main thread. */
    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
