/*
 * Cordova service action that turns a call's first JSON argument into a CategoryEvent and posts it
 * on the default EventBus for its subscribers. The event carries that object serialised back to a
 * string, plus the activity hosting the Cordova view.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.CategoryEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryAction extends CommonServiceAbstractFactory{
    public CategoryAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) {
        // Null or empty args post nothing. Only element 0 is read, and any later elements are
        // ignored.
        if (args != null && args.length() > 0) {
            JSONObject jsonObj = args.optJSONObject(0);
            CategoryEvent classificationEvent = new CategoryEvent();
            classificationEvent.menuJson = jsonObj.toString();
            classificationEvent.activity = cordova.getActivity();
            EventBus.getDefault().post(classificationEvent);
        }
    }

}
