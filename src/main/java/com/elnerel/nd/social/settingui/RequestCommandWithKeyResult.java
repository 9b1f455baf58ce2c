/*
 * Command that, when executed, posts its SettingRequest through a new SettingHttpClient and
 * returns the reply parsed as a SettingResponse.
 */
package com.elnerel.nd.social.settingui;

import com.nd.smartcan.frame.command.RequestCommand;

public class RequestCommandWithKeyResult extends RequestCommand {

	public SettingRequest request;

	public RequestCommandWithKeyResult(SettingRequest response) {

		this.request = response;

	}

	public SettingResponse doRequest() throws Exception {

		return new SettingHttpClient().post(request, null,
				SettingResponse.class);
	}

	@Override
	public Object execute() throws Exception {
		return doRequest();
	}
}
