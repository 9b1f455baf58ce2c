/*
 * Builds GET requests against the filters resource and maps the replies to hot or hand-picked list
 * beans. Each public method appends path segments and query parameters to the resource URI, passes
 * the result to VirtualOrgHelper.addVirtualOrg with the org and virtual org ids held by this
 * instance, runs the GET through RestDao and then logs the URL with the time elapsed since the
 * method began. The two ids are fixed at construction, so an instance always queries under the
 * same org scope.
 */
package com.nd.android.cmtirt.dao.filter;

import com.nd.android.cmtirt.bean.filter.CmtIrtHandPickList;
import com.nd.android.cmtirt.bean.filter.CmtIrtHotList;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 内容筛选模块DAO
 *
 */
public class CmtIrtFilterDao extends RestDao<CmtIrtFilterDao> {

    /**
     * Org scope given to VirtualOrgHelper on every request. Only the constructors set it, so it
     * never changes for an instance.
     */
    private long orgId;
    private long virtualOrgId;

    /**
     * Uses -1 for both ids. How those values affect the URL is decided inside VirtualOrgHelper.
     */
    public CmtIrtFilterDao() {
        this(-1L, -1L);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CmtIrtFilterDao(long orgId, long virtualOrgId) {
        this.orgId = orgId;
        this.virtualOrgId = virtualOrgId;
    }

    @Override
    protected String getResourceUri() {
        // The ${CmtIrtUrl} prefix is left as literal text in this string, and every request URL in
        // this class starts from it.
        return "${CmtIrtUrl}filters";
    }

    /**
     * 按热度筛选对象
     * @param objectType 对象的类型
     * @param categoryId 分类id
     * @param minScore 最低热度
     * @param page 页码
     * @param size 每页内容数量
     * @param isWithCount 是否包含总数
     * @return 对象热门列表
     */
    public CmtIrtHotList filterObjectByHeat(String objectType, String categoryId, long minScore, int page, int size, boolean isWithCount) throws DaoException {
        // Start time for CmtIrtSdkLog. If get throws, the method exits before writeLog and no log
        // line is written.
        long starTime = System.currentTimeMillis();
        StringBuilder sbUrl = new StringBuilder(getResourceUri());
        // Booleans print as true or false. For example, objectType thread, categoryId c1, minScore
        // 10, page 1, size 20 and isWithCount true give
        // filters/thread/c1?min_score=10&page=1&size=20&$count=true.
        sbUrl
                .append("/").append(objectType)
                .append("/").append(categoryId)
                .append("?")
                .append("min_score").append("=").append(minScore)
                .append("&").append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size)
                .append("&").append("$count").append("=").append(isWithCount);


        String url = VirtualOrgHelper.addVirtualOrg(sbUrl, this.orgId, this.virtualOrgId);
        CmtIrtHotList ret = get(url, null, CmtIrtHotList.class);
        CmtIrtSdkLog.writeLog(url, starTime);

        return ret;
    }

    /**
     * 按分类获取热门对象列表
     * @param objectType 对象的类型
     * @param categoryId 分类id
     * @param categoryValue 分类值
     * @param minScore 最低热度
     * @param page 页码
     * @param size 每页内容数量
     * @param isWithCount 是否包含总数
     * @return 对象热门列表
     */
    public CmtIrtHotList getHotObjectListByCategory(String objectType, String categoryId, String categoryValue, long minScore, int page, int size, boolean isWithCount) throws DaoException {
        long starTime = System.currentTimeMillis();
        StringBuilder sbUrl = new StringBuilder(getResourceUri());

        // The path is the same as in filterObjectByHeat with categoryValue added as a third
        // segment, as in filters/thread/c1/v2?min_score=10&page=1&size=20&$count=true.
        sbUrl
                .append("/").append(objectType)
                .append("/").append(categoryId)
                .append("/").append(categoryValue)
                .append("?")
                .append("min_score").append("=").append(minScore)
                .append("&").append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size)
                .append("&").append("$count").append("=").append(isWithCount);

        String url = VirtualOrgHelper.addVirtualOrg(sbUrl, this.orgId, this.virtualOrgId);
        CmtIrtHotList ret = get(url, null, CmtIrtHotList.class);
        CmtIrtSdkLog.writeLog(url, starTime);

        return ret;
    }

    /**
     * 按热度筛选精选对象
     * @param objectType 对象的类型
     * @param page 页码
     * @param size 每页内容数量
     * @param isWithCount 是否包含总数
     * @param getall 是否获取全部
     * @return 精选列表
     * @throws DaoException
     */
    public CmtIrtHandPickList filterHandpickedObjectByHeat(String objectType, int page, int size, boolean isWithCount, boolean getall) throws DaoException {
        long starTime = System.currentTimeMillis();
        StringBuilder sbUrl = new StringBuilder(getResourceUri());

        // The fixed handpicked segment comes before objectType, giving
        // filters/handpicked/<objectType>. There is no min_score parameter, and getall is sent as
        // true or false after $count.
        sbUrl
                .append("/").append("handpicked")
                .append("/").append(objectType)
                .append("?")
                .append("page").append("=").append(page)
                .append("&").append("size").append("=").append(size)
                .append("&").append("$count").append("=").append(isWithCount)
                .append("&").append("getall").append("=").append(getall);


        String url = VirtualOrgHelper.addVirtualOrg(sbUrl, this.orgId, this.virtualOrgId);
        CmtIrtHandPickList ret = get(url, null, CmtIrtHandPickList.class);
        CmtIrtSdkLog.writeLog(url, starTime);

        return ret;
    }
}
