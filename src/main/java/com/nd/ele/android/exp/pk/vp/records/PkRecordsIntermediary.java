/*
 * Binds PK records to RecyclerView rows for a load-more list. For each row, populateViewHolder
 * first restores the recycled views to a neutral look. It then shows a date header only when the
 * day differs from the previous record's day, and checks the logged-in user's id to decide whether
 * that user is the defender. From that it places defender and challenger on the left or right,
 * maps the record's status to one of the STATUS_ constants and styles the row from it. A click
 * packs record id, status, rival id and pk id into a ClickedItemInfo tag;
 * PkRecordsPresenter.viewPkItemDetail switches on the same STATUS_ constants.
 */
package com.nd.ele.android.exp.pk.vp.records;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.nd.ele.android.exp.common.adapter.LoadMoreIntermediary;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.data.model.UcUserDisplay;
import com.nd.ele.android.exp.data.model.pk.PkAnswer;
import com.nd.ele.android.exp.data.model.pk.PkRecord;
import com.nd.ele.android.exp.pk.R;
import com.nd.ele.android.exp.pk.common.utlis.PkUserUtils;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * PK对战记录 Adapter
 */
public class PkRecordsIntermediary extends LoadMoreIntermediary<PkRecordsIntermediary.MyViewHolder, PkRecord> {

    /**
     * Log tag for the null-user messages in setLeftRoleData and setRightRoleData.
     */
    private static final String TAG = PkRecordsIntermediary.class.getSimpleName();

    private Context mContext;
    /**
     * Backing list: setItems replaces it with the caller's list, addItems appends to it, and each
     * row's date header reads the entry before it.
     */
    private List<PkRecord> mPkRecordList;
    private LayoutInflater mLayoutInflater;
    /**
     * Supplied through setOnItemClickListener and read only at click time, so rows bound before it
     * is set still forward clicks once it exists.
     */
    private View.OnClickListener mItemClickListener;

    public PkRecordsIntermediary(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mPkRecordList = new ArrayList<>();
    }

    /**
     * Appends a page after the current records; a null page is ignored.
     */
    @Override
    public void addItems(List<PkRecord> items) {
        if (items != null) {
            mPkRecordList.addAll(items);
        }
    }

    /**
     * Returns null instead of throwing when the list is null or position is at or past its end.
     */
    @Override
    public Object getItem(int position) {
        if (mPkRecordList == null || mPkRecordList.size() <= position) {
            return null;
        }
        return mPkRecordList.get(position);
    }

    @Override
    public int getItemCount() {
        return mPkRecordList == null ? 0 : mPkRecordList.size();
    }

    /**
     * Every row uses the same layout, so the single view type 0 is enough.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public MyViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.ele_exp_pk_records_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void populateViewHolder(MyViewHolder holder, int position) {
        // Rows are recycled, and showStatusView only changes the views its status needs, so the
        // defaults must be restored first; otherwise a reused row could keep a win badge or
        // highlight colours from the record it showed before.
        resetViewToAnsweringStatus(holder);
        final PkRecord pkRecord = mPkRecordList.get(position);

        if (pkRecord != null) {
            // The record's ISO update time is cut to a yyyy-MM-dd day and compared with the
            // previous record's day, so with records sorted newest first only the first row of
            // each day shows the header; position 0 has no previous day to match.
            Date current = TimeUtils.isoToDate(pkRecord.getUpdateTime());
            String currentTime = TimeUtils.dateToString(current, "yyyy-MM-dd");
            String previousTime = "";

            // 非第一项时取上一项的日期作对比
            if (position != 0) {
                Date previous = TimeUtils.isoToDate(mPkRecordList.get(position - 1).getUpdateTime());
                previousTime = TimeUtils.dateToString(previous, "yyyy-MM-dd");
            }

            if (!previousTime.equals(currentTime)) {
                holder.tvUpdateTime.setText(currentTime);
                holder.tvUpdateTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvUpdateTime.setVisibility(View.GONE);
            }

            // As defender the current user takes the left side with the challenger on the right;
            // otherwise the challenger is on the left and the defender on the right.
            final boolean isDefender = isDefender(pkRecord);

            setPkName(pkRecord, holder);

            if (isDefender) {
                setLeftRoleData(pkRecord.getDefender(), holder);
                setRightRoleData(pkRecord.getChallenger(), holder);
            } else {
                setLeftRoleData(pkRecord.getChallenger(), holder);
                setRightRoleData(pkRecord.getDefender(), holder);
            }

            // Kept final so the click listener below captures the status computed for this
            // binding.
            final int status = getCurrentUserStatus(pkRecord, isDefender);
            showStatusView(status, holder);

            // A new listener is set on every bind so it captures this row's record and status
            // rather than those of an earlier record shown in the same holder.
            holder.llContentRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // The rival is whoever is on the other side from the current user; the id
                        // stays 0 when that user is missing from the record.
                        long rivalId = 0;
                        if (isDefender) {
                            UcUserDisplay challenger = pkRecord.getChallenger();
                            rivalId = challenger != null ? challenger.getUserId() : rivalId;
                        } else {
                            UcUserDisplay defender = pkRecord.getDefender();
                            rivalId = defender != null ? defender.getUserId() : rivalId;
                        }
                        // The details reach the outside listener as the clicked view's tag.
                        v.setTag(new ClickedItemInfo(pkRecord.getPkRecordId(), status, rivalId, pkRecord.getPkId()));
                        mItemClickListener.onClick(v);
                    }
                }
            });

        }
    }

    /**
     * Default look: date header hidden, both names and the middle text in color2, middle text
     * visible, divider in color9, both win badges hidden.
     */
    private void resetViewToAnsweringStatus(MyViewHolder holder) {
        if (holder != null) {
            Resources resources = mContext.getResources();

            holder.tvUpdateTime.setVisibility(View.GONE);

            holder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color2));
            holder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color2));

            holder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color2));
            holder.tvInfoMiddleLine.setVisibility(View.VISIBLE);
            holder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color9));

            holder.flRightWin.setVisibility(View.GONE);
            holder.flLeftWin.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here; a
     * null list makes getItemCount return 0.
     */
    @Override
    public void setItems(List<PkRecord> items) {
        mPkRecordList = items;
    }

    public void setOnItemClickListener(View.OnClickListener l) {
        mItemClickListener = l;
    }

    /**
     * 当前用户是否是 defender
     */
    private boolean isDefender(PkRecord record) {
        String userId = UCManagerUtil.getUserId();
        UcUserDisplay defender = record.getDefender();
        return defender != null && String.valueOf(defender.getUserId()).equals(userId);
    }

    /**
     * 设置条目title
     */
    private void setPkName(PkRecord record, MyViewHolder viewHolder) {
        // A null or empty name clears the title so a recycled row does not keep an old one.
        String pkName = record.getName();
        if (TextUtils.isEmpty(pkName)) {
            viewHolder.tvPkName.setText("");
        } else {
            viewHolder.tvPkName.setText(pkName);
        }
    }

    /**
     * Record statuses read from the challenger's side. Example: a WIN record gives a defender
     * STATUS_OTHER_WIN (badge on the right, where the challenger sits) and a challenger
     * STATUS_SELF_WIN (badge on the left, again the challenger). So in both cases the badge ends
     * up next to the challenger. Unknown statuses fall back to STATUS_DRAW.
     */
    private int getCurrentUserStatus(PkRecord record, boolean isDefender) {
        int status = STATUS_DRAW;
        PkAnswer challengerPkAnswer = record.getChallengerPkAnswer();
        PkAnswer defenderPkAnswer = record.getDefenderPkAnswer();
        switch (record.getStatus()) {
            // While answering, the invitation state needs all three: the current user is the
            // defender, the defender has no answer yet, and the challenger's answer status is 0;
            // every other case is shown as waiting.
            case PkRecord.ANSWERING:
                status = challengerPkAnswer.getStatus() == 0 && defenderPkAnswer == null
                        && isDefender ? STATUS_INVITING : STATUS_WAIT;
                break;
            case PkRecord.WAIT:
                status = isDefender ? STATUS_SELF_ANSWERING : STATUS_OTHER_ANSWERING;
                break;
            case PkRecord.WIN:
                status = isDefender ? STATUS_OTHER_WIN : STATUS_SELF_WIN;
                break;
            case PkRecord.LOSE:
                status = isDefender ? STATUS_SELF_WIN : STATUS_OTHER_WIN;
                break;
            case PkRecord.DRAW:
                status = STATUS_DRAW;
                break;
            default:
                status = STATUS_DRAW;
                break;
        }
        return status;
    }

    // 列表条目的显示状态，左侧为当前用户，右侧为对手
    static final int STATUS_OTHER_ANSWERING = 0;
    /**
     * PkRecordsPresenter.viewPkItemDetail switches on these constants from the click tag, so a new
     * status also needs a case there or it falls through to the result page.
     */
    static final int STATUS_WAIT = 1;
    static final int STATUS_INVITING = 2;
    static final int STATUS_SELF_ANSWERING = 3;
    static final int STATUS_SELF_WIN = 4;
    static final int STATUS_OTHER_WIN = 5;
    static final int STATUS_DRAW = 6;

    /**
     * 显示对战的状态
     */
    private void showStatusView(int status, MyViewHolder viewHolder) {
        // Changes are applied on top of the reset defaults. Answering and waiting states only set
        // the middle text. SELF_ANSWERING and DRAW also recolour names, middle text and divider.
        // The two win states show a badge on one side and hide the middle text.
        Resources resources = mContext.getResources();
        switch (status) {
            case STATUS_OTHER_ANSWERING:
                viewHolder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_person);
                break;
            case STATUS_WAIT:
                viewHolder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_finishing);
                break;
            case STATUS_INVITING:
                viewHolder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_wait_inviting);
                break;
            case STATUS_SELF_ANSWERING:
                viewHolder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_person_me);
                viewHolder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color14));
                break;
            case STATUS_SELF_WIN: // 左侧胜
                viewHolder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.flLeftWin.setVisibility(View.VISIBLE);
                viewHolder.tvInfoMiddleLine.setVisibility(View.GONE);
                break;
            case STATUS_OTHER_WIN: // 右侧胜
                viewHolder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.flRightWin.setVisibility(View.VISIBLE);
                viewHolder.tvInfoMiddleLine.setVisibility(View.GONE);
                break;
            case STATUS_DRAW: // 显示平局的状态样式
                viewHolder.tvInfoMiddleLine.setText(R.string.ele_exp_pk_result_draw);
                viewHolder.tvLeftName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.tvRightName.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.tvInfoMiddleLine.setTextColor(resources.getColor(R.color.ele_exp_color7));
                viewHolder.vMiddleLine.setBackgroundColor(resources.getColor(R.color.ele_exp_color19));
                break;
            default:
                break;
        }
    }

    /**
     * 设置左侧角色相关数据
     */
    private void setLeftRoleData(UcUserDisplay user, final MyViewHolder holder) {
        // Loads only the avatar; a missing user is just logged and the image view is left
        // untouched.
        if (user == null) {
            ExpLog.e(TAG, "left role data is null");
        } else {
            // Glide decodes the icon as a bitmap, centre-crops it and shows the empty-avatar
            // drawable until it arrives; setResource then wraps the bitmap in a circular
            // RoundedBitmapDrawable instead of showing it square.
            Glide.with(mContext).load(FixedEbpUrl.from(user.getIcon())).asBitmap().centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty).into(new BitmapImageViewTarget(holder.rivLeft) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.rivLeft.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
    }

    /**
     * 设置右侧角色相关数据
     */
    private void setRightRoleData(UcUserDisplay user, final MyViewHolder holder) {
        if (user == null) {
            ExpLog.e(TAG, "right role data is null");
        } else {
            // Same circular avatar loading as the left side, but into rivRight.
            Glide.with(mContext).load(FixedEbpUrl.from(user.getIcon())).asBitmap().centerCrop()
                    .placeholder(R.drawable.ele_exp_core_avatar_empty).into(new BitmapImageViewTarget(holder.rivRight) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    holder.rivRight.setImageDrawable(circularBitmapDrawable);
                }
            });

            // Falls back to the numeric user id when PkUserUtils finds no display name.
            String name = PkUserUtils.getUserName(user);
            if (TextUtils.isEmpty(name)) {
                holder.tvRightName.setText(String.valueOf(user.getUserId()));
            } else {
                holder.tvRightName.setText(name);
            }
        }
    }

    /**
     * Looks up every row view once per inflated layout so each bind reuses the references instead
     * of searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llContentRoot;
        TextView tvUpdateTime;
        TextView tvPkName;
        View vMiddleLine;
        FrameLayout flLeftWin;
        FrameLayout flRightWin;
        ImageView rivLeft;
        ImageView rivRight;
        TextView tvInfoMiddleLine;
        TextView tvLeftName; // 左侧名称
        TextView tvRightName; // 右侧名字

        public MyViewHolder(View itemView) {
            super(itemView);
            llContentRoot = (LinearLayout) itemView.findViewById(R.id.ll_content_root);
            tvUpdateTime = (TextView) itemView.findViewById(R.id.tv_update_time);
            tvPkName = (TextView) itemView.findViewById(R.id.tv_pk_name);
            vMiddleLine = itemView.findViewById(R.id.v_middle_line);
            flLeftWin = (FrameLayout) itemView.findViewById(R.id.fl_left_win);
            flRightWin = (FrameLayout) itemView.findViewById(R.id.fl_right_win);
            rivLeft = (ImageView) itemView.findViewById(R.id.riv_left);
            rivRight = (ImageView) itemView.findViewById(R.id.riv_right);
            tvInfoMiddleLine = (TextView) itemView.findViewById(R.id.tv_info_middle_line);
            tvLeftName = (TextView) itemView.findViewById(R.id.tv_left_name);
            tvRightName = (TextView) itemView.findViewById(R.id.tv_right_name);
        }
    }
}
