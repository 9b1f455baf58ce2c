package com.nd.ele.android.exp.wq.randomcolor;

/**
 * A closed range of whole numbers, such as hues in degrees or saturations in percent.
 */
public class Range {
    int start;
    int end;

    public Range(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public boolean contain(int value) {
        return value >= start && value <= end;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }
}
