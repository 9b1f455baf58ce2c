package com.nd.module_im.im.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.nd.module_im.R;

/**
 * The tip that tells of messages that came while the chat was scrolled up: how many, until tapped.
 */
public class NewMessageTipView extends AppCompatTextView {
    private int mCount;

    public NewMessageTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCount() {
        return mCount;
    }

    public void increaseCount() {
        mCount++;
    }

    public void showTip() {
        setText(getResources().getQuantityString(R.plurals.im_chat_new_messages, mCount, mCount));
        setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility != View.VISIBLE) {
            mCount = 0;
        }
    }
}
