/*
 * A FrameLayout variant of the image attachment view with no delete button. It adds a stroke frame
 * toggled by showStroke and hideStroke, and setLocalUri swaps in a local path after binding.
 * setAttachInfo picks the URL in the same way as the other image view, applies size and scale,
 * sets the GIF flag and refreshes a throwaway AttachSecretCover. onClick handles only root taps
 * and cover taps. Call setMicroblogInfo before setAttachInfo, because the cover captures the
 * microblog at bind time.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachPrivilegeImageView extends FrameLayout implements View.OnClickListener, AttachViewFactory.AttachView, AttachViewFactory.MicroblogBindable {
	protected AttachInfo attachInfo;
	protected FrameLayout strokeContainer;
	protected ImageView contentView;
	protected ImageView flagView;
	protected AttachViewFactory.AttachActionListener actionListener;
	protected AttachViewFactory.AttachDisplayOptions displayOptions;
	protected int thumbMargin;
	protected CheckBox secretCheckBox;
	private SecretCoverView coverView;
	private MicroblogVisibility visibility;
	private MicroblogInfoExt microblogInfo;

	public AttachPrivilegeImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachPrivilegeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
		contentView = (ImageView) findViewById(R.id.ivContent);
		flagView = (ImageView) findViewById(R.id.ivFlag);
		// Frame drawn around the image, hidden or shown only through showStroke and hideStroke.
		strokeContainer = (FrameLayout) findViewById(R.id.stoke_container);
		setOnClickListener(this);
		thumbMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

		coverView = (SecretCoverView) findViewById(R.id.view_coverage);
		secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);

		coverView.setOnClickListener(this);
	}

	public void showStroke() {
		strokeContainer.setVisibility(View.VISIBLE);
	}

	/**
	 * Must follow setAttachInfo, since it dereferences attachInfo and displayOptions. A null or
	 * empty uri is ignored. The new path is stored on the attachment, but the image reloads only
	 * for local or deletable options. The GIF flag is recomputed either way.
	 */
	public void setLocalUri(String uri) {
		if (!TextUtils.isEmpty(uri)) {
			attachInfo.setUri(uri);
			if (displayOptions.deletable || displayOptions.isLocal) {
				String url = "file://" + uri;
				ImageLoader.getInstance().displayImage(url, contentView, WeiboEnvironment.getImageOptions());
			}
			if (ImageUtils.isGifFormat(this.attachInfo.imageExt, this.attachInfo.getUri())) {
				flagView.setVisibility(View.VISIBLE);
			} else {
				flagView.setVisibility(View.GONE);
			}
		}
	}

	public void hideStroke() {
		strokeContainer.setVisibility(View.GONE);
	}

	public void onRootClick() {

	}

	public AttachInfo getAttachInfo() {
		return attachInfo;
	}

	@Override
	public void onClick(View v) {
		// With no listener set, every tap is dropped, the cover included.
		if (null != actionListener) {
			int id = v.getId();
			// The root has no id assigned, so its getId is View.NO_ID (-1). A false return from
			// onAttachClick falls back to onRootClick.
			if (id == -1) {
				if (!actionListener.onAttachClick(this,attachInfo)) {
					onRootClick();
				}
			} else if (id == R.id.view_coverage) {
				if (visibility != null) {
					// Follow-type visibility follows the author by uid. Other types go to the
					// reward flow with that type.
					if (visibility.getType().equals("follow")) {
						MicroblogDataHelper.followUser(getContext(), microblogInfo.getUid(), null);
					} else {
						MicroblogDataHelper.doRewardByType(StyleUtils.contextThemeWrapperToActivity(getContext()), microblogInfo,
								visibility.getType(), 257);
					}
				}
			}
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.AttachActionListener listener) {
		actionListener = listener;
	}

	public void setAttachInfo(AttachInfo info) {
		this.attachInfo = info;
	}

	@Override
	public void setAttachInfo(AttachInfo info, AttachViewFactory.AttachDisplayOptions options) {
		// A null info or options skips the whole binding.
		if (null != info && null != options) {
			this.attachInfo = info;
			this.displayOptions = options;
			String url=null;
			if(this.displayOptions.deletable||this.displayOptions.isLocal)
			 url = "file://" + info.getUri();
			else
			{
				// Remote image: the original only when both useThumb and useOriginal are true, and
				// the JPG thumbnail in every other case.
				if(displayOptions.useThumb)
					if(options.useOriginal)
						url=info.getImageOriginal();
					else	
						url=info.getImageThumbUrlWithJpg();
				else
					url = info.getImageThumbUrlWithJpg();
			}
			contentView.setTag(url);
			// Only positive sizes are applied. A zero keeps what the existing params already hold.
			if (this.displayOptions.width > 0) {
				contentView.getLayoutParams().width = options.width;
			}
			if (this.displayOptions.height > 0) {
				contentView.getLayoutParams().height = options.height;
			}
			if (displayOptions.scaleType != null) {
				contentView.setScaleType(options.scaleType);
			} else {
				contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}

			if (displayOptions.fillParent) {
				// Written as RelativeLayout.LayoutParams because, inside a FrameLayout subclass,
				// the bare name LayoutParams resolves to FrameLayout's. The MATCH_PARENT constants
				// are the same ViewGroup values.
				RelativeLayout.LayoutParams wrapParam = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT);
				contentView.setLayoutParams(wrapParam);

			}

			if (ImageUtils.isGifFormat(this.attachInfo.imageExt, this.attachInfo.getUri())) {
				flagView.setVisibility(View.VISIBLE);
			} else {
				flagView.setVisibility(View.GONE);
			}

			ImageLoader.getInstance().displayImage(url, contentView, WeiboEnvironment.getImageOptions());

			visibility = attachInfo.getMicroblogVisibility();
			// The helper is not kept; it only refreshes the cover and checkbox for this binding.
			new AttachSecretCover(coverView, secretCheckBox, contentView, this.visibility, this.microblogInfo, this.attachInfo,
					getContext()).refreshSecretState();
		}

	}

	@Override
	public void setMicroblogInfo(MicroblogInfoExt info) {
		this.microblogInfo = info;
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener listener) {
		secretCheckBox.setTag(MicroblogComposeActivity.cbClickTag);
		secretCheckBox.setOnCheckedChangeListener(listener);
	}
}
