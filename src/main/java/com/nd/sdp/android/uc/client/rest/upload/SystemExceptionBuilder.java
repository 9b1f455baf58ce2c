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
     * becomes "NOT_MESSAGE". This reads the exception's message, so the context must carry a
     * non-null exception.
     */
    @Nullable
    @Override
    protected BusinessException onCreate(@NonNull UploadContext context,
                                             @Nullable NetworkRequest request, @Nullable Response result) {
        Exception error = context.getException();
        BusinessException exception = new BusinessException(context.getComponentName(), "SOFT_ERROR",
                getNonNullDataOrDefault(error.getMessage(), "NOT_MESSAGE"));
        exception.setErrorStack(error);
        exception.setLevel(ExcLevel.ERROR);

        return exception;
    }
}
