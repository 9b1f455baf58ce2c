package nd.sdp.android.im.sdk.im.file;

import java.io.File;

import nd.sdp.android.im.sdk.exception.IMException;

/**
 * The file a picture or file message carries: where it is stored, its name, size and kind.
 */
public interface ISDPFile {
    String getName();

    long getFilesize();

    /** The file's kind: its extension ("png", "pdf", ...). */
    String getMimeType();

    /** The stored entry's id on the content service, null until uploaded. */
    String getUrl();

    String getMd5();

    /** The local copy: the sent file, or where a received one is kept. */
    String getLocalPath();

    /** The file to download into. */
    File getTransmitFile() throws IMException;
}
