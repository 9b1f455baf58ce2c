/*
 * Base presenter that holds one view between onViewAttach and onViewDetach. Subclasses that
 * override either callback must call super, or the reference is never set or cleared.
 */
package com.nd.ent.presenter;

import android.app.Activity;
import android.support.annotation.CallSuper;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;

public class BasePresenter<T extends MVPView> implements Presenter<T> {

    private T mView;

    public BasePresenter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @CallSuper
    @Override
    public void onViewAttach(T view) {
        mView = view;
    }

    @CallSuper
    @Override
    public void onViewDetach() {
        mView = null;
    }

    public final void checkViewAttached() throws ViewNotAttachedException {
        if (!isViewAttached()) {
            throw new ViewNotAttachedException();
        }
    }

    @Nullable
    public final T getView() {
        // Returns null for a finishing Activity even while the view is attached, so callers must
        // null-check even after checkViewAttached.
        if (mView instanceof Activity) {
            if (((Activity) mView).isFinishing()) {
                return null;
            }
        }
        return mView;
    }

    /**
     * Checks only the stored reference; a finishing Activity still counts as attached.
     */
    public final boolean isViewAttached() {
        return mView != null;
    }


    public static final class ViewNotAttachedException extends RuntimeException {
        public ViewNotAttachedException() {
            super("Please call Presenter.onViewAttach(MVPView) before call to the Presenter");
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
