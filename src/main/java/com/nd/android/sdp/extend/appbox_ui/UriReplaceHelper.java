/*
 * Expands account placeholders in a configured URL before it is opened. expandUrl applies four
 * passes in a fixed order: the user id, the #uckey# and ${auth} MAC credentials, and then the
 * nickname. Both credential passes ask UCManager for MAC content for the URL's host through a
 * small request delegate with method code 0 and path "/", and they parse the JSON reply with
 * Jackson. A pass whose value cannot be produced leaves the URL unchanged.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.appbox.model.MACContent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.IRequestDelegate;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class UriReplaceHelper {
    public static String expandUrl(String uri) {
        // Null or empty input is returned unchanged, so the passes, which call contains on the
        // string, never receive null.
        if (!TextUtils.isEmpty(uri)) {
            uri = replaceUidPlaceholder(uri);
            uri = replaceUckey(uri);
            uri = replaceAuthPlaceholder(uri);
            uri = replaceNicknamePlaceholder(uri);
        }

        return uri;
    }

    private static class MacRequestDelegate implements IRequestDelegate {
        private final int method;
        private final String host;

        MacRequestDelegate(int method, String host) {
            this.host = host;
            this.method = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getHost() {
            return host;
        }

        @Override
        public int getMethod() {
            return method;
        }

        /**
         * The request URI is the file separator, "/" on Android, which matches the request_uri
         * written into the #uckey# header.
         */
        @Override
        public String getURI() {
            return File.separator;
        }

        /**
         * Headers are ignored; the delegate only supplies host, method and path.
         */
        @Override
        public void setRequestHead(String key, String value) {
        }
    }

    /**
     * Replaces #uckey# with Base64 of the UTF-8 bytes of "Authorization:MAC
     * id=…,nonce=…,mac=…,request_uri="/",host=…", unwrapped and URL-encoded.
     */
    public static String replaceUckey(String uri) {
        String result = null;
        if (uri.contains("#uckey#")) {
            MACContent macContent = fetchMacContent(uri);
            if (null != macContent) {
                String head = "MAC id=\"" + macContent.access_token + "\",nonce=\""
                        + macContent.nonce + "\",mac=\"" + macContent.mac + "\"";
                head += ",request_uri=\"/\",host=\"" + extractHost(uri) + "\"";
                head = "Authorization:" + head;
                result = uri.replace("#uckey#",
                        Uri.encode(Base64.encodeToString(head.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP)));
            }
        }

        // When the placeholder is absent or the fetch fails, result stays null and the original
        // uri is returned.
        if (TextUtils.isEmpty(result)) {
            result = uri;
        }

        return result;
    }

    public static MACContent fetchMacContent(String uri) {
        String authInfo = UCManager.getInstance().getMACContent(new MacRequestDelegate(0, extractHost(uri)), false);
        // Returns null when UCManager gives no content or the JSON cannot be read.
        if (!TextUtils.isEmpty(authInfo)) {
            ObjectMapper mapper = new ObjectMapper();
            try {
                return mapper.readValue(authInfo, MACContent.class);
            }
            catch (IOException e) {
                Logger.e("UriReplaceHelper", e.getMessage());
            }
        }

        return null;
    }

    private static String replaceAuthPlaceholder(String uri) {
        String result = null;
        if (uri.contains("${auth}")) {
            // Each placeholder pass fetches its own MAC content, so a URL holding both #uckey# and
            // ${auth} fetches twice.
            MACContent macContent = fetchMacContent(uri);
            if (null != macContent) {
                // Uses the same MAC fields as #uckey#, but without request_uri or host and without
                // Base64; the value is only URL-encoded.
                result = uri.replace("${auth}",
                        Uri.encode("MAC id=\"" + macContent.access_token + "\",nonce=\"" + macContent.nonce
                                + "\",mac=\"" + macContent.mac + "\""));
            }
        }

        if (TextUtils.isEmpty(result)) {
            result = uri;
        }

        return result;
    }

    private static String replaceUidPlaceholder(String uri) {
        String holder = "#uid#";
        // Only one form is replaced per URL: when #uid# is present, any ${uid} in the same string
        // is left as it is.
        boolean contains = uri.contains(holder);
        if (!contains) {
            holder = "${uid}";
            contains = uri.contains("${uid}");
        }

        if (contains) {
            uri = uri.replace(holder, Long.toString(AppUtil.getCurrentUid()));
        }

        return uri;
    }

    private static String extractHost(String uri) {
        int begin = uri.indexOf("://") + 3;

        int end = uri.indexOf("/", begin);
        if (end == -1) {
            end = uri.length();
        }

        if (begin > end) {
            return "";
        }
        else {
            String host = uri.substring(begin, end);
            Logger.i("UriReplaceHelper", uri + " host is : " + host);
            return host;
        }
    }

    /**
     * Empty nicknames fall back to the uid. The value is inserted URL-encoded.
     */
    private static String replaceNicknamePlaceholder(String uri) {
        if (uri.contains("${nickname}")) {
            uri = uri.replace("${nickname}", Uri.encode(AppUtil.getCurrentNickname()));
        }

        return uri;
    }
}
