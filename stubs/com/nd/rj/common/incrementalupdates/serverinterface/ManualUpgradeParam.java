/* Stand-in for the incremental update SDK (com.nd.rj.common.incrementalupdates, the maker's, not served): only the members the app calls. */
package com.nd.rj.common.incrementalupdates.serverinterface;

/** What an upgrade the user asks for concerns: the app, where it is installed, its newest version. */
public class ManualUpgradeParam {
    public String appName;
    public String appPath;
    public UpgradeInfo upgradeInfo;
    public boolean appInstalled;
}
