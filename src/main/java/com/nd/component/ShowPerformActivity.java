/*
 * Shows a breakdown of app startup time as a tappable list. onCreate takes the performance record
 * key passed in the intent and builds a StartTimeJsonBean from the stored data. initData then
 * flattens that bean into display rows in mMainBeans: first the overall total, then each framework
 * step, then a header row, then one row per component. The framework step named Android_provider
 * is expanded into the content providers of the current process. An ArrayAdapter shows each row's
 * toString. Tapping a row that has detail entries opens ShowPerformDetailActivity with those
 * entries as strings.
 */
package com.nd.component;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.component.upload.StartTimeJsonBean;
import com.nd.component.upload.StartTimeJsonBeanGenerator;
import com.nd.component.utils.MainComponentUtils;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ShowPerformActivity extends CommonBaseCompatActivity {
    private static final String TAG = "ShowPerformActivity";

    /**
     * Filled once in onCreate before the adapter is built; the click handler indexes into this
     * same list.
     */
    private List<MainBean> mMainBeans = new ArrayList<>();

    public ShowPerformActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * One list row; toString is the text the adapter displays.
     */
    class MainBean {
        private String componentId; //组件id
        private long timeMills = 0;
        private List<DetailBean> detailBeans = new ArrayList<>();
        public MainBean() {
        }

        public MainBean(String id, long timeMills) {
            componentId = id;
            this.timeMills = timeMills;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The row's own time plus all detail times. For example, 120 with details of 30 and 50
         * gives 200.
         */
        private long getTimeMills() {
            long time = timeMills;
            if (detailBeans != null && !detailBeans.isEmpty()) {
                for (DetailBean bean : detailBeans) {
                    time += bean.timeMills;
                }
            }
            return time;
        }

        @Override
        public String toString() {
            String id = componentId;
            long time = getTimeMills();
            // A negative total hides the time. The header row uses -1 with no details, so only its
            // title shows.
            if (time >= 0) {
                id = id + "\r\n" + time + "ms  ";
            }
            return id;
        }
    }

    /**
     * One detail entry; its toString is what the detail screen receives.
     */
    class DetailBean {
        private String eventName; //事件名
        private String componentId; //组件id
        private long timeMills;

        DetailBean() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            // Puts the event name, the component id and the time on separate lines. For example, a
            // null event name, id "x" and 15 ms give "x\r\n15ms  ".
            String name = eventName;
            if (componentId != null && componentId.length() != 0) {
                if (name == null || name.length() == 0) {
                    name = componentId;
                } else {
                    name = name + "\r\n" + componentId;
                }
            }
            if (timeMills >= 0) {
                name = name + "\r\n" + timeMills + "ms  ";
            }
            return name;
        }
    }


    /**
     * Finds the running-process entry whose pid is this process. It then lists the class names of
     * content providers declared for that process name and uid.
     */
    private List<String> getCurrentPackageProvider() {
        //获取当前进程id
        int myPid = android.os.Process.myPid();
        List<String> needProvider = new ArrayList<>();

        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = getPackageManager();
        List<ActivityManager.RunningAppProcessInfo> infos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo item : infos) {
            if (item.pid == myPid) {
                Logger.w(TAG, "process name = " + item.processName);
                //获取当前进程的provider
                List<ProviderInfo> providerInfos = packageManager.queryContentProviders(item.processName, item.uid, PackageManager.MATCH_DEFAULT_ONLY);
                if (providerInfos != null) {
                    for (ProviderInfo info : providerInfos) {
                        Logger.w(TAG, "provider info name = " + info.name);
                        needProvider.add(info.name);
                    }
                }
            }
        }
        return needProvider;
    }

    /**
     * 从获取到的启动键值对信息中，生成Json对象
     */
    private StartTimeJsonBean getStartTimeJsonBean(String preference_key) {
        // The key must be the "appfactory_per@@" prefix followed by a decimal number, such as
        // "appfactory_per@@1500", which gives 1500. Any other remainder makes Long.valueOf throw.
        Long timestamp = Long.valueOf(preference_key.replace("appfactory_per@@", ""));
        return StartTimeJsonBeanGenerator.generateJsonBean(
                MainComponentUtils.getPerData(preference_key, "appFactoryPerformance"), timestamp);
    }

    /**
     * Without a framework step list, nothing is added and the screen stays empty. Component rows
     * are added only after the total, the framework steps and the header row.
     */
    private void initData(List<MainBean> mainBeans, StartTimeJsonBean result) {
        StartTimeJsonBean.TotalTimeCost totalTimeCostData = result.getTotalTimeCost();
        if (totalTimeCostData != null) {
            List<StartTimeJsonBean.DetailTimeCost> mainList = totalTimeCostData.getSysTimeList(); //主框架组件耗时
            if (mainList == null || mainList.size() == 0) {
                return;
            }
            MainBean mainBean = new MainBean();
            mainBean.componentId = totalTimeCostData.getDesc();
            mainBean.timeMills = totalTimeCostData.getCost();
            mainBeans.add(mainBean);
            for (StartTimeJsonBean.DetailTimeCost detailTimeCost : mainList) {
                MainBean item = new MainBean();
                item.componentId = detailTimeCost.getDesc();
                item.timeMills = detailTimeCost.getCost();
                // The provider details carry 0 ms, so the row total stays the step's own cost.
                if (detailTimeCost.getName().equals("Android_provider")) { //对于provider显示出来
                    List<String> texts = getCurrentPackageProvider();
                    for (String text : texts) {
                        DetailBean bean = new DetailBean();
                        bean.eventName = text;
                        bean.timeMills = 0;
                        item.detailBeans.add(bean);
                    }

                }
                mainBeans.add(item);
            }

            // A title-only separator between framework steps and components.
            MainBean bean = new MainBean();
            bean.componentId = "组件耗时";
            bean.timeMills = -1;
            mainBeans.add(bean);
            List<StartTimeJsonBean.ComponentTimeCost> componentTimeList = result.getComponentTimeCostList();
            if (componentTimeList == null || componentTimeList.size() == 0) {
                return;
            }
            for (StartTimeJsonBean.ComponentTimeCost timeCost : componentTimeList) {
                MainBean mb = new MainBean();
                mb.componentId = timeCost.getName();
                List<StartTimeJsonBean.DetailTimeCost> detailTimeCosts = timeCost.getComTimeList();

                // Components without detail entries are left out. For those that remain, the row's
                // own time stays 0, so the shown total is the sum of the details.
                if (detailTimeCosts != null && detailTimeCosts.size() != 0) {
                    for (StartTimeJsonBean.DetailTimeCost detailTimeCost : detailTimeCosts) {
                        DetailBean db = new DetailBean();
                        db.componentId = detailTimeCost.getName();
                        db.timeMills = detailTimeCost.getCost();
                        mb.detailBeans.add(db);
                    }
                    mainBeans.add(mb);
                }
            }

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maincomponent_showperform_activity);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        Intent intent = getIntent();
        // The extra's name equals the prefix, and its value is the full stored key that
        // getStartTimeJsonBean parses.
        String key = intent.getStringExtra("appfactory_per@@");
        StartTimeJsonBean result = getStartTimeJsonBean(key);
        initData(mMainBeans, result);


        ListView listView = (ListView) findViewById(R.id.myListView);
        listView.setAdapter(new ArrayAdapter<MainBean>(this, R.layout.maincomponent_showperform_item, android.R.id.text1, mMainBeans));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against positions outside the row list.
                if (position < 0 || position >= mMainBeans.size()) {
                    return;
                }
                MainBean bean = mMainBeans.get(position);
                // Rows without details, such as the total and the header, open nothing.
                if (bean.detailBeans == null || bean.detailBeans.isEmpty()) {
                    return;
                }
                ArrayList<String> strings = new ArrayList<>();
                for (DetailBean textBean : bean.detailBeans) {
                    strings.add(textBean.toString());
                }
                //需要跳转到另外一个activity
                Intent intent = new Intent(ShowPerformActivity.this, ShowPerformDetailActivity.class);
                // The "strings" extra name must match what ShowPerformDetailActivity reads.
                intent.putStringArrayListExtra("strings", strings);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
