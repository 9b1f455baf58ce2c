/*
 * Base for a three-tab header bar. initViews finds the three count badges and registers this
 * object as the click handler of the three tabs. onClick then maps a tab id to the matching
 * TopBarListener method. Subclasses must inflate the layout before calling super.initViews,
 * because every lookup goes through the activity.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public abstract class TopBar implements View.OnClickListener {

    /**
     * Receives tab clicks; it is optional, and clicks are dropped while none is set.
     */
    public static interface TopBarListener {
        void onAtClick();

        void onPraiseClick();

        void onCmtClick();
    }

    private TextView atCountView;
    private TextView cmtCountView;
    private TextView praiseCountView;
    /**
     * Views are looked up through this activity, so the header must be part of its current
     * content.
     */
    protected Activity activity;
    private TopBarListener actionListener;

    /**
     * Package-private, so bars are created only inside this package, as TopBarFactory does.
     */
    TopBar(Activity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void bindClickListeners() {
        // These ids must exist by the time initViews runs, or findViewById returns null here.
        activity.findViewById(R.id.rlTopAt).setOnClickListener(this);
        activity.findViewById(R.id.rlTopCmt).setOnClickListener(this);
        activity.findViewById(R.id.rlTopPraise).setOnClickListener(this);
    }

    public void initViews(int stubId) {
        atCountView = (TextView) activity.findViewById(R.id.tvTopAtCnt);
        cmtCountView = (TextView) activity.findViewById(R.id.tvTopCmtCnt);
        praiseCountView = (TextView) activity.findViewById(R.id.tvTopPraiseCnt);
        bindClickListeners();
    }

    /**
     * Counts above 99 show "99+", and zero or negative counts hide the badge. A positive count
     * sets the text and shows the badge.
     */
    public void setCount(int count, TextView textView) {
        if (count > 0) {
            textView.setVisibility(View.VISIBLE);
            if (count > 99) {
                textView.setText("99+");
            } else {
                // Concatenating with "" gives the decimal text, e.g. 42 shows "42".
                textView.setText("" + count);
            }
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Can be set before or after initViews, since onClick reads the field on every click.
     */
    public void setListener(TopBarListener listener) {
        actionListener = listener;
    }

    /**
     * Each subclass decides which position stands for which tab.
     */
    public abstract void updateSelection(int position);

    /**
     * Must follow initViews, which finds the badge views that these setters update.
     */
    public void setAtCount(int count) {
        setCount(count, atCountView);
    }

    public void setCmtCount(int count) {
        setCount(count, cmtCountView);
    }

    public void setPraiseCount(int count) {
        setCount(count, praiseCountView);
    }


    @Override
    public void onClick(View v) {
        // Clicks from any other id are ignored.
        int id = v.getId();
        if (id == R.id.rlTopAt) {
            if (actionListener != null) {
                actionListener.onAtClick();
            }
        } else if (id == R.id.rlTopCmt) {
            if (actionListener != null) {
                actionListener.onCmtClick();
            }
        } else if (id == R.id.rlTopPraise) {
            if (actionListener != null) {
                actionListener.onPraiseClick();
            }
        }

    }
}
