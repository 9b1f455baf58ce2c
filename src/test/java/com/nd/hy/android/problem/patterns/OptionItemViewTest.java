/*
 * Checks how an option row reacts to taps on its tap area when enabled and when disabled. The row
 * is built in multi mode with id 2. One listener records the tag of every checked-state change,
 * and another counts the row's clicks. The row is measured and laid out before any tap, and the
 * test first checks that the tap area covers the whole row.
 */
package com.nd.hy.android.problem.patterns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.nd.hy.android.problem.patterns.view.widget.OptionItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OptionItemViewTest {

    @Test
    public void tapTogglesAnEnabledOptionAndTellsItsIdButNotADisabledOne() {
        OptionItemView option = new OptionItemView(RuntimeEnvironment.getApplication());
        option.setMode(OptionItemView.MODE_MULTI);
        option.setOptionItemViewId(2);
        // Collects the tag of the button on each checked-state change, so both the count of
        // changes and the id they carry can be checked.
        final List<Object> told = new ArrayList<>();
        option.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                told.add(button.getTag());
            }
        });
        // A one-element array, because the anonymous listener can change an element but cannot
        // assign a captured local.
        final int[] clicks = {0};
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks[0]++;
            }
        });
        CheckBox order = (CheckBox) option.findViewById(R.id.cb_option_order);
        View tapArea = option.findViewById(R.id.view_item_click);
        // Without measure and layout every view has zero size, so the tap-area size checks below
        // would be meaningless; the unspecified height lets the content decide it.
        option.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        option.layout(0, 0, 480, option.getMeasuredHeight());
        assertTrue(option.getHeight() > 0);
        assertEquals(option.getWidth(), tapArea.getWidth());
        assertEquals(option.getHeight(), tapArea.getHeight());

        tapArea.performClick();
        assertTrue(order.isChecked());
        // After a tap, the checkbox background level equals the id set above, which is 2.
        assertEquals(2, order.getBackground().getLevel());
        tapArea.performClick();
        assertFalse(order.isChecked());
        assertEquals(2, told.size());
        // The tag passed with the change is the row id, 2.
        assertEquals(2, told.get(0));

        option.setOptionEnable(false);
        tapArea.performClick();
        assertFalse(order.isChecked());
        assertEquals(2, told.size());
        // The click listener has run for all three taps, including the one on the disabled row,
        // while the check state and the change listener did not change.
        assertEquals(3, clicks[0]);
    }
}
