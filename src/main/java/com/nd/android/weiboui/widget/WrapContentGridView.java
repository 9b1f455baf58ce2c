package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView that, while allExplain is true and its height is WRAP_CONTENT, measures every row
 * instead of scrolling.
 */
public class WrapContentGridView extends GridView {

	private boolean allExplain = true;
	
	public WrapContentGridView(Context context) {
		super(context);
	}
	
	public WrapContentGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WrapContentGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec;
		if(!allExplain){
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}else{
			if(getLayoutParams().height == LayoutParams.WRAP_CONTENT){
				// MAX_VALUE >> 2 is the largest size a MeasureSpec holds, so AT_MOST lets the grid
				// take its full content height.
				expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			}else{
				expandSpec = heightMeasureSpec;
			}
			super.onMeasure(widthMeasureSpec, expandSpec);		
		}
	}
	
	public void setIsAllExplain(boolean isAllExplain){
		this.allExplain = isAllExplain;
	}
}
