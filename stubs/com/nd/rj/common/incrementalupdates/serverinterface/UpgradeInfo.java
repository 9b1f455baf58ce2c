/* Stand-in for the incremental update SDK (com.nd.rj.common.incrementalupdates, the maker's, not served): only the members the app calls. */
package com.nd.rj.common.incrementalupdates.serverinterface;

/** The newest version of an app and where its packages are. */
public class UpgradeInfo {
    private int newestVersionCode;
    private String newestVersionName;
    private String newestVersionHistory;
    private boolean betaFlag;
    private boolean forceFlag;
    private PackageInfo fullPackageInfo = new PackageInfo();
    private PackageInfo incrementalPackageInfo;

    public int getNewestVersionCode() { return newestVersionCode; }

    public void setNewestVersionCode(int code) { newestVersionCode = code; }

    public void setNewestVersionName(String name) { newestVersionName = name; }

    public void setNewestVersionHistory(String history) { newestVersionHistory = history; }

    public void setBetaFlag(boolean beta) { betaFlag = beta; }

    public void setForceFlag(boolean force) { forceFlag = force; }

    public PackageInfo getFullPackageInfo() { return fullPackageInfo; }

    public void setFullPackageInfo(PackageInfo info) { fullPackageInfo = info; }

    public void setIncrementalPackageInfo(PackageInfo info) { incrementalPackageInfo = info; }

    public String getNewestVersionName() { return newestVersionName; }

    public String getNewestVersionHistory() { return newestVersionHistory; }

    public boolean isBetaFlag() { return betaFlag; }

    public boolean isForceFlag() { return forceFlag; }
}
