/*
 * Inflates the item layout for this template and wraps it in a RecyclerView holder that fills it
 * from a TempDModel. The holder shows the title, and loads the cover through Glide with a
 * placeholder. Status, duration and end time are shown only when they have text, and the row shows
 * either a periodic-exam tip or a score. buildViewHolder goes through build, so the holder always
 * wraps the same layout. On each bind, click listeners are set that send the bound model's
 * commands through Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempDModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;
import com.nd.sdp.imapp.fix.Hack;

public class TempDViewBuilder implements ITempViewBuilder {
    /**
     * Assigned once, when the class is initialised, by TypeIdCounter.genIdForType() rather than by
     * a literal, so callers should read this field instead of assuming a number.
     */
    public static final int VIEW_TYPE_TEMP_D = TypeIdCounter.genIdForType();

    public TempDViewBuilder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself; the parent is
        // passed only so the root's layout params are resolved.
        return inflater.inflate(R.layout.ele_vt_temp_d, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        private TextView mTvTitle;
        private TextView mTvStatus;
        private TextView mTvDuration;
        private TextView mTvScore;
        private TextView mTvEndTime;
        private TextView mTvPeriodTip;
        private ImageView mIvCover;

        /**
         * Child views are looked up once here so that each bind avoids findViewById; if the layout
         * lacks one of these ids the field is null and populateView fails on it.
         */
        public Holder(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvDuration = (TextView) itemView.findViewById(R.id.tv_duration);
            mTvScore = (TextView) itemView.findViewById(R.id.tv_score);
            mTvEndTime = (TextView) itemView.findViewById(R.id.tv_end_time);
            mTvPeriodTip = (TextView) itemView.findViewById(R.id.tv_periodic_exam_tip);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void populateView(TempViewModel model) {
            // A model of any other type is ignored, so a recycled holder keeps whatever it showed
            // before.
            if (model instanceof TempDModel) {
                final TempDModel modelD = (TempDModel) model;
                mTvTitle.setText(modelD.getTitle());
                // The cover string is wrapped by FixedEbpUrl before loading; the placeholder
                // drawable is shown until the image arrives.
                Glide.with(itemView.getContext())
                        .load(FixedEbpUrl.from(modelD.getCover()))
                        .placeholder(R.drawable.ele_vt_img_default_1).into(mIvCover);

                // TextUtils.isEmpty treats both null and a zero-length text as empty, and GONE
                // collapses the space. VISIBLE must be set again in the other branch because a
                // recycled holder may have been hidden on an earlier bind.
                if (TextUtils.isEmpty(modelD.getStatus())) {
                    mTvStatus.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText(modelD.getStatus());
                }

                if (TextUtils.isEmpty(modelD.getDuration())) {
                    mTvDuration.setVisibility(View.GONE);
                } else {
                    mTvDuration.setVisibility(View.VISIBLE);
                    mTvDuration.setText(modelD.getDuration());
                }

                if (TextUtils.isEmpty(modelD.getEndTime())) {
                    mTvEndTime.setVisibility(View.GONE);
                } else {
                    mTvEndTime.setVisibility(View.VISIBLE);
                    mTvEndTime.setText(modelD.getEndTime());

                    // An icon of 0 means no icon. The explicit reset to 0 clears a drawable left
                    // by a previous bind; when the end time is empty the drawable is not touched,
                    // because the view is hidden.
                    if (modelD.getEndTimeIcon() != 0) {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(modelD.getEndTimeIcon(), 0, 0, 0);
                    } else {
                        mTvEndTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }

                // For a periodic exam the score is hidden whatever its value. For example, a score
                // of "90" with isPeriodicExam true shows only the tip; with it false, the score
                // shows "90".
                if (modelD.isPeriodicExam()) {
                    mTvPeriodTip.setVisibility(View.VISIBLE);
                    mTvScore.setVisibility(View.GONE);
                } else {
                    mTvPeriodTip.setVisibility(View.GONE);
                    if (TextUtils.isEmpty(modelD.getScore())) {
                        mTvScore.setVisibility(View.GONE);
                    } else {
                        mTvScore.setVisibility(View.VISIBLE);
                        mTvScore.setText(modelD.getScore());
                    }
                }

                // Listeners are replaced on every bind and capture modelD, so a click always acts
                // on the model that is currently bound, not one from an earlier bind of this
                // holder.
                itemView.setOnClickListener(new View.OnClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        Event.CMD.send(v.getContext(), modelD.getItemClickCmd());
                    }
                });
                itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public boolean onLongClick(View v) {
                        // Returning false leaves the long press unconsumed when there is no
                        // command; returning true after sending marks it consumed.
                        if (TextUtils.isEmpty(modelD.getItemLongClickCmd())) {
                            return false;
                        }
                        Event.CMD.send(v.getContext(), modelD.getItemLongClickCmd());
                        return true;
                    }
                });
            }
        }
    }
}
