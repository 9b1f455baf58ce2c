/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.android.smartcan.vorg;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;

/** The virtual organisation the app runs in: the ${vorg} argument of its requests (none when unset). */
public class VORGManager {
    private static final VORGManager INSTANCE = new VORGManager();

    public static VORGManager getInstance() { return INSTANCE; }

    public String getVORGName() {
        Object name = GlobalHttpConfig.getArgument("vorg");
        return name == null ? "" : String.valueOf(name);
    }

    /** Declared to throw as the SDK's does (its callers catch it); this stand-in reads a setting. */
    public long getVOrganizationId() throws DaoException {
        Object id = GlobalHttpConfig.getArgument("vorg_id");
        try {
            return id == null ? 0 : Long.parseLong(String.valueOf(id));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
