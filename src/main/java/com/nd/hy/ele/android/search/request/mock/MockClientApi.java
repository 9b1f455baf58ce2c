package com.nd.hy.ele.android.search.request.mock;

import android.content.Context;

import com.nd.hy.ele.android.search.module.ChannelResourceFind;
import com.nd.hy.ele.android.search.module.ChannelResourceFindResult;
import com.nd.hy.ele.android.search.request.ClientApi;

import java.util.Collections;
import java.util.List;

import rx.Observable;

/**
 * The search client of the MOCK platform: the app ships no search data, so nothing is found.
 */
public class MockClientApi implements ClientApi {

    public MockClientApi(Context context) {
    }

    @Override
    public Observable<List<ChannelResourceFindResult>> getChannelResourceResult(ChannelResourceFind find) {
        return Observable.just(Collections.<ChannelResourceFindResult>emptyList());
    }
}
