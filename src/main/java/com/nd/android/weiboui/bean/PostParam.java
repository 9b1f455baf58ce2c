/*
 * Holds everything needed to send a post, a repost or a comment as a serializable bean, with each
 * field mapped to a short JSON key through Jackson's @JsonProperty. Every setter stores its
 * argument as given, with no checks, so null and out-of-range values are kept. The post type
 * chooses which of the three actions the rest of the data serves. The compose-more flag, the
 * failed-send flag and the local creation time describe the draft's local state. Most getters
 * carry @JsonIgnore, while the fields carry the key names.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.bean.vote.VoteInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 发微博参数
 * */
public class PostParam implements Serializable {

	/**
	 * Fixed serial version for Java serialization; changing it makes previously serialized
	 * instances fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	// 发微博类型
	public static final int POST_MICROBLOG = 0; // 发微博
	/**
	 * setPostType accepts any int, so nothing here limits mPostType to the codes 0, 1 and 2.
	 */
	public static final int REPOST_MICROBLOG = 1; // 转发微博
	public static final int POST_COMMENT = 2; // 发评论

	/**
	 * Kept as a String under key "mbid", while the author id in mMicroblogUserId is a long; they
	 * stay null and 0 until set.
	 */
	@JsonProperty("mbid")
	private String mMicroblogId;

	/** microblog scope, 以及发微博时可见或者不可见 */
	@JsonProperty("sco")
	private MicroblogScope mScope;

	@JsonProperty("ct")
	private String mContent; // 发微博时的内容

	/**
	 * Extra data kept as raw JSON text under "adt"; nothing here parses it, so malformed text is
	 * stored unchanged.
	 */
	@JsonProperty("adt")
	private String mAdditionJson;

	/** 发布类型：默认为0， 即publishtype */
	@JsonProperty("publishtype")
	private int mPublishType;

	/** 是否需要评论广播 */
	@JsonProperty("inb")
	private boolean mIsNeedCommentBroadcast;

	/** 是否需要转发广播 */
	@JsonProperty("infb")
	private boolean mIsNeedForwardBroadcast;

	/** 发微博类型 */
	@JsonProperty("pt")
	private int mPostType = POST_MICROBLOG;

	/** 目标微博作者id */
	@JsonProperty("muid")
	private long mMicroblogUserId;

	/** 布局id */
	@JsonProperty("layout_id")
	private String mLayoutId;

	@JsonProperty("geo")
	private GeoInfo mGeoInfo;

	/** 本地照片信息列表 */
	@JsonProperty("imgL")
	private ArrayList<AttachInfo> mLocalImgPathList;

	/** 录音数据 */
	@JsonProperty("aa")
	private AttachInfo mAudioInfo;

	/**
	 * Same AttachInfo type as the audio attachment and as each entry of the local image list.
	 */
	@JsonProperty("va")
	private AttachInfo mVideoInfo;

	/** 微投票 */
	@JsonProperty("vt")
	private VoteInfo mVoteInfo;

	/**
	 * The setters for this list and the forbid list keep the caller's list object itself, so later
	 * changes made through either reference are shared.
	 */
	@JsonProperty("permituids")
	private ArrayList<Long> mPermitUids;

	@JsonProperty("forbiduids")
	private ArrayList<Long> mForbidtUids;

	/** 是否连续发帖 */
	@JsonProperty("icm")
	private boolean mIsComposeMore;

	/** 是否发送失败 */
	@JsonProperty("ifts")
	private boolean mIsFailToSend;

	/** 本地创建时间 */
	@JsonProperty("ca")
	private long mLocalCreateAt;

	/** 可见性 */
	@JsonProperty("visibility")
	private String visibility;

	@JsonProperty("cipher_text")
	private String cipher;

	/**
	 * No-argument constructor, which Jackson needs to create an instance before it fills the
	 * fields.
	 */
	public PostParam() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@JsonIgnore
	public String getAdditionJson() {
		return mAdditionJson;
	}

	@JsonIgnore
	public AttachInfo getAudioInfo() {
		return mAudioInfo;
	}

	public String getCipher() {
		return cipher;
	}

	@JsonIgnore
	public String getContent() {
		return mContent;
	}

	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}

	@JsonIgnore
	public GeoInfo getGeoInfo() {
		return mGeoInfo;
	}

	public String getLayoutId() {
		return mLayoutId;
	}

	@JsonIgnore
	public long getLocalCreateAt() {
		return mLocalCreateAt;
	}

	@JsonIgnore
	public ArrayList<AttachInfo> getLocalImgPathList() {
		return mLocalImgPathList;
	}

	@JsonIgnore
	public String getMicroblogId() {
		return mMicroblogId;
	}

	@JsonIgnore
	public long getMicroblogUserId() {
		return mMicroblogUserId;
	}

	@JsonIgnore
	public ArrayList<Long> getPermitUids() {
		return mPermitUids;
	}

	@JsonIgnore
	public int getPostType() {
		return mPostType;
	}

	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}

	@JsonIgnore
	public MicroblogScope getScope() {
		return mScope;
	}

	@JsonIgnore
	public AttachInfo getVideoInfo() {
		return mVideoInfo;
	}

	public String getVisibility() {
		return visibility;
	}

	@JsonIgnore
	public VoteInfo getVoteInfo() {
		return mVoteInfo;
	}

	@JsonIgnore
	public boolean isComposeMore() {
		return mIsComposeMore;
	}

	@JsonIgnore
	public boolean isFailToSend() {
		return mIsFailToSend;
	}

	@JsonIgnore
	public boolean isNeedCommentBroadcast() {
		return mIsNeedCommentBroadcast;
	}

	@JsonIgnore
	public boolean isNeedForwardBroadcast() {
		return mIsNeedForwardBroadcast;
	}

	public void setAdditionJson(String mAdditionJson) {
		this.mAdditionJson = mAdditionJson;
	}

	public void setAudioInfo(AttachInfo mAudioInfo) {
		this.mAudioInfo = mAudioInfo;
	}

	public void setCipher(String cipher) {
		this.cipher = cipher;
	}

	public void setContent(String mContent) {
		this.mContent = mContent;
	}

	public void setForbidtUids(ArrayList<Long> mForbidtUids) {
		this.mForbidtUids = mForbidtUids;
	}

	public void setGeoInfo(GeoInfo mGeoInfo) {
		this.mGeoInfo = mGeoInfo;
	}

	public void setIsComposeMore(boolean mIsComposeMore) {
		this.mIsComposeMore = mIsComposeMore;
	}

	public void setIsFailToSend(boolean mIsFailToSend) {
		this.mIsFailToSend = mIsFailToSend;
	}

	public void setIsNeedCommentBroadcast(boolean mIsNeedCommentBroadcast) {
		this.mIsNeedCommentBroadcast = mIsNeedCommentBroadcast;
	}

	public void setIsNeedForwardBroadcast(boolean mIsNeedForwardBroadcast) {
		this.mIsNeedForwardBroadcast = mIsNeedForwardBroadcast;
	}

	public void setLayoutId(String mLayoutId) {
		this.mLayoutId = mLayoutId;
	}

	public void setLocalCreateAt(long mLocalCreateAt) {
		this.mLocalCreateAt = mLocalCreateAt;
	}

	/**
	 * Stores the list as is; a null list and an empty list are both kept, so readers must handle
	 * both.
	 */
	public void setLocalImgPathList(ArrayList<AttachInfo> mLocalImgPathList) {
		this.mLocalImgPathList = mLocalImgPathList;
	}

	public void setMicroblogId(String mMicroblogId) {
		this.mMicroblogId = mMicroblogId;
	}

	public void setMicroblogUserId(long mMicroblogUserId) {
		this.mMicroblogUserId = mMicroblogUserId;
	}

	public void setPermitUids(ArrayList<Long> mPermitUids) {
		this.mPermitUids = mPermitUids;
	}

	public void setPostType(int mPostType) {
		this.mPostType = mPostType;
	}

	public void setPublishType(int mPublishType) {
		this.mPublishType = mPublishType;
	}

	public void setScope(MicroblogScope mScope) {
		this.mScope = mScope;
	}

	public void setVideoInfo(AttachInfo mVideoInfo) {
		this.mVideoInfo = mVideoInfo;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public void setVoteInfo(VoteInfo mVoteInfo) {
		this.mVoteInfo = mVoteInfo;
	}

}
