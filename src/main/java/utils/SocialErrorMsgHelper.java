package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

/**
 * Shows a failed service call to the user: the server's message, else that the network failed.
 */
public final class SocialErrorMsgHelper {

    /** A caller's own handling of server error codes. */
    public interface IGetSpecialCode {
        /** Codes shown to no one. */
        Set<String> getIgnoreCodes();

        /** Code prefixes to replace, so that the code names a string resource ("SLBS/X" to "SLBS_X"). */
        Map<String, String> getReplacePrefixCodes();

        /** Codes shown with the server's own message. */
        String[] getUseServerMsgCodes();
    }

    private SocialErrorMsgHelper() {
    }

    /**
     * Shows the text for the error's code: none for an ignored code, the server's message where the
     * caller asks for it, else the app's string named by the code (prefixes replaced), else the default
     * message when showDefault is set.
     */
    public static void toastDaoErrorMsg(Context context, DaoException e, String defaultMsg, boolean showDefault,
                                        IGetSpecialCode special) {
        ExtraErrorInfo info = e.getExtraErrorInfo();
        String code = info == null ? null : info.getCode();
        if (code != null && special != null) {
            if (special.getIgnoreCodes() != null && special.getIgnoreCodes().contains(code)) {
                return;
            }
            if (special.getUseServerMsgCodes() != null && Arrays.asList(special.getUseServerMsgCodes()).contains(code)
                    && !TextUtils.isEmpty(info.getMessage())) {
                SocialCommonToastUtil.display(context, info.getMessage());
                return;
            }
            if (special.getReplacePrefixCodes() != null) {
                for (Map.Entry<String, String> prefix : special.getReplacePrefixCodes().entrySet()) {
                    if (code.startsWith(prefix.getKey())) {
                        code = prefix.getValue() + code.substring(prefix.getKey().length());
                    }
                }
            }
        }
        int resId = code == null ? 0 : context.getResources().getIdentifier(code, "string", context.getPackageName());
        if (resId != 0) {
            SocialCommonToastUtil.display(context, resId);
        } else if (showDefault && !TextUtils.isEmpty(defaultMsg)) {
            SocialCommonToastUtil.display(context, defaultMsg);
        }
    }

    public static void toastDaoErrorMsg(Context context, DaoException e) {
        ExtraErrorInfo info = e.getExtraErrorInfo();
        if (info != null && !TextUtils.isEmpty(info.getMessage())) {
            SocialCommonToastUtil.display(context, info.getMessage());
        } else {
            SocialCommonToastUtil.display(context, com.nd.component.R.string.ent_error_waf_status_network_connection_failed);
        }
    }
}
