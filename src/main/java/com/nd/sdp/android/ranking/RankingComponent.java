/*
 * Connects the ranking module to the app framework. afterInit copies component and service
 * configuration into static RankingConstants fields, adds a key-value data provider and registers
 * a refresh event. getPage resolves any cmp page to either the ranking screen or a test screen.
 * Before goPage starts one of those screens, it splits the page URL's query into two static
 * strings in RankingConstants. receiveEvent sends cmp URLs under the module's prefix to goPage and
 * turns the refresh name into an EventBus post.
 */
package com.nd.sdp.android.ranking;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.dataProvider.RankMyRankDataProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ToastUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.smartcan.frame.view.PageDelegate;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RankingComponent extends ComponentBase {
    private static final String TAG = "RankingComponent";

    /**
     * Event name registered in afterInit; the framework is given REFRESH_LIST_METHOD_NAME as the
     * handler name, which receiveEvent compares against.
     */
    private final static String RANKING_EVENT_REFRESH_LIST = "RANKING_EVENT_REFRESH_LIST";
    private static final String REFRESH_LIST_METHOD_NAME = "rankRefreshList";

    private PageDelegate pageDelegate = new PageDelegate(this);
    /**
     * 传递到排行榜中的参数
     */
    private final static String TRANSMISSION_PARAM_KEY = "pblrankinglist_transmission_param";

    /**
     * getPage matches this as a substring of the page name, while goPage needs an exact match.
     */
    private static final String sTEST_CMP = "rank_test_cmp";

    public RankingComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据配置项读取相关信息
     */
    private void getConfig() {
        IConfigBean configBean = getComponentConfigBean();
        IConfigManager configManager;
        if (configBean != null) {
            // These fields keep whatever values they held before when the component has no config
            // bean.
            RankingConstants.MY_RANK_FIX = configBean.getPropertyBool("is_my_rank_fix", false);
            RankingConstants.RANKING_SEND_FLOWER = configBean.getPropertyBool("is_send_flower", false);
            RankingConstants.RANKING_JUMP_PERSONAL =
                                     configBean.getPropertyBool("is_go_to_personal_page", true);
            RankingConstants.RANKING_SHOW_TYPE = configBean.getPropertyInt("show_type", 2);
            RankingConstants.RANKING_SHOW_HELP_BUTTON =
                                             configBean.getPropertyBool("show_help_button",
                                                                        true);
            // The service host comes from this component's service bean, looked up by its id, not
            // from the component bean.
            configManager = AppFactory.instance().getConfigManager();
            if (configManager != null) {
                // 读取自己的配置文件
                IConfigBean Bean = configManager.getServiceBean(getId());
                if (Bean != null) {
                    RankingConstants.SERVICE_RANKING = Bean.getProperty("rank_service_host",
                                                                        "http://rank-service.example");

                }
            }

            // Runs after SERVICE_RANKING may have changed, so the URLs it sets can reflect the
            // configured host.
            URLContants.setServiceUrl();
        }

        // 超出0到3的范围表示读错了,就改成默认值
        if ((RankingConstants.RANKING_SHOW_TYPE > 3) || (RankingConstants.RANKING_SHOW_TYPE < 0)) {
            // Only 0 to 3 are kept; for example 5 or -1 becomes 2. This check runs even without a
            // config bean.
            RankingConstants.RANKING_SHOW_TYPE = 2;
        }
    }

    /**
     * 获取解码所需参数
     */
    private String getDecodedParam(String param) {
        // Stays empty when decoding fails or the key pattern is not found.
        String result = "";

        try {
            // A malformed percent escape makes decode throw IllegalArgumentException, which is
            // caught below and leaves the result empty.
            String decodedParam = URLDecoder.decode(param, "UTF-8");
            if (!TextUtils.isEmpty(decodedParam)) {
                StringBuilder rgularString = new StringBuilder();
                // Matches the key, any characters other than '=', then the first '='. For
                // "pblrankinglist_transmission_param=x%3D1" decoded to "...param=x=1", the match
                // is "pblrankinglist_transmission_param=" and the result is "x=1".
                rgularString.append(TRANSMISSION_PARAM_KEY).append("[^=]*=");
                Pattern pattern = Pattern.compile(rgularString.toString());
                Matcher matcher = pattern.matcher(decodedParam);
                if (matcher.find()) {
                    // String.replace removes every occurrence of the matched text, not just the
                    // first.
                    result = decodedParam.replace(matcher.group(0), "");
                    result = result.trim();
                }
            }

        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 获取传递的参数
     */
    private void getParamString(PageUri pageUri) {
        // Cleared first so values from an earlier navigation are not left over when the new URL
        // has no query.
        RankingConstants.sCMP_PARAM = "";
        RankingConstants.sCMP_TRANSMISSION_PARAM = "";
        if (pageUri != null && !TextUtils.isEmpty(pageUri.getPageUrl())) {
            parseCmpParams(pageUri.getPageUrl());
        }
    }

    /**
     * 初始化数据提供者
     */
    private void initDataProvider() {
        AppFactory.instance().getDataCenter().addKvDataProvider(new RankMyRankDataProvider());
    }

    /**
     * 解析cmp参数
     */
    private void parseCmpParams(String pageUirStr) {
        if (TextUtils.isEmpty(pageUirStr) || !pageUirStr.contains("?")) {
            return;
        }
        // Only the text between the first and second '?' is parsed as the query.
        String[] splitResult = pageUirStr.split("[?]");
        if (splitResult == null || splitResult.length <= 1) {
            return;
        }
        String[] params = splitResult[1].split("[&]");
        if (params == null || params.length < 1) {
            return;
        }

        ArrayList<String> cmpParams = new ArrayList<String>();
        for (String param : params) {

            // The transmission parameter is decoded into its own field. Every other piece,
            // including empty ones, goes into the list below. If the key appears more than once,
            // the last one wins.
            if (!TextUtils.isEmpty(param) && param.contains(TRANSMISSION_PARAM_KEY)) {
                RankingConstants.sCMP_TRANSMISSION_PARAM = getDecodedParam(param);

            } else {
                cmpParams.add(param);
            }

        }

        if (cmpParams.isEmpty()) {
            return;
        }

        // Joins the remaining pieces in their original order, so
        // "a=1&pblrankinglist_transmission_param=x&b=2" gives "a=1&b=2".
        StringBuilder cmpParamsStr = new StringBuilder();
        cmpParamsStr.append(cmpParams.get(0));
        for (int i = 1, size = cmpParams.size(); i < size; i++) {
            cmpParamsStr.append("&").append(cmpParams.get(i));
        }
        RankingConstants.sCMP_PARAM = cmpParamsStr.toString();
    }

    @Override
    public void afterInit() {
        // Configuration is loaded before the data provider is added and before the base class's
        // afterInit runs.
        getConfig();
        initDataProvider();
        super.afterInit();
        AppFactory.instance().registerEvent(AppContextUtils.getContext(),
                RANKING_EVENT_REFRESH_LIST, getId(), REFRESH_LIST_METHOD_NAME, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        Logger.i(TAG, "getpage page:" + (pageUri == null ? null : pageUri.getPageUrl()));

        // Returning null here also makes goPage do nothing for non-cmp URIs.
        if (pageUri == null || !"cmp".equals(pageUri.getProtocol())) {
            return null;
        }
        if (!TextUtils.isEmpty(pageUri.getPageName()) && pageUri.getPageName().contains(sTEST_CMP)) {
            return new PageWrapper(TestCmpActivity.class.getName(), pageUri);
        }

        return new PageWrapper(RankingMainActivity.class.getName(), pageUri);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // getPage serves only as a protocol filter here; the activity is picked by the exact page
        // name below.
        if ((pageUri != null) && (getPage(context, pageUri) != null)) {
            if ("rankingList".equals(pageUri.getPageName())) {
                Intent it = new Intent(context, RankingMainActivity.class);
                // Must run before startActivity so the static params are set before the new screen
                // starts.
                getParamString(pageUri);
                // NEW_TASK is required because the context passed in may not be an Activity.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(it);
            } else if (sTEST_CMP.equals(pageUri.getPageName())) {
                //test cmp
                Intent testIntent = new Intent(context, TestCmpActivity.class);
                getParamString(pageUri);
                testIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(testIntent);
            } else {
                ToastUtil.show("参数错误");
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {

    }

    @Override
    public void loginEvent(MapScriptable scriptable) {

    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onInit() {
        // The page delegate is started when the component initialises.
        pageDelegate.onStart();
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable scriptable) {
        if (eventName == null) {
            return null;
        }

        // A matching URL is handled as a navigation, and the event is then still passed to the
        // base class below.
        if (eventName.startsWith("cmp://com.nd.pbl.pblrankinglist/")) {
            goPage(context, new PageUri(eventName));
        }

        // Compared with the handler name given in afterInit, not with RANKING_EVENT_REFRESH_LIST.
        if (REFRESH_LIST_METHOD_NAME.equals(eventName)) {
            EventBus.postEvent("EVENT_BUS_RANK_REFRESH_LIST");
        }

        return super.receiveEvent(context, eventName, scriptable);
    }

}
