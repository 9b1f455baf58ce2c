/*
 * Sends each setRichText call to a wrapped RichTextDisplay, using RichTextDisplayDefault when the
 * one passed in is null, so callers never need their own null check.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.ele.exam.media.common.ContentType;

public class RichTextDisplayProxy implements RichTextDisplay {
    private RichTextDisplay mRealRichTextDisplay;

    @SuppressWarnings("unused")
    private RichTextDisplayProxy() {
    }

    /**
     * A null argument selects RichTextDisplayDefault, so mRealRichTextDisplay is non-null after
     * this constructor.
     */
    public RichTextDisplayProxy(RichTextDisplay realRichTextDisplay) {
        if (realRichTextDisplay == null){
            mRealRichTextDisplay = new RichTextDisplayDefault();
        } else {
            mRealRichTextDisplay = realRichTextDisplay;
        }
    }

    @Override
    public void setRichText(FragmentActivity fragmentActivity, MediaRichTextView mediaRichTextView, String content, ContentType contentType) {
        mRealRichTextDisplay.setRichText(fragmentActivity, mediaRichTextView, content, contentType);
    }
}
