/*
 * Shows one image attachment and reports taps to an AttachActionListener. The constructors inflate
 * the layout and wire clicks once. setAttachInfo with options then picks the image URL, sizes the
 * image, shows the delete button and GIF flag, starts the ImageLoader request and builds an
 * AttachSecretCover. Call setMicroblogInfo before setAttachInfo: the cover gets the microblog held
 * at that moment, while onClick reads the field again at tap time.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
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

public class AttachImageView extends RelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView, AttachViewFactory.MicroblogBindable {
	protected AttachInfo attachInfo;
	protected ImageView contentView;
	protected ImageButton deleteButton;
	protected ImageView flagView;
	protected AttachViewFactory.AttachActionListener actionListener;
	protected AttachViewFactory.AttachDisplayOptions displayOptions;
	/**
	 * Top margin in pixels, used only when wrapWithTopMargin is set.
	 */
	protected int thumbMargin;
	protected CheckBox secretCheckBox;
	private SecretCoverView coverView;
	private MicroblogVisibility visibility;
	private MicroblogInfoExt microblogInfo;
	/**
	 * Rebuilt on every two-argument setAttachInfo call, replacing the previous helper.
	 */
	private AttachSecretCover visibilityHelper;

	public AttachImageView(Context context) {
		this(context,null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	private void initViews(Context context) {
		// The layout is inflated into this view, so the ids below are looked up among its own
		// children. The root, the delete button and the secret cover all share onClick.
		inflate(getContext(), R.layout.weibo_view_attch_image, this);
		coverView = (SecretCoverView) findViewById(R.id.view_coverage);
		contentView = (ImageView) findViewById(R.id.ivContent);
		flagView = (ImageView) findViewById(R.id.ivFlag);
		deleteButton = (ImageButton) findViewById(R.id.ibDelete);
		secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);

		setOnClickListener(this);
		deleteButton.setOnClickListener(this);

		thumbMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

		coverView.setOnClickListener(this);
	}

	/**
	 * Runs when the listener returns false for a root tap. It does nothing here, but it is public
	 * and non-final, so a subclass may override it.
	 */
	public void onRootClick() {

	}

	public AttachInfo getAttachInfo() {
		return attachInfo;
	}

	@Override
	public void onClick(View v) {
		// Without a listener every tap is ignored, including taps on the secret cover.
		if (null != actionListener) {
			int id = v.getId();
			// No id is assigned to the root, so its getId is View.NO_ID (-1).
			if (id == -1) {
				if (!actionListener.onAttachClick(this,attachInfo)) {
					onRootClick();
				}
			} else if (id == R.id.ibDelete) {
				actionListener.onAttachDelete(attachInfo);
			} else if (id == R.id.view_coverage) {
				if (visibility != null) {
					// A follow-type visibility follows the author by uid. Any other type starts
					// the reward flow with that type string. Before any setAttachInfo, visibility
					// is null and a cover tap does nothing.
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

	/**
	 * Only swaps the stored attachment. Nothing is redrawn and the cover is not rebuilt.
	 */
	public void setAttachInfo(AttachInfo info) {
		this.attachInfo = info;
	}

	@Override
	public void setAttachInfo(AttachInfo info, AttachViewFactory.AttachDisplayOptions options) {
		// A null info or options leaves the previous binding as it was.
		if (null != info && null != options) {
			this.attachInfo = info;
			this.displayOptions = options;
			String url=null;
			if(this.displayOptions.deletable||this.displayOptions.isLocal)
			 url = "file://" + info.getUri();
			else
			{
				if(displayOptions.useThumb)
					if(options.useOriginal)
						url=info.getImageOriginal();
					else	
						url=info.getImageThumbUrlWithJpg();
				else
					url = info.getImageThumbUrlWithJpg();
			}
			deleteButton.setVisibility(displayOptions.deletable ? View.VISIBLE : View.GONE);
			contentView.setTag(url);
			// Sizes are written into the existing layout params only when positive. A zero keeps
			// whatever the layout or an earlier binding left.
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
			if (displayOptions.wrapWithTopMargin) {
				LayoutParams wrapParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				wrapParam.setMargins(0, thumbMargin, 0, 0);
				this.setLayoutParams(wrapParam);
			}
			
			// These new params discard any width or height applied just above.
			if (displayOptions.fillParent) {
				LayoutParams wrapParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				contentView.setLayoutParams(wrapParam);

			}

			if (ImageUtils.isGifFormat(this.attachInfo.imageExt, this.attachInfo.getUri())) {
				flagView.setVisibility(View.VISIBLE);
			} else {
				flagView.setVisibility(View.GONE);
			}			
			ImageLoader.getInstance().displayImage(url, contentView, WeiboEnvironment.getImageOptions());

			visibility = attachInfo.getMicroblogVisibility();
			this.visibilityHelper = new AttachSecretCover(coverView, secretCheckBox, contentView, this.visibility, this.microblogInfo,
					this.attachInfo, getContext());
			this.visibilityHelper.refreshSecretState();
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
