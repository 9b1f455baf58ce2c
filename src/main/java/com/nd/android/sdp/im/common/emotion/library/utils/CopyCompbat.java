package com.nd.android.sdp.im.common.emotion.library.utils;

import android.text.Selection;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * The selection end of an emotion edit text, as its last selection change reported it; until then, or once the
 * text has grown shorter than it, the end that the text itself holds.
 */
public final class CopyCompbat {
    private static final Map<TextView, Integer> SELECTION_ENDS = new WeakHashMap<>();

    private CopyCompbat() {
    }

    public static void onSelectionChangeCombat(TextView textView, int selStart, int selEnd) {
        SELECTION_ENDS.put(textView, selEnd);
    }

    public static int getSelectionEndCompbat(TextView textView) {
        CharSequence text = textView.getText();
        Integer end = SELECTION_ENDS.get(textView);
        if (end == null || text == null || end > text.length()) {
            return Selection.getSelectionEnd(text);
        }
        return end;
    }
}
