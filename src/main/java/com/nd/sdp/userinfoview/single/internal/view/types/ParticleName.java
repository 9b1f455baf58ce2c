/*
 * Shows a user's name for NAME items and keeps it current through INameCache. setDbUserInfo
 * applies colour and size, shows the info's text at once, then registers the view with the cache.
 * The cache can later push a name back through setName, and getUid tells it whose name is wanted.
 * Detaching from the window removes the view from the cache.
 */
package com.nd.sdp.userinfoview.single.internal.view.types;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;

import com.nd.ent.EntStringUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.entity.DBUserInfo;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.internal.Util;
import com.nd.sdp.userinfoview.single.internal.name.IName;
import com.nd.sdp.userinfoview.single.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.internal.view.types.s.TSupper;

import javax.inject.Inject;

public final class ParticleName extends TSupper implements IName
{

	@Inject INameCache mINameCache;

    ParticleName(Context context)
	{
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setIncludeFontPadding(false);
        // Injection must finish here, before setDbUserInfo or onDetachedFromWindow reach
        // mINameCache.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDbUserInfoType()
	{
        return "NAME";
	}

	@Override
	public void setDbUserInfo(DBUserInfo info)
	{
        super.setDbUserInfo(info);
        Context context = getContext();
        int fgColor = ParticleUtil.getColor(context, mInfo.getFgColor());
        float textSize = ParticleUtil.getFontSize(context, mInfo.getFontSize());
        setTextColor(fgColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setText(info.getText());

		// Called after setText, so the info text stays visible until the cache supplies a name.
		mINameCache.getName(this);
	}

	@Override
	public void setMaxWidth(float maxWidth)
	{
        float minTextWidth = Util.getTextMinWidth(getPaint(), mInfo);
        // Unlike the other text particles, no padding is added here, so the only threshold is the
        // text's minimum width. Any narrower space hides the view by giving it width 0.
        if (maxWidth < minTextWidth)
        {
            maxWidth = 0;
        }

        measure(MeasureSpec.makeMeasureSpec((int) maxWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
	}

	@Override
	public int getType() {
		return 2;
	}

	@Override
	public long getUid() {
		return mInfo.getUid();
	}

	@Override
	public void setName(String username) {
		// An unchanged name skips setText and requestLayout, avoiding a needless relayout.
		if (EntStringUtil.equal(getText(), username)) {
			return;
		}
		setText(username);
		requestLayout();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// Deregisters the view so the cache stops delivering names to a view that is no longer on
		// screen.
		mINameCache.removeIName(this);

	}

}
