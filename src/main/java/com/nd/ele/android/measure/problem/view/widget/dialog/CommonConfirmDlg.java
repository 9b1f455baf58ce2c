/*
 * Confirm dialog whose title, content and button labels are set through setters before it is
 * shown, then applied once when afterCreate runs findView, initListener and initView. Each text
 * has a string field and a resource-id field: a non-null string wins, otherwise a nonzero id is
 * used. If neither is set, buttons get default labels and the title or content is hidden. Either
 * the two-button row or the single button is visible, never both. Clicks go to the optional
 * OnBtnClickListener.
 */
package com.nd.ele.android.measure.problem.view.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;

/**
 * Dialog -- common confirm
 */
public class CommonConfirmDlg extends BaseCourseDialogFragment implements View.OnClickListener {
	
	public static final String TAG = CommonConfirmDlg.class.getSimpleName();
	
	public interface OnBtnClickListener {
		void OnLeftClickListener();
		void OnRightClickListener();
		void OnSingleClickListener();
	}
	
	private OnBtnClickListener onBtnClickListener;
	private TextView mTitleView;
	private TextView mContentView;
	private TextView mLeftBtnView;
	private TextView mRightBtnView;
	private TextView mSingleBtnView;
	private RelativeLayout mLlTwoBtn;

	private int titleRes;
	private String titleText;

	private int contentRes;
	private String contentText;

	private int leftBtnRes;
	private String leftBtnText;

	private int rightBtnRes;
	private String rightBtnText;

	private int singleBtnRes;
	private String singleBtnText;

	private int contentGravity;

	private boolean isShowSingleBtn;

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// findView must run first because initListener and initView dereference the view fields it
		// fills. Setter calls made after this point do not reach the views, since initView runs
		// only from here.
		findView();
		initListener();
		initView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.hyee_include_confirm;
	}
	
	private void findView() {
		mTitleView = (TextView) mRootView.findViewById(R.id.tv_status_title);
		mContentView = (TextView) mRootView.findViewById(R.id.tv_dialog_content);
		mLlTwoBtn = (RelativeLayout) mRootView.findViewById(R.id.ll_two_btn);
		mLeftBtnView = (TextView) mRootView.findViewById(R.id.tv_left_button);
		mRightBtnView = (TextView) mRootView.findViewById(R.id.tv_right_button);
		mSingleBtnView = (TextView) mRootView.findViewById(R.id.tv_single_button);
	}
	
	private void initListener() {
		mLeftBtnView.setOnClickListener(this);
		mRightBtnView.setOnClickListener(this);
		mSingleBtnView.setOnClickListener(this);
	}

	private void initView() {
		// Zero means unset, so the layout's own gravity is kept.
		if (contentGravity != 0) {
			mContentView.setGravity(contentGravity);
		}

		// Example: setLeftBtn("Later") followed by setLeftBtn(resId) clears the string, so resId
		// is shown. In the reverse order the string wins even though leftBtnRes stays set.
		if (leftBtnText != null) {
			mLeftBtnView.setText(leftBtnText);
		} else if (leftBtnRes != 0) {
			mLeftBtnView.setText(leftBtnRes);
		} else {
			mLeftBtnView.setText(getString(R.string.hyee_confirm_cancel));
		}

		if (rightBtnText != null) {
			mRightBtnView.setText(rightBtnText);
		} else if (rightBtnRes != 0) {
			mRightBtnView.setText(rightBtnRes);
		} else {
			mRightBtnView.setText(getString(R.string.hyee_confirm_sure));
		}

		if (singleBtnText != null) {
			mSingleBtnView.setText(singleBtnText);
		} else if (singleBtnRes != 0) {
			mSingleBtnView.setText(singleBtnRes);
		} else {
			mSingleBtnView.setText(getString(R.string.hyee_confirm_sure));
		}

		if (titleText != null) {
			mTitleView.setText(titleText);
		} else if (titleRes != 0) {
			mTitleView.setText(titleRes);
		} else {
			// With no title string or id, the title view is removed with GONE rather than left
			// blank.
			mTitleView.setVisibility(View.GONE);
		}

		if (contentText != null) {
			mContentView.setText(contentText);
		} else if (contentRes != 0) {
			mContentView.setText(contentRes);
		} else {
			mContentView.setVisibility(View.GONE);
		}


		// Defaults to the two-button row, because isShowSingleBtn starts false.
		if(isShowSingleBtn) {
			mLlTwoBtn.setVisibility(View.GONE);
			mSingleBtnView.setVisibility(View.VISIBLE);
		} else {
			mLlTwoBtn.setVisibility(View.VISIBLE);
			mSingleBtnView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Without a listener, clicks do nothing. The dialog does not dismiss itself here, so any
		// dismissal is up to the listener.
		if (onBtnClickListener != null) {
			if (viewId == R.id.tv_left_button) {
				onBtnClickListener.OnLeftClickListener();
			} else if (viewId == R.id.tv_right_button) {
				onBtnClickListener.OnRightClickListener();
			} else if (viewId == R.id.tv_single_button) {
				onBtnClickListener.OnSingleClickListener();
			}
		}
	}

	public void setContent(int contentRes) {
		// The string is cleared because initView checks the string before the resource id.
		this.contentText = null;
		this.contentRes = contentRes;
	}

	public void setContent(String contentText) {
		// contentRes is left as it is; the non-null string still takes precedence in initView.
		this.contentText = contentText;
	}

	public void setContentGravity(int contentGravity) {
		this.contentGravity = contentGravity;
	}

	public void setLeftBtn(int leftBtnRes) {
		this.leftBtnText = null;
		this.leftBtnRes = leftBtnRes;
	}

	public void setLeftBtn(String leftBtnText) {
		this.leftBtnText = leftBtnText;
	}

	public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
		this.onBtnClickListener = onBtnClickListener;
	}

	public void setRightBtn(int rightBtnRes) {
		this.rightBtnText = null;
		this.rightBtnRes = rightBtnRes;
	}

	public void setRightBtn(String rightBtnText) {
		this.rightBtnText = rightBtnText;
	}

	public void setShowSingleBtn(boolean showSingleBtn) {
		isShowSingleBtn = showSingleBtn;
	}

	public void setSingleBtn(int singleBtnRes) {
		this.singleBtnText = null;
		this.singleBtnRes = singleBtnRes;
	}

	public void setSingleBtn(String singleBtnText) {
		this.singleBtnText = singleBtnText;
	}

	public void setTitle(int titleRes) {
		this.titleText = null;
		this.titleRes = titleRes;
	}

	public void setTitle(String titleText) {
		this.titleText = titleText;
	}
}
