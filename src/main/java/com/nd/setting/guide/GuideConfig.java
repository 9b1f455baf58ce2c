/*
 * Holds process-wide static flags that decide which settings entries are shown, plus the about-us
 * text and page URL. loadConfig overwrites them all from a config bean. Until it runs, the field
 * initializers apply, and they match the defaults loadConfig passes for missing keys.
 */
package com.nd.setting.guide;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public class GuideConfig {
	public static boolean accountSecurityVisible = true;
	public static boolean homePageVisible = true;
	public static boolean tabConfigVisible = false;
	public static boolean commonSettingVisible = true;
	public static boolean moreAppVisible = true;
	public static boolean uploadLogVisible = false;
	public static boolean languageVisible = true;
	public static boolean changePasswordVisible = false;
	public static boolean clearCacheVisible = true;
	public static String aboutUsText;
	public static String aboutUsPageUrl;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null bean leaves the current values untouched. A non-null bean resets every field, so a
	 * key missing from the bean reverts to the listed default rather than keeping an earlier
	 * value. The two about-us strings become null when absent.
	 */
	public static void loadConfig(IConfigBean bean) {
		if (bean == null) {
			return;
		}
		accountSecurityVisible = bean.getPropertyBool("showAccountSecurity", true);
		homePageVisible = bean.getPropertyBool("showHomePage", true);
		tabConfigVisible = bean.getPropertyBool("showTabConfig", false);
		commonSettingVisible = bean.getPropertyBool("showCommonSetting", true);
		moreAppVisible = bean.getPropertyBool("showMoreApp", true);
		uploadLogVisible = bean.getPropertyBool("showUploadLog", false);
		languageVisible = bean.getPropertyBool("showLanguage", true);
		changePasswordVisible = bean.getPropertyBool("showChangePassword", false);
		clearCacheVisible = bean.getPropertyBool("showClearCache", true);
		aboutUsText = bean.getProperty("aboutUsText", null);
		aboutUsPageUrl = bean.getProperty("aboutUsPageUrl", null);
	}
}
