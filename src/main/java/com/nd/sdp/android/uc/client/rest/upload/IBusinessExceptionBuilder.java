package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.android.exception.BusinessException;

/** Builds the report of a failed request and hands it to the exception reporter. */
public interface IBusinessExceptionBuilder {
    BusinessException build();

    void upload();
}
