/*
 * Splits a page address into protocol, plugin, page name and query parameters once, at
 * construction. setParam later merges more parameters into the map, but the address text and the
 * other parts stay fixed.
 */
package com.nd.smartcan.appfactory.vm;

import com.nd.smartcan.appfactory.utils.ProtocolUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面地址 protocol://plugin/pageName?key=value&...; plugin 即组件 id (namespace.name).
 */
public class PageUri {

    private final String mPageUrl;
    private String mProtocol;
    private String mPlugin;
    private String mPageName;
    private final Map<String, String> mParam = new HashMap<String, String>();

    public PageUri(String pageUrl) {
        // The address is trimmed. A null address leaves every part null and the parameters empty.
        mPageUrl = pageUrl == null ? null : pageUrl.trim();
        if (mPageUrl == null) {
            return;
        }
        int schemeEnd = mPageUrl.indexOf("://");
        // With no :// or an empty scheme, such as ://x, protocol, plugin and page name stay null
        // and no parameters are read.
        if (schemeEnd <= 0) {
            return;
        }
        mProtocol = mPageUrl.substring(0, schemeEnd);
        String rest = mPageUrl.substring(schemeEnd + 3);
        int query = rest.indexOf('?');
        String path = query >= 0 ? rest.substring(0, query) : rest;
        int slash = path.indexOf('/');
        mPlugin = slash >= 0 ? path.substring(0, slash) : path;
        mPageName = slash >= 0 ? path.substring(slash + 1) : "";
        // Parameters come from the whole address through parseParam and stay encoded.
        mParam.putAll(ProtocolUtils.parseParam(mPageUrl));
    }

    public String getPageUrl() {
        return mPageUrl;
    }

    /** 地址作 java.net.URI; 不合 URI 语法时为 null */
    public java.net.URI getURI() {
        try {
            return mPageUrl == null ? null : new java.net.URI(mPageUrl);
        } catch (java.net.URISyntaxException e) {
            return null;
        }
    }

    public String getProtocol() {
        return mProtocol;
    }

    public String getPlugin() {
        return mPlugin;
    }

    public String getPageName() {
        return mPageName;
    }

    /** 页面序号, 即参数 pageseq */
    public String getPageSeq() {
        return mParam.get("pageseq");
    }

    public Map<String, String> getParam() {
        return mParam;
    }

    public String getParamHaveURLDecoder(String key) {
        // Decodes on read; the stored value keeps its encoding.
        return ProtocolUtils.UriDecode(mParam.get(key));
    }

    /** 参数并入当前参数 */
    public void setParam(Map<String, String> param) {
        if (param != null) {
            mParam.putAll(param);
        }
    }

    public boolean isValid() {
        return mProtocol != null && mPlugin != null && mPlugin.length() > 0;
    }

    /** 协议、组件与页面名相同即同一页面, 参数不计 */
    public boolean equal(PageUri other) {
        // Both sides must be valid, which also makes their page names non-null. Parameters are not
        // compared.
        return other != null && isValid() && other.isValid() && mProtocol.equals(other.mProtocol)
                && mPlugin.equals(other.mPlugin) && mPageName.equals(other.mPageName);
    }

    @Override
    public String toString() {
        return mPageUrl;
    }
}
