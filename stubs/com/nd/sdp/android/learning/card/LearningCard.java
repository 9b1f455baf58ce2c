/*
 * Stand-in for the maker's learning-card library's facade (its painters are not in the build): a
 * plain card row a learning unit, showing its title and progress.
 */
package com.nd.sdp.android.learning.card;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.android.learning.card.model.LearningUnit;

public class LearningCard {

    private static final int VIEW_TYPE_CARD = 1;

    public static int getViewTypeByUnit(LearningUnit unit) {
        return VIEW_TYPE_CARD;
    }

    public static RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = Math.round(16 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    public static void bindViewHolder(LearningUnit unit, RecyclerView.ViewHolder holder) {
        if (unit != null) {
            ((TextView) holder.itemView).setText(unit.getTitle() + "  " + unit.getProgress() + "%");
        }
    }
}
