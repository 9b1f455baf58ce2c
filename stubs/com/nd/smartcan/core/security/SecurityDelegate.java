/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.core.security;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Signs each request before it is sent and lets handlers retry a failed one. */
public class SecurityDelegate {
    private static final SecurityDelegate INSTANCE = new SecurityDelegate();

    private volatile IFinalBeforeSendHandler mBeforeSendHandler;
    private final List<ErrorHandler> mErrorHandlers = new CopyOnWriteArrayList<>();

    public static SecurityDelegate getInstance() { return INSTANCE; }

    public void setFinalBeforeSendHandler(IFinalBeforeSendHandler handler) { mBeforeSendHandler = handler; }

    public void addErrorHandler(ErrorHandler handler) { mErrorHandlers.add(handler); }

    public void beforeSend(IExtendedRequestDelegate delegate) throws ResourceException {
        IFinalBeforeSendHandler handler = mBeforeSendHandler;
        if (handler != null) {
            handler.handle(delegate);
        } else if (UCManager.getInstance().getCurrentUser() != null) {
            delegate.setRequestHead("Authorization", UCManager.getInstance().getMACContent(delegate, true));
        }
    }

    /** 1 when a handler wants the request sent again, else 0. */
    public int handleError(IRequestDelegate delegate, ResourceException e) {
        for (ErrorHandler handler : mErrorHandlers) {
            if (handler.handle(delegate, e) == 1) {
                return 1;
            }
        }
        return 0;
    }

    /** The signed-in user's MAC authorization for a request, as JSON; see UCManager.getMACContent. */
    public String calculateMACContent(final int method, final String host, final String uri, boolean json) {
        return UCManager.getInstance().getMACContent(new IRequestDelegate() {
            @Override public String getHost() { return host; }

            @Override public int getMethod() { return method; }

            @Override public String getURI() { return uri; }

            @Override public void setRequestHead(String key, String value) { }
        }, json);
    }
}
