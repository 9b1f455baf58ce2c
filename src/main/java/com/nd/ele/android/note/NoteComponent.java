/*
 * AppFactory component for notes. On init it sets up ElearningConfigs and registers the ready()
 * observable with LazyInitManager under the component's uri prefix. Page lookup and navigation are
 * delegated to NoteHelper. The ready observable is deferred: on each subscription it runs init on
 * an IO thread, which logs the version and touches the AppFacCfgUtil instance, then emits true on
 * the main thread. onDestroy and goPageForResult do nothing.
 */
package com.nd.ele.android.note;

import android.content.Context;
import android.util.Log;

import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 笔记Component
 */
public class NoteComponent extends ComponentBase {

	private static final String TAG = "NoteComponent";

	@Override
	public final void onInit() {
		ElearningConfigs.init(this);

		// 注册公共组件Ready事件
		LazyInitManager.putReadyObservable("com.nd.sdp.component.ele-note", ready());
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
	}

	/**
	 * AppFactory 根据uri获取page
	 *
	 * @param context 调用者
	 * @param pageUri uri
	 * @return page
	 */
	@Override
	public final PageWrapper getPage(Context context, PageUri pageUri) {
		return NoteHelper.getPage(context, pageUri, this);
	}

	/**
	 * AppFactory 根据uri跳转
	 *
	 * @param context 调用者
	 * @param pageUri pageUri
	 */
	@Override
	public final void goPage(Context context, PageUri pageUri) {
		NoteHelper.goPage(context, pageUri, this);
	}

	public static synchronized void init() {
		Log.i(TAG, "note version : [7.0.1-rc1]");
		// Called for its side effect; the returned instance is discarded.
		AppFacCfgUtil.getInstance();
	}

	public static Observable<Boolean> ready() {
		// defer makes init run at subscription time, not when ready() is called. Because init is
		// synchronized, concurrent subscriptions run it one after another.
		return Observable.defer(new Func0<Observable<Boolean>>() {
			@Override
			public Observable<Boolean> call() {
				init();
				return Observable.just(true);
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}
}
