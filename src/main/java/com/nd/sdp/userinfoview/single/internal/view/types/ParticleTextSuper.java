/*
 * Shared base for the text-style particles: text, label and user code. setDbUserInfo is final, so
 * subclasses vary only the background, through getBackground, and the type string. It sets the
 * text, colours, pixel text size, background and padding, then requests a layout. setMaxWidth
 * either keeps the offered width or collapses the view to zero when the text and padding cannot
 * fit.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;
import com.nd.sdp.userinfoview.single.internal.widget.SingleTextViewCompat;

abstract class ParticleTextSuper extends TSupper
{
    ParticleTextSuper(Context context) 
    {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

    @NonNull
    abstract Drawable getBackground(int bgColor);

    @Override
    public String getDbUserInfoType()
    {
        return "TEXT";
    }

    @Override
    public final void setDbUserInfo(DBUserInfo info)
    {
        super.setDbUserInfo(info);
        Context context = getContext();
        String text = mInfo.getText();
        // Null text is shown as an empty string.
        text = text == null ? "" : text;
        int bgColor = ParticleUtil.getColor(context, mInfo.getBgColor());
        int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
        float textSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());

        setText(text);
        setTextColor(fgColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
//        设置背景
        setBackgroundDrawable(getBackground(bgColor));

        // A background colour of 0 gets no padding, so the text sits flush. Otherwise horizontal
        // padding comes from a dimension, and vertical padding is 20% of the text size: a 40 px
        // font gets 8 px top and bottom.
        if (bgColor == 0) {
            SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
            setIncludeFontPadding(false);
        } else {
            int hPaddingDip = EntUiUtil.dip2px(context, R.dimen.uivcs_text_horizontally_padding);
            int vPaddingPx = (int) (textSize * 0.2);
            SingleTextViewCompat.setPaddingRelative(this, hPaddingDip, vPaddingPx, hPaddingDip, vPaddingPx);
            setIncludeFontPadding(false);
        }
        requestLayout();//所有相关属性已经设置完毕，重新测量即可
    }

    @Override
    public void setMaxWidth(float maxWidth)
    {
        float minTextWidth = Util.getTextMinWidth(getPaint(), mInfo);
        int padding = SingleTextViewCompat.getPaddingEnd(this) + SingleTextViewCompat.getPaddingStart(this);
        // Example: minTextWidth 50 and padding 20 need 70. A maxWidth of 60 collapses the view to
        // width 0, while 80 is used unchanged.
        if (maxWidth < minTextWidth + padding)
        {
            maxWidth = 0;
        }

        measure(MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }
}
