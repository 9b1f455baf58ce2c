/*
 * Batches requests for user info on a dedicated handler thread, fetches them through IUIVSOperator
 * and hands the results to both view managers. postRequest wraps component, uid and extra params
 * in an InfoKey and posts it to a BufferHandler on the "UIV/Buffer" looper, which calls
 * sendRequest with lists of keys. sendRequest drops keys already in flight, turns the rest into
 * Request objects, fetches each on the io scheduler, clears in-flight keys on the buffer looper
 * and delivers grouped results on the main thread.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.nd.ent.BufferHandler;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 缓冲
 */
public final class Buffer implements IBuffer {

    private static final String TAG = "Buffer";
    /**
     * 延迟时长
     */
    private static final int DELAY_MILLIS = 20;
    /**
     * 当前正在请求的信息键
     */
    private final List<InfoKey> mRequestingInfoKeys = new ArrayList<>();
    /**
     * These fields have no access modifier and are not final so Buffer_MembersInjector can set
     * them; the constructor injects them before anything else runs.
     */
    @Inject
    ILog mILog;
    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    /**
     * 缓冲线程调度器
     */
    private final Scheduler mBufferHandlerScheduler;
    /**
     * 缓冲handler
     */
    private final BufferHandler<InfoKey> mBufferHandler;

    /**
     * Private; instances come from Module.buffer(). Injection comes first so all fields are set
     * before the handler that calls sendRequest exists.
     */
    private Buffer() {
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);

        HandlerThread bufferThread = new HandlerThread("UIV/Buffer");
        bufferThread.start();
        Looper bufferLooper = bufferThread.getLooper();
        mBufferHandlerScheduler = AndroidSchedulers.from(bufferLooper);
        // The handler is bound to the buffer looper with the 20 ms delay and takes sendRequest as
        // its callback for lists of InfoKey.
        mBufferHandler = new BufferHandler<>(bufferLooper, DELAY_MILLIS, this::sendRequest);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Makes the blocking getItems call and reports to the subscriber: items then completion on
     * success, or a logged warning and onError on UIVException.
     */
    static void fetchItems(Buffer buffer, Request request, Subscriber subscriber) {
        try {
            List<DBUserInfo> infos = buffer.mIUIVSOperator.getItems(request);
            subscriber.onNext(infos);
            subscriber.onCompleted();
        } catch (UIVException e) {
            buffer.mILog.w(TAG, EntLog.getMessage(e), e);
            subscriber.onError(e);
        }
    }

    /**
     * 发起请求
     *
     * @param requestInfoKeys 需要请求的信息
     */
    final void sendRequest(List<InfoKey> requestInfoKeys) {
        if (requestInfoKeys == null || requestInfoKeys.isEmpty()) {
            // 不需要请求
            return;
        }

        // 去掉重复的请求
        Iterator<InfoKey> iterator = requestInfoKeys.iterator();
        // Removes keys an earlier batch is still fetching; this changes the list passed in, and
        // that trimmed list is what later clears the in-flight set. If every key is already in
        // flight, no requests are built.
        while (iterator.hasNext()) {
            InfoKey requestInfoKey = iterator.next();
            if (mRequestingInfoKeys.contains(requestInfoKey)) {
                iterator.remove();
            }
        }
        mRequestingInfoKeys.addAll(requestInfoKeys);

        // 将复杂的 infoKey 参数转换为 request 参数
        List<Request> requests = BufferUtil.infoKeys2requests(requestInfoKeys);

        for (Request request : requests) {

            mILog.d(TAG, "send request cmp=" + request.mComponent
                + ", uid=" + UIVSUtil.getUidString(request.mIds)
                + ", ext=" +  UIVSUtil.flat(request.mExtraParams));

            // Fetch and sortAndQueue run on the io scheduler; the in-flight keys are removed on
            // the buffer looper so mRequestingInfoKeys is changed on that thread, then results
            // move to the main thread.
            Observable.create((Observable.OnSubscribe<List<DBUserInfo>>) subscriber -> Buffer.fetchItems(Buffer.this, request, subscriber))
                .map((Func1<List<DBUserInfo>, List<List<DBUserInfo>>>) Util::sortAndQueue)
                .subscribeOn(Schedulers.io())
                .observeOn(mBufferHandlerScheduler)
                .doOnCompleted(() -> mRequestingInfoKeys.removeAll(requestInfoKeys))
                .doOnError(throwable -> mRequestingInfoKeys.removeAll(requestInfoKeys))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<DBUserInfo>>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mILog.w(TAG, EntLog.getMessage(e), e);
                    }

                    @Override
                    public void onNext(List<List<DBUserInfo>> userInfoLists) {
                        // Each group goes to both managers, each call wrapped separately so a
                        // failure in one manager or one group is logged without stopping the rest.
                        for (List<DBUserInfo> userInfos : userInfoLists) {

                            try {
                                mIViewManagerG.onInfos(userInfos, request.mExtraParams);
                            } catch (Exception e) {
                                mILog.w(TAG, "mIViewManagerG " + EntLog.getMessage(e), e);
                            }

                            try {
                                mManagerInternal.onInfos(userInfos, request.mExtraParams);
                            } catch (Exception e) {
                                mILog.w(TAG, "mManagerInternal " + EntLog.getMessage(e), e);
                            }
                        }
                    }
                });
        }
    }

    @Override
    public void postRequest(String componentKey, long uid, Map<String, String> extraParams, int delay) {
        mILog.d(TAG, "postRequest cmp=" + componentKey + ", uid=" + uid + ", ext=" + UIVSUtil.flat(extraParams));

        InfoKey infoKey = new InfoKey(componentKey, uid, extraParams);
        // The key travels as message.obj under the entbuffer_add_request code and is handled on
        // the buffer looper's thread.
        Message message = mBufferHandler.obtainMessage(R.id.entbuffer_add_request);
        message.obj = infoKey;
        mBufferHandler.sendMessage(message);
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        IBuffer buffer() {
            return new Buffer();
        }
    }
}
