package com.nd.hy.android.e.train.certification.library.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;

/**
 * A sub page of a train's page: its layout, its tab title, and a way to open another page.
 */
public abstract class BaseEleEtcTrainFragment extends BaseEleFragment {

    protected abstract int getLayoutId();

    /** The string resource of this sub page's tab. */
    public abstract int getSubPageTitle();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected Navigator nav() {
        return new Navigator(getActivity());
    }

    /** Opens an activity with arguments: nav().to(X.class).with(bundle).go(). */
    public static class Navigator {
        private final Activity mFrom;
        private Intent mIntent;

        Navigator(Activity from) {
            mFrom = from;
        }

        public Navigator to(Class<? extends Activity> page) {
            mIntent = new Intent(mFrom, page);
            return this;
        }

        public Navigator with(Bundle arguments) {
            mIntent.putExtras(arguments);
            return this;
        }

        public void go() {
            mFrom.startActivity(mIntent);
        }
    }
}
