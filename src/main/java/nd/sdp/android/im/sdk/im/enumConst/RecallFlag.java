package nd.sdp.android.im.sdk.im.enumConst;

/**
 * How the recall of a message went.
 */
public enum RecallFlag {
    NOT_RECALLED(0), RECALL_SUCCESS(1), RECALL_FAILED(2), RECALL_TIMEOUT(3);

    private final int value;

    RecallFlag(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
