/*
 * Renders comments, each with an avatar, a name, a relative time, the comment text and the text of
 * the microblog it refers to. Comments live in one internal list filled by setComments,
 * addComments and clear, and none of these calls notifyDataSetChanged, so the caller must. getView
 * binds the plain texts first, then setForwardedText rebuilds the source area as a prompt with the
 * author's nickname followed by the microblog content. Within that content the secret range
 * appears as text to the microblog's author and as a placeholder image to anyone else.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.MicroblogContentFormatter;
import com.nd.android.weiboui.SecretImageSpan;
import com.nd.android.weiboui.WeiboNavigator;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.MicroblogDataHelper;
import com.nd.android.weiboui.widget.ProEditText;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.android.weiboui.widget.ProTextView.TextLinkMovementMethod;
import com.nd.android.weiboui.widget.weibo.ContentClickHandler;
import com.nd.contentService.ContentServiceAvatarManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboEnvironment;

import java.util.ArrayList;
import java.util.List;

import utils.StringUtils;

public class MicroblogCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<MicroblogCommentExt> comments = new ArrayList<MicroblogCommentExt>();
	/**
	 * Shared by every row; setForwardedText points its scope at the microblog being drawn before
	 * it builds clickable spans.
	 */
	private ContentClickHandler spanHelper = new ContentClickHandler();

	public MicroblogCommentAdapter(Context context) {
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static class CommentViewHolder {

		ImageView avatar;
		TextView name;
		TextView time;
		ProTextView comment;
		ProEditText sourceTweet;

		private CommentViewHolder() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

	}

	private CommentViewHolder createViewHolder(View view) {

		CommentViewHolder holder = new CommentViewHolder();
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.time = (TextView) view.findViewById(R.id.time);
		holder.comment = (ProTextView) view.findViewById(R.id.comment);
		holder.sourceTweet = (ProEditText) view.findViewById(R.id.source_tweet);
		return holder;

	}

	/**
	 * Returns without touching the view when the microblog, its cipher or its visibility is
	 * missing, or when the cipher has neither content nor article; the view then keeps its earlier
	 * text. Otherwise the view is cleared and rebuilt in order: prompt, text before the hidden
	 * range, the hidden part, then the text after it.
	 */
	private void setForwardedText(ProEditText contentView,
			MicroblogCommentExt commentExt, SpannableString content) {

		MicroblogInfoExt msg = commentExt.getMicroblogInfoExt();
		if (msg == null || msg.getMicroBlogCipher() == null) {

			return;

		}

		// 被评论微博内容以及可见性
		MicroBlogCipher articleInfo = AttachInfo.getMicroBlogCipher(msg);
		MicroblogVisibility visibility = MicroblogDataHelper
				.resolveVisibility(msg);
		if (visibility == null || articleInfo == null
				|| (StringUtils.isEmpty(articleInfo.getContent()) && articleInfo.getArticle() == null)) {

			return;

		}

		// “XXX的微博：”
		contentView.setText("");
		String forwardPrompt = String.format(context.getResources().getString(R.string.weibo_comment_someones_weibo),
				msg.getUser().getNickname(), "");
		contentView.append(forwardPrompt);

		// 隐藏部分图片
		SecretImageSpan secretSpan = new SecretImageSpan(context,
				SecretImageSpan.createImageHolderBitmap(context));
		// A one-character string whose only character carries the placeholder image span, so
		// appending it shows the image in place of the secret text.
		SpannableString imageContent = new SpannableString("1");
		imageContent.setSpan(secretSpan, 0, 1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		int reSize = (int) contentView.getTextSize();
		// 设置SpanHelper的微博范围
		spanHelper.setScope(MicroblogContentFormatter
				.buildMicroblogScope(msg));
		if (WeiboUtils.isTruncatedMicroblog(msg)) {

			// For a truncated microblog whose content is shorter than the hidden location, the
			// passed-in content is appended as it is, with no hidden part.
			if (msg.getContent().length() < visibility.getLocation()) {
				contentView.append(content);
			} else {
				// Otherwise the text before the location is taken from the article, and the
				// content from the location to its end is appended after the hidden part. The
				// hidden part is secret text when the microblog's uid equals the current user's,
				// and the placeholder image otherwise.
				String prefix = (String) msg.getArticle()
						.subSequence(0, visibility.getLocation());
				int end = msg.getContent().length();
				String postfix = (String) msg.getContent().subSequence(
						visibility.getLocation(), end);
				contentView.append(WeiboUtils.resolveClickableContent(context,
						prefix, reSize,
						reSize, spanHelper));
				// 如果被转发微博是自己的，显示加密内容。
				if (msg.getUid() == WeiboEnvironment
						.getCurrentUid()) {
					contentView.append(articleInfo.getContent().substring(
							visibility.getLocation(),
							visibility.getLocation() + visibility.getLength()));
				} else {
					contentView.append(imageContent);
				}

				contentView.append(WeiboUtils.resolveClickableContent(context,
						postfix, reSize,
						reSize, spanHelper));

			}

		} else { // 未被截断的微博

			// Untruncated content is split at location and at location plus length. For example,
			// 20 characters with location 5 and length 4 give a prefix of 0..5, a secret range of
			// 5..9 and a postfix of 9..20. The secret range appears as text only when the
			// microblog's uid equals the current user's.
			SpannableString prefix = WeiboUtils.resolveClickableContent(
					context, articleInfo.getContent().substring(0,
							visibility.getLocation()), reSize,
					reSize, spanHelper);
			int posS = visibility.getLocation() + visibility.getLength();
			int posE = articleInfo.getContent().length();
			SpannableString postfix = WeiboUtils.resolveClickableContent(
					context, articleInfo.getContent().substring(posS, posE),
					reSize, reSize,
					spanHelper);
			contentView.append(prefix);

			// 如果被转发微博是自己的，显示加密内容。
			if (msg.getUid() == WeiboEnvironment
					.getCurrentUid()) {
				contentView.append(articleInfo.getContent().substring(
						visibility.getLocation(),
						visibility.getLocation() + visibility.getLength()));
			} else {
				contentView.append(imageContent);
			}
			contentView.append(postfix);

		}
	}

	public MicroblogCommentExt getComment(int position) {
		return comments.get(position);
	}

	public List<MicroblogCommentExt> getComments() {
		return comments;
	}

	public void setComments(List<MicroblogCommentExt> comments) {
		// A null list is ignored and the current comments stay; otherwise the given items are
		// copied into the internal list.
		if (comments != null) {
			this.comments.clear();
			this.comments.addAll(comments);
		}
	}

	public void clear() {
		if (comments != null) {
			comments.clear();
		}
	}

	/**
	 * Appends to the end of the list; null is ignored.
	 */
	public void addComments(List<MicroblogCommentExt> comments) {
		if (comments != null) {
			if (this.comments == null) {
				this.comments = comments;
			} else {
				this.comments.addAll(comments);
			}
		}
	}

	/**
	 * Null when there are no comments; otherwise the last comment in the list.
	 */
	public MicroblogCommentExt getLastComment() {

		return (comments != null) && (comments.size() != 0) ? comments
				.get(comments.size() - 1) : null;

	}

	@Override
	public int getCount() {

		return comments.size();

	}

	@Override
	public Object getItem(int position) {

		return getComment(position);

	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CommentViewHolder holder = null;
		// A new row gets a view holder stored as its tag; a recycled row reuses the holder from
		// its tag.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.weibo_list_item_msg_center_comment, null);
			holder = createViewHolder(convertView);
			convertView.setTag(holder);

		}

		if (holder == null) {

			holder = (CommentViewHolder) convertView.getTag();

		}

		MicroblogCommentExt comment = getComment(position);
		final long uid = comment.getUid();
        ContentServiceAvatarManager.displayAvatar(uid, holder.avatar);

		// The listener is set again on every bind so a tap opens the home page of the uid shown
		// now, not that of a recycled row's earlier comment.
		holder.avatar.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {

				WeiboNavigator.openMicroblogHomePage(context, uid);

			}
		});

		// The name falls back from the user's nickname to the display name, and then to the
		// numeric uid.
		if ((comment.getUser() != null)) {

			holder.name.setText(comment.getUser().getNickname());

		} else if (!TextUtils.isEmpty(comment.getDisplayName())) {

			holder.name.setText(comment.getDisplayName());

		} else {

			holder.name.setText(String.valueOf(comment.getUid()));

		}

		holder.time.setText(WeiboUtils.formatRelativeTime(context,
				comment.getLTimestamp()));

		holder.comment.setText(comment.getContentSS());
		holder.comment
				.setMovementMethod(TextLinkMovementMethod.getSharedInstance());

		// This plain source text stays only when setForwardedText returns early; otherwise
		// setForwardedText replaces it.
		holder.sourceTweet.setText(comment.getSourceToSS());
		holder.sourceTweet
				.setMovementMethod(TextLinkMovementMethod.getSharedInstance());

		setForwardedText(holder.sourceTweet, comment, comment.getSourceToSS());

		return convertView;

	}
}
