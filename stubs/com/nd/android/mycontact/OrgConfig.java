/* Stand-in for the contact library's org tree settings (not served): asks the provider the host component sets;
 * without one every setting is off. */
package com.nd.android.mycontact;

public final class OrgConfig {
    private static IOrgConfigProvider sProvider;

    private OrgConfig() {
    }

    public static void setOrgConfigProvider(IOrgConfigProvider provider) {
        sProvider = provider;
    }

    public static boolean isOrgCodeVisible() {
        return sProvider != null && sProvider.isOrgCodeVisible();
    }
}
