/*
 * Stand-in for the maker's content-service SDK class of the same name (not served): the other
 * hosts a download may fail over to. The app configures none, so a download is tried once.
 */
package com.nd.smartcan.content.base;

import java.util.Collections;
import java.util.List;

public class CsBaseManager {

    /** @param signed whether the download is signed (by session or token) */
    public static List<String> getDownloadHost(boolean signed) {
        return Collections.emptyList();
    }
}
