/* Stand-in for the contact library's statistics hook (not served): hands the event to the app's statistics
 * (utils.EventAspect), the label under "label". */
package com.nd.android.mycontact.common.event;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class EventAspect {
    private EventAspect() {
    }

    public static void triggerEvent(Context context, String eventId, String label) {
        Map<String, Object> values = new HashMap<String, Object>();
        values.put("label", label);
        utils.EventAspect.statisticsEvent(context, eventId, values);
    }
}
