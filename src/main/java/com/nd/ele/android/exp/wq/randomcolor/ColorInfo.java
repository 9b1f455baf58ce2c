/*
 * Describes one color family for random color generation as hue, saturation and brightness ranges
 * plus a list of lower-bound ranges; the constructor fills all four and the setters replace them.
 * The fields are package-private, so code in the randomcolor package can read them without the
 * getters.
 */
package com.nd.ele.android.exp.wq.randomcolor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class ColorInfo {
    Range hueRange;
    Range saturationRange;
    Range brightnessRange;
    /**
     * The list is stored by reference and not copied, so later changes to the caller's list show
     * up here.
     */
    List<Range> lowerBounds;

    public ColorInfo(Range hueRange, Range saturationRange, Range brightnessRange, List<Range> lowerBounds) {
        this.hueRange = hueRange;
        this.saturationRange = saturationRange;
        this.brightnessRange = brightnessRange;
        this.lowerBounds = lowerBounds;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Range getBrightnessRange() {
        return brightnessRange;
    }

    public Range getHueRange() {
        return hueRange;
    }

    public List<Range> getLowerBounds() {
        return lowerBounds;
    }

    public Range getSaturationRange() {
        return saturationRange;
    }

    public void setBrightnessRange(Range brightnessRange) {
        this.brightnessRange = brightnessRange;
    }

    public void setHueRange(Range hueRange) {
        this.hueRange = hueRange;
    }

    public void setLowerBounds(List<Range> lowerBounds) {
        this.lowerBounds = lowerBounds;
    }

    public void setSaturationRange(Range saturationRange) {
        this.saturationRange = saturationRange;
    }
}
