/*
 * Looks up guest users' display names by uid through a POST to the pages users query endpoint for
 * one realm. getUsersName serializes the uids with parseJson into a JSON array of user_id objects,
 * posts it, and passes the raw string reply to dealGuestUserResult. That method turns the reply's
 * items array into a uid-to-name map. getUserName wraps this for a single uid.
 */
package com.nd.android.pagesdk.dao;

import android.text.TextUtils;

import com.nd.android.pagesdk.PageManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 匿名用户
 */
public class GuestUserDao extends RestDao<String> {
    private static final String TAG = "GuestUserDao";
    /**
     * Fixed per instance and appended as the realm query parameter of every request URL.
     */
    private final String mRealm;

    public GuestUserDao(String realm) {
        mRealm = realm;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return PageManager.getInstance().getBaseUrl() + "pages/users/actions/query?realm=" + mRealm;
    }

    /**
     * 通过UID获取用户名
     *
     * @param uid uid
     * @return 用户名
     * @throws DaoException
     */
    public String getUserName(long uid) throws DaoException {
        List<Long> list = new ArrayList<Long>(1);
        list.add(uid);

        Map<Long, String> map = getUsersName(list);
        // Returns "" when the reply had no usable items; a non-empty map that lacks this uid makes
        // get return null.
        if (map != null && map.size() > 0) {
            return map.get(uid);
        }
        return "";
    }

    public Map<Long, String> getUsersName(List<Long> uids) throws DaoException {
        // Example: uids [7, 9] are posted as [{"user_id":7},{"user_id":9}].
        String str = post(getResourceUri(), parseJson(uids), null, String.class);
        return dealGuestUserResult(str);
    }

    @Override
    protected boolean isLanguageSensitive() {
        return true;
    }

    /**
     * 组建JSon包
     *
     * @param userids uids
     * @return 结果
     */
    private String parseJson(List<Long> userids) {
        // Starts as "" so a JSONException yields an empty body rather than a partial array.
        String strResult = "";
        try {
            JSONArray jsonArray = new JSONArray();

            for (Long id : userids) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_id", id);
                jsonArray.put(jsonObject);
            }

            strResult = jsonArray.toString();
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }

        return strResult;
    }

    /**
     * 处理获取到的用户数据
     *
     * @param result 要处理的JSON字符串
     * @return 所有数据
     */
    private Map<Long, String> dealGuestUserResult(String result) {
        // Null is returned for an empty reply, malformed JSON, or a reply with no non-empty items
        // array. Otherwise entries that are not objects are skipped, and the opt* defaults turn a
        // missing user_id into 0 and a missing name into "". A repeated user_id keeps the last
        // name.
        Map<Long, String> map = null;
        try {
            if (!TextUtils.isEmpty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.optJSONArray("items");
                if (jsonArray != null && jsonArray.length() > 0) {

                    map = new ConcurrentHashMap<Long, String>();

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        jsonObject = jsonArray.optJSONObject(i);
                        if (jsonObject != null) {
                            long userId = jsonObject.optLong("user_id");
                            String name = jsonObject.optString("name");
                            map.put(userId, name);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Logger.e(TAG, e.getMessage());
        }
        return map;
    }
}
