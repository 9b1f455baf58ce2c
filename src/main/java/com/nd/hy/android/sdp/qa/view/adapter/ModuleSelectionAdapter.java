/*
 * RecyclerView adapter for a list of module choices that shows each item's name and marks selected
 * rows. A row is marked when its target id equals the id passed in, or, when that id is empty,
 * only the first row is marked. The data is copied on construction and in setDatas. The click
 * listener is attached to each ViewHolder when that holder is created.
 */
package com.nd.hy.android.sdp.qa.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.callback.OnItemClickListener;
import com.nd.hy.android.sdp.qa.view.data.ModuleItem;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ModuleSelectionAdapter extends RecyclerView.Adapter<ModuleSelectionAdapter
        .ViewHolder> {

    private List<ModuleItem> mDatas;
    private OnItemClickListener onItemClickListener;
    private String mTargetid;

    /**
     * A null list stays null and counts as zero items; otherwise the list is copied, so later adds
     * or removals on the caller's list do not reach the adapter.
     */
    public ModuleSelectionAdapter(List<ModuleItem> mDatas, String targetid) {
        this.mTargetid = targetid;
        if(mDatas==null){
            this.mDatas = null;
        } else {
            this.mDatas = new ArrayList<>(mDatas);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvModule.setText(mDatas.get(position).getTargetName());
        // With an empty or null target id the first row is marked: with three items, only position
        // 0 shows the check.
        if(TextUtils.isEmpty(mTargetid)) {
            if (position == 0) {
                // Both branches set visibility explicitly because recycled holders keep whatever
                // state they had for the row they showed before.
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            }
        }else{
            // Every row whose target id matches is marked, so none or several may be marked.
            // mTargetid is non-null here, so a null item id simply does not match.
            if(mTargetid.equals(mDatas.get(position).getTargetId())){
                holder.ivSelected.setVisibility(View.VISIBLE);
            } else {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_width and layout_height of the item layout's root are not
        // turned into layout params.
        View itemView = LayoutInflater.from(AppContextUtil.getContext()).inflate(R.layout
                .ele_qa_list_item_module_selection, null);

        return new ViewHolder(itemView);
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvModule;
        private ImageView ivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
            // The listener is read when the holder is created, so setOnItemClickListener must be
            // called before the list creates its rows; holders created earlier get no click
            // handler.
            if (onItemClickListener != null) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition gives the row's position at click time and can be
                        // NO_POSITION (-1) while the row is being removed.
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                });
            }
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private void findViews(View itemView) {
            tvModule = (TextView) itemView.findViewById(R.id.tv_module_name);
            ivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Replaces the data with a copy but does not notify the adapter; callers must trigger a
     * refresh such as notifyDataSetChanged for the list to redraw.
     */
    public void setDatas(List<ModuleItem> datas) {
        if(datas==null){
            this.mDatas = null;
            return;
        }
        this.mDatas = new ArrayList<>(datas);
    }

}
