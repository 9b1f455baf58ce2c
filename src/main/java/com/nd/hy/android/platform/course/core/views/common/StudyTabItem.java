package com.nd.hy.android.platform.course.core.views.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A tab of the study page: the fragment it shows, its arguments and title, and whether it shows
 * from the start. Each tab gets its own id.
 */
public class StudyTabItem {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    int mId = NEXT_ID.getAndIncrement();
    int mTitleResId;
    Class<? extends Fragment> mFragmentClazz;
    Bundle mArguments;
    boolean mAutoShow = true;

    public int getId() {
        return mId;
    }

    public int getTitleResId() {
        return mTitleResId;
    }

    public void setTitleResId(int titleResId) {
        mTitleResId = titleResId;
    }

    public Class<? extends Fragment> getFragmentClazz() {
        return mFragmentClazz;
    }

    public void setFragmentClazz(Class<? extends Fragment> fragmentClazz) {
        mFragmentClazz = fragmentClazz;
    }

    public Bundle getArguments() {
        return mArguments;
    }

    public void setArguments(Bundle arguments) {
        mArguments = arguments;
    }

    public boolean isAutoShow() {
        return mAutoShow;
    }

    public void setAutoShow(boolean autoShow) {
        mAutoShow = autoShow;
    }
}
