/*
 * Turns a virtual plugin address into a real page address using the page_controller.json
 * configuration. parsePlugin picks the configuration list whose key is a prefix of the page URL.
 * It then tries each entry's match rules through getMatchUrl in list order. The first matching
 * page goes to refactUriParam, which adds the caller's parameters the page lacks. Each entry holds
 * a page address and an optional match map of parameter names to required values. getTestData
 * builds an example of this structure.
 */
package com.nd.smartcan.appfactory.virtual;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AppFactory Plugin工具类
 * 
 */
public final class PlugInUtils {

    public PlugInUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取Plugin虚拟Url配置文件实际Url地址
     */
    private static String getMatchUrl(Map<String, Object> pageControllerMap, Map<String, String> urlParams) {
        if (pageControllerMap == null) {
            return null;
        }

        // match is read as a map of parameter name to required value. page is the address returned
        // when the entry matches.
        Object matche = pageControllerMap.get("match");
        String pageUrl = (String) pageControllerMap.get("page");
        boolean bEmptyMatches = (matche == null || ((Map<String, String>) matche).isEmpty());
        boolean bEmptyUrlParam = (urlParams == null || urlParams.isEmpty());
        // 没有matche参数，默认匹配
        if (bEmptyMatches) {
            // An entry with no match rules accepts any parameters, so later entries in its list
            // are never tried while its page is non-empty.
            return pageUrl;
        }
        // 有matche参数，但没有Url参数，默认不匹配
        if (bEmptyUrlParam) {
            return null;
        }

        // 有matche参数，就按matche
        boolean bMatched = true;

        Map<String, String> matchMap = (Map<String, String>) matche;
        StringBuilder sb = new StringBuilder(pageUrl);
        // Every match key must be present in urlParams with an equal value, after Uri.decode is
        // applied to both sides. Percent-encoded and plain forms of the same text therefore
        // compare equal, and extra URL parameters are ignored. Example: match {board: B} with
        // params {board: B, id: 7} matches, but params {id: 7} does not.
        for (Object keyObj : matchMap.keySet()) {
            String key = String.valueOf(keyObj);
            if (urlParams.containsKey(key)) {
                String value = urlParams.get(key);
                String matchUrl = matchMap.get(key);
                String decodeValue = Uri.decode(value);
                String decodeMatchUrl = Uri.decode(matchUrl);
                if (!decodeValue.equals(decodeMatchUrl)) {
                    bMatched = false;
                    break;
                }
            } else {
                bMatched = false;
                break;
            }
        }

        if (bMatched) {// 如果匹配
            // The page address comes back unchanged; refactUriParam adds the parameters
            // afterwards.
            return sb.toString();
        } else {
            return null;// 都不匹配
        }

    }
    
    /**
     * 获取测试json对象， 构造范例
     */
    private static JSONObject getTestData(){
    	// Top-level keys are plugin address prefixes, each mapped to an array of page/match
    	// objects. The arrays are ordered from most to least specific: both id and board, then
    	// board only, then no rules, which fits the first-match search in parsePlugin.
    	JSONObject data = new JSONObject(); // 顶层对象
    	try{
    	// plugin://news/news_detail 数组对象
    	{
	    	JSONArray newsDetailJsonArray = new JSONArray();
	    	
	    	// match 1
	        JSONObject macthObject = new JSONObject();
	        macthObject.put("id", "592571baa310bb361ac8d61d");
	        macthObject.put("board","55af3825a3101762a54cef72");
	        JSONObject detailObj = getTestPluginData("react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72--id.592571baa310bb361ac8d61d",macthObject);
	        newsDetailJsonArray.put(detailObj); 
	        
	        // match 2
	        macthObject = new JSONObject();
	        macthObject.put("board","55af3825a3101762a54cef72");
	        detailObj = getTestPluginData("react://com.nd.apf.react.native.widget/news--news_detail--board.55af3825a3101762a54cef72",macthObject);
	        newsDetailJsonArray.put(detailObj); 
	        
	        // match 3
	        macthObject = new JSONObject();
	        detailObj = getTestPluginData("react://com.nd.apf.react.native.widget/news--news_detail",macthObject);
	        newsDetailJsonArray.put(detailObj); 
	        
	    	data.put("plugin://news/news_detail", newsDetailJsonArray);
    	}
    	//plugin://news/news_detail end
        
        // plugin://news/news_list start
        {
        	JSONArray newsListJsonArray = new JSONArray();
        	
        	// match 1
        	JSONObject macthObject = new JSONObject();
	        macthObject.put("id","123");
	        macthObject.put("query","%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91");
        	JSONObject detailObj = getTestPluginData("react://com.nd.apf.react.native.widget/news--news_list--query.%E8%85%BE%E8%AE%AF%E8%A7%86%E9%A2%91--id.123",macthObject);
        	newsListJsonArray.put(detailObj); 
        	
        	//match 2
        	macthObject = new JSONObject();
        	detailObj = getTestPluginData("react://com.nd.apf.react.native.widget/news--news_list",macthObject);
        	newsListJsonArray.put(detailObj); 
        	
        	data.put("plugin://news/news_list", newsListJsonArray);
        }
        //plugin://news/news_list end
    	
    	}
    	catch(JSONException ex){
    		ex.printStackTrace();
    	}
    	
    	return data;
    }
    
    /**
     * Wraps a page address and its match rules into one configuration entry.
     */
    private static JSONObject getTestPluginData(String page, JSONObject match) throws JSONException{
    	JSONObject data = new JSONObject();
    	data.put("page", page);
    	data.put("match",match);
    	return data;
    }

    /**
     * 解析PlugInUrl路径，返回新的带参数的实际路径
     * 
     * @param pageUri
     *            PageUri
     */
    public static String parsePlugin(PageUri pageUri) {
        if (pageUri == null) {
            return null;
        }

        // 获取页面的配置信息
        List<Map<String, Object>> configList = null;
        // Keys of this map are prefixes of plugin addresses; values are the ordered entry lists.
        Map<String, Object> configMap = AppFactory.instance().getJsonFactory()
                .getMapByPath("/app/page_controller.json");
 
        for (Map.Entry<String, Object> item : configMap.entrySet()) {
            String pUrl = pageUri.getPageUrl();
            // The first key in the map's iteration order that prefixes the URL wins. With
            // overlapping prefixes, the choice depends on that order.
            if (pUrl.startsWith(item.getKey())) {
                configList = (List<Map<String, Object>>) item.getValue();
                break;
            }
        }

        if (configList != null) {
            for (Map<String, Object> pageControllerMap : configList) {
                // A null entry ends the whole lookup with null instead of skipping to the next
                // entry.
                if (pageControllerMap == null) {
                    Logger.e(PlugInUtils.class, "page_controllers.json error. Must containe one matcher item, plugin url:" + pageUri);
                    return null;
                }

                String pageUrl = getMatchUrl(pageControllerMap, pageUri.getParam());

                // A null or empty result means this entry did not match, so the next one in the
                // list is tried.
                if (!TextUtils.isEmpty(pageUrl)) {
                    return refactUriParam(pageUrl,pageUri.getParam());
                }
            }
        }

        return null;
    }

    /**
     * 重新构造Url路径参数内容，新增原地址中没有的参数<br>
     * pageUrl:Url路径
     * urlParams：路径参数
     * 
     * @return Url路径
     */
    private static String refactUriParam(String pageUrl, Map<String, String> urlParams){
    	Uri pageUri = Uri.parse(pageUrl);
    	Uri.Builder refactUri = pageUri.buildUpon();
		// Only parameters missing from the page's own query are appended, so values fixed in the
		// configured page win over the caller's. Example: page x?a=1 with params {a: 2, b: 3}
		// becomes x?a=1&b=3.
		for (Map.Entry<String, String> entryParam : urlParams.entrySet()) {
			//判断原地址中是否有该参数
			if( pageUri.getQueryParameter(entryParam.getKey()) == null ) {
				//拼化后的地址中添加新参数
				refactUri.appendQueryParameter(entryParam.getKey(), entryParam.getValue());
			}
		}

        return refactUri.toString();
    }
}
