/*
 * Reports a collect result as a short Toast. onNext shows the ResultAddFavorite message, onError
 * shows the throwable's message, and completion shows nothing.
 */
package com.nd.module_collections.sdk.util;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_collections.sdk.model.ResultAddFavorite;

import rx.Subscriber;

/**
 * Tells the user how a collect request ended.
 */
public class AddFavoriteUsingJsonSubscriber extends Subscriber<ResultAddFavorite> {

    private final Context mContext;

    public AddFavoriteUsingJsonSubscriber(Context context) {
        mContext = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        // A Toast must be made on a thread with a Looper, normally the main thread, so the
        // Observable has to deliver there.
        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNext(ResultAddFavorite result) {
        // The message is shown whether success is true or false.
        Toast.makeText(mContext, result.getMsg(), Toast.LENGTH_SHORT).show();
    }
}
