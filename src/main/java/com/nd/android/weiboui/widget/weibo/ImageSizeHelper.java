/*
 * Computes on-screen pixel sizes for microblog pictures, audio and video, and sorts a microblog's
 * attachments into an image list and a non-image list. The static bounds are read from the
 * application's resources through AppFactory when the class loads, so the application context must
 * already exist. getImageSize picks width-first or mixed scaling for pictures. getThumbSize picks
 * screen-fit or aspect-class sizing, and getAttachSize picks screen-fit or a fixed video size.
 * Each returns a two-element {width, height} array.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogImage;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageSizeHelper {

	/**
	 * Landscape thumbnails always take this width; their height is clamped between the two
	 * landscape height bounds below.
	 */
	protected static int landImageMaxWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxwidth); //横屏大图的最大宽度
	protected static int landImageMaxHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_maxheight); //横屏大图的最大高度
	protected static int landImageMinHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_landimage_list_minheight); //横屏大图的最小高度
	
	/**
	 * Portrait thumbnails always take this height; their width is clamped between the portrait
	 * width bounds.
	 */
	protected static int portraitImageMaxHeight = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxHeight); //竖排大图的最大高度
	protected static int portraitImageMaxWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_maxWidth);//竖排大图的最大宽度
	protected static int portraitImageMinWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_porimage_list_minWidth); //竖排大图的最小宽度
	protected static int squareImageWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_squareimage_list_width);  //方图边长
	
	protected static int videoImageWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_video_image_width);  //视频宽
	/**
	 * Both video fields read the same dimension resource, so the fixed video size returned by
	 * getAttachSize is square.
	 */
	protected static int videoImageSecondWidth = AppFactory.instance().getApplicationContext().getResources().getDimensionPixelOffset(R.dimen.weibo_video_image_width);  //视频高
	
	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 获取栅格布局
	 */
	public static String getLayoutId(MicroblogInfoExt microblogInfoExt, boolean isPostParam){
		// Stays empty when no layout id is found: a missing PostParam or id, a null addition,
		// unparsable JSON, or no "layout_id" key.
		String result = "";
		if(isPostParam){
			PostParam postParam = microblogInfoExt.getPostParam();
			if(postParam != null && !TextUtils.isEmpty(postParam.getLayoutId())){
					result = postParam.getLayoutId();
			}
		}else{
			JSONObject jsonObject = null;
			if(microblogInfoExt.getAddition() != null){
				// Malformed addition JSON is only printed; jsonObject stays null and the result
				// stays empty.
				try {
					jsonObject = new JSONObject(microblogInfoExt.getAddition());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(jsonObject != null){
				result = jsonObject.optString("layout_id");
			}
		}
		return result;
	}
	
	public static void collectAttachments(@NonNull MicroblogInfoExt microblogInfoExt,
			boolean isPostParam,
			@NonNull ArrayList<AttachInfo> imageAttachInfoList,
			@NonNull ArrayList<AttachInfo> otherAttachList) {
		
	    // The @NonNull annotations are not enforced at run time, so null arguments are caught here
	    // and the lists are left untouched.
	    if (null == microblogInfoExt || null == imageAttachInfoList || null == otherAttachList) {
	        return;
	    }
	    
	    // Both lists are cleared first, so each call replaces their contents rather than adding to
	    // them.
	    imageAttachInfoList.clear();
	    otherAttachList.clear();
	    
		if (isPostParam) {
			PostParam postParam = microblogInfoExt.getPostParam();
			if (postParam != null) {
				
				// Audio goes into otherAttachList before video, so callers can expect that order.
				if (postParam.getAudioInfo() != null) {
				    otherAttachList.add(postParam.getAudioInfo());
				}
				
				if (postParam.getVideoInfo() != null) {
					otherAttachList.add(postParam.getVideoInfo());
				}
				
				ArrayList<AttachInfo> updateListinfo = postParam.getLocalImgPathList();
				if (updateListinfo != null) {
					// Each local image is rebuilt as a new AttachInfo with type 0 and its uri; no
					// other field of the original is copied.
					for (AttachInfo ainfo : updateListinfo) {
						String attachId = ainfo.getUri();
						AttachInfo attachinfo = new AttachInfo(0, attachId);
						imageAttachInfoList.add(attachinfo);
					}
				}
				
			}
		} else {

			JSONObject jsonObject = null;
			if (microblogInfoExt.getAddition() != null) {
				try {
					// A parse failure leaves jsonObject null. Audio and video are still added,
					// just without duration, size or thumbnail details.
					jsonObject = new JSONObject(microblogInfoExt.getAddition());
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			String audioId = microblogInfoExt.getAudioId();
			// Audio is added only when the microblog has a non-empty audio id. optInt yields 0 for
			// a missing duration or size.
			if (!TextUtils.isEmpty(audioId)) {
				AttachInfo audioInfo = new AttachInfo(1, audioId);
				// 解析 JSon 信息
				if (jsonObject != null && jsonObject.has("audio")) {
					JSONObject audioJsonObject = jsonObject.optJSONObject("audio");
					if (audioJsonObject != null) {
						int duration = audioJsonObject.optInt("duration");
						audioInfo.duration = duration;
						int size = audioJsonObject.optInt("size");
						audioInfo.size = size;
					}
				}
				otherAttachList.add(audioInfo);
			}

			String videoId = microblogInfoExt.getVideoId();
			if (!TextUtils.isEmpty(videoId)) {
				// Video also takes its thumbnail id and dimensions from the nested "image" object.
				// When that object is absent, width and height keep their constructor values.
				AttachInfo videoInfo = new AttachInfo(2, videoId);
				// 解析 JSon 信息
				if (jsonObject != null && jsonObject.has("video")) {
					JSONObject videoJsonObject = jsonObject.optJSONObject("video");
					if (videoJsonObject != null) {
						int duration = videoJsonObject.optInt("duration");
						videoInfo.duration = duration;
						int size = videoJsonObject.optInt("size");
						videoInfo.size = size;
						JSONObject videoImageJsonObject = videoJsonObject.optJSONObject("image");
						if (videoImageJsonObject != null) {
							String id = videoImageJsonObject.optString("imageid");
							videoInfo.videoThumbUri = id;
							int width = videoImageJsonObject.optInt("width");
							videoInfo.width = width;
							int height = videoImageJsonObject.optInt("height");
							videoInfo.height = height;
						}
					}
				}
				otherAttachList.add(videoInfo);
			}
			
			List<MicroblogImage> microblogImgList = microblogInfoExt.getMicroblogImages();
			if(microblogImgList != null){
				for(MicroblogImage microblogImages: microblogImgList){
					 // Published images keep their id, extension and the stored width and height.
					 // getImageSize later uses these width and height fields for remote pictures.
					 AttachInfo info = new AttachInfo(0, microblogImages.getId(), microblogImages.getImageExt());
					info.width = microblogImages.getImageWidth();
					info.height = microblogImages.getImageHeight();
					imageAttachInfoList.add(info);
				}
			}
		}
	}
	
	private static int[] squareSize () {
		int[] tmp = new int[2];
		int width = squareImageWidth;
        tmp[0] = width;
        tmp[1] = width;
		return tmp;
	}
	
	/**
	 * 获取横屏以后的图高度
	 */
	private static int[] landscapeSize(int width, int height){
		// Scales the height by how much the width grows to the landscape maximum, then clamps it.
		// With a 600 px max width, a 1200×300 image gives 600/1200×300 = 150, which is raised to
		// the minimum height if 150 is below it. Callers only use this when width exceeds height,
		// so width is never 0 here.
		int[] tmp = new int[2];
		int size = (int) ((landImageMaxWidth / (float) width) * height);
		if (size > landImageMaxHeight) {
			size = landImageMaxHeight;
		} else if (size < landImageMinHeight) {
			size = landImageMinHeight;
		}
		tmp[0] = landImageMaxWidth;
		tmp[1] = size;
		return tmp;
	}
	
	/**
	 * 图片放不下了，宽度优先
	 */
	private static int[] fitWidthSize (int maxSize, int width, int height) {
		int[] tmp = new int[2];
		// A missing dimension gives a square of half maxSize, for example 200×200 for a maxSize of
		// 400.
		if (width == 0 || height == 0) {
			tmp[0] = maxSize / 2;
			tmp[1] = maxSize / 2;
		} else {
			// Only the width is checked. An 800×600 image with maxSize 400 becomes 400×300. A
			// 300×900 image is returned unchanged even though its height exceeds maxSize.
			if (width > maxSize) {
				float ratio = width / (float) height;
				tmp[0] = maxSize;
				tmp[1] = (int) ((float) maxSize / ratio);
            } else {   // 原始图片放得下
                tmp[0] = width;
                tmp[1] = height;
            }
		}
		return tmp;
	}
	
	/**
	 * 根据选择的方案不同，选择不同的尺寸输出方法，体积优先(Fit Mixed)，宽度优先（Fit Width）
	 */
	private static int[] chooseSize (int maxSize, int width, int height, boolean fitWidth) {
	    return fitWidth ? fitWidthSize(maxSize, width, height) : fitMixedSize(maxSize, width, height);
	}
	
	/**
	 * 计算音频和视频在屏幕上的尺寸
	 */
	private static int[] screenFitSize (AttachInfo ainfo) {
		Resources res = AppFactory.instance().getApplicationContext().getResources();
		// Available width is the screen width minus two small margins. Sizes are scaled by screen
		// width / 720. On a 1080 px screen a 640×360 attachment becomes 960×540.
		int maxWidth = res.getDisplayMetrics().widthPixels - res.getDimensionPixelOffset(R.dimen.weibo_margin_small) * 2;
		float ratio = res.getDisplayMetrics().widthPixels / 720f;
		int width  = (int) (ratio * ainfo.width);
		int height = (int) (ratio * ainfo.height);
		
		// Only a fully unknown size falls back to a third of the available width. If just one side
		// is 0, the pair is returned as is.
		if (width == 0 && height == 0) {
			return new int[] { maxWidth / 3, maxWidth / 3};
		}
		
		if (width > maxWidth) {
			// Too-wide attachments are shrunk to the available width and keep their ratio. For
			// example, 1200×600 with a 1000 px limit becomes 1000×500.
			return new int[] {maxWidth, (int) ((float) maxWidth / width * height) };
		}
		
		return new int[] { width, height };
	}
	
	/**
	 * 计算图片的尺寸，本地图片只解码边界 <br>
	 * 方式一：体积优先，方式二：宽度优先
	 */
	public static int[] getImageSize (AttachInfo info, int maxSize, boolean isLocal, boolean fitWidth) {
		int width = 0;
		int height = 0;
		
		// Local files are measured with inJustDecodeBounds, so only the header is read and no
		// pixel memory is allocated.
		if (isLocal) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(info.getUri(), options);
			
			width = options.outWidth;
			height = options.outHeight;
		} else {
			width = info.width;
			height = info.height;
		}
		
		return chooseSize(maxSize, width, height, fitWidth);
	}
	
	/**
	 * 获取音视频的尺寸
	 */
	public static int[] getAttachSize (AttachInfo info, boolean isLocal) {
		// Local attachments are sized from their own width and height. Remote ones always get the
		// fixed video size.
		return isLocal ? screenFitSize(info) : new int[] {videoImageWidth, videoImageSecondWidth};
	}
	
	// 获取竖排以后的图高度
	private static int[] portraitSize(int width, int height){
		int[] tmp = new int[2];
		// Mirror of landscapeSize: the width is scaled by how much the height grows to the
		// portrait maximum, then clamped. The height is always the portrait maximum.
		int size = (int)((portraitImageMaxHeight/(float)height) *width);
		if (size > portraitImageMaxWidth) {
			size = portraitImageMaxWidth;
		} else if (size < portraitImageMinWidth) {
			size = portraitImageMinWidth;
		}
		tmp[0] = size;
		tmp[1] = portraitImageMaxHeight;
		return tmp;
	}
	
	/**
	 * 图片放不下了，体积优先
	 */
	private static int[] fitMixedSize(int maxSize, int width, int height) {
		int[] tmp = new int[2];
		// Example with maxSize 400: 300×200 is kept. 800×600 becomes 400×300 and 600×800 becomes
		// 300×400, a fixed 4:3 box whatever the real ratio. 800×200 becomes 400×100, and 200×800
		// becomes 100×400. A square larger than maxSize falls into the else branch and becomes
		// 300×400.
		if (width == 0 || height == 0) {
			tmp[0] = maxSize / 2;
			tmp[1] = maxSize / 2;
		} else {
			
			if(width <= maxSize && height <= maxSize) {
				tmp[0] = width;
				tmp[1] = height;
			} else if(width > maxSize && height > maxSize) {
				if(width > height) {
					tmp[0] = maxSize;
					tmp[1] = 3 * maxSize / 4;
				} else  {
					tmp[0] = 3 * maxSize / 4;
					tmp[1] = maxSize;
				}
			} else if(width > maxSize && height <= maxSize) {
				float ratio = width / (float) maxSize;
				tmp[0] = maxSize;
				tmp[1] = (int)(height / ratio);
			} else if(width <= maxSize && height > maxSize) {
				float ratio = height / (float) maxSize;
				tmp[0] = (int)(width / ratio);
				tmp[1] = maxSize;
			}
		}
		
		return tmp;
	}
	
	private static int[] sizeByAspect(AttachInfo ainfo) {
		int[] tmp = new int[2];
		
		// Equal sides, including an unknown 0×0 size, take the square size.
		int width = ainfo.width;
		int height = ainfo.height;
		if (width > height) {
			tmp = landscapeSize(width, height);
		} else if (width < height){
			tmp = portraitSize(width, height);
		} else{
			tmp = squareSize();
		}
		
		return tmp;
	}
	
	public static int[] getThumbSize(AttachInfo ainfo, boolean fitScreen) {
		// Screen-fit sizing scales with the display width. Otherwise the size depends only on
		// whether the picture is landscape, portrait or square.
		return fitScreen ? screenFitSize(ainfo) : sizeByAspect(ainfo);
	}

}
