/*
 * Builds the header menu pop-up on a set-up activity, with one item given to initPop and one added
 * later, then shows it against an anchor view. Rows are built through the list's adapter to check
 * their texts and dots. A row click is checked against the position the listener records, and a
 * second showPopupWindow is expected to close the menu rather than open it again.
 */
package com.nd.sdp.android.module.mutual;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The e-learning header's menu: its items, a dot beside those that have news, each item added
 * once, and a second show closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderMenuTest {

    @Test
    public void theMenuListsItsItemsOnceWithTheirDotsAndASecondShowClosesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        // The anchor becomes the activity's content view, so the pop-up has an attached view to
        // show against.
        activity.setContentView(anchor);
        EleHeaderMenuItem search = new EleHeaderMenuItem(R.drawable.ic_header_back_selector, "Search", EleHeaderMenuItem.TYPE_SEARCH);
        EleHeaderMenuItem download = new EleHeaderMenuItem(R.drawable.ic_header_back_selector, "Downloads", EleHeaderMenuItem.TYPE_DOWNLOAD);
        download.setShowDot(true);
        final List<Integer> clicked = new ArrayList<>();
        EleHeaderMenuPopWindows menu = new EleHeaderMenuPopWindows(activity);
        // The initial list is a growable ArrayList rather than the fixed-size Arrays.asList view,
        // and the listener records each clicked position.
        menu.initPop(new ArrayList<>(java.util.Arrays.asList(search)), (parent, view, position, id) -> clicked.add(position), 200);
        menu.addItem(download);
        menu.addItem(download);
        // Adding the download item twice leaves two entries, the search item and one download
        // item, so the repeated add is ignored.
        assertEquals(2, menu.getDataList().size());

        menu.showPopupWindow(anchor);
        // Idling the main looper runs any work posted while the menu is shown.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isShowing());
        ListView list = menu.listView;
        // The list is measured and laid out by hand here, which gives it a size.
        list.measure(0, 0);
        list.layout(0, 0, 400, 400);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Downloads", ((TextView) row.findViewById(R.id.textView)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ele_mf_item_dot).getVisibility());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ele_mf_item_dot).getVisibility());
        // Clicking row 1 hands position 1 to the listener set in initPop.
        list.performItemClick(row, 1, 1);
        assertEquals(1, (int) clicked.get(0));

        menu.showPopupWindow(anchor);
        assertFalse(menu.isShowing());
    }
}
