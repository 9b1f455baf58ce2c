package nd.sdp.android.im.sdk.friend;

/**
 * Told when the black list is loaded, and when a user is put on or taken off it.
 */
public interface IBlackListChangedObserver {
    void onInited();

    void onAddBlackList(String uri);

    void onRemoveBlackList(String uri);
}
