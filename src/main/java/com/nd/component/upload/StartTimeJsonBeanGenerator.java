/*
 * Turns a list of recorded start-up events into a StartTimeJsonBean that breaks one app launch
 * into timing pieces. generateJsonBean sorts each event two ways. Events whose names start with
 * app_life_time go into a map of named durations; the rest are parsed from their JSON payload into
 * EventDetail records. Three passes then consume that record list in a fixed order: the total
 * launch time, events triggered during init, and per-component costs. Each pass removes the
 * records it uses. Finally the life-time map and those sums produce a fixed set of system phase
 * entries. generateJsonBeans repeats this once per MainBean.
 */
package com.nd.component.upload;

import com.nd.component.upload.StartTimeJsonBean.AppInfo;
import com.nd.component.upload.StartTimeJsonBean.ComponentTimeCost;
import com.nd.component.upload.StartTimeJsonBean.DetailTimeCost;
import com.nd.component.upload.StartTimeJsonBean.EventDetail;
import com.nd.component.upload.StartTimeJsonBean.TotalTimeCost;
import com.nd.component.upload.StartTimeUploadUtils.MainBean;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.EventBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StartTimeJsonBeanGenerator {
    private static final String TAG = StartTimeJsonBeanGenerator.class.getName();

    public StartTimeJsonBeanGenerator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null for a null or empty list. timeTag is copied into the result unchanged.
     */
    public static StartTimeJsonBean generateJsonBean(List<EventBean> beanList, long timeTag) {
        if (beanList == null || beanList.size() == 0)
            return null;
        TotalTimeCost totalTimeCost = new TotalTimeCost();
        List<DetailTimeCost> sysTimeList = totalTimeCost.getSysTimeList();
        List<ComponentTimeCost> componentTimeCostList = new ArrayList<>();
        List<DetailTimeCost> tempList = new ArrayList<>();
        //系统应用启动声明周期的分解记录
        HashMap<String, Long> lifeTimeMap = new HashMap<>();
        List<EventDetail> eventDetailList = new ArrayList<>();
        for (EventBean bean : beanList) {
            JSONObject jsonObject;
            // Life-time events carry their duration directly in extendInfo as a number, so they
            // bypass the JSON parsing below.
            if (bean.getEventName().startsWith("app_life_time")) {
                // Only the first value seen for each life-time name is kept; later duplicates are
                // logged but ignored.
                if (lifeTimeMap.get(bean.getEventName()) == null) {
                    lifeTimeMap.put(bean.getEventName(), Long.valueOf(bean.getExtendInfo()));
                }
                Logger.i(TAG, bean.getEventName() + "--" + bean.getExtendInfo());
            } else {
                EventDetail eventDetail = new EventDetail();
                try {
                    // The payload's "extendInfo" field is read as the start timestamp and
                    // "timeMillis" as the end. A missing field reads as 0, so a record missing one
                    // of them yields a cost equal to the other timestamp or its negative.
                    jsonObject = new JSONObject(bean.getExtendInfo());
                    eventDetail.eventName = jsonObject.optString("eventName");
                    eventDetail.componentId = jsonObject.optString("id");
                    eventDetail.beginTimeMillis = jsonObject.optLong("extendInfo", 0);
                    eventDetail.endTimeMillis = jsonObject.optLong("timeMillis", 0);
                    eventDetailList.add(eventDetail);
                } catch (JSONException e) {
                    Logger.w(TAG, "json转换失败!");
                }
            }
        }
        //开展处理
        long totalTime = initTotalTimeCost(totalTimeCost, eventDetailList);
        // The order of these calls matters. Each pass removes what it consumed from
        // eventDetailList. Without the earlier removals, the startApp record and the
        // init-triggered events would also be counted as component costs in the next pass, which
        // takes every record left over.
        long initCost = initEventTimeCost(tempList, eventDetailList);
        long initComponentCost = initComponentTimeCostList(componentTimeCostList, eventDetailList);
        // Needs the three sums from the passes above to work out the leftover scheduling delay.
        initSysDetailTimeCost(sysTimeList, tempList, lifeTimeMap, totalTime, initCost
                , initComponentCost);
        AppInfo appInfo = new AppInfo();
        StartTimeJsonBean startTimeJsonBean = new StartTimeJsonBean();
        startTimeJsonBean.setTotalTimeCost(totalTimeCost);
        startTimeJsonBean.setComponentTimeCostList(componentTimeCostList);
        startTimeJsonBean.setAppInfo(appInfo);
        startTimeJsonBean.setTimeTag(timeTag);
        return startTimeJsonBean;
    }

    /**
     * Takes the first startApp record as the whole launch, names it "all", and returns its cost;
     * returns 0 when no such record exists.
     */
    private static long initTotalTimeCost(TotalTimeCost totalTimeCost, List<EventDetail> eventList) {
        //处理总时间耗时统计
        if (totalTimeCost == null || eventList == null || eventList.size() == 0)
            return 0;
        for (EventDetail eventDetail : eventList) {
            if ("startApp".equals(eventDetail.eventName) && totalTimeCost.getCost() == 0) {
                //查出总启动时间 name为all
                totalTimeCost.setCost((eventDetail.endTimeMillis - eventDetail.beginTimeMillis));
                totalTimeCost.setName("all");
                totalTimeCost.setDesc("总时间");
                // Removing from the list being iterated is only valid because the method returns
                // right after, before the iterator advances again.
                eventList.remove(eventDetail);
                return totalTimeCost.getCost();
            }
        }
        return 0;
    }

    /**
     * Builds the fixed system-phase breakdown from the life-time map and appends it to
     * sysTimeList. Nothing is added when the map is null or empty. Missing keys count as 0.
     */
    private static void initSysDetailTimeCost(List<DetailTimeCost> sysTimeList, List<DetailTimeCost> eventTimeCostList, HashMap<String, Long> lifeTimeMap, long totalTime, long initCost, long initComponentCost) {
        if (sysTimeList == null || lifeTimeMap == null || lifeTimeMap.size() == 0)
            return;
        long super_attachBaseContext = 0;
        long super_provider = 0;
        long super_check_store = 0;
        long super_maf = 0;
        long super_appfactory = 0;
        long oncreate_Start_App = 0;
        long tab_selected = 0;
        long main_container = 0;
        long goPage_uc_end = 0;
        long goPage_main_begin = 0;
        long render_time = 0;
        long initEventCost = initCost;
        long initComponentTimeCost = initComponentCost;
        long blockCost;
        long skinlodeTime = 0;
        long skinlodewaitTime = 0;
        long vm_delay;
        long start_unAnim = 0;
        long start_account = 0;
        long splashEndTime;
        long start_com_init = 0;
        long start_com_after_init = 0;

        long uc_begin_time = 0;
        if (lifeTimeMap.get("app_life_timeend_attachBaseContext") != null) {
            super_attachBaseContext = lifeTimeMap.get("app_life_timeend_attachBaseContext");
        }
        if (lifeTimeMap.get("app_life_timeend_provider") != null) {
            super_provider = lifeTimeMap.get("app_life_timeend_provider");
        }
        if (lifeTimeMap.get("app_life_timeend_check_store") != null) {
            super_check_store = lifeTimeMap.get("app_life_timeend_check_store");
        }
        if (lifeTimeMap.get("app_life_timeend_maf") != null) {
            super_maf = lifeTimeMap.get("app_life_timeend_maf");
        }
        if (lifeTimeMap.get("app_life_timeend_appfactory") != null) {
            super_appfactory = lifeTimeMap.get("app_life_timeend_appfactory");
        }
        if (lifeTimeMap.get("app_life_timeend_business_com_on_init") != null) {
            start_com_init = lifeTimeMap.get("app_life_timeend_business_com_on_init");
        }
        if (lifeTimeMap.get("app_life_timeend_business_com_after_init") != null) {
            start_com_after_init = lifeTimeMap.get("app_life_timeend_business_com_after_init");
        }
        if (lifeTimeMap.get("app_life_timetab_startActivity") != null) {
            tab_selected = lifeTimeMap.get("app_life_timetab_startActivity");
        }
        if (lifeTimeMap.get("app_life_time_main_container_activity") != null) {
            main_container = lifeTimeMap.get("app_life_time_main_container_activity");
        }
        if (lifeTimeMap.get("app_life_timeend_business_com_all_login") != null) {
            start_account = lifeTimeMap.get("app_life_timeend_business_com_all_login");
        }
        if (lifeTimeMap.get("app_life_timeskin_loader") != null) {
            skinlodeTime = lifeTimeMap.get("app_life_timeskin_loader");
        }
        if (lifeTimeMap.get("app_life_time_skin_loader_wait") != null) {
            skinlodewaitTime = lifeTimeMap.get("app_life_time_skin_loader_wait");
        }
        // The UC, splash and UC-to-main figures are only computed when the UC end value exists;
        // otherwise all three stay 0.
        if (lifeTimeMap.get("app_life_timegopage_uc_end") != null) {
            goPage_uc_end = lifeTimeMap.get("app_life_timegopage_uc_end");
            if (lifeTimeMap.get("app_life_timegopage_uc_begin") != null) {
                uc_begin_time = lifeTimeMap.get("app_life_timegopage_uc_begin");
                if (uc_begin_time > 0 && goPage_uc_end > 0) {
                    // UC start-up time is the gap between the UC begin and end values, and only
                    // when both are positive.
                    oncreate_Start_App = goPage_uc_end - uc_begin_time;
                }
                if (lifeTimeMap.get("app_life_timesplash_end_gopage_next") != null) {
                    splashEndTime = lifeTimeMap.get("app_life_timesplash_end_gopage_next");
                    if (uc_begin_time > 0 && splashEndTime > 0) {
                        // Splash handling is the gap from the splash end to the UC begin. For
                        // example, a splash end of 1000 and a UC begin of 1300 give 300.
                        start_unAnim = uc_begin_time - splashEndTime;
                    }
                }
            }
            if (lifeTimeMap.get("app_life_timegopage_main_begin") != null) {
                goPage_main_begin = lifeTimeMap.get("app_life_timegopage_main_begin");
                // Here a stored value becomes a gap. For example, a main begin of 2500 and a UC
                // end of 2100 give 400, and a missing or non-positive side gives 0.
                goPage_main_begin = goPage_main_begin > 0 && goPage_uc_end > 0 ? goPage_main_begin - goPage_uc_end : 0;
            }
        }
        if (lifeTimeMap.get("app_life_timetab_onResume") != null) {
            render_time = lifeTimeMap.get("app_life_timetab_onResume");
        }
        long blockCostTotal = 0;
        // eventTimeCostList holds the init-triggered events built by initEventTimeCost, so this
        // total matches initCost when that pass ran.
        for (DetailTimeCost detailTimeCost : eventTimeCostList) {
            blockCostTotal += detailTimeCost.getCost();//计算阻塞线程总的耗时
        }
        blockCost = blockCostTotal;
        // A total of 0 means no startApp record was found, so there is nothing to take the known
        // phases away from, and the virtual-machine delay is reported as 0.
        if (totalTime == 0) {
            vm_delay = 0;
            totalTime = (super_attachBaseContext + super_provider + super_check_store + (super_maf + super_appfactory - start_com_init - start_com_after_init) + main_container
                    + tab_selected + start_account + render_time + initComponentTimeCost + oncreate_Start_App + start_unAnim + goPage_main_begin + initEventCost);
        } else {
            // Whatever part of the measured total the listed phases do not explain goes to
            // virtual-machine scheduling. For example, with a total of 3000 and listed phases
            // summing to 2600, vm_delay is 400. The skin, block and splash-end values are not
            // subtracted here.
            vm_delay = totalTime - super_attachBaseContext - super_provider - super_check_store - (super_maf + super_appfactory - start_com_init - start_com_after_init) - main_container
                    - tab_selected - start_account - render_time - initComponentTimeCost - oncreate_Start_App - start_unAnim
                    - goPage_main_begin - initEventCost;
        }
        //生成固定Json
        DetailTimeCost attachBaseContext = new DetailTimeCost("Android_attach", "系统合并包时间", super_attachBaseContext);
        DetailTimeCost provider = new DetailTimeCost("Android_provider", "provider初始化时间", super_provider);
        DetailTimeCost check_store = new DetailTimeCost("Android_certificate", "检修签名时间", super_check_store);
        // The framework figure removes the business-component init and after-init values from the
        // two framework values. For example, 400 + 300 - 100 - 50 gives 550.
        DetailTimeCost apFactory_init = new DetailTimeCost("Android_APFinit", "框架初始化耗时", (super_maf + super_appfactory - start_com_init - start_com_after_init));
        DetailTimeCost start_gopage = new DetailTimeCost("Android_splash", "引导界面处理", start_unAnim);
        // Skin loading is taken out of the UC figure because it is reported as its own entry
        // below.
        DetailTimeCost start_uc = new DetailTimeCost("Android_uc", "UC启动时间", (oncreate_Start_App-skinlodeTime));
        DetailTimeCost start_gotomain = new DetailTimeCost("Android_uctomain", "UC组件到main组件goPage", goPage_main_begin);

        DetailTimeCost start_skin;
        DetailTimeCost start_skinlodewait;
        // When the wait fits inside the skin load time, the skin entry shows the load time minus
        // the wait. If the wait is longer, the raw load time is kept so that the entry does not go
        // negative.
        if (skinlodeTime - skinlodewaitTime >= 0) {
            start_skin = new DetailTimeCost("Android_skin", "动态换肤时间", skinlodeTime - skinlodewaitTime);
            start_skinlodewait = new DetailTimeCost("Android_skinwait", "动态换肤等待时间", skinlodewaitTime);
        } else {
            start_skin = new DetailTimeCost("Android_skin", "动态换肤时间", skinlodeTime);
            start_skinlodewait = new DetailTimeCost("Android_skinwait", "动态换肤等待时间", skinlodewaitTime);
        }
        DetailTimeCost start_login = new DetailTimeCost("Android_alllogin", "各组建login耗时", start_account);
        DetailTimeCost main_container_loader = new DetailTimeCost("Android_maincominit", "框架界面创建耗时", main_container);
        DetailTimeCost first_tab_loader = new DetailTimeCost("Android_firsttabinit", "首界面创建耗时", tab_selected);
        DetailTimeCost render_page_time = new DetailTimeCost("Android_render", "渲染耗时", render_time);
        DetailTimeCost block_Ui_cost = new DetailTimeCost("Android_blockuievent", "阻塞UI的事件耗时", blockCost);
        DetailTimeCost vm_delay_cost = new DetailTimeCost("Android_vm", "虚拟机页面调度耗时", vm_delay);
        //添加到json中
        sysTimeList.add(attachBaseContext);
        sysTimeList.add(provider);
        sysTimeList.add(check_store);
        sysTimeList.add(apFactory_init);
        sysTimeList.add(start_gopage);
        sysTimeList.add(start_uc);
        sysTimeList.add(start_gotomain);
        sysTimeList.add(start_skin);
        sysTimeList.add(start_skinlodewait);
        sysTimeList.add(start_login);
        sysTimeList.add(main_container_loader);
        sysTimeList.add(first_tab_loader);
        sysTimeList.add(render_page_time);
        sysTimeList.add(block_Ui_cost);
        sysTimeList.add(vm_delay_cost);
    }

    /**
     * Collects every trigger_event_when_init record as a DetailTimeCost named by its component id,
     * and returns the sum of their costs.
     */
    private static long initEventTimeCost(List<DetailTimeCost> eventTimeCostList, List<EventDetail> eventDetailList) {
        if (eventTimeCostList == null || eventDetailList == null || eventDetailList.size() == 0)
            return 0;
        long eventCost = 0;
        List<EventDetail> tempList = new ArrayList<>();
        for (EventDetail eventDetail : eventDetailList) {
            if ("trigger_event_when_init".equals(eventDetail.eventName)) {//统计初始化时触发的事件耗时
                DetailTimeCost detailTimeCost = new DetailTimeCost();
                detailTimeCost.setName(eventDetail.componentId);
                detailTimeCost.setCost(eventDetail.endTimeMillis - eventDetail.beginTimeMillis);
                eventTimeCostList.add(detailTimeCost);
                eventCost += detailTimeCost.getCost();
                tempList.add(eventDetail);
            }
        }
        // The matches are gathered first and removed after the loop, because removing inside the
        // for-each would break the iteration.
        eventDetailList.removeAll(tempList);
        return eventCost;
    }

    /**
     * Groups each remaining record under a component entry keyed by componentId. It adds up the
     * cost per component, keeps a per-event detail line, and returns the grand total across all
     * components.
     */
    private static long initComponentTimeCostList(List<ComponentTimeCost> componentTimeCostList, List<EventDetail> eventDetailList) {
        if (componentTimeCostList == null || eventDetailList == null || eventDetailList.size() == 0)
            return 0;

        long total = 0;
        ComponentTimeCost componentTimeCost;
        List<EventDetail> mList = new ArrayList<>();
        for (EventDetail eventDetail : eventDetailList) {
            // The lookup never returns null, so in practice every remaining record is counted and
            // removed.
            componentTimeCost = getComponentTimeCost(componentTimeCostList, eventDetail.componentId);
            if (componentTimeCost != null) {
                long temp = (eventDetail.endTimeMillis - eventDetail.beginTimeMillis);
                // An entry that already has a name was found in the list, so its cost grows. A
                // fresh entry gets the id as its name and is added to the list once.
                if (componentTimeCost.getName() != null) {
                    componentTimeCost.setCost(componentTimeCost.getCost() + temp); //耗时的综合
                } else {
                    componentTimeCost.setName(eventDetail.componentId);
                    componentTimeCost.setCost(eventDetail.endTimeMillis - eventDetail.beginTimeMillis);    //第一次耗时统计
                    componentTimeCostList.add(componentTimeCost);                  //add to list
                }
                DetailTimeCost detailTimeCost = new DetailTimeCost();
                detailTimeCost.setName(eventDetail.eventName);              //add to DetailTimeCostList
                detailTimeCost.setDesc(eventDetail.eventName);
                detailTimeCost.setCost(temp);
                componentTimeCost.addDetailTimeCost(detailTimeCost);
                total += temp;
                mList.add(eventDetail);
            }
        }
        eventDetailList.removeAll(mList);
        return total;
    }

    /**
     * Finds the entry whose name equals componentId. When none matches, or the id is null, it
     * returns a new entry that is not yet in the list, and the caller decides whether to add it.
     */
    private static ComponentTimeCost getComponentTimeCost(List<ComponentTimeCost> componentTimeCostList, String componentId) {
        if (componentTimeCostList == null || componentTimeCostList.size() == 0 || componentId == null) {
            return new ComponentTimeCost();
        }
        for (ComponentTimeCost componentTimeCost : componentTimeCostList) {
            if (componentId.equals(componentTimeCost.getName())) {
                return componentTimeCost;
            }
        }
        return new ComponentTimeCost();
    }

    /**
     * Builds one bean per MainBean from that bean's stored "appFactoryPerformance" data, in the
     * same order. An entry is null wherever generateJsonBean gets a null or empty event list.
     * Returns null for a null or empty input.
     */
    public static List<StartTimeJsonBean> generateJsonBeans(List<MainBean> mainBeanList) {
        if (mainBeanList == null || mainBeanList.size() == 0)
            return null;
        List<StartTimeJsonBean> jsonBeanList = new ArrayList<>();
        for (MainBean mainBean : mainBeanList) {
            jsonBeanList.add(generateJsonBean(MainComponentUtils.getPerData(mainBean.getId(), "appFactoryPerformance"), mainBean.getTimeMills()));
        }
        return jsonBeanList;
    }
}
