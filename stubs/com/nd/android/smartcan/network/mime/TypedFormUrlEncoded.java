/* Stand-in for the maker's network SDK body type (not served); the app only tests for it when it logs a body. */
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/** A URL-encoded form body (the app builds none: it only recognises one). */
public class TypedFormUrlEncoded implements TypedOutput {
    private final byte[] mContent;

    public TypedFormUrlEncoded(byte[] content) {
        mContent = content;
    }

    @Override public String fileName() { return null; }

    @Override public String mimeType() { return "application/x-www-form-urlencoded; charset=UTF-8"; }

    @Override public long length() { return mContent.length; }

    @Override public void writeTo(OutputStream out) throws IOException { out.write(mContent); }
}
