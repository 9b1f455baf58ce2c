package com.nd.android.sdp.im.common.emotion.library.view;

import android.util.Pair;

/**
 * An input that the emotion panel writes into: deletes like the backspace key and places the selection.
 */
public interface IInputView {
    void onBackSpace();

    void setSelection(Pair<Integer, Integer> range);
}
