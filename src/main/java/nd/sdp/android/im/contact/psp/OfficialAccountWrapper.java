package nd.sdp.android.im.contact.psp;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * Fetches official accounts from the official account server into {@link MyOfficialAccounts}.
 */
public final class OfficialAccountWrapper {
    private OfficialAccountWrapper() {
    }

    /** Fetches the account with this uri (its oa_id) and keeps it; returns it. */
    public static OfficialAccountDetail updatePspInfoFromNet(Long uri) throws ResourceException {
        ClientResource resource = new ClientResource(EnvironmentConfig.getPspUrl() + "/official_accounts/${uri}");
        resource.bindArgument("uri", uri);
        OfficialAccountDetail detail = resource.get(OfficialAccountDetail.class);
        if (detail != null) {
            MyOfficialAccounts.INSTANCE.dbSaveOfficialAccountInfo(detail);
        }
        return detail;
    }

    /** The kept account whose uri is in the text, null when there is none. */
    public static OfficialAccountDetail getOfficialAccountByUri(String uri) {
        try {
            return MyOfficialAccounts.INSTANCE.getOfficialAccount(Long.parseLong(uri));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }
}
