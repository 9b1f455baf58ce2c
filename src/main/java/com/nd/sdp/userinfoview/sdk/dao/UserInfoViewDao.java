/*
 * Fetches display info for a list of user ids. The real path posts the ids and extra parameters to
 * the user-info-view query endpoint. The fake path parses a locally built JSON reply after a
 * random delay. The constructor fixes the ids, the extra parameters and the component and platform
 * values for the URL, so each instance serves one query.
 */
package com.nd.sdp.userinfoview.sdk.dao;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.di.Dagger;
import com.nd.sdp.userinfoview.sdk.entity.SMUids;
import com.nd.sdp.userinfoview.sdk.entity.SMUserInfos;
import com.nd.sdp.userinfoview.sdk.util.HostUtil;
import com.nd.sdp.userinfoview.sdk.util.UIVSUtil;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.inject.Inject;

public final class UserInfoViewDao extends RestDao<Object> {
    private static final String TAG = "UserInfoViewDao";
    /**
     * Holds the values for the ${component} and ${platform} placeholders in the resource URI,
     * filled once in the constructor.
     */
    private final Map<String, String> mUriParams = new HashMap<>();
    private final Map<String, String> mExtraParams;
    private final List<Long> mUids;

    @Inject
    ILog mILog;

    public UserInfoViewDao(String component, List<Long> uids, Map<String, String> extraParams) {
        Dagger.instance.getSDKCmp().inject(this);
        mUids = uids;
        mExtraParams = extraParams;
        mUriParams.put("component", component);
        mUriParams.put("platform", "Android");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    private static String getUidsJsonString(List<Long> uids) {
        // Builds a reply with one item per uid, each holding a single TEXT filter. For uids [7, 8]
        // it gives two items whose ids end in "-7" and "-8", with texts "t 7" and "t 8" and
        // user_id 7 and 8. An empty list gives an empty items array, and Locale.US keeps the
        // digits ASCII.
        String json = "{\n" +
                "  \"items\": [\n" +
                "    ";
        for (Iterator<Long> iterator = uids.iterator(); iterator.hasNext(); ) {
            Long uid = iterator.next();
            json += String.format(Locale.US, "{\n" +
                    "  \"infos\": [\n" +
                    "    {\n" +
                    "      \"id\": \"587e0c0345ce503140922a41-%s\",\n" +
                    "      \"error_code\": 0,\n" +
                    "      \"filter\": {\n" +
                    "        \"type\": \"TEXT\",\n" +
                    "        \"text\": \"t %d\",\n" +
                    "        \"font_size\": \"6\",\n" +
                    "        \"fg_color\": \"#666666\",\n" +
                    "        \"bg_color\": \"#EEEEEE\",\n" +
                    "        \"mono\": false,\n" +
                    "        \"auto\": false\n" +
                    "      }\n" +
                    "    }\n" +
                    "  ],\n" +
                    "  \"user_id\": %d\n" +
                    "}", uid, uid, uid);
            // A comma goes only between items, so the last item has none after it.
            if (iterator.hasNext()) {
                json += ",\n";
            }
        }
        json += "\n" +
                "  ]\n" +
                "}";
        return json;
    }

    @Override
    protected String getResourceUri() {
        String host = HostUtil.instance().getHost("com.nd.sdp.component.userinfo-view-single-app");
        String url = host + "/users/${component}/infos/actions/query?platform=${platform}";
        // UIVSUtil.bindParam fills the placeholders from mUriParams; platform is always Android
        // here.
        return UIVSUtil.bindParam(url, mUriParams);
    }

    public SMUserInfos getUsersInfos() throws DaoException {
        SMUids smUids = new SMUids(mUids, mExtraParams);
        // Posts the ids and extra parameters as the body and maps the reply to SMUserInfos; a
        // DaoException from the request passes to the caller.
        return post(getResourceUri(), smUids, null, SMUserInfos.class);
    }

    public SMUserInfos getUsersInfosFake() throws DaoException {
        ObjectMapper objectMapper = new ObjectMapper();
        String uidsJsonString = getUidsJsonString(mUids);
        try {
            // The delay is 0 to 999 ms, seeded from the clock.
            int i = new Random(System.currentTimeMillis()).nextInt(1000);
            mILog.d(TAG, "sleep time=[" + i + "]");
            Thread.sleep(i);
            return objectMapper.readValue(uidsJsonString, SMUserInfos.class);
        } catch (IOException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        } catch (InterruptedException e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        }
        // Reached only when parsing fails or the sleep is interrupted. Both cases are logged, and
        // the caller gets null instead of an exception.
        return null;
    }

}
