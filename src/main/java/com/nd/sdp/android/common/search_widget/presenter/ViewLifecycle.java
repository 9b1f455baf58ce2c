package com.nd.sdp.android.common.search_widget.presenter;

/** A presenter is attached to its view when the view is up, and detached when it goes. */
public interface ViewLifecycle {
    interface BaseView {
    }

    interface BasePresenter {
        void attach(BaseView view);

        void detach();
    }
}
