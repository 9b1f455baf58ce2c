/*
 * Shows a video attachment as a thumbnail with a play icon, file size, optional delete button and
 * secret cover. setAttachInfo stores the attachment and options, loads the thumbnail through
 * AttachUrlResolver, and asks WeiboUtils for the video's local path, which is written back onto
 * that attachment. Unlike the image views, root taps reach onRootClick even without a listener,
 * and the cover reacts without one. A long press offers a save menu only when the attachment is
 * already cached. Call setMicroblogInfo before setAttachInfo, because the cover captures the
 * microblog at bind time.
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
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.AttachUrlResolver;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AttachVideoView extends RelativeLayout implements View.OnClickListener, AttachViewFactory.AttachView, AttachViewFactory.MicroblogBindable {
	private ImageView contentView;
	private ImageButton deleteButton;
	private ImageView playView;
	private TextView sizeText;
	private NdLoading loading;
	private AttachInfo attachInfo;
	private AttachViewFactory.AttachActionListener actionListener;
	private AttachViewFactory.AttachDisplayOptions displayOptions;
	private CheckBox secretCheckBox;

	private SecretCoverView coverView;

	private MicroblogVisibility visibility;
	private MicroblogInfoExt microblogInfo;

	public AttachVideoView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	private void initViews() {
		inflate(getContext(), R.layout.weibo_view_attch_video, this);
		contentView = (ImageView) findViewById(R.id.ivContent);
		playView = (ImageView) findViewById(R.id.ivPlay);
		deleteButton = (ImageButton) findViewById(R.id.ibDelete);
		sizeText = (TextView) findViewById(R.id.tv_vedio_size);
		loading = (NdLoading) findViewById(R.id.ndLoading);
		secretCheckBox = (CheckBox) findViewById(R.id.iv_secret);
		coverView = (SecretCoverView) findViewById(R.id.view_coverage);
		setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		coverView.setOnClickListener(this);
		// The long-click result is whatever showSaveMenu returns, so the press is consumed only
		// when the menu opens.
		setOnLongClickListener(new OnLongClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public boolean onLongClick(View v) {
				return showSaveMenu();
			}
		});
	}

	/**
	 * Needs attachInfo and displayOptions, so it runs only from setAttachInfo. The size text comes
	 * from attachInfo.size through formatFileSize. The loading spinner is finished only if it is
	 * currently visible.
	 */
	private void updateVideoInfo() {
		playView.setVisibility(View.VISIBLE);
		loadThumbnail();
		sizeText.setText(WeiboUtils.formatFileSize(attachInfo.size));
		if (loading.getVisibility() == View.VISIBLE) {
			loading.finishLoading(false, null);
		}
	}

	private void loadThumbnail() {
		// FIT_CENTER is the default and is overridden below only when the options give a scale
		// type. Width and height apply only when positive.
		contentView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		if (displayOptions.width > 0) {
			contentView.getLayoutParams().width = displayOptions.width;
		}
		if (displayOptions.height > 0) {
			contentView.getLayoutParams().height = displayOptions.height;
		}
		if (displayOptions.scaleType != null) {
			contentView.setScaleType(displayOptions.scaleType);
		}
		ImageLoader.getInstance().displayImage(AttachUrlResolver.getAttachVideoImageUrl(attachInfo, displayOptions),
				contentView, WeiboEnvironment.getImageOptions());
	}

	public void onRootClick() {

	}

	/**
	 * Returns true only when the attachment is cached and the dialog was shown. Otherwise nothing
	 * happens and false is returned.
	 */
	public boolean showSaveMenu() {
		boolean access = false;
		if (WeiboUtils.isAttachmentCached(attachInfo, displayOptions.isLocal, displayOptions.deletable)) {
			final String saveText = getContext().getString(R.string.weibo_save);
			final String[] items = new String[] { saveText };
			new MaterialDialog.Builder(getContext()).items(items).itemsCallback(new MaterialDialog.ListCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
					// The chosen item is matched by its text against the single save entry.
					if (text.equals(saveText)) {
						WeiboUtils.saveAttachment(getContext(), attachInfo, displayOptions.isLocal, displayOptions.deletable);
					}
				}
			}).negativeText(R.string.weibo_cancel).build().show();
			access = true;
		}
		return access;
	}

	@Override
	public void onClick(View v) {
		// Delete and cover taps are told apart by id, and root taps by identity with this view.
		int id = v.getId();
		if (id == R.id.ibDelete) {
			if (null != actionListener) {
				actionListener.onAttachDelete(attachInfo);
			}
		} else if (v == this) {
			// With no listener, or when the listener returns false, the root tap falls to
			// onRootClick.
			if (null == actionListener || !actionListener.onAttachClick(this,attachInfo)) {
				onRootClick();
			}
		} else if (id == R.id.view_coverage) {
			if (visibility != null) {
				// Follow-type visibility follows the author by uid. Other types go to the reward
				// flow. Before any binding, visibility is null and the tap is ignored.
				if (visibility.getType().equals("follow")) {
					MicroblogDataHelper.followUser(getContext(), microblogInfo.getUid(), null);
				} else {
					MicroblogDataHelper.doRewardByType(StyleUtils.contextThemeWrapperToActivity(getContext()), microblogInfo,
							visibility.getType(), 257);
				}
			}
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.AttachActionListener listener) {
		actionListener = listener;
	}

	@Override
	public void setAttachInfo(AttachInfo info, AttachViewFactory.AttachDisplayOptions options) {
		if (null != info && null != options) {
			this.attachInfo = info;
			this.displayOptions = options;
			if (this.displayOptions.deletable) {
				deleteButton.setVisibility(View.VISIBLE);
			} else {
				deleteButton.setVisibility(View.GONE);
			}
			// The thumbnail URL is computed again inside loadThumbnail with the same inputs, so
			// the tag and the loaded image match.
			contentView.setTag(AttachUrlResolver.getAttachVideoImageUrl(attachInfo,displayOptions));
			updateVideoInfo();
			// Capturing the attachment in a final local means a path that arrives after the view
			// is rebound is still stored on the attachment that asked for it, not on the new one.
			final AttachInfo boundInfo = attachInfo;
			WeiboUtils.loadVideoPath(attachInfo.getUri(), new WeiboUtils.PathCallback() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onPathReady(String path) {
					boundInfo.setAudioOrVideoLocalStorageUri(path);
				}
			});

			visibility = attachInfo.getMicroblogVisibility();
			// No image view is passed, so the cover works without the thumbnail view.
			new AttachSecretCover(coverView, secretCheckBox, null, visibility, microblogInfo, attachInfo, getContext())
					.refreshSecretState();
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
