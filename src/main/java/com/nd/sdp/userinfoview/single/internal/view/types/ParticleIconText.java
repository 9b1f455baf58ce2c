/*
 * Combines an icon and text for ICON_TEXT items. setDbUserInfo rebuilds every visual property:
 * padding, gravity, icon, colours, text size and background. setMaxWidth shrinks the view when
 * space runs short, dropping the text first and then the icon. Because setDbUserInfo resets
 * everything that initOnlyIcon clears, a later rebind restores the full icon-and-text layout.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.ent.EntUiUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.R;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;
import com.nd.sdp.userinfoview.single.internal.widget.SingleTextViewCompat;

final class ParticleIconText extends TSupper
{
	ParticleIconText(Context context)
	{
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDbUserInfoType()
	{
		return "ICON_TEXT";
	}

    @Override
	public void setDbUserInfo(DBUserInfo info)
	{
		super.setDbUserInfo(info);
		int paddingRight = EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding_right);
		SingleTextViewCompat.setPaddingRelative(this, 0, 0, paddingRight, 0);
		setGravity(Gravity.CENTER_VERTICAL);
		setCompoundDrawablePadding(EntUiUtil.dip2px(getContext(), R.dimen.uivcs_icon_text_padding));
		Context context = getContext();
		float density = context.getResources().getDisplayMetrics().density;
		//icon
		ParticleUtil.loadIcon(mInfo.getDentryId(), this, Util.getIconSize(getContext(), mInfo));
		//text
		int bgColor = ParticleUtil.getColor(context, mInfo.getBgColor());
		int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
		float textSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
		setText(mInfo.getText());
		setTextColor(fgColor);
		// The font size from ParticleUtil is applied in raw pixels, so no further scaling happens
		// here.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

		// Passes 100 dp, converted to pixels by the screen density, to getRoundBg along with the
		// background colour.
		setBackgroundDrawable(ParticleUtil.getRoundBg(density * 100, bgColor));
	}

    @Override
	public void setMaxWidth(float maxWidth)
	{
		//当空间不够用时，先隐藏文字，然后隐藏图标；
		int minTextWidth = (int) Util.getTextMinWidth(getPaint(), mInfo);
		int iconSize = Util.getIconSize(getContext(), mInfo);
		int padding = SingleTextViewCompat.getPaddingStart(this) + SingleTextViewCompat.getPaddingEnd(this);
		// Example with iconSize 40, padding 10, minTextWidth 30 and drawable padding 5: the text
		// needs 85. A maxWidth of 30 becomes 0 and hides the view, 60 becomes 40 with only the
		// icon kept, and 100 is used as given.
		if (maxWidth < iconSize)
		{
			maxWidth = 0;
		} else if (maxWidth < iconSize + padding + minTextWidth + getCompoundDrawablePadding())
		{
			maxWidth = iconSize;
			initOnlyIcon();
		}
		// The height stays at the current measured height; only the width is forced.
		measure(MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

    /**
     * Strips text, background and spacing so the view's width equals the icon alone.
     */
    private void initOnlyIcon()
	{
		setText("");
		setBackgroundDrawable(null);
		SingleTextViewCompat.setPaddingRelative(this, 0, 0, 0, 0);
		setCompoundDrawablePadding(0);
	}
}
