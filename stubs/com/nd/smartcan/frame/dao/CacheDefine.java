/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.dao;

import android.os.Handler;

public class CacheDefine {
    /** Receives data that is first read from a cache, then from the server. */
    public interface IDataRetrieveListener<T> {
        /** The handler whose thread the callbacks run on; null for the caller's thread. */
        default Handler getCallBackLooperHandler() {
            return null;
        }

        void onCacheDataRetrieve(T data, boolean expired);

        void onServerDataRetrieve(T data);

        void onException(Exception e);

        void done();
    }
}
