package com.nd.hy.android.platform.course.core.download.base;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.sdp.ele.android.download.core.base.Constants;
import com.nd.sdp.ele.android.download.core.base.RepositoryHandler;
import com.nd.sdp.ele.android.download.core.exception.DownloadException;
import com.nd.smartcan.core.restful.ClientResource;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * A download repository handler of the study platform: its repository's address is
 * "courseId,resourceId"; what it learns of the resource is kept in the repository's extra data (JSON,
 * one key a kind) for the players to read offline.
 */
public abstract class AbsStudyRepositoryHandler extends RepositoryHandler {

    /** The extra data with the value (as JSON text) put under the key. */
    protected String putExtraData(String extraData, String key, Object value) throws Exception {
        JSONObject json = extraData == null || extraData.isEmpty() ? new JSONObject() : new JSONObject(extraData);
        json.put(key, DownloadHelper.getMapperInstance().writeValueAsString(value));
        return json.toString();
    }

    /** The first of the addresses (each with the suffix) that answers; none is an error. */
    protected String detectUrlValidity(List<String> urls, String suffix) throws DownloadException {
        for (String url : urls) {
            String candidate = url + suffix;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(ClientResource.redirect(candidate)).openConnection();
                int code;
                try {
                    code = connection.getResponseCode();
                } finally {
                    connection.disconnect();
                }
                if (code < 400) {
                    return candidate;
                }
            } catch (Exception e) {
                // the next address is tried
            }
        }
        throw new DownloadException(Constants.EXCEPTION_REPOSITORY_ERROR);
    }
}
