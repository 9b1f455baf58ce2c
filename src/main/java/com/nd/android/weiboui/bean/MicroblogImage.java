/*
 * Describes one microblog image, read from JSON under short keys and stored by ORMLite in the
 * weibo_image table keyed by id. Only id, height, width, size and extension are database columns.
 * The thumbnail, middle and original URLs and the full-data flag travel in JSON only. Each URL
 * getter returns its stored URL when one is present and otherwise builds one from the id through
 * CsManager.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

@DatabaseTable(tableName = MicroblogImage.TABLE_NAME)
public class MicroblogImage extends MicroblogBaseType implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String TABLE_NAME = "weibo_image";
	public static final String HEIGHT = "height";
	public static final String WIDTH = "width";

	/**
	 * The primary key, and also the content-service id used to build the fallback URLs.
	 */
	@JsonProperty("id")
	@DatabaseField(id = true, columnName = "id")
	private String mId;
	
    @JsonProperty ("ht")
    @DatabaseField(columnName = "imageHeight")
    private int mImageHeight;
	
    @JsonProperty ("wt")
    @DatabaseField(columnName = "imageWidth")
    private int mImageWidth;	
    
    @JsonProperty ("sz")
    @DatabaseField(columnName = "imageSize")
    private long mImageSize;
    
    @JsonProperty ("ext")
    @DatabaseField(columnName = "imageExt")
    private String mImageExt;	
    
    /**
     * This field and the next two have no DatabaseField, so an image loaded from the table has
     * them null. Their getters then fall back to URLs built from the id.
     */
    @JsonProperty ("tb")
    private String mImageThumb;	
    
    @JsonProperty ("mid")
    private String mImageMiddle;	
    
    @JsonProperty ("ori")
    private String mImageOriginal;
    
    /**
     * Defaults to false unless JSON or setIsFullData sets it.
     */
    @JsonProperty ("ifd")
    private boolean mIsFullData = false;

	public MicroblogImage() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public String getId() {
		return mId;
	}

    @JsonIgnore
    public String getImageExt() {
		return mImageExt;
	}

    @JsonIgnore
    public int getImageHeight() {
		return mImageHeight;
	}

    @JsonIgnore
    public String getImageMiddle() {
		// Without a stored middle URL, the 480 size is requested.
		return TextUtils.isEmpty(mImageMiddle) ?  CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_480) : mImageMiddle;
	}

    /**
     * A stored original URL wins. Otherwise an extension of ".gif", ignoring case, such as ".GIF",
     * requests the file with no size argument, and anything else requests size 960.
     */
    @JsonIgnore
    public String getImageOriginal() {
	    String originalUrl = null;
	    if (TextUtils.isEmpty(mImageOriginal)) {
            if (getImageExt() != null && getImageExt().equalsIgnoreCase(".gif")) {
                originalUrl = CsManager.getDownCsUrlByRangeDen(mId);
            } else {
                originalUrl = CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_960);
            }		        
	    } else {
	        originalUrl = mImageOriginal;
	    }

	    return originalUrl;
	}

    @JsonIgnore
    public long getImageSize() {
		return mImageSize;
	}

    @JsonIgnore
    public String getImageThumb() {
		// The fallback is the 160 size passed through WeiboUtils.appendExtInfo. A stored thumbnail
		// URL is returned unchanged, without that step.
		return TextUtils.isEmpty(mImageThumb) ? WeiboUtils.appendExtInfo(CsManager.getDownCsUrlByRangeDen(mId, CsManager.CS_FILE_SIZE.SIZE_160)) : mImageThumb;
	}

    @JsonIgnore
    public int getImageWidth() {
		return mImageWidth;
	}

	@JsonIgnore
	public boolean isFullData() {
		return mIsFullData;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public void setImageExt(String imageExt) {
		this.mImageExt = imageExt;
	}

	public void setImageHeight(int imageHeight) {
		this.mImageHeight = imageHeight;
	}

	public void setImageMiddle(String imageMiddle) {
		this.mImageMiddle = imageMiddle;
	}
	
	@JsonIgnore
	public void setImageOriginal(String imageOriginal) {
		this.mImageOriginal = imageOriginal;
	}

	public void setImageSize(long imageSize) {
		this.mImageSize = imageSize;
	}

	public void setImageThumb(String imageThumb) {
		this.mImageThumb = imageThumb;
	}

	public void setImageWidth(int imageWidth) {
		this.mImageWidth = imageWidth;
	}

	public void setIsFullData(boolean isFullData) {
		this.mIsFullData = isFullData;
	}
}
