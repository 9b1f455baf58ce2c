package com.nd.sdp.android.uc.client;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.uc.client.log.RequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;

import java.io.IOException;
import java.io.InputStream;

import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

/**
 * Retrofit's OkHttp client sending signed UC requests (to the stand-in server when one is set), and
 * writing each exchange to a {@link HttpLogListener}: every one, or with export-error set only those
 * that failed (status 400 or more, or no answer).
 */
public class UcLogClient extends OkClient {
    private final HttpLogListener mHttpLogListener;
    private final UcClientHandler mHandler;
    private boolean mExportError;

    public UcLogClient(HttpLogListener httpLogListener) {
        this(httpLogListener, null, null);
    }

    public UcLogClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor) {
        this(httpLogListener, interceptor, null);
    }

    public UcLogClient(HttpLogListener httpLogListener, UcRequestInterceptor interceptor,
                       UcResponseErrorInterceptor errorInterceptor) {
        mHttpLogListener = httpLogListener;
        mHandler = new UcClientHandlerImpl(interceptor, errorInterceptor);
    }

    public void setExporterror(boolean exportError) {
        mExportError = exportError;
    }

    @Override
    public Response execute(Request request) throws IOException {
        Request sent = request;
        boolean fresh = mHandler.isNewRequest(request);
        if (fresh) {
            sent = mHandler.convertToMafRequest(mHandler.putEmptyBodyIfNecessary(request));
        }
        Response response;
        try {
            response = buffered(super.execute(UcOkClient.redirect(sent)));
        } catch (IOException e) {
            log(sent, null, e);
            throw e;
        }
        // Logged before the UC errors are handled: the handler hands on a body that reads only once.
        if (!mExportError || response.getStatus() >= 400) {
            log(sent, response, null);
        }
        return fresh ? mHandler.checkResponse(this, response, sent) : response;
    }

    /** The response with its body read into memory, so that logging leaves it readable. */
    private static Response buffered(Response response) throws IOException {
        TypedInput body = response.getBody();
        if (body == null) {
            return response;
        }
        InputStream in = body.in();
        byte[] bytes;
        try {
            bytes = IOUtils.readToByteArray(in);
        } finally {
            IOUtils.silentlyClose(in);
        }
        return new Response(response.getUrl(), response.getStatus(), response.getReason(), response.getHeaders(),
                new TypedByteArray(body.mimeType(), bytes));
    }

    private void log(Request request, Response response, IOException error) {
        if (mHttpLogListener == null) {
            return;
        }
        String text = new RequestLog().render(request) + "\n"
                + (error != null ? ">>> " + error : new ResponseLog().render(response));
        mHttpLogListener.onHttpLog(text);
    }
}
