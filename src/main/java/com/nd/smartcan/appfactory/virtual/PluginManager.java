/*
 * Resource protocol for plugin addresses. Each navigation call resolves the address through
 * PlugInUtils.parsePlugin and forwards the result to AppFactory. When nothing matches, or the
 * result still starts with plugin, nothing is opened: getPage returns null and both go methods do
 * nothing. Initialization and destruction do nothing, and getEventCenterManager returns null.
 */
package com.nd.smartcan.appfactory.virtual;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * 说明：PluginManager
 * 
 */
public class PluginManager implements IResourceProtocol {

	public PluginManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public void initialize(Map<String, Object> params) {

	}

	@Override
	public IEventCenterManager getEventCenterManager() {

		return null;
	}

	@Override
	public void onDestroy() {

	}

	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {
		PageWrapper vm = null;
		String plugInUrl = PlugInUtils.parsePlugin(pageUri);
		// trim keeps leading spaces from hiding a plugin prefix. A result that is still a plugin
		// address is treated like no match.
		if (plugInUrl != null && !plugInUrl.trim().startsWith("plugin")) {
			// 获取实际的Plugin虚拟地址的URL地址VM
			vm = AppFactory.instance().getPage(context, new PageUri(plugInUrl));
		}
		return vm;
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		String plugInUrl = PlugInUtils.parsePlugin(pageUri);
		if (plugInUrl != null && !plugInUrl.trim().startsWith("plugin")) {
			AppFactory.instance().goPage(context, plugInUrl);
		}
	}

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
        // The application context is used because this method is not given one.
        Context context = AppFactory.instance().getApplicationContext();
        String plugInUrl = PlugInUtils.parsePlugin(pageUri);
        if (plugInUrl != null && !plugInUrl.trim().startsWith("plugin")) {
            AppFactory.instance().goPageForResult(new PageUri(plugInUrl), listener);
        }
    }

}
