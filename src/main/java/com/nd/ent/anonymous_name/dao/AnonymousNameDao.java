/*
 * Builds the query URL from the manager's settings and POSTs a JSON array of user-id objects. The
 * response is read into a wrapper whose items hold id and name pairs. The single-id lookup wraps
 * the id in a one-element list and reuses the list call.
 */
package com.nd.ent.anonymous_name.dao;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.ent.anonymous_name.entity.UserIdEntity;
import com.nd.ent.anonymous_name.entity.UserIdNameEntity;
import com.nd.ent.anonymous_name.entity.UserIdNamesEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 匿名Dao
 * 获取匿名数据
 */
public final class AnonymousNameDao extends RestDao<Object> {

    /**
     * Ends with '?' so the query parameters can be appended directly.
     */
    private static final String GET_ANONYMOUS_NAME_URL = "/pages/users/actions/query?";

    public AnonymousNameDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Reads the singleton on every call, so a later setParams takes effect on the next
        // request. For example, host "H", biz type "b" and realm "r" give
        // "H/pages/users/actions/query?biz_type=b&realm=r", and an empty biz type gives
        // "H/pages/users/actions/query?realm=r".
        StringBuilder builder = new StringBuilder(AnonymousNameManager.getInstance().getHostUrl()+GET_ANONYMOUS_NAME_URL);
        // The '&' is added only together with biz_type, and realm always comes last, so the query
        // has no trailing separator.
        if (!TextUtils.isEmpty(AnonymousNameManager.getInstance().getBizType())) {
            builder.append("biz_type=").append(AnonymousNameManager.getInstance().getBizType()).append("&");
        }
        builder.append("realm=").append(AnonymousNameManager.getInstance().getRealm());
        return builder.toString();
    }

    /**
     * 通过userId查找匿名数据
     * @param userId 查询ID
     * @return 匿名名，查询结果为空时返回userId
     * @throws DaoException Dao层返回错误原因
     */
    public String getAnonymousName(long userId) throws DaoException {
        List<Long> userIdList = new ArrayList<>(1);
        userIdList.add(userId);
        List<UserIdNameEntity> nameEntities = getAnonymousNameList(userIdList);
        // This is the only fallback. If an entry is present but its name is null, the method
        // returns null. It takes the first item without checking its user_id.
        if (nameEntities == null || nameEntities.isEmpty()) {
            return String.valueOf(userId);
        }
        return nameEntities.get(0).getName();
    }

    /**
     * 通过userId集合查找匿名数据集合
     *
     * @param userIdList 用户ID集合
     * @return 匿名数据集合
     * @throws DaoException Dao层返回错误原因
     */
    public List<UserIdNameEntity> getAnonymousNameList(@NonNull List<Long> userIdList) throws DaoException {
        // Each id becomes {"user_id": id}. Duplicates are sent as they are, and an empty input
        // sends an empty array.
        List<UserIdEntity> requestToGetNames = new ArrayList<>();
        // Unboxing a null element of the list throws NullPointerException.
        for (long id : userIdList) {
            requestToGetNames.add(new UserIdEntity(id));
        }
        UserIdNamesEntity entity = post(getResourceUri(), requestToGetNames, null, UserIdNamesEntity.class);
        return entity.getIdNameEntityList();
    }
}
