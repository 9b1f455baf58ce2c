package nd.sdp.android.im.core.orm.messageDb;

/**
 * Splits text into the words the message index stores and searches, separated by spaces.
 */
public interface ISplitWord {
    String split(String org);
}
