/*
 * Base class for the tag dialogs. Subclasses supply a layout id through getLayoutId. The base
 * inflates that layout, applies the EleTagDialog theme and a slide-in-from-right animation, and
 * receives a DataLayer by field injection in onCreate. Subclasses reach the DataLayer through
 * getDataLayer.
 */
package com.nd.hy.android.search.tag.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.search.tag.R;
import com.nd.hy.android.search.tag.TagLaunchUtil;
import com.nd.hy.android.search.tag.inject.component.AppComponent;
import com.nd.hy.android.search.tag.service.DataLayer;

import javax.inject.Inject;

/**
 * 对话框
 */

public abstract class BaseTagDialogFragment extends BaseEleDialogFragment {

    public static final String TAG = BaseTagDialogFragment.class.getSimpleName();
    @Inject
    DataLayer mDataLayer;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the inflated root's own layout_* attributes are not applied. The
        // view is kept in the inherited mRootView and returned.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return TagLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.DialogAnimFromRight;
    }


    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    protected abstract int getLayoutId();

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate, so it is already in place when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.EleTagDialog);
        super.onCreate(savedInstanceState);
        // mDataLayer, and so getDataLayer, stays null until this injection runs.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
