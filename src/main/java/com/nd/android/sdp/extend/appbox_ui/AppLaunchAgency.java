/*
 * Picks a launcher from an item's numeric type and delegates to it: 1 opens a web address, 2 goes
 * to the event URL handler, 3 is refused, and 4 starts or installs a native package. Each call
 * builds a fresh launcher, so no launcher keeps state between launches.
 */
package com.nd.android.sdp.extend.appbox_ui;

import android.content.Context;

import com.nd.android.appbox.model.AppCategoryItem;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

public class AppLaunchAgency {

    private static String tag = "AppLaunchAgency";

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean launch(Context context, AppCategoryItem item) {

        boolean ret = false;

        if (null != context && null != item) {
            AbsAppLaunch appLaunch = null;
            switch (item.getType()) {
                case 1:
                    appLaunch = new WebAppLaunch();
                    break;

                case 2:
                    appLaunch = new EventUrlItemHandler();
                    break;

                case 3:
                    appLaunch = new UnsupportedAppLaunch();
                    break;

                case 4:
                    appLaunch = new PackageAppLaunch();
                    break;

                // Any other type is logged and reported as not launched. A null context or item
                // also gives false.
                default:
                    Logger.e(tag, "App类型错误，错误类型为：" + item.getType());
                    return ret;
            }

            ret = appLaunch.tryLaunch(context, item);
        }

        return ret;
    }
}
