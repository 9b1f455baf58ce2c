package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Told of each official account as the user's accounts are loaded, and when loading ends.
 */
public interface IOALoadingStatusObserver {
    void onOfficialAccountLoaded(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountLoadFinished();
}
