package com.nd.hy.android.course.widget;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Keeps a text within a number of characters and tells the user when it is cut (as the note
 * module's MaxToastInputFilter, with the app's context).
 */
public class MaxToastInputFilter extends com.nd.ele.android.note.util.MaxToastInputFilter {

    public MaxToastInputFilter(int maxLength) {
        super(AppContextUtil.getContext(), maxLength);
    }
}
