/*
 * A square "add" tile in a row of attachments. A tap on the tile or its thumbnail first goes to
 * the AttachActionListener; when that listener is missing or does not handle the tap, onAddClick
 * runs instead. setAttachInfo keeps the attachment and sizes the thumbnail as a square of the
 * width given in the options. It can also swap in layout params that add a small top margin.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachActionListener;

/**
 * feed流加号视图
 *
 */
public class AttachAddView extends SquareRelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView {

    private AttachInfo attachInfo;
    private ImageView thumbnail;
    private AttachActionListener actionListener;
    private int margin;

    public AttachAddView(Context context) {
        this(context, null);
    }

    public AttachAddView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.weibo_view_attch_add, this);
        // Pixel size of the top margin that setAttachInfo applies when wrapWithTopMargin is set.
        margin = getContext().getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        thumbnail = (ImageView) findViewById(R.id.ivContent);
        // Both the thumbnail and the whole tile listen, so a tap anywhere on the tile takes the
        // same path through onClick.
        thumbnail.setOnClickListener(this);
        setOnClickListener(this);
    }

    /**
     * Fallback for a tap the listener did not consume; empty here, so subclasses can override it.
     */
    public void onAddClick() {
    }

    @Override
    public void onClick(View v) {
        // A listener that returns true has handled the tap itself, and then onAddClick is skipped.
        if (actionListener == null || !actionListener.onAttachClick(AttachAddView.this, attachInfo)) {
            onAddClick();
        }
    }

    @Override
    public void setAttachActionListener(AttachActionListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void setAttachInfo(AttachInfo attachInfo, AttachViewFactory.AttachDisplayOptions options) {
        // A null attachInfo leaves the view as it was; options is read without a null check.
        if (attachInfo != null) {
            if (options.wrapWithTopMargin) {
                // Replaces any layout params set by the parent with full-width, wrap-height params
                // carrying the top margin.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, margin, 0, 0);
                setLayoutParams(params);
            }
            this.attachInfo = attachInfo;
            // Width is used for both dimensions so the thumbnail stays square.
            thumbnail.getLayoutParams().width = options.width;
            thumbnail.getLayoutParams().height = options.width;
        }
    }
}
