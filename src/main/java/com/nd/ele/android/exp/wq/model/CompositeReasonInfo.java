/*
 * Bundles the data for a wrong-reason breakdown: the share and names of the most frequent reasons,
 * plus the pie slices, where each slice is a PieData pairing a percent with a Legend.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * 泛原因错因分析+最大原因统计数据
 */

public class CompositeReasonInfo {
    private float mostReasonPercent;
    private List<String> mostReasons;
    private List<PieData> pieDatas;

    /**
     * Every field stays null or 0 until a setter fills it, and the setters keep the given lists by
     * reference rather than copying them.
     */
    public CompositeReasonInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getMostReasonPercent() {
        return mostReasonPercent;
    }

    public List<String> getMostReasons() {
        return mostReasons;
    }

    public List<PieData> getPieDatas() {
        return pieDatas;
    }

    public void setMostReasonPercent(float mostReasonPercent) {
        this.mostReasonPercent = mostReasonPercent;
    }

    public void setMostReasons(List<String> mostReasons) {
        this.mostReasons = mostReasons;
    }

    public void setPieDatas(List<PieData> pieDatas) {
        this.pieDatas = pieDatas;
    }
}
