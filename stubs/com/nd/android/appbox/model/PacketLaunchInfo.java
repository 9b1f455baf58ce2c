/* Stand-in for the app box SDK (com.nd.android.appbox, the maker's, not served): only the members the app calls. */
package com.nd.android.appbox.model;

/**
 * A package app's start, read from its configured packet name: "package" or "package/activity",
 * an activity starting with "." being in that package (as Android writes component names).
 */
public class PacketLaunchInfo {
    public final String pkg;
    public final String view;

    public PacketLaunchInfo(String packetName) {
        int slash = packetName.indexOf('/');
        pkg = (slash < 0 ? packetName : packetName.substring(0, slash)).trim();
        String activity = slash < 0 ? "" : packetName.substring(slash + 1).trim();
        view = activity.startsWith(".") ? pkg + activity : activity;
    }
}
