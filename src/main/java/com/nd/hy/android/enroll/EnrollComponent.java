/*
 * Connects the enrolment feature to the app-factory framework. onInit registers this component for
 * three events; receiveEvent either places an enrolment-button fragment in a caller's container or
 * posts a sticky refresh on the event bus; getPage and goPage turn the page name "enroll" into an
 * EnrollActivity intent. Event parameters arrive as a MapScriptable whose numeric entries are
 * parsed from their text form.
 */
package com.nd.hy.android.enroll;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.fragment.EnrollWholeBtnFragment;
import com.nd.hy.android.enroll.model.EnrollTargetDate;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The enrolment component (elearn-enroll): its page "enroll" (unit_id, type) is a unit's
 * enrolment form; other pages put a unit's enrolment button in one of their views with the event
 * ELENROLL_ADD_ENROLL_SIMPLE (the exams) or ELENROLL_ADD_ENROLL_WHOLE (the courses) and have it shown
 * again with ELENROLL_ENROLL_REFRESH. When an enrolment has been sent it raises ELENROLL_STATE_CHANGE,
 * so the pages that show a unit's state (an open course page) load it again.
 */
public class EnrollComponent extends ComponentBase {

    public static final String PAGE_ENROLL = "enroll";
    public static final String EVENT_ADD_ENROLL_SIMPLE = "ELENROLL_ADD_ENROLL_SIMPLE";
    public static final String EVENT_ADD_ENROLL_WHOLE = "ELENROLL_ADD_ENROLL_WHOLE";
    public static final String EVENT_ENROLL_REFRESH = "ELENROLL_ENROLL_REFRESH";
    public static final String EVENT_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

    @Override
    public void onInit() {
        // Initialises the shared app-context helper with this component's context before any event
        // is registered.
        AppContextUtil.init(getContext());
        // Each event is registered with its own name as both the event and the handler name, and
        // false as the last flag, so receiveEvent gets these constants as its event argument.
        AppFactory.instance().registerEvent(getContext(), EVENT_ADD_ENROLL_SIMPLE, getId(), EVENT_ADD_ENROLL_SIMPLE, false);
        AppFactory.instance().registerEvent(getContext(), EVENT_ADD_ENROLL_WHOLE, getId(), EVENT_ADD_ENROLL_WHOLE, false);
        AppFactory.instance().registerEvent(getContext(), EVENT_ENROLL_REFRESH, getId(), EVENT_ENROLL_REFRESH, false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable param) {
        // String.valueOf turns a missing unit id into the text "null", not a null reference.
        String unitId = String.valueOf(param.get("KEY_ELENROLL_UNIT_ID"));
        // A missing number defaults to 0, and a present one must parse as an integer: 12 or "12"
        // gives 12, while "abc" throws NumberFormatException.
        int hashCode = toInt(param.get("KEY_ELENROLL_TARGET_HASHCODE"));
        int type = toInt(param.get("type"));
        if (EVENT_ADD_ENROLL_SIMPLE.equals(event) || EVENT_ADD_ENROLL_WHOLE.equals(event)) {
            // The caller must pass its FragmentActivity and the id of the view to fill; simple and
            // whole events use the same fragment class.
            FragmentActivity container = (FragmentActivity) param.get("KEY_ELENROLL_CONTAINER");
            EnrollWholeBtnFragment fragment = new EnrollWholeBtnFragment();
            fragment.setUnitId(unitId);
            fragment.setType(type);
            fragment.setTargetHashCode(hashCode);
            // replace removes whatever fragment held the container; commitAllowingStateLoss lets
            // this run even after the host saved its state, though the change may then be lost on
            // restore.
            container.getSupportFragmentManager().beginTransaction()
                    .replace(toInt(param.get("KEY_ELENROLL_CONTAINER_ID")), fragment).commitAllowingStateLoss();
        } else if (EVENT_ENROLL_REFRESH.equals(event)) {
            // Posted sticky so a button view that subscribes later still gets the unit, type and
            // target hash code to refresh against.
            EventBus.postEventSticky("EVENT_NAME_REFRESH_TARGET_VIEW", new EnrollTargetDate(unitId, type, hashCode));
        }
        // No reply map is returned for any event.
        return null;
    }

    private static int toInt(Object value) {
        return value == null ? 0 : Integer.parseInt(String.valueOf(value));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Any other page name yields null, so goPage opens nothing.
        if (PAGE_ENROLL.equals(pageUri.getPageName())) {
            PageWrapper page = new PageWrapper(EnrollActivity.class.getName());
            page.setParam(pageUri.getParam());
            return page;
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            // NEW_TASK lets a non-activity context, such as the application's, start the page.
            context.startActivity(page.getIntent(context).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // No result is delivered back; this only opens the page from the listener's activity
        // context.
        goPage(callBackListener.getActivityContext(), pageUri);
    }
}
