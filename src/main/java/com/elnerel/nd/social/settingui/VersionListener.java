package com.elnerel.nd.social.settingui;

import android.content.Context;

import com.nd.smartcan.versionhistory.bean.VersionBean;

import java.util.List;

/**
 * Receives the pages of the app's version history that VersionHistoryLoader fetches.
 */
public interface VersionListener {

	Context getContext();

	void onVersionsLoaded(List<VersionBean> versions);
}
