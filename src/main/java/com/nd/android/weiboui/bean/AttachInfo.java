/*
 * Holds one attachment's metadata, read from and written to JSON under short keys, together with
 * display state flags marked @JsonIgnore. Three static methods connect it to a MicroblogInfoExt.
 * Two factories build attachment lists, one from the comma-separated image string and one from the
 * audio and video ids, and the hidden-content checks mark an entry as needing a secret cover.
 * Those checks read the decrypted cipher from getMicroBlogCipher. The URL getters pass uri, or
 * videoThumbUri for video previews, to CsManager at fixed sizes.
 */
package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.MicroblogCipher;
import com.nd.android.weiboui.WeiboUtils;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.common.JsonUtils2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.content.CsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 图片/视频信息类
 * 
 * 
 */
public class AttachInfo extends MicroblogBaseType {

	private static final long serialVersionUID = 1L;

	/**
	 * Values for type. The constructors store any int they are given without checking it against
	 * these.
	 */
	public static final int TYPE_IMAGE = 0;
	public static final int TYPE_AUDIO = 1;
	public static final int TYPE_VIDEO = 2;
	public static final int TYPE_VOTE = 3;
	public static final int TYPE_ADD = -1;
	/**
	 * 附件类型 0 图片预览 1 音频预览 2 视频预览
	 */
	@JsonProperty("tp")
	public int type;

	/**
	 * A JsonProperty with no name serializes under the field name "uri". This is the
	 * content-service id that the URL getters pass to CsManager.
	 */
	@JsonProperty
	private String uri;

	/** wt: Number 宽 **/
	@JsonProperty("wt")
	public int width;

	/** height: Number 长 **/
	@JsonProperty("ht")
	public int height;

	/** sz: Number 文件尺寸 **/
	@JsonProperty("sz")
	public long size;

	/** vtu: String 视频首帧预览图的uri **/
	@JsonProperty("vtu")
	public String videoThumbUri;

	@JsonProperty("du")
	public int duration;
	
    /** 图片扩展信息 **/
    @JsonProperty("ie")
    public String imageExt;

	/**
	 * 是否需要密文封面
	 */
	@JsonIgnore
	private boolean needSecretCover;
	/**
	 * Excluded from JSON and set only through setMicroblogVisibility.
	 */
	@JsonIgnore
	private MicroblogVisibility microblogVisibility;
	/**
	 * Defaults to true, so a new attachment counts as unlocked until setUnlock(false) is called.
	 */
	@JsonIgnore
	private boolean unlock = true;
	/**
	 * 密文是否可见
	 */
	@JsonIgnore
	private boolean secretVisible;

	private boolean isDeblocked;
	/**
	 * microblogcomment里面的uri可能为空，这时你需要在本地对录音或者录像文件设置一个localstorage的路径，供下载的时候使用
	 */
	@JsonIgnore
	private String mAudioOrVideoLocalStorageUri;
	/**
	 * 位于第几个图片
	 */
	private int index;

	public AttachInfo() {
		super();
	}

	public AttachInfo(int type) {
		super();
		this.type = type;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachInfo(int type, String uri) {
		super();
		this.type = type;
		this.uri = uri;
	}

	public AttachInfo(int type, String uri, int duration) {
		super();
		this.type = type;
		this.uri = uri;
		this.duration = duration;
	}

	public AttachInfo(int type, String uri, String imageExt) {
		super();
		this.type = type;
		this.uri = uri;
		this.imageExt = imageExt;
	}

	/**
	 * Never returns null. It returns zero to two entries, audio before video, and skips an id that
	 * is null or empty. type stays at its default 0 because no constructor argument sets it.
	 */
	public static List<AttachInfo> generateAVattchInfoList(MicroblogInfoExt infoExt) {
		List<AttachInfo> attchInfoList = new ArrayList<AttachInfo>();
		String audioId = infoExt.getAudioId();
		String videoId = infoExt.getVideoId();
		if (!StringUtils.isEmpty(audioId)) {
			AttachInfo attach = new AttachInfo();
			attach.setSecretVisible(false);
			attach.setUri(audioId);

			if (isAudioHidden(infoExt)) {
				// 说明其是密文
				attach.setNeedSecretCover(true);
			}

			attchInfoList.add(attach);
		}

		if (!StringUtils.isEmpty(videoId)) {
			AttachInfo attach = new AttachInfo();
			attach.setSecretVisible(false);
			attach.setUri(videoId);

			if (isVideoHidden(infoExt)) {
				// 说明其是密文
				attach.setNeedSecretCover(true);
			}

			attchInfoList.add(attach);
		}

		return attchInfoList;

	}

	/**
	 * Returns null rather than an empty list when the image string is empty. Otherwise it makes
	 * one entry per comma-separated element. String.split drops trailing empty elements, so "a,b,"
	 * gives two entries, while ",a" gives two entries with the first uri empty.
	 */
	public static List<AttachInfo> generateAttchInfoList(MicroblogInfoExt infoExt) {

		List<AttachInfo> attchInfoList = new ArrayList<AttachInfo>();

		if (StringUtils.isEmpty(infoExt.getImage())) {
			return null;
		}

		String checkImage = infoExt.getImage();
		String splitTag = ",";
		String[] uris = checkImage.split(splitTag);

		for (int i = 0; i < uris.length; i++) {

			String uri = uris[i];

			AttachInfo attach = new AttachInfo();
			attach.setUri(uri);

			/*
			 * 计算到底是不是是密文图片
			 */
			attach.setSecretVisible(false);

			// Marks the entry when the cipher lists its images and this uri is not among them.
			if (isFakeImage(infoExt, uri)) {
				// 说明其是密文
				attach.setNeedSecretCover(true);
			}

			attchInfoList.add(attach);
		}

		return attchInfoList;
	}

	/**
	 * Returns null when infoExt is null or its cipher string is empty. An already decrypted cipher
	 * on infoExt is preferred. Otherwise the content is decrypted and parsed from JSON, and the
	 * result is returned without being stored here, so a later call decrypts again.
	 */
	public static MicroBlogCipher getMicroBlogCipher(MicroblogInfoExt infoExt) {
		if (null == infoExt || utils.StringUtils.isEmpty(infoExt.getMicroBlogCipher())) {
			return null;
		} else {
			MicroBlogCipher cipher = infoExt.getDecriptedCipher();

			if (null == cipher) {
				cipher = JsonUtils2.fromJson(MicroblogCipher.decryptContent(infoExt), MicroBlogCipher.class);
			}
			return cipher;
		}
	}

	/**
	 * infoExt must not be null, because getCategory is called on it after the cipher lookup.
	 * Returns true only when the category is present, does not contain "audio", and the cipher has
	 * a non-empty audio id. For example, category "image" with cipher audio id "x" gives true, and
	 * category "image,audio" gives false.
	 */
	private static boolean isAudioHidden(MicroblogInfoExt infoExt) {

		MicroBlogCipher cipher = getMicroBlogCipher(infoExt);

		if (null == infoExt.getCategory()) {
			return false;
		} else if (infoExt.getCategory().contains("audio")) {
			return false;
		} else if (null != cipher && !utils.StringUtils.isEmpty(cipher.getAudioId())) {
			return true;
		}

		return false;
	}

	/**
	 * The outer test is for null only, so an empty cipher string reaches getMicroBlogCipher, which
	 * returns null, and the result is false. Matching is exact against each comma-separated
	 * element. For image list "a,b", uri "c" is fake and uri "a" is not.
	 */
	public static boolean isFakeImage(MicroblogInfoExt infoExt, String uri) {

		if (infoExt.getMicroBlogCipher() != null) {

			MicroBlogCipher cipher = getMicroBlogCipher(infoExt);

			if (null != cipher && null != cipher.getImageList()) {
				List<String> imageList = Arrays.asList(cipher.getImageList().split(","));
				if (!imageList.contains(uri)) {
					return true;
				}

			}
		}
		return false;

	}

	/**
	 * Same rule as isAudioHidden, using "video" and the cipher's vcr id. A missing cipher returns
	 * false before the category is read.
	 */
	public static boolean isVideoHidden(MicroblogInfoExt infoExt) {

		MicroBlogCipher cipher = getMicroBlogCipher(infoExt);

		if (null == cipher) {
			return false;
		}

		if (null == infoExt.getCategory()) {
			return false;
		} else if (infoExt.getCategory().contains("video")) {
			return false;
		} else if (!utils.StringUtils.isEmpty(cipher.getVcrId())) {
			// 获得密码信息，如果发现含有视频文件而且分类中没有视频，可以判定是有隐藏的视频文件的
			return true;
		}

		return false;
	}
	@JsonIgnore
	public String getAudioOrVideoLocalStorageUri() {
		return mAudioOrVideoLocalStorageUri;
	}

	/**
	 * An extension equal to ".gif", ignoring case, requests the file with no size argument. Any
	 * other or null extension requests size 960.
	 */
	@JsonIgnore
	public String getImageOriginal() {
	    String originalUrl = null;
        if (imageExt != null && imageExt.equalsIgnoreCase(".gif")) {
            originalUrl = CsManager.getDownCsUrlByRangeDen(uri);
        } else {
            originalUrl = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_960);
        }
        return originalUrl;
	}

	@JsonIgnore
	public String getImageThumbUrl() {
		String url = CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320);
		return WeiboUtils.appendExtInfo(url);
	}
	
	/**
	 * When ImageUtils.isGifFormat reports a GIF, it asks for the 320 size as JPG type. Otherwise
	 * it returns the same URL as getImageThumbUrl.
	 */
	@JsonIgnore
    public String getImageThumbUrlWithJpg() {
	    return ImageUtils.isGifFormat(imageExt, getUri()) ?
	       WeiboUtils.appendExtInfo(CsManager.getDownCsUrlByRangeDen(uri, CsManager.CS_FILE_SIZE.SIZE_320, CsManager.CS_FILE_TYPE.JPG)) :
	       getImageThumbUrl();
	}

	public int getIndex() {
		return index;
	}

	public MicroblogVisibility getMicroblogVisibility() {
		return microblogVisibility;
	}

	public String getUri() {
		return uri;
	}

	/**
	 * Both video preview getters build their URL from videoThumbUri, not uri.
	 */
	@JsonIgnore
	public String getVideoImageOriginal() {
		return CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_960);
	}

	@JsonIgnore
	public String getVideoImageThumbUrl() {
		String url = CsManager.getDownCsUrlByRangeDen(videoThumbUri, CsManager.CS_FILE_SIZE.SIZE_320);
		return WeiboUtils.appendExtInfo(url);
	}

	public boolean isDeblocked() {
		return isDeblocked;
	}

	public boolean isNeedSecretCover() {
		return needSecretCover;
	}

	public boolean isSecretVisible() {
		return secretVisible;
	}

	public boolean isUnlock() {
		return unlock;
	}
	@JsonIgnore
	public void setAudioOrVideoLocalStorageUri(String audioOrVideoLocalStorageUri) {
		this.mAudioOrVideoLocalStorageUri = audioOrVideoLocalStorageUri;
	}

	public void setDeblocked(boolean isDeblocked) {
		this.isDeblocked = isDeblocked;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * 设置微博可见范围
	 * 
	 * @param microblogVisibility
	 */
	public void setMicroblogVisibility(MicroblogVisibility microblogVisibility) {
		this.microblogVisibility = microblogVisibility;
	}

	public void setNeedSecretCover(boolean needSecretCover) {
		this.needSecretCover = needSecretCover;
	}

	public void setSecretVisible(boolean secretVisible) {
		this.secretVisible = secretVisible;
	}

	public void setUnlock(boolean unlock) {
		this.unlock = unlock;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	/**
	 * Reports only needSecretCover.
	 */
	@Override
	public String toString() {
		return "needSecretCover值为：" + needSecretCover;
	}

}
