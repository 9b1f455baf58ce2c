/* Stand-in for the maker's network SDK body type (not served). */
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/** A body held as bytes. */
public class TypedByteArray implements TypedOutput {
    private final String mMimeType;
    private final byte[] mBytes;

    public TypedByteArray(String mimeType, byte[] bytes) {
        mMimeType = mimeType == null ? "application/unknown" : mimeType;
        mBytes = bytes;
    }

    @Override public String fileName() { return null; }

    @Override public String mimeType() { return mMimeType; }

    @Override public long length() { return mBytes.length; }

    @Override public void writeTo(OutputStream out) throws IOException { out.write(mBytes); }
}
