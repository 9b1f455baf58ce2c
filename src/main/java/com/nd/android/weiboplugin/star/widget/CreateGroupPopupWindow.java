/*
 * Shows a fixed-width popup that collects a group name, dims the host activity while it exists,
 * and passes a non-blank name to a listener when the confirm view is tapped. init inflates the
 * layout, wires the text watcher and click handling, and sizes and focuses the window so the soft
 * keyboard can open in it. The watcher shows an over-length hint and stops confirm from being
 * clickable; onClick shows a different hint for a blank name. Dismissing clears the listener and
 * restores full window alpha, so a reused window needs setCreateListener again before its next
 * confirm.
 */
package com.nd.android.weiboplugin.star.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.android.weiboplugin.star.R;

import utils.ContentUtils;
import utils.DisplayUtil;

public class CreateGroupPopupWindow extends PopupWindow implements android.view.View.OnClickListener {
	
	/**
	 * Upper bound passed to ContentUtils.getWordCount and compared with the first element of its
	 * result in the text watcher.
	 */
	public static final int GROUP_NAME_WORD_LIMIT = 8;
	
	View contentview;
	TextView tvCancel;
	TextView tvConfirm;
	TextView tvTitle;
	TextView tvWordHint;
	EditText editText;
	ICreateGroupPopupWindow createListener;
	private Activity mContext;

	/**
	 * isEditMode only swaps the title text; a caller that edits an existing name fills the field
	 * through setOriginalGroupName.
	 */
	public CreateGroupPopupWindow(Activity context, ICreateGroupPopupWindow listener, boolean isEditMode){
		super(context);
		mContext = context;
		createListener = listener;
		init(isEditMode);
	}
	
	private void init(boolean isEditMode){
		//获取实例
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentview = inflater.inflate(R.layout.weibo_plugin_star_window_create_group, null);
		editText = (EditText) contentview.findViewById(R.id.edit_name);
		editText.setFocusable(true);
		editText.addTextChangedListener(mEditTextWatcher);
		tvCancel = (TextView) contentview.findViewById(R.id.tv_cancel);
		tvCancel.setOnClickListener(this);
		tvConfirm = (TextView) contentview.findViewById(R.id.tv_confirm);
		tvConfirm.setOnClickListener(this);
		tvWordHint = (TextView) contentview.findViewById(R.id.tv_word_exceed_hint);
		
		tvTitle = (TextView) contentview.findViewById(R.id.tv_popup_title);
		// Without edit mode the title keeps whatever text the layout gives it.
		if (isEditMode) {
			tvTitle.setText(mContext.getResources().getString(R.string.weibo_plugin_star_title_edit_group_name));
		}
		setContentView(contentview);
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				CreateGroupPopupWindow.this.createListener = null;
				backgroundAlpha(mContext, 1f);
			}
		});
		// The width is 270 dp converted to pixels, and the height follows the content.
		setWidth(DisplayUtil.dip2px(mContext, 270f));
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Needing the input method and being focusable let the EditText inside the popup take the
		// soft keyboard, and adjust-resize makes the window resize instead of being covered by it.
		this.setInputMethodMode(INPUT_METHOD_NEEDED);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.setFocusable(true);
		new ColorDrawable(0);
		// Dims the activity window as soon as the popup is built, not when it is shown; the
		// onDismiss handler sets it back to 1f.
		backgroundAlpha(mContext, 0.5f);//0.0-1.0
		// PopupWindow needs a background drawable before outside touches and the back key can
		// dismiss it.
		this.setBackgroundDrawable(new BitmapDrawable());
	}
	
	/**
	 * Changes the alpha of the whole activity window, not of the popup: 0.5f makes it half
	 * transparent and 1f restores it.
	 */
	public void backgroundAlpha(Activity context, float bgAlpha){
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_cancel) {
			this.dismiss();
		} else if (id == R.id.tv_confirm) {
			// The first test rejects empty text and the second rejects whitespace-only text such
			// as "   "; the untrimmed text is what gets passed on.
			if (editText.getEditableText().toString().length() != 0 
					&& editText.getEditableText().toString().trim().length() != 0) {
				// The listener is null after a dismiss, so a confirm with no listener still closes
				// the window.
				if (createListener != null) {
					createListener.createRelationshipGroup(editText.getEditableText().toString());
				}
				this.dismiss();
			} else {
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_cannot_be_null));
				tvWordHint.setVisibility(View.VISIBLE);
			}
		}
	}
	
	public void setCreateListener(ICreateGroupPopupWindow listener) {
		createListener = listener;
	}
	
	/**
	 * For a non-empty prefill the cursor moves to the end so typing appends; null or empty text is
	 * just set.
	 */
	public void setOriginalGroupName(String text) {
		editText.setText(text);
		if (!TextUtils.isEmpty(text)) {
			editText.setSelection(text.length());
		}
	}
	
	public interface ICreateGroupPopupWindow {
		public abstract void createRelationshipGroup(String newName);
	}
	
	private TextWatcher mEditTextWatcher = new TextWatcher(){

		@Override
		public void afterTextChanged(Editable s) {
			// An over-limit count calls setClickable(false) on confirm so its tap does not reach
			// onClick until the text is short enough again.
			float wordCounts = ContentUtils.getWordCount(s.toString(), false, GROUP_NAME_WORD_LIMIT)[0];
			if (wordCounts > GROUP_NAME_WORD_LIMIT) {
				tvWordHint.setText(mContext.getResources().getString(R.string.weibo_plugin_star_popup_word_exceed_hint));
				tvWordHint.setVisibility(View.VISIBLE);
				tvConfirm.setClickable(false);
			} else {
				tvWordHint.setVisibility(View.INVISIBLE);
				tvConfirm.setClickable(true);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		
	};
	
}
