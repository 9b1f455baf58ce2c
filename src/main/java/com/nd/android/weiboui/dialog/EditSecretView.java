/*
 * A layout with a text input and a word-count label for secret content. Each text change
 * recomputes the count through WeiboUtils.getWordCount and tells the SecretStatusListener whether
 * there is input. getSecretContent keeps only the at-content from ContentUtils, strips newlines
 * and appends the one-character placeholder "的". An empty input therefore yields just that
 * character, and isPlaceholderOnly, isOverLimit and the label all work on this padded string. The
 * listener must be set through setOnButtonStatusListener before the first text change, because
 * updateStatus calls it directly.
 */
package com.nd.android.weiboui.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.android.weiboui.CommentAtFilter;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;
import utils.StringUtils;

public class EditSecretView extends FrameLayout {
    private TextWatcher secretWatcher = new TextWatcher() {

        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Status is updated first; the label then shows the integer part of the first
            // word-count value, which includes the placeholder.
            updateStatus();
            float[] count = WeiboUtils.getWordCount(getSecretContent(), false);
            lengthText.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength, (int) count[0]));
        }
    };

    public interface SecretStatusListener {
        void onInput();
        void onNoInput();
    }

    private EditText secretInput;
    private TextView lengthText;
    private String baseContent;
    private SecretStatusListener statusListener;

    public EditSecretView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_dialog_edit_secret, this);

        secretInput = (EditText) findViewById(R.id.et_secret_input);
        lengthText = (TextView) findViewById(R.id.tv_word_length);

        secretInput.addTextChangedListener(secretWatcher);
        // Replaces any existing filters with a single CommentAtFilter sized to the input's text
        // size.
        secretInput.setFilters(new InputFilter[]{new CommentAtFilter(getContext(), secretInput.getTextSize())});

        lengthText.setText(getResources().getString(R.string.weibo_format_edit_secret_wordlength, 0));
    }

    public boolean isPlaceholderOnly() {
        // True when the cleaned input is empty, because then only the appended placeholder
        // remains.
        return getSecretContent().equals("的");
    }

    public boolean isOverLimit() {
        float[] count = WeiboUtils.getWordCount(getSecretContent(), false);
        // The count includes the placeholder, so the 50.5 threshold is measured against the padded
        // content.
        return count[0] > 50.5F;
    }

    public void restoreContent() {
        // baseContent comes from setContent, already cut by the placeholder length.
        secretInput.setText(baseContent);
    }

    public void updateStatus() {
        if (isPlaceholderOnly()) {
            // An empty input reports "no input" only when there is also no base content. Existing
            // base content still counts as input.
            if (StringUtils.isEmpty(baseContent)) {
                statusListener.onNoInput();

            } else {
                statusListener.onInput();
            }
        } else {
            statusListener.onInput();
        }
    }

    public int getImageHolderLength() {
        // The placeholder's word-count length, used by setContent to cut the placeholder off the
        // end.
        return (int) WeiboUtils.getWordCount("的", false)[0];
    }

    public String getSecretContent() {
        return ContentUtils.getOnlyAtContent(secretInput.getText().toString()).replace("\n", "") + "的";
    }

    public void setContent(String content) {
        // Drops getImageHolderLength() characters from the end, assuming content ends with the
        // placeholder the way getSecretContent builds it.
        baseContent = content.substring(0, content.length() - getImageHolderLength());
    }

    public void setOnButtonStatusListener(SecretStatusListener statusListener) {
        this.statusListener = statusListener;
    }
}
