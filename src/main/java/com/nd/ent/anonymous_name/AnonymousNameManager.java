/*
 * Stores the host URL, biz type and realm in one shared instance, and hands anonymous-name lookups
 * to the single AnonymousNameDao it owns. The DAO reads these three values back through
 * getInstance() each time it builds a request URI. Call setParams, or the setters, before any
 * lookup, because the query is built from whatever is stored at that moment. Lookups run on the
 * caller's thread and pass DaoException through unchanged.
 */
package com.nd.ent.anonymous_name;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.ent.anonymous_name.dao.AnonymousNameDao;
import com.nd.ent.anonymous_name.entity.UserIdNameEntity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 匿名处理类
 *
 */
public final class AnonymousNameManager {
    /**
     * 匿名查询DAO和业务线,区域
     */
    private AnonymousNameDao mNameDao = new AnonymousNameDao();
    /**
     * Prefix of every request URL; the DAO appends the query path directly after it.
     */
    private String mHostUrl;
    /**
     * Optional. When it is null or empty, the DAO leaves the biz_type parameter out of the query.
     */
    private String mBizType;
    /**
     * Always sent as the realm parameter, whatever its value.
     */
    private String mRealm;

    /**
     * 内部私有构造函数
     */
    private AnonymousNameManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * Declared volatile so that a thread seeing a non-null value in the unlocked check also sees a
     * fully constructed object.
     */
    private static volatile AnonymousNameManager instance;

    /**
     * SDK调用的单例类
     *
     * @return AnonymousNameManager
     */
    public static AnonymousNameManager getInstance() {
        // Double-checked locking. The outer check skips the lock once the instance exists, and the
        // inner check under the lock stops two racing threads from each creating one.
        if (instance == null) {
            synchronized (AnonymousNameManager.class) {
                if (instance == null) {
                    instance = new AnonymousNameManager();
                }
            }
        }
        return instance;
    }

    /**
     * 调用该接口查询匿名数据
     *
     * @param userId 请求查询的用户id
     * @return userId 对应的匿名名
     * @throws DaoException Dao层返回错误原因
     */
    public String getAnonymousName(long userId) throws DaoException {
        // When the server returns no entry, the DAO returns the userId itself as a string.
        return mNameDao.getAnonymousName(userId);
    }

    /**
     * 调用该接口查询匿名数据集合
     *
     * @param userIdList 用户id集合
     * @return 匿名数据集合
     * @throws DaoException Dao层返回错误原因
     */
    public List<UserIdNameEntity> getAnonymousNameList(@NonNull List<Long> userIdList) throws DaoException {
        // The list comes straight from the response's items field, so it can be null when that
        // field is absent.
        return mNameDao.getAnonymousNameList(userIdList);
    }

    /**
     * gettter
     * @return BizType
     */
    public String getBizType() {
        return mBizType;
    }

    /**
     * getter
     * @return HostUrl
     */
    public String getHostUrl() {
        return mHostUrl;
    }

    /**
     * getter
     * @return Realm
     */
    public String getRealm() {
        return mRealm;
    }

    public void setBizType(String bizType) {
        this.mBizType = bizType;
    }

    public void setHostUrl(String hostUrl) {
        this.mHostUrl = hostUrl;
    }

    /**
     * 设置域名、业务线、区域参数
     *
     * @param hostUrl 服务地址
     * @param bizType biz_type
     * @param realm   realm
     */
    public void setParams(@NonNull String hostUrl, @Nullable String bizType, @Nullable String realm) {
        // Each setter only stores its value, so the order of these calls does not matter.
        setBizType(bizType);
        setHostUrl(hostUrl);
        setRealm(realm);
    }

    public void setRealm(String realm) {
        this.mRealm = realm;
    }
}
