/*
 * Builds the row for study-card models. build inflates the template's layout without attaching it,
 * and buildViewHolder wraps that view in a Holder. A caller then passes each model to
 * populateView, which fills the row and wires it up. The holder looks up its views once and reuses
 * them on every bind; click, action-click and long-click send the model's commands through
 * Event.CMD.
 */
package com.nd.sdp.android.view.template.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.sdp.android.gcl.glide.FixedEbpUrl;
import com.nd.sdp.android.view.template.ITempViewHolder;
import com.nd.sdp.android.view.template.R;
import com.nd.sdp.android.view.template.TypeIdCounter;
import com.nd.sdp.android.view.template.event.Event;
import com.nd.sdp.android.view.template.vm.TempAModel;
import com.nd.sdp.android.view.template.vm.TempViewModel;

/**
 * Builds the row view and view holder for the "A" template (a study card), and exposes the view
 * type id that rows of this kind use.
 */
public class TempAViewBuilder implements ITempViewBuilder {
    /**
     * Assigned once, when the class is initialised. The value depends on the order in which
     * template classes take ids from TypeIdCounter, so compare it only within one run of the
     * process.
     */
    public static final int VIEW_TYPE_TEMP_A = TypeIdCounter.genIdForType();

    @Override
    public View build(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only
        // for the layout parameters.
        return inflater.inflate(R.layout.ele_vt_temp_a, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder buildViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(build(inflater, parent));
    }

    public static class Holder extends RecyclerView.ViewHolder implements ITempViewHolder {
        private final ImageView mIvCover;
        private final TextView mTvTitle;
        private final TextView mTvTag;
        private final ProgressBar mPbProgress;
        private final TextView mTvStatus;
        private final TextView mTvDescBottom;
        private final TextView mTvActionTitle;
        private final TextView mTvAction;

        public Holder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mTvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            mPbProgress = (ProgressBar) itemView.findViewById(R.id.pb_progress);
            mTvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mTvDescBottom = (TextView) itemView.findViewById(R.id.tv_desc_bottom);
            mTvActionTitle = (TextView) itemView.findViewById(R.id.tv_action_title);
            mTvAction = (TextView) itemView.findViewById(R.id.tv_action);
        }

        @Override
        public void populateView(TempViewModel model) {
            // Any other model is ignored, leaving the row as the previous bind left it.
            if (!(model instanceof TempAModel)) {
                return;
            }
            final TempAModel modelA = (TempAModel) model;
            mTvTitle.setText(modelA.getTitle());
            Glide.with(itemView.getContext()).load(FixedEbpUrl.from(modelA.getCover()))
                    .placeholder(R.drawable.ele_vt_img_default_1).into(mIvCover);
            // Tags are joined with spaces; no tags gives null, which hides the tag view.
            show(mTvTag, modelA.getTags().isEmpty() ? null : TextUtils.join(" ", modelA.getTags()));
            mPbProgress.setProgress(modelA.getProgress());
            show(mTvStatus, modelA.getStatus());
            show(mTvDescBottom, modelA.getDescBottom());
            show(mTvActionTitle, modelA.getActionTitle());
            show(mTvAction, modelA.getAction());

            // Listeners are set again on every bind because holders are reused. Each one captures
            // this bind's model, so a recycled row never fires an earlier model's command.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event.CMD.send(v.getContext(), modelA.getItemClickCmd());
                }
            });
            // The action text has its own listener, so a tap on it sends the continue command
            // rather than the item command.
            mTvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Event.CMD.send(v.getContext(), modelA.getContinueClickCmd());
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Without a long-click command the event is not consumed (false is returned),
                    // so normal handling goes on.
                    if (TextUtils.isEmpty(modelA.getItemLongClickCmd())) {
                        return false;
                    }
                    Event.CMD.send(v.getContext(), modelA.getItemLongClickCmd());
                    return true;
                }
            });
        }

        private static void show(TextView view, CharSequence text) {
            // Null or empty text hides the view with GONE, so its space collapses; the text is set
            // either way.
            view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
            view.setText(text);
        }
    }
}
