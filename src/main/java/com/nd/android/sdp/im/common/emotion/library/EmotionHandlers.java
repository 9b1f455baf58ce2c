package com.nd.android.sdp.im.common.emotion.library;

import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;

/**
 * Keeps the emotion spans of an edited text in step with its characters.
 */
public final class EmotionHandlers {
    private EmotionHandlers() {
    }

    /** Marks again every emotion of the text in place, at that size (after a paste, for instance). */
    public static void updateEmotions(Editable editable, int widthPixel, int heightPixel) {
        if (editable == null) {
            return;
        }
        for (EmotionSpan span : editable.getSpans(0, editable.length(), EmotionSpan.class)) {
            editable.removeSpan(span);
        }
        SpannableString decoded = EmotionManager.getInstance().decode(editable.toString(), widthPixel, heightPixel);
        for (EmotionSpan span : decoded.getSpans(0, decoded.length(), EmotionSpan.class)) {
            editable.setSpan(span, decoded.getSpanStart(span), decoded.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
