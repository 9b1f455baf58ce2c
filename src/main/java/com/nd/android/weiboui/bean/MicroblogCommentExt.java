/*
 * Extends CmtIrtComment with data used on the client side: a parent comment id, a timestamp, post
 * parameters, prepared SpannableStrings, the author and the microblog the comment belongs to.
 * copyFromSuper fills the inherited fields from a plain CmtIrtComment, while the added fields keep
 * their values until their setters run. The scope getters read through to the attached microblog,
 * so they return null until setMicroblogInfoExt supplies one.
 */
package com.nd.android.weiboui.bean;

import android.text.SpannableString;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import com.nd.sdp.imapp.fix.Hack;

public class MicroblogCommentExt extends CmtIrtComment {

	private static final long serialVersionUID = 1L;

	private long mTimestamp;
	private long mIrtId; // parent cmt id
	private PostParam mPostParam;
	private SpannableString mSourceToSS;
	private SpannableString mContentSS;

	private MicroblogUser mUser;
	private MicroblogInfoExt mMicroblogInfo;

	public MicroblogCommentExt() {
		super();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A null source is ignored. Only the inherited fields set below are copied. Every field this
	 * class adds keeps its current value.
	 */
	public void copyFromSuper(CmtIrtComment from) {
		if (from != null) {
			setBizType(from.getBizType());
			setObjectType(from.getObjectType());
			setObjectId(from.getObjectId());
			setObjectUid(from.getObjectUid());
			setParentObjectType(from.getParentObjectType());
			setParentObjectId(from.getParentObjectId());
			setParentObjectUid(from.getParentObjectUid());

			setId(from.getId());
			setCmtId(from.getCmtId());
			setUid(from.getUid());
			setOpTime(from.getOpTime());
			setContent(from.getContent());
			setClientType(from.getClientType());
			setGeo(from.getGeo());
			setAddition(from.getAddition());
			setDisplayName(from.getDisplayName());
		}
	}

	/** The scope (circle) of the microblog the comment is on; null while that microblog is unknown. */
	public String getScopeType() {
		return mMicroblogInfo == null ? null : mMicroblogInfo.getScopeType();
	}

	/**
	 * Returns null under the same condition as getScopeType.
	 */
	public String getScopeId() {
		return mMicroblogInfo == null ? null : mMicroblogInfo.getScopeId();
	}

	public SpannableString getContentSS() {
		return mContentSS;
	}

	public long getIrtId() {
		return mIrtId;
	}

	public long getLTimestamp() {
		return mTimestamp;
	}

	public MicroblogInfoExt getMicroblogInfoExt() {
		return mMicroblogInfo;
	}

	public PostParam getPostParam() {
		return mPostParam;
	}

	public SpannableString getSourceToSS() {
		return mSourceToSS;
	}

	public MicroblogUser getUser() {
		return mUser;
	}

	public void setContentSS(SpannableString contentSS) {
		this.mContentSS = contentSS;
	}

	public void setIrtId(long irtId) {
		this.mIrtId = irtId;
	}

	public void setLTimestamp(long timestamp) {
		mTimestamp = timestamp;
	}

	public void setMicroblogInfoExt(MicroblogInfoExt microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}

	public void setPostParam(PostParam postParam) {
		this.mPostParam = postParam;
	}

	public void setSourceToSS(SpannableString sourceToSS) {
		this.mSourceToSS = sourceToSS;
	}

	public void setUser(MicroblogUser user) {
		this.mUser = user;
	}
}
