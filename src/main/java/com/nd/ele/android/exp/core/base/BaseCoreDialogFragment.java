/*
 * Base dialog fragment that shows the subclass's layout as a frameless dialog, using the
 * component's dialog theme and a no-animation style. It also offers helpers to find views and show
 * toasts. onCreate sets the style before the dialog is built, createView fills the inherited
 * mRootView, and findView reads the hosted view after that.
 */
package com.nd.ele.android.exp.core.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.core.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.problem.util.ui.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * DialogFragment 父类
 * 
 */
public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    public BaseCoreDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected View createView(LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root is not attached to the container and
        // its XML layout params are not resolved against one. The view is also kept in the
        // inherited mRootView.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected <T> T findView(int id) {
        // Returns null while the fragment has no view, that is before createView's result is
        // installed or after the view is destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComNoAnim;
    }

    /**
     * get the layout resource id
     * 
     * @return int
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and before the dialog is created, which is when setStyle must
        // be called to take effect.
        setStyle(STYLE_NO_FRAME, R.style.EleExpComDialog);
    }

    protected void showMessage(int resId) {
        // getString needs the fragment to be attached; the String overload then shows the text as
        // a toast.
        showMessage(getString(resId));
    }

    protected void showMessage(String message) {
        ToastUtil.toast(getContext(), message);
    }
}
