/*
 * Picks the exception builder for an upload context from the type of its exception. A
 * ResourceException selects RequestExceptionBuilder; any other exception selects
 * SystemExceptionBuilder.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Response;

public class ExceptionBuilderFactory {

    public ExceptionBuilderFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static IBusinessExceptionBuilder build(@NonNull UploadContext context,
                                            @Nullable NetworkRequest request, @Nullable Response result) {
        // instanceof is false for null, so a context without an exception also gets
        // SystemExceptionBuilder.
        if (context.getException() instanceof ResourceException) {
            return new RequestExceptionBuilder(context, request, result);
        }
        return new SystemExceptionBuilder(context, request, result);
    }
}
