/*
 * Inflates the report layout into this frame and keeps references to its intro icon, nickname text
 * and detail text. Every constructor ends in the same inflation, so the child views exist whether
 * the view is built in code or from XML.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

public class MicroReportView extends FrameLayout {
    private ImageView introIcon;
    private TextView nicknameView;
    private TextView detailView;

    public MicroReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public MicroReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public MicroReportView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        // Passing this frame as the root attaches the layout as its child, and the returned view
        // is the frame itself, so the lookups below search the newly added children.
        View root = inflate(getContext(), R.layout.weibo_view_report, this);

        introIcon = (ImageView) root.findViewById(R.id.report_intro_iv);
        nicknameView = (TextView) root.findViewById(R.id.nickname_tv);
        detailView = (TextView) root.findViewById(R.id.report_detail_tv);
    }
}
