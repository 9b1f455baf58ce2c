/*
 * One pie slice, made of a float percent and the Legend that gives its color and name.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 扇形数据
 */

public class PieData {
    private float percent;
    private Legend legend;

    /**
     * The percent is stored exactly as given; nothing here checks its range or that the slices add
     * up to a whole.
     */
    public PieData(float percent, Legend legend) {
        this.percent = percent;
        this.legend = legend;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Legend getLegend() {
        return legend;
    }

    public float getPercent() {
        return percent;
    }

    public void setLegend(Legend legend) {
        this.legend = legend;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }
}
