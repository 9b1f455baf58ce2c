/*
 * Carries the fields of a repost request and maps each one to a JSON key through Jackson
 * annotations. It shares with MicroblogPublishInfo the content, source, publish type, uid lists,
 * addition, location and scope fields, and adds a value sent under the key id. Callers fill it
 * with setters and Jackson reads it through the annotated getters or fields, so the annotation
 * strings are the wire keys. Setters store their arguments as given, and source starts as
 * "Android".
 */
package com.nd.android.weibo.dao.microblog.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * @ClassName: MicroblogRepostInfo 
 * @Description: 转发微博对象
 */
public class MicroblogRepostInfo extends MicroblogBaseType {
	
	/**
	 * Independent of the publish bean's id, with the same rule: changing it breaks deserializing
	 * instances stored before the change.
	 */
	private static final long serialVersionUID = 855851224350767017L;
	
	@JsonProperty("content")
    private String mContent;
    
    @JsonProperty("source")
    private String mSource = "Android";
    
    /**
     * An int, so it is 0 until setPublishType is called.
     */
    @JsonProperty("publish_type")
    private int mPublishType; 
    
    @JsonProperty("forbid_uids")    //用于黑名单
    private ArrayList<Long> mForbidtUids;
    
    /**
     * Same rules as the forbid list.
     */
    @JsonProperty("permit_uids")    //用于白名单
    private ArrayList<Long> mPermitUids;
    
    @JsonProperty("addition")
    private String mAddition;
    
    @JsonProperty("address")
    private String mAdderss;
    
    @JsonProperty("city")
    private String mCity;
    
    @JsonProperty("longtitude")
    private String mLongtitude;
    
    @JsonProperty("latitude")
    private String mLatitude;
    
    //圈子ID
    @JsonProperty("scope_id")
    private String mScopeId;
    /**表示是什么类型微博  private  unit circle
     *　私有微博　SCOPE_TYPE_PUBLIC =0　　　单位微博　SCOPE_TYPE_UNIT　=　1　圈子微博SCOPE_TYPE_CIRCLE =2
     **/
    @JsonProperty("scope_type")
    private String mScopeType;
    
    /**
     * Written under key id; like the other Strings it is null until setId is called.
     */
    @JsonProperty("id")
    private String mId;
    
    /**
     * The condition is always false, so construction only applies the field initializers, leaving
     * source as "Android".
     */
    public MicroblogRepostInfo() {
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

    @JsonProperty("content")
    public String getContent() {
        return mContent;
    }
    
    /**
     * 获取用于黑名单的Uid列表
     * @return
     */
    @JsonIgnore
    public ArrayList<Long> getForbidtUids() {
        return mForbidtUids;
    }
    
    @JsonProperty("id")
    public String getId() {
        return mId;
    }

    @JsonProperty("latitude")
    public String getLatitude() {
        return mLatitude;
    }

    @JsonProperty("longtitude")
    public String getLongtitude() {
        return mLongtitude;
    }

    /**
     * 获取用于白名单的Uid列表
     * @return
     */
    @JsonIgnore
    public ArrayList<Long> getPermitUids() {
        return mPermitUids;
    }

    /**
     * 获取所对应的publishType
     * @return
     */
    @JsonIgnore
    public int getPublishType() {
        return mPublishType;
    }
    
    @JsonProperty("scope_id")
    public String getScopeId() {
        return mScopeId;
    }
    
    @JsonProperty("scope_type")
    public String getScopeType() {
        return mScopeType;
    }
    
    @JsonProperty("source")
    public String getSource() {
        // Returns "Android" unless setSource replaced it, including with null.
        return mSource;
    }
    
    @JsonProperty("addition")
    public String getmAddition() {
        return mAddition;
    }
    
    @JsonProperty("address")  
    public void setAdderss(String adderss) {
        this.mAdderss = adderss;
    }
    
    @JsonProperty("city") 
    public void setCity(String city) {
        this.mCity = city;
    }
    
    @JsonProperty("content")
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * @param forbidtUids
     *            用于黑名单
     */
    public void setForbidtUids(ArrayList<Long> forbidtUids) {
        this.mForbidtUids = forbidtUids;
    }
    
    @JsonProperty("id")
    public void setId(String id) {
        this.mId = id;
    }
    
    @JsonProperty("latitude")
    public void setLatitude(String latitude) {
        this.mLatitude = latitude;
    }
    
    @JsonProperty("longtitude")
    public void setLongtitude(String longtitude) {
        this.mLongtitude = longtitude;
    }

    /**
     * @param permitUids
     *            用于白名单
     */
    public void setPermitUids(ArrayList<Long> permitUids) {
        this.mPermitUids = permitUids;
    }

    /**
     * 设置Index所对应的publishType
     * 
     * @param index
     */
    public void setPublishType(int index) {
        // Stores index as given, with no range check.
        this.mPublishType = index;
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
    
    @JsonProperty("addition")
    public void setmAddition(String addition) {
        this.mAddition = addition;
    }

}
