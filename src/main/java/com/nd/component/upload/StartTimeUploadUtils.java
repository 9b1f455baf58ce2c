/*
 * Keeps a report host and posts app-startup timing JSON to it, and picks stored startup records
 * that are complete and not yet sent. The host is a shared static value, set from the main
 * component's config by initUploadHost or given directly to setHost; upload(String) appends the
 * report path and the current uid to it, so one of those two must succeed before any upload.
 * upload(List) posts each entry under 20 s and returns the time tag of the last entry that was
 * accepted. getValidData reads the stored records, keeps the complete ones sorted by time and
 * cleans the rest, and getUnUploadData keeps those later than a given mark.
 */
package com.nd.component.upload;

import com.nd.component.utils.MainComponentUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ParamsType;
import com.nd.smartcan.core.restful.ResourceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StartTimeUploadUtils {
    /**
     * Property key read from the main component's service bean in initUploadHost.
     */
    private static final String REPORT_SERVICE_HOST = "report_service_host";


    /**
     * The %d is filled with AppFactory's current uid, so uid 42 gives the suffix
     * "/v0.1/report/cost?userId=42".
     */
    private static final String UPLOAD_PATH = "/v0.1/report/cost?userId=%d";
    private static final String TAG = StartTimeUploadUtils.class.getName();

    /**
     * Shared by every caller and null until initUploadHost or setHost succeeds; upload(String)
     * puts it in front of the report path.
     */
    private static String uploadHost = null;

    public static String getUploadHost() {
        return uploadHost;
    }

    /**
     * Returns true only when the config manager, the main component bean and a non-empty property
     * are all present; in every other case uploadHost keeps its current value and the result is
     * false.
     */
    public static boolean initUploadHost() {

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean mainConfigBean = configManager.getServiceBean(MAIN_COMPONENT);
            if (mainConfigBean != null) {
                String host = mainConfigBean.getProperty(REPORT_SERVICE_HOST, null);
                if (!ProtocolUtils.isEmpty(host)) {
                    Logger.i(TAG, "由应用框架根据当前服务环境设置应用启动数据上报地址 host = " + host);
                    return setHost(host);
                }
            }
        }

        return false;
    }

    /**
     * An empty host is rejected and the host already stored is kept; any non-empty value replaces
     * it.
     */
    public static boolean setHost(String host) {
        Logger.i(TAG, "设置应用启动数据上报上传地址，host = " + host);
        if (ProtocolUtils.isEmpty(host)) {
            Logger.w(TAG, "设置失败，host为空");
            return false;
        } else {
            StartTimeUploadUtils.uploadHost = host;
            return true;
        }
    }


    /**
     *
     * @param startTimeJsonBeans
     * @return 服务器已经成功收到的数据的最大时间
     */
    public static long upload(List<StartTimeJsonBean> startTimeJsonBeans){
        // Stays 0 when the list is empty or nothing is accepted, so the caller's mark does not
        // move.
        long successTimeTag = 0;
        if(startTimeJsonBeans == null || startTimeJsonBeans.size() == 0){
            return successTimeTag;
        }

        for (StartTimeJsonBean item : startTimeJsonBeans) {
            //总耗时大于20s抛弃
            if (item.getTotalTimeCost().getCost() > 20 * 1000) {
                Logger.w(TAG, "应用启动时间超过20s, 可能是初次登录, 无需将超长时间上报到服务器! cost = " + item.getTotalTimeCost().getCost());
                continue;
            }

            // A failed post does not stop the loop, and each success overwrites the tag, so the
            // result is the tag of the last success in list order; for tags [10, 20, 30] where 30
            // fails, it is 20.
            if (StartTimeUploadUtils.upload(item.toString())) {
                successTimeTag = item.getTimeTag();
                Logger.i(TAG, "successTimeTag : " + successTimeTag);
            } else {
                Logger.w(TAG, "应用启动数据上报失败!");
            }
        }
        return successTimeTag;
    }


    /**
     * Returns false for null or blank JSON, and otherwise true unless the POST throws
     * ResourceException; the server's reply is only logged.
     */
    public static boolean upload(String json) {
        boolean bRet = true;
        if(json == null  || json.trim().length() == 0){
            return bRet = false;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", true);

        // Built from uploadHost as it is at call time, so the host must be set before this runs.
        String url = uploadHost + String.format(UPLOAD_PATH, AppFactory.instance().getUid());
        Logger.i(TAG, "应用启动数据上报url: " + url);
        ClientResource clientResource = new ClientResource(url);
        clientResource.setOptions(options);
        clientResource.setParamsType(ParamsType.JSON);
        // The whole JSON string is sent as the request body, because the params type is set to
        // JSON on the line before.
        clientResource.addField(json);
        try {
            String result = clientResource.post();
            Logger.i(TAG, "应用启动数据上报成功! result = " + result);
        } catch (ResourceException e) {
            Logger.e(TAG, "应用启动数据上报失败.");
            Logger.w(TAG, "ResourceException, e = " + e.getMessage());
            bRet = false;
        }
        return bRet;
    }

    /**
     * Returns null when no performance data is stored at all; otherwise returns a list, possibly
     * empty, sorted by time, earliest first.
     */
    public static List<MainBean> getValidData(){
        List<MainBean> mainBeanList = new ArrayList<MainBean>();
        HashMap<String,String> perMap = MainComponentUtils.getListPerData("appFactoryPerformance");
        if(perMap == null){
            mainBeanList = null;
        }else{
            Set<String> set = perMap.keySet();
            for(String key : set){
                // Keys have the form "appfactory_per@@<millis>", so "appfactory_per@@123" gives
                // 123; a key whose rest is not a number is still kept if complete, with time 0.
                String temp = key.replace("appfactory_per@@","");
                long tempLong = 0;
                try {
                    tempLong = Long.valueOf(temp);
                }catch (NumberFormatException e){
                    Logger.w(TAG,"time change long exception "+e.getMessage());
                }

                // checkData can also delete rows while it checks; records it rejects are removed
                // from storage here.
                if(checkData(key)){
                    mainBeanList.add(new MainBean(key,tempLong));
                }else{
                    MainComponentUtils.cleanInCompleteData(key);
                }
            }
            if(mainBeanList.size() != 0){
                Collections.sort(mainBeanList, new Comparator<MainBean>() {
                    public int compare(MainBean lhs, MainBean rhs) {
                        // Returns 1 when lhs is later and -1 otherwise, which gives ascending
                        // order by time.
                        return (lhs.getTimeMills() - rhs.getTimeMills()) > 0 ? 1 : -1 ;
                    }
                });
            }
        }
        return mainBeanList;
    }


    /**
     * Keeps, in their order, only the entries strictly later than tempMark; with mark 20, times
     * [10, 20, 30] give [30]. sourceList must not be null, although getValidData can return null.
     */
    public static List<MainBean> getUnUploadData(List<MainBean> sourceList,long tempMark){
        List<MainBean> unUploadList = new ArrayList<MainBean>();

        for(MainBean mainBean : sourceList){
            if(mainBean.getTimeMills() > tempMark){
                unUploadList.add(mainBean);
            }
        }
        return unUploadList;
    }

    /**
     * A record is valid only if its events include both "startApp" and
     * "app_life_timeend_provider". As a side effect, every event after the first "startApp" is
     * deleted from dataCollectionTable by saveId, while the startApp event itself is kept. For
     * events [A, startApp, B, provider], B and provider are deleted and the result is still true,
     * because the flags are set whether or not the row was deleted.
     */
    public static boolean checkData(String key){
        boolean isOk = true;
        boolean isStartApp = false;
        boolean isProvider = false;
        List<EventBean> eventBeans = MainComponentUtils.getPerData(key,"appFactoryPerformance");
        for(EventBean eventBean:eventBeans){
            //处理数据 判断结果 有效数据
            if(isStartApp){
                String sql = "delete from dataCollectionTable where saveId =  "+eventBean.getSaveId();
                EventBeanOrmDao eventBeanOrmDao = new EventBeanOrmDao();
                eventBeanOrmDao.executeRaw(sql);
            }

            if("app_life_timeend_provider".equals(eventBean.getEventName())){
                isProvider = true;
            }

            if("startApp".equals(eventBean.getEventName())){
                isStartApp = true;
            }
        }

        if(!isProvider || !isStartApp){
            isOk = false;
        }
        return isOk;
    }
    /**
     * Pairs a stored record key with the time parsed from it; getValidData sorts these and
     * getUnUploadData compares them against a mark.
     */
    public static class MainBean {
        private String id;
        private long timeMills = 0;
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        public MainBean(){

        }
        public MainBean(String id, long time){
            this.id = id;
            this.timeMills = time;
        }

        public String getId() {
            return id;
        }

        public long getTimeMills() {
            return timeMills;
        }

        /**
         * Gives the time as "yyyy-MM-dd HH:mm:ss" in the device's default time zone, followed by
         * "----测试记录".
         */
        public String toString(){
            long times = getTimeMills();
            StringBuffer stringBuffer = new StringBuffer();
            String timeStr = simpleDateFormat.format(times);
            stringBuffer.append(timeStr).append("----").append("测试记录");
            return stringBuffer.toString();
        }
    }


    /**
     * Pairs of a startup stage id and its Chinese description.
     */
    public static final String ALL_LOGIN = "Android_alllogin";
    public static final String ALL_LOGIN_DESC = "各组建login耗时";
    public static final String UC = "Android_uc";
    public static final String UC_DESC = "UC启动时间";
    public static final String ATTACH = "Android_attach";
    public static final String ATTACH_DESC = "系统合并包时间";
    public static final String SPLASH = "Android_splash";
    public static final String SPLASH_DESC = "引导界面处理";
    public static final String MAF_APP = "Android_APFinit";
    public static final String MAF_APP_DESC = "框架初始化耗时";
    public static final String CONTAINER_ACTIVITY = "Android_maincominit";
    public static final String CONTAINER_ACTIVITY_DESC = "框架界面创建耗时";
    public static final String FIRST_TAB_ACTIVITY = "Android_firsttabinit";
    public static final String FIRST_TAB_ACTIVITY_DESC = "首界面创建耗时";
    public static final String UC_TO_MAIN = "Android_uctomain";
    public static final String UC_TO_MAIN_DESC = "UC组件到main组件goPage";
    public static final String CERTIFICATE = "Android_certificate";
    public static final String CERTIFICATE_DESC = "检修签名时间";
    public static final String PROVIDER = "Android_provider";
    public static final String PROVIDER_DESC = "provider初始化时间";
    public static final String VM = "Android_vm";
    public static final String VM_DESC = "虚拟机页面调度耗时";
    public static final String RENDER = "Android_render";
    public static final String RENDER_DESC = "渲染耗时";

    public static final String SKIN = "Android_skin";
    public static final String SKIN_DESC = "动态换肤时间";

    public static final String SKIN_WAIT = "Android_skinwait";
    public static final String SKIN_WAIT_DESC = "动态换肤等待时间";

    public static final String UI_EVENT = "Android_blockuievent";
    public static final String UI_EVENT_DESC = "阻塞UI的事件耗时";

    public static final String ALL = "all";
    public static final String ALL_DESC = "总时间";

    /**
     * Service id of the main component, passed to getServiceBean in initUploadHost.
     */
    private static final String MAIN_COMPONENT = "com.nd.smartcan.appfactory.main_component";

}
