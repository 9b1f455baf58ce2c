/*
 * Runs a retrofit Request through the smartcan ClientResource machinery and hands back a retrofit
 * Response. request reads the NetworkRequest that the superclass holds by reflection, copies the
 * retrofit body, an Accept header, a combined User-Agent and the original headers into it,
 * executes it with the mapped method and wraps the Apache response. OutputAdapter and InputAdapter
 * carry bodies across the two type systems. Failures are reported through uploadException before
 * being thrown, and at debug level the request and any response are logged once execution ends,
 * whether or not it failed.
 */
package com.nd.sdp.android.uc.client.rest;

import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.mime.TypedOutput;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.commons.util.device.UserAgentUtils;
import com.nd.hy.android.hermes.frame.base.HermesLogger;
import com.nd.sdp.android.uc.client.log.NetworkRequestLog;
import com.nd.sdp.android.uc.client.log.ResponseLog;
import com.nd.sdp.android.uc.client.rest.upload.ExceptionBuilderFactory;
import com.nd.sdp.android.uc.client.rest.upload.UploadContext;
import com.nd.sdp.android.uc.client.util.MethodMapper;
import com.nd.sdp.android.uc.client.util.ReflectionUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.message.BasicHeader;

import retrofit.client.Header;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

/**
 * 使用此Adapter来适配接口，兼容原Mutual的接口逻辑
 */
public class ClientResourceAdapter extends ClientResource {

    public static final String BASE_COMPONENT_NAME = "mutual-framework";
    /**
     * Name of the superclass field read reflectively in request; if the lookup yields null,
     * request throws UnSupportException.
     */
    private static final String REQUEST_FIELD_NAME = "mNetworkRequest";

    /**
     * 将Retrofit的请求体适配为网络层的输出
     */
    private static class OutputAdapter implements TypedOutput {

        /**
         * Every TypedOutput method delegates unchanged to this retrofit body.
         */
        private retrofit.mime.TypedOutput mOutput;

        public OutputAdapter(retrofit.mime.TypedOutput output) {
            mOutput = output;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String fileName() {
            return mOutput.fileName();
        }

        @Override
        public long length() {
            return mOutput.length();
        }

        @Override
        public String mimeType() {
            return mOutput.mimeType();
        }

        @Override
        public void writeTo(OutputStream out) throws IOException {
            mOutput.writeTo(out);
        }
    }

    private static class InputAdapter implements TypedInput {

        private HttpEntity mEntity;
        /**
         * Entity bytes cached on the first in() call, so each later call returns a fresh stream
         * over the same data and the body can be read both for logging and by the caller.
         */
        private byte[] mData;

        public InputAdapter(HttpEntity entity) {
            mEntity = entity;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public InputStream in() throws IOException {
            if (mEntity == null) {
                // No entity gives a null stream, which ResponseLog prints as an empty body.
                return null;
            }
            // 缓存内容，便于多次读取
            if (mData == null) {
                mData = IOUtils.readToByteArray(mEntity.getContent());
            }
            return new ByteArrayInputStream(mData);
        }

        @Override
        public String mimeType() {
            // Empty string when there is no entity or no Content-Type header.
            return (mEntity != null) ? ((mEntity.getContentType() != null) ? mEntity
                    .getContentType().getValue() : "") : "";
        }

        @Override
        public long length() {
            return (mEntity == null) ? 0L : mEntity.getContentLength();
        }
    }

    public ClientResourceAdapter(@NonNull final Request retrofitRequest) {
        this(retrofitRequest, BASE_COMPONENT_NAME);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ClientResourceAdapter(@NonNull final Request retrofitRequest, @NonNull final String componentName) {
        // The superclass is built from the retrofit URL alone; the method and body are applied
        // later in request.
        super(retrofitRequest.getUrl());
        mRetrofitRequest = retrofitRequest;
        mComponentName = componentName;
    }

    /**
     * Writes the body adapter, then Accept, then the combined User-Agent, then each original
     * header, in that order; a null request leaves the NetworkRequest untouched and a null body
     * adds no output.
     */
    private void bindOutput(final Request request, NetworkRequest output) {
        if (request != null) {
            if (request.getBody() != null) {
                output.output(new OutputAdapter(request.getBody()));
            }

            // 返回内容默认为Json
            output.addHeader(new BasicHeader("Accept",
                    "application/sdp+json"));

            modifyUserAgent(output);

            // 添加原始 request 的 header
            List<Header> headers = request.getHeaders();
            if (headers != null) {
                for (Header header : headers) {
                    output.addHeader(new BasicHeader(header.getName(), header.getValue()));
                }
            }

        }
    }

    @NonNull
    private Request mRetrofitRequest;
    @NonNull
    private final String mComponentName;

    public Response request() throws UnSupportException, ResourceException {
        NetworkRequest output = (NetworkRequest) ReflectionUtil.getDeclaredFieldValue(this, REQUEST_FIELD_NAME);
        if (output == null) {
            UnSupportException ex = new UnSupportException();
            uploadException(ex, null, null);
            throw ex;
        }

        // 关闭DNS优化
        output.optimizeDns(false);

        bindOutput(mRetrofitRequest, output);

        org.apache.http.HttpResponse httpResponse = null;
        Response response = null;
        try {
            try {
                // The retrofit method name is mapped to the value handleRequest expects; a null
                // HTTP response leaves response null, and request then returns null.
                httpResponse = handleRequest(MethodMapper.getMethodValue(mRetrofitRequest.getMethod()));
                if (httpResponse != null) {
                    response = convertResponse(mRetrofitRequest.getUrl(), httpResponse);
                }

            } catch (ResourceException e) {
                // The exception is uploaded together with the NetworkRequest, then rethrown
                // unchanged for the caller to handle.
                uploadException(e, output, null);
                throw e;
            }
        } finally {
            // Runs on success and failure alike; the response is logged only when conversion
            // produced one.
            if(HermesLogger.isDebugLevel()) {
                HermesLogger.D.print(new NetworkRequestLog().render(output));
            }
            if(HermesLogger.isDebugLevel() && response != null) {
                HermesLogger.D.print(new ResponseLog().render(response));
            }
        }
        return response;
    }
    
    /**
     * Status code and reason phrase come from the status line; response headers are not copied, so
     * the Response carries an empty header list.
     */
    private Response convertResponse(String url, org.apache.http.HttpResponse httpResponse) {
        final InputAdapter input = new InputAdapter(httpResponse.getEntity());
        return new Response(
                url,
                httpResponse.getStatusLine().getStatusCode(),
                httpResponse.getStatusLine().getReasonPhrase(),
                new ArrayList<Header>(),
                input);
    }

    private String getUserAgent(NetworkRequest networkRequest) {
        List<org.apache.http.Header> headers = networkRequest.getHeaders();
        if (headers != null) {
            for (org.apache.http.Header header : headers) {
                // Exact, case-sensitive match; the first User-Agent header wins, and null means
                // none exists.
                if (header.getName().equals("User-Agent")) {
                    return header.getValue();
                }
            }
        }
        return null;
    }

    private void modifyUserAgent(NetworkRequest networkRequest) {
        String userAgent = getUserAgent(networkRequest);
        // Example: an existing "Foo/1" becomes "Foo/1 " followed by the app's user agent string;
        // with no existing header the app string is used alone.
        if (userAgent != null) {
            userAgent = userAgent + " " + UserAgentUtils.get(AppContextUtils.getContext());
        } else {
            userAgent = UserAgentUtils.get(AppContextUtils.getContext());
        }
        networkRequest.addHeader(new BasicHeader("User-Agent", userAgent));
    }

    private void uploadException(final Exception e, final NetworkRequest networkRequest, final Response response) {
        // networkRequest and response may be null; the context carries this resource, the
        // component name and the exception.
        ExceptionBuilderFactory.build(
                new UploadContext.Builder().setComponentName(mComponentName)
                        .setClientResource(this).setException(e).build(), networkRequest, response).upload();
    }

}
