package nd.sdp.android.im.core.orm.messageDb;

/**
 * Hands out the word splitter of the message index.
 */
public final class SplitWordHelper {
    private static final ISplitWord splitWord = new SplitChineseWord();

    private SplitWordHelper() {
    }

    public static ISplitWord getSplitWord() {
        return splitWord;
    }
}
