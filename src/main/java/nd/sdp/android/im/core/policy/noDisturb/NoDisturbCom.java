/*
 * Calls the no-disturb endpoints of the user given by IMSDKGlobalVariable.getCurrentUri: resource
 * builds each URL from the IM_CONFIG_URL property and binds ${uri}, then each method binds its own
 * placeholders and sends one GET or PUT. A ResourceException is logged as a warning and turned
 * into null, so every caller must treat null as a failed request; other exceptions pass through.
 */
package nd.sdp.android.im.core.policy.noDisturb;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.EnvironmentConfig;

/**
 * The user's no-disturb settings on the IM config server (IM_CONFIG_URL). A failed request gives
 * null.
 */
public final class NoDisturbCom {
    private static final String TAG = "NoDisturbCom";

    private NoDisturbCom() {
    }

    private static ClientResource resource(String path) {
        ClientResource resource = new ClientResource(EnvironmentConfig.getProperty("IM_CONFIG_URL") + path);
        // The uri is read at each call, so requests follow whichever user is current at that
        // moment.
        resource.bindArgument("uri", IMSDKGlobalVariable.getCurrentUri());
        return resource;
    }

    /** The first count settings. */
    public static NoDisturbSimpleList getAll(int count) {
        try {
            // Always the first page, from offset 0.
            ClientResource resource = resource("/users/${uri}/no_disturb?$offset=0&$limit=${limit}");
            resource.bindArgument("limit", count);
            return resource.get(NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "no-disturb list not fetched", e);
            return null;
        }
    }

    /** The settings changed after the time, a page of count from start. */
    public static NoDisturbSimpleList getIncrement(long time, int start, int count) {
        try {
            // Paging goes by start and count: with count 50, pages start at 0, 50, 100.
            ClientResource resource = resource("/users/${uri}/no_disturb?after=${time}&$offset=${offset}&$limit=${limit}");
            resource.bindArgument("time", time);
            resource.bindArgument("offset", start);
            resource.bindArgument("limit", count);
            return resource.get(NoDisturbSimpleList.class);
        } catch (ResourceException e) {
            Log.w(TAG, "no-disturb changes not fetched", e);
            return null;
        }
    }

    /** Sets the conversation's no-disturb setting; returns it as stored. */
    public static NoDisturbDetail setNoDisturb(String conversationId, boolean noDisturb) {
        try {
            ClientResource resource = resource("/users/${uri}/no_disturb/${convid}");
            resource.bindArgument("convid", conversationId);
            Map<String, Object> body = new HashMap<>();
            // The flag is sent as a number, so true gives the body {"no_disturb": 1}.
            body.put("no_disturb", noDisturb ? 1 : 0);
            return resource.put(body, NoDisturbDetail.class);
        } catch (ResourceException e) {
            Log.w(TAG, "no-disturb not set: " + conversationId, e);
            return null;
        }
    }
}
