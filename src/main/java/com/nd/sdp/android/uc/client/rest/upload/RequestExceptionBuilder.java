/*
 * Turns a ResourceException held by the context into a WARN-level BusinessException, taking the
 * code and message from its extra error info. When a status is present, the code is prefixed with
 * the status code, and a server-error status raises the level to ERROR. For any other exception,
 * or none, onCreate returns null, so build returns null as well.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;

import retrofit.client.Response;

public class RequestExceptionBuilder extends BaseExceptionBuilder {
    public RequestExceptionBuilder(@NonNull UploadContext context,
                                    @Nullable NetworkRequest request, @Nullable Response result) {
        super(context, request, result);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private BusinessException createResException(@NonNull UploadContext context, ResourceException error) {
        BusinessException exception;
        ExtraErrorInfo errorInfo = error.getExtraErrorInfo();
        if (errorInfo == null) {
            // Without extra error info, the code becomes "NOT_INFO" and the message "NOT_MESSAGE".
            exception = new BusinessException(context.getComponentName(), "NOT_INFO", "NOT_MESSAGE");
        } else {
            // An empty or null code or message becomes "NOT_CODE" or "NOT_MESSAGE" separately.
            exception = new BusinessException(context.getComponentName(),
                    getNonNullDataOrDefault(errorInfo.getCode(), "NOT_CODE"),
                    getNonNullDataOrDefault(errorInfo.getMessage(), "NOT_MESSAGE"));
        }
        exception.setErrorStack(error);
        // WARN is set before resetCodeLevel, so only a server-error status raises the level.
        exception.setLevel(ExcLevel.WARN); // 默认等级为 WARN

        resetCodeLevel(exception, error);
        return exception;
    }

    private void resetCodeLevel(BusinessException exception, ResourceException error) {
        Status status = error.getStatus();
        // With no status, the code stays unprefixed and the level stays WARN.
        if (status == null) {
            return;
        }

        // Example: status 404 with info code "NOT_FOUND" gives "404 NOT_FOUND"; with no info it
        // gives "404 NOT_INFO".
        exception.setErrorCode(status.getCode() + " " + exception.getErrorCode());
        if (Status.isServerError(status.getCode())) {
            exception.setLevel(ExcLevel.ERROR);
        }
    }

    @Override
    protected BusinessException onCreate(@NonNull UploadContext context,
                                  @Nullable NetworkRequest request, @Nullable Response result) {
        BusinessException exception = null;

        Exception error = context.getException();
        if (error != null) {
            // Only ResourceException is handled; any other exception leaves the result null.
            if (error instanceof ResourceException) {
                exception = createResException(context, (ResourceException) error);
            }
            // TODO: 其他类型的异常
        }

        return exception;
    }
}
