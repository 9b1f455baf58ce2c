/*
 * Base fragment for the enroll screens that builds its page delegate, inflates the subclass layout
 * and looks views up in the inherited root view.
 */
package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base Fragment
 */
public abstract class BaseEnrollFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout params on the layout's root element are not applied.
        return inflater.inflate(getLayoutId(), null, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    protected <T> T findViewCall(int id) {
        T result = null;
        // Before mRootView is set this returns null rather than searching.
        View view = mRootView;
        if (view != null) {
            result = (T)view.findViewById(id);
        }
        return result;
    }

    protected abstract int getLayoutId();
}
