/* Stand-in for the maker's platform bridge of the Cordova host (not served): only the members the app calls. */
package com.nd.android.sdp.cordova.lib;

import com.nd.org.apache.cordova.CallbackContext;
import com.nd.org.apache.cordova.CordovaInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The actions that pages may call, by service and action name. */
public final class ServiceFactory {
    private static final Map<String, CommonServiceAbstractFactory> ACTIONS = new ConcurrentHashMap<>();

    private ServiceFactory() {
    }

    /** One action a page may call. */
    public abstract static class CommonServiceAbstractFactory {
        public abstract void execute(CordovaInterface cordova, JSONArray args, CallbackContext callbackContext) throws JSONException;
    }

    public static void register(String service, String action, CommonServiceAbstractFactory factory) {
        ACTIONS.put(service + "." + action, factory);
    }

    /** Runs the action; false when none is registered under that name. */
    public static boolean execute(String service, String action, CordovaInterface cordova, JSONArray args,
                                  CallbackContext callbackContext) throws JSONException {
        CommonServiceAbstractFactory factory = ACTIONS.get(service + "." + action);
        if (factory == null) {
            return false;
        }
        factory.execute(cordova, args, callbackContext);
        return true;
    }
}
