/*
 * Fetches one activity by id with a GET under the activity service's base URL and maps the answer
 * to ActivityModule.
 */
package com.nd.sdp.entiprise.activity.sdk.activity;

import com.nd.sdf.activity.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Reads one activity from the activity service (activities/{activity_id}).
 */
public class ActivityDao extends RestDao<ActivityModule> {

    public ActivityModule get(String activityId) throws DaoException {
        // The id is appended as it is, so a null id asks for activities/null.
        return get(ActSdkCfg.getInstance().getBaseUrl() + "activities/" + activityId, null, ActivityModule.class);
    }
}
