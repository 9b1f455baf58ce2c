package com.nd.hy.android.platform.course.core.views.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.platform.course.core.inject.CourseStudyComponent;
import com.nd.hy.android.platform.course.core.service.StudyDataManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A fragment of the course platform: it fills its {@code @Restore} fields from its arguments, makes
 * its view, hears the event bus while its view lives and reaches the platform's data.
 */
public abstract class BaseCourseFragment extends Fragment {
    private StudyDataManager mDataManager;

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.registerAnnotatedReceiver(this);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroyView();
    }

    public <T extends View> T findViewById(int id, Class<T> type) {
        return type.cast(getView().findViewById(id));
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
