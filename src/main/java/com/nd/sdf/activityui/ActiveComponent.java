package com.nd.sdf.activityui;

import android.app.Activity;
import android.content.Context;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.sdf.activityui.utils.UiUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The activity component (com.nd.social.activity): keeps its configured properties for its pages
 * and starts its pages' area choice in the configured country (areaCode).
 */
public class ActiveComponent extends ComponentBase {
    /** The component's properties, by name. */
    public static final Map<String, String> componentDataMap = new ConcurrentHashMap<String, String>();

    private static final String[] PROPERTIES = {"activityLBSTips", "areaCode", "first_build_year",
            "go_to_map_when_locate_failed", "onClickActAvatar", "showAreaConfig", "showCreateActivity", "showDeleteActivity"};

    @Override
    public void onInit() {
        IConfigBean bean = getComponentConfigBean();
        if (bean == null) {
            return;
        }
        for (String name : PROPERTIES) {
            componentDataMap.put(name, bean.getProperty(name, ""));
        }
        try {
            ActActivityInstance.instance().setCurrentCountryId(Long.parseLong(componentDataMap.get("areaCode")));
        } catch (NumberFormatException e) {
            // no country configured: the area pages start with none
        }
    }

    @Override
    public void onDestroy() {
    }

    /** The component opens its pages itself (goPage); the activity list page is in no file. */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if ("actDetail".equals(pageUri.getPageName()) && context instanceof Activity) {
            UiUtil.gotoActivityDetail((Activity) context, pageUri.getParam().get("activity_id"));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
