package nd.sdp.android.im.sdk.im.message;

/**
 * A file already stored on the content service, named by its md5, to be sent without uploading it
 * again.
 */
public class MessageFileInfo {
    public String md5;
    public String name;
    public long size;
    public String path;
}
