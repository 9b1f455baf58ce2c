/*
 * Inflates the card's bottom layout into this LinearLayout and fills its name and description from
 * a RankingItemData. Both constructors inflate first, so the text views exist before setData is
 * called.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;

/**
 * Bottom part of a ranking card: the entry's name and, when it has them, its group and rank
 * description.
 */
public class RankingItemButtomView extends LinearLayout {
    private TextView mName;
    private TextView mDesc;

    public RankingItemButtomView(Context context) {
        super(context);
        initView(context);
    }

    public RankingItemButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ranking_stream_item_bottom, this, true);
        mName = (TextView) findViewById(R.id.ranking_item_name);
        mDesc = (TextView) findViewById(R.id.ranking_item_desc);
    }

    /**
     * curUid is not read here; a null item returns early and leaves the views showing whatever
     * they held before.
     */
    public void setData(RankingItemData itemData, String curUid) {
        if (itemData == null) {
            return;
        }
        mName.setText(itemData.getNickName());
        // The rank description wins over the group name: rankDesc "" with groupName "Team A" shows
        // "Team A", and with both empty the line is hidden rather than left blank.
        String desc = !TextUtils.isEmpty(itemData.getRankDesc()) ? itemData.getRankDesc() : itemData.getGroupName();
        mDesc.setText(desc);
        mDesc.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
    }
}
