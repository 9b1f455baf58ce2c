/*
 * Backs a RecyclerView that lists wrong-reason items followed by one trailing "add reason" row.
 * The list is the caller's own reference, set through setData. Clicks are passed to listeners that
 * the caller registers, with the clicked item or UserTag attached as the view's tag. updateData,
 * deleteData and updateSelected change that list in place by matching UserTags through
 * WqDataConvertUtil.userTagIsEqual. None of them notify the adapter, so rows change on screen only
 * after the caller notifies.
 */
package com.nd.ele.android.exp.wq.selectreason;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.android.exp.data.model.wq.UserTag;
import com.nd.ele.android.exp.wq.R;
import com.nd.ele.android.exp.wq.model.WrongReasonItem;
import com.nd.ele.android.exp.wq.utils.WqDataConvertUtil;
import com.nd.ele.android.exp.wq.widget.SwipeMenuLayout;

import java.util.List;

public class SelectReasonAdapter extends RecyclerView.Adapter<SelectReasonAdapter.BaseViewHolder> {

    /**
     * View-type codes returned by getItemViewType and read back in onCreateViewHolder.
     */
    private static final int REASON_ITEM = 0;
    private static final int ADD_REASON_ITEM = 1;

    private View.OnClickListener mWrongReasonItemClickListener;
    private View.OnClickListener mAddReasonListener;
    private View.OnClickListener mDeleteWrongReasonListener;
    private View.OnClickListener mEditWrongReasonListener;

    /**
     * Set by reference in setData, so changes made here also show up in the caller's list and the
     * reverse.
     */
    private List<WrongReasonItem> mData;

    public List<WrongReasonItem> getData() {
        return mData;
    }

    public void setData(List<WrongReasonItem> data) {
        this.mData = data;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        BaseViewHolder holder = null;

        View itemView = null;
        // Any type other than REASON_ITEM gets the add-row layout.
        if (viewType == REASON_ITEM) {
            itemView = inflater.inflate(R.layout.ele_exp_wq_list_item_reason, viewGroup, false);
            holder = new ReasonItemViewHodler(itemView);
        } else {
            itemView = inflater.inflate(R.layout.ele_exp_wq_list_item_add_reason, viewGroup, false);
            holder = new AddReasonItemViewHolder(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        viewHolder.onPopulateView(position);
    }

    @Override
    public int getItemCount() {
        // One extra row for the add button; with 3 reasons there are 4 rows, positions 0 to 2
        // being reasons and 3 the add row, while null data gives only the add row.
        return mData == null ? 1 : mData.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the extra row after the last reason, so, for
        // example, position 3 of a 3-item list is the add row.
        if (mData == null || position == mData.size()) {
            return ADD_REASON_ITEM;
        } else {
            return REASON_ITEM;
        }
    }

    public void setmWrongReasonItemClickListener(View.OnClickListener l) {
        this.mWrongReasonItemClickListener = l;
    }

    public void setAddReasonListener(View.OnClickListener addReasonListener) {
        mAddReasonListener = addReasonListener;
    }

    abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void onPopulateView(int position);
    }

    class ReasonItemViewHodler extends BaseViewHolder {

        private LinearLayout mLlContent;
        private ImageView mIvCheckbox;
        private TextView mTvWrongReason;
        private TextView mTvEdit;
        private TextView mTvDelete;
        private SwipeMenuLayout mSwipeMenuLayout;

        public ReasonItemViewHodler(View itemView) {
            super(itemView);
            mLlContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            mIvCheckbox = (ImageView) itemView.findViewById(R.id.iv_checkbox);
            mTvWrongReason = (TextView) itemView.findViewById(R.id.tv_wrong_reason);
            mTvEdit = (TextView) itemView.findViewById(R.id.tv_edit);
            mTvDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            mSwipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu_layout);
        }

        /**
         * Listeners are set again on each bind because holders are recycled across positions; each
         * captures the item or tag for this position as a final local.
         */
        public void onPopulateView(int position) {
            final WrongReasonItem wrongReasonItem = mData.get(position);
            if (wrongReasonItem != null) {
                final UserTag userTag = wrongReasonItem.getUserTag();

                // The checkbox look follows the selected state through the view's selected flag.
                mIvCheckbox.setSelected(wrongReasonItem.isSelected());

                if (userTag != null) {
                    String tagValue = userTag.getTagValue();
                    // A null or empty tag value shows as empty text.
                    mTvWrongReason.setText(TextUtils.isEmpty(tagValue) ? "" : tagValue);

                    mTvEdit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The swipe menu is closed before the listener runs, whether or not a
                            // listener is set; the UserTag is passed as the view tag so the
                            // listener knows which reason to edit.
                            mSwipeMenuLayout.quickClose();
                            if (mEditWrongReasonListener != null) {
                                v.setTag(userTag);
                                mEditWrongReasonListener.onClick(v);
                            }
                        }
                    });
                    mTvDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mSwipeMenuLayout.quickClose();
                            if (mDeleteWrongReasonListener != null) {
                                v.setTag(userTag);
                                mDeleteWrongReasonListener.onClick(v);
                            }
                        }
                    });
                }
                mLlContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mWrongReasonItemClickListener != null) {
                            // The whole WrongReasonItem is passed, not only its tag, so the
                            // listener can read and flip its selected state.
                            v.setTag(wrongReasonItem);
                            mWrongReasonItemClickListener.onClick(v);
                        }
                    }
                });
            }
        }
    }

    public void setDeleteWrongReasonListener(View.OnClickListener listener) {
        this.mDeleteWrongReasonListener = listener;
    }

    public void setEditWrongReasonListener(View.OnClickListener listener) {
        this.mEditWrongReasonListener = listener;
    }

    /**
     * The add row carries no per-position data, so its click handler is set once in the
     * constructor and onPopulateView has nothing to bind.
     */
    class AddReasonItemViewHolder extends BaseViewHolder {

        private LinearLayout mLlAddReason;

        public AddReasonItemViewHolder(View itemView) {
            super(itemView);
            mLlAddReason = (LinearLayout) itemView.findViewById(R.id.ll_add_reason);
            mLlAddReason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one registered after the row was
                    // created still receives the click.
                    if (mAddReasonListener != null) {
                        mAddReasonListener.onClick(v);
                    }
                }
            });
        }

        @Override
        public void onPopulateView(int position) {

        }
    }

    /**
     * Each item whose tag matches takes the new UserTag object and keeps its own selected flag.
     * Null input, null data or an empty list do nothing.
     */
    public void updateData(UserTag userTag) {
        if (userTag == null || mData == null || mData.isEmpty()) {
            return;
        }

        for (WrongReasonItem wrongReasonItem : mData) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, wrongReasonItem.getUserTag())) {
                wrongReasonItem.setUserTag(userTag);
            }
        }
    }

    /**
     * Only the first matching item is removed; -1 marks that no item matched, in which case the
     * list is unchanged.
     */
    public void deleteData(UserTag userTag) {
        if (mData == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < mData.size(); i++) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, mData.get(i).getUserTag())) {
                index = i;
                break;
            }
        }

        if (index != -1) {
            mData.remove(index);
        }
    }

    /**
     * The selected flag of the given item is copied onto every item in the list whose tag matches,
     * including the given item itself if it is in the list.
     */
    public void updateSelected(WrongReasonItem wrongReasonItem) {
        if (wrongReasonItem == null || mData == null) {
            return;
        }

        UserTag userTag = wrongReasonItem.getUserTag();

        for (WrongReasonItem reasonItem : mData) {
            if (WqDataConvertUtil.userTagIsEqual(userTag, reasonItem.getUserTag())) {
                reasonItem.setSelected(wrongReasonItem.isSelected());
            }
        }
    }
}
