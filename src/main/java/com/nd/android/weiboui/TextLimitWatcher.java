/*
 * Keeps an EditText's text within maxLength. It snapshots the text before each change, records the
 * changed text, and after the change reverts to the snapshot when an edit made the text longer
 * than the limit. A toast naming the limit is shown on every overrun through onLimitExceeded,
 * which subclasses can override.
 */
package com.nd.android.weiboui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

public class TextLimitWatcher implements TextWatcher {

    private int maxLength;
    private EditText editText;

    private String previousText;
    private CharSequence currentText;

    /**
     * Reused across overruns so repeated warnings update one toast.
     */
    private Toast toast;

    public TextLimitWatcher(EditText limitEditText, int maxLength) {
        this.editText = limitEditText;
        this.maxLength = maxLength;
    }

    private void showLimitToast() {
        String result= editText.getContext()
                .getResources().getString(R.string.weibo_vote_create_edit_limit, maxLength);
        if (toast == null)
            toast = Toast.makeText(editText.getContext(), result, Toast.LENGTH_SHORT);
        else
            toast.setText(result);

        toast.show();
    }

    /**
     * 输入字符超过最大限制的回调
     */
    protected void onLimitExceeded() {
        showLimitToast();
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A disabled field or a non-positive maxLength turns the check off.
        if (!editText.isEnabled() || maxLength <= 0) {
            return;
        }

        int beforeLength = previousText.length();
        int afterLength = currentText.length();

        if (afterLength > maxLength) {// 如果超过了最大限制
            onLimitExceeded();

            // Only growth is undone: with maxLength 10, going from 9 to 12 characters restores the
            // 9, while deleting from 15 to 12 shows the warning but keeps the text.
            if (beforeLength < afterLength) {
                editText.setText(previousText);
                CharSequence t = editText.getText();
                if (t != null) {
                    Spannable spanText = (Spannable) t;
                    Selection.setSelection(spanText, t.length());// 设置光标焦点在结尾
                }
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        currentText = s;
    }
}
