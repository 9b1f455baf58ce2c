/*
 * Publishes fields of the page parameter map to JS as constants of the "PageUri" module. mParam
 * must not be null. A missing key yields a null constant, and the whole map is also exposed under
 * _maf_page_param.
 */
package com.nd.android.react.wrapper.core.shell;

import android.support.annotation.Nullable;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

import java.util.HashMap;
import java.util.Map;

public class NdReactPageUriModule extends ReactContextBaseJavaModule {

    private Map<String, String> mParam;

    public NdReactPageUriModule(ReactApplicationContext reactContext, Map<String, String> param) {
        super(reactContext);

        mParam = param;
    }

    @Override
    public String getName() {
        return "PageUri";
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // Each of the four named constants is a lookup in mParam; for example, "componentId"
        // supplies _maf_component_id and "protocolUri" supplies _maf_page_uri.
        return new HashMap<String, Object>() {{
            put("_maf_component_id", mParam.get("componentId"));
            put("_maf_page_name", mParam.get("pageName"));
            put("_maf_bundle_uri", mParam.get("bundleUri"));
            put("_maf_page_param", mParam);
            put("_maf_page_uri", mParam.get("protocolUri"));

        }};
    }
}
