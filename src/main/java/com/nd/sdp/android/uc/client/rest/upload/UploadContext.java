/*
 * Carries the component name, the exception and the client resource that the exception builders
 * read. Builder collects them through chained setters in any order, and build passes them to the
 * constructor, leaving any unset value null.
 */
package com.nd.sdp.android.uc.client.rest.upload;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

public class UploadContext {
    String mComponentName;
    Exception mException;
    ClientResource mClientResource;

    public UploadContext(String componentName, Exception exception,
                         ClientResource resource) {
        mComponentName = componentName;
        mException = exception;
        mClientResource = resource;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * BaseExceptionBuilder.build reads the trace id from this resource without a null check.
     */
    public ClientResource getClientResource() {
        return mClientResource;
    }

    public String getComponentName() {
        return mComponentName;
    }

    /**
     * ExceptionBuilderFactory chooses the builder from the runtime type of this value.
     */
    public Exception getException() {
        return mException;
    }

    public static class Builder {
        private String mComponentName;
        private Exception mException;
        private ClientResource mClientResource;

        public Builder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Each call creates a new context from the current values, so one Builder can produce
         * several contexts.
         */
        public UploadContext build() {
            return new UploadContext(mComponentName, mException, mClientResource);
        }

        public Builder setClientResource(ClientResource resource) {
            mClientResource = resource;
            return this;
        }

        public Builder setComponentName(String name) {
            mComponentName = name;
            return this;
        }

        public Builder setException(Exception exception) {
            mException = exception;
            return this;
        }
    }
}
