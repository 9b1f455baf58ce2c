/*
 * Turns a DaoException into a user-facing hint string. When the exception carries a server error
 * code, getErrorHint matches the code's prefix against mPrefixToReplace, rewrites it into a string
 * resource name and shows that resource if it exists, else the server message. Without such a
 * code, it maps the connector Status to a built-in network message. Callers can register more
 * prefix mappings through addDaoProcessorPrefix or setDaoProcessorPrefix, which share the same map
 * with the two defaults set in the constructor.
 */
package com.nd.ent.error.processor;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.ent.error.IDaoError;
import com.nd.ent.error.IProcessor;
import com.nd.ent.error.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Iterator;

public class DaoExceptionProcessor implements IDaoError, IProcessor<DaoException> {
    private static final int ILLEGAL_RESOURCE_ID = 0;
    /**
     * Maps an error-code prefix to a string resource name prefix; neither side is ever empty,
     * because addDaoProcessorPrefix drops empty pairs.
     */
    private final HashMap<String, String> mPrefixToReplace = new HashMap<>();
    private final Context mContext;

    /**
     * The id must be non-empty but is only validated, not stored.
     */
    public DaoExceptionProcessor(Context context, String id) {
        if (context == null || TextUtils.isEmpty(id)) {
            throw new IllegalArgumentException("context or componentId is null");
        }
        mContext = context;
        // The key here is the decimal text of a resource id, so it matches only codes that begin
        // with those digits; both default keys map to "ent_error_waf_".
        setDaoProcessorPrefix(String.valueOf(R.id.ent_error_dao_empty_prefix_key),
                "ent_error_waf_");
        setDaoProcessorPrefix("WAF/", "ent_error_waf_");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Maps four connector status codes to localized messages; a null status or any other code
     * returns defaultMsg unchanged, which is "" from getErrorHint.
     */
    private static String getDefaultMafErrorMsg(Context context, Status status,
                                                String defaultMsg) {
        if (status != null) {
            int code = status.getCode();
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                defaultMsg = context.getString(R.string.ent_error_waf_status_unknown_error);
            }
        }
        return defaultMsg;
    }

    /**
     * Returns the named string resource, or defaultValue when the name is unknown (id 0) or the
     * lookup throws.
     */
    private static String getErrorStringByKey(Context context, String defaultValue, String key) {
        int resId = getStrIdByName(context, key.trim());
        if (ILLEGAL_RESOURCE_ID != resId) {
            try {
                defaultValue = context.getString(resId);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    private static int getStrIdByName(Context context, String key) {
        if (context == null || TextUtils.isEmpty(key)) {
            return ILLEGAL_RESOURCE_ID;
        }
        // getIdentifier returns 0 when this package has no string of that name, which equals
        // ILLEGAL_RESOURCE_ID.
        return context.getResources().getIdentifier(key, "string", context.getPackageName());
    }

    @Override
    public void addDaoProcessorPrefix(@NonNull String findPrefix,
                                      @NonNull String appearancePrefix) {
        // An empty prefix on either side is ignored silently; an existing key is overwritten.
        if (!TextUtils.isEmpty(findPrefix) && !TextUtils.isEmpty(appearancePrefix)) {
            mPrefixToReplace.put(findPrefix, appearancePrefix);
        }
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull DaoException daoException) {

        Status ms = daoException.getStatus();
        ExtraErrorInfo extra = daoException.getExtraErrorInfo();
        String resultHint;
        // The code-based path needs a status, extra info and a non-blank code; anything less falls
        // back to the status-only message.
        if (ms != null && extra != null && !TextUtils.isEmpty(extra.getCode())) {
            String msg = extra.getMessage();
            // The server message, or "" if absent, is the fallback when no mapped resource is
            // found.
            resultHint = TextUtils.isEmpty(msg) ? "" : msg;
            String strId = extra.getCode().trim();
            // Example: code "WAF/AUTH_FAILED" matches "WAF/", becomes "ent_error_waf_AUTH_FAILED",
            // and that string resource is shown if it exists.
            for (String key : mPrefixToReplace.keySet()) {
                if (strId.startsWith(key)) { // map the matched prefix to the string resource prefix
                    String finalStrId = strId.replace(key, mPrefixToReplace.get(key));
                    String tempHint = getErrorStringByKey(mContext, "", finalStrId);
                    // A missing resource yields "", so the server message is kept.
                    resultHint = TextUtils.isEmpty(tempHint) ? resultHint : tempHint;
                    // Only one prefix is applied; if several keys match, HashMap iteration order
                    // decides which one.
                    break;
                }
            }
        } else {
            resultHint = getDefaultMafErrorMsg(mContext, ms, "");
        }
        return resultHint;
    }

    @Override
    public void setDaoProcessorPrefix(@NonNull String findPrefix,
                                      @NonNull String appearancePrefix) {
        // Delegates to addDaoProcessorPrefix, so it adds a mapping and leaves the other mappings
        // in place.
        addDaoProcessorPrefix(findPrefix, appearancePrefix);
    }
}
