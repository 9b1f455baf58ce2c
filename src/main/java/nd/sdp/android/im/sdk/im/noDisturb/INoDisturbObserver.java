package nd.sdp.android.im.sdk.im.noDisturb;

/**
 * Told when the no-disturb setting of a conversation changes.
 */
public interface INoDisturbObserver {
    void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb);
}
