/*
 * Base dialog fragment that inflates the layout id a subclass returns as its root view, stored in
 * mRootView. It applies the CommonsDialog style before the superclass onCreate, returns 0 for the
 * animation style, and builds a LazyActivityPageDelegate with a fixed string.
 */
package com.nd.ele.android.measure.problem.view.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base Class Of DialogFragment
 */
public abstract class BaseCourseDialogFragment extends BaseEleDialogFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the XML root's layout params are not resolved against the container.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.hy.e-exam");
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must run before super.onCreate so the style is in place before the dialog is
        // created.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
