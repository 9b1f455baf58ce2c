/*
 * Static helpers for the main component, grouped around a few data paths. The tab path resolves
 * page ids and tab URLs from the AppFactory config: getAllItemConfig runs each item through
 * dealWithWebTab, getUrlFromWebTab and isContainPage, then appends its params with
 * parseMap2UriStr. isAPKNotBeChange matches the APK's signing key against a hex modulus from
 * MainComManager's ICertificate. Small values go to shared preferences, while version names,
 * upload times and performance rows live in the EventBean table through EventBeanOrmDao.
 * saveVersionName depends on cleanPreData, and the only state kept in memory is the start time set
 * by setBeginTimeMills.
 */
package com.nd.component.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import com.nd.android.smartcan.datacollection.DataCollection;
import com.nd.component.ICertificate;
import com.nd.component.MainComManager;
import com.nd.component.TabItemInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.dao.EventBeanOrmDao;
import com.nd.smartcan.content.model.EventBean;
import com.nd.smartcan.core.restful.LogHandler;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public final class MainComponentUtils {
    /**
     * Private so the class is only reached through its static members.
     */
    private MainComponentUtils() {
        // 永不执行，只为引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final int NOT_EXISTS = -1;

    /**
     * Start time shared by the whole process; it stays 0 until setBeginTimeMills is called and is
     * held only in memory.
     */
    private static long mAppStartTimeMills = 0;

    public static final String FINISH_ALL_ACTIVITY = "finish all activity";

    private static final String TAG = "MainComponentUtils";

    /**
     * Values stored in the eventName column that tag the single EventBean record used for each
     * stored setting.
     */
    private static final String UPLOAD_TIME = "uploadTime";
    private static final String EVENT_NAME = "eventName";
    private static final String VERSION_NAME = "versionName";

    /**
     * 来源于 appfactory.main_component.xml中的属性
     * @param pageId 页面Id
     * @return 页面Id
     */
    public static String getOptimizePageId(String pageId) {
        // Looks up the page ids declared for the "main" entry of the main_component config and
        // hands them to the two-argument overload. With no config manager it returns "tab" without
        // checking the passed id.
        IConfigManager manager = AppFactory.instance().getConfigManager();
        if (manager != null) {
            List<String> pageIds = manager.getPageIds("com.nd.smartcan.appfactory.main_component", "main");
            return getOptimizePageId(pageId, pageIds);

        } else {
            return "tab";
        }
    }

    /**
     * 通过pageIds过滤pageId
     * @param pageId 页面Id
     * @param pageIds 页面Ids集合
     * @return String 页面Id
     */
    public static String getOptimizePageId(String pageId, List<String> pageIds) {
        // With no candidate list, the caller's id is kept as given, and only a null or empty id
        // falls back to "tab".
        if (pageIds == null || pageIds.size() == 0) {
            Logger.w(TAG, "getOptimizePageId 符合条件的页面id是空，只有使用原来传入的值，如果是空就使用默认值tab,传入的值是 " + pageId);
            if (TextUtils.isEmpty(pageId)) {
                return "tab";
            }
            return pageId;
        }

        if (!TextUtils.isEmpty(pageId) && pageIds.contains(pageId)) {
            Logger.w(TAG, "getOptimizePageId 传入的pageId 是存在 值是 " + pageId);
            return pageId;
        }

        // Falls back to the first non-empty candidate. For example, pageId "x" with candidates
        // ["", "home"] returns "home", and if every candidate is empty the result stays "tab".
        String optimizedId = "tab";
        for (String id : pageIds) {
            if (!TextUtils.isEmpty(id)) {
                optimizedId = id;
                break;
            }
        }
        Logger.w(TAG, "getOptimizePageId 没有找到对应值，默认使用符合条件的页面id " + optimizedId);
        return optimizedId;
    }

    /**
     * 根据传入的主页面id，返回对应的页面的参数
     *
     * @param pageId pageId
     * @return 每个item一行 "page:xxx"
     */
    @SuppressWarnings("unchecked")
    public static String getAllItemConfig(Context context, String pageId, String groupProName) {
        // Each early return yields null rather than an empty string, so callers can tell bad input
        // apart from a page that has no items, which yields "".
        if (context == null) {
            return null;
        }

        if (pageId == null || TextUtils.isEmpty(pageId.trim())) {
            LogHandler.w(TAG, "使用新的page方式生成Page pageId 是空 返回 null");
            return null;
        }

        if (groupProName == null || TextUtils.isEmpty(groupProName.trim())) {
            LogHandler.w(TAG, "使用新的page方式生成Page groupProName 是空 返回 null");
            return null;
        }

        LogHandler.i(TAG, "使用新的page方式生成Page pageId=" + pageId + " groupProName=" + groupProName);
        int tabNum;
        IConfigBean pageConfigBean;
        // getConfigManager is used without a null check here, unlike in getOptimizePageId.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        pageConfigBean = configManager.getPageConfigBean(pageId);

        StringBuilder tabTitleBuilder = new StringBuilder();
        if (pageConfigBean != null) {
            tabNum = pageConfigBean.getGroupItemCount(groupProName);
            for (int i = 0; i < tabNum; i++) {
                try {
                    String pageUrl;
                    // 区分是 Web Tab 还是 Page Tab
                    pageUrl = dealWithWebTab(pageConfigBean, groupProName, i);
                    if (TextUtils.isEmpty(pageUrl)) {
                        pageUrl = pageConfigBean.getProperty(groupProName, i, "page");
                    }
                    Map<String, Object> param = pageConfigBean.getPropertyMap(groupProName, i, "param");
                    String uriStr = parseMap2UriStr(param, pageUrl);
                    tabTitleBuilder.append("page:" + uriStr).append("\n");
                } catch (Exception e) {
                    // A failing item is logged and skipped, so the result can have fewer lines
                    // than the group's item count.
                    LogHandler.w(TAG, "解析问题出现错误  configId " + pageId + " groupProName=" + groupProName
                            + " 第 " + i + "个属性");
                }
            }
        } else {
            LogHandler.w(TAG, "没有找到当前页面数据，要查询的页面id是 " + pageId + " groupProName=" + groupProName);
        }

        String result = tabTitleBuilder.toString();
        Logger.i(TAG, result);
        return result;
    }

    /**
     * 如果是WebTab则从 tab.json的page item中取出url
     * @return null 代表此item是普通page
     */
    public static String dealWithWebTab(IConfigBean configBean, String groupProName, int position) {
        // Reads the same "page" property that getAllItemConfig falls back to. The two differ only
        // when that property points at a known pageid through getUrlFromWebTab.
        String pageName = configBean.getProperty(groupProName, position, "page");
        return getUrlFromWebTab(pageName);
    }

    private static boolean isNetworkConnected(Context context) {
        // Reports true only when there is an active network and Android marks it available. No
        // active network gives false.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null ? info.isAvailable() : false;
    }

    /**
     * 获取 X509Certificate
     * @param context 上下文
     * @return 应用签名对应的证书，获取失败返回null
     */
    public static X509Certificate getSingInfo(Context context) {
        // Any exception, including a missing package or empty signature data, is logged and turns
        // into a null result.
        X509Certificate sign = null;
        try {
            if (null == context) {
                return null;
            }

            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            int flags = PackageManager.GET_SIGNATURES;
            PackageInfo packageInfo = null;

            packageInfo = pm.getPackageInfo(packageName, flags);
            Signature[] signatures = packageInfo.signatures;
            // Only the first signature is parsed, even when the package reports more than one.
            if (signatures.length >= 1) {

                    Log.d("MainComponentUtils", "config publicKey signatures:" + (signatures[0].toCharsString()));
                    //signatures[0].toCharsString()就是签名结果
                    sign = parseSignature(signatures[0].toByteArray());

            }

        } catch (Exception e) {
            LogHandler.e("", "获取失败" + e.getMessage());
        }
        return sign;

    }

    /**
     * 获取 签名信息
     * @param signature 签名数据
     * @return 解析出的证书，失败返回null
     */
    public static X509Certificate parseSignature(byte[] signature) {

        // Parses DER or PEM certificate bytes with the standard X.509 factory. A
        // CertificateException is logged and null is returned.
        X509Certificate x509Cert = null;
        try {
            CertificateFactory certFactory = CertificateFactory.getInstance("X.509");
            x509Cert = (X509Certificate) certFactory.generateCertificate(new ByteArrayInputStream(signature));

        } catch (CertificateException e) {
            LogHandler.e("", "获取失败ct" + e.getMessage());
        }

        return x509Cert;

    }
    /**
     * 验证APK 是否被改动
     * @return true为没改变，false为被改变
     */
    public static boolean isAPKNotBeChange(Context context) {
        // Stays false unless both keys can be compared and they match, so any failure to read or
        // parse counts as changed.
        boolean isNotChangeAPK = false;

        long begin = System.currentTimeMillis();

       X509Certificate x509 = getSingInfo(context);
        // The ICertificate from MainComManager is dereferenced without a null check, so it must be
        // set before this is called.
        ICertificate iCertificate=MainComManager.instance().getICertificate();

        Log.d("MainComponentUtils", "config publicKey Modulus:" + iCertificate.getPublicKey());

        // Only RSA keys are compared. A certificate with any other key type leaves the result
        // false.
        if (x509 != null && x509.getPublicKey() != null && x509.getPublicKey() instanceof RSAPublicKey) {
            RSAPublicKey rsapub = (RSAPublicKey) x509.getPublicKey();

            try {
                // The configured key is read as a base-16 number and compared with the
                // certificate's RSA modulus. A value that is not valid hex throws and is logged,
                // and the result stays false.
                BigInteger rsa = new BigInteger(iCertificate.getPublicKey(),16);
                Log.d("MainComponentUtils", "config publicKey Modulus BigInteger:" + rsa);
                Log.d("MainComponentUtils", "apk publicKey:" + rsapub.toString());
                if (rsa.compareTo(rsapub.getModulus()) == 0) {
                    isNotChangeAPK = true;
                }
            } catch (Exception e) {
                Logger.e(TAG, "key格式不正确：" + iCertificate.getPublicKey());
            }

        }
        // The elapsed milliseconds of the check are reported under the "appFactoryPerformance"
        // trace as a string, whatever the result.
        long end = System.currentTimeMillis();
        long executeTiem = end - begin;
        DataCollection.stopMethodTracing(context, "appFactoryPerformance", "app_life_timeend_check_store", executeTiem + "");
        return isNotChangeAPK;
    }

    /**
     * @param color 颜色字符串
     * @return 返回解析的颜色值
     * @throws Exception 异常处理
     */
    public static int getColorFromHex(String color) throws Exception {
        LogHandler.i(TAG, "读取RGBA颜色值 " + color);
        // Reads three hex pairs as R, G and B before checking the length, so input shorter than
        // six characters throws from substring instead of reaching the format error below.
        int t1 = Integer.valueOf(color.substring(0, 2), 16);
        int t2 = Integer.valueOf(color.substring(2, 4), 16);
        int t3 = Integer.valueOf(color.substring(4, 6), 16);
        int t = 0;
        // Six characters give an opaque colour, and eight characters read the last pair as alpha.
        // For example, "FF000080" gives argb(0x80, 0xFF, 0, 0). Any other length throws.
        if (color.length() == 6) {
            t = Color.rgb(t1, t2, t3);
        } else if (color.length() == 8) {
            int alpha = Integer.valueOf(color.substring(6, 8), 16);
            t = Color.argb(alpha, t1, t2, t3);
        } else {
            LogHandler.e(TAG, "颜色值 " + color + " 输入格式有误");
            throw new Exception("颜色值 " + color + " 输入格式有误");
        }
        return t;
    }

    /**
     * 当不允许游客访问时，第一个窗口设为不需要授权的窗口
     * @param currentTabIndex 传入索引
     * @param mtabItemInfos TabItemInfo 集合
     * @return -1代表找不到没有权限的窗口;0代表第一个;大于0代表第n个
     */
    public static int getAllowGuestTabIndex(int currentTabIndex, List<TabItemInfo> mtabItemInfos) {
        // A null or empty list returns the index unchanged, without any range or auth check.
        if (mtabItemInfos == null || mtabItemInfos.isEmpty()) {
            return currentTabIndex;
        }

        int count = mtabItemInfos.size();
        int index = currentTabIndex;
        // An index past the end wraps to the first tab. For example, index 5 with 3 tabs checks
        // tab 0.
        if (currentTabIndex >= count) {
            index = 0;
        }
        TabItemInfo tabItemInfo;
        PageUri url;

        tabItemInfo = mtabItemInfos.get(index);
        url = tabItemInfo.getCurrentUrl();

        // When the chosen tab needs auth, it returns the first other tab that does not. If every
        // tab needs auth, it returns -1.
        if (ProtocolUtils.needAuthCheck(url)) {
            for (int i = 0; i < count; i++) {
                if (i != index) {
                    tabItemInfo = mtabItemInfos.get(i);
                    url = tabItemInfo.getCurrentUrl();
                    if (!ProtocolUtils.needAuthCheck(url)) {
                        return i;
                    }
                }
            }
            return -1;
        }

        return index;
    }

    /**
     * tab 的页面地址连同其参数: 地址中 ? 之前的部分加上 PageUri 的全部参数
     * @param uri tab 的页面
     * @return 打开该页面的 url, uri 为 null 时为 null
     */
    public static String resetUrlParam(PageUri uri) {
        if (uri == null) {
            return null;
        }
        String url = uri.getPageUrl();
        int query = url.indexOf('?');
        StringBuilder builder = new StringBuilder(query >= 0 ? url.substring(0, query) : url);
        char separator = '?';
        for (Map.Entry<String, String> param : uri.getParam().entrySet()) {
            // Keys and values are appended as they are, without encoding, in the map's iteration
            // order. The first pair gets '?' and every later pair gets '&'.
            builder.append(separator).append(param.getKey()).append('=').append(param.getValue());
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * 从Url中得到WebTab的url
     * @param tabUrl "uc:page&pageid=web-page&url=http://www.baidu.com"
     * @return 原页面对应的 url
     */
    public static String getUrlFromWebTab(String tabUrl) {
        // Null means the URL is not a web tab: the input is empty, it has no params, or its pageid
        // is not a configured page.
        if (TextUtils.isEmpty(tabUrl)) {
            return null;
        }
        PageUri pageUri = new PageUri(tabUrl);
        Map<String, String> param = pageUri.getParam();
        if (param == null) {
            return null;
        }
        String pageId = param.get("pageid");

        boolean hasPage = isContainPage(pageId);
        if (!hasPage) {
            return null;
        }

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean pageConfigBean = configManager.getPageConfigBean(pageId);

        // Each value comes from the tab URL's own params after URI decoding, and falls back to the
        // page's config property when the param is empty.
        String url = ProtocolUtils.UriDecode(param.get("url"));
        if (TextUtils.isEmpty(url)) {
            url = pageConfigBean.getProperty("url", null);
        }
        String showProgressBar = ProtocolUtils.UriDecode(param.get("_maf_show_progress_bar"));
        if (TextUtils.isEmpty(showProgressBar)) {
            showProgressBar = pageConfigBean.getProperty("_maf_show_progress_bar", null);
        }

        String downStartEventName = ProtocolUtils.UriDecode(param.get("_maf_down_start_event_name"));
        if (TextUtils.isEmpty(downStartEventName)) {
            downStartEventName = pageConfigBean.getProperty("_maf_down_start_event_name", null);
        }

        StringBuilder builder = new StringBuilder();
        // Each extra value that is present is added as "name=value&", and the trailing '&' is
        // removed below.
        if (!TextUtils.isEmpty(showProgressBar)) {
            builder.append("_maf_show_progress_bar").append("=").append(showProgressBar).append("&");
        }
        if (!TextUtils.isEmpty(downStartEventName)) {
            builder.append("_maf_down_start_event_name").append("=").append(downStartEventName).append("&");

        }
        if (builder.length() > 0 && !TextUtils.isEmpty(url)) {
            int pos = builder.lastIndexOf("&");
            if (pos != -1) {
                builder.deleteCharAt(pos);
            }
            // When the URL already carries one of these four _maf_ keys, the extras are joined
            // with '&' without checking for '?'.
            if (url.contains("_maf_menu_ids") || url.contains("_maf_btn_ids")
                    || url.contains("_maf_webview_title") || url.contains("_maf_left_button")) {
                url = url + "&" + builder.toString();
            } else {
                if (url.contains("?")) {
                    url = url + "&" + builder.toString();
                } else {
                    url = url + "?" + builder.toString();
                }
            }
        }
        return url;
    }

    /**
     * pageId是否存在
     * @param pageId 页面Id
     * @return 是否存在该pageId
     */
    private static boolean isContainPage(String pageId) {
        // A linear scan over every configured page id, using TextUtils.equals, so a null pageId
        // matches only a null entry.
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        List<String> pageIds = configManager.getAllPageIds();
        for (String id : pageIds) {
            if (TextUtils.equals(pageId, id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 把param中值为String的参数拼接到pageUrl后面
     * @param param 属性
     * @param pageUrl 页面Url
     * @return 拼接参数后的url
     */
    public static String parseMap2UriStr(Map<String, Object> param, String pageUrl) {
        // Returns the URL unchanged when there are no params or no URL.
        if (param == null || param.isEmpty() || TextUtils.isEmpty(pageUrl)) {
            return pageUrl;
        } else {
            StringBuilder builder = new StringBuilder();
            // The separator depends on whether the URL already has a query: '?' is used for none
            // and '&' to extend one.
            if (!pageUrl.contains("?")) {
                builder.append("?");
            } else {
                builder.append("&");
            }
            Set<String> keys = param.keySet();
            Iterator<String> iterator = keys.iterator();
            String key;
            Object value;
            while (iterator.hasNext()) {
                key = iterator.next();
                value = param.get(key);
                if (value != null && value instanceof String) {
                    builder.append(key).append("=").append(value).append("&");
                }

            }
            // Removes the trailing '&'. When no value qualifies, a URL without a query ends up
            // with a lone '?' appended, while a URL with a query loses its leading '&' here and is
            // returned unchanged.
            int pos = builder.lastIndexOf("&");
            if (pos != -1) {
                builder.deleteCharAt(pos);
            }
            pageUrl = pageUrl + builder.toString();
        }
        return pageUrl;
    }

    /**
     * 存储版本信息, 用于判断数据库是否需要清空
     * @param context content
     */
    public static void saveVersionName(Context context) {
        // Compares the installed versionName with the one stored in the EventBean table. On the
        // first launch or a version change it trims the performance records and then stores the
        // new name.
        if (context == null) {
            Logger.w(TAG, "传入的Context为空");
            return;
        }
        String currentVersionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            currentVersionName = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, "找不到VersionName : " + e.getMessage());
            return;
        }

        if (ProtocolUtils.isEmpty(currentVersionName)) {
            Logger.w(TAG, "传入的版本信息为空, setVersionName return");
            return;
        }

        String lastVersionName = getVersionNameFromDB();
        if (ProtocolUtils.isEmpty(lastVersionName)) {
            Logger.i(TAG, "此次启动, 检测到程序第一次启动, 开始保存版本信息到db.");
            // Keeps only one appFactoryPerformance record, the last in sorted ua order, before the
            // new version is recorded.
            cleanPreData(1);
            setVersionNameToDB(currentVersionName);
        } else if (!currentVersionName.equals(lastVersionName)) {
            Logger.i(TAG, "此次启动, 检测到应用版本有改动, currentVersionName: "
                    + currentVersionName + " lastVersionName: " + lastVersionName + ", 开始保存版本信息到db.");
            cleanPreData(1);
            setVersionNameToDB(currentVersionName);
        } else {
            Logger.i(TAG, "此次启动, 检测到应用版本没有改动.");
        }

    }

    /**
     * 获取存储的版本信息
     * @return 上一次保存的版本信息
     */
    private static String getVersionNameFromDB() {
        String versionName = null;
        // Reads the record whose eventName is "versionName". Its extendInfo holds the version, and
        // only the first match is used.
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> parm = new HashMap<>();
        parm.put(EVENT_NAME, VERSION_NAME);
        List<EventBean> list = dao.query(parm);
        if (list != null && list.size() != 0) {
            EventBean bean = list.get(0);
            if (bean != null) {
                versionName = bean.getExtendInfo();
                Logger.i(TAG, "db中找到的版本信息为:" + versionName);
            } else {
                Logger.w(TAG, "从db中获取的bean为null");
            }

        } else {
            Logger.i(TAG, "第一次启动, db中没有存相关的版本信息");
        }

        return versionName;
    }

    /**
     * 将版本保存到数据库
     * @param versionName 版本名称
     */
    private static void setVersionNameToDB(String versionName) {
        // Updates the first matching record in place if one exists and inserts a new one
        // otherwise, so normally only one version record is kept.
        if (ProtocolUtils.isEmpty(versionName)) {
            Logger.w(TAG, "传入的版本信息为空, setVersionNameToDB return.");
            return;
        }
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> param = new HashMap<>();
        param.put(EVENT_NAME, VERSION_NAME);
        List<EventBean> result = dao.query(param);
        if (result != null && result.size() != 0) {
            EventBean bean = result.get(0);

            bean.setExtendInfo(versionName + "");
            dao.update(bean);
            Logger.i(TAG, "更新-设置版本信息");
        } else {
            EventBean bean = new EventBean();
            bean.setEventName(VERSION_NAME);

            bean.setExtendInfo(versionName + "");

            dao.insert(bean);

            Logger.i(TAG, "新插入-设置版本信息");
        }
    }

    /**
     * @param uploadtime 上次上报的时间
     */
    public static void setLastStartUploadTime(long uploadtime) {
        // Zero or negative times are ignored, so the stored value is never reset to 0 by this
        // method.
        if (uploadtime <= 0) {
            return;
        }
        // Uses the same update-or-insert pattern as setVersionNameToDB, with the record keyed by
        // eventName "uploadTime" and the time stored as text in extendInfo.
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> param = new HashMap<>();
        param.put(EVENT_NAME, UPLOAD_TIME);
        List<EventBean> result = dao.query(param);
        if (result != null && result.size() != 0) {
            EventBean bean = result.get(0);

            bean.setExtendInfo(uploadtime + "");
            dao.update(bean);
            Logger.i(TAG, "更新-设置最近一次应用启动上报时间");
        } else {
            EventBean bean = new EventBean();
            bean.setEventName(UPLOAD_TIME);

            bean.setExtendInfo(uploadtime + "");

            dao.insert(bean);

            Logger.i(TAG, "新插入-设置最近一次应用启动上报时间");
        }
    }

    /**
     * @return 返回最近一次上报的应用启动耗时的时间
     */
    public static long getLastStartUploadTime() {
        // Returns 0 when no record exists. Long.valueOf throws if the stored text is not a number.
        long lastStartUpload = 0;
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> param = new HashMap<>();
        param.put(EVENT_NAME, UPLOAD_TIME);
        List<EventBean> result = dao.query(param);
        if (result != null && result.size() != 0) {
            EventBean bean = result.get(0);
            lastStartUpload = Long.valueOf(bean.getExtendInfo());
        }
        return lastStartUpload;
    }

    /**
     * 在主线程中弹出Toast
     * @param context 上下文
     * @param strId 文字资源id
     * @param showTime 显示时长
     */
    public static void showMessage(final Context context, final int strId, final int showTime) {
        // A Handler made with no arguments posts to the Looper of the calling thread, so the toast
        // runs on that thread and the caller must have a Looper.
        new Handler().post(
                new Runnable() {
                    {
                        // 永不执行，只为引用Hack类
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        Toast.makeText(context,
                                context.getString(strId),
                                showTime).show();
                    }
                }
        );
    }

    /**
     *
     * @param context 上下文
     * @param writeString 将数据存为String类型
     * @param key 存数据的key
     */
    public static void applyWriteStringToStorage(Context context, String writeString, String key) {
        // Every storage helper trims the key and rejects a null context or a blank key. The
        // failure value differs per method: nothing, false, -1 or null.
        if (null == context || TextUtils.isEmpty(key)) {
            return;
        }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Uses the application context so no Activity reference is passed into the preferences
        // helper. The apply variant reports no result.
        SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());
        sp.applyPutString(key, writeString);
    }

    /**
     * @param context 上下文
     * @param writeString 将数据存为String类型
     * @param key 存数据的key
     * @return 标识存数据是否成功
     */
    public static boolean wirteStringToStorage(Context context, String writeString, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return false;
        }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());
        // Returns the helper's result, unlike applyWriteStringToStorage, which gives the caller no
        // success flag.
        return sp.putString(key, writeString);

    }

    /**
     * @param context 上下文,默认使用-1
     * @param key 存数据的key
     * @return 存储的值，没有则为-1
     */
    public static int getIntFromStorage(Context context, String key) {
        if (null == context || TextUtils.isEmpty(key)) {
            return -1;
        }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());
        // -1 is both the default and the error value, so a stored -1 cannot be told apart from a
        // missing key.
        return sp.getInt(key, -1);

    }

    /**
     * @param context 上下文
     * @param key 存数据的key
     * @return 存储的值，没有则为null
     */
    public static String getStringFromStorage(Context context, String key) {
            if (null == context || TextUtils.isEmpty(key)) {
            return null;
            }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return null;
        }

        SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());
        // A missing key and a blank key both give null.
        return sp.getString(key, null);

    }

    /**
     * @param context 上下文
     * @param writeInt 将int类型存起来
     * @param key 存数据的key
     * @return 标识存数据是否成功
     */
    public static boolean writeIntToStorage(Context context, String key, int writeInt) {
        if (null == context || TextUtils.isEmpty(key)) {
            return false;
        }

        key = key.trim();
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());

        // Stored under the trimmed key, so " a " and "a" write the same entry.
        return sp.putInt(key, writeInt);

    }

    /**
     * @param beginTimeMills 应用启动时间
     */
    public static void setBeginTimeMills(long beginTimeMills) {
        // Overwrites the shared start time with no validation. Any value, including 0 or a
        // negative one, is kept as is.
        mAppStartTimeMills = beginTimeMills;
    }

    public static long getBeginTimeMills() {
        return mAppStartTimeMills;
    }

    /**
     * Keeps the five records that sort last by ua under the appFactoryPerformance trace.
     */
    public static boolean cleanPreData() {
        return cleanPreData(5);
    }

    /**
     * 只清除traceName为appFactoryPerformance的数据
     * @param preNum 保留最近的多少条数据
     * @return 判断是否清除成功
     */
    private static boolean cleanPreData(int preNum) {
        // The map's keys are the distinct ua strings with the "appfactory_per@@" prefix, sorted as
        // strings, so "last" means lexicographically last and not newest in time.
        HashMap<String, String> result = getListPerData("appFactoryPerformance");
        if (result != null && result.size() > preNum) {
            Set<String> keys = result.keySet();

            List<String> keysList = new ArrayList<>();
            keysList.addAll(keys);
            Collections.sort(keysList);

            List<String> keysNeedDelete = new ArrayList<>();
            int size = keysList.size();

            // Deletes the first size minus preNum keys. For example, 8 keys with preNum 5 delete
            // the 3 that sort first.
            for (int i = 0; i < size - preNum; i++) {
                keysNeedDelete.add(keysList.get(i));
            }

            if (!keysNeedDelete.isEmpty()) {
                StringBuilder builder = new StringBuilder();
                builder.append("delete from dataCollectionTable").append(" where ua in (");

                for (String item : keysNeedDelete) {
                    // 单引号转义，防止SQL注入
                    builder.append("'" + item.replace("'", "''") + "',");

                }

                // Removes the trailing comma from the IN list before closing it. The delete is
                // also restricted to the same trace name.
                builder.delete(builder.length() - 1, builder.length());
                builder.append(") and traceName=").append("'" + "appFactoryPerformance" + "'");
                // True only when the raw statement reports at least one deleted row. Having preNum
                // or fewer records, or nothing deleted, gives false.
                return new EventBeanOrmDao().executeRaw(builder.toString()) > 0;
            }
        }
        return false;
    }

    /**
     * Deletes every row of dataCollectionTable whatever its traceName, including the version and
     * upload-time records if they are stored there.
     */
    public static boolean cleanAllData() {
        StringBuilder builder = new StringBuilder();
        builder.append("delete from dataCollectionTable");
        int i = new EventBeanOrmDao().executeRaw(builder.toString());
        return i > 0;
    }

    /**
     * Deletes all rows for one ua under any trace. A null ua becomes the literal text "null"
     * through String.valueOf.
     */
    public static void cleanInCompleteData(String ua) {
        StringBuilder builder = new StringBuilder();
        builder.append("delete from dataCollectionTable").append(" where ua = ");
        // 单引号转义，防止SQL注入
        builder.append("'" + String.valueOf(ua).replace("'", "''") + "'");
        new EventBeanOrmDao().executeRaw(builder.toString());
    }

    /**
     * @return traceName下的所有数据
     */
    public static HashMap<String, String> getListPerData(String traceName) {
        // Keeps only non-null records whose ua starts with "appfactory_per@@". Duplicate ua values
        // collapse into one key, and the ua is used as both key and value.
        List<EventBean> data = new EventBeanOrmDao().query("traceName", traceName);
        HashMap<String, String> result = new HashMap<>();
        for (EventBean item : data) {
            if (item != null) {
                String ua = item.getUa();
                if (ua != null && ua.startsWith("appfactory_per@@")) {
                    result.put(ua, ua);
                }
            }
        }
        return result;
    }

    /**
     * @param ua ua
     * @param traceName traceName
     * @return 匹配的数据
     */
    public static List<EventBean> getPerData(String ua, String traceName) {
        // Matches on traceName and ua together, so a record must equal both to be returned.
        EventBeanOrmDao dao = new EventBeanOrmDao();
        Map<String, Object> params = new HashMap<>();
        params.put("traceName", traceName);
        params.put("ua", ua);
        return dao.query(params);
    }

    /**
     * @return windowSoftInputMode 数据
     */
    public static int getWindowSoftInputMode(String windowSoftInputMode) {
        int softInputValue;
        // 没有配置该值 或者为空
        if (windowSoftInputMode == null || "".equals(windowSoftInputMode.trim())) {
            softInputValue = -1;
            Logger.i(TAG, "XML中没有配置windowSoftInputMode，或者该属性为空");
        } else {
            // split传入的时候如果写|需要加\\进行转义
            String[] softInputs = windowSoftInputMode.split("\\|");
            int[] softInputArray = new int[softInputs.length];
            for (int i = 0; i < softInputs.length; i++) {
                switch (softInputs[i].trim()) {
                    case "stateUnspecified":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
                        break;
                    case "stateUnchanged":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED;
                        break;
                    case "stateHidden":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN;
                        break;
                    case "stateAlwaysHidden":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN;
                        break;
                    case "stateVisible":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE;
                        break;
                    case "stateAlwaysVisible":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE;
                        break;
                    case "adjustUnspecified":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED;
                        break;
                    case "adjustResize":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
                        break;
                    case "adjustPan":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
                        break;
                    case "adjustNothing":
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING;
                        break;
                    default:
                        softInputArray[i] = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
                        break;
                }
            }
            // The flags are OR-ed together. For example, "stateHidden|adjustResize" gives 2 | 16 =
            // 18.
            softInputValue = 0;
            for (int aSoftInputArray : softInputArray) {
                softInputValue |= aSoftInputArray;
            }
        }
        return softInputValue;
    }

    /**
     * 解析Json的{@param jsonObject}中键为{@param tag}的字段的内容，形成map
     * @param jsonObject parent
     * @param tag tagName
     * @return param 中的 json  {a:a,b:b}，解析成这样的一个map
     */
    public static Map<String, String> parseParam(JSONObject jsonObject, String tag) {
        // Returns null only for a null object or empty tag. A missing or non-object tag gives an
        // empty map.
        if (jsonObject == null || TextUtils.isEmpty(tag)) {
            return null;
        }
        Map<String, String> param = null;
        try {
            param = new HashMap<>();
            JSONObject paramObj = jsonObject.optJSONObject(tag);
            if (paramObj != null) {
                Iterator<String> keys = paramObj.keys();
                String key;
                while (keys.hasNext()) {
                    key = keys.next();
                    // optString turns non-string values such as numbers into their text form, so
                    // every value in the map is a String.
                    param.put(key, paramObj.optString(key));
                }
            }
        } catch (Exception e) {
            Logger.w(TAG, "解析tab.json中的参数错误" + e.getMessage());
        }

        return param;
    }

    /**
     * @return 是否注册
     */
    public static boolean isCrashReportRegiester() {
        // True only when AppFactory has a component registered under the crash report id.
        return AppFactory.instance().getComponent("com.nd.sdp.component.crashreport") != null;
    }

    /**
     * 发送数据分析事件
     * @param context 上下文
     * @param operateName 操作名
     * @param operateParam 操作参数
     */
    public static void sentDataAnalyticsEvent(Context context, String operateName, Object operateParam) {
        try {
            // Wraps the operation name and parameter in a MapScriptable and raises the analytics
            // event through AppFactory. Any exception is logged and swallowed, so the caller never
            // sees a failure.
            MapScriptable map = new MapScriptable();
            map.put("operate_name", operateName);
            map.put("operate_param", operateParam);

            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        } catch (Exception e) {
            Logger.w(TAG, e.getMessage());
        }

    }

    /**
     * 判断是否已超过试用期，超过则忽略授权验证
     * @param context 上下文
     * @return true——已超过试用期
     *          false——无需判断
     */
    public static boolean isBeyondTrialPeriod(Context context, String configId,
                                              String storageKey) {
        boolean isBeyondTrialPeriod = false;//默认为无需判断或试用期未超
        int trialPeriod;
        /*
        如果没配置trial_period字段或者configId错误，自动忽略试用期判断
         */
        String productMode = AppFactory.instance().getEnvironment(configId);
        // An empty environment value for configId skips the trial check entirely and the result
        // stays false.
        if (!TextUtils.isEmpty(productMode)) {

            SharedPreferencesUtil sp = new SharedPreferencesUtil(context.getApplicationContext());
            // The first call only records the current time under storageKey and returns false.
            // Later calls measure from that stored time.
            if (!sp.contains(storageKey)) {

                //第一次进入，记录本地时间戳
                sp.putLong(storageKey, System.currentTimeMillis());
            } else {
                //非首次进入，判断是否在试用期内
                long timeStamp = sp.getLong(storageKey, 0);
                // A stored time of zero or below restarts the trial from now and returns false for
                // this call.
                if (timeStamp <= 0) {

                    //防止手动改数据置为0
                    sp.putLong(storageKey, System.currentTimeMillis());
                } else {

                    /*
                        trial_period如果配置成负数，等同不判断，自动忽略试用期判断
                        如果配置成0，说明不可授权验证都没关系，试用期也无限长
                        如果配置成别的正值，则代表试用期为 配置值*86400000ms*day
                    */
                    try {
                        // The environment value is read as a whole number of days. Text that is
                        // not an integer is treated as 0, and like any value of 0 or below it
                        // never ends the trial.
                        trialPeriod = Integer.valueOf(productMode);
                    } catch (NumberFormatException exception) {
                        Logger.w(TAG, "读取并转化config.json中trial_period字段错误，它不是个int类型，"
                                + "正确格式是int" + exception.getMessage());
                        trialPeriod = 0;
                    }

                    if (trialPeriod > 0) {
                        // Days are converted to milliseconds. For example, 7 gives 604800000 ms,
                        // and the method returns true once more time than that has passed since
                        // the stored time.
                        long trialPeriodInMillis = trialPeriod * 24 * 60 * 60 * 1000L;
                        if (System.currentTimeMillis() - timeStamp > trialPeriodInMillis) {

                            // 已超过试用期限，需要判断
                            isBeyondTrialPeriod = true;
                        }
                    }
                }
            }
        }

        return isBeyondTrialPeriod;
    }
}
