/*
 * Builds the parameter object for pbl service calls and opens pages from URIs with placeholders.
 * getGlobalParam merges two static caches, a map of service hosts, organisation name and user id
 * that is rebuilt when the current user id changes, and a request-header map that is built once,
 * into a fresh URLParam. getOrgName walks a chain of organisation sources and ends in "undefined".
 * goPage hands the URI to BaseCmd.doCommand, whose request expands #...# placeholders through
 * replace, signs any auth marker using WebRequestDelegate, and whose callback navigates with
 * AppFactory.
 */
package com.nd.pbl.pblcomponent.command;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.pbl.pblcomponent.base.BaseCmd;
import com.nd.pbl.pblcomponent.base.BaseRequest;
import com.nd.pbl.pblcomponent.base.LifeComponent;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.security.IRequestDelegate;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class URLParam extends StarParam {
    public static final String SERVICE_URL = "_url";
    public static final String GUARD_SERVICE_URL = "_guardUrl";
    public static final String TASK_SERVICE_URL = "_taskUrl";
    public static final String SIGN_SERVICE_URL = "_signUrl";
    public static final String ORG_NAME = "_orgName";
    public static final String USER_ID = "_userId";

    /**
     * Built lazily on the first getGlobalParam call and kept after that, so later calls reuse the
     * same values. Each returned param gets its own HashMap copy, so a caller that edits its
     * headers does not change this cache.
     */
    public static Map<String, String> mHeaders;
    /**
     * Starts empty, so the first USER_ID lookup returns null, the comparison fails and the map is
     * built.
     */
    public static Map<String, Object> mGlobalParam = new HashMap<>();

    public URLParam() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    public static URLParam getGlobalParam() {
        // Both sides are boxed Long values, because map.put(USER_ID, getUserId()) autoboxes the
        // same way. For example, a stored 0 from a logged-out state against a new id 1001 fails
        // equals and triggers a rebuild. Host values are captured only at rebuild time, so a
        // PblEnv change with the same user is not picked up.
        if (!Long.valueOf(getUserId()).equals(mGlobalParam.get(USER_ID))) {
            Map<String, Object> map = new HashMap<>();
            map.put(SERVICE_URL, PblEnv.getInstance().getUserHost());
            map.put(GUARD_SERVICE_URL, PblEnv.getInstance().getGuardHost());
            map.put(TASK_SERVICE_URL, PblEnv.getInstance().getTaskHost());
            map.put(SIGN_SERVICE_URL, PblEnv.getInstance().getSignHost());
            map.put(ORG_NAME, getOrgName());
            map.put(USER_ID, getUserId());
            mGlobalParam = map;
        }
        if (mHeaders == null) {
            Map<String, String> headers = new HashMap<>();
            // With no context, AppId and AppVer are left out, while the system and component
            // headers below are still set.
            if (AppContextUtils.getContext() != null) {
                String pkgName = AppContextUtils.getContext().getPackageName();
                headers.put("AppId", pkgName);
                // If the package lookup fails, AppVer is simply absent from the headers.
                try {
                    headers.put("AppVer", AppContextUtils.getContext().getPackageManager()
                            .getPackageInfo(pkgName, 0).versionName);
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
            headers.put("SysName", "Android");
            headers.put("SysVer", Build.VERSION.RELEASE);
            headers.put("ComponentId", "com.nd.pbl.pblcomponent");
            headers.put("ComponentVer", "7.0.1");
            mHeaders = headers;
        }

        URLParam param = new URLParam();
        param.put("$headers", new HashMap<>(mHeaders));
        // The header map sits under "$headers", a key the host and user keys never collide with,
        // so putAll keeps it.
        param.putAll(mGlobalParam);
        return param;
    }


    /**
     * Sources are tried in order: the "org_name" component property, then the virtual org id (only
     * when a virtual org name exists and the id is above 0), then the current user's "org_id",
     * then the uc component's "v_org" and "org" properties. A value made only of whitespace counts
     * as missing. Any unexpected exception skips the rest of the chain and yields "undefined".
     */
    public static String getOrgName() {
        try {
            String orgName = LifeComponent.instance().getPropertyString(null, "org_name");
            if (orgName != null && orgName.trim().length() > 0)
                return orgName;
            // virtual org
            try {
                if (!TextUtils.isEmpty(VORGManager.getInstance().getVORGName())) {
                    long vOrgId = VORGManager.getInstance().getVOrganizationId();
                    if (vOrgId > 0) {
                        return String.valueOf(vOrgId);
                    }
                }
            } catch (DaoException e) {
                e.printStackTrace();
            }
            // common org
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                User userObj = null;
                try {
                    userObj = user.getUserInfo();
                } catch (AccountException e) {
                    e.printStackTrace();
                }
                if (userObj != null) {
                    if (userObj.getOrgExInfo() != null && userObj.getOrgExInfo().get("org_id") != null) {
                        orgName = userObj.getOrgExInfo().get("org_id").toString();
                    }
                }
            }

            // If "org_id" was absent, orgName still holds the blank or null value from the
            // property lookup, so this check fails and the component properties are tried next.
            if (orgName != null && orgName.trim().length() > 0)
                return orgName;

            ComponentBase user_component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
            if (user_component != null) {
                orgName = user_component.getProperty("v_org");
                if (orgName != null && orgName.trim().length() > 0)
                    return orgName;
                orgName = user_component.getProperty("org");
                if (orgName != null && orgName.trim().length() > 0)
                    return orgName;
            }

        } catch (Exception e) {

        }
        return "undefined";
    }

    /**
     * Unlike the no-argument version, this reads "org_name" from the given user's extra info, and
     * it returns "undefined" for a null user or a blank value.
     */
    public static String getOrgName(User u) {
        String orgName = null;
        if (u != null) {
            if (u.getOrgExInfo() != null && u.getOrgExInfo().get("org_name") != null) {
                orgName = u.getOrgExInfo().get("org_name").toString();
            }
        }
        if (orgName == null || orgName.trim().isEmpty())
            orgName = "undefined";
        return orgName;
    }

    /**
     * Returns 0 when there is no current user or any lookup throws. getGlobalParam caches that 0
     * as the logged-out id.
     */
    public static long getUserId() {
        try {
            CurrentUser user = UCManager.getInstance().getCurrentUser();
            if (user != null) {
                User u = user.getUser();
                if (u != null)
                    return u.getUid();
            }
        } catch (Exception e) {

        }
        return 0;
    }

    /**
     * Any exception from the account manager is reported as not-guest.
     */
    public static boolean isGuest() {
        boolean right = false;
        try {
            UCManager mgr = UCManager.getInstance();
            right = mgr.isGuest();
        } catch (Exception e) {

        }
        return right;
    }

    public static void goPage(final Context context, final String uri) {
        // A null or blank uri does nothing, so no command runs and no navigation happens.
        if (uri != null && !uri.trim().isEmpty()) {
            BaseCmd.doCommand(new BaseRequest<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public String execute() throws Exception {
                    String result = URLParam.replace(uri, "#", "#", new ReplaceHolder() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public String getValue(String value, String uri, int startIdx, int endIdx) {
                            String right = "";
                            // Matching ignores case, so "#UID#" and "#uid#" both become the user
                            // id. Token and key placeholders stay unchanged when there is no MAC
                            // token.
                            switch (value.toLowerCase()) {
                                case "access_token":
                                case "accesstoken":
                                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                                    if (user != null && user.getMacToken() != null) {
                                        right = user.getMacToken().getAccessToken();
                                        break;
                                    }
                                    right = uri.substring(startIdx, endIdx);
                                    break;
                                case "mac_key":
                                case "mackey":
                                    user = UCManager.getInstance().getCurrentUser();
                                    if (user != null && user.getMacToken() != null) {
                                        right = user.getMacToken().getMacKey();
                                        break;
                                    }
                                    right = uri.substring(startIdx, endIdx);
                                    break;
                                case "uid":
                                case "user_id":
                                case "userid":
                                    right = String.valueOf(getUserId());
                                    break;
                                default:
                                    // endIdx already includes the closing delimiter, so an unknown
                                    // placeholder is returned whole. "#foo#" stays "#foo#", and so
                                    // does "#auth#", which the check below relies on.
                                    right = uri.substring(startIdx, endIdx);
                                    break;
                            }
                            return right;
                        }
                    });

                    if (result.contains("#auth#") || result.contains("${auth}")) {
                        String host = result.replaceFirst("\\w+://([^/#\\?]+).*", "$1");

                        String authContent = UCManager.getInstance().getMACContent(new WebRequestDelegate(0, host), false);
                        Map params = JsonUtils.json2map(authContent);

                        // Values missing from the JSON are formatted as the text "null".
                        String auth = String.format("MAC id=\"%s\",nonce=\"%s\",mac=\"%s\"", params.get("access_token"), params.get("nonce"), params.get("mac"));
                        // URL-encoded so the quoted, comma-separated header can sit inside the URI
                        // as a parameter value.
                        auth = URLEncoder.encode(auth, "UTF-8");
                        result = result.replace("#auth#", auth).replace("${auth}", auth);
                    }

                    return result;
                }
            }, new StarCallBack<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // A failure is only logged, and no navigation takes place.
                    e.printStackTrace();
                }

                @Override
                public void onSuccess(String newUri) {
                    AppFactory.instance().goPage(context, newUri);
                }
            });
        }


    }

    //字符串替换
    public static String replace(String text, String begin, String end, ReplaceHolder callback) {
        // Scans left to right for begin, then for end after it, and hands the inner text plus the
        // delimited range to the callback. For "x#a#y#b#" with "#": the first match is 1..3, "x"
        // is copied, callback("a", text, 1, 4) runs and index becomes 4; the next match is 5..7,
        // "y" is copied, callback("b", text, 5, 8) runs and index becomes 8, which equals the
        // length, so no tail is copied. If begin is found with no end after it, the text comes
        // back unchanged.
        String newText = text;
        int startIdx = text.indexOf(begin, 0);

        if (startIdx != -1) {
            int endIdx = text.indexOf(end, startIdx + begin.length());
            if (endIdx != -1) {

                StringBuilder stringBuilder = new StringBuilder();
                int index = 0;
                do {

                    stringBuilder.append(text, index, startIdx);
                    String tmpStr = callback.getValue(text.substring(startIdx + begin.length(), endIdx), text, startIdx, endIdx + end.length());
                    stringBuilder.append(tmpStr);
                    index = endIdx + end.length();

                    startIdx = text.indexOf(begin, index);
                    if (startIdx != -1) {
                        endIdx = text.indexOf(end, startIdx + begin.length());
                    } else {
                        break;
                    }
                } while (endIdx != -1);

                // Copies whatever follows the last match, including a begin delimiter that was
                // never closed.
                if (index < text.length()) {
                    stringBuilder.append(text, index, text.length());
                }

                newText = stringBuilder.toString();
            }
        }
        return newText;
    }

    /**
     * scope excludes the delimiters, while fromIdx (inclusive) to tillIdx (exclusive) spans them,
     * so text.substring(fromIdx, tillIdx) reproduces the original placeholder.
     */
    public interface ReplaceHolder {
        String getValue(String scope, String text, int fromIdx, int tillIdx);
    }

    /**
     * Supplies the host, method and path that getMACContent needs to sign a request, with the path
     * fixed to the platform separator.
     */
    private static class WebRequestDelegate implements IRequestDelegate {

        private String mHost;
        private int mMethod;

        public WebRequestDelegate(int method, String host) {
            mHost = host;
            mMethod = method;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String getHost() {
            return mHost;
        }

        @Override
        public String getURI() {
            return File.separator;
        }

        @Override
        public int getMethod() {
            return mMethod;
        }

        /**
         * Headers passed in are discarded, since this delegate only describes the request and
         * never sends it.
         */
        @Override
        public void setRequestHead(String s, String s1) {

        }
    }
}
