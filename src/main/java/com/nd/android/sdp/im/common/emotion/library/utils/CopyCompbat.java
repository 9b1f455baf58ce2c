package com.nd.android.sdp.im.common.emotion.library.utils;

import android.text.Selection;
import android.widget.TextView;

/**
 * The selection end of an emotion edit text: the end its text holds now, which the platform's own editing code reads
 * in the middle of an edit as well; a selection change needs no keeping.
 */
public final class CopyCompbat {

    private CopyCompbat() {
    }

    public static void onSelectionChangeCombat(TextView textView, int selStart, int selEnd) {
    }

    public static int getSelectionEndCompbat(TextView textView) {
        return Selection.getSelectionEnd(textView.getText());
    }
}
