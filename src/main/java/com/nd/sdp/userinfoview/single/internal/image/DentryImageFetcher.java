/*
 * Glide fetcher that downloads a DentryImage as an InputStream over OkHttp. The constructor has
 * the Dagger component inject the session source and logger. loadData runs synchronously: it takes
 * the cached session, builds the URL and executes the call. On 401 or 403 it forces a session
 * refresh and retries once. Errors from the response handling are logged, not thrown, so the
 * caller gets null on failure. cancel may run on another thread and stops the in-flight call, and
 * cleanup closes whatever stream loadData returned.
 */
package com.nd.sdp.userinfoview.single.internal.image;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.ICsSession;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class DentryImageFetcher implements DataFetcher<InputStream> {

    private static final String TAG = "DentryImageFetcher";

    private final DentryImage mDentryImage;

    @Inject
    ICsSession mICsSession;

    @Inject
    ILog mILog;

    /**
     * Holds the call currently running so cancel can reach it; loadData replaces it before the
     * retry.
     */
    private Call mFetchStreamCall;

    /**
     * Body stream of a 200 response, kept open for Glide to read and closed later by cleanup.
     */
    private InputStream mInputStream;

    /**
     * Volatile because cancel is called from a thread other than the one running loadData.
     */
    private volatile boolean mCanceled;

    public DentryImageFetcher(DentryImage model) {
        mDentryImage = model;
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private Call buildHttpCall(String url) {

        final Request request = new Request.Builder().url(url).get().build();
        // Calls made here share the client that OkHttpManager hands out.
        return OkHttpManager.instance().getClient().newCall(request);
    }

    @Override
    public void cancel() {
        // Set first so a loadData that has not started yet returns null without making a request.
        mCanceled = true;

        if (mFetchStreamCall != null) {
            // The cancel runs on an IO scheduler rather than the caller's thread. The stream only
            // completes and never emits, so the success action is empty and only errors are
            // logged.
            Observable.create(new Observable.OnSubscribe<Object>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    mFetchStreamCall.cancel();
                    subscriber.onCompleted();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Object>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Object o) {
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            mILog.w(TAG, "mFetchStreamCall.cancel()", throwable);
                        }
                    });
        }
    }

    @Override
    public void cleanup() {
        if (mInputStream != null) {
            try {
                // Closing the body stream releases the HTTP response.
                mInputStream.close();
            } catch (IOException e) {
                mILog.w(TAG, EntLog.getMessage(e), e);
            } finally {
                // Cleared in finally so a second cleanup does nothing, even if close failed.
                mInputStream = null;
            }
        }
    }

    @Override
    public String getId() {
        return mDentryImage.getId();
    }

    @Override
    public InputStream loadData(Priority priority) throws Exception {

        // The flag is checked only here; a cancel that arrives after this point relies on the
        // call's own cancel.
        if (!mCanceled) {

            ///////////////////////////////////////////////////////////////////////////
            // 第一次请求
            ///////////////////////////////////////////////////////////////////////////

            //1. 先尝试获取session
            String csSession = mICsSession.get(false);
            //2. 构造request
            mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(csSession));
            //3. 执行request，并判断结果
            try {

                Response response = mFetchStreamCall.execute();

                if (response == null) {
                    return null;
                }

                if (response.code() == 200) {

                    // The stream is not closed here; Glide reads it and cleanup closes it.
                    mInputStream = response.body().byteStream();

                } else if (response.code() == 401 || response.code() == 403) {

                    mILog.d(TAG, "session expired !!! response=" + response);
                    // The first body is closed before the retry so its connection is released.
                    response.body().close();

                    ///////////////////////////////////////////////////////////////////////////
                    // 第二次请求
                    ///////////////////////////////////////////////////////////////////////////

                    try {
                        //1. 刷新session
                        csSession = mICsSession.get(true);
                        //2. 构造request
                        mFetchStreamCall = buildHttpCall(mDentryImage.getUrl(csSession));
                        //3. 执行request，并判断结果
                        response = mFetchStreamCall.execute();

                        if (response == null) {
                            return null;
                        }

                        if (response.code() == 200) {
                            mInputStream = response.body().byteStream();
                        } else if (response.code() == 401 || response.code() == 403) {
                            // A second 401 or 403 is logged and closed, and null is returned.
                            mILog.d(TAG, "refresh session failed !!! response=" + response);
                            response.body().close();
                        } else {
                            response.body().close();
                            // Caught by the enclosing catch and logged; mInputStream stays null.
                            throw new UIVException("unknown response !!! response=" + response);
                        }
                    } catch (Exception e) {
                        mILog.d(TAG, "refresh session failed !!! response=" + response);
                        mILog.w(TAG, EntLog.getMessage(e), e);
                    }
                } else {
                    response.body().close();
                    // Caught just below, so the caller gets null instead of an exception.
                    throw new UIVException("unknown response !!! response=" + response);
                }

            } catch (Exception e) {
                mILog.w(TAG, EntLog.getMessage(e), e);
            }
            // Either the stream from a 200 response or null.
            return mInputStream;
        }
        return null;
    }
}
