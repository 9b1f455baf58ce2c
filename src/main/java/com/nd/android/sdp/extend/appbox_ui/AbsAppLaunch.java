/*
 * Base for the launchers that open an app box entry. tryLaunch screens out a null context or item
 * and only then calls the subclass's launch, which returns whether the entry was handled.
 * resolveUrl gives subclasses one place to turn a configured address into its final form.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;
import android.content.Intent;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import utils.urlParam.UrlMacroparameterUtils;

public abstract class AbsAppLaunch {

    public AbsAppLaunch() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    abstract protected boolean launch(Context context, AppCategoryItem item);

    /**
     * 外部可以访问的，并且为最终替换完成的url
     */
    public final String resolveUrl(String uri) {
        // Account placeholders are expanded first. The macro pass then fills toUid with the
        // current user id, which is 0 when nobody is signed in.
        uri = UriReplaceHelper.expandUrl(uri);
        UrlMacroparameterUtils.UrlParamValue params = new UrlMacroparameterUtils.UrlParamValue();
        params.toUid = AppUtil.getCurrentUid();
        uri = UrlMacroparameterUtils.replaceUrlParam(uri, params);

        Logger.i("AbsAppLaunch", "uri : " + uri);

        return uri;

    }

    /**
     * Returns false without calling launch when either argument is null.
     */
    public final boolean tryLaunch(Context context, AppCategoryItem item) {
        boolean ret = false;
        if (null != context && null != item) {
            ret = launch(context, item);
        }

        return ret;
    }

}
