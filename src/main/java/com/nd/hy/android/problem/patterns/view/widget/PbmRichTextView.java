/*
 * A RichTextView preset for problem content, with monospace text and default drawables for images
 * that are loading or fail to load.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.nd.hy.android.problem.patterns.R;
import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.RichTextView;

public class PbmRichTextView extends RichTextView {

    public PbmRichTextView(Context context) {
        super(context);
        init();
    }

    public PbmRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PbmRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化
     */
    private void init() {
        setTypeface(Typeface.MONOSPACE);

        // A default drawable is applied only when none is already set, so a drawable configured
        // earlier is kept.
        if (getLoadingRes() == null) {
            setImageLoading(getResources().getDrawable(R.drawable.rtv_image_loading));
        }

        if (getErrorRes() == null) {
            setImageError(getResources().getDrawable(R.drawable.rtv_image_error));
        }
    }

    @Override
    public void setHtmlFromString(String htmlText) {
        super.setHtmlFromString(htmlText);
    }

}
