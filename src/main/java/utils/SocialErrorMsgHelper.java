package utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Shows a failed service call to the user: the server's message, else that the network failed.
 */
public final class SocialErrorMsgHelper {

    private SocialErrorMsgHelper() {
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
