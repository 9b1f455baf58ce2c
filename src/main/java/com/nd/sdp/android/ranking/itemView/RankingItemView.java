/*
 * A card for an entry ranked with a number, stacking a RankingItemNormalTopView above a
 * RankingItemButtomView, both inflated from one layout. setData forwards the item and viewer uid
 * to both parts. A click on the card passes the item's uid, its rank and the source "card" to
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

public class RankingItemView extends LinearLayout {

	private RankingItemNormalTopView mNormalTopView;
	private RankingItemButtomView mButtomView;
	
	private Context mContext;
	private RankingItemData mItemData;
	
	/**
	 * Uses whatever item was bound last, and ignores clicks before the first setData.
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
	
	public RankingItemView(Context context) {
		super(context);
		initView(context);
	}
	
	public RankingItemView(Context context ,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context)
	{
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_recyclerview_item_normal,this,true);
		
		mNormalTopView = (RankingItemNormalTopView)findViewById(R.id.ranking_item_normal_top_view);
		mButtomView = (RankingItemButtomView)findViewById(R.id.ranking_item_bottom_view);
		
		// The avatar area has its own listener in the top view, so this handles taps on the rest
		// of the card.
		setOnClickListener(mOnClickListener);
	}
	
	public void setData(RankingItemData itemData, String curUid)
	{
		// A null item leaves the previous content and click target unchanged.
		if(itemData != null)
		{
			mItemData = itemData;
			mNormalTopView.setData(itemData, curUid);
			mButtomView.setData(itemData, curUid);
		}
	}
	
	public void recycleView()
	{
		// Delegates to the top view, which cancels its pending avatar load.
		mNormalTopView.recycleView();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
