/*
 * Converts the service's time reply into a Date by reading its server_time string with the shared
 * UC_TIME_FORMAT.
 */
package com.nd.uc.authentication.model;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.ResultConverter;
import com.nd.smartcan.core.restful.Status;
import com.nd.uc.authentication.UCManagerConstant;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.Date;

/** The UC service's time: {"server_time": "yyyy-MM-dd'T'HH:mm:ss.SSSZ"}. */
public class GetServerTimeResult {

    /** Reads the server time as a Date. */
    public static class GetServerTimeConverter implements ResultConverter {
        @Override
        public Object toObject(String text) throws ResourceException {
            try {
                String time = new JSONObject(text).getString("server_time");
                synchronized (UCManagerConstant.UC_TIME_FORMAT) {
                    // Parsing holds the shared format's lock, so concurrent conversions never use
                    // it at the same time.
                    return UCManagerConstant.UC_TIME_FORMAT.parse(time);
                }
            } catch (JSONException | ParseException e) {
                // Bad JSON, a missing server_time key or an unparseable time all become a
                // ResourceException carrying the raw reply text.
                throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, new ExtraErrorInfo(text), e);
            }
        }
    }
}
