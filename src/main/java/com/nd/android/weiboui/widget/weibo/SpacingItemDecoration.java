/*
 * Adds equal gaps between grid cells in a RecyclerView with spanCount columns. When includeEdge is
 * true it also adds gaps around the outer edges.
 */
package com.nd.android.weiboui.widget.weibo;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view); // item position

        // Column comes from the adapter position, so this assumes every item spans one column and
        // rows fill in order.
        int column = position % spanCount; // item column

        if (includeEdge) {
            // Each pair of neighbours splits the gap so it always totals spacing. For example,
            // with spanCount 3 and spacing 12 the left/right offsets are 12/4, 8/8 and 4/12, and
            // neighbours meet at 4+8=12. Integer division truncates for spacings that don't divide
            // evenly.
            outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
            outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

            // Only the first row gets top spacing; every item gets bottom spacing, so rows are
            // also separated by spacing.
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges the outer columns touch the sides. With spanCount 3 and spacing 12,
            // left/right are 0/8, 4/4 and 8/0, still 12 between neighbours. No vertical offsets
            // are set in this mode.
            outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
            outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
        }
    }
}
