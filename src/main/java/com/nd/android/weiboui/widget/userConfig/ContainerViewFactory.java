/*
 * Picks the component-based container only for a non-guest user with a config whose componentKey
 * is non-empty; a null config, an empty key or a guest user gets the default container.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.WeiboEnvironment;

public class ContainerViewFactory {
    public static ContainerView create(Context context,ViewConfig config){
        if(config!=null && !TextUtils.isEmpty(config.componentKey) && !WeiboEnvironment.isGuestUser()){
            return new UserConfigContainerView(context);
        }
        return new UserNormalContainerView(context);
    }
}
