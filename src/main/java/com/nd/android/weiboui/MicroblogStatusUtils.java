/*
 * Turns microblog status codes into display text and flags. getStatusText and getRootStatusText
 * map a post's own status, or the status code of the root it forwards, to a fixed message or to
 * content assembled by buildContentText. The other helpers do these jobs: test whether a post is
 * normal, published, a local draft or has images; remove a post from a list; pick the tip for a
 * post that cannot be forwarded; supply a placeholder root object.
 */
package com.nd.android.weiboui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt.MicroblogState;
import com.nd.android.weiboui.bean.MicroblogUser;
import com.nd.android.weiboui.bean.SharedLinkInfo;

import java.util.ArrayList;
import java.util.List;

import utils.LanguageUtils;
import utils.wbAtUtils.WbAtView;

public class MicroblogStatusUtils {

	/**
	 * 匹配数量
	 * 
	 */
	public static int countMatchingSources(AsyncUserHandler requestHandler, ActionTarget target, TimeLineFilter filter) {

		// Counts the requests that the filter enables and the handler reports true for, giving 0
		// to 3; a null handler or filter makes no request and returns 0.
		int count = 0;

		if (requestHandler != null && filter != null) {

			if (filter.isUserScoped()) {
				if (requestHandler.requestUsersFor(target, filter)) {
					count++;
				}
			}

			if (filter.isIncludeTop()) {
				if (requestHandler.requestNamesFor(target, filter)) {
					count++;
				}
			}

			if (filter.isIncludeFeatured()) {
				if (requestHandler.requestTagsFor(target, filter)) {
					count++;
				}
			}

		}

		return count;
	}

	/**
	 * 构建微博的内容展示
	 * 
	 */
	public static String getRootStatusText(Context context, MicroblogInfoExt microblogextin, boolean isDetail) {
		String text = "";

		// 根微博状态: 1 正常, 2 作者删除, 3 系统屏蔽
		switch (microblogextin.getRootStatus()) {
		case 1:
			MicroblogInfoExt rootMicroblogExt = microblogextin.getMicroblogRootExt();
			if (rootMicroblogExt == null) {
				text = context.getResources().getString(R.string.weibo_data_err);
			} else {
				text = buildContentText(rootMicroblogExt, isDetail, true);
			}
			break;
		case 2:
			text = context.getResources().getString(R.string.weibo_deleted_by_author);
			break;
		case 3:
			text = context.getResources().getString(R.string.weibo_shielded_by_system);
			break;
		}
		return text;
	}

	public static String getStatusText(Context context, MicroblogInfoExt microblogextin, boolean isDetail, boolean addNickname) {
		String text = "";

		// Any state without a case here leaves the text empty.
		switch (MicroblogState.getState(microblogextin.getStatus())) {
		case AUTHOR_DELETE:
			text = context.getResources().getString(R.string.weibo_deleted_by_author);
			break;
		case ADMIN_DELETE:
		case SYSTEM_SHIELD:
			text = context.getResources().getString(R.string.weibo_shielded_by_system);
			break;
		case CHECK_PENDING:
			text = context.getResources().getString(R.string.weibo_check_pending);
			break;
		case NORMAL:
			text = buildContentText(microblogextin, isDetail, addNickname);
			break;
		}
		return text;
	}

	private static String buildContentText(MicroblogInfoExt microblog, boolean isDetail, boolean addNickname) {

		MicroblogUser microblogUser = microblog.getUser();
		StringBuilder sbwb = new StringBuilder();

		// The author tag is added only for a positive uid. For tag T and content C the result is
		// "T:C"; under Arabic the colon goes first and the content is inserted at the front,
		// giving "C:T".
		if (addNickname && microblogUser != null && microblogUser.getUid() > 0) {
			
			String mwb = WbAtView.getMTagString(microblogUser.getNickname(), microblogUser.getUid());
			if(LanguageUtils.isArabic()){
				sbwb.append(":").append(mwb);
			}else{
				sbwb.append(mwb).append(":");
			}
		}

		// A shared link, or on detail pages a non-empty article, replaces the content and is
		// appended after the tag, even under Arabic.
		if (SharedLinkInfo.isShareLink(microblog)) {
			sbwb.append(SharedLinkInfo.getInputContent(microblog));
		} else if (isDetail && !TextUtils.isEmpty(microblog.getArticle())) {
			sbwb.append(microblog.getArticle());
		} else {
			if(LanguageUtils.isArabic()){
				sbwb.insert(0, microblog.getContent());
			}else
				sbwb.append(microblog.getContent());
		}
		return sbwb.toString();

	}

	/**
	 * 删除微博
	 * 
	 */
	public static void removeById(List<MicroblogInfoExt> microblogExts, String microBlogId) {

		if (microblogExts == null || TextUtils.isEmpty(microBlogId)) {
			return;
		}

		int size = microblogExts.size();
		// Removes only the first post whose id matches; the break stops the loop from reading past
		// the shrunken list with the cached size.
		for (int i = 0; i < size; ++i) {
			MicroblogInfoExt microblog = microblogExts.get(i);
			if (microblog.getId().equals(microBlogId)) {
				microblogExts.remove(microblog);
				break;
			}
		}
	}

	/**
	 * 是否图片微博
	 * 
	 */
	public static boolean hasImages(MicroblogInfoExt microBlog) {
		boolean hasImages = false;

		if (microBlog != null) {
			ArrayList<MicroblogImage> microblogImages = microBlog.getMicroblogImages();
			if (microblogImages != null && !microblogImages.isEmpty()) {
				hasImages = true;
			}
		}

		return hasImages;
	}

	/**
	 * 是待更新的微博(本地缓存的数据)
	 * 通过创建时间判断是否是同一条微博
	 */
	public static boolean isSameLocalPost(MicroblogInfoExt microBlog, long createAt) {
		// Matches an unsent post to a local one by the local creation time stored in its post
		// parameters.
		return isNotPublished(microBlog) && microBlog.getPostParam() != null && microBlog.getPostParam().getLocalCreateAt() == createAt;
	}

	/**
	 * 通过Mid判断微博是否已经被发送成功过
	 * 
	 */
	public static boolean isNotPublished(MicroblogInfoExt microBlog) {
		// A null post, or one whose mid is zero or less, counts as not yet sent successfully.
		return microBlog == null || microBlog.getMid() <= 0;
	}

	/**
	 * 返回微博是否是正常的微博(状态正常)
	 * 
	 */
	public static boolean isNormal(MicroblogInfoExt microBlog) {
		return microBlog != null && microBlog.getStatus() == MicroblogInfoExt.MicroblogState.NORMAL.getState();
	}

	/**
	 * 获取微博的原创的提示文字
	 * 
	 */
	public static int getUnforwardTipResId(MicroblogInfoExt microBlog) {
		int tip = 0;
		// Root status 0 or 1 takes the tip from the post's own status and returns 0 when that is
		// neither deleted nor shielded; statuses 2 and 3 report the root's deletion or shielding.
		switch (microBlog.getRootStatus()) {
		case 0:
		case 1:
			if (microBlog.getStatus() == MicroblogState.AUTHOR_DELETE.getState()) {
				tip = R.string.weibo_unforward_deleted_by_author;
			} else if (microBlog.getStatus() == MicroblogState.SYSTEM_SHIELD.getState()
					|| microBlog.getStatus() == MicroblogState.ADMIN_DELETE.getState()) {
				tip = R.string.weibo_unforward_shielded_by_system;
			}
			break;
		case 3:
			tip = R.string.weibo_root_unforward_shielded_by_system;
			break;
		case 2:
			tip = R.string.weibo_root_unforward_deleted_by_author;
			break;
		}
		return tip;
	}

	/**
	 * 获取根节点(若根节点不存在则返回一个占位用的对象)
	 * 
	 */
	public static MicroblogInfoExt getRootOrPlaceholder(MicroblogInfoExt microblogExt) {
		// Returns null when there is no root (status 0). If the root object is missing, builds an
		// empty one whose status mirrors the root code; an unknown code leaves its status at the
		// default.
		if (microblogExt == null || microblogExt.getRootStatus() == 0) {
			return null;
		}

		MicroblogInfoExt result = microblogExt.getMicroblogRootExt();
		if (result == null) {
			result = new MicroblogInfoExt();
			switch (microblogExt.getRootStatus()) {
			case 1:
				result.setStatus(MicroblogState.NORMAL.getState());
				break;
			case 2:
				result.setStatus(MicroblogState.AUTHOR_DELETE.getState());
				break;
			case 3:
				result.setStatus(MicroblogState.SYSTEM_SHIELD.getState());
				break;
			}

		}

		return result;
	}

}
