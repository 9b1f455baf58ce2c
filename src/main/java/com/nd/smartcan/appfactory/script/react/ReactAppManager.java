/*
 * Resolves "react" page URIs into an Intent for ReactContainActivity, and goPage starts that
 * activity. getPage first folds any "--key=value" run in the URI into standard query parameters.
 * It then derives the plugin, the page name and the bundle path, and packs them with the sequence
 * and every parameter into Intent extras; a null result means the URI could not be resolved.
 * initialize sets up the React event center and the native library loader, and
 * getEventCenterManager returns that center. Both catch NoClassDefFoundError, so when the React
 * wrapper classes are absent at runtime they do nothing or return null.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.soloader.SoLoader;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReactAppManager implements IResourceProtocol {

    /**
     * Matches a run of "--" pairs. The dot accepts any single character, normally the "=", so
     * "--a=1--b=2" matches as one group; keys and values are limited to word characters.
     */
    private static final String PARAM_REGEX = "(--\\w+.\\w+)+";

    public ReactAppManager(AppFactoryConfig config) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initialize(Map<String, Object> params) {
        // If either class is missing at runtime, the NoClassDefFoundError is caught and ignored,
        // so the manager still loads without React support.
        try {
            //原有的Bundle的初始化工作
            ReactEventCenterManager.init(AppFactory.instance().getAppFactoryEventManger());
            SoLoader.init(AppFactory.instance().getApplicationContext(), false);
        } catch(NoClassDefFoundError e) {

        }

    }

    /**
     * 参数格式为(--key=value)+
     */
    private Map<String, String> getParamMap(String paramString) {
        // Splits on "--" and keeps only pieces with exactly one "=". For example, "--a=1--b=2"
        // yields {a=1, b=2}: the leading empty piece is skipped, "a=1=2" and "a=" are dropped, and
        // a repeated key keeps its last value. Empty or null input gives an empty map.
        Map<String, String> map = new HashMap<String, String>();
        if (!TextUtils.isEmpty(paramString)) {
            String[] keyValueArray = paramString.split("--");
            for (String keyValue: keyValueArray) {
                if (!TextUtils.isEmpty(keyValue)){
                    String[] keyValueArray2 = keyValue.split("=");
                    if (keyValueArray2.length == 2) {
                        map.put(keyValueArray2[0], keyValueArray2[1]);
                    }
                }
            }
        }
        return map;
    }

    private boolean isRelease(Context context) {
        return ConfigUtils.isRelease(context);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {

        //Uri中通过--key=value的格式来代表参数
        if (pageUri == null || !"react".equals(pageUri.getProtocol())) {
            // Only a null pageUri stops here; a URI with another protocol is logged and still
            // resolved below.
            Logger.e(ReactAppManager.class, "PageUri " + pageUri + "is invalid:");
            if (pageUri == null) {
                return null;
            }
        }
        String uriStr = pageUri.toString();
        Pattern p = Pattern.compile(PARAM_REGEX);
        Matcher matcher = p.matcher(uriStr);
        if (matcher.find()) {
            String paramStr = matcher.group();
            Map<String, String> paramMap = getParamMap(paramStr);
            Uri uri = Uri.parse(uriStr.replace(paramStr, ""));
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, String> entry : paramMap.entrySet()) {
                if (uri.getQueryParameter(entry.getKey()) == null) {
                    //若没有同名参数，则加入参数中
                    builder.appendQueryParameter(entry.getKey(), entry.getValue());
                }
                //若有同名参数，则以url中参数为准
            }
            // Rebuilds pageUri from the merged URL so that getPlugin, getPageName and getParam
            // below see the folded parameters.
            pageUri = new PageUri(builder.toString());

        }
        //这样就将自定义参数已标准参数的形式加入到了url中

        String pluginName = pageUri.getPlugin();
        String pageName = pageUri.getPageName();
        PageWrapper page = null;
        if (TextUtils.isEmpty(pluginName) || TextUtils.isEmpty(pageName)) {
            Logger.e(getClass(), "plugin and page are all necessary!");

        } else {
            // Each failure below only logs and leaves page null, so goPage then starts nothing.
            Intent mIntent = new Intent(context, ReactContainActivity.class);
            ReactUri reactUri = new ReactUri(pageUri);
            String ndPage = reactUri.getPageName();
            if (TextUtils.isEmpty(ndPage)) {
                Logger.e(getClass(), pageUri + " is invalid");
            } else {
                // The extra keys must match what the container reads;
                // ReactContainActivity.getContextObjects reads "component_id", which holds the
                // plugin name.
                mIntent.putExtra("protocol_url", pageUri.getPageUrl());
                String bundleName = reactUri.getBundleUri(context, pluginName);
                if (TextUtils.isEmpty(bundleName)) {
                    Logger.e(getClass(), pageUri + " is invalid");
                } else {
                    mIntent.putExtra("bundle_name", bundleName);
                    // "is_debug" is the inverse of ConfigUtils.isRelease.
                    if (isRelease(context)) {
                        mIntent.putExtra("is_debug", false);
                    } else {
                        mIntent.putExtra("is_debug", true);
                    }

                    mIntent.putExtra("component_id", pluginName);
                    mIntent.putExtra("page_name", ndPage);
                    // param_key_list names every extra that carries a URI parameter, with "seq"
                    // first when present, so the receiver can tell these apart from the fixed
                    // keys.
                    ArrayList<String> keyList = new ArrayList<String>();
                    String seq = pageUri.getPageSeq();
                    if (!TextUtils.isEmpty(seq)) {
                        mIntent.putExtra("seq", seq);
                        keyList.add("seq");
                    }
                    Map<String, String> paramsMap = pageUri.getParam();
                    // getParam may return null
                    if (paramsMap != null) {
                        for (String key : paramsMap.keySet()) {
                            keyList.add(key);
                            mIntent.putExtra(key, paramsMap.get(key));
                        }
                    }

                    mIntent.putStringArrayListExtra("param_key_list", keyList);
                    page = new PageWrapper(ReactContainActivity.class.getName());
                    page.setIntent(mIntent);
                    // The map is null when getParam returned null.
                    page.setParamMap(paramsMap);
                }
            }
        }

        return page;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // getPage returns null for any URI it could not resolve, and then no activity is started.
        PageWrapper page = getPage(context, pageUri);
        if (page != null) {
            Intent intent = page.getIntent();
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener calback) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public IEventCenterManager getEventCenterManager() {
        try {
            // Returns null when the wrapper class cannot be loaded.
            return ReactEventCenterManager.getInstance();
        } catch (NoClassDefFoundError e) {

        }
        return null;
    }

}
