package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.module.DataLayerModule;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Base of the Q&A pages: fills the @Restore fields from the arguments, inflates getLayoutId(),
 * calls afterCreate once the view stands, then receives the bus events it is marked for, and runs the
 * service calls off the main thread until the page is destroyed.
 */
public abstract class BaseFragment extends Fragment {

    private static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";

    private static DataLayer sDataLayer;

    private final PublishSubject<Void> mDestroyed = PublishSubject.create();

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
        // after the page's own set-up: a kept (sticky) event is handed on at once
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onDestroy() {
        mDestroyed.onNext(null);
        EventBus.unregisterAnnotatedReceiver(this);
        super.onDestroy();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        return bind(observable, mDestroyed);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewWithoutButterKnife(int id) {
        return (T) getView().findViewById(id);
    }

    /**
     * Sends a user who is not signed in to the sign-in page.
     */
    protected void showLoginDialog() {
        AppFactory.instance().goPage(getActivity(), LOGIN_PAGE);
    }

    protected void showMessage(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public DataLayer getDataLayer() {
        return dataLayer();
    }

    static synchronized DataLayer dataLayer() {
        if (sDataLayer == null) {
            DataLayerModule module = new DataLayerModule();
            sDataLayer = module.provideDataLayer(module.provideQaService(), module.provideQaWebService(),
                    module.provideQaMyStudyService());
        }
        return sDataLayer;
    }

    static <T> Observable<T> bind(Observable<T> observable, Observable<Void> until) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(until);
    }
}
