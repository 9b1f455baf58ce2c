/*
 * Wraps a page URI as a java.net.URI and derives two values from its path. The page name is the
 * last segment, and the bundle path is "main.bundle" in that path's directory under the
 * component's install location. When the string constructor cannot parse its input, mUri is null
 * and both getters return null.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class ReactUri {

    /**
     * Null when the string constructor failed to parse its input.
     */
    private URI mUri;

    public ReactUri(String protocolUrl) {
        try {
            mUri = new URI(protocolUrl);
        } catch (URISyntaxException e) {
            Logger.e("ReactUri", "传入的protocolUrl无法转成" + "URI : " + protocolUrl);
            mUri = null;
        }
    }

    public ReactUri(PageUri pageUri) {
        mUri = pageUri.getURI();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * App 入口页面的地址
     */
    public String getBundleUri(Context context, String pluginName) {
        String result;
        if (mUri == null) {
            result = null;
        } else {
            // The component is looked up by plugin name with the same 1 used by the containers.
            // Its type, location and create time select the install path.
            LightComponent component = LightAppFactory.getInstance().getLightComponentList().getItem(pluginName, 1);
            String path = Path.getPath(context, pluginName, component.getType(), component.getLocation(), component.getCreateTime());
            if (TextUtils.isEmpty(path)) {
                Logger.e(getClass(), mUri.toString() + " is not exist");
                result = null;
            } else {

                String pathStr = mUri.getPath();
                if (TextUtils.isEmpty(pathStr) || pathStr.lastIndexOf("/") == -1) {
                    Logger.e(getClass(), mUri.toString() + " is a invalid uri");
                    result = null;
                } else {
                    String sub = pathStr.substring(0, pathStr.lastIndexOf("/"));
                    result = path + sub + File.separator + "main.bundle";
                    if (component.getLocation() == LightComponent.Location.ASSET) {
                        result = "assets://" + result;
                    }
                }
            }
        }
        return result;
    }

    /**
     * "/app/home" gives "home", while "/app/" gives an empty string, which callers treat as
     * invalid; a path with no "/" gives null.
     */
    public String getPageName() {
        String resultStr;
        if (mUri == null) {
            resultStr = null;
        } else {
            String pathStr = mUri.getPath();
            if (TextUtils.isEmpty(pathStr) || pathStr.lastIndexOf("/") == -1) {
                Logger.e(getClass(), mUri.toString() + " is a invalid uri");
                resultStr = null;
            } else {
                if (pathStr.lastIndexOf("/") != -1) {
                    resultStr = pathStr.substring(pathStr.lastIndexOf("/") + 1);
                } else {
                    resultStr = pathStr;
                }
            }
        }
        return resultStr;
    }

}
