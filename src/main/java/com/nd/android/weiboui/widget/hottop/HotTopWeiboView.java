/*
 * Shows a hot weibo item as an avatar, a title with a rank icon, mention-resolved content and a
 * glance count, and opens the item's URL when tapped. setHotWbTopInfo binds these fields in turn.
 * bindContent shows spans cached in the item's ext object, or starts MentionParseTask. That task
 * swaps each ${id} token for the user's display name off the UI thread, stores the result on the
 * item, and sets it as the text only when that item is still bound.
 */
package com.nd.android.weiboui.widget.hottop;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.UserLookup;
import com.nd.android.weiboui.ProgressAsyncTask;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.EventAspect;

public class HotTopWeiboView extends LinearLayout implements HotTopItem
{

	private ImageView avatarView;

	private TextView titleView;

	private TextView contentView;

	private TextView readView;

	private HotWbTopInfo topInfo;

	private View adMargin;

	private View breakLine;

	private ArrayList<HotWbTopInfo> weiboList = new ArrayList<HotWbTopInfo>();

	private HotTopItemClickListener clickListener;

	public HotTopWeiboView(Context context)
	{
		this(context, null);
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public HotTopWeiboView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public HotTopWeiboView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		initView(context);
	}

	public static HotTopWeiboView create(Context context)
	{
		return new HotTopWeiboView(context);
	}

	private void loadAvatar()
	{
		// Only the first uid's avatar is shown; with no uids the default circle image is used.
		List<Long> uids = topInfo.getUids();

		if (uids != null && !uids.isEmpty())
		{
			long uid = uids.get(0);
			ContentServiceAvatarManager.displayAvatar(uid, avatarView, CsManager.CS_FILE_SIZE.SIZE_120);
		}
		else
		{
			avatarView.setImageResource(R.drawable.contentservice_ic_circle_default);
		}
	}
	/**
	 *  解析提及信息
	 */
	private class MentionParseTask extends ProgressAsyncTask {

		/**
		 * Filled in onPreExecute and used by parseMentions to color each resolved name.
		 */
		private int highlightColor;

		/**
		 * Read when the task is constructed, so the task keeps the item that was bound at that
		 * moment even if the row is rebound later.
		 */
		private final HotWbTopInfo info = topInfo;

		public MentionParseTask(Context context) {
			super(context);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		protected SpannableStringBuilder parseMentions(String... param) {
			String content = param[0];
			if (TextUtils.isEmpty(content)) {
				// Null is then cached and shown as empty text; because bindContent ignores a null
				// ext object, every later bind parses again.
				return null;
			}
			// Pattern 是一个正则表达式经编译后的表现模式
			Pattern pattern = Pattern.compile("\\$\\{\\S+?\\}");
			// The lazy \S+? stops at the first closing brace, so "${12}${34}" gives two matches,
			// and a token cannot contain whitespace.
			Matcher matcher = pattern.matcher(content);

			int lastEndPos = 0;
			SpannableStringBuilder buffer = new SpannableStringBuilder();
			while (matcher.find()) {
				int starPos = matcher.start();
				int endPos = matcher.end();
				// Copies the plain text before this match: for "a${12}b" the match spans 1 to 6,
				// so "a" is appended.
				if (lastEndPos != endPos) {
					buffer.append(content.substring(lastEndPos, starPos));
				}
				String mention = matcher.group();
				// Drops the leading "${" and the trailing "}", e.g. "${12}" becomes "12".
				String revert = mention.substring(2, mention.length() - 1);
				// Text that is not a number keeps -1, which is still passed to the user lookup.
				long unid = -1;
				try {
					unid = Long.parseLong(revert);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				User user = UserLookup.loadUser(unid, false);
				// Falls back to the raw id text when no user is found or the name is empty, so a
				// token is never dropped.
				String userName = user != null ? UserLookup.getDisplayName(user) : revert;
				userName = TextUtils.isEmpty(userName) ? revert : userName;
				SpannableString span = new SpannableString(userName);
				// Only the name is colored; text around it carries no span.
				span.setSpan(new ForegroundColorSpan(highlightColor), 0, userName.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				buffer.append(span);
				lastEndPos = endPos;
			}
			// Appends the text after the last token, e.g. "b" in "a${12}b"; with no tokens the
			// whole content is copied.
			if (lastEndPos != content.length()) {
				buffer.append(content.substring(lastEndPos, content.length()));
			}
			return buffer;
		}

		@Override
		protected Object doInBackground(Object[] params) {
			// The parameters are the String[] given to executeTask, and only the first element is
			// read.
			return parseMentions((String[]) params);
		}

		/**
		 * 显示解析后的内容
		 * @param buffer
		 */
		protected void applyResult(SpannableStringBuilder buffer) {
			super.onPostExecute(buffer);
			// The item is captured when the task starts; the text is shown only if it is still bound.
			// Caching the result lets a later bind skip parsing.
			info.setExtObject(buffer);
			if (info == topInfo) {
				contentView.setText(buffer);
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			applyResult((SpannableStringBuilder) result);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.highlightColor =
					this.context.getResources().getColor(R.color.weibo_hot_blog_highlight);
		}
	}

	/**
	 * 解析content @uid信息
	 */
	private void bindContent()
	{
		SpannableStringBuilder buffer = null;
		// A SpannableStringBuilder from an earlier parse is shown at once; anything else in the
		// ext object starts a new parse.
		if(topInfo.getExtObject()!=null && topInfo.getExtObject() instanceof SpannableStringBuilder){
			buffer = (SpannableStringBuilder)topInfo.getExtObject();
		}
		if(buffer!=null){
			contentView.setText(buffer);
		}else{
			// Until the task finishes, the view keeps whatever text it showed before.
			ProgressAsyncTask.executeTask(new MentionParseTask(getContext()), new String[]{topInfo.getContent()});
		}

	}

	private void initView(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.weibo_view_hot_top_weibo, this, true);

		adMargin = findViewById(R.id.view_ad_blog_margin);
		avatarView = (ImageView) findViewById(R.id.iv_hot_blog_avator);
		titleView = (TextView) findViewById(R.id.tv_hot_blog_title);
		contentView = (TextView) findViewById(R.id.tv_hot_blog_content);
		readView = (TextView) findViewById(R.id.tv_hot_blog_read);
		breakLine = findViewById(R.id.view_break_line);

		this.setOnClickListener(new OnClickListener() {
			{
				if (Boolean.FALSE)
				{
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v)
			{
				// Opens the URL and reports the click. If clickOff is 1 it then hides the row, and
				// it notifies the listener last.
				AppFactory.instance().goPage(HotTopWeiboView.this.getContext(), topInfo.getUrl());

				EventAspect.statisticsEvent(HotTopWeiboView.this.getContext(), "social_weibo_square_view_hot_microblog", null);

				if (topInfo.getClickOff() == 1)
				{ // 点击后消失
					HotTopWeiboView.this.setVisibility(View.GONE);
				}

				if (clickListener != null)
				{
					clickListener.onItemClick(topInfo);
				}
			}
		});
	}

	private void bindTitle()
	{
		titleView.setText(topInfo.getTitle());

		int rankDrawableId;
		// Unlisted types, such as 4, get the same icon as type 0.
		switch (topInfo.getSecType())
		{
			// 1:周热门 2:月热门
			case 1:
				rankDrawableId = R.drawable.social_hotweibo_icon_week;
				break;
			case 2:
				rankDrawableId = R.drawable.social_hotweibo_icon_month;
				break;
			case 5:
				rankDrawableId = R.drawable.social_hotweibo_icon_year;
				break;
			// 3:季度热门
			case 3:
				rankDrawableId = R.drawable.social_hotweibo_icon_quarter;
				break;
			// 0:新星上升
			case 0:
			default:
				rankDrawableId = R.drawable.social_hotweibo_icon_new;
				break;
		}
		titleView.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_hot_blog_margin_normal));
		// The rank icon sits to the left of the title at its intrinsic size, spaced by the normal
		// margin dimension.
		titleView.setCompoundDrawablesWithIntrinsicBounds(rankDrawableId, 0, 0, 0);
	}

	@Override
	public void setHotWbTopInfo(HotWbTopInfo hotWbTopInfo, MicroblogScope microblogScope)
	{
		// A null item is ignored, so the previous binding and its click target stay in place.
		if (hotWbTopInfo != null)
		{
			topInfo = hotWbTopInfo;

			loadAvatar();

			bindTitle();

			bindContent();

			readView.setText(String.format(getContext().getString(R.string.weibo_hot_blog_glance), topInfo.getGlanceNum()));

			// Visibility is restored because a click with clickOff 1 may have hidden this row,
			// which can be reused by top id.
			setVisibility(VISIBLE);
		}
	}

	public void setHotWeiboList(ArrayList<HotWbTopInfo> hotBlogList)
	{
		if (hotBlogList != null)
		{
			this.weiboList.clear();
			for (HotWbTopInfo top : hotBlogList)
			{
				// Keeps only type-1 items that have both a title and a URL; a null list leaves
				// weiboList unchanged.
				if (!TextUtils.isEmpty(top.getTitle()) && !TextUtils.isEmpty(top.getUrl()) && top.getTopType() == 1)
				{
					this.weiboList.add(top);
				}
			}
		}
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
		if (isShow)
		{
			adMargin.setVisibility(VISIBLE);
		}
		else
		{
			adMargin.setVisibility(GONE);
		}
	}
}
