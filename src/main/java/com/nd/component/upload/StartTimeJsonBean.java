/*
 * Builds a startup timing report and renders it as JSON text assembled by hand. The outer bean
 * holds a total cost with its system child entries, a list of per-component costs with their own
 * child entries, and an app/device info block. Its toString joins the fragments in a fixed order:
 * total, then component_total, then info. Each nested toString emits its own indentation and
 * trailing separator, so the outer method adds no commas between them. AppInfo gathers all of its
 * values from the application context and Android build properties when it is constructed.
 */
package com.nd.component.upload;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Top-level report bean; the setters only store references, and all rendering happens in toString.
 */
public class StartTimeJsonBean {


    private static final String TAG = StartTimeJsonBean.class.getName();
    private long mTimeTag;
    private AppInfo mAppInfo;
    private TotalTimeCost mTotalTimeCost;
    private List<ComponentTimeCost> mComponentTimeCostList;

    public StartTimeJsonBean() {
        // Boolean.FALSE unboxes to false, so the print never runs, but the constructor still holds
        // a reference to the Hack class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AppInfo getAppInfo() {
        return mAppInfo;
    }

    public List<ComponentTimeCost> getComponentTimeCostList() {
        return mComponentTimeCostList;
    }

    public long getTimeTag() {
        return mTimeTag;
    }

    public TotalTimeCost getTotalTimeCost() {
        return mTotalTimeCost;
    }

    public void setAppInfo(AppInfo appInfo) {
        mAppInfo = appInfo;
    }

    public void setComponentTimeCostList(List<ComponentTimeCost> componentTimeCostList) {
        mComponentTimeCostList = componentTimeCostList;
    }

    public void setTimeTag(long timeTag) {
        mTimeTag = timeTag;
    }

    public void setTotalTimeCost(TotalTimeCost totalTimeCost) {
        mTotalTimeCost = totalTimeCost;
    }

    @Override
    public String toString() {
        // Both mTotalTimeCost and mAppInfo are dereferenced without checks, so both must be set
        // before toString is called or it throws NullPointerException.
        String totalTimeCostStr = mTotalTimeCost.toString();
        String componentTimeCostListStr = "";
        // A null or empty list leaves the array body empty, giving "component_total": [ ] with
        // only a newline inside.
        if (mComponentTimeCostList != null && mComponentTimeCostList.size() > 0) {
            Iterator<ComponentTimeCost> iterator = mComponentTimeCostList.iterator();
            while (iterator.hasNext()) {
                ComponentTimeCost componentTimeCost = iterator.next();
                componentTimeCostListStr = componentTimeCostListStr + componentTimeCost.toString();
                // A comma goes only between elements and the last one gets a plain newline; with
                // two components A and B this yields "A,\nB\n".
                if (iterator.hasNext()) {
                    componentTimeCostListStr = componentTimeCostListStr + ",\n";
                } else {
                    componentTimeCostListStr = componentTimeCostListStr + "\n";
                }
            }
        }

        // The fragment ends with a comma because the info block always follows it.
        componentTimeCostListStr = "  \"component_total\": [\n" + componentTimeCostListStr + "  ],\n";

        String jsonStr = "{\n";
        jsonStr = jsonStr + totalTimeCostStr;
        jsonStr = jsonStr + componentTimeCostListStr;
        // The info fragment ends without a comma and closes with a newline, so the closing brace
        // finishes the object.
        jsonStr = jsonStr + mAppInfo.toString() + "}";

        return jsonStr;
    }

    public static class EventDetail {
        //component id
        public String componentId;
        //event name
        public String eventName;
        //start time , millis of second.
        public long beginTimeMillis;
        //end time , millis of second
        public long endTimeMillis;

        public EventDetail() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Every field is filled in the constructor and there are no setters; extras is never assigned
     * and is always rendered as an empty object.
     */
    public static class AppInfo {
        private String app_id;
        private String package_name;
        private String app_name;
        private String platform;
        private String os_version;
        private String os_model;
        private String app_version;
        private String imei;
        private String uid;
        private String record_time;
        private Map<String, String> extras;

        public AppInfo() {
            // Needs AppFactory to already hold an application context; the constructor
            // dereferences it directly.
            Context applicationContext = AppFactory.instance().getApplicationContext();
            this.app_id = "com.nd.component";
            this.package_name = applicationContext.getPackageName();
            this.app_name = getAppName(applicationContext, this.package_name);
            this.platform = "Android";
            this.os_version = Build.VERSION.RELEASE;
            this.os_model = Build.MODEL;

            // The version code is only logged and is not stored. Package info is therefore looked
            // up three times in this constructor: for the two logs and for app_version.
            Logger.i(TAG,"versionCode:"+getVersionCode(applicationContext));
            Logger.i(TAG,"versionName:"+getVersionName(applicationContext));

            this.app_version = getVersionName(applicationContext);
            this.imei = getImei(applicationContext);

            // Concatenating with an empty string turns the uid into text; a null reference would
            // become the word null.
            this.uid = "" + AppFactory.instance().getUid();
            // The timestamp is taken when AppInfo is built, not when the report is rendered.
            this.record_time = getRecordTime();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private String getAppName(Context context, String pkgName) {

            // Stays empty if the package lookup fails, so toString still emits a quoted value.
            String appName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 0);
                appName = applicationInfo.loadLabel(packageManager).toString();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到AppName : " + e.getMessage());
            }

            return appName;
        }

        private String getImei(Context context) {
            // getDeviceId requires the phone-state permission. A null result is written as the
            // text null inside quotes.
            TelephonyManager TelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return TelephonyMgr.getDeviceId();
        }

        private String getRecordTime() {
            // Produces local time in the device's default time zone with a numeric offset such as
            // +0800, with no colon in the offset. The locale only affects how the symbols are
            // formatted.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.CHINA);
            return sdf.format(System.currentTimeMillis());

        }

        private String getVersionCode(Context context) {
            PackageInfo pi = null;
            String versionCode = "";
            try {
                // Looks up this app's own package. On failure the code stays an empty string.
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                versionCode = pi.versionCode + "";
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到VersionCode : " + e.getMessage());
            }
            return versionCode;
        }


        private String getVersionName(Context context) {
            PackageInfo pi = null;
            String versionName = "";
            try {
                pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // The version name in the package info may be null, and toString would then render
                // it as "null".
                versionName = pi.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.e(TAG, "找不到VersionName : " + e.getMessage());
            }
            return versionName;
        }


        @Override
        public String toString() {
            // Two-space indent matches the other top-level keys that the outer toString
            // concatenates.
            String jsonStr = "  \"info\": {\n";
            jsonStr = jsonStr + "    \"app_id\": \"" + app_id + "\",\n";
            jsonStr = jsonStr + "    \"package_name\": \"" + package_name + "\",\n";
            jsonStr = jsonStr + "    \"app_name\": \"" + app_name + "\",\n";
            jsonStr = jsonStr + "    \"platform\": \"" + platform + "\",\n";
            jsonStr = jsonStr + "    \"os_version\": \"" + os_version + "\",\n";
            jsonStr = jsonStr + "    \"os_model\": \"" + os_model + "\",\n";
            jsonStr = jsonStr + "    \"app_version\": \"" + app_version + "\",\n";
            jsonStr = jsonStr + "    \"imei\": \"" + imei + "\",\n";
            jsonStr = jsonStr + "    \"uid\": \"" + uid + "\",\n";
            jsonStr = jsonStr + "    \"record_time\": \"" + record_time + "\",\n";

            // The last key has no trailing comma, so the info object stays well formed.
            jsonStr = jsonStr + "    \"extras\": {}\n";

            jsonStr = jsonStr + "  }\n";


            return jsonStr;
        }
    }

    /**
     * Per-component cost with its child entries; the list starts as an empty ArrayList, and
     * addDetailTimeCost appends to it in order.
     */
    public static class ComponentTimeCost {
        private String name;
        private long cost;
        private List<DetailTimeCost> comTimeList = new ArrayList<DetailTimeCost>();

        public ComponentTimeCost() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void addDetailTimeCost(DetailTimeCost timeCost) {
            comTimeList.add(timeCost);
        }

        public List<DetailTimeCost> getComTimeList() {
            return comTimeList;
        }

        public long getCost() {
            return cost;
        }

        public String getName() {
            return name;
        }

        /**
         * The list may be replaced with null; toString treats null the same as empty.
         */
        public void setComTimeList(List<DetailTimeCost> comTimeList) {
            this.comTimeList = comTimeList;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            String jsonStr = "    {\n";
            jsonStr = jsonStr + "      \"name\": \"" + name + "\",\n";
            // Cost is written unquoted so it is a JSON number; name is quoted as it is.
            jsonStr = jsonStr + "      \"cost\": " + cost + ",\n";
            jsonStr = jsonStr + "      \"childs\": [\n";
            String detailTimeCostListStr = "";
            // Same separator rule as the outer list: a comma between children and a newline after
            // the last one.
            if (comTimeList != null && comTimeList.size() > 0) {
                Iterator<DetailTimeCost> iterator = comTimeList.iterator();
                while (iterator.hasNext()) {
                    DetailTimeCost next = iterator.next();
                    // The child objects are indented eight spaces to sit inside the component
                    // objects, which are indented four spaces.
                    String nextStr = "        {\n";
                    nextStr = nextStr + "          \"name\": \"" + next.name + "\",\n";
                    nextStr = nextStr + "          \"desc\": \"" + next.desc + "\",\n";
                    nextStr = nextStr + "          \"cost\": " + next.cost + "\n";
                    nextStr = nextStr + "        }";
                    detailTimeCostListStr = detailTimeCostListStr + nextStr;
                    if (iterator.hasNext()) {
                        detailTimeCostListStr = detailTimeCostListStr + ",\n";
                    } else {
                        detailTimeCostListStr = detailTimeCostListStr + "\n";
                    }
                }
            }

            jsonStr = jsonStr + detailTimeCostListStr;
            jsonStr = jsonStr + "      ]\n";

            // No trailing comma or newline here; the outer toString adds the separator after each
            // component.
            jsonStr = jsonStr + "    }";
            return jsonStr;
        }
    }

    /**
     * Leaf timing entry with no toString of its own. The enclosing classes read its private fields
     * directly, which is allowed between nested classes of the same top-level class.
     */
    public static class DetailTimeCost {
        private String name;
        private String desc;
        private long cost;

        public DetailTimeCost() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public DetailTimeCost(String name, String desc, long cost) {
            this.name = name;
            this.desc = desc;
            this.cost = cost;
        }

        public long getCost() {
            return cost;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Overall startup cost; sysTimeList holds its child entries and becomes the "childs" array
     * under "total".
     */
    public static class TotalTimeCost {
        private String name;
        private String desc;
        private long cost;
        private List<DetailTimeCost> sysTimeList = new ArrayList<DetailTimeCost>();

        public TotalTimeCost() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public long getCost() {
            return cost;
        }

        public String getDesc() {
            return desc;
        }

        public String getName() {
            return name;
        }

        public List<DetailTimeCost> getSysTimeList() {
            return sysTimeList;
        }

        public void setCost(long cost) {
            this.cost = cost;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSysTimeList(List<DetailTimeCost> sysTimeList) {
            this.sysTimeList = sysTimeList;
        }

        @Override
        public String toString() {
            String jsonStr = "  \"total\": {\n";
            jsonStr = jsonStr + "    \"name\": \"" + name + "\",\n";
            jsonStr = jsonStr + "    \"desc\": \"" + desc + "\",\n";
            jsonStr = jsonStr + "    \"cost\": " + cost + ",\n";
            jsonStr = jsonStr + "    \"childs\": [\n";
            String detailTimeCostListStr = "";
            // A null or empty sysTimeList yields an empty "childs" array.
            if (sysTimeList != null && sysTimeList.size() > 0) {
                Iterator<DetailTimeCost> iterator = sysTimeList.iterator();
                while (iterator.hasNext()) {
                    DetailTimeCost next = iterator.next();
                    // These children use five- and seven-space indents, unlike the component
                    // children, so the layout differs but the JSON structure is the same.
                    String nextStr = "     {\n";
                    nextStr = nextStr + "       \"name\": \"" + next.name + "\",\n";
                    nextStr = nextStr + "       \"desc\": \"" + next.desc + "\",\n";
                    nextStr = nextStr + "       \"cost\": " + next.cost + "\n";
                    nextStr = nextStr + "     }";

                    detailTimeCostListStr = detailTimeCostListStr + nextStr;

                    if (iterator.hasNext()) {
                        detailTimeCostListStr = detailTimeCostListStr + ",\n";
                    } else {
                        detailTimeCostListStr = detailTimeCostListStr + "\n";
                    }

                }
            }

            jsonStr = jsonStr + detailTimeCostListStr;
            jsonStr = jsonStr + "    ]\n";
            // Ends with a comma and a newline because component_total always follows the total
            // block in the outer toString.
            jsonStr = jsonStr + "  },\n";

            return jsonStr;
        }
    }



}
