/*
 * Reads values from JSON configuration held as nested maps. One method walks a dotted key path to
 * a leaf value. The other turns the app's component list into beans for preset light apps, keyed
 * by component id and type.
 */
package com.nd.smartcan.appfactory.utils;

import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.businessInterface.IJsonFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置表的查询
 */
public final class Json2JavaUtil {

    private Json2JavaUtil() {
    }

    /** 以 . 分隔的路径查嵌套的表, 如 a.b 为 map[a][b]; 找不到为 null */
    public static String queryString(Map<String, Object> map, String path) {
        Object value = map;
        // Each segment needs the current value to be a map. For example, a.b on {a:{b:1}} ends on
        // 1 and returns "1", while a.b.c returns null because 1 is not a map.
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        // A path that ends on a nested map is not a leaf, so it also gives null.
        return value == null || value instanceof Map ? null : value.toString();
    }

    /**
     * 随应用预置的轻应用: app/components.json 中 react-android、local-h5 的项, 键为 "组件id:类型"
     */
    public static Map<String, ComponentJsonBean> presetComponentToBeanMap(IJsonFactory factory) {
        Map<String, ComponentJsonBean> result = new LinkedHashMap<String, ComponentJsonBean>();
        List<Object> components = factory.getListByPath("/app/components.json");
        for (Object item : components) {
            Map<?, ?> component = (Map<?, ?>) item;
            Map<?, ?> name = (Map<?, ?>) component.get("component");
            // Each entry must be a map whose component map holds namespace and name; the id is
            // namespace.name.
            String componentId = ProtocolUtils.getComId((String) name.get("namespace"), (String) name.get("name"));
            for (String type : new String[]{"react-android", "local-h5"}) {
                Object light = component.get(type);
                if (light instanceof Map) {
                    Map<?, ?> info = (Map<?, ?>) light;
                    Object buildTime = info.get("build_time");
                    // An example key is com.x.y:local-h5. A missing or non-numeric build_time
                    // becomes 0. A component with both types adds two entries, and the
                    // LinkedHashMap keeps list order.
                    result.put(componentId + ":" + type, new ComponentJsonBean(componentId, type,
                            buildTime instanceof Number ? ((Number) buildTime).longValue() : 0,
                            (String) info.get("host"), (String) info.get("version")));
                }
            }
        }
        return result;
    }
}
