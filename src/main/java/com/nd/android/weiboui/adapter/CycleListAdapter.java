/*
 * Lists circle scopes in one of two modes. In read-only mode a selected scope gets a highlighted
 * background and no checkbox. In editable mode a checkbox per row toggles the scope's isSelected
 * flag in place. Scopes whose scopeType is "-1" render as divider rows instead. The adapter is
 * itself the checkbox listener and reads the scope to update from the checkbox's tag, so selection
 * state lives in the MicroblogScope objects shared with the caller.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;

import java.util.List;

/**
 * 圈子权限列表
 *
 */
public class CycleListAdapter extends BaseAdapter implements
        CompoundButton.OnCheckedChangeListener {

    private List<MicroblogScope> cycles;
    private Context context;
    /**
     * Row type codes returned by getItemViewType and switched on in getView.
     */
    private final int dividerType = -1;
    private final int itemType = 0;
    private boolean editable = false;

    public CycleListAdapter(Context context, boolean editable) {
        this.context = context;
        this.editable = editable;
    }

    /**
     * Returns null for a missing list or an index outside 0 to getCount()-1, instead of throwing.
     */
    public MicroblogScope getCycleAt(int position) {
        if (cycles == null || position < 0 || position >= getCount()) {
            return null;
        }
        return cycles.get(position);
    }

    public void setCycles(List<MicroblogScope> cycles) {
        // Kept by reference, and no change is announced, so a notifyDataSetChanged call is needed
        // for the list to redraw.
        this.cycles = cycles;
    }

    @Override
    public int getCount() {
        return cycles == null ? 0 : cycles.size();
    }

    @Override
    public Object getItem(int position) {
        return getCycleAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        MicroblogScope cycle = cycles.get(position);
        if (cycle.scopeType.equals("-1")) {
            return dividerType;
        }
        return itemType;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        switch (getItemViewType(position)) {
        case dividerType:
            // Divider rows are inflated fresh each time and carry no holder.
            view = LayoutInflater.from(context).inflate(
                    R.layout.weibo_view_devider, parent, false);
            break;
        case itemType:
            CycleHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(
                        R.layout.weibo_view_cycle_item, parent, false);
                holder = new CycleHolder();
                holder.nameText = (TextView) view
                        .findViewById(R.id.tvCycleName);
                holder.checkBox = (CheckBox) view.findViewById(R.id.cbSelect);
                // The listener is attached once per inflated row; which scope it updates is
                // decided by the tag set at bind time.
                holder.checkBox.setOnCheckedChangeListener(this);
                view.setTag(holder);
            } else {
                holder = (CycleHolder) view.getTag();
            }
            MicroblogScope item = getCycleAt(position);
            if (item != null) {
                holder.nameText.setText(item.scopeName);
                if (!editable) {
                    if (item.isSelected) {
                        holder.nameText.setBackgroundColor(context
                                .getResources().getColor(
                                        R.color.weibo_cycle_window_selected));
                    } else {
                        holder.nameText.setBackgroundColor(context
                                .getResources().getColor(
                                        R.color.weibo_cycle_window_default));
                    }

                    // In read-only mode the checkbox is hidden and its tag is not refreshed.
                    holder.checkBox.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // The tag must be set before setChecked: setChecked fires onCheckedChanged,
                    // which would otherwise write this row's state onto the scope a recycled view
                    // showed before.
                    holder.checkBox.setTag(item);
                    if (item.isSelected) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
            } else {
                WeiboLog.error("CycleListAdapter", "getItem position :"
                        + position + " null");
            }
            break;
        default:
            break;
        }
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MicroblogScope item = (MicroblogScope) buttonView.getTag();
        // Writes straight into the shared scope object; nothing is copied or notified.
        item.isSelected = isChecked;
    }

    private static class CycleHolder {
        TextView nameText;
        CheckBox checkBox;
    }

}
