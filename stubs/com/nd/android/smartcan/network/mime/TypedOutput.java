/* Stand-in for the maker's network SDK body type (not served). */
package com.nd.android.smartcan.network.mime;

import java.io.IOException;
import java.io.OutputStream;

/** A request body: its file name (or null), MIME type, length and bytes. */
public interface TypedOutput {
    String fileName();

    String mimeType();

    long length();

    void writeTo(OutputStream out) throws IOException;
}
