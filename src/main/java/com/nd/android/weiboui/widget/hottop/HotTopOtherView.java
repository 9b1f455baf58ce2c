/*
 * Shows a non-weibo hot-top item as an image and resolved text, and opens the item's URL when the
 * row is tapped. setHotWbTopInfo stores the item that onClick later reads, so a tap before any
 * item is bound does nothing. The parent layout toggles the break line.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboLog;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.widget.weibo.ContentClickHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.List;

import utils.ContentUtils;

public class HotTopOtherView extends RelativeLayout implements View.OnClickListener, HotTopItem
{
	private ImageView imageView;

	private TextView contentView;

	private HotWbTopInfo topInfo;

	private View breakLine;

	private HotTopItemClickListener clickListener;

	private ContentClickHandler mentionHelper = new ContentClickHandler();

	public HotTopOtherView(Context context)
	{
		this(context, null);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public HotTopOtherView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HotTopOtherView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.weibo_view_hot_top_other, this, true);

		imageView = (ImageView) findViewById(R.id.ivImage);
		contentView = (TextView) findViewById(R.id.tvContent);
		breakLine = findViewById(R.id.view_break_line);

		// The whole row is the click target.
		this.setOnClickListener(this);
	}

	public static HotTopOtherView create(Context context)
	{
		return new HotTopOtherView(context);
	}

	@Override
	public void onClick(View v)
	{
		if (topInfo != null)
		{
			// The page opens before the listener is told, and only when an item is bound.
			AppFactory.instance().goPage(HotTopOtherView.this.getContext(), topInfo.getUrl());

			if (clickListener != null)
			{
				clickListener.onItemClick(topInfo);
			}
		}
	};

	@Override
	public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope microblogScope)
	{
		topInfo = hotWbTopInfo;
		// A null item is still stored, which turns clicks off, while the views keep their previous
		// content.
		if (topInfo == null)
		{
			WeiboLog.error(HotTopOtherView.class.getSimpleName(), "setHotWbTopInfo null");
			return;
		}

		// Only the first image is used. A null or empty list, or an empty first path, shows the
		// failure drawable instead.
		List<String> images = topInfo.getImages();
		String imagePath = null;
		if (images != null && !images.isEmpty())
		{
			imagePath = images.get(0);
		}

		if (!TextUtils.isEmpty(imagePath))
		{
			WeiboUtils.displayCsImage(imagePath, CsManager.CS_FILE_SIZE.SIZE_80, imageView);
		}
		else
		{
			imageView.setImageResource(R.drawable.weibo_image_failed);
		}

		// The current text size in pixels is passed as both size arguments when resolving the
		// content.
		int textSize = (int) contentView.getTextSize();
		// The handler is shared across binds, so its scope is reset before each resolve.
		mentionHelper.setScope(microblogScope);
		contentView.setText(ContentUtils.resolveAll(getContext(), topInfo.getContent(), textSize, textSize, mentionHelper));
	}

	public void setOnHotTopItemClickListener(HotTopItemClickListener listener)
	{
		this.clickListener = listener;
	}

	@Override
	public void setShowBreakLine(boolean isShow)
	{
		breakLine.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	public void setShowAdBlogMargin(boolean isShow)
	{
		// not use
	}
}
