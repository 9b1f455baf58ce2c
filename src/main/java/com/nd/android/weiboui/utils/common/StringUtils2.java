/*
 * Small text helpers: a capped count label, line-break cleanup, comma joining, and adding scope
 * query parameters to the URLs of hot-topic items.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

import java.util.List;

public class StringUtils2 {
	
	/**
	 * Counts up to 99 are shown as digits and larger ones as the weibo_num_more_than_99 string: 99
	 * gives "99", and 100 gives the resource text. Negative numbers are shown as digits.
	 */
	public static String getCountText(Context context, int num) {
		if (num > 99) {
			return context.getString(R.string.weibo_num_more_than_99);
		}
		return num + "";
	}
	
	public static String cleanLineBreaks(String strVal){
		
      // The order matters. Runs of \r and runs of \n are collapsed first, which turns CRLF blank
      // lines into "\r\n\r\n", and the third step reduces those to one "\r\n". Runs of tabs become
      // a single space. For example, "a\r\n\r\nb" gives "a\r\nb". Null input throws.
      return strVal.replaceAll("\r+", "\r")
		           .replaceAll("\n+", "\n")
		           .replaceAll("\r\n\r\n+", "\r\n")
                   .replaceAll("\\t+", " ");
	}
	
	public static String joinWithComma(String[] strings) {
		String res = "";
		for(String string : strings) {
			res += string + ",";
		}
		// Drops the trailing comma: {"a","b"} becomes "a,b," and then "a,b". An empty array leaves
		// "", and substring(0, -1) throws, so callers must pass at least one element.
		res = res.substring(0, res.length() - 1);
		return res;
	}


    /**
     * Items are changed in place and the same list is returned, so calling twice appends the
     * parameters twice. A null scope uses the public scope. For example, "page" becomes
     * "page?scope_type=T&scope_id=I", and "page?x=1" gets "&" instead of "?". Values are appended
     * without URL encoding.
     */
    public static List<HotWbTopInfo> appendScopeParams(Context context, List<HotWbTopInfo> infoList, MicroblogScope scope) {
        if (infoList == null || context == null) {
            return infoList;
        }

        if (scope == null) {
            scope = MicroblogScopeHelper.createPublicScope(context);
        }

        for (HotWbTopInfo item : infoList) {
            String curUrl = item.getUrl();
            if (TextUtils.isEmpty(curUrl)) {
                continue;
            }

            StringBuilder sb = new StringBuilder(curUrl);
            if (curUrl.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("scope_type=").append(scope.scopeType)
                    .append("&scope_id=").append(scope.scopeId);
            item.setUrl(sb.toString());
        }
        return infoList;
    }
}
