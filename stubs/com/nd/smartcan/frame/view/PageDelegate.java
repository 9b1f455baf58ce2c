/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.frame.view;

import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the data commands of a page (or any owner) off the main thread while the page is started. */
public class PageDelegate {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final Object mOwner;

    public PageDelegate(Object owner) {
        mOwner = owner;
    }

    public Object getOwner() {
        return mOwner;
    }

    public void onStart() {
    }

    public void postCommand(final RetrieveDataCommand command, final IDataRetrieveListener listener,
                            final Map<String, Object> args, final boolean useCache) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                command.retrieveData(listener, args, useCache);
            }
        });
    }
}
