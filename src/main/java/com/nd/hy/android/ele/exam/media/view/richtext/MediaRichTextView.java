/*
 * Rich-text view used for the exam content pieces, set to a monospace typeface, with default
 * loading and error image drawables supplied only when none is set. It adds a setHtmlFromString
 * overload that relays the parent's load events to its own callback interface, and it accepts a
 * null callback.
 */
package com.nd.hy.android.ele.exam.media.view.richtext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;

import com.nd.hy.ele.exam.media.R;
import com.velsavan.android.rt.RichTextView;

public class MediaRichTextView extends RichTextView {

    public MediaRichTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public MediaRichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MediaRichTextView(Context context) {
        super(context);
        init();
    }

    /**
     * Every constructor calls this after the superclass constructor, and it fills in a drawable
     * only when the getter returns null, so any drawable already set is kept.
     */
    private void init() {
        setTypeface(Typeface.MONOSPACE);

        if (getLoadingRes() == null)
            setImageLoading(getResources().getDrawable(R.drawable.rtv_image_loading));

        if (getErrorRes() == null)
            setImageError(getResources().getDrawable(R.drawable.rtv_image_error));
    }

    @Override
    public void setHtmlFromString(String htmlContent) {
        super.setHtmlFromString(htmlContent);
    }

    /**
     * 变形：加入读取回调函数，返回读取完成后的结果
     */
    public void setHtmlFromString(String htmlContent, final LoadCallback callback) {
        // The parent always gets a non-null callback, and each event is forwarded only when the
        // caller's callback is non-null.
        super.setHtmlFromString(htmlContent, new RichTextView.LoadCallback() {
            @Override
            public void onCreateSpanned(Spanned spanned) {
                if (callback != null){
                    callback.onCreateSpanned(spanned);
                }
            }

            @Override
            public void onRefreshContent(CharSequence text) {
                if (callback != null) {
                    callback.onRefreshContent(text);
                }
            }
        });
    }

    /**
     * 加入加载回调，用于在加载完成后作处理
     */
    public interface LoadCallback {

        public void onCreateSpanned(Spanned spanned);
        public void onRefreshContent(CharSequence text);
    }
}
