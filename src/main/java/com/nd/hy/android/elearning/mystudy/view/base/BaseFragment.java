/*
 * Base fragment for this module's pages. It inflates the layout named by getLayoutId into
 * mRootView, and the view lookup and snackbar helpers rely on that view. It also offers skinned
 * tab colours, centred toasts, and snackbars, including one that maps a Throwable to a business
 * error. Pages load lazily through a LazyFragmentPageDelegate. onResume is final, so subclasses
 * get only the base behaviour plus a log line.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.request.ClientApi;
import com.nd.hy.android.elearning.mystudy.request.common.ErrorEntry;
import com.nd.hy.android.elearning.mystudy.util.RankErrorTipsUtil;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import javax.inject.Inject;

public abstract class BaseFragment extends BaseEleFragment {

    protected View mRootView;
    @Inject
    protected ClientApi mClienApi;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container does not resolve the root's layout_*
        // attributes. mRootView must be set here before findViewCall or the snackbar methods are
        // used.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    protected void doSkinLoader(TabLayout tabLayout) {
        // Any failure while reading skin colours is logged at debug level and not rethrown.
        try {
            if (tabLayout != null) {
                tabLayout.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
                tabLayout.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color),
                        CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
            }
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
    }

    public ClientApi getmClienApi() {
        return mClienApi;
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClienApi = mClienApi;
    }

    protected ActionBar getActionBar() {
        FragmentActivity ac = getActivity();
        // Returns null when the fragment is detached or its activity is not an AppCompatActivity.
        if (ac != null && ac instanceof AppCompatActivity) {
            AppCompatActivity activity = (AppCompatActivity) ac;
            return activity.getSupportActionBar();
        }
        return null;
    }

    /**
     * Unchecked cast to whatever type the caller assigns it to; returns null before createView has
     * run.
     */
    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    protected void showMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            // Falls back to the application context when the fragment is not attached; null or
            // empty messages are ignored.
            Context context = (getActivity() == null) ? AppContextUtil.getContext() : getActivity();
            SuperToast toast = SuperToast.create(context, message, SuperToast.Duration.SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    public Snackbar makeSnarkBar(CharSequence text, int duration) {
        return Snackbar.make(mRootView, text, duration);
    }

    public void showSnackBar(CharSequence text) {
        Snackbar.make(mRootView, text, Snackbar.LENGTH_SHORT).show();
    }

    public void showSnackBar(Throwable e) {
        // A null throwable does nothing. Only errors whose mapped business code is positive are
        // shown to the user; others are only printed. Exceptions while building the snackbar are
        // printed instead of propagating.
        if (null != e) {
            ErrorEntry errorEntry = RankErrorTipsUtil.GetBizError(e);
            try {

                if (errorEntry.getCode() > 0) {
                    Snackbar.make(mRootView, errorEntry.getMessage(), Snackbar.LENGTH_SHORT).show();
                } else {
                    e.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + this.getClass().getSimpleName());
    }

    /**
     * 默认延迟加载
     */
    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Every subclass gets a lazy page delegate tagged emylearn unless it overrides this
        // method.
        return new LazyFragmentPageDelegate(this, this, "emylearn");
    }
}
