/*
 * Holds the fields of a microblog post to be published and maps each one to a snake_case JSON key
 * through Jackson annotations on the fields and their accessors. A caller fills it through the
 * setters, and Jackson reads it back through the annotated getters or fields, so the string in
 * each annotation is the wire key, not the Java name. String constants give codes for attachment
 * kinds and for scope types and scope ids. No setter validates or copies its argument; each one
 * just stores it.
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * @ClassName: MicroblogPublishInfo
 */
public class MicroblogPublishInfo extends MicroblogBaseType {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized before the
	 * change fail to deserialize.
	 */
	private static final long serialVersionUID = -3107685205931688407L;
	
	/**
	 * 文本或图片
	 */	
	public static final String ATTACH_TEXT_OR_IMAGE = "text";	
	/*
	 * 音频
	 * */
	public static final String ATTACH_AUDIO = "audio";	
	/*
	 * 视频
	 * */
	public static final String ATTACH_VIDEO = "video";	
	/*
	 * 投票
	 * */
	public static final String ATTACH_VOTE = "vote";

    /**
     * 私有微博
     */
    public static final String SCOPE_TYPE_PUBLIC = "0";
    /**
     * 单位微博
     */
    public static final String SCOPE_TYPE_UNIT = "1";
    /**
     * 圈子微博
     */
    public static final String SCOPE_TYPE_CIRCLE = "2";

    /**
     * SCOPE_ID_PUBLIC值为0表示私有微博，
     */
    public static final String SCOPE_ID_PUBLIC = "0";

	/**
	 * 信息内容
	 */
	@JsonProperty("content")
	private String mContent;
	/*
	 * 类型编码
	 */
	@JsonProperty("category")
	private String mCategory;
	/*
	 * 视频ID
	 */
	@JsonProperty("vcr_id")
	private String mVideoId;
	
	/*
	 * 语音ID
	 */
	@JsonProperty("audio_id")
	private String mAudioId;
	/*
	 * 图片列表
	 */
	@JsonProperty("image_list")
	private String mImageList;
	/*
	 * 投票编号
	 */
	@JsonProperty("vote_id")
	private String mVoteId;
	/*
	 * 附加内容
	 */
	@JsonProperty("addition")
	private String mAddition;
	
	/**
	 * 来源
	 */
	@JsonProperty("source")
	private String mSource = "Android";
	
	/**
	 * Sent as publish_type; being an int it is 0 until setPublishType is called, while the String
	 * fields start out null.
	 */
	@JsonProperty("publish_type")
	private int mPublishType;
	
	/**
	 * Starts null; setForbidtUids keeps the caller's list object itself, so later changes to that
	 * list show up in this bean.
	 */
	@JsonProperty("forbid_uids")    //用于黑名单
	private ArrayList<Long> mForbidtUids;	
	
	/**
	 * Same rules as the forbid list: null until set, and the caller's list is held by reference.
	 */
	@JsonProperty("permit_uids")    //用于白名单
	private ArrayList<Long> mPermitUids;

    //圈子ID
    @JsonProperty("scope_id")
    private String mScopeId;
    /**表示是什么类型微博  private  unit circle
     *　私有微博　SCOPE_TYPE_PUBLIC =0　　　单位微博　SCOPE_TYPE_UNIT　=　1　圈子微博SCOPE_TYPE_CIRCLE =2
     **/
    @JsonProperty("scope_type")
    private String mScopeType;
	
    /**
     * The Java name is spelled Adderss, but the annotations on the field and both accessors keep
     * the JSON key as address.
     */
    @JsonProperty("address")
    private String mAdderss;
    
    @JsonProperty("city")
    private String mCity;
    
	/**
	 * The wire key is spelled longtitude; keep the field and accessor annotations identical so
	 * they stay one property.
	 */
	@JsonProperty("longtitude")
	private String mLongtitude;
    
    @JsonProperty("latitude")
    private String mLatitude;

    //动态可见性级别
    @JsonProperty("visibility")
    private String visibility;
    //加密后的内容
    @JsonProperty("cipher_text")
    private String cipher;

    /**
     * Not annotated itself; Jackson links it to the cipher field, which carries the cipher_text
     * key, through the bean name cipher.
     */
    public String getCipher() {
        return cipher;
    }

    public void setCipher(String cipher) {
        this.cipher = cipher;
    }

    /**
     * Linked to the visibility field and its visibility key by bean name, like getCipher.
     */
    public String getVisibility() {
        return visibility;
    }

    /**
     * 可见性级别
     * @param visibility
     */
    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    /**
     * Boolean.FALSE unboxes to false, so the print never runs and building an instance only
     * applies the field initializers, of which mSource = "Android" is the one non-default value.
     */
    public MicroblogPublishInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @JsonProperty("address")
	public String getAdderss() {
		return mAdderss;
	}
	
    @JsonProperty("city")
    public String getCity() {
		return mCity;
	}

    @JsonProperty("longtitude")
    public String getLongtitude() {
		return mLongtitude;
	}

    @JsonProperty("latitude")
    public String getLatitude() {
		return mLatitude;
	}
	
    @JsonProperty("address")
	public void setAdderss(String adderss) {
		this.mAdderss = adderss;
	}
	
    @JsonProperty("city")
    public void setCity(String city) {
		this.mCity = city;
	}

    @JsonProperty("longtitude")
    public void setLongtitude(String longtitude) {
		this.mLongtitude = longtitude;
	}

    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
		this.mLatitude = latitude;
	}


    /**
     * 设置用于黑名单的Uid列表
     * @param forbidtUids
     */
	public void setForbidtUids(ArrayList<Long> forbidtUids) {
		this.mForbidtUids = forbidtUids;
	}

    /**
     * 设置用于白名单的uid列表
     * @param permitUids
     */
    public void setPermitUids(ArrayList<Long> permitUids) {
        this.mPermitUids = permitUids;
    }

	@JsonIgnore
	public ArrayList<Long> getForbidtUids() {
		return mForbidtUids;
	}
	@JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

	/**
	 * Same pairing as the uid lists: ignored here, while the field keeps the publish_type key.
	 */
	@JsonIgnore
	public int getPublishType() {
		return mPublishType;
	}
	
	/**
	 * Any int is accepted; no range is checked here.
	 */
	public void setPublishType(int type) {
		this.mPublishType = type;
	}
	
    @JsonProperty("category")
    public String getCategory() {
		return mCategory;
	}
    @JsonProperty("vcr_id")
	public String getVideoId() {
		return mVideoId;
	}
    @JsonProperty("audio_id")
    public String getAudioId() {
		return mAudioId;
	}

    @JsonProperty("image_list")
    public String getImageList() {
		return mImageList;
	}
    @JsonProperty("vote_id")
	public String getVoteId() {
		return mVoteId;
	}
    @JsonProperty("addition")
	public String getAddition() {
		return mAddition;
	}
    @JsonProperty("scope_id")
    public String getScopeId() {
		return mScopeId;
	}
    @JsonProperty("scope_type")
	public String getScopeType() {
		return mScopeType;
	}

    /**
     * Returns "Android" unless setSource replaced it, including with null.
     */
    @JsonProperty("source")
	public String getSource() {
		return mSource;
	}

    @JsonProperty("content")
	public String getContent() {
		return mContent;
	}
	
    @JsonProperty("category")
    public void setCategory(String category) {
		this.mCategory = category;
	}

    @JsonProperty("vcr_id")
    public void setVideoId(String videoId) {
		this.mVideoId = videoId;
	}

    @JsonProperty("audio_id")
    public void setAudioId(String audioId) {
		this.mAudioId = audioId;
	}

    @JsonProperty("image_list")
	public void setImageList(String imageList) {
		this.mImageList = imageList;
	}

    @JsonProperty("vote_id")
	public void setVoteId(String voteId) {
		this.mVoteId = voteId;
	}

    @JsonProperty("addition")
	public void setAddition(String addition) {
		this.mAddition = addition;
	}

    @JsonProperty("scope_id")
    public void setScopeId(String scopeId) {
		this.mScopeId = scopeId;
	}

    @JsonProperty("scope_type")
	public void setScopeType(String scopeType) {
		this.mScopeType = scopeType;
	}

    @JsonProperty("source")
    public void setSource(String source) {
		this.mSource = source;
	}

    @JsonProperty("content")
	public void setContent(String content) {
		this.mContent = content;
	}
}
