/*
 * Checks two UiUtil helpers: the year range a date picker offers, read from the component's
 * first_build_year setting, and the coloured spans set on a title for a search keyword. The
 * setting lives in the shared static ActiveComponent.componentDataMap, so the value seen at
 * construction is put back after each test.
 */
package com.nd.sdf.activityui.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.nd.sdf.activityui.ActiveComponent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The activity pages' rules: the years a date picker offers, and the search words lit in a title. */
@RunWith(RobolectricTestRunner.class)
public class UiUtilTest {
    /**
     * Captured when the test instance is made, before any test writes to the map; null means the
     * key was absent.
     */
    private final String mFirstYear = ActiveComponent.componentDataMap.get("first_build_year");

    @After
    public void restoreTheFirstYear() {
        // An absent key is removed rather than stored as null, so later readers see the map as it
        // was.
        if (mFirstYear == null) {
            ActiveComponent.componentDataMap.remove("first_build_year");
        } else {
            ActiveComponent.componentDataMap.put("first_build_year", mFirstYear);
        }
    }

    @Test
    public void theYearsRunFromTheConfiguredFirstYearToTwoAheadOrFromThisYear() {
        ActiveComponent.componentDataMap.put("first_build_year", "2021");
        // The range runs from 2021 to the current year 2024 plus two: six years.
        assertArrayEquals(new int[]{2021, 2022, 2023, 2024, 2025, 2026}, UiUtil.handleDatePickerYears(2024));
        ActiveComponent.componentDataMap.put("first_build_year", "2030");
        // A first year later than the current one, empty text and zero all fall back to the
        // current year and the two after it.
        assertArrayEquals(new int[]{2024, 2025, 2026}, UiUtil.handleDatePickerYears(2024));
        ActiveComponent.componentDataMap.put("first_build_year", "");
        assertArrayEquals(new int[]{2024, 2025, 2026}, UiUtil.handleDatePickerYears(2024));
        ActiveComponent.componentDataMap.put("first_build_year", "0");
        assertArrayEquals(new int[]{2024, 2025, 2026}, UiUtil.handleDatePickerYears(2024));
    }

    @Test
    public void everySeparateMatchOfTheSearchWordIsLit() {
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        // Matches do not overlap: aa in aaaa lights positions 0 and 2, giving two spans.
        UiUtil.getSearchActivityName(title, "aaaa run", "aa", 0xFFFF0000);
        Spanned text = (Spanned) title.getText();
        ForegroundColorSpan[] lit = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, lit.length);
        assertEquals(0, text.getSpanStart(lit[0]));
        assertEquals(2, text.getSpanStart(lit[1]));

        // An empty keyword leaves the plain name.
        UiUtil.getSearchActivityName(title, "aaaa run", "", 0xFFFF0000);
        assertEquals("aaaa run", title.getText());
    }
}
