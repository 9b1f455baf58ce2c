package nd.sdp.android.im.contact.psp.observer;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;

/**
 * Told when the user subscribes to or leaves an official account, or an account changes.
 */
public interface IOAStatusObserver {
    void onOfficialAccountSubed(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountUnsubed(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountChanged(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountCanceled(long pspId);

    void onOfficialAccountMenuChanged(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountLogoChanged(OfficialAccountDetail officialAccountDetail);

    void onOfficialAccountUnCollect(OfficialAccountDetail officialAccountDetail);
}
