/*
 * Cordova service action that posts a MulCategoryEvent on the default EventBus. The event is
 * filled through its setters with the text of the first call argument and the activity hosting the
 * Cordova view.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.MulCategoryEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

public class MulCategoryAction extends CommonServiceAbstractFactory{
    public MulCategoryAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext)  throws JSONException {
        if (args != null && args.length() > 0) {
            MulCategoryEvent mulCategoryEvent = new MulCategoryEvent();
            // get(0) cannot fail here because length was checked above. toString gives JSON text
            // for an object or array, and the plain value for a string.
            mulCategoryEvent.setJson(args.get(0).toString());
            mulCategoryEvent.setActivity(cordova.getActivity());
            EventBus.getDefault().post(mulCategoryEvent);
        }
    }

}
