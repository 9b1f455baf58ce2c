/*
 * Renders the upper part of a card for the first three ranks: a medal image picked from the rank
 * string, the name and score block, an asynchronously loaded avatar, and a highlight line for the
 * viewer's own entry. setData sets the medal and highlight, fills the text block, resets the
 * avatar to a placeholder, starts the load, and registers a listener that matches the highlight
 * line's height to the top layout. Load callbacks act only when their URI equals mstrCurUrl, so
 * results for a previously bound item are dropped. A loaded bitmap resizes the avatar to the
 * container width at the bitmap's aspect ratio, waiting for layout if that width is still 0.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingItemRankTopView extends RelativeLayout {
	private static final String TAG = "RankingItemRankTopView";
	private Context mContext;
	/**
	 * Medal drawables indexed by rank minus one; setData reads only indexes 0 to 2.
	 */
	private int[] rankingIcons = {
			    R.drawable.mine_ranking_waterfall_card_champion_and,
			    R.drawable.mine_ranking_waterfall_card_second_and,
			    R.drawable.mine_ranking_waterfall_card_third_and };
	
	private RankingItemData mItemData;
	
	private RankingIconTextView mIconTextView;
	private ImageView mUserIcon;
	
	private ImageView mRankingIcon;
	private View mGoldenLine;
	
	private ImageView mDefaultImg;
	private RelativeLayout mIconLayout;
	private RelativeLayout mHeadClickLayout;
	private RelativeLayout mRankTopLayout;
	
	/**
	 * Avatar URL of the latest setData, used by mListener to recognise callbacks that still belong
	 * to the current binding.
	 */
	private String mstrCurUrl;
	
	// 头像点击
	View.OnClickListener mAvatarClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			RankingUtils.dealClickAvatar(mContext, mItemData);
		}
	};
	
	private ImageLoadingListener mListener = new ImageLoadingListener() {
	
		@Override
		public void onLoadingStarted(String imageUri, View view) {
		}
	
		@Override
		public void onLoadingFailed(String imageUri, View view, FailReason failReason) {  
	
			// A failure for an older URL leaves the current binding alone. A failure for the
			// current one swaps the placeholder to the error drawable, and the avatar stays
			// invisible.
			if(imageUri.equals(mstrCurUrl))
			{
				mDefaultImg.setVisibility(View.VISIBLE);
				mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_error_and);
			}
		}
	
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			
			// On a match the placeholder container is hidden and the avatar shown before it is
			// resized.
			if(imageUri.equals(mstrCurUrl))
			{
				mUserIcon.setVisibility(View.VISIBLE);
				mIconLayout.setVisibility(View.GONE);
				int iHeight = loadedImage.getHeight();
				int iWidth = loadedImage.getWidth();
				// Height over width, so a 400 by 200 bitmap gives 0.5.
				float fRate = (float) (iHeight * 1.0 / iWidth);
				adjustViewLp(fRate);

				((RankingAutoSizeImageView) mUserIcon)
					.setTopRoundRecBmp(loadedImage);
			}
	
		}
	
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	
		@Override
		public void onLoadingProgress(long current, long total) {

		}
	};
	
	public RankingItemRankTopView(Context context) {
		super(context);
		initView(context);
	}
	
	public RankingItemRankTopView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context)
	{
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_rank_top, this, true);
		
		mGoldenLine = findViewById(R.id.ranking_stream_item_bg);
		mUserIcon = (ImageView)findViewById(R.id.ranking_recycle_img);
        mIconTextView = (RankingIconTextView)findViewById(R.id.ranking_icon_text_view);
		mRankingIcon = (ImageView)findViewById(R.id.ranking_stream_item_icon);
		mIconLayout = (RelativeLayout) findViewById(R.id.ranking_item_icon_layout);
		mRankTopLayout = (RelativeLayout) findViewById(R.id.ranking_item_top_layout);
		mHeadClickLayout = (RelativeLayout) findViewById(R.id.ranking_recycle_img_layout);
		mDefaultImg = (ImageView) findViewById(R.id.ranking_item_icon);
		mHeadClickLayout.setOnClickListener(mAvatarClickListener);
	}
	
	/**
	 * The viewer uid is not stored. An empty or null uid never equals the item uid, so visitors
	 * see no highlight line.
	 */
	public void setData(RankingItemData itemData, String curUid)
	{
		if(itemData != null)
		{
			mItemData = itemData;
			
			// The rank is compared as a string. Any value other than "1", "2" or "3", including
			// null, leaves the medal background from an earlier binding in place.
			if("1".equals(itemData.getRank()))
			{
				mRankingIcon.setBackgroundResource(rankingIcons[0]);
			}else if("2".equals(itemData.getRank()))
			{
				mRankingIcon.setBackgroundResource(rankingIcons[1]);
			}else if("3".equals(itemData.getRank()))
			{
				mRankingIcon.setBackgroundResource(rankingIcons[2]);
			}
			
			/**
			 * 设置头像边框
			 */
			if(!TextUtils.isEmpty(curUid) && curUid.equals(itemData.getUid()))
			{
				/**
				 * 自己
				 */
				setGoldenLine(true);
			}else{
				/**
				 * 他人或游客
				 */
				setGoldenLine(false);
			}
			
			
			/**
			 * 设置名称，排名，分数等
			 */
			mIconTextView.setData(1, mItemData);
			
			/**
			 * 设置头像
			 */
			mUserIcon.setVisibility(View.INVISIBLE);
			// The avatar was just made invisible; showing the placeholder container keeps the card
			// from looking blank while the new image loads.
			mIconLayout.setVisibility(View.VISIBLE);
			mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
			mDefaultImg.setVisibility(View.VISIBLE);
			// Assigned before displayImage so the listener's URI check sees the new value.
			mstrCurUrl = itemData.getUserIcon();
			
			if (!TextUtils.isEmpty(mstrCurUrl)) {
				ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(), mListener);
			}
			
			// Re-registers the height listener for this binding.
			adjustGoldLine();
		}
	}
	
	private void setGoldenLine(boolean bIsShow)
	{
		if (bIsShow) {
			mGoldenLine.setVisibility(View.VISIBLE);
		} else {
			mGoldenLine.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 调整ImageView大小
	 */
	private void adjustViewLp(float fRate)
	{
		// Container width times the ratio: a 600px width and 0.5 give a 600 by 300 avatar. An
		// unmeasured container reports 0 and falls to the deferred branch.
		LayoutParams lp = (LayoutParams) mUserIcon.getLayoutParams();
		int iWidth = mHeadClickLayout.getWidth();
		
		lp.width = iWidth;
		lp.height = (int) (iWidth * fRate);
		if (lp.width > 0 && lp.height > 0) {
			mUserIcon.setLayoutParams(lp);
			mUserIcon.getParent().requestLayout();
			this.getParent().requestLayout();
		} else {
			// Defers sizing to the first layout pass where the container width is positive; the
			// listener then removes itself.
			mHeadClickLayout.getViewTreeObserver().addOnGlobalLayoutListener(
					new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					int iWidth = mHeadClickLayout.getWidth();
					if (iWidth > 0) {
						mHeadClickLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						LayoutParams lp = (LayoutParams) mUserIcon
							.getLayoutParams();
						lp.width = iWidth;
						lp.height = (int) (iWidth * fRate);
						mUserIcon.setLayoutParams(lp);
						mUserIcon.getParent().requestLayout();
						RankingItemRankTopView.this.getParent().requestLayout();
					}
				}
			});
		}
	}
	
	/**
	 * The currently registered height listener, kept so it can be removed before a new one is
	 * added.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGoldLineListener;

	/**
	 * 调整控件高度和金色边框高度一致
	 */
	private void adjustGoldLine()
	{
		// Removing the old listener first keeps repeated setData calls from stacking listeners.
		ViewTreeObserver vto = mRankTopLayout.getViewTreeObserver();
		if (mGoldLineListener != null) {
			vto.removeGlobalOnLayoutListener(mGoldLineListener);
		}
		vto.addOnGlobalLayoutListener(mGoldLineListener = new ViewTreeObserver.OnGlobalLayoutListener() { 
        
		@Override 
        public void onGlobalLayout() { 
			RelativeLayout.LayoutParams golden = (RelativeLayout.LayoutParams) mGoldenLine.getLayoutParams();
			// Writing only on change keeps this always-registered listener from triggering a new
			// layout on every pass.
			if(golden.height != mRankTopLayout.getMeasuredHeight())
			{
				golden.height = mRankTopLayout.getMeasuredHeight();
				mGoldenLine.setLayoutParams(golden); 
			}
        }}); 
	}
	
	/**
	 * Only forwards to the superclass; pending image loads are cancelled through recycleView.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
	
	public void recycleView()
	{
		// Cancels the avatar load so it does not land in this view after reuse.
		ImageLoader.getInstance().cancelDisplayTask(mUserIcon);
	}
}
