package nd.sdp.android.im.contact.tool;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;

/**
 * Headers the contact services (groups, agents) expect on each request.
 */
public final class ClientResourceTool {
    private ClientResourceTool() {
    }

    /** Adds the app's language, which the contact services answer in. */
    public static void addContactHeader(ClientResource resource) {
        resource.addHeader("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
    }
}
