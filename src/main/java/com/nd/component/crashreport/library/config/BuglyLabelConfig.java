/*
 * Holds one shared table of label priorities, parsed from a raw resource into a LabelMapBean.
 * Lookups go through LabelComparator, so a query label matches a key that it contains or that
 * contains it.
 */
package com.nd.component.crashreport.library.config;

import android.content.Context;
import android.text.TextUtils;

import com.nd.component.crashreport.library.R;
import com.nd.component.crashreport.library.bean.LabelMapBean;
import com.nd.component.crashreport.library.comparator.LabelComparator;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.io.StreamUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.TreeMap;

public enum BuglyLabelConfig {
    INSTANCE;
    /**
     * Static and filled only by loadConfig; before a successful load every lookup yields -1.
     */
    private static TreeMap<String, Integer> labels = new TreeMap<String, Integer>(new LabelComparator());

    BuglyLabelConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取标签的优先级
     *
     * @param label 标签的 key
     * @return -1 则找不到
     */
    public int getLabelPriority(String label) {
        Integer priority = labels.get(label);

        // Fallback order is the matched label, then the "UNKNOW" entry, then -1; with only
        // UNKNOW=5 loaded, any unmatched label returns 5.
        if (priority == null) {
            priority = labels.get("UNKNOW");
        }

        if (priority == null) {
            priority = -1;
        }

        return priority.intValue();
    }

    /**
     * 从 raw 资源中加载标签优先级配置
     */
    public void loadConfig(Context context) {
        String labelConfigStr = StreamUtils.getStrFromRawFile(context, R.raw.bugly_label_config);
        if (!TextUtils.isEmpty(labelConfigStr)) {
            try {
                LabelMapBean mapBean = ClientResourceUtils.stringToObj(labelConfigStr, LabelMapBean.class);
                if (mapBean != null) {
                    TreeMap<String, Integer> treeMap = mapBean.getLabelMap();
                    if (!ParamUtils.isMapEmpty(treeMap)) {
                        // The table is replaced only by a non-empty parsed map; an empty resource,
                        // a parse failure or an empty map keeps the current entries.
                        labels.clear();
                        labels.putAll(treeMap);
                    }
                }
            } catch (ResourceException e) {
                e.printStackTrace();
            }
        }
    }
}
