package nd.sdp.android.im.sdk.im.message;

/**
 * A message that may be recalled: its recall flag (a RecallFlag value).
 */
public interface IRecallMessage {
    int getRecallFlag();

    void setRecallFlag(int recallFlag);
}
