/*
 * Pairs a color int with a display name to form one legend entry, as used by PieData.
 */
package com.nd.ele.android.exp.wq.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 图例
 */

public class Legend {
    private String legendName;
    private int color;

    /**
     * The arguments come color first and then the name, which is the reverse of the field order.
     */
    public Legend(int color, String legendName) {
        this.color = color;
        this.legendName = legendName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getColor() {
        return color;
    }

    public String getLegendName() {
        return legendName;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setLegendName(String legendName) {
        this.legendName = legendName;
    }
}
