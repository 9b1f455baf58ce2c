/*
 * Wraps the threads REST resource. One method fetches content templates, several build GET query
 * URLs for thread and marked-object lists, and the rest create, list by id, update and delete
 * threads. Each method assembles its own URL from getResourceUri, calls the matching RestDao verb
 * and returns the bean that RestDao maps the reply to. Optional filter and orderBy strings are
 * added only when non-empty and are percent-encoded with Uri.encode, while the other query values
 * are appended as given. The class keeps no fields of its own, and deleteThread is the only method
 * that sets state on the inherited DAO before its request.
 */
package com.nd.android.cmtirt.dao.threads;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.CmtIrtConfigManager;
import com.nd.android.cmtirt.bean.common.ObjectIdList;
import com.nd.android.cmtirt.bean.threads.CmtIrtContentTemplateList;
import com.nd.android.cmtirt.bean.threads.CmtIrtTheadIds;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadInfo;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadList;
import com.nd.android.cmtirt.bean.threads.CmtIrtThreadParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CmtIrtThreadDao extends RestDao<CmtIrtThreadParam> {

    public CmtIrtThreadDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Base path for every method in this class. The ${CmtIrtUrl} prefix stays as literal text
        // in the string.
        return "${CmtIrtUrl}threads";
    }

    /**
     * 获取内容模板
     *
     * Api: ${CmtIrtUrl}threads/cont_template
     * @throws DaoException
     */
    public CmtIrtContentTemplateList getContentTemplate() throws DaoException {
        // Resolves to threads/cont_template with no query string.
        String url = new StringBuilder(getResourceUri())
                .append("/")
                .append("cont_template")
                .toString();
        return get(url, null, CmtIrtContentTemplateList.class);
    }

    /**
     * 获取帖子列表
     *
     * Api: ${CmtIrtUrl}threads/posts/:obj_type?$limit=&$offset=&$count=&ut_ids=&$filter=&$orderby=
     * @param objectType
     * @param limit
     * @param offset
     * @param filter
     * @param orderBy
     * @param count
     * @param isUserTIds
     * @throws DaoException
     */
    public CmtIrtThreadList getPostThreadList(String objectType, int limit, int offset, String filter, String orderBy, boolean count, boolean isUserTIds) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        // File.separator is '/' on Android, so this yields
        // threads/posts/<objectType>?$limit=..&$offset=..&$count=..&ut_ids=... The booleans count
        // and isUserTIds print as true or false.
        sbUrl.append(File.separator).append("posts")
                .append(File.separator).append(objectType)
                .append("?")
                .append("$limit").append("=").append(limit)
                .append("&").append("$offset").append("=").append(offset)
                .append("&").append("$count").append("=").append(count)
                .append("&").append("ut_ids").append("=").append(isUserTIds);

        // Uri.encode percent-encodes the filter, so a value such as a eq 1 is sent as a%20eq%201
        // and its spaces or ampersands cannot split the query string. A null or empty filter skips
        // the parameter entirely.
        if (!TextUtils.isEmpty(filter)) {
            sbUrl.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sbUrl.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
        }
        return get(sbUrl.toString(), null, CmtIrtThreadList.class);
    }

    /**
     * Lists threads at threads/user/<uid> for the current user from CmtIrtConfigManager, not for a
     * caller-given id. maxAction is sent as max_thread_id, and there is no offset, filter or order
     * parameter.
     */
    public CmtIrtThreadList getPostReplyMeThreadList(long maxAction, int limit, boolean count) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        sbUrl.append(File.separator).append("user")
                .append(File.separator).append(CmtIrtConfigManager.INSTANCE.getCurrentUid())
                .append("?")
                .append("max_thread_id").append("=").append(maxAction)
                .append("&").append("$limit").append("=").append(limit)
                .append("&").append("$count").append("=").append(count);
        return get(sbUrl.toString(), null, CmtIrtThreadList.class);
    }

    /**
     * Returns only object ids, from threads/marked/<objectType>/<userId>. Filter and orderBy are
     * optional and encoded, as in getPostThreadList.
     */
    public ObjectIdList getUserMarkedObjectIdList(String objectType, long userId, int limit, int offset, String filter, String orderBy, boolean count) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        sbUrl.append(File.separator).append("marked")
                .append(File.separator).append(objectType)
                .append(File.separator).append(userId)
                .append("?")
                .append("$limit").append("=").append(limit)
                .append("&").append("$offset").append("=").append(offset)
                .append("&").append("$count").append("=").append(count);
        if (!TextUtils.isEmpty(filter)) {
            sbUrl.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sbUrl.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
        }
        return get(sbUrl.toString(), null, ObjectIdList.class);
    }

    /**
     * Lists threads at threads/byme/<userId> for the userId argument, with the same optional
     * encoded filter and orderBy.
     */
    public CmtIrtThreadList getUserThreadList(long userId, int limit, int offset, String filter, String orderBy, boolean count) throws DaoException {
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        sbUrl.append(File.separator).append("byme")
                .append(File.separator).append(userId)
                .append("?")
                .append("$limit").append("=").append(limit)
                .append("&").append("$offset").append("=").append(offset)
                .append("&").append("$count").append("=").append(count);
        if (!TextUtils.isEmpty(filter)) {
            sbUrl.append("&").append("$filter").append("=").append(Uri.encode(filter));
        }
        if (!TextUtils.isEmpty(orderBy)) {
            sbUrl.append("&").append("$orderby").append("=").append(Uri.encode(orderBy));
        }
        return get(sbUrl.toString(), null, CmtIrtThreadList.class);
    }

    /**
     * 根据帖子ID列表 获取贴子基本信息
     *
     * @param objectIds
     * @return 贴子列表，ID列表为空时返回空列表
     * @throws DaoException
     */
    public CmtIrtThreadList getThreadList(List<String> objectIds) throws DaoException {
        CmtIrtThreadList threadList = null;
        // Null or empty ids return an empty item list without any request. Callers therefore
        // always get a non-null list, and no empty POST body is ever sent.
        if (objectIds == null || objectIds.isEmpty()) {
            threadList = new CmtIrtThreadList();
            threadList.setItems(new ArrayList<>());
        } else {
            StringBuilder sbUrl = new StringBuilder(getResourceUri())
                    .append("/list");
            // The ids travel in the POST body, wrapped in CmtIrtTheadIds, so a long id list does
            // not lengthen the URL.
            CmtIrtTheadIds threadIds = new CmtIrtTheadIds();
            threadIds.setObjectIds(objectIds);
            threadList = post(sbUrl.toString(), threadIds, null, CmtIrtThreadList.class);
        }

        return threadList;
    }

    /**
     * 创建贴子
     *
     * @param data 贴子基本信息
     * @return 创建结果
     * @throws DaoException
     */
    public CmtIrtThreadInfo createThread(CmtIrtThreadParam data) throws DaoException {
        // Uses the RestDao post overload that takes no URL, unlike the other requests here, which
        // all pass one.
        return post(data, null, CmtIrtThreadInfo.class);
    }

    /**
     * 更新贴子
     *
     * Api: [PUT]${CmtIrtUrl}threads/:id
     * @param threadId 贴子ID
     * @param data 贴子基本信息
     * @return 更新结果
     * @throws DaoException
     */
    public CmtIrtThreadInfo updateThread(String threadId, CmtIrtThreadParam data) throws DaoException {
        String url = new StringBuilder(getResourceUri())
                .append("/")
                .append(threadId)
                .toString();
        // Sends a PUT to threads/<threadId> with data as the body. threadId is appended as given.
        return put(url, data, null, CmtIrtThreadInfo.class);
    }

    /**
     * 删除贴子
     *
     * @param threadId 贴子ID
     * @return 删除结果
     */
    public CmtIrtThreadInfo deleteThread(String threadId) throws DaoException {
        // The id is stored on this DAO instance first, and the URL-less delete then depends on it,
        // so these two calls must stay in this order.
        setObjId(threadId);
        return delete(null, CmtIrtThreadInfo.class);
    }
}
