package com.nd.hy.android.elearning.mystudy.request.mock;

import android.content.Context;

/**
 * The MOCK platform's data source: the app ships no my-study data, so its calls answer nothing.
 */
public class BaseMockData {

    protected final Context mContext;

    public BaseMockData(Context context) {
        mContext = context.getApplicationContext();
    }
}
