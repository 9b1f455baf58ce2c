package nd.sdp.android.im.sdk.im.enumConst;

/**
 * State of the IM SDK's connection to the IM server.
 */
public enum IMConnectionStatus {
    Offline(0), Online(1), ForceOffline(2);

    private final int value;

    IMConnectionStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
