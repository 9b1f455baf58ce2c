/*
 * Provides a TypedByteArray with zero bytes and the mime type "application/empty", shared through
 * INSTANCE as a single empty body.
 */
package com.nd.sdp.android.uc.client.util;

import com.nd.sdp.imapp.fix.Hack;

import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedOutput;

public class EmptyOutput extends TypedByteArray {
    // 空的 application/empty 类型 body
    public static final TypedOutput INSTANCE = new EmptyOutput("application/empty", new byte[0]);

    public EmptyOutput(String mimeType, byte[] bytes) {
        super(mimeType, bytes);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
