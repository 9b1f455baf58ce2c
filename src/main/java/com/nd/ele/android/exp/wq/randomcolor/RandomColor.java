package com.nd.ele.android.exp.wq.randomcolor;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Random colors that stay readable in a chart: each comes from a hue family in turn, with a
 * saturation from the family's range and a brightness no lower than the family's lower bound for
 * that saturation (a pale color may be darker, a vivid one must be bright).
 */
public class RandomColor {

    private final Random mRandom = new Random();
    private final List<ColorInfo> mFamilies = new ArrayList<>();

    public RandomColor() {
        // Seven hue families around the wheel; a saturation of 30 may go down to a brightness of
        // 90, a full saturation to 60, so no color turns muddy.
        int[][] hues = {{-20, 15}, {16, 45}, {46, 70}, {71, 170}, {171, 250}, {251, 285}, {286, 339}};
        for (int[] hue : hues) {
            addFamily(new Range(hue[0], hue[1]), Arrays.asList(new Range(30, 90), new Range(65, 75), new Range(100, 60)));
        }
    }

    private void addFamily(Range hue, List<Range> lowerBounds) {
        Range saturation = new Range(lowerBounds.get(0).start, lowerBounds.get(lowerBounds.size() - 1).start);
        Range brightness = new Range(lowerBounds.get(lowerBounds.size() - 1).end, 100);
        mFamilies.add(new ColorInfo(hue, saturation, brightness, lowerBounds));
    }

    /**
     * @return count colors as ARGB ints, the hue families taken in turn
     */
    public int[] randomColor(int count) {
        int[] colors = new int[Math.max(count, 0)];
        int first = mRandom.nextInt(mFamilies.size());
        for (int i = 0; i < colors.length; i++) {
            ColorInfo info = mFamilies.get((first + i) % mFamilies.size());
            int hue = (pick(info.getHueRange()) + 360) % 360;
            int saturation = pick(info.getSaturationRange());
            int brightness = pick(new Range(minBrightness(info, saturation), info.getBrightnessRange().end));
            colors[i] = Color.HSVToColor(new float[]{hue, saturation / 100f, brightness / 100f});
        }
        return colors;
    }

    private int pick(Range range) {
        return range.end <= range.start ? range.start : range.start + mRandom.nextInt(range.end - range.start + 1);
    }

    /**
     * The lowest brightness for a saturation, read between the two bounds around it.
     */
    private int minBrightness(ColorInfo info, int saturation) {
        List<Range> bounds = info.getLowerBounds();
        for (int i = 0; i < bounds.size() - 1; i++) {
            Range low = bounds.get(i);
            Range high = bounds.get(i + 1);
            if (saturation >= low.start && saturation <= high.start) {
                float slope = (high.end - low.end) / (float) (high.start - low.start);
                return Math.round(low.end + slope * (saturation - low.start));
            }
        }
        return info.getBrightnessRange().start;
    }
}
