/*
 * A compound view that shows one of three score widgets for a ranking item: level text, a
 * send-flower button, or an icon with a value. Each widget is styled for list mode (0) or
 * waterfall mode (1). doInit inflates the layout and attaches the flower click listener. setData
 * stores the item and calls one show method, which hides the other two widgets. Both click
 * listeners read mRankData when the click happens, so setData must have stored an item before any
 * click is handled.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.entiy.GoPageParam;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.util.RankingUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.util.ImageLoaderUtils;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示排行项图标
 * 通用数据、等级、送鲜花
 */
public class RankingIconTextView extends RelativeLayout {
    private static final String TAG = "RankingIconTextView";

    private ImageView mivCommonIcon;
    private TextView mtvCommonValue;
    private TextView mtvLevel;
    private TextView mtvSendFlower;
    // 通用数据背景
    private LinearLayout mllFlowerCount;

    private Context mContext;
    /**
     * The item most recently passed to setData; the show methods and both click listeners read it.
     */
    private RankingItemData mRankData;

    public RankingIconTextView(Context context) {
        super(context);
        doInit(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        doInit(context);
    }

    protected void doInit(Context context) {
        mContext = context;

        // The layout is inflated straight into this view, which is why the findViewById calls
        // below find its children.
        LayoutInflater.from(context).inflate(R.layout.ranking_icon_text_view, RankingIconTextView.this, true);

        mllFlowerCount = (LinearLayout) findViewById(R.id.ranking_ll_flower_count);
        mivCommonIcon = (ImageView) findViewById(R.id.ranking_iv_common_icon);
        mtvCommonValue = (TextView) findViewById(R.id.ranking_tv_common_value);

        mtvLevel = (TextView) findViewById(R.id.ranking_tv_level);

        mtvSendFlower = (TextView) findViewById(R.id.ranking_tv_send_flowers);
        // Attached once at setup; the handler decides at click time whether a flower can be sent.
        mtvSendFlower.setOnClickListener(mOnSendFloweristener);
    }

    /**
     * @param style 0:list， 1:waterfall
     */
    public void setData(int style, RankingItemData rankData) {
        // A null item leaves the previous item, visibility and listeners unchanged.
        if (rankData == null) {
            return;
        }

        mRankData = rankData;
        // Score type 1 shows the level, 2 shows the flower button and 3 shows common data. Only
        // type 3 makes the whole view clickable; the other two clear the listener, so a reused
        // view does not keep a type-3 click. Any other type replaces mRankData but changes nothing
        // visible.
        if (1 == rankData.getScoreType()) {
            showLevel(style);
            setOnClickListener(null);
        } else if (2 == rankData.getScoreType()) {
            showSendFlowers(style);
            setOnClickListener(null);
        } else if (3 == rankData.getScoreType()) {
            showCommonData(style);
            setOnClickListener(mOnLayoutClickListener);
        }
    }

    private void showCommonData(int style) {
        mtvLevel.setVisibility(View.GONE);
        mtvSendFlower.setVisibility(View.GONE);
        mllFlowerCount.setVisibility(View.VISIBLE);

        // The cast requires the icon's parent to be a LinearLayout; the edited params are set back
        // on the icon below so the new margins take effect.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mivCommonIcon.getLayoutParams();
        if (0 == style) {
            // Resource 0 removes the background in list mode.
            mllFlowerCount.setBackgroundResource(0);
            mtvCommonValue.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_common_color_list));
            params.setMargins(0, 0, 0, 0);
        } else if (1 == style) {
            mllFlowerCount.setBackgroundResource(R.drawable.ranking_stream_level_bg);
            mtvCommonValue.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_common_color_wf));
            // Waterfall mode adds a left margin of ranking_dimen_dip4 in front of the icon.
            params.setMargins((int) mContext.getResources().getDimension(R.dimen.ranking_dimen_dip4), 0, 0, 0);
        }

        mivCommonIcon.setLayoutParams(params);
        ImageLoader.getInstance().displayImage(mRankData.getScoreIcon(), mivCommonIcon, ImageLoaderUtils.getCircleDisplayOptions());
        // The value text comes from getLevel, just as in the level and flower modes.
        mtvCommonValue.setText(mRankData.getLevel());
    }

    private void showLevel(int style) {
        mllFlowerCount.setVisibility(View.GONE);
        mtvSendFlower.setVisibility(View.GONE);
        mtvLevel.setVisibility(View.VISIBLE);

        // Styles other than 0 and 1 keep whatever background and text color the view already had.
        if (0 == style) {
            mtvLevel.setBackgroundResource(R.drawable.mine_ranking_list_personal_grade_and);
            // 文本颜色
            mtvLevel.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_lv_color_list));
        } else if (1 == style) {
            mtvLevel.setBackgroundResource(R.drawable.mine_ranking_waterfall_personal_grade_and);
            // 文本颜色
            mtvLevel.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_lv_color_wf));
        }

        mtvLevel.setText(mRankData.getLevel());
    }

    private void showSendFlowers(int style) {
        mtvLevel.setVisibility(View.GONE);
        mllFlowerCount.setVisibility(View.GONE);
        mtvSendFlower.setVisibility(View.VISIBLE);

        if (0 == style) {
            mtvSendFlower.setBackgroundResource(R.drawable.mine_ranking_list_personal_flowers_and);
            // 文本颜色
            mtvSendFlower.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_flower_color_list));
        } else if (1 == style) {
            mtvSendFlower.setBackgroundResource(R.drawable.mine_ranking_waterfall_personal_flowers_and);
            // 文本颜色
            mtvSendFlower.setTextColor(this.getResources().getColor(R.color.ranking_item_icon_flower_color_wf));
        }

        // The item is stored as the tag, though the click handler reads mRankData.
        mtvSendFlower.setTag(mRankData);
        mtvSendFlower.setText(mRankData.getLevel());
    }

    /**
     * 点击事件
     */
    private View.OnClickListener mOnLayoutClickListener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // The "simulation1" action makes getCmpUrl use the item's simulation1 component.
            GoPageParam param = new GoPageParam(mRankData.getUid(), mRankData.getRank(), "simulation1");
            RankingUtils.commonGoPage(mContext, mRankData.getClickCmp(), param);
        }
    };

    private View.OnClickListener mOnSendFloweristener = new View.OnClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View v) {
            // 若为自己排行项不允许送花
            if (Long.toString(RankingConstants.getUserId()).equals(mRankData.getUid())) {
                return;
            }

            // 是否允许送花
            if (!RankingConstants.RANKING_SEND_FLOWER) {
                return;
            }

            // 非用户类型
            if (mRankData.getStyleType() != 0) {
                return;
            }

            // The uid is converted as in dealClickAvatar, a long when numeric and otherwise the
            // raw string, and the nickname is sent with it.
            MapScriptable data = new MapScriptable();
            try {
                data.put("uid", Long.parseLong(mRankData.getUid()));
            } catch (NumberFormatException e) {
                data.put("uid", mRankData.getUid());
            }
            data.put("nickname", mRankData.getNickName());

            // Nothing is sent if the current user is a guest.
            RankingUtils.triggerSendFlowerEvent(mContext, data);
        }
    };
}
