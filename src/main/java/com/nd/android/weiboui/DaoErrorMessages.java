/*
 * Turns a DaoException into a message the user can read. When the exception carries an extra error
 * code, the code is rewritten into a string resource name and looked up by name in the app's
 * resources. When it carries none, the status code is matched against a few connection failures.
 * Callers supply a default message resource that is kept whenever nothing matches, and
 * getDaoErrorCode returns the rewritten code on its own.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class DaoErrorMessages {
	/**
	 * 根据字符串资源id
	 * @param context
	 * @param idName
	 * @return
	 */
	public static int getStringResIdByName(Context context, String idName) {
		// Zero is also what getIdentifier returns when no such resource exists, so callers treat 0
		// as not found in both cases.
		if (context == null || TextUtils.isEmpty(idName)) {
			return 0;
		}
		
		return context.getResources().getIdentifier(idName, "string",
				context.getPackageName());
	}
	
	public static String getDaoErrorMessage(Context context, DaoException e) {
		// Uses the generic unknown-error text as the default.
		return getDaoErrorMessageWithDefault(context, e, R.string.weibo_unknown_err, true);
	}
	
	public static String getDaoErrorMessageWithDefault(Context context, DaoException e, int msgIdDef, boolean appendCode) {
		// Without a context no resource can be read, so an empty string is returned instead of the
		// default text.
		if (context == null) {
			return "";
		}
		String message = context.getString(msgIdDef);
		message = resolveDaoErrorMessage(context, e, message, appendCode);
		return message;
	}
	
	/**
	 * 获取DaoException的错误描述
	 * @param e
	 * @param context
	 * @param errMsg 当根据DaoException错误码匹配不到string.xml中定义的错误描述时,返回的默认描述
	 * @return
	 */
	private static String resolveDaoErrorMessage(Context context, DaoException e, String errMsg, boolean appendCode) {
		if (context != null && e != null) {
			ExtraErrorInfo ext = e.getExtraErrorInfo();
			if (ext != null) {
				String code = ext.getCode();//错误码
				if (!TextUtils.isEmpty(code)) {
					String name = "";
					// Resource names cannot contain a slash: INTERACTION/NOT_FOUND becomes
					// WEIBO_INTERACTION_NOT_FOUND, SDKCENSOR/X becomes WEIBO_SDKCENSOR_X, and
					// MBLOG/X becomes MBLOG_X.
					if (code.startsWith("INTERACTION/")) {
						name = code.replace("INTERACTION/", "WEIBO_INTERACTION_");//string name不能包含"/"
					} else if (code.startsWith("SDKCENSOR/")) {
						name = code.replace("SDKCENSOR/", "WEIBO_SDKCENSOR_");//string name不能包含"/"
					} else {
						name = code.replace("/", "_");//string name不能包含"/"
			        }
					int id = getStringResIdByName(context, name);
					if (id != 0) {
						errMsg = context.getString(id);
					} else {
						// For these two out-of-service codes, the server's own message is shown in
						// place of the default.
						if (code.equals("MBLOG/OUT_OF_SERVICE") || code.equals("INTERACTION/OUT_OF_SERVICE")) {
							errMsg = ext.getMessage();
						} else {
							// Any other unmatched code is appended to the default, giving the
							// default text, then " : ", then the raw code.
							errMsg = errMsg + " : " + code;
						}
					}
				}
			} else {
				//没有extra info,可能是连接异常
				int code = 0;
				// With no status the code stays 0; a code that matches none of the four statuses
				// keeps the default message.
				Status status = e.getStatus();
				if (status != null) {
					code = status.getCode();
				}
				if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
					errMsg = context.getString(R.string.waf_status_network_connection_failed);
				} else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
					errMsg = context.getString(R.string.waf_status_network_connection_timeout);
				} else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
					errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
				} else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
					errMsg = context.getString(R.string.waf_status_unknown_error);
				}
			}
		}
		return errMsg;
	}
	
	/**
	 * 把错误码里的符号"/"替换成"_"
	 * @param e
	 * @return
	 */
	public static String getDaoErrorCode(DaoException e) {
		if (e != null) {
			ExtraErrorInfo ext = e.getExtraErrorInfo();
			if (ext != null) {
				String code = ext.getCode();//错误码
				if (!TextUtils.isEmpty(code)) {
					String name = "";
					// Only the INTERACTION/ prefix gets the WEIBO_ form here; every other code,
					// SDKCENSOR/ included, just has its slashes turned into underscores.
					if (code.startsWith("INTERACTION/")) {
						name = code.replace("INTERACTION/", "WEIBO_INTERACTION_");//string name不能包含"/"
					} else {
						name = code.replace("/", "_");//string name不能包含"/"
					}
					return name;
				}
			}
		}
		// Empty when the exception, its extra info or its code is missing.
		return "";
	}
}
