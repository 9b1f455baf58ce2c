package com.nd.module_im.common.helper.aop;

import com.nd.ent.EntMobclickAgentUtil;
import com.nd.module_im.IMGlobalVariable;

/**
 * The IM pages' analytics events: each goes to the app's analytics event with the IM context.
 */
public final class EventAspect {
    private EventAspect() {
    }

    public static void triggerEvent(String eventId, String label) {
        if (IMGlobalVariable.getContext() != null) {
            EntMobclickAgentUtil.triggerEvent(IMGlobalVariable.getContext(), eventId, label);
        }
    }
}
