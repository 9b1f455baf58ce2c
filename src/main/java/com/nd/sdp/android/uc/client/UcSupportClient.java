/*
 * Configures UcLogClient with an HTTP log listener and a log level, which is translated into the
 * parent's setExporterror flag. The no-argument constructor writes each log line at WARN level
 * under the tag "ele-http-log" through the smartcan Logger. Constructors that take no level
 * argument use ONLY_ERROR. The remaining constructors pass the interceptors and the error
 * interceptor straight to the parent.
 */
package com.nd.sdp.android.uc.client;

import com.nd.sdp.android.uc.client.log.HttpLogLevel;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Uc http client, provide {@link HttpLogListener},
 * {@link UcRequestInterceptor} and {@link UcResponseErrorInterceptor}.
 * Suggest invoked by host application or used as common invoke.
 */
public class UcSupportClient extends UcLogClient {

    public UcSupportClient() {
        super(new HttpLogListener() {
            @Override
            public void onHttpLog(String log) {
                Logger.write(android.util.Log.WARN, "ele-http-log", log);
            }
        });

        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcSupportClient(HttpLogListener httpLogListener) {
        super(httpLogListener);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcSupportClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor) {
        super(httpLogListener, interceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    public UcSupportClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor) {
        super(httpLogListener, interceptor, errorInterceptor);
        setHttpLogLevel(HttpLogLevel.ONLY_ERROR);
    }

    /**
     * This overload passes no error interceptor to the parent.
     */
    public UcSupportClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor, HttpLogLevel logLevel) {
        super(httpLogListener, interceptor);
        setHttpLogLevel(logLevel);
    }

    public UcSupportClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor, UcResponseErrorInterceptor errorInterceptor, HttpLogLevel logLevel) {
        super(httpLogListener, interceptor, errorInterceptor);
        setHttpLogLevel(logLevel);
    }

    public UcSupportClient(HttpLogListener httpLogListener, HttpLogLevel logLevel) {
        super(httpLogListener);
        setHttpLogLevel(logLevel);
    }

    /**
     * ONLY_ERROR sets the flag to true and ALL sets it to false. Any other level leaves the
     * parent's setting untouched. A null level throws NullPointerException at the switch.
     */
    private void setHttpLogLevel(HttpLogLevel logLevel) {
        switch (logLevel) {
            case ONLY_ERROR:
                setExporterror(true);
                break;
            case ALL:
                setExporterror(false);
                break;
            default:
                break;
        }
    }
}
