/*
 * Connects TabBudgeController to the app factory's badge interface and event bus. onInit must run
 * first, since every other method dereferences budgeController. queryBadget answers only for "me".
 * receiveEvent passes badge operations straight through, and turns new-version notices into an
 * insert or delete on one fixed badge id.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;

import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.IBadget;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * 小红点控制组件
 *
 */
public class BadgeComponent extends EventReceiver implements IBadget {

    private TabBudgeController budgeController;

    public BadgeComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public TabBudgeController getBudgeController() {
        return budgeController;
    }

    public void onInit() {
        // Creates the controller; calls made before this would throw a NullPointerException.
        budgeController = new TabBudgeController(AppContextUtils.getContext());
    }

    @Override
    public BadgetStatus queryBadget(String s) {

        if ("me".equals(s)) {
            // Querying "me" also sets the page name, which is one of the conditions for computing
            // the tab dot.
            budgeController.setPageName(s);
            return budgeController.getTabBudgeStatus();
        }

        return null;
    }

    @Override
    public MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {

        // 接收红点组件提供的事件操作
        if ("component_on_send_badge".equals(s)) {
            if (mapScriptable != null) {
                // The event map itself serves as the parameter map for operatorBudge.
                budgeController.operatorBudge(mapScriptable);
            }
            return new MapScriptable();
        }

        // 应用工厂的检测更新结果通知
        if ("cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version".equals(s)) {
            // A missing or non-Boolean flag does nothing, but the event still gets an empty map
            // back.
            if (mapScriptable != null && mapScriptable.get("have_new_version") instanceof Boolean) {

                MapScriptable params = new MapScriptable();
                params.put("component_name", "com.nd.pbl.pblcomponent");
                params.put("badge_id", "cmp://com.nd.social.appsetting/appsetting");
                params.put("badge_type", "0");
                params.put("badge_message", "1");

                // true inserts the badge and false deletes it, e.g. no new version removes the
                // dot.
                if ((Boolean) mapScriptable.get("have_new_version")) {
                    params.put("badge_operator", "insert");
                } else {
                    params.put("badge_operator", "delete");
                }

                budgeController.operatorBudge(params);
            }

            return new MapScriptable();
        }

        // Unhandled events return null.
        return null;
    }

    @Override
    public void registerBadgetChange(String id, IBadgetChangeListener iBadgetChangeListener) {
        // The id is ignored: one listener serves every id and replaces the previous one.
        budgeController.setListener(iBadgetChangeListener);
    }

    @Override
    public void registerEvent(String componentName) {
        // 接收红点组件提供的事件操作
        registerEvent(componentName, "component_on_send_badge");

        // 应用工厂的检测更新结果通知
        // key: "have_new_version"  {Boolean}
        registerEvent(componentName, "cmp://com.nd.smartcan.appfactory.demo.main_component/check_have_new_version");
    }

    @Override
    public void unRegisterBadgetChange(String id, IBadgetChangeListener iBadgetChangeListener) {
        // Cancels whatever listener is set, whichever one is passed in.
        budgeController.cancelListener();
    }
}
