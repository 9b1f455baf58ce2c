/*
 * A card for a top-three ranking entry, stacking a RankingItemRankTopView above a
 * RankingItemButtomView, both inflated from one layout. setData passes the item and viewer uid to
 * both parts. A click on the card sends the item's uid, its rank and the source "card" to
 * RankingUtils.commonGoPage with getClickCmp as the target.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;

public class RankingItemRankView extends LinearLayout {

	private RankingItemRankTopView mRankTopView;
	private RankingItemButtomView mBottomView;
	private Context mContext;
	private RankingItemData mItemData;
	         
	/**
	 * Reads mItemData when the click happens, so the latest binding is used; before any setData a
	 * click does nothing.
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mItemData != null) {
				GoPageParam param = new GoPageParam(mItemData.getUid(), mItemData.getRank(), "card");
				RankingUtils.commonGoPage(mContext, mItemData.getClickCmp(), param);
			}
		}
	};
	
	public RankingItemRankView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemRankView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context)
	{
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_special, this, true);
		
		mRankTopView = (RankingItemRankTopView)findViewById(R.id.ranking_item_rank_top_view);
		mBottomView = (RankingItemButtomView)findViewById(R.id.ranking_item_bottom_view);
		
		// Avatar taps are handled by the top view's own listener; this one covers the rest of the
		// card.
		setOnClickListener(mOnClickListener);
	}
	
	public void setData(RankingItemData itemData, String curUid)
	{
		// A null item leaves the previous binding displayed and clickable.
		if(itemData != null)
		{
			mItemData = itemData;
			/**
			 * 设置排名，头像，用户名，分数
			 */
			mRankTopView.setData(itemData, curUid);
			
			mBottomView.setData(itemData, curUid);
		}
	}
	
	public void recycleView()
	{
		// Only the top part is asked to cancel its avatar load.
		mRankTopView.recycleView();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
