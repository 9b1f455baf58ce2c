/*
 * Exposes a named list data provider to JavaScript. setConstructParam binds the provider by name,
 * and every JS method works on it. query parses "where", "page" and "size" and hands them to
 * queryCore. queryCore streams the rows back through notify and then records the paging state in
 * queryParam. nextPage replays that state to fetch the following page. addObserver registers
 * provider observers under UUID keys kept in mObserverMap, and removeObserver takes one out by
 * that key. getFilters and getName return plain strings, with standard error JSON in string form
 * on failure.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataObserver;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.language.MapHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.JsSdkError;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListDataProviderModule implements IJsNewInstance {
    public static final String MODULE_NAME = "sdp.listDataProvider";
    /**
     * Marks page or size as not given; it is passed to the provider as is and never advanced by
     * paging.
     */
    private static final int NULL_VALUE = -2;
    private static final String JSON_WHERE = "where";
    private static final String JSON_PAGE = "page";
    private static final String JSON_SIZE = "size";
    private static final String PROVIDERNAME = "providerName";
    private static final String SIGN_AND = "&";
    private static final String SIGN_EQUAL = "=";

    private static final String TAG = ListDataProviderModule.class.getSimpleName();
    /**
     * Holds the last successful query's where map, next page and size. It stays empty until one
     * queryCore call succeeds, and nextPage fails while it is empty.
     */
    private Map<String, Object> queryParam = new HashMap<String, Object>();

    /**
     * Guards writes to mObserverMap, whose keys are the UUIDs sent to JS in each observer's
     * onChange message.
     */
    private final Object lock = new Object();
    private Map<String, IListDataObserver> mObserverMap = new HashMap<>();

    /**
     * Set only by setConstructParam; while null, the JS methods return or report an error before
     * touching the provider.
     */
    private ListDataProviderBase listDataProvider = null;

    public ListDataProviderModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }



   /**
    * Returns null when both the provider and the parameter are present. Otherwise it returns the
    * error JSON as a string. The parameter check runs second, so with both missing the caller gets
    * code -3, not -1.
    */
   private  String checkParam(JSONObject jsonParam){
       String errorMsg = null;

       if (listDataProvider == null) {
           Logger.e(TAG, "listDataProvider is null\uff0cget fail");
           errorMsg = getJsSdkErrorStr(-1);
       }
       if (jsonParam == null) {
           Logger.e(TAG, "param is null");
           errorMsg = getJsSdkErrorStr(-3);
       }
       return errorMsg;
   }

    /**
     * Object form, used with iNativeContext.fail; the string form below is what synchronous
     * methods return in place of a value.
     */
    private JSONObject getJsSdkErrorMsg(int errorCode) {
        return JsSdkError.getStdErrMsg(errorCode, MODULE_NAME);
    }

    private String getJsSdkErrorStr(int errorCode) {
        JSONObject errorMsgObj = JsSdkError.getStdErrMsg(errorCode, MODULE_NAME);
        return errorMsgObj.toString();
    }


    /**
     * Splits "k=v" pairs joined by "&". For example, "a=1&b=2" gives {a=1, b=2}, "a=1" gives
     * {a=1}, and text without "&" or "=" gives null. A repeated key keeps its last value, and text
     * after a second "=" in a pair is dropped.
     */
    private Map<String, String> getWhere(String where) {
        if (TextUtils.isEmpty(where)) {
            return null;
        }
        Map<String, String> param = new HashMap<String, String>();
        if (where.contains(SIGN_AND)) {
            String whereStr[] = where.split(SIGN_AND);
            for (String s : whereStr) {
                String tmp[] = s.split(SIGN_EQUAL);
                // A piece with no "=", such as "b" in "a=1&b", makes tmp[1] throw
                // ArrayIndexOutOfBoundsException, which query catches and reports as a failure.
                param.put(tmp[0], tmp[1]);
            }
        } else if (where.contains(SIGN_EQUAL)) {
            String tmp[] = where.split(SIGN_EQUAL);
            param.put(tmp[0], tmp[1]);
        } else {
            return null;
        }

        return param;
    }


    /**
     * Runs the query and converts each cursor row (a String map) to a JSON object. It returns true
     * only when rows were delivered and the paging state was saved.
     */
    private boolean queryCore(INativeContext iNativeContext, Map<String, String> where, int page, int size) {
        ICursor cursor = null;
        boolean result = false;
        try {
            JSONArray jsonArray = new JSONArray();
            cursor = listDataProvider.query(where, page, size);
            // An empty result fails the call and leaves queryParam untouched, so a later nextPage
            // asks for the same page again.
            if (cursor == null || cursor.getCount() <= 0) {
                Logger.e(TAG, "the data of this query is empty. where " + where + " page " + page + " size " + size);
                iNativeContext.fail(getJsSdkErrorMsg(-1));
                return result;
            }
            // A single row that cannot be converted fails the whole call, and none of the rows are
            // sent.
            while (cursor.moveToNext()) {
                JSONObject tmpClass = null;
                Map<String, String> tmpMap = cursor.toMap();
                try {
                    tmpClass = JsonUtils.map2jsonObj(tmpMap);
                } catch (Exception ignored) {
                    Logger.e(TAG, "map cast json fail" + ignored.getMessage());
                    iNativeContext.fail(getJsSdkErrorMsg(-1));
                    return result;
                }
                jsonArray.put(tmpClass);
            }

            Logger.i(TAG, "the count of this query has get  " + cursor.getCount() + "=-----=" + jsonArray.toString());
            //调用notify返回数据
            iNativeContext.notify(jsonArray.toString());
            //调用success关闭call back
            String successStr = ProtocolUtils.getSuccessMessage(true);
            iNativeContext.success(successStr);

            //记录查询的条件和分页，为调用nextPage实现翻页做准备
            queryParam.put(JSON_WHERE, where);
            try {
                // Stores the page to fetch next: a query for page 3 saves 4, and nextPage then
                // asks for 4 and saves 5. An unset page (-2) stays -2, so nextPage repeats the
                // same unpaged query.
                if (page == ListDataProviderModule.NULL_VALUE) {
                    queryParam.put(JSON_PAGE, ListDataProviderModule.NULL_VALUE);
                } else
                    queryParam.put(JSON_PAGE, page + 1);
            } catch (NumberFormatException ignored) {
                Logger.w(TAG, "Param---page" + "   is unformat, set the default vaule " + ignored.getMessage());
            }
            if (size == ListDataProviderModule.NULL_VALUE) {
                queryParam.put(JSON_SIZE, ListDataProviderModule.NULL_VALUE);
            } else
                queryParam.put(JSON_SIZE, size);

            result = true;

        } catch (Exception e) {
            Logger.e(TAG, "query fail " + e.getMessage());
            iNativeContext.fail(getJsSdkErrorMsg(-1));

        } finally {
            //注意需要关闭cursor，避免泄漏
            if (cursor != null) {
                // Runs on every exit, including the early returns above.
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 增加变更通知.
     *
     * @param iNativeContext iNativeContext
     */
    @JsMethod(sync = false)
    public void addObserver(final INativeContext iNativeContext, JSONObject jsonParam) {
        if (iNativeContext == null) {
            Logger.e(TAG, "INativeContext is null\uff0c  addObserver fail");
            return;
        }
        if (listDataProvider == null) {
            Logger.e(TAG, "listDataProvider is null\uff0c addObserver fail");
            iNativeContext.fail(getJsSdkErrorMsg(-1));
            return;
        }
        // Identifies this observer; JS receives it only in the onChange message and needs it for
        // removeObserver.
        final String randomKey = UUID.randomUUID().toString();
        IListDataObserver observer = new IListDataObserver() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onChange(ListDataProviderBase provider) {
                JSONObject msg = new JSONObject();
                try {
                    msg.put("observerKey", randomKey);
                } catch (JSONException e) {
                    Logger.e(TAG, "json put fail " + e.getMessage());
                    iNativeContext.fail(getJsSdkErrorMsg(-1));
                    return;
                }
                iNativeContext.notify(msg);
            }
        };

        try {
            listDataProvider.addObserver(observer);
            // Fires the observers right after registration, so the new one can deliver its key
            // without waiting for a real change.
            listDataProvider.notifyChange();
        } catch (Exception e) {
            Logger.e(TAG, "  addObserver fail " + e.getMessage());
            iNativeContext.fail(getJsSdkErrorMsg(-1));
            return;
        }

        // The observer is recorded only after the provider accepted it, so a failed registration
        // leaves no entry.
        synchronized (lock) {
            if (mObserverMap == null) {
                mObserverMap = new HashMap<>();
            }
            mObserverMap.put(randomKey, observer);
        }
    }

    /**
     * 获取Provider的过滤条件.
     *
     * @param nativeContext nativeContext
     */
    @JsMethod(sync = true)
    public String getFilters(INativeContext nativeContext, JSONObject jsonParam) {
        String errorMsg;

        if (listDataProvider == null) {
            Logger.e(TAG, "listDataProvider is null\uff0c get filters fail");
            return getJsSdkErrorStr(-1);
        }

        // A null or empty filter list is reported as error -1 rather than as "[]".
        List<String> list = listDataProvider.getProviderFilter();
        if (list == null || list.isEmpty()) {
            Logger.e(TAG, "get filters is empty");
            errorMsg = getJsSdkErrorStr(-1);
            return errorMsg;
        }
        String jsonStr = null;
        try {
            jsonStr = JsonUtils.list2jsonStr(list);
        } catch (IOException ignored) {
            Logger.e(TAG, "list cast jsonstr fail" + ignored.getMessage());
            errorMsg = getJsSdkErrorStr(-1);
            return errorMsg;
        }
        return jsonStr;
    }


    /**
     * Looks the provider up in the AppFactory data center by name and returns null for an empty
     * name or an unknown provider.
     */
    public ListDataProviderBase getListDataProvider(String providerName) {
        if (TextUtils.isEmpty(providerName)) {
            Logger.e(TAG, "providerName is null\uff0c get ListDataProvider fail");
            return null;
        }
        ListDataProviderBase listDataProvider = null;
        listDataProvider = AppFactory.instance().getDataCenter().getListProvider(providerName);
        if (listDataProvider == null) {
            Logger.e(TAG, "given providerName is " + providerName + ", and obtained ListDataProvider is null");
            return null;
        }
        return listDataProvider;
    }

    /**
     * 获取ListDataProvider的名字
     *
     * @return providerName
     */
    @JsMethod(sync = true)
    public String getName(INativeContext nativeContext, JSONObject jsonParam) {
        String providerName = null;
        String errorMsg = null;

        if (listDataProvider == null) {
            Logger.e(TAG, "listDataProvider is null, get providerName fail");
            return getJsSdkErrorStr(-1);
        }

        try {
            providerName = listDataProvider.getProviderName();
        } catch (Exception e) {
            Logger.e(TAG, " get providerName fail");
            errorMsg = getJsSdkErrorStr(-1);
            return errorMsg;
        }

        if (TextUtils.isEmpty(providerName)) {
            Logger.e(TAG, "providerName is null");
            errorMsg = getJsSdkErrorStr(-1);
            return errorMsg;
        }

        return providerName;
    }


    /**
     * 获取下一页数据
     *
     * @param iNativeContext iNativeContext
     * @param jsonParam      jsonParam
     */
    @JsMethod(sync = false)
    public void nextPage(final INativeContext iNativeContext, JSONObject jsonParam) {
        if (iNativeContext == null) {
            Logger.e(TAG, "INativeContext is null\uff0c  query fail");
            return;
        }

        if (listDataProvider == null) {
            Logger.e(TAG, "listDataProvider is null, query fail");
            iNativeContext.fail(getJsSdkErrorMsg(-1));
            return;
        }

        // nextPage needs an earlier successful query, because only queryCore fills queryParam.
        if (queryParam.isEmpty()) {
            Logger.e(TAG, "please query\uff0c then nextPage\uff0c  nextPage fail");
            iNativeContext.fail(getJsSdkErrorMsg(-1));
            return;

        }

        try {
            // Reads back the where map, the next page and the size saved by queryCore, with -2 as
            // the default when a value is missing. A successful run advances the saved page again.
            Map<String, String> where = MapHelper.cast(MapHelper.getMapByKey(queryParam, JSON_WHERE));
            int page = MapHelper.getIntValueByKey(queryParam, JSON_PAGE, ListDataProviderModule.NULL_VALUE);
            int size = MapHelper.getIntValueByKey(queryParam, JSON_SIZE, ListDataProviderModule.NULL_VALUE);
            queryCore(iNativeContext, where, page, size);
        } catch (Exception error) {
            Logger.e(TAG, "prepare data error" + error.getMessage());
            iNativeContext.fail(getJsSdkErrorMsg(-1));
        }


    }


    /**
     * 按 where、page、size 查询数据.
     *
     * @param iNativeContext iNativeContext
     * @param jsonParam      jsonParam
     */
    @JsMethod(sync = false)
    public void query(final INativeContext iNativeContext, JSONObject jsonParam) {
        if (iNativeContext == null) {
            Logger.e(TAG, "INativeContext is null\uff0c  query fail");
            return;
        }
        String check = checkParam(jsonParam);
        if (check != null) {
            iNativeContext.fail(check);
            return;
        }
        //组织查询参数
        String where = jsonParam.optString(JSON_WHERE);
        Map<String, String> parMap = null;
        //判断where参数是否为空
        if (TextUtils.isEmpty(where)) {
            Logger.i(TAG, "where is null");
            parMap = new HashMap<>();
        } else {
            try {
                parMap = getWhere(where);
            } catch (ArrayIndexOutOfBoundsException e) {
                Logger.e(TAG, "where parse fail " + e.getMessage());
                iNativeContext.fail(getJsSdkErrorMsg(-1));
                return;
            }

            //判断parse是否成功
            if (parMap == null || parMap.isEmpty()) {
                Logger.i(TAG, "where parse fail");
                parMap = new HashMap<>();
            }
        }

        //判断pageNum参数是否为空
        String page = jsonParam.optString(JSON_PAGE);
        int pageNum = 0;
        if (TextUtils.isEmpty(page)) {
            Logger.i(TAG, "page is null, don't pass the param---page");
            pageNum = NULL_VALUE;
        } else {
            try {
                pageNum = Integer.valueOf(page);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "param----page " + page + "is unformat, set the default vaule");
                pageNum = NULL_VALUE;
            }

        }
        //判断pageSize参数是否为空
        String size = jsonParam.optString(JSON_SIZE);
        int pageSize = 0;
        if (TextUtils.isEmpty(size)) {
            Logger.i(TAG, "size is null, set default value, don't pass the param---size");
            pageSize = NULL_VALUE;
        } else {
            try {
                pageSize = Integer.valueOf(size);
            } catch (NumberFormatException e) {
                Logger.w(TAG, "Param---page " + size + " is unformat, set the default vaule");
                pageSize = NULL_VALUE;
            }
        }

        queryCore(iNativeContext, parMap, pageNum, pageSize);

    }

    /**
     * 删除listener
     *
     * @param nativeContext nativeContext
     * @param jsonParam     jsonParam
     */
    @JsMethod(sync = true)
    public String removeObserver(INativeContext nativeContext, JSONObject jsonParam) {
        String errorMsg;

        errorMsg = checkParam(jsonParam);
        if(errorMsg!=null){
            return  errorMsg;
        }

        String key = jsonParam.optString("key");
        if (TextUtils.isEmpty(key)) {
            Logger.e(TAG, "key is null\uff0c  remove observer fial");
            return getJsSdkErrorStr(-3);
        }
        // Reports error -1 when no observer was ever added, and error -3 when the map has entries
        // but none match the key.
        if (mObserverMap == null || mObserverMap.isEmpty()) {
            Logger.e(TAG, "hasn't addObserver\uff0c please addObserve");
            return getJsSdkErrorStr(-1);
        }

        IListDataObserver observer = mObserverMap.get(key);
        if (observer == null) {
            Logger.e(TAG, "observer which key matched  isn't exist");
            return getJsSdkErrorStr(-3);
        }
        try {
            // The map entry is dropped only after the provider removed the observer, so a failure
            // keeps the key usable for a retry.
            listDataProvider.removeObserver(observer);
        } catch (Exception e) {
            Logger.e(TAG, "  removeObserver fail " + e.getMessage());
            return getJsSdkErrorStr(-1);
        }

        synchronized (lock) {
           mObserverMap.remove(key);
        }
        return ProtocolUtils.getSuccessMessage(true);
    }

    @Override
    public void setConstructParam(JSONObject jsonParam) {

        if (jsonParam != null) {
           // An empty providerName, or a null jsonParam, leaves any earlier provider in place. An
           // unknown name sets the provider to null.
           String provideName = jsonParam.optString(ListDataProviderModule.PROVIDERNAME);
            if (TextUtils.isEmpty(provideName)) {
                Logger.e(TAG, "providerName is null\uff0c getKvDataProvider fail");
                return;
            }
            listDataProvider = getListDataProvider(provideName);

        }

    }
}
