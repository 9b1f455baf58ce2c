/* Stand-in for the maker's SDK class of the same name (not served): only the members the app calls. */
package com.nd.sdp.android.ucx;

import android.content.Context;
import android.text.SpannableString;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.List;

/**
 * Business nicknames: the names that components give a user beside the sign-in nickname, read from
 * the key-value data providers that the app's components register under {@link #FILTER} (key: uid).
 */
public class BusinessNickNameHelper {
    public static final String FILTER = "com.nd.sdp.android.ucx.filter.BUSINESS_NICKNAME";

    public static List<IKvDataProvider> getBusinessNickNameProvider() {
        return AppFactory.instance().getDataCenter().queryKvProviderByFilter(FILTER);
    }

    /** The business nicknames of a user, joined; empty when no provider names one. */
    public static String getBusinessNickName(String uid) {
        StringBuilder sb = new StringBuilder();
        List<IKvDataProvider> providers = getBusinessNickNameProvider();
        if (providers != null) {
            for (IKvDataProvider p : providers) {
                String name = p.getString(uid);
                if (name != null) {
                    sb.append(name);
                }
            }
        }
        return sb.toString();
    }

    /** The full name to show; the sizes are those of the badge that a business nickname may carry. */
    public static SpannableString getBusinessNickNameSpannableString(Context context, String nickName, int leftSpan, int iconSize) {
        return new SpannableString(nickName == null ? "" : nickName);
    }
}
