package com.nd.android.cmtirt;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.service.CmtIrtServiceFactory;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment and interaction service for the JS code of web pages ("social.interaction"): praise an
 * object, cancel the praise and read its counters. Each call uses the configuration (service URL,
 * current user) that the module was made with; the answer is the service's object as JSON, or on an
 * error {"code", "message"}.
 */
public class CmtIrtForJs implements IJsModule {

    public static final String ENTRY_NAME = "social.interaction";

    private final ICmtIrtConfigInterface mConfig;

    public CmtIrtForJs(ICmtIrtConfigInterface config) {
        mConfig = config;
    }

    @Override
    public String getEntryName() {
        return ENTRY_NAME;
    }

    /** Praises the object: biz_type, object_type, object_id, object_uid, scope_type, scope_id. */
    @JsMethod(sync = false)
    public void praise(INativeContext context, JSONObject params) {
        CmtIrtPostInterAction data = new CmtIrtPostInterAction();
        data.setBizType(params.optString("biz_type"));
        data.setObjectType(params.optString("object_type"));
        data.setObjectId(params.optString("object_id"));
        data.setObjectUid(params.optLong("object_uid"));
        data.setScopeType(params.optString("scope_type", null));
        data.setScopeId(params.optString("scope_id", null));
        data.setIrtNum(params.optInt("irt_num", 1));
        useConfig();
        try {
            reply(context, CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService()
                    .praiseObject(data, orgId(params), virtualOrgId(params)));
        } catch (DaoException e) {
            fail(context, e);
        }
    }

    /** Takes back the current user's praise of the object: biz_type, object_type, object_id. */
    @JsMethod(sync = false)
    public void cancelPraise(INativeContext context, JSONObject params) {
        useConfig();
        try {
            reply(context, CmtIrtServiceFactory.INSTANCE.getCmtIrtInterActionService().cancelPraiseObject(
                    params.optString("biz_type"), params.optString("object_type"),
                    params.optString("object_id"), orgId(params), virtualOrgId(params)));
        } catch (DaoException e) {
            fail(context, e);
        }
    }

    /**
     * The counters of the object (biz_type, object_type, object_id, count_types: a list such as
     * ["comment","praise"]) with what the current user did to it.
     */
    @JsMethod(sync = false)
    public void getCounter(INativeContext context, JSONObject params) {
        List<String> countTypes = new ArrayList<String>();
        JSONArray types = params.optJSONArray("count_types");
        for (int i = 0; types != null && i < types.length(); i++) {
            countTypes.add(types.optString(i));
        }
        useConfig();
        try {
            CmtIrtObjectCounter counter = CmtIrtServiceFactory.INSTANCE.getCmtIrtCounterService().getObjectCounter(
                    params.optString("biz_type"), params.optString("object_type"),
                    params.optString("object_id"), countTypes, orgId(params), virtualOrgId(params));
            reply(context, counter == null ? new CmtIrtObjectCounter() : counter);
        } catch (DaoException e) {
            fail(context, e);
        }
    }

    /** Hands this module's configuration to the service layer for the call about to be made. */
    private void useConfig() {
        CmtIrtConfigManager.INSTANCE.setCmtIrtConfig(mConfig);
    }

    private static long orgId(JSONObject params) {
        return params.optLong("org_id");
    }

    private static long virtualOrgId(JSONObject params) {
        return params.optLong("virtual_org_id");
    }

    private static void reply(INativeContext context, Object bean) {
        try {
            context.success(new JSONObject(Json2Std.getObectMapper().writeValueAsString(bean)));
        } catch (Exception e) {
            context.fail(error("CMTIRT/BAD_REPLY", e.getMessage()));
        }
    }

    private static void fail(INativeContext context, DaoException e) {
        String code = e.getExtraErrorInfo() == null ? String.valueOf(e.getStatus()) : e.getExtraErrorInfo().getCode();
        context.fail(error(code, e.getMessage()));
    }

    private static JSONObject error(String code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
        } catch (JSONException ignored) {
            // keys and values are plain strings
        }
        return error;
    }
}
