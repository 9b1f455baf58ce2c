/*
 * Decides whether the secret cover over one attachment of a microblog stays up or is lifted, and
 * keeps a checkbox, the cover's tip text and the image view in line with that decision.
 * refreshSecretState is the entry point. It first sets the checkbox and cover visibility from the
 * AttachInfo flags and the optional StateChecker, then unlocks at once for the post's own author.
 * Otherwise it writes a tip showing how much reward is still missing and unlocks when the follow
 * or reward condition is met. Unlocking marks both the AttachInfo and the MicroblogInfoExt as
 * deblocked, so it changes objects shared with the caller, then hides the cover and may load the
 * real image.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Iterator;

import utils.StringUtils;

public class AttachSecretCover {

	public static final String TAG = AttachSecretCover.class.getName();
	private AttachInfo attachInfo;
	private SecretCoverView coverView;
	private CheckBox checkBox;
	private ImageView imageView;
	/**
	 * Set only when the context implements StateChecker; when null, no isEnabled or hasPermission
	 * gating is applied anywhere in this class.
	 */
	private MicroblogDataHelper.StateChecker callback;

	private MicroblogVisibility visibility;
	private MicroblogInfoExt microblogInfo;

	private Context context;

	public AttachSecretCover(SecretCoverView coverView, CheckBox checkBox,
			ImageView imageView, MicroblogVisibility visibility,
			MicroblogInfoExt microblogInfo, AttachInfo attachInfo,
			Context context) {
		super();
		this.coverView = coverView;
		this.checkBox = checkBox;
		this.imageView = imageView;
		this.visibility = visibility;
		this.microblogInfo = microblogInfo;
		this.attachInfo = attachInfo;
		this.context = context;

		if (this.context instanceof MicroblogDataHelper.StateChecker) {
			this.callback = (MicroblogDataHelper.StateChecker) this.context;
		}
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns the amount of the first award in "emoney" when the type is "reward_emoney", or in
	 * "flower" for any other type. It gives 0 when there is no reward info, no award list or no
	 * award in that currency.
	 */
	private int getRewardAmount(String type) {
		if (type.equals("reward_emoney")) {
			if (microblogInfo.getRewardInfo() != null
					&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
				for (MyAward award : microblogInfo.getRewardInfo()
						.getMyAwardeds()) {
					if (award.getCurrency().equals("emoney")) {
						return award.getAmount();
					}
				}
				return 0;
			}
		} else {
			if (microblogInfo.getRewardInfo() != null
					&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
				for (MyAward award : microblogInfo.getRewardInfo()
						.getMyAwardeds()) {
					if (award.getCurrency().equals("flower")) {
						return award.getAmount();
					}
				}
				return 0;
			}
		}

		return 0;
	}

	/**
	 * The cover is hidden for every attachment, but an image is loaded only for type 0 attachments
	 * whose URI isFakeImage reports as fake. The real URL then comes from getImageUrl, and a null
	 * imageView skips the load.
	 */
	private void hideCoverAndLoadImage() {
		coverView.setVisibility(View.GONE);
		if (attachInfo.type == 0
				&& AttachInfo.isFakeImage(microblogInfo, attachInfo.getUri())) {
			if (imageView != null) {
				ImageLoader.getInstance().displayImage(getImageUrl(), imageView,
						WeiboEnvironment.getImageOptions());
			}
		}
	}

	/**
	 * Maps the attachment index to an entry of the cipher's comma-separated image id list. Audio
	 * and video ids take the first slots unless the addition contains "layout_id". For example,
	 * index 2 with both audio and video set picks idList[0].
	 */
	private String getImageUrl() {
		int audioCount = 0;
		if (!microblogInfo.getAddition().contains("layout_id")) {
			if (!StringUtils.isEmpty(microblogInfo.getAudioId())) {
				++audioCount;
			}
			if (!StringUtils.isEmpty(microblogInfo.getVideoId())) {
				++audioCount;
			}
		}

		if (microblogInfo.getMicroBlogCipher() != null) {
			MicroBlogCipher cipher = AttachInfo
					.getMicroBlogCipher(microblogInfo);

			if (cipher != null && cipher.getImageList() != null) {
				String ids = cipher.getImageList();
				String[] idList = ids.split(",");
				if (attachInfo.getIndex() - audioCount < idList.length) {
					String idStr = idList[attachInfo.getIndex() - audioCount];
					return WeiboUtils
							.appendExtInfo(CsManager.getDownCsUrlByRangeDen(
									idStr, CsManager.CS_FILE_SIZE.SIZE_320));
				}
			}
		}

		// Reached when there is no cipher or image list, or when the shifted index is past the end
		// of the id list.
		return "";
	}

	public void refreshSecretState() {
		// A checked box means the attachment is still locked, so unlocked attachments show an
		// unchecked box.
		if (attachInfo.isSecretVisible()) {
			checkBox.setVisibility(View.VISIBLE);
			if (attachInfo.isUnlock()) {
				checkBox.setChecked(false);
			} else {
				checkBox.setChecked(true);
			}
		} else {
			checkBox.setVisibility(View.GONE);
		}

		// With a callback that is not enabled, the cover is hidden whatever isNeedSecretCover
		// says.
		if (callback != null) {
			if (callback.isEnabled()) {
				if (attachInfo.isNeedSecretCover()) {
					coverView.setVisibility(View.VISIBLE);
				} else {
					coverView.setVisibility(View.GONE);
				}
			} else {
				coverView.setVisibility(View.GONE);
			}
		} else {
			if (attachInfo.isNeedSecretCover()) {
				coverView.setVisibility(View.VISIBLE);
			} else {
				coverView.setVisibility(View.GONE);
			}
		}


		// The author sees the content unlocked and the method returns early, so no tip text is
		// set. With a callback, the author must also have hasPermission.
		if (microblogInfo != null) {
			if (callback != null) {
				if (microblogInfo.getUid() == WeiboEnvironment
						.getCurrentUid() && callback.hasPermission()) {
					attachInfo.setDeblocked(true);
					microblogInfo.setDeblocked(true);
					hideCoverAndLoadImage();
					return;
				}
			} else {
				if (microblogInfo.getUid() == WeiboEnvironment
						.getCurrentUid()) {
					attachInfo.setDeblocked(true);
					microblogInfo.setDeblocked(true);
					hideCoverAndLoadImage();
					return;
				}
			}
		}

		if (visibility != null) {
			int value = getRewardAmount(visibility.getType());

			// An unparsable condition leaves the requirement at 0 after printing the stack trace.
			int needValue = 0;
			try {
				needValue = Integer.valueOf(visibility.getCondition());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			// The tip shows what is still missing. For example, condition "10" with 3 emoney
			// already given shows 7, and the value turns negative once the condition is exceeded.
			if (visibility.getType().equals("reward_emoney")) {
				coverView.setTipText(context.getString(
						R.string.weibo_format_image_secret_tip_emoey,
						needValue - value));
			} else if (visibility.getType().equals("reward_flower")) {
				coverView.setTipText(context.getString(
						R.string.weibo_format_image_secret_tip_flower,
						needValue - value));
			} else {
				// Every type other than the two reward types, "follow" included, gets the follow
				// tip.
				coverView
						.setTipText(R.string.weibo_format_image_secret_tip_follow);
			}

			// Unlock checks run only without a callback or when it grants permission; the tip
			// above is set either way.
			if (callback == null || callback.hasPermission()) {
				if (microblogInfo != null) {
					int threshold = 0;
					try {
						threshold = Integer.valueOf(visibility.getCondition());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					String type = visibility.getType();
					// The deblocked flags are set whenever the viewer is a friend, but the cover
					// is only hidden and the image loaded when a cover is needed.
					if (type.equals("follow")) {
						if (MicroblogDataHelper.isFriend(microblogInfo)) {
							attachInfo.setDeblocked(true);
							microblogInfo.setDeblocked(true);
							if (attachInfo.isNeedSecretCover()) {
								hideCoverAndLoadImage();
							}
						}
					} else if (type.equals("reward_emoney")) {
						if (microblogInfo.getRewardInfo() != null
								&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
							for (MyAward award : microblogInfo.getRewardInfo()
									.getMyAwardeds()) {
								// Every award in the list is checked, so the unlock steps run once
								// for each qualifying emoney award.
								if (award.getCurrency().equals("emoney")
										&& award.getAmount() >= threshold) {
									attachInfo.setDeblocked(true);
									microblogInfo.setDeblocked(true);
									if (attachInfo.isNeedSecretCover()) {
										hideCoverAndLoadImage();
									}
								}
							}
						}
					} else {
						// Any type other than "follow" and "reward_emoney" is checked against
						// flower awards.
						if (microblogInfo.getRewardInfo() != null
								&& microblogInfo.getRewardInfo().getMyAwardeds() != null) {
							for (MyAward award : microblogInfo.getRewardInfo()
									.getMyAwardeds()) {
								if (award.getCurrency().equals("flower")
										&& award.getAmount() >= threshold) {
									attachInfo.setDeblocked(true);
									microblogInfo.setDeblocked(true);
									if (attachInfo.isNeedSecretCover()) {
										hideCoverAndLoadImage();
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
