/*
 * Message header with three tabs: at, comment and praise. initViews inflates the header layout
 * into the given ViewStub and looks up each tab and its label. It then calls the base initViews,
 * which finds the count badges and attaches click handling inside the same layout. updateSelection
 * marks the tab and label that match the position as selected and assigns the edge backgrounds by
 * reading direction.
 */
package com.nd.android.weiboui;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

import utils.LanguageUtils;

public class MessageTopBar extends TopBar {
    private TextView atText;
    private View atTab;
    private TextView cmtText;
    private View cmtTab;
    private TextView praiseText;
    private View praiseTab;


    public MessageTopBar(Activity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void initViews(int stubId) {
        // The stub must not have been inflated yet, since inflating removes it from the view
        // hierarchy.
        ViewStub style = (ViewStub) activity.findViewById(stubId);
        style.setLayoutResource(R.layout.weibo_view_header_message);
        style.inflate();

        atTab = activity.findViewById(R.id.rlTopAt);
        atText = (TextView) activity.findViewById(R.id.tvTopAtMe);
        cmtTab = activity.findViewById(R.id.rlTopCmt);
        cmtText = (TextView) activity.findViewById(R.id.tvTopCmt);
        praiseTab = activity.findViewById(R.id.rlTopPraise);
        praiseText = (TextView) activity.findViewById(R.id.tvTopPraise);
        // The base call comes last because its lookups need the views inflated above.
        super.initViews(stubId);
    }

    /**
     * update the position
     *
     * @param position 0 at ,1 cmt, 2 praise
     */
    @Override
    public void updateSelection(int position) {
        // For Arabic, the at and praise tabs swap the left and right edge backgrounds, which
        // mirrors the row for right-to-left reading; the comment tab is always the middle one.
        if (LanguageUtils.isArabic()) {
            atTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_right));
            cmtTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_middle));
            praiseTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_left));
        } else {
            atTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_left));
            cmtTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_middle));
            praiseTab.setBackgroundDrawable(CommonSkinUtils.getDrawable(activity, R.drawable.general_rb_header_selector_right));
        }

        // A position outside 0 to 2 leaves all three tabs unselected.
        atText.setSelected(0 == position);
        atTab.setSelected(0 == position);

        cmtText.setSelected(1 == position);
        cmtTab.setSelected(1 == position);

        praiseText.setSelected(2 == position);
        praiseTab.setSelected(2 == position);
    }
}
