/*
 * Cordova service action that serialises the whole argument array back to JSON text. It wraps that
 * text and the host activity in a ClassificationEvent and posts it on the default EventBus.
 */
package com.nd.social.component.news.action;

import com.nd.android.sdp.cordova.lib.ServiceFactory.CommonServiceAbstractFactory;
import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.component.news.events.ClassificationEvent;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONException;

public class ClassificationAction extends CommonServiceAbstractFactory{
    public ClassificationAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext)  throws JSONException{
        if (args != null && args.length() > 0) {
            // Unlike the category actions, this keeps the entire array, so for arguments [a, b]
            // mJson holds the text of both elements.
            String jsonObj = args.toString();
            ClassificationEvent classificationEvent = new ClassificationEvent();
            classificationEvent.mJson = jsonObj;
            classificationEvent.mActivity = cordova.getActivity();
            EventBus.getDefault().post(classificationEvent);
        }
    }

}
