/*
 * Binds one row of the vote result list, inflating or reusing a row with an optional image, the
 * item text, a count-and-percent label and a percentage bar. The image is shown only when the item
 * has a dentry id, and tapping it opens the photo viewer. The percent comes from the inherited
 * calculatePercent. The bar is drawn in orange when the result is flagged as voted and in blue
 * otherwise.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.widget.vote.VotePercentView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

/**
 * 投票后列表展示
 *
 */
public class VotedVoteListAdapter extends VoteGridBaseAdapter {
    
    public VotedVoteListAdapter(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    @Override
    protected View createItemView(View convertView, ViewGroup parent, final VoteItem item, VoteResult result) {
        // New rows keep their looked-up views in a holder stored as the tag; reused rows read them
        // back.
        VotedItemHolder holder = null;
        if (convertView == null) {
            holder = new VotedItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_voted_list_item, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
            holder.voteText = (TextView) convertView.findViewById(R.id.vote_text);
            holder.numText = (TextView) convertView.findViewById(R.id.num_text);
            holder.percentView = (VotePercentView) convertView.findViewById(R.id.per_view);
            convertView.setTag(holder);
        } else {
            holder = (VotedItemHolder) convertView.getTag();
        }
        
        // A recycled row may still hold a previous item's image, so visibility is set to visible
        // or gone on every bind.
        if (!TextUtils.isEmpty(item.getDentryId())) {
            holder.imageView.setVisibility(View.VISIBLE);
            // Requests the 80-size variant of the stored file through the inherited loader, which
            // carries a fallback.
            loadImageWithFallback(holder.imageView, item.getDentryId(), CsManager.CS_FILE_SIZE.SIZE_80);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    openPhotoViewer(item.getDentryId());
                }
            });
        } else {
            holder.imageView.setVisibility(View.GONE);
        }
        
        holder.voteText.setText(item.getItemText());

        // The count label and the bar are set only when a result exists for this item.
        if (result != null) {
            int num = result.getNum();
            float percent = calculatePercent(num);
            // The label is the count, two spaces, then the formatted percent in parentheses, as in
            // "num  ( p% )".
            holder.numText.setText(num + "  ( " + formatPercent(percent) + "% )");

            // Each branch passes the ratio drawable, the normal drawable and the same percent;
            // only the colour pair differs.
            if (result.isVoted()) {
                holder.percentView.setPercent(R.drawable.social_note_result_ratio_orange, R.drawable.social_note_result_normal_orange, percent);
            } else {
                holder.percentView.setPercent(R.drawable.social_note_result_ratio_blue, R.drawable.social_note_result_normal_blue, percent);
            }
        }
        return convertView;
    }
    
    private static class VotedItemHolder {
        public ImageView imageView;
        public TextView voteText;
        public TextView numText;
        public VotePercentView percentView;

        private VotedItemHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    
}
