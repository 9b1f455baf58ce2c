/*
 * Vertical bar under a vote that shows a vote button with a line of hint text below it. The
 * button's click goes through a fixed internal listener to whatever listener setDoVoteListener
 * last stored, so the listener can be set or swapped at any time, and a null listener makes clicks
 * do nothing. setVoted switches between two states: before voting the button is shown with a
 * prompt, and after voting the button is hidden and the text says the vote is already cast.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class VoteBottomBtnLayout extends LinearLayout {

    private Context context;
    private Button voteButton;
    private TextView voteExtraText;
    private OnClickListener doVoteListener;

    public VoteBottomBtnLayout(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VoteBottomBtnLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    private void initLayout() {
        this.setOrientation(VERTICAL);
        // A color resource is used as the background drawable, so the whole bar takes that flat
        // color.
        this.setBackgroundDrawable(getResources().getDrawable(R.color.weibo_vote_main_bg_color));
        View view = LayoutInflater.from(context).inflate(R.layout.weibo_vote_do_bottom_layout, this);
        voteButton = (Button) findViewById(R.id.do_vote_btn);
        voteExtraText = (TextView) findViewById(R.id.vote_btn_ex);
        voteButton.setOnClickListener(new OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                if (doVoteListener != null) {
                    doVoteListener.onClick(v);
                }
            }
        });
    }
    /**
     * The context is stored before initLayout because the inflater reads it from the field.
     */
    private void init(Context context) {
        this.context = context;
        initLayout();
    }

    public void setDoVoteListener(OnClickListener l) {
        this.doVoteListener = l;
    }

    public void setVoted(boolean voted) {
        if (!voted) {
            voteButton.setVisibility(VISIBLE);
            this.voteExtraText.setText(R.string.weibo_vote_do_vote_hit_text);
        } else {
            voteButton.setVisibility(GONE);
            this.voteExtraText.setText(R.string.weibo_vote_do_voted_already);
        }
    }
}
