/*
 * Renders the header of a vote: the title, a line with the single- or multiple-choice label and
 * the participant count, and a close button. createOrBindView inflates the layout into this view
 * once, caches the child views in a holder stored as the tag, and reuses that holder on later
 * binds. The close-button and count visibilities are kept in fields so each bind reapplies them.
 * Their setters also push the value straight to the holder when the base class's topView is set.
 * Close-button clicks go to whatever listener is registered at click time.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weiboui.R;

/**
 * 微博投票顶部视图
 */
public class VoteTopView_ViewStyle extends VoteTopBaseView{

	/**
	 * Caches the three child views so a rebind skips findViewById.
	 */
	private static class ViewHolder{
		public ImageView closeBtn;
		public TextView titleText;
		public TextView partNumText;
	}
	
	private View.OnClickListener closeBtnListener;
	
	/**
	 * Defaults are close button hidden and participant count shown, until the setters change them.
	 */
	private int closeBtnVisibility = View.GONE;
	private int partNumTextVisibility = View.VISIBLE;
	
	public VoteTopView_ViewStyle(Context context) {
		super(context);
	}
	
	public VoteTopView_ViewStyle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public View createOrBindView(View convertView, VoteResInfo voteResInfo) {
		ViewHolder viewHolder;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflating with this as root attaches the layout to this view and returns this, so
			// convertView becomes this view and the tag below is set on it.
			convertView = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_top_viewstyle_view, this);
			setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
			
			viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text);
			viewHolder.partNumText = (TextView) convertView.findViewById(R.id.vote_part_num_text);
			viewHolder.closeBtn = (ImageView) convertView.findViewById(R.id.close_btn);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		VoteInfo voteInfo = voteResInfo.getVoteInfo();
		if(voteInfo != null){
			viewHolder.titleText.setText(voteInfo.getTitle());
			viewHolder.partNumText.setVisibility(partNumTextVisibility);
			// 投票类型 0 为单选
			String voteType = (voteInfo.getVoteType() == 0) ? 
					context.getResources().getString(R.string.weibo_vote_type_text_single) : 
					context.getResources().getString(R.string.weibo_vote_type_text_multi);
			// The type label is wrapped in a font tag whose colour comes from resources, then a
			// non-breaking space and the count text. For a single-choice vote with 12 joins this
			// gives the coloured label, the count text and "：12".
			String htmlText = "<font color='" + context.getResources().getColor(R.color.weibo_vote_common_a_color)
					    + "'>"+ voteType 
					    + "</font> &nbsp;"
					    + context.getResources().getString(R.string.weibo_vote_do_part_num_text) + "："
					    + voteInfo.getJoinNum();
			viewHolder.partNumText.setText(Html.fromHtml(htmlText));
			
			viewHolder.closeBtn.setVisibility(closeBtnVisibility);
			// A new wrapper is attached on every bind and reads closeBtnListener only when
			// clicked. A listener set after binding therefore still takes effect, and a null one
			// makes the click do nothing.
			viewHolder.closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(closeBtnListener != null)
						closeBtnListener.onClick(v);
				}
			});
		}
		return convertView;
	}
	
	/**
	 * 设置关闭按钮的事件监听
	 * 
	 * @param closeBtnListener
	 */
	public void setCloseBtnListener(View.OnClickListener closeBtnListener) {
		this.closeBtnListener = closeBtnListener;
	}

	/**
	 * 设置关闭按钮的可见性
	 * 
	 * @param closeBtnVisibility
	 */
	public void setCloseBtnVisibility(int closeBtnVisibility) {
		// Stored so the next bind reapplies it. If topView exists, the holder cached in its tag is
		// updated at once, which requires that tag to be a ViewHolder.
		this.closeBtnVisibility = closeBtnVisibility;
		if(topView != null)
			((ViewHolder)topView.getTag()).closeBtn.setVisibility(closeBtnVisibility);
		else
			this.closeBtnVisibility = closeBtnVisibility;
	}
	
	/**
	 * 设置投票计数布局的可见性
	 * 
	 * @param partNumTextVisibility
	 */
	public void setPartNumTextVisibility(int partNumTextVisibility) {
		// Same pattern as the close button: the value is kept for later binds and applied at once
		// to the holder cached in topView's tag when topView is present.
		this.partNumTextVisibility = partNumTextVisibility;
		if(topView != null)
			((ViewHolder)topView.getTag()).partNumText.setVisibility(partNumTextVisibility);
		else
			this.partNumTextVisibility = partNumTextVisibility;
	}
	
	
}
