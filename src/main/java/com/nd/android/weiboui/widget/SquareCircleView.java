package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;

/**
 * Unread badge; the count text goes into a TextView inflated from a layout.
 */
public class SquareCircleView extends FrameLayout {

     private TextView numberView;

	public SquareCircleView(Context context) {
		super(context);
		initView(context);
	}

	public SquareCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {

		// Attached as this frame's child; setNumText needs the layout to contain tv_num.
		LayoutInflater.from(context).inflate(R.layout.weibo_view_square_circle, this);

		numberView = (TextView) findViewById(R.id.tv_num);
	}

	public void setNumText(String text) {
		numberView.setText(text);

	}
}
