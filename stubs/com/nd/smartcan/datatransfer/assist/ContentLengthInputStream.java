/* Stand-in for the maker's data-transfer SDK class of the same name (not served): a download's stream with its length. */
package com.nd.smartcan.datatransfer.assist;

import java.io.IOException;
import java.io.InputStream;

public class ContentLengthInputStream extends InputStream {

    private final InputStream mStream;
    private final long mLength;

    public ContentLengthInputStream(InputStream stream, long length) {
        mStream = stream;
        mLength = length;
    }

    /** The length the server gave, or -1 when it gave none. */
    public long getLength() {
        return mLength;
    }

    @Override
    public int read() throws IOException {
        return mStream.read();
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {
        return mStream.read(buffer, offset, count);
    }

    @Override
    public void close() throws IOException {
        mStream.close();
    }
}
