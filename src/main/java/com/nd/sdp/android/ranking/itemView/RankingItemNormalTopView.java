/*
 * Renders the upper part of a ranking card for entries shown with a rank number: a rank label
 * sized by its digit count, a name and score block, an avatar loaded asynchronously, and a
 * highlight line shown only for the viewer's own entry. setData is the entry point. It stores the
 * item and viewer uid, applies the self styling and rank text, resets the avatar area to a
 * placeholder, starts the image load, and registers a layout listener that keeps the highlight
 * line as tall as the top layout. Image callbacks are ignored unless their URI matches mstrCurUrl,
 * which is the URL from the latest setData. A loaded bitmap resizes the avatar through
 * adjustViewLp, and recycleView cancels any pending load.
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
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.android.ranking.widget.view.RankingIconTextView;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class RankingItemNormalTopView extends RelativeLayout {
	private static final String TAG = "RankingItemNormalTopView";
	private Context mContext;
	private RankingItemData mItemData;
	
	private TextView mRank;
	private RankingIconTextView mIconTextView;
	
	private View mGoldenLine;
	private ImageView mUserIcon;

	private ImageView mDefaultImg;
	private RelativeLayout mIconLayout;
	private RelativeLayout mHeadClickLayout;
	private RelativeLayout mRankTopLayout;
	/**
	 * Viewer uid stored by setData and compared with each item's uid; a match selects the self
	 * rank background and shows the highlight line.
	 */
	private String mstrCurUid = "";
	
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
	
			// Only a failure for the URL of the latest binding changes the view; a late failure
			// for an earlier item after rebinding is dropped. The placeholder switches to the
			// error drawable while the avatar stays invisible.
			if(imageUri.equals(mstrCurUrl))
			{
				mDefaultImg.setVisibility(View.VISIBLE);
				mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_error_and);
			}
		}
	
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						
			// The same URL guard as for failures keeps a bitmap from a previous item out of a view
			// that has since been rebound.
			if(imageUri.equals(mstrCurUrl))
			{
				mUserIcon.setVisibility(View.VISIBLE);
				mIconLayout.setVisibility(View.GONE);
				
				int iHeight = loadedImage.getHeight();
				int iWidth = loadedImage.getWidth();
				
				// Height-to-width ratio of the bitmap; a 300 wide by 450 high image gives 1.5.
				float fRate = (float) (iHeight * 1.0 / iWidth);

				adjustViewLp(fRate);			
				
				((RankingAutoSizeImageView) mUserIcon).setTopRoundRecBmp(loadedImage);
			}
	
		}
	
		@Override
		public void onLoadingCancelled(String imageUri, View view) {
			
		}
	
		@Override
		public void onLoadingProgress(long current, long total) {

		}
	};
	
	/**
	 * Avatar URL of the latest binding; when it is null or empty no load starts, and no callback
	 * can match it.
	 */
	private String mstrCurUrl;
	
	public RankingItemNormalTopView(Context context) {
		super(context);
		initView(context);
	}

	public RankingItemNormalTopView(Context context,AttributeSet attrs){
		super(context,attrs);
		initView(context);
	}
	
	private void initView(Context context) {
		mContext = context;
		// Inflates into this view itself, so every findViewById below and every later method
		// relies on these ids existing in that layout.
		LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_normal_top,this,true);
		
		mUserIcon = (ImageView)findViewById(R.id.ranking_recycle_img);
		mGoldenLine = findViewById(R.id.ranking_stream_item_bg);
		mRank = (TextView)findViewById(R.id.ranking_rank);
		mIconTextView = (RankingIconTextView)findViewById(R.id.ranking_icon_text_view);
		mIconLayout = (RelativeLayout) findViewById(R.id.ranking_item_icon_layout);
		mRankTopLayout = (RelativeLayout) findViewById(R.id.ranking_item_top_layout);
		mHeadClickLayout = (RelativeLayout) findViewById(R.id.ranking_recycle_img_layout);
		mDefaultImg = (ImageView) findViewById(R.id.ranking_item_icon);
		mHeadClickLayout.setOnClickListener(mAvatarClickListener);
	}

	public void recycleView()
	{
		// Cancels the display task targeting the avatar view, so a load started for an earlier
		// item does not finish into a reused view.
		ImageLoader.getInstance().cancelDisplayTask(mUserIcon);
	}
	
	private float getDesity()
	{
		return getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Chooses the text size from the string length. Lengths 3, 4, 5 and 6 each have their own
	 * dimension, and any other length, such as the two-character "12", uses ranking_fontsize5. The
	 * pixel dimension is divided by density because setTextSize(float) takes scaled units: 36px at
	 * density 3 gives 12. The string must be non-null.
	 */
	private void setRank(String str)
	{
		int len = str.length();
		switch (len) {
		case 4:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizex)/getDesity());
			break;
		case 5:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizey)/getDesity());
			break;
		case 6:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsizez)/getDesity());
			break;
		case 3:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsize6)/getDesity());
			break;
		default:
			mRank.setTextSize(mContext.getResources().getDimensionPixelSize(R.dimen.ranking_fontsize5)/getDesity());
			break;
		}
	
	    mRank.setText(str);
	}

	/**
	 * Listener registered by the latest adjustGoldLine call, kept so the next call can unregister
	 * it.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener mGoldLineListener;

	private void adjustGoldLine()
	{
		// Removing the previous listener first keeps one listener per view instead of one per
		// setData call.
		ViewTreeObserver vto = mRankTopLayout.getViewTreeObserver(); 
		if (mGoldLineListener != null) {
			vto.removeGlobalOnLayoutListener(mGoldLineListener);
		}
		vto.addOnGlobalLayoutListener(mGoldLineListener = new ViewTreeObserver.OnGlobalLayoutListener() { 

		@Override 
		public void onGlobalLayout() { 
			RelativeLayout.LayoutParams golden = (RelativeLayout.LayoutParams) mGoldenLine.getLayoutParams();
			// The listener stays registered and runs on every layout pass. Writing the params only
			// when the height differs stops it from requesting a new layout on each pass, which
			// would fire it again.
			if(golden.height != mRankTopLayout.getMeasuredHeight())
			{
				golden.height = mRankTopLayout.getMeasuredHeight();
				mGoldenLine.setLayoutParams(golden); 
			}
		} }); 
	}
	
	/**
	 * 设置自己头像边框
	 */
	private void setSelfData(RankingItemData itemData)
	{
		// A null viewer uid counts as another user.
		if(mstrCurUid != null && mstrCurUid.equals(itemData.getUid()))
		{
			/**
			 * 自己
			 */
			mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg_self);
			setGoldenLine(true);
		}else{
			/**
			 * 他人或游客
			 */
			mRank.setBackgroundResource(R.drawable.ranking_stream_icon_bg);
			setGoldenLine(false);
		}
	}

	private void setGoldenLine(boolean bIsShow) {
		if (bIsShow) {
			mGoldenLine.setVisibility(View.VISIBLE);
		} else {
			mGoldenLine.setVisibility(View.GONE);
		}
	}
	
	public void setData(RankingItemData itemData, String curUid)
	{
		if(itemData != null)
		{
			mItemData = itemData;
			mstrCurUid = curUid;
			/**
			 * 设置名称，排名，分数等
			 */
			setSelfData(itemData);
			mIconTextView.setData(1, itemData);
			
			// The rank must be non-null here, since setRank reads its length.
			setRank(itemData.getRank());
			mRank.setText(itemData.getRank());
			
			/**
			 * 设置头像
			 */
			mUserIcon.setVisibility(View.INVISIBLE);
			// Each binding starts from the placeholder state, so the previous item's bitmap is not
			// visible while the new one loads.
			mIconLayout.setVisibility(View.VISIBLE);
			mDefaultImg.setBackgroundResource(R.drawable.mine_ranking_waterfall_picture_place_norma_and);
			mDefaultImg.setVisibility(View.VISIBLE);
			// Assigned before displayImage because mListener compares callback URIs with this
			// field.
			mstrCurUrl = itemData.getUserIcon();
			if (!TextUtils.isEmpty(mstrCurUrl)) {
				ImageLoader.getInstance().displayImage(mstrCurUrl, mUserIcon, ImageLoaderUtils.getCommonImageOption(), mListener);
			}
			
			adjustGoldLine();
		}
	}
	
	/**
	 * 调整ImageView大小
	 */
	private void adjustViewLp(float fRate)
	{
		// The width comes from the avatar container. For example, a 540px container and a 1.5
		// ratio give a 540 by 810 avatar. Before the container is laid out its width is 0, so both
		// sizes are 0 and control takes the deferred branch.
		LayoutParams lp = (LayoutParams) mUserIcon.getLayoutParams();
		int iWidth = mHeadClickLayout.getWidth();
		
		lp.width = iWidth;
		lp.height = (int) (iWidth * fRate);
		if (lp.width > 0 && lp.height > 0) {
			mUserIcon.setLayoutParams(lp);
			// Both parents re-lay out so the card's new height reaches the enclosing list.
			mUserIcon.getParent().requestLayout();
			this.getParent().requestLayout();
		} else {
			// Waits for a layout pass that gives the container a positive width, then removes
			// itself. Passes that still report width 0 leave it registered.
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
						// fRate is captured from the enclosing call, so this uses the ratio of the
						// bitmap that caused the deferral.
						lp.height = (int) (iWidth * fRate);
						mUserIcon.setLayoutParams(lp);
						mUserIcon.getParent().requestLayout();
						RankingItemNormalTopView.this.getParent().requestLayout();
					}
				}
			});
		}
	}
}
