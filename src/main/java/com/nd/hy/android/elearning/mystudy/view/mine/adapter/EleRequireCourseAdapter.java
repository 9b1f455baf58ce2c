/*
 * Renders required-course learning units by handing every step to LearningCard: the view type
 * comes from the unit at each position, holders are created for that type, and binding fills the
 * holder from the unit.
 */
package com.nd.hy.android.elearning.mystudy.view.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.nd.hy.android.elearning.mystudy.common.OnItemClickListener;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.BaseTabAdapter;
import com.nd.sdp.android.learning.card.LearningCard;
import com.nd.sdp.android.learning.card.model.LearningUnit;

import java.util.List;

/**
 * [描述] 必修课<br/>
 */
public class EleRequireCourseAdapter extends BaseTabAdapter<LearningUnit> {

    public EleRequireCourseAdapter(Context context, List<LearningUnit> dataList, OnItemClickListener itemClickListener) {
        super(context, dataList, itemClickListener);
    }

    @Override
    public RecyclerView.ViewHolder getDefaultViewHolder(ViewGroup parent, int viewType) {
       return LearningCard.createViewHolder(parent,viewType);
    }

    @Override
    public int getItemViewTypeDefault(int position) {
        // Different units can yield different types, so createViewHolder receives the type chosen
        // here.
        return LearningCard.getViewTypeByUnit(getItem(position));
    }

    @Override
    protected void onDefaultBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LearningCard.bindViewHolder(getItem(position),holder);
    }
}
