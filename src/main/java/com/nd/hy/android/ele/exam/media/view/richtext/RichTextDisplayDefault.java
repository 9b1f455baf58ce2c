package com.nd.hy.android.ele.exam.media.view.richtext;

import android.content.res.ColorStateList;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.sdp.slp.sdk.view.htmlview.SpanConvert;

public class RichTextDisplayDefault implements RichTextDisplay {
    @Override
    public void setRichText(FragmentActivity fragmentActivity, MediaRichTextView mediaRichTextView, String content, ContentType contentType) {
        // Null or empty content hides the view instead of leaving a blank line. contentType is not
        // used here.
        if (TextUtils.isEmpty(content)) {
            mediaRichTextView.setVisibility(View.GONE);
        } else {
            mediaRichTextView.setHtmlFromString(transferFormat(content, mediaRichTextView.getTextColors()));
        }
    }

    // 格式字体
    private String transferFormat(String htmlString, ColorStateList colorStateList) {
        // Uses the view's default text color, so the converted spans match the view's own color.
        int currentTextColor = colorStateList.getDefaultColor();
        return SpanConvert.format(htmlString, currentTextColor);
    }
}
