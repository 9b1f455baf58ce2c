package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;

import retrofit.client.Response;

public class SystemExceptionBuilder extends BaseExceptionBuilder {

    public SystemExceptionBuilder(@NonNull UploadContext context,
                                  @Nullable NetworkRequest request, @Nullable Response result) {
        super(context, request, result);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Reports every exception with code "SOFT_ERROR" at ERROR level. A null or empty message
     * becomes "NOT_MESSAGE". A context without an exception is reported with "NOT_MESSAGE"
     * and no error stack.
     */
    @Nullable
    @Override
    protected BusinessException onCreate(@NonNull UploadContext context,
                                             @Nullable NetworkRequest request, @Nullable Response result) {
        Exception error = context.getException();
        BusinessException exception = new BusinessException(context.getComponentName(), "SOFT_ERROR",
                getNonNullDataOrDefault(error == null ? null : error.getMessage(), "NOT_MESSAGE"));
        if (error != null) {
            exception.setErrorStack(error);
        }
        exception.setLevel(ExcLevel.ERROR);

        return exception;
    }
}
