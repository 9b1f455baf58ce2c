/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.net.URLEncoder;

/**
 * Download URLs of the content service (${ContentDownBaseUrl} of the app's configuration): a file
 * is named by its dentry id or by its path (one that starts with "/").
 */
public class CsManager {
    public enum CS_FILE_SIZE {
        SIZE_80(80), SIZE_120(120), SIZE_160(160), SIZE_240(240), SIZE_320(320), SIZE_480(480), SIZE_640(640), SIZE_960(960);

        private final int mSize;

        CS_FILE_SIZE(int size) { mSize = size; }

        public int getSize() { return mSize; }
    }

    public enum CS_FILE_TYPE {
        JPG, PNG, WEBP
    }

    public static String getDownCsUrlByRangeDen(String dentry) {
        return getDownCsUrlByRangeDen(dentry, (CS_FILE_SIZE) null);
    }

    public static String getDownCsUrlByRangeDen(String dentry, CS_FILE_SIZE size) {
        return getDownCsUrlByRangeDen(dentry, size, null);
    }

    /** The download URL of a dentry, as a thumbnail of that size and type when given; a full URL stays as it is. */
    public static String getDownCsUrlByRangeDen(String dentry, CS_FILE_SIZE size, CS_FILE_TYPE type) {
        if (dentry == null || dentry.isEmpty() || dentry.contains("://")) {
            return dentry;
        }
        StringBuilder url = new StringBuilder(baseUrl()).append("download?");
        url.append(dentry.startsWith("/") ? "path=" : "dentryId=").append(encode(dentry));
        if (size != null) {
            url.append("&size=").append(size.getSize());
        }
        if (type != null) {
            url.append("&ext=").append(type.name().toLowerCase());
        }
        return url.toString();
    }

    /** The download URL of a dentry, in a session of the content service. */
    public static String getDownCsUrlByRangeDen(String dentry, String session) {
        String url = getDownCsUrlByRangeDen(dentry);
        return session == null || session.isEmpty() || url == null ? url : url + "&session=" + encode(session);
    }

    /** A user's avatar, as a thumbnail near that size. */
    public static String getRealAvatar(long uid, String realm, int size) {
        String url = getDownCsUrlByRangeDen("/avatar/" + uid + "/" + uid + ".jpg") + "&size=" + size;
        return realm == null || realm.isEmpty() ? url : url + "&realm=" + encode(realm);
    }

    private static String baseUrl() {
        Object base = GlobalHttpConfig.getArgument("ContentDownBaseUrl");
        return base == null ? "" : String.valueOf(base);
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return text;
        }
    }
}
