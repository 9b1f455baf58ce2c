package nd.sdp.android.im.sdk.im.observer;

/**
 * Told how an upgrade of the IM database goes: its progress, then success or failure.
 */
public interface IIMDbUpgradeListener {
    enum UPGRADE_STATUS { PROGRESS, SUCCESS, FAIL }

    /** info is "done/total" while in progress, the error on failure, null on success. */
    void onUpgradeStatusChanged(UPGRADE_STATUS status, String info);
}
