/*
 * Input filter that turns each @-mention in inserted text into an image span showing only the
 * mentioned name. The image uses the configured text size and the primary light text colour.
 * Mentions are matched with WbRegexUtils.AT_M_TAG_PATTERN. Each match is drawn through a throwaway
 * TextView and ContentUtils.getImageSpanDrawble. The filter returns a spannable copy of the
 * source, so spans already on it survive next to the new ones.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import java.util.regex.Matcher;

import utils.ContentUtils;
import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

public class CommentAtFilter implements InputFilter {
    private Context context;
    /**
     * Measured in pixels, because filter applies it with COMPLEX_UNIT_PX after truncating to int;
     * the constructor always overwrites this default.
     */
    private float textSize = 30;
    private static String TAG = "CustomCommentFilter";

    public CommentAtFilter(Context context, float textSize) {
        this.context = context;
        this.textSize = textSize;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning null tells the framework to keep the source unchanged, so empty inserts and
        // inserts under ten characters skip mention parsing.
        if (TextUtils.isEmpty(source) || source.toString().length() < 10) {
            return null;
        }
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(source);
        if (matcher.find()) {
            SpannableString tempCharSequence = new SpannableString(source);
            if (source instanceof Spanned) {
                // Copies the spans of the source range onto the copy, so formatting already
                // present is kept.
                TextUtils.copySpansFrom((Spanned) source, start, end, null, tempCharSequence, 0);
            }
            do {
                CharSequence groupStr = source.subSequence(matcher.start(), matcher.end());
                String strGroupStr = groupStr.toString();
                String atName = WbAtView.getOnlyAtContent(strGroupStr);
                //把@标签绘制成图片span
                TextView tvAtImage = new TextView(context);
                tvAtImage.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) textSize);
                int color22 = context.getResources().getColor(android.R.color.primary_text_light);
                tvAtImage.setTextColor(color22);
                tvAtImage.setText(atName);
                Drawable d = ContentUtils.getImageSpanDrawble(context, tvAtImage);
                AtImageSpan atImageSpan = new AtImageSpan(d, strGroupStr, 0);
                // The characters themselves stay in the text; the span over the full match makes
                // them display as the image, and AtImageSpan also receives the raw match.
                tempCharSequence.setSpan(atImageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } while (matcher.find());
            return tempCharSequence;
        } else {
            return null;
        }
    }
}
