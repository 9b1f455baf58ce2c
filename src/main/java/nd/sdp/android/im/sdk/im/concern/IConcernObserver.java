package nd.sdp.android.im.sdk.im.concern;

import nd.sdp.android.im.contact.friend.model.Concern;

/**
 * Told when the concerned friends are loaded, and when one is added or dropped.
 */
public interface IConcernObserver {
    void onInited();

    void onAddConcern(Concern concern);

    void onDeleteConcern(String uri);
}
