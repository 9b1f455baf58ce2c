/*
 * Fills an activity-style vote header: the layout is inflated into this view once, then title,
 * content, initiator, deadline, vote form, participant count and vote count are set from the vote
 * info. The initiator name comes from a user cache when present; otherwise an asynchronous lookup
 * sets the text later. Flags computed by the base class choose the vote form text.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.VoteAsyncHelper;
import com.nd.android.weiboui.VoteConstants;
import com.nd.smartcan.accountclient.core.User;

import java.text.SimpleDateFormat;

public class VoteTopView_ActStyle extends VoteTopBaseView {

    public VoteTopView_ActStyle(Context context) {
        super(context);
    }

    public VoteTopView_ActStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The default-deadline constant shows a resource text; any other value is formatted in the
     * device's time zone as year-month-day hours:minutes:seconds.
     */
    private String formatDeadline (long deadLine) {
        final String pattern = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        String timeText;
        if (deadLine != VoteConstants.DEFAULT_DEADLINE) {
            timeText = format.format(deadLine);
        } else {
            timeText = context.getResources().getString(R.string.weibo_vote_deadline_default);
        }

        return timeText;
    }

    private void setLaunchUserText (TextView userText, String userName) {
        //用户名作为HTML插入，需先转义
        String safeName = userName == null ? null : TextUtils.htmlEncode(userName);
        // The name is HTML-escaped before being wrapped in a font tag, because the whole string is
        // parsed by Html.fromHtml; the colour is inserted as the resource's integer value.
        String format = "<font color='"
                        + context.getResources().getColor(R.color.weibo_vote_common_a_color)
                        + "'>"
                        + safeName
                        + "</font>";
        String text = context.getResources().getString(R.string.weibo_vote_do_launch_user_text, format);
        userText.setText(Html.fromHtml(text));
    }

    @Override
    public View createOrBindView(View convertView, VoteResInfo voteResInfo) {
        ActStyleViewHolder holder;

        // On the first call, inflate with this view as parent returns this view itself, so the
        // holder becomes this view's tag; later calls get it back from the view passed in.
        if (convertView == null) {
            holder = new ActStyleViewHolder();

            convertView = LayoutInflater.from(context).
                    inflate(R.layout.weibo_vote_do_top_actstyle_view, this);
            setBackgroundDrawable(getResources().getDrawable(
                    R.color.weibo_vote_edtext_bg_color));

            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.explainText = (TextView) convertView.findViewById(R.id.explain_text);
            holder.userText = (TextView) convertView.findViewById(R.id.user_text);
            holder.leftTimeText = (TextView) convertView.findViewById(R.id.left_time_text);
            holder.voteTypeText = (TextView) convertView.findViewById(R.id.vote_type_text);
            holder.partNumText = (TextView) convertView.findViewById(R.id.vote_part_num_text);
            holder.itemCountText = (TextView) convertView.findViewById(R.id.vote_item_count_text);

            convertView.setTag(holder);
        } else {
            holder = (ActStyleViewHolder) convertView.getTag();
        }

        // voteResInfo is non-null here whenever the base class's setData is the caller.
        VoteInfo voteInfo = voteResInfo.getVoteInfo();
        if (voteInfo != null) {
            //标题
            holder.titleText.setText(voteInfo.getTitle());

            //投票内容
            holder.explainText.setText(voteInfo.getContent());

            //发起人
            final ActStyleViewHolder finalHolder = holder;

            // A cached user is shown at once; otherwise the holder is captured so the callback can
            // set the text when the lookup returns a string.
            User user = UserLookup.getUserFromUcCache(voteInfo.getUid());

            if (user == null) {
                VoteAsyncHelper.fetchDentryAsync(voteInfo.getUid(), new VoteAsyncHelper.DentryCallback() {
                    @Override
                    public void onDentry(String dentry) {
                        setLaunchUserText(finalHolder.userText, dentry);
                    }
                });
            } else {
                setLaunchUserText(holder.userText, UserLookup.getDisplayName(user));
            }

            //截止时间
            holder.leftTimeText.setText(context.getResources().getString(
                    R.string.weibo_vote_do_end_time, formatDeadline(voteInfo.getDeadLine())));

            //投票形式
            String voteType = multiVote ? context.getResources().getString(R.string.weibo_vote_type_text_multi)
                    : context.getResources().getString(R.string.weibo_vote_type_text_single);
            // Combines single or multiple choice with whether the vote has resource items, both
            // taken from flags set by the base class.
            String itemType = hasResItems ? context.getResources().getString(R.string.weibo_vote_do_vote_item_res)
                    : context.getResources().getString(R.string.weibo_vote_do_vote_item_text);
            holder.voteTypeText.setText(voteType + itemType);

            //参与人数
            String partNumText = "" + voteInfo.getJoinNum();
            // Counts above 10000 are shown in units of ten thousand, rounded down, so 25600 gives
            // 2 inside the format string; exactly 10000 still shows as 10000.
            if (voteInfo.getJoinNum() > 10000) {
                partNumText = context.getResources().getString(R.string.weibo_vote_do_part_num, (int) Math.
                        floor(voteInfo.getJoinNum() / 10000f));
            }
            holder.partNumText.setText(partNumText);

            //投票数量
            holder.itemCountText.setText(context.getResources().getString(R.string.weibo_vote_do_vote_count, voteInfo.getVotesCount()));
        }

        return convertView;
    }

    /**
     * Text views of the header, found once at inflation and reused on every rebind.
     */
    private static class ActStyleViewHolder {
        //活动 主题
        public TextView titleText;
        //说明
        public TextView explainText;
        //用户名字
        public TextView userText;
        //截止时间
        public TextView leftTimeText;
        //投票形式
        public TextView voteTypeText;
        //参与人数
        public TextView partNumText;
        //投票数量
        public TextView itemCountText;
    }
}
