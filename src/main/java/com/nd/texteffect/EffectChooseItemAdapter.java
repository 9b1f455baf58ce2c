/*
 * Adapter for one grid page of effect choices. It binds each Effect's name and icon to a recycled
 * item view and shows a check mark on the one selected position. EffectChooseView creates one
 * adapter per page and moves the selection between them with setSelectedItem.
 */
package com.nd.texteffect;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.texteffect.bean.Effect;

import java.util.List;

/**
 * 特效选择 adapter
 */
public class EffectChooseItemAdapter extends BaseAdapter {

    private List<Effect> mEffectList;
    /**
     * -1 means no item on this page is selected. Any other value is a position within this page's
     * list.
     */
    private int mSelectedItem = -1;
    private Context mContext;

    public EffectChooseItemAdapter(Context context, List<Effect> effectList) {
        this.mContext = context;
        this.mEffectList = effectList;
    }

    @Override
    public int getCount() {
        return mEffectList == null ? 0 : mEffectList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position past the end, instead of throwing.
        return mEffectList == null || position >= mEffectList.size() ? null : mEffectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are assumed to be EffectItemViews, since this adapter only ever creates
        // that type.
        EffectItemView view = (EffectItemView) convertView;
        if (view == null) {
            view = new EffectItemView(mContext);
        }
        // Positions at or past the list size leave the view unbound and unchanged.
        if (position < mEffectList.size()) {
            Effect effect = mEffectList.get(position);
            view.setData(effect);
            // Both the framework selected state and the check-mark visibility are set in each
            // branch, so a recycled view never keeps an old selection.
            if (mSelectedItem >= 0 && mSelectedItem == position) {
                view.setSelected(true);
                view.setItemSelected(true);
            } else {
                view.setSelected(false);
                view.setItemSelected(false);
            }
        }
        return view;
    }

    /**
     * notifyDataSetChanged redraws the grid so the check mark moves. Passing -1 clears it.
     */
    public void setSelectedItem(int pos) {
        this.mSelectedItem = pos;
        notifyDataSetChanged();
    }


    private class EffectItemView extends RelativeLayout {

        private ImageView ivEffect;
        private ImageView ivSelect;
        private TextView tvName;

        public EffectItemView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.texteffect_item_choose, this);
            ivEffect = (ImageView) findViewById(R.id.iv_effect);
            tvName = (TextView) findViewById(R.id.tv_name);
            ivSelect = (ImageView) findViewById(R.id.iv_select);
        }

        public void setData(Effect effect) {
            tvName.setText(effect.getStringId());
            ivEffect.setImageResource(effect.getResId());
        }

        /**
         * GONE rather than INVISIBLE, so the hidden mark takes no layout space.
         */
        public void setItemSelected(boolean isSelected) {
            if (isSelected) {
                ivSelect.setVisibility(VISIBLE);
            } else {
                ivSelect.setVisibility(GONE);
            }
        }
    }
}
