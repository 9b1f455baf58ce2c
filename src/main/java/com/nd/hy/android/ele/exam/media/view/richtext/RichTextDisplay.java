package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;

/**
 * Shows a piece of a quiz's rich text in a MediaRichTextView.
 */
public interface RichTextDisplay {
    void setRichText(FragmentActivity fragmentActivity, MediaRichTextView mediaRichTextView, String content, ContentType contentType);
}
