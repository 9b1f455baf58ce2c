/*
 * Command that, when executed, posts its VersionResponse object through a new VersionHttpClient
 * and returns the reply parsed as another VersionResponse.
 */
package com.elnerel.nd.social.settingui;

import com.nd.smartcan.frame.command.RequestCommand;

public class RequestCommandWithResult extends RequestCommand {

	public VersionResponse request;

	public RequestCommandWithResult(VersionResponse response) {

		this.request = response;

	}

	public VersionResponse doRequest() throws Exception {

		return new VersionHttpClient().post(request, null,
				VersionResponse.class);
	}

	@Override
	public Object execute() throws Exception {
		return doRequest();
	}
}
