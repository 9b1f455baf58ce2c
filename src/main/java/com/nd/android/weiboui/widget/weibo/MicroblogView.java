/*
 * Renders one microblog entry as a FrameLayout. The constructor inflates a fixed layout and caches
 * its child views, and setMicroblog then stores the data and runs bindViews. That fills the
 * header, text, counts, reward, location, footer bar, background and barrage in a fixed order.
 * Subclasses hook in through onViewsCreated, onBindMicroblog and setRooMicroblog, and optional
 * parts are inflated lazily from ViewStubs. bindSecretContent splits the text around a hidden
 * range described by a MicroblogVisibility, then locks or unlocks that range based on authorship,
 * follow status or recorded rewards. Clicks on the container, flag menu, send-failed buttons,
 * location, reward and secret area all go through onClick.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.CallTopAction;
import com.nd.android.weiboui.FavoriteAction;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MyAward;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.MicroblogRefreshBroadcasts;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.HotLevelHelper;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.MicroblogStatusUtils;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.WeiboFooterBar;
import com.nd.android.weiboui.dialog.DeleteWeiboDialog;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.NoUnderlineSpan;
import com.nd.android.weiboui.utils.common.ToastUtils3;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.userConfig.ContainerHolder;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import utils.ContentUtils;
import utils.EventAspect;
import utils.LanguageUtils;
import utils.StringUtils;

/**
 * Also serves as the footer bar's menu listener (onItemAction, canShare, isForwardBlocked) and as
 * the privilege position listener that drives the praise animation; as a factory item view,
 * getView returns this instance itself.
 */
public class MicroblogView extends FrameLayout implements View.OnClickListener,
		PrivilegeManager.OnPositionChangeListener,
		WeiboFooterBar.MenuListener, MicroblogViewFactory.MicroblogItemView {
	/**
	 * log tag
	 */
	public static final String TAG = MicroblogView.class.getSimpleName();

	/**
	 * Display switches for this view; the constructor rejects null, and binding reads these flags
	 * to decide which parts appear. Its isMicroblogDetail flag also seeds detailMode.
	 */
	protected ViewConfig config;
	/**
	 * 外部传入的当前显示的微博数据
	 */
	protected MicroblogInfoExt microblog;
	/**
	 * Chooses summary text with a read-more link versus full clickable status text, and the list
	 * reward area versus the detail reward area.
	 */
	protected boolean detailMode = false;//默认展现为摘要模式
	/**
	 * Context the view was built with; if it implements StateChecker it is also kept as
	 * stateChecker.
	 */
	protected Context context;

	/**
	 * 微博内容展示
	 */
	protected MicroblogTextContentView textContentView;

	/**
	 * 微博底部扩展部分
	 */
	protected ViewGroup extendLayout;

	/**
	 * 评论条容器
	 */
	protected BarrageView barrageView;

	/**
	 * 分割线
	 */
	protected View footerDivider;
	/**
	 * 底部按钮栏
	 */
	protected WeiboFooterBar footerBar;
	/**
	 * One handler shared by every resolved text in this view; its scope is reset to the relevant
	 * microblog's scope just before each resolution, so main, secret and bottom text each get the
	 * right scope.
	 */
	private ContentClickHandler contentClickHandler = new ContentClickHandler();

	/**
	 * 点赞动画效果
	 */
	protected PraiseAnimationLayout praiseAnimationLayout;

	/**
	 * 容器
	 */
	protected ViewGroup container;

	/**
	 * Set only when the context implements StateChecker, otherwise null. isVisible selects the
	 * article or the content as the source of the text before the secret, and isEnabled false
	 * keeps the secret locked.
	 */
	private MicroblogDataHelper.StateChecker stateChecker;

	/**
	 * Hidden-range data (location, length, type, condition) from the last bindSecretContent run.
	 * lockSecret, unlockSecret and the secret branch of onClick read it, so they depend on a bind
	 * having set it; onClick ignores secret clicks while it is null.
	 */
	private MicroblogVisibility visibility;


	/**
	 * Its bottom margin is rewritten by updateBarrageLayout depending on whether the barrage has
	 * comments.
	 */
	protected LinearLayout locationGlanceLayout;//地址栏+ 流行度栏布局


	/**
	 * 微博内部（content里面）contain的项目布局，比如图片，通告，短视频等
	 */
	protected ContainerHolder containerHolder;

	/**
	 * 微博发布时间
	 */
	protected TextView timeText;
	/**
	 * 微博来源应用
	 */
	protected TextView fromText;
	/**
	 * 微博发送范围
	 */
	protected TextView circleText;
	/**
	 * 微博右上角标志
	 */
	protected ImageView flagImage;
	/**
	 * 微博右上角眼睛标志
	 */
	protected CheckBox eyeCheck;
	/**
	 * 点赞时图标动画
	 */
	protected ImageView praiseIcon;
	/**
	 * 微博阅读数量
	 */
	protected TextView glanceText;
	/**
	 * 定位
	 */
	protected TextView locationText;

	/**
	 * 发送中(动画)/重发图标
	 */
	private ViewGroup sendFailedContainer;

	/**
	 * 重发图标
	 */
	private ViewGroup sendFailedButtons;
	/**
	 * 发送中(动画)
	 */
	private View sendingView;
	/**
	 * 当{@link #microblog}为转发微博时用到
	 */
	private View forwardContainer;
	/**
	 * Root inflated from the vsContent stub on the first getDynamicRoot call, reused afterwards.
	 */
	private View dynamicRoot;
	/**
	 * 打赏文本显示
	 */
	protected TextView listRewardText;
	/**
	 * 微博详情打赏文本显示通用
	 */
	protected TextView detailRewardText;
	/**
	 * 详情打赏根容器
	 */
	protected View detailRewardContainer;


	/**
	 * Created on the first collect or cancel-collect menu choice and reused; its callback rebinds
	 * the footer bar so the collect state refreshes.
	 */
	protected FavoriteAction favoriteAction;

	/**
	 * Created on the first call-praise menu choice and reused; when share info is ready it
	 * forwards through forwardToIm.
	 */
	protected CallTopAction callTopAction;

	/**
	 * Rejects a null config before any other work, copies the detail flag, keeps the context as
	 * state checker when it implements one, then builds the views. Because initViews runs inside
	 * this constructor, a subclass's onViewsCreated override runs before that subclass's own field
	 * initializers and constructor body.
	 */
	public MicroblogView(final Context context, ViewConfig config) {
		super(context);
		this.config = config;
		if (this.config == null) {
			throw new IllegalArgumentException("ViewConfig must not be null");
		}
		this.detailMode = this.config.isMicroblogDetail;
		this.context = context;
		if (this.context instanceof MicroblogDataHelper.StateChecker) {
			this.stateChecker = (MicroblogDataHelper.StateChecker) this.context;
		}
		this.initViews();
	}

	/**
	 * Writes the lock hint for the current visibility type. Reward types show the amount still
	 * needed, condition minus rewardCount: condition "10" with rewardCount 3 shows 7. A
	 * non-numeric condition prints the stack trace and counts as 0. Types other than the three
	 * cases leave the hint text as it was.
	 */
	private void applySecretHint(int rewardCount, MicroblogTextContentView secretContentView) {
		int minCount = 0;
		try {
			minCount = Integer.valueOf(visibility.getCondition());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		String type = visibility.getType();
		switch (type) {
			case "reward_emoney":
				secretContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, minCount - rewardCount));
				break;
			case "reward_flower":
				secretContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, minCount - rewardCount));
				break;
			case "follow":
				secretContentView.secretTypeView.setText(R.string.weibo_secret_follow_hide_content);
				break;
		}
	}

	/**
	 * Marks the microblog as not deblocked and makes the secret area clickable, so onClick can
	 * start a follow or reward. It shows the lock icon, hides the secret text and writes the
	 * remaining-amount hint.
	 */
	private void lockSecret(MicroblogInfoExt microblog, int rewardCount, MicroblogTextContentView secretContentView) {
		microblog.setDeblocked(false);
		secretContentView.secretDisplayView.setOnClickListener(this);
		secretContentView.secretTypeView.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking), null, null, null);
		secretContentView.secretContentView.setVisibility(GONE);
		applySecretHint(rewardCount, secretContentView);
	}

	/**
	 * Reverse of lockSecret: marks the microblog deblocked, drops the click listener and icon, and
	 * shows the hidden range from the cipher. Truncated posts slice the cipher article and others
	 * the cipher content. The slice is added only when the whole range [location, location+length)
	 * fits, otherwise the secret text stays empty. Example: location 5, length 4 over a 20-char
	 * content yields chars 5 to 8.
	 */
	private void unlockSecret(MicroblogInfoExt microblog, MicroBlogCipher cipherInfo, MicroblogTextContentView secretContentView) {
		microblog.setDeblocked(true);
		secretContentView.secretDisplayView.setOnClickListener(null);
		secretContentView.secretTypeView.setText(R.string.weibo_secret_content);
		secretContentView.secretTypeView.setCompoundDrawables(null, null, null, null);
		secretContentView.secretContentView.setVisibility(VISIBLE);
		String secretContent = "";
		int loc = visibility.getLocation();
		if (WeiboUtils.isTruncatedMicroblog(this.microblog)) {
			if (cipherInfo.getArticle() != null &&
					loc < cipherInfo.getArticle().length()) {
				if (loc + visibility.getLength() <= cipherInfo.getArticle().length())
					secretContent += cipherInfo.getArticle().subSequence(loc, loc + visibility.getLength());
			}
		} else {
			if (loc < cipherInfo.getContent().length()) {
				if (loc + visibility.getLength() <= cipherInfo.getContent().length())
					secretContent += cipherInfo.getContent().subSequence(loc, loc + visibility.getLength());
			}
		}
		// Scope is set before resolving so links in the secret text act within the bound
		// microblog's scope.
		contentClickHandler.setScope(MicroblogContentFormatter.buildMicroblogScope(this.microblog));
		secretContentView.secretContentView.setText(ContentUtils.resolveSmileyAtUrl(this.context, secretContent, contentClickHandler));
	}

	/**
	 * Inflates weibo_view_microblog into this view and caches the children used by the bind
	 * methods.
	 */
	protected void initViews() {
		LayoutInflater.from(this.context).inflate(R.layout.weibo_view_microblog, this, true);
		this.container = (ViewGroup) this.findViewById(R.id.llContainer);
		final ViewGroup topLayout = (ViewGroup) this.findViewById(R.id.topLayout);
		this.extendLayout = (ViewGroup) findViewById(R.id.rlWeiboExtend);
		this.praiseIcon = (ImageView) this.findViewById(R.id.ivPraiseIcon);
		this.timeText = (TextView) this.findViewById(R.id.tvTime);
		this.fromText = (TextView) this.findViewById(R.id.tvFrom);
		this.circleText = (TextView) this.findViewById(R.id.tvCircle);
		this.flagImage = (ImageView) this.findViewById(R.id.ivFlag);
		this.eyeCheck = (CheckBox) this.findViewById(R.id.cb_eye);
		this.glanceText = (TextView) this.findViewById(R.id.tvGlance);
		this.locationText = (TextView) this.findViewById(R.id.tv_location);
		//移除内容填充视图
		topLayout.removeView(this.extendLayout);
		// The extend layout is detached from topLayout before ContainerHolder wraps topLayout;
		// bindContainer hands it back to the holder to fill.
		containerHolder = new ContainerHolder(topLayout);

		this.barrageView = (BarrageView) this.findViewById(R.id.wvBarrage);//评论容器
		this.footerDivider = this.findViewById(R.id.vsFooterDevider);
		this.praiseAnimationLayout = (PraiseAnimationLayout) this.findViewById(R.id.ivPraiseEffectlayout);
		this.locationGlanceLayout = (LinearLayout) this.findViewById(R.id.llLocationGlance);
		this.textContentView = (MicroblogTextContentView) findViewById(R.id.view_textcontent);
		// Without this flag footerBar stays null, and bindViews skips the footer.
		if (this.config.isNeedFooterBar) {
			this.footerBar = new WeiboFooterBar(this.context, (LinearLayout) this.findViewById(R.id.ll_footer_container), this, config.forceCloseSelectCircle);
			footerDivider.setVisibility(View.VISIBLE);
			// Sizes the praise animation layer to one footer item, screen width divided by item
			// count, and shifts it by (index - 1) item widths. The shift runs from the right for
			// Arabic and from the left otherwise. Example: width 1080 with 4 items gives 270 px
			// per item, so praise index 3 offsets the layer by 540 px.
			if (PrivilegeManager.isPrivilegeEnable() && footerBar.getPraiseItem() != null) {
				footerBar.getPraiseItem().setPrivilegeListener(this);
				int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				int singleWidth = width / footerBar.getItemCount();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / footerBar.getItemCount(), FrameLayout.LayoutParams.MATCH_PARENT);
				if (LanguageUtils.isArabic()) {
					params.rightMargin = (this.footerBar.getPraiseIndex() - 1) * singleWidth;
					params.gravity = Gravity.RIGHT;
				} else {
					params.leftMargin = (this.footerBar.getPraiseIndex() - 1) * singleWidth;
					params.gravity = Gravity.LEFT;
				}
				this.praiseAnimationLayout.setLayoutParams(params);
			}

			// Same placement for the top/tread item. When both items exist this block runs second,
			// so its layout params replace the praise item's.
			if (footerBar.getTopTreadItem() != null) {
				footerBar.getTopTreadItem().setPrivilegeListener(this);
				int width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
				int singleWidth = width / footerBar.getItemCount();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width / footerBar.getItemCount(), FrameLayout.LayoutParams.MATCH_PARENT);
				if (LanguageUtils.isArabic()) {
					params.rightMargin = (this.footerBar.getTopTreadIndex() - 1) * singleWidth;
					params.gravity = Gravity.RIGHT;
				} else {
					params.leftMargin = (this.footerBar.getTopTreadIndex() - 1) * singleWidth;
					params.gravity = Gravity.LEFT;
				}
				this.praiseAnimationLayout.setLayoutParams(params);
			}
		}

		this.flagImage.setOnClickListener(this);
		this.textContentView.secretDisplayView.setOnClickListener(this);

		this.locationText.setOnClickListener(this);

		// Writes the eye state into whichever microblog is bound when the box changes. setChecked
		// in bindNormalInfo also fires it, writing the same value back.
		this.eyeCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
				microblog.setEyeChecked(b);
			}
		});

		//初始化子类
		this.onViewsCreated();
	}

	/**
	 * The barrage receives comments only when it is enabled and the comment list has items. With
	 * comments, the gap below the reward text or the location/glance row uses the small dimension.
	 * Without them it uses xxlarge padding for the reward text or an xlarge margin for the row,
	 * and the barrage is hidden. When rewards are supported only the reward text is adjusted and
	 * the row's layout is left alone.
	 */
	private void updateBarrageLayout() {
		if (this.config.isShowBarrage && this.microblog != null && this.microblog.getCommentExtList() != null && this.microblog.getCommentExtList().getItems() != null && !this.microblog.getCommentExtList().getItems().isEmpty()) {

			if (RewardManager.INSTANCE.isRewardSupported()) {
				if (null != this.listRewardText) {
					this.listRewardText.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
				}
			} else if (this.config.isShowGlancesNum || this.config.isShowLocation) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(this.context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_small));
				if (null != this.locationGlanceLayout) {
					this.locationGlanceLayout.setLayoutParams(params);
				}
			}
			this.barrageView.setMicroblogCommentExts(this.microblog.getCommentExtList().getItems());
		} else {

			if (RewardManager.INSTANCE.isRewardSupported()) {
				if (null != this.listRewardText) {
					this.listRewardText.setPadding(0, 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xxlarge));
				}
			} else if (this.config.isShowGlancesNum || this.config.isShowLocation) {
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(this.context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_large), 0, 0, context.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xlarge));
				if (null != this.locationGlanceLayout) {
					this.locationGlanceLayout.setLayoutParams(params);
				}
			}

			this.barrageView.setVisibility(GONE);
		}
	}

	/**
	 * 短文摘要模式下，生成阅读全文标记
	 */
	protected SpannableString buildReadMoreSpan(final MicroblogInfoExt microblog) {
		String goToRead = this.context.getResources().getString(R.string.weibo_go_on_read);
		SpannableString spanString = new SpannableString(goToRead);
		// The span covers the whole label and opens the full detail page for the microblog passed
		// in, using this view's forceCloseSelectCircle setting.
		spanString.setSpan(new NoUnderlineSpan(goToRead) {
			@Override
			public void onClick(View view) {
				WeiboNavigator.openMicroblogDetailFull(MicroblogView.this.context, microblog, false, false, config.forceCloseSelectCircle);
			}
		}, 0, goToRead.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spanString;
	}

	/**
	 * 构建UI后的回调，可以在此回调内初始化以及添加子view，同时需要注意初始化文本，否则未初始化项会隐藏
	 */
	protected void onViewsCreated() {

	}

	/**
	 * 评论点赞处理
	 *
	 * @param state
	 * @param praiseCount
	 */
	@Override
	public void onItemAction(int state, int praiseCount) {
		// A state of -1 skips the level-change tip; every call still reapplies the badge for the
		// new praise count.
		if (state != -1) {
			HotLevelHelper.showLevelChangeTip(this.context, state, praiseCount);
		}
		this.setBgByPraiseCount(praiseCount);
	}

	@Override
	public void onPositionChanged(int pos, float labelCentX, float labelCentY) {
		// bindViews sets this layer INVISIBLE on each bind, so it is made visible here before the
		// animation for pos plays at the given label centre.
		this.praiseAnimationLayout.setVisibility(VISIBLE);
		this.praiseAnimationLayout.setOffset(labelCentX, labelCentY);
		this.praiseAnimationLayout.showPraises(pos);
	}


	/**
	 * Splits the text around the hidden range: contentView takes text before location, the secret
	 * block shows the hint or the unlocked range, and bottomContentView takes text after. Early
	 * returns leave the remaining views and lock state as they were. Once the text is placed,
	 * access is decided: a disabled state checker locks; the author unlocks; follow type unlocks
	 * for friends; reward types compare the viewer's awards in that currency with the condition.
	 */
	public void bindSecretContent(final MicroblogInfoExt microblog, MicroblogTextContentView secretContentView) {

		if (microblog == null) {
			return;
		}
		if (microblog.getMicroBlogCipher() != null) {
			MicroBlogCipher cipherInfo = AttachInfo.getMicroBlogCipher(microblog);

			// With neither cipher content nor article there is nothing to hide, so the whole
			// secret block is hidden.
			if (cipherInfo == null || (StringUtils.isEmpty(cipherInfo.getContent()) && (cipherInfo.getArticle() == null))) {
				hideSecret(secretContentView);
				return;
			}
			visibility = MicroblogDataHelper.resolveVisibility(microblog);
			// A zero-length range means no secret; only the secret block is hidden and the text
			// bound earlier by bindContent stays.
			if ((visibility == null) || (visibility.getLength() == 0)) {
				secretContentView.secretView.setVisibility(GONE);
				return;
			}
			secretContentView.secretView.setVisibility(VISIBLE);
			// This first hint shows the full condition amount; lockSecret later replaces it with
			// the remaining amount.
			int minReward = 0;
			try {
				minReward = Integer.valueOf(visibility.getCondition());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			String type = visibility.getType();
			switch (type) {
				case "reward_emoney":
					secretContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_emoney_hide_content, minReward));
					break;
				case "reward_flower":
					secretContentView.secretTypeView.setText(getContext().getString(R.string.weibo_format_secret_reward_flower_hide_content, minReward));
					break;
				case "follow":
					secretContentView.secretTypeView.setText(R.string.weibo_secret_follow_hide_content);
					break;
			}
			contentClickHandler.setScope(MicroblogContentFormatter.buildMicroblogScope(microblog));
			int topContentFontSize = (int) secretContentView.contentView.getTextSize();
			//对已经删除的微博截断，不显示那被删除微博的内容，但是保留转发部分
			if (WeiboUtils.isTruncatedMicroblog(microblog)) {
				//摘要模式下，如果显示不完，则整个秘密内容不显示
				if (microblog.getContent().length() < visibility.getLocation()) {
					// Summary mode drops the whole secret block when the content ends before the
					// secret starts. Example: location 120 with a 100-char content hides it.
					// Detail mode shows the first 120 article chars instead, but only when the
					// article is longer than 120.
					if (!this.detailMode) {
						secretContentView.secretView.setVisibility(GONE);
						return;
					} else {
						//详情模式可以显示(已删除微博)截断的秘密内容
						if (microblog.getArticle().length() > visibility.getLocation()) {
							String topContent = "";
							topContent += microblog.getArticle().subSequence(0, visibility.getLocation());
							secretContentView.contentView.setText(WeiboUtils.resolveClickableContent(
									this.context,
									topContent,
									topContentFontSize,
									topContentFontSize,
									contentClickHandler));
						}
					}
				} else {
					// The content reaches the secret start, so the article prefix up to location
					// fills the top text.
					String topContent = "";
					topContent += microblog.getArticle().subSequence(0, visibility.getLocation());
					secretContentView.contentView.setText(WeiboUtils.resolveClickableContent(
							this.context,
							topContent,
							topContentFontSize,
							topContentFontSize,
							contentClickHandler));
				}
			} else {
				//详情页面 且秘密内容位于主内容中
				if (this.stateChecker != null && this.stateChecker.isVisible()) {
					// A visible state checker takes the prefix from the article; otherwise it
					// comes from the summary content, and binding stops when that content is
					// shorter than location.
					String topContent = "";
					topContent += microblog.getArticle().subSequence(0, visibility.getLocation());
					secretContentView.contentView.setText(WeiboUtils.resolveClickableContent(
							this.context,
							topContent,
							topContentFontSize,
							topContentFontSize,
							contentClickHandler));
				} else {//捕获主体部分截断的一行
					if (microblog.getContent().length() < visibility.getLocation()) {
						return;
					}
					String topContent = "";
					topContent += microblog.getContent().subSequence(0, visibility.getLocation());
					secretContentView.contentView.setText(WeiboUtils.resolveClickableContent(
							this.context,
							topContent,
							topContentFontSize,
							topContentFontSize,
							contentClickHandler));
				}
			}

			// Location 0 means the secret opens the post, so the empty top text is hidden.
			if (visibility.getLocation() == 0) {
				secretContentView.contentView.setVisibility(GONE);
			} else {
				secretContentView.contentView.setVisibility(VISIBLE);
			}

			int bottomContentFontSize = (int) secretContentView.bottomContentView.getTextSize();
			// next is the first index after the hidden range. When it equals the cipher content
			// length the secret runs to the end and no bottom text is shown, e.g. location 10,
			// length 5 over 15 chars.
			int next = visibility.getLocation() + visibility.getLength();
			int bottomContentLength = cipherInfo.getContent().length();

			if (next == bottomContentLength) {
				secretContentView.bottomContentView.setVisibility(GONE);
			} else {
				secretContentView.bottomContentView.setVisibility(VISIBLE);
				// Truncated posts take the tail from location onward: from the article in detail
				// mode, or from the summary content plus a read-more link in summary mode.
				if (WeiboUtils.isTruncatedMicroblog(microblog)) {

					//摘要模式下，如果显示不完，则整个秘密内容不显示
					if (microblog.getContent().length() < visibility.getLocation()) {
						// Returning here also skips the lock/unlock step at the end.
						if (!this.detailMode) {
							secretContentView.bottomContentView.setVisibility(GONE);
							return;
						} else {
							//详情模式可以显示(已删除微博)截断的秘密内容
							if (microblog.getArticle().length() > visibility.getLocation()) {
								String topContent = "";
								topContent += microblog.getArticle().subSequence(visibility.getLocation(), microblog.getArticle().length());
								secretContentView.bottomContentView.setText(WeiboUtils.resolveClickableContent(
										this.context,
										topContent,
										bottomContentFontSize,
										bottomContentFontSize,
										contentClickHandler));
							}
						}
					} else if (this.detailMode) {
						String bottomContent = "";
						bottomContent += microblog.getArticle().subSequence(visibility.getLocation(), microblog.getArticle().length());
						secretContentView.bottomContentView.setText(WeiboUtils.resolveClickableContent(
								this.context,
								bottomContent,
								bottomContentFontSize,
								bottomContentFontSize,
								contentClickHandler));
					} else {
						String bottomContent = "";
						bottomContent += microblog.getContent().subSequence(visibility.getLocation(), microblog.getContent().length());
						secretContentView.bottomContentView.setText(WeiboUtils.resolveClickableContent(
								this.context,
								bottomContent,
								bottomContentFontSize,
								bottomContentFontSize,
								contentClickHandler));
						secretContentView.bottomContentView.append(buildReadMoreSpan(microblog));
					}

				} else {

					if (this.detailMode) {
						// Full posts in detail mode take the tail after the hidden range from the
						// cipher content. Binding returns with no text and no access decision when
						// the range is empty or outside the content; end 0 covers an empty cipher
						// content.
						int start = visibility.getLocation() + visibility.getLength();
						int end = bottomContentLength;
						if (end == 0 || end < start || start > cipherInfo.getContent().length() || end > cipherInfo.getContent().length())
							return;
						String bottomContent = "";
						bottomContent += cipherInfo.getContent().subSequence(start, end);
						secretContentView.bottomContentView.setText(WeiboUtils.resolveClickableContent(
										this.context,
										bottomContent,
										bottomContentFontSize,
										bottomContentFontSize,
										contentClickHandler)
						);
					} else {
						// Summary mode takes the tail from location onward in the summary content.
						String bottomContent = "";
						bottomContent += microblog.getContent().subSequence(visibility.getLocation(), microblog.getContent().length());
						secretContentView.bottomContentView.setText(WeiboUtils.resolveClickableContent(
								this.context,
								bottomContent,
								bottomContentFontSize,
								bottomContentFontSize,
								contentClickHandler));
					}
				}
			}

			// A state checker that reports not enabled keeps the secret locked for every viewer,
			// with the full condition as the hint.
			if (this.stateChecker != null && !this.stateChecker.isEnabled()) {
				this.lockSecret(microblog, 0, secretContentView);
				return;
			}
			// The author always sees their own secret unlocked.
			if (microblog.getUid() == WeiboEnvironment.getCurrentUid()) {
				this.unlockSecret(microblog, cipherInfo, secretContentView);
			} else {
				int requiredReward = 0;
				try {
					requiredReward = Integer.valueOf(visibility.getCondition());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				type = visibility.getType();
				// Follow type unlocks only when MicroblogDataHelper reports the author as a
				// friend.
				if (type.equals("follow")) {
					if (MicroblogDataHelper.isFriend(microblog)) {
						this.unlockSecret(microblog, cipherInfo, secretContentView);
					} else {
						this.lockSecret(microblog, 0, secretContentView);
					}
				} else if (type.equals("reward_emoney")) {
					// Each recorded emoney award locks or unlocks in turn, so with several entries
					// the last one processed wins. Example: condition "10" unlocks for an award of
					// 12 and locks with hint 6 for an award of 4. With no reward info or award
					// list it locks with the full amount. A list without an emoney entry calls
					// neither lockSecret nor unlockSecret.
					if (microblog.getRewardInfo() != null && microblog.getRewardInfo().getMyAwardeds() != null) {
						for (MyAward myAward : microblog.getRewardInfo().getMyAwardeds()) {
							if (myAward.getCurrency().equals("emoney")) {
								if (myAward.getAmount() >= requiredReward) {
									this.unlockSecret(microblog, cipherInfo, secretContentView);
								} else {
									this.lockSecret(microblog, myAward.getAmount(), secretContentView);
								}
							}
						}
					} else {
						this.lockSecret(microblog, 0, secretContentView);
					}
				} else {
					// Every type other than follow and reward_emoney is checked the same way
					// against flower awards.
					if (microblog.getRewardInfo() != null && microblog.getRewardInfo().getMyAwardeds() != null) {
						for (MyAward myAward : microblog.getRewardInfo().getMyAwardeds()) {
							if (myAward.getCurrency().equals("flower")) {
								if (myAward.getAmount() >= requiredReward) {
									this.unlockSecret(microblog, cipherInfo, secretContentView);
								} else {
									this.lockSecret(microblog, myAward.getAmount(), secretContentView);
								}
							}
						}
					} else {
						this.lockSecret(microblog, 0, secretContentView);
					}
				}
			}
		} else {
			// A microblog without cipher data shows no secret block.
			hideSecret(secretContentView);
		}
	}


	/**
	 * 绑定微博内容，主内容/转发内容将使用此接口
	 *
	 * @param microblog 微博数据
	 * @param readFull  是否需要显示全文
	 * @param textView  rootTxt or forwardTxt
	 */
	protected final void bindContent(MicroblogInfoExt microblog, boolean readFull, ProTextView textView) {
		// Summary mode shows the preformatted content and appends the read-more link only for
		// valid, truncated posts. Detail mode resolves the full status text into clickable
		// content, with the view's current text size for both size arguments. A null microblog or
		// view leaves everything untouched.
		if (null != microblog && null != textView) {
			textView.setVisibility(VISIBLE);
			if (!this.detailMode) {//摘要模式下
				textView.setText(microblog.getContentSS());
				if (!WeiboUtils.isInvalidMicroblog(microblog) && WeiboUtils.isTruncatedMicroblog(microblog)) {
					textView.append(buildReadMoreSpan(microblog));
				}
			} else {
				String text = MicroblogStatusUtils.getStatusText(this.context, microblog, true, readFull);
				contentClickHandler.setScope(MicroblogContentFormatter.buildMicroblogScope(microblog));
				int textSize = (int) textView.getTextSize();
				textView.setText(WeiboUtils.resolveClickableContent(
						this.context,
						text,
						textSize,
						textSize,
						contentClickHandler));
			}
		}
	}

	public void hideSecret(MicroblogTextContentView secretView) {
		secretView.secretView.setVisibility(GONE);
	}

	/**
	 * 构建过程中触及被转发微博数据后,将通过此接口让具体的子类进行
	 * 针对转发数据的UI处理
	 */
	protected void onBindMicroblog() {

	}

	/**
	 * 重新绑定秘密内容
	 */
	public void refreshContent() {
		// Reruns only the secret binding for the bound microblog on the main text view; other
		// parts are not rebound, and a null microblog returns at once.
		bindSecretContent(this.microblog, this.textContentView);
	}

	/**
	 * 绑定数据
	 */
	protected final void bindViews() {
		// Hides the praise layer so an earlier animation does not carry over. Binding runs in a
		// fixed order: header (container plus send state or normal info), main text, subclass
		// hook, then the optional glance, reward, location and footer.
		this.praiseAnimationLayout.setVisibility(INVISIBLE);
		// 微博主体信息
		this.bindHeader();
		this.bindContentText();

		//子类处理自己的地方
		this.onBindMicroblog();

		// 点击量
		if (this.config.isShowGlancesNum) {
			this.bindGlance();
		}
		// 奖励信息也在详细界面展示
		if (RewardManager.INSTANCE.isRewardSupported() && this.config.isShowReward) {
			this.bindReward();
		}
		if (this.config.isShowLocation) {
			this.bindLocation();
		}
		// 底部分享点赞数据初始化
		if (this.config.isNeedFooterBar && this.footerBar != null) {
			this.bindFooter();
		}

		// Invalid posts take a failed or normal background from their post param and skip the
		// praise badge.
		if (this.microblog != null && WeiboUtils.isInvalidMicroblog(this.microblog)) {
			PostParam postParam = this.microblog.getPostParam();
			if (postParam != null && postParam.isFailToSend()) {
				container.setBackgroundResource(R.drawable.social_weibo_bg_picture_wrong);
			} else {
				container.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);
			}
		} else {
			//点赞态度
			if (this.config.isNeedHandlePraiseState) {
				this.bindPraiseState();
			}
		}

		// Barrage layout runs last because it adjusts the reward text and location/glance row
		// bound above.
		this.updateBarrageLayout();
	}

	protected void bindPraiseState() {
		// Badge level follows the praise count from the microblog's object counts; the bound
		// microblog must not be null here.
		this.setBgByPraiseCount(this.microblog.getObjectCount().getPraise());
	}

	protected void bindFooter() {
		this.footerBar.bindData(this.microblog);
	}

	protected final View getDynamicRoot() {
		// A ViewStub can be inflated only once, so the cached root is how later calls reach the
		// inflated content.
		if (dynamicRoot == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.vsContent);
			dynamicRoot = viewStub.inflate();
		}
		return dynamicRoot;
	}

	protected final View getForwardContainer() {
		// Same one-time stub inflation and caching as getDynamicRoot, for the forward container.
		if (forwardContainer == null) {
			ViewStub viewStub = (ViewStub) findViewById(R.id.vsForwardContainer);
			forwardContainer = viewStub.inflate();
		}
		return forwardContainer;
	}

	/**
	 * 获取当前view对象
	 */
	@Override
	public final View getView() {
		return this;
	}

	protected void bindGlance() {
		// Shows the count only when enabled and above zero; zero or negative counts hide it.
		if ((this.config.isShowGlancesNum) && (microblog.getGlanceNum() > 0)) {
			this.glanceText.setVisibility(VISIBLE);
			WeiboUtils.setGlanceCount(this.context, this.glanceText, microblog.getGlanceNum());
		} else {
			this.glanceText.setVisibility(GONE);
		}
	}

	/**
	 * 绑定微博的打赏信息
	 */
	protected void bindReward() {
		// Detail and list modes use separate stubs, each inflated on first use; a null text field
		// marks a stub not yet inflated. Both areas start the reward flow through onClick.
		if (detailMode) {
			if (null == detailRewardText) {
				ViewStub stub = (ViewStub) this.findViewById(R.id.vs_mic_view_detail_reward);
				detailRewardContainer = stub.inflate();
				detailRewardText = (TextView) this.findViewById(R.id.tv_mic_view_detail_reward);
				detailRewardContainer.setOnClickListener(this);
			}
			detailRewardContainer.setVisibility(VISIBLE);
			detailRewardText.setText(RewardManager.getRewardText(context, microblog));
		} else {
			if (null == listRewardText) {
				ViewStub stub = (ViewStub) this.findViewById(R.id.vs_mic_view_list_reward);
				stub.inflate();
				listRewardText = (TextView) this.findViewById(R.id.tv_mic_view_list_reward);
				listRewardText.setOnClickListener(this);
			}
			listRewardText.setVisibility(VISIBLE);
			listRewardText.setText(RewardManager.getRewardText(context, microblog));
		}
	}

	protected void bindLocation() {
		// The location stays hidden unless the geo info has a non-empty address name.
		if ((this.microblog == null) || (this.microblog.getGeo() == null) || TextUtils.isEmpty(this.microblog.getGeo().getGeoExtInfo().getAddName())) {
			this.locationText.setVisibility(GONE);
			return;
		} else {
			this.locationText.setText(this.microblog.getGeo().getGeoExtInfo().getAddName());
			this.locationText.setVisibility(VISIBLE);
		}
	}

	/**
	 * 主内容绑定
	 */
	protected void bindContentText() {
		this.bindContent(this.microblog, false, this.textContentView.contentView);
	}

	/**
	 * 绑定微博header
	 */
	protected void bindHeader() {
		this.bindContainer();
		// A mid of 0 selects the sending/failed header; any other mid shows time, source, scope
		// and flags. The microblog must be non-null here.
		if (this.microblog.getMid() == 0) {
			bindSendState();
		} else {
			bindNormalInfo();
		}
	}

	public void bindContainer() {
		// Hands the extend layout detached in initViews to ContainerHolder to fill for this
		// microblog and config.
		this.containerHolder.bindMicroblog(getContext(), this.microblog, this.config, this.extendLayout);
	}

	protected void bindNormalInfo() {
		// Hides the send-state block if an earlier bind to an unsent post inflated it.
		if (this.sendFailedContainer != null) {
			this.sendFailedContainer.setVisibility(GONE);
		}

		if (microblog != null) {
			// 时间
			this.timeText.setText(WeiboUtils.formatRelativeTime(this.context, microblog.getLTimestamp()));
		}

		// Only the component flag governs the source; when it is off, fromText keeps its earlier
		// visibility, including GONE set by bindSendState.
		if (WeiboComponent.PROPERTY_SOURCE_SHOW) {
			// 来源
			this.fromText.setVisibility(View.VISIBLE);
			if ((microblog != null) && (!TextUtils.isEmpty(microblog.getSource()))) {
				this.fromText.setText(String.format(this.context.getString(R.string.weibo_source_from), microblog.getSource()));
			} else {
				this.fromText.setText("");
			}
		}

		// 发送范围
		if ((this.config.isNeedShowCircle) && (microblog != null) && !TextUtils.isEmpty(microblog.getScopeName())) {
			this.circleText.setVisibility(VISIBLE);
			this.circleText.setText(microblog.getScopeName());
		} else {
			this.circleText.setVisibility(GONE);
		}
		// 右上角图标
		if ((this.config.isNeedShowRightTopFlag) && (!WeiboComponent.PROPERTY_DETAIL_RIGHT_BUTTON_HIDE)) {
			this.flagImage.setVisibility(VISIBLE);
		} else {
			this.flagImage.setVisibility(GONE);
		}

		//右上角眼睛图标
		if ((this.config.isNeedShowRightTopEyeFlag) && (microblog != null)) {
			this.eyeCheck.setVisibility(VISIBLE);
			this.eyeCheck.setChecked(microblog.isEyeChecked());
		} else {
			this.eyeCheck.setVisibility(GONE);
		}
	}

	/**
	 * In list mode, inflates the send-failed stub once and wires delete and resend. A failed post
	 * shows the buttons and the failed label; otherwise the sending indicator appears with an
	 * empty time. In every mode the source, glance, scope, flag and reward views are hidden.
	 */
	protected void bindSendState() {
		if (!this.config.isMicroblogDetail) {
			if (this.sendFailedContainer == null) {
				ViewStub vsSendFailed = (ViewStub) this.findViewById(R.id.vsSendFailed);
				vsSendFailed.inflate();
				this.sendFailedContainer = (ViewGroup) this.findViewById(R.id.llSendFailedContainer);
				this.sendFailedButtons = (ViewGroup) this.findViewById(R.id.llBtnContainer);
				this.findViewById(R.id.ibtnDelete).setOnClickListener(this);
				this.findViewById(R.id.ibtnResend).setOnClickListener(this);
				this.sendingView = this.findViewById(R.id.tvSending);
			}
			this.sendFailedContainer.setVisibility(VISIBLE);
			PostParam postParam = this.microblog.getPostParam();
			//判断发送失败
			if (postParam != null && postParam.isFailToSend()) {
				this.sendFailedButtons.setVisibility(VISIBLE);
				this.sendingView.setVisibility(GONE);
				this.timeText.setText(R.string.weibo_send_failed);
			} else {
				this.sendFailedButtons.setVisibility(GONE);
				this.sendingView.setVisibility(VISIBLE);
				this.timeText.setText("");
			}
		}
		this.fromText.setVisibility(GONE);
		this.glanceText.setVisibility(GONE);
		this.circleText.setVisibility(GONE);
		this.flagImage.setVisibility(GONE);
		if (null != listRewardText) listRewardText.setVisibility(View.GONE);
		if (null != detailRewardContainer) detailRewardContainer.setVisibility(GONE);
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id. The avatar branch runs only where this listener is set on an
		// ivAvatar view and the config allows avatar clicks.
		int id = v.getId();
		if (id == R.id.ivAvatar) {

			if (this.config.isCanClickAvatar) {
				WeiboNavigator.openMicroblogHomePage(this.context, microblog.getUid());
			}
		} else if (id == R.id.ibtnDelete) {
			confirmDelete();
		} else if (id == R.id.ibtnResend) {
			// Resend switches the UI back to sending and clears the failed flag in local storage
			// and on the post param. It then posts again, passing the original scope through
			// ensureSquareScope.
			this.sendFailedButtons.setVisibility(GONE);
			this.sendingView.setVisibility(VISIBLE);
			this.timeText.setText("");
			container.setBackgroundResource(R.drawable.social_weibo_bg_picture_normal);

			PostParam postParam = this.microblog.getPostParam();

			LocalMicroblogManager.updateSendFailed(postParam.getScope(), postParam.getLocalCreateAt(), false);
			postParam.setIsFailToSend(false);

			List<MicroblogScope> scopes = new ArrayList<MicroblogScope>();
			scopes.add(postParam.getScope());

			scopes = MicroblogScopeHelper.ensureSquareScope(getContext(), scopes);
			WeiboNavigator.postTweetWithExt(this.context.getApplicationContext(), postParam, scopes, this.microblog);
		} else if (id == R.id.llContainer) {
			// This listener is set on the container only in list mode for normal posts (see
			// setMicroblog).
			WeiboNavigator.openMicroblogDetailFull(this.context, this.microblog, false, false, config.forceCloseSelectCircle);
		} else if (id == R.id.ivFlag) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
			// Menu items come from ActionMenuManager, and the choice is matched by label text
			// against string resources, so the labels must stay identical.
			builder.items(ActionMenuManager.buildActionMenuList(context, microblog))
					.itemsCallback(new MaterialDialog.ListCallback() {
						@Override
						public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
							if (text.equals(MicroblogView.this.context.getString(R.string.weibo_delete_weibo))) {
								new DeleteWeiboDialog(MicroblogView.this.context, MicroblogView.this.microblog.getId(), MicroblogView.this.detailMode).show();
							} else if (text.equals(MicroblogView.this.context.getString(R.string.weibo_report_weibo))) {
								WeiboUtils.reportMicroblog2(StyleUtils.contextThemeWrapperToActivity(MicroblogView.this.context),
										MicroblogView.this.microblog.getId());

								EventAspect.statisticsEvent(context, "social_weibo_action_report", null);
							} else if (text.equals(MicroblogView.this.context.getString(R.string.weibo_cancel_collect))
									|| text.equals(MicroblogView.this.context.getString(R.string.weibo_collect))) {
								// A publish type other than 0 blocks collecting and shows a toast
								// instead.
								if (MicroblogView.this.microblog.getPublishType() != 0) {
									ToastUtils3.show(MicroblogView.this.context, MicroblogView.this.context.getString(R.string.weibo_privacy_forbid_collect));
									return;
								}

								if (null == favoriteAction) {
									favoriteAction = new FavoriteAction() {
										@Override
										public void onFavoriteChanged() {
											footerBar.bindData(microblog);
										}
									};
								}
								favoriteAction.toggleFavorite(context, microblog);
							} else if (text.equals(MicroblogView.this.context.getString(R.string.weibo_call_praise))) {
								// A publish type other than 0 blocks call-praise in the same way.
								if (MicroblogView.this.microblog.getPublishType() != 0) {
									ToastUtils3.show(MicroblogView.this.context, MicroblogView.this.context.getString(R.string.weibo_privacy_forbid_call_somebody_praise));
									return;
								}

								if (callTopAction == null) {
									callTopAction = new CallTopAction() {
										@Override
										public void onShareInfoReady() {
											forwardToIm(MicroblogView.this.context);
										}
									};
								}
								callTopAction.callTop(MicroblogView.this.context, MicroblogView.this.microblog);
							}
						}
					}).negativeText(R.string.weibo_cancel).build().show();
		} else if (id == R.id.tv_location) {
			{
				WeiboNavigator.openLocation(getContext(), microblog.getGeo());
			}
		}else if(id==R.id.tv_mic_view_list_reward||id==R.id.ll_detail_reward_container){
			// The list reward text and the detail reward container both start the reward flow and
			// log the reward event.
			RewardManager.INSTANCE.doReward(StyleUtils.contextThemeWrapperToActivity(context),microblog, 257);
			EventAspect.statisticsEvent(context, "social_weibo_action_reward",null);
		} else if (id == com.nd.android.weiboui.R.id.view_secret_diaplay && visibility != null) {
			if (visibility.getType().equals("follow")) {
				MicroblogDataHelper.followUser(MicroblogView.this.getContext(), microblog.getUid(), null);
			} else {
				MicroblogDataHelper.doRewardByType(StyleUtils.contextThemeWrapperToActivity(MicroblogView.this.getContext()), microblog, visibility.getType(), 257);
			}
		}
	}

	/**
	 * Confirming sends a local post refresh for the post param when one exists, then dismisses the
	 * dialog.
	 */
	protected void confirmDelete() {
		new MaterialDialog.Builder(this.context)
				.title(R.string.weibo_delete_weibo).negativeText(R.string.weibo_cancel)
				.positiveText(R.string.weibo_confirm)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						if ((MicroblogView.this.microblog != null) && (MicroblogView.this.microblog.getPostParam() != null)) {
							MicroblogRefreshBroadcasts.sendLocalPostRefresh(MicroblogView.this.context, MicroblogView.this.microblog.getPostParam());
						}
						dialog.dismiss();
					}
				}).build().show();
	}

	@Override
	public boolean canShare() {
		return this.config.isNeedLoadForwardBroadcast;
	}

	@Override
	public boolean isForwardBlocked() {
		// With the footer blocked, forwarding opens the detail page instead and reports the
		// forward as blocked.
		if (this.config.isBlockFooter) {
			WeiboNavigator.openMicroblogDetail(this.context, this.microblog, false, false);

			return true;
		}
		return false;
	}

	/**
	 * These barrage controls are no-ops when the barrage view is absent.
	 */
	public void startBarrage() {
		if (barrageView != null) {
			barrageView.start();
		}
	}

	/**
	 * 根据点赞数量设置背景
	 *
	 * @param count 点赞数
	 */
	protected final void setBgByPraiseCount(int count) {
		// HotLevelHelper sets both the container background and the praise icon from the count.
		HotLevelHelper.applyLevelBadge(count, container, praiseIcon);
	}

	/**
	 * Stores the data and binds it. A null microblog is stored but nothing is rebound, so the
	 * views keep their old contents. The container opens the detail page on click only in list
	 * mode and only for posts MicroblogStatusUtils reports as normal. The root microblog reaches
	 * setRooMicroblog before bindViews.
	 */
	@Override
	public final void setMicroblog(MicroblogInfoExt microblog) {
		this.microblog = microblog;
		if (this.microblog != null) {
			if (!this.config.isMicroblogDetail) {
				if (MicroblogStatusUtils.isNormal(this.microblog)) {
					this.container.setOnClickListener(this);
				}
			}
			this.setRooMicroblog(this.microblog.getMicroblogRootExt());
			bindViews();
		}
	}

	/**
	 * Empty hook; setMicroblog calls it with the root microblog before any binding.
	 */
	public void setRooMicroblog(MicroblogInfoExt microblog) {

	}

	/** Binds the whole view again to its microblog (after its data or the signed-in user changed). */
	public void refreshView() {
		// Needs a non-null microblog already stored, since bindHeader reads it directly.
		bindViews();
	}

	/** Turns the barrage back to its first comment. */
	public void resetBarrage() {
		if (barrageView != null) {
			barrageView.setCurrentItem(0);
		}
	}

	public void stopBarrage() {
		if (barrageView != null) {
			barrageView.stop();
		}
	}

	public void refreshBarrage() {
		barrageView.refresh();
	}
}
