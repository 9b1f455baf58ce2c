/*
 * Wraps an existing stream as a Retrofit TypedInput.
 */
package com.nd.sdp.android.uc.client.util;

import java.io.IOException;
import java.io.InputStream;

import retrofit.mime.TypedInput;

public class InputTypeUtil {
    /** A response body over a stream. */
    public static TypedInput create(final String mimeType, final long length, final InputStream in) {
        // in() returns the same stream on every call, so the body reads only once; the length is
        // passed on as given, not measured.
        return new TypedInput() {
            @Override public String mimeType() { return mimeType; }

            @Override public long length() { return length; }

            @Override public InputStream in() throws IOException { return in; }
        };
    }
}
