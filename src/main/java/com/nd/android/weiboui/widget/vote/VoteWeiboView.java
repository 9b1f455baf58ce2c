/*
 * Shows a compact vote card inflated from one layout: a header, an optional explanation, the
 * options, a submit bar and a result area. setData(VoteResInfo) decides which parts show from the
 * item count, the deadline and whether results already exist, while setData(VoteInfo) shows the
 * header alone. Submitting sends the checked item ids asynchronously, updates the counts on
 * success and broadcasts the updated info. Every attached instance listens for that broadcast and
 * re-renders when the vote id matches its own. Clicks on most parts are sent on to the header,
 * which checks the deadline before passing them to the caller's listener.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.android.weibo.bean.vote.VoteItem;
import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weiboui.DaoErrorMessages;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.VoteAsyncHelper;
import com.nd.android.weiboui.VoteConstants;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

/**
 * 简易投票控件
 *  注：含顶部，内容，底部，结果提示
 */
public class VoteWeiboView extends RelativeLayout {

	private VoteTopView_ViewStyle topView;		//顶部
	private VoteDoContentLayout contentLayout;  //内容
	private VoteBottomBtnLayout bottomLayout;	//底部
	private View resultLayout;					//结果
	private View voteResultHit;
	private TextView resultText, explainText;
	private ProgressBar progressBar;			//进度
	
	private Context context;
	private String voteId;

	private VoteResInfo voteResInfo;
	/**
	 * True after setData(VoteInfo) and false after setData(VoteResInfo). When true, the header
	 * click skips the data and deadline checks.
	 */
	private boolean dataOnly;
	
	/**
	 * Without this listener, header clicks do nothing, and so do all the content clicks redirected
	 * to the header.
	 */
	private View.OnClickListener topViewClickListener;

	public VoteWeiboView(Context context) {
		super(context);
		initContext(context);
	}
	
	public VoteWeiboView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initContext(context);
	}
	
	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.weibo_vote_weibo_view, this);
		
		topView = (VoteTopView_ViewStyle) findViewById(R.id.top_view);
		contentLayout = (VoteDoContentLayout) findViewById(R.id.vote_content_latyout);
		bottomLayout = (VoteBottomBtnLayout) findViewById(R.id.bottom_layout);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		explainText = (TextView) findViewById(R.id.explain_text);
		resultLayout = findViewById(R.id.result_layout);
		voteResultHit = findViewById(R.id.vote_result_hit);
		resultText = (TextView) findViewById(R.id.result_text);
		
		// 强制完全展开
		contentLayout.setIsAllExplain(true);

		// The checks run only in full mode. Missing data hides the whole card. A passed deadline
		// with no result items hides the options and submit bar and shows a toast instead of
		// forwarding the click.
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(topViewClickListener != null){
					if(!dataOnly){
						if(voteResInfo == null || voteResInfo.getVoteInfo() == null){
						    setVisibility(View.GONE);
						    return;
					    }
					    long deadline = voteResInfo.getVoteInfo().getDeadLine();
					    // The deadline and the current time are both millisecond timestamps. For
					    // example, a deadline of 1000 and a current time of 2500 give 1500 > 0, so
					    // the vote counts as closed.
					    if(deadline != VoteConstants.NO_DEADLINE && System.currentTimeMillis() - deadline > 0 && !topView.hasVoteResItems()){
					    	contentLayout.setVisibility(View.GONE);
					    	bottomLayout.setVisibility(View.GONE);
					    	ToastUtils3.showToast(VoteWeiboView.this.context, R.string.MBLOG_VOTE_DEADLINE_FORBID);
					    	return;
					    }
					}
				    topViewClickListener.onClick(v);
				}
			}
		});
		
		OnClickListener contentClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks on the explanation, submit bar or result views always go to the header. A
				// click on the options layout itself does so only when contentLayout reports vote
				// results.
				if(v != contentLayout || contentLayout.hasVoteRes())
		            topView.performClick();
			}
		};
		explainText.setOnClickListener(contentClickListener);
		contentLayout.setOnClickListener(contentClickListener);
		bottomLayout.setOnClickListener(contentClickListener);
		resultLayout.setOnClickListener(contentClickListener);
		voteResultHit.setOnClickListener(contentClickListener);
	}

	private void initContext(Context context) {
		this.context = context;
		initViews();
	}
	
	/**
	 * 处理投票显示
	 * 
	 */
	private void applyVoteInfo(VoteResInfo voteResInfo){
		// Null items, or more than four items (for example five), leave only the header visible.
		if(voteResInfo.getVoteInfo().getItems() == null || voteResInfo.getVoteInfo().getItems().size() > 4){
			contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			explainText.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			voteResultHit.setVisibility(View.GONE);
			return;
		}

		if(TextUtils.isEmpty(voteResInfo.getVoteInfo().getContent())){
			explainText.setVisibility(View.GONE);
		}else{
			explainText.setVisibility(View.VISIBLE);
			explainText.setText(voteResInfo.getVoteInfo().getContent());
		}
		contentLayout.setVisibility(View.VISIBLE);
		contentLayout.setData(voteResInfo);
		resultLayout.setVisibility(View.VISIBLE);
				  
		//预设结果或可见性
		bottomLayout.setVisibility(View.VISIBLE);
		// With results present, the submit bar is hidden and the result text and hint are shown.
		// Otherwise the bar is shown in its unvoted state and the hint is hidden.
		if(topView.hasVoteResItems()){
			bottomLayout.setVisibility(View.GONE);
			resultText.setVisibility(View.VISIBLE);
			voteResultHit.setVisibility(View.VISIBLE);
		}else{
			bottomLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVoted(false);
			// For item type 0 with a visible explanation, the result area stays but its text is
			// hidden. In every other case the whole result area is hidden.
			if(voteResInfo.getVoteInfo().getItemType() == 0 && explainText.getVisibility() == View.VISIBLE){
				resultText.setVisibility(View.GONE);
			}else{
				resultLayout.setVisibility(View.GONE);
			}
			voteResultHit.setVisibility(View.GONE);
		}
		// Reattached on each render so the submit bar always triggers submitVote.
		bottomLayout.setDoVoteListener(doVoteListener);
	}
	
	private OnClickListener doVoteListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			submitVote();
		}
	};
	
	/**
	 * An empty selection is rejected with a toast. Otherwise input is disabled while the request
	 * runs, and the callback re-enables it on both failure and success.
	 */
	private void submitVote(){
		//校验有效性
		if(contentLayout.getCheckList() == null || contentLayout.getCheckList().size() <= 0){
			ToastUtils3.showToast(context, R.string.weibo_vote_do_vote_uncheck_text);
			return;
		}
		
		//显示进度并发起请求
		showProgress();
		final List<String> itemIdList = new ArrayList<String>();
		for (VoteItem item : contentLayout.getCheckList()) {
			itemIdList.add(String.valueOf(item.getItemId())); 
		}
		// On success the local info is updated before broadcasting. This view then re-renders
		// through its own receiver, along with any other attached view showing the same vote.
		VoteAsyncHelper.submitVoteAsync(voteId, itemIdList, new VoteAsyncHelper.VoteResultCallback() {
			@Override
			public void onVoteResult(List<VoteResult> result, DaoException e) {
				hideProgress();
				if(e != null){
					ToastUtils3.showToastText(VoteWeiboView.this.context, DaoErrorMessages.getDaoErrorMessage(VoteWeiboView.this.context, e));
			    }else{
			    	ToastUtils3.showToast(VoteWeiboView.this.context, R.string.weibo_vote_do_vote_suc);
			    	
			    	if(voteResInfo != null){
			    		VoteInfo voteInfo = voteResInfo.getVoteInfo();
			    		if(result != null){
			    			// The total is the sum of every result's count, so results of 3 and 5
			    			// give 8. The join count grows by one per successful submit.
			    			int votesCount = 0;
			    			for (VoteResult voteResult : result) {
			    				votesCount += voteResult.getNum();
							}
			    			voteInfo.setVotesCount(votesCount);
			    		}
			    		voteInfo.setJoinNum(voteInfo.getJoinNum()+1);
			    		voteResInfo.setVoteResList(result);
			    	}

		    		Intent intent = new Intent("com.nd.android.weibo.broadcast_refresh_vote");
		    		// The receiver reads this back with getSerializableExtra and ignores it when
		    		// it is null.
		    		intent.putExtra("vote_res_info", voteResInfo);
		    		VoteWeiboView.this.context.sendBroadcast(intent);
			    }
			}
		});

		// Recorded as soon as the request is issued, before its outcome is known.
		EventAspect.statisticsEvent(context, "social_weibo_action_vote", null);
	}
	
    private void showProgress(){
    	progressBar.setVisibility(View.VISIBLE);
    	contentLayout.setEnabled(false);
    	bottomLayout.setEnabled(false);
    }
    
    private void hideProgress(){
    	progressBar.setVisibility(View.GONE);
    	contentLayout.setEnabled(true);
    	bottomLayout.setEnabled(true);
    }
	
	public VoteResInfo getVoteResInfo() {
		return voteResInfo;
	}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration follows window attachment, so only views on screen receive refresh
		// broadcasts. Each attach is paired with the unregister in onDetachedFromWindow.
		context.registerReceiver(refreshReceiver, new IntentFilter("com.nd.android.weibo.broadcast_refresh_vote"));
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		context.unregisterReceiver(refreshReceiver);
	}
	
	/**
	 * 投票列表刷新用广播接收者
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			// A view that has not been given full data ignores refreshes.
			if(voteResInfo == null || voteResInfo.getVoteInfo() == null)
				return;
			
			if(intent != null && "com.nd.android.weibo.broadcast_refresh_vote".equals(intent.getAction())
					&& intent.hasExtra("vote_res_info")){
				VoteResInfo resInfo = (VoteResInfo) intent.getSerializableExtra("vote_res_info");
				// Matches on vote id. The incoming info is copied into the existing object rather
				// than replacing it, and setData then re-renders.
				if(resInfo != null && resInfo.getVoteInfo() != null && resInfo.getVoteInfo().getId().equals(voteResInfo.getVoteInfo().getId())){
					voteResInfo.setVoteInfo(resInfo.getVoteInfo());
					voteResInfo.setVoteResList(resInfo.getVoteResList());
					setData(voteResInfo);
				}
			}
		}
	};
	
	/**
	 * 设置关闭按钮的事件监听
	 * 
	 * @param closeBtnListener
	 */
	public void setCloseBtnListener(OnClickListener closeBtnListener) {
		topView.setCloseBtnListener(closeBtnListener);
	}

	/**
	 * 设置关闭按钮布局的可见性
	 * 
	 * @param closeBtnVisibility
	 */
	public void setCloseBtnVisibility(int closeBtnVisibility) {
		topView.setCloseBtnVisibility(closeBtnVisibility);
	}

	/**
	 * 显式设置投票信息，只显示顶部
	 * 
	 * @param voteInfo
	 */
	public void setData(VoteInfo voteInfo){
		// Uses a local wrapper, so the field voteResInfo keeps its previous value. The header
		// shows its close button but no count, and every other part is hidden.
		dataOnly = true;
		VoteResInfo voteResInfo = new VoteResInfo();
		voteResInfo.setVoteInfo(voteInfo);
		topView.setData(voteResInfo);
		topView.setCloseBtnVisibility(View.VISIBLE);
		topView.setPartNumTextVisibility(View.GONE);

		contentLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.GONE);
		explainText.setVisibility(View.GONE);
		resultLayout.setVisibility(View.GONE);
		voteResultHit.setVisibility(View.GONE);
	}

	/**
	 * 显式设置投票信息
	 * 
	 * @param voteResInfo
	 */
	public void setData(VoteResInfo voteResInfo){
		dataOnly = false;
		this.voteResInfo = voteResInfo;
		// Missing data hides the whole card, and this method never sets the card visible again.
		if(this.voteResInfo == null || this.voteResInfo.getVoteInfo() == null){
			setVisibility(View.GONE);
			return;
		}
		
		voteId = this.voteResInfo.getVoteInfo().getId();
		long deadline = this.voteResInfo.getVoteInfo().getDeadLine();

		topView.setData(voteResInfo);
		// A vote with existing results gets the full layout even after the deadline. A closed vote
		// with no results shows only the header, and an open vote shows everything.
		if(topView.hasVoteResItems()){
			applyVoteInfo(voteResInfo);
		}else if(deadline != VoteConstants.NO_DEADLINE && System.currentTimeMillis() - deadline > 0){
			explainText.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			resultLayout.setVisibility(View.GONE);
			voteResultHit.setVisibility(View.GONE);
		}else{
			applyVoteInfo(voteResInfo);
		}
	}
	
	/**
	 * 设置顶部视图的事件监听
	 * 
	 * @param topViewClickListener
	 */
	public void setTopViewOnclickListener(OnClickListener topViewClickListener){
		this.topViewClickListener = topViewClickListener;
	}
}
