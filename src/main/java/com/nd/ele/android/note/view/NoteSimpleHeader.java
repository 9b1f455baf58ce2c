/*
 * Header bar built from an included layout with left, left-inside, centre, right and right-inside
 * text views. All constructors chain to the three-argument one, which inflates the layout into
 * this view and sets a default left click that finishes the host Activity. The bind methods then
 * set icon, title, visibility and click handling per slot, and the getters expose the views for
 * further changes.
 */
package com.nd.ele.android.note.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

public class NoteSimpleHeader extends RelativeLayout {

	private TextView mTvLeft;
	private TextView mTvLeftInside;
	private TextView mTvCenter;
	private TextView mTvRight;
	private TextView mTvRightInside;

	public NoteSimpleHeader(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public NoteSimpleHeader(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NoteSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initView(Context context) {
		// Inflates with attachToRoot true, so the layout's children become children of this
		// RelativeLayout and findViewById can then find them.
		LayoutInflater.from(context).inflate(R.layout.include_ele_note_header, this, true);
		mTvLeft = (TextView) findViewById(R.id.tv_header_left);
		mTvCenter = (TextView) findViewById(R.id.tv_header_center);
		mTvRight = (TextView) findViewById(R.id.tv_header_right);
		mTvRightInside = (TextView) findViewById(R.id.tv_header_right_inside);
		mTvLeftInside = (TextView) findViewById(R.id.tv_header_left_inside);

		mTvLeft.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Finishes only when the header sits directly in an Activity context; otherwise
				// the default click does nothing.
				if (NoteSimpleHeader.this.getContext() instanceof Activity) {
					((Activity) NoteSimpleHeader.this.getContext()).finish();
				}
			}
		});
	}

	private void initialize(Context context) {
		initView(context);
	}

	/**
	 * The slot stays visible if either an icon or a title is given; otherwise it becomes
	 * INVISIBLE, not GONE, so it still takes layout space. The icon is drawn to the right of the
	 * text, and resId 0 means no icon.
	 */
	public void bindLeftInsideView(int resId, String title, OnClickListener listener) {
		boolean show = (resId != 0 || !TextUtils.isEmpty(title));
		mTvLeftInside.setText(title);
		mTvLeftInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		mTvLeftInside.setVisibility(show ? VISIBLE : INVISIBLE);
		mTvLeftInside.setOnClickListener(listener);
	}

	/**
	 * Only replaces the left click handler, including the default finish; resId and title are not
	 * applied to the view.
	 */
	public void bindLeftView(int resId, String title, OnClickListener listener) {
		mTvLeft.setOnClickListener(listener);
	}

	public void bindRightInsideView(int resId, String title, OnClickListener listener) {
		boolean show = (resId != 0 || !TextUtils.isEmpty(title));
		mTvRightInside.setText(title);
		mTvRightInside.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		mTvRightInside.setVisibility(show ? VISIBLE : INVISIBLE);
		mTvRightInside.setOnClickListener(listener);
	}

	public void bindRightView(int resId, String title, OnClickListener listener) {
		boolean show = (resId != 0 || !TextUtils.isEmpty(title));
		mTvRight.setText(title);
		mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
		mTvRight.setVisibility(show ? VISIBLE : INVISIBLE);
		mTvRight.setOnClickListener(listener);
	}

	public TextView getCenterView() {
		return mTvCenter;
	}

	public TextView getLeftInsideView() {
		return mTvLeftInside;
	}

	public TextView getLeftView() {
		return mTvLeft;
	}

	public TextView getRightInsideView() {
		return mTvRightInside;
	}

	public TextView getRightView() {
		return mTvRight;
	}

}
