/*
 * Input filter that enforces a maximum text length and shows a toast naming the limit whenever
 * typed or pasted text is cut short or rejected.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.nd.android.sdp.module_file_explorer.utils.ToastUtils;
import com.nd.ele.android.note.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义过长字符过滤器
 */
public class MaxToastInputFilter implements InputFilter {
    private Context mContext;
    private int mMaxLength;

    public MaxToastInputFilter(Context context, int maxLength) {
        super();
        this.mContext = context;
        this.mMaxLength = maxLength;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                               int dstart, int dend) {

        // Room left after the replaced span is removed. For example, with a limit of 10, 8
        // existing chars, nothing replaced and 5 inserted, keep is 2: the toast shows and only the
        // first 2 inserted chars are kept.
        int keep = mMaxLength - (dest.length() - (dend - dstart));
        if (keep < (end - start) && mContext != null) {
            ToastUtils.display(mContext,
                    mContext.getString(R.string.ele_note_input_limit, mMaxLength));
        }
        // Returning "" rejects the insertion, null accepts it unchanged, and a subsequence
        // truncates it.
        if (keep <= 0) {
            return "";
        } else if (keep >= end - start) {
            return null;
        } else {
            return source.subSequence(start, start + keep);
        }
    }

}
