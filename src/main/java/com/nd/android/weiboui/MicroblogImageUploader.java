/*
 * Uploads images and other files to the content service and blocks the calling thread until the
 * service's callbacks report a result. A static upload session fetched from the microblog user
 * service is cached and shared by all instances. uploadPicture compresses non-GIF images into a
 * temporary copy, reads its size and returns url, width and height; uploadFile sends the file
 * unchanged and returns the url. Both start doUpload with this object as every listener, wait on
 * lock until onSuccess, onFail or onException sets finished, and then set lock to null, so each
 * instance carries one upload. Failures reset the shared session, and a DaoException reported
 * through onException is rethrown.
 */
package com.nd.android.weiboui;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.android.sdp.im.common.lib.Utils;
import com.nd.android.sdp.im.common.lib.exception.ScaleException;
import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.widget.gif.BitmapFileSaver;
import com.nd.contentService.ContentServiceExceptionListener;
import com.nd.contentService.ContentServiceTransmitListener;
import com.nd.contentService.ContentServiceUploadEntity;
import com.nd.contentService.ContentService_Upload;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;
import com.nd.weibo.WeiboEnvironment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import utils.CommonSdCardUtils;

/**
 * 微博图片上传帮助类
 * <p>
 * 			在调用 {@link #uploadPicture(String, long, long)} 时需要在子线
 * 程里进行
 */
public class MicroblogImageUploader implements ContentServiceTransmitListener, ContentServiceExceptionListener {
	/**
	 * 返回的错误
	 */
	private DaoException lastException;
	
	/**
	 * Kept so onRefreshSession can fetch a new session for the same owner and group.
	 */
	private long ownerId;
	private long groupId;
	/**
	 * 上传之后得到的路径
	 */
	private String uploadedUrl = "";
	/**
	 * 锁
	 */
	private Object lock = new Object();
	/**
	 * 是否完成
	 */
	private boolean finished = false;
	
	/**
	 * 缓存的上传 session
	 */
	private static MicroblogImageSession sharedImageSession = null;

	/**
	 * 获取上传用的 session，获取后缓存起来
	 */
	public static synchronized MicroblogImageSession getImageSession2(long ownerId,final long groupId) throws DaoException {
		// The class-level lock means concurrent callers fetch the session at most once; a null
		// session or an empty session string clears the cache and throws DaoException 400.
		if (sharedImageSession == null) 
		{
			sharedImageSession = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getImageSession(ownerId, groupId);
			if (sharedImageSession == null || TextUtils.isEmpty(sharedImageSession.getSession())) 
			{
				sharedImageSession = null;
				throw new DaoException(400, "uploadSid is empty");
			}
		}

		return sharedImageSession;
	}
	
	/**
	 * 获取缓存的目录
	 */
	private String getUploadTempDir(Context context) {
		StringBuilder builder = new StringBuilder();
		// Uses the external cache directory when the SD card exists and the directory is
		// available, else the internal cache; a failed mkdirs is only logged and the path is still
		// returned.
		if (CommonSdCardUtils.isSdCardExist() && context.getExternalCacheDir() != null) 
		{
			builder.append(context.getExternalCacheDir().getAbsolutePath());
		} 
		else 
		{
			builder.append(context.getCacheDir().getAbsolutePath());
		}
		
		String dir = !TextUtils.isEmpty(builder.toString()) ? builder.append(
				"/uploadTemp").toString() : null;
		if (TextUtils.isEmpty(dir)) 
		{
			return null;
		}
		File file = new File(dir);
		if (!file.exists() && !file.mkdirs()) 
		{
			WeiboLog.error("MicroblogUploadCom", "mkdirs failed dir:"
					+ file.getAbsolutePath());
		}
		return file.getAbsolutePath();
	}

	/**
	 * Returns the first path segment: "/abc/def" gives "abc", and a null session or empty path
	 * gives "".
	 */
	public static String getSessionDirName(MicroblogImageSession session) 
	{
		String dirName = "";
		if (session == null || TextUtils.isEmpty(session.getPath())) 
		{
			return dirName;
		}

		String path = session.getPath();

		if (path.startsWith("/")) 
		{
			path = path.substring(1);
		}
		String[] arr = path.split("/");
		if (arr != null && arr.length > 0) 
		{
			dirName = arr[0];
		}
		else
		{
			// Reached when every segment is empty: for "//" the leading slash is cut to leave "/",
			// whose split drops all trailing empty strings, so the full path "//" is returned.
			dirName = session.getPath();
		}

		return dirName;
	}
	
	
	/**
	 * Loads the bitmap synchronously with ImageLoader, which blocks the calling thread, and saves
	 * it in weiboTmpPic under the cache directory, named by the current milliseconds. It returns
	 * that path, or "" for a non-http url or a failed save.
	 */
	public static String downloadImageToCache(String shareImageUrl) {
		String fileName = "";

		if(!WeiboUtils.isHttpUrl(shareImageUrl)) {
			WeiboLog.error("downloadAndSavePic", "shareImgURL is not a valid http url");
			
		} else {
			Bitmap bitmap = ImageLoader.getInstance().loadImageSync(shareImageUrl);
			StringBuilder builder = new StringBuilder();
			
			if (CommonSdCardUtils.isSdCardExist() && WeiboEnvironment.context.getExternalCacheDir() != null) {
				builder.append(WeiboEnvironment.context.getExternalCacheDir().getAbsolutePath());
			} else{//sdcard can not be used, fall back to the internal cache dir
				builder.append(WeiboEnvironment.context.getCacheDir().getAbsolutePath());
			}
			
			if(TextUtils.isEmpty(builder.toString())) {
				WeiboLog.error("downloadAndSavePic", "cannot save file on SdCard");
				
			} else 	{
				builder.append("/weiboTmpPic");
				String tmpPicDir = builder.toString();
				File dir = new File(tmpPicDir);
				if(!dir.exists()) {
					// mkdir creates only this last level, since the cache directory above it
					// already exists.
					dir.mkdir();
				}
				
				builder.append("/").append(System.currentTimeMillis());
				String path = builder.toString();
				File f = new File(path);
				
				if(BitmapFileSaver.saveToFile(f, bitmap)) {
					fileName = path;
				}
			}
		}
		
		return fileName;
	}

	/**
	 * 清除缓存的session信息
	 */
	public static synchronized void resetImageSession() {
		sharedImageSession = null;
	}

	/**
	 * Turns on direct upload, with the session's first path segment as the service name, only when
	 * PROPERTY_NEED_PANGLU_UPDOWN is set; a null entity is left alone.
	 */
	public static void configureUploadEntity(ContentServiceUploadEntity entity,
			MicroblogImageSession session) 
	{
		if (entity != null) 
		{
			// 判断是否需要开启胖路的上传
			if (WeiboComponent.PROPERTY_NEED_PANGLU_UPDOWN) 
			{
				entity.direct = 1;
				entity.serviceName = getSessionDirName(session);
			} 
			else
			{
				entity.direct = 0;
				entity.serviceName = "";
			}
		}
	}
	
	/**
	 * 上传完成
	 * @param exception
	 */
	private void onUploadFinished(Exception exception) {
		// Handles both onFail, which passes null, and onException. Only a DaoException is kept, so
		// other failures end the wait with an empty url and the caller gets null or "". Resetting
		// the session makes the next upload fetch a new one. Once lock is null the wait has ended,
		// and late callbacks are ignored.
		if (lock != null) {
			synchronized (lock) {
				finished = true;
				uploadedUrl = "";
				if (exception != null && exception instanceof DaoException) {
					lastException = (DaoException) exception;
				}
				resetImageSession();
				lock.notify();
			}
		}
	}

	/**
	 * 上传图片文件
	 * @param filePath 图片文件路径
	 * @param session 图片上传需要的session
	 * @return [图片上传后地址，wight, height]
	 * @throws DaoException
	 */
	private String[] uploadImage(String filePath, MicroblogImageSession session) throws DaoException {
		if(TextUtils.isEmpty(filePath)) {
			return null;
		}
		
		File srcPicFile = new File(filePath);
		String[] result = null;
		Application app = SdkManager.sharedManager().getApp();

		//gif图片上传源文件，其他类型的图片，采用压缩后的图片
		boolean isUploadSrcFile = srcPicFile.getName().toLowerCase().endsWith("gif");	
		
		File picFile = srcPicFile;
		if(!isUploadSrcFile) {
			String tempDir = getUploadTempDir(app);
			if (TextUtils.isEmpty(tempDir)) {
				return null;
			}
			// The temporary copy keeps the source name, so two sources with the same file name
			// share one temporary path.
			picFile = new File(tempDir + File.separator	+ srcPicFile.getName());
			if (!picFile.exists()) {
				try {
					picFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return null;
				}
			}
			// 压缩源文件
			try {
				Utils.scaleImage(app, filePath, picFile.getAbsolutePath());
			} catch (ScaleException e) {
				// After a failed compression the temporary file is deleted and nothing is
				// uploaded.
				if (!picFile.delete()) {
					WeiboLog.error("MicroblogUploadCom", "delete file failed filepath:" + picFile.getAbsolutePath());
				}
				return null;
			}
		}

		//封装图片上传参数
		ContentService_Upload upload = new ContentService_Upload();
		ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
		uploadEntity.fileName = picFile.getName();
		uploadEntity.file = picFile;
		uploadEntity.session = session.getSession();
		uploadEntity.path = session.getPath();
		uploadEntity.isNeedFlashSend = false;
		// 配置CS上传参数
		configureUploadEntity(uploadEntity, session);

		// 配置上传 metaJson
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inJustDecodeBounds reads only the dimensions, without allocating pixels, and reads them
		// from the compressed copy so the reported size matches the uploaded file.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picFile.toString(), options);
		result = new String[3];
		try {
			JSONObject metaJson = new JSONObject();
			metaJson.put("width", options.outWidth);
			result[1] = String.valueOf(options.outWidth); //返回图片的宽度
			metaJson.put("height", options.outHeight);
			result[2] = String.valueOf(options.outHeight); //返回图片的高度
			uploadEntity.metaJson = metaJson;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		try {
			// Callbacks report the result later; exceptions thrown here delete the temporary copy
			// and return null.
			upload.doUpload(app, uploadEntity, this, this);
		} catch (Exception e) {
			e.printStackTrace();
			if(!isUploadSrcFile && !picFile.delete()) { //删除压缩图片文件
				WeiboLog.error("MicroblogUploadCom", "delete file failed filepath:" + picFile.getAbsolutePath());
			}
			return null;
		}
		
		synchronized (lock) {
			try {
				WeiboLog.debug("MicroblogUploadCom", "before wait in loop");
				// Tests finished before each wait, so a callback that came before this point is
				// not missed. An interrupt ends the wait, restores the interrupt flag and goes on
				// with whatever state the callbacks left.
				while (!finished) {
					lock.wait(3000);
				}
				WeiboLog.debug("MicroblogUploadCom", "after wait in loop");
			} catch (InterruptedException e) {
				e.printStackTrace();
				Thread.currentThread().interrupt();
			}
			// With lock null, any later callback skips its synchronized block.
			lock = null;
		}

		if(!isUploadSrcFile) {//删除图片压缩源文件
            if (!picFile.delete()) {
            	WeiboLog.error("MicroblogUploadCom", "delete file failed filepath:" + picFile.getAbsolutePath());
            }
        }
		
		// A recorded DaoException is thrown before the url is checked.
		if (lastException != null) {
			throw lastException;
		}

		// After onFail or a non-DAO exception the url is "", so the result is null.
		if (TextUtils.isEmpty(uploadedUrl)) {
			return null;
		}
		result[0] = uploadedUrl;
		return result;
	}
	
	/**
     * 文件（如视频）上传，采用通用上传接口
     * @param filePath 文件源文件路径
     * @param metaJson 视频的metaJson, 可空
     * @return uploadString是上传后的url
     * @throws DaoException
     */
	@SuppressWarnings("deprecation")
	public String uploadFile(String filePath, JSONObject metaJson, long ownerId, long groupId, boolean needRemoveFile) throws DaoException {
    	// An empty path returns null without fetching a session; getImageSession2 may throw
    	// DaoException.
    	if (!TextUtils.isEmpty(filePath)) {
    		this.ownerId = ownerId;
           	this.groupId = groupId;
           	
    		MicroblogImageSession session = getImageSession2(ownerId, groupId);
    		File uploadFile = new File(filePath);
    		Application app = SdkManager.sharedManager().getApp();
    		
    		ContentService_Upload upload = new ContentService_Upload();
    		ContentServiceUploadEntity uploadEntity = new ContentServiceUploadEntity();
    		uploadEntity.fileName = uploadFile.getName();
    		uploadEntity.file = uploadFile;
    		uploadEntity.session = session.getSession();
    		uploadEntity.path = session.getPath();

    		uploadEntity.metaJson = metaJson;
    		// 配置CS上传参数
    		configureUploadEntity(uploadEntity, session);
    		
    		// Unlike uploadImage, an exception thrown by doUpload propagates to the caller.
    		upload.doUpload(app, uploadEntity, this, this);
    		
    		synchronized (lock) {
    			try {
    				WeiboLog.debug("MicroblogUploadCom", "before wait in loop");
    				while (!finished) {
    					lock.wait(3000);
    				}
    				WeiboLog.debug("MicroblogUploadCom", "after wait in loop");
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    				Thread.currentThread().interrupt();
    			}
    			lock = null;
    		}
    		
    		// The source file is deleted only when asked and the upload gave a url, so after a
    		// failure it is kept.
    		if(needRemoveFile) {//删除源文件
    			if(!TextUtils.isEmpty(uploadedUrl)) {
    				uploadFile.delete();
    			}
    		}
    		
    		if (lastException != null) {
    			throw lastException;
    		}

    		// After onFail or a non-DAO exception this is "", not null.
    		return uploadedUrl;
		}
		return null;
    }

	
	/**
	 * 上传图片
	 * @param filePath 图片路径 
	 * @return uploadString是上传后的url，examWidth图片宽度，examHeight图片高度
	 * @throws DaoException
	 */
	@SuppressWarnings("deprecation")
	public String[] uploadPicture(String filePath, long ownerId, long groupId) throws DaoException {
		this.ownerId = ownerId;
       	this.groupId = groupId;
		// The session is fetched, or its DaoException thrown, before uploadImage checks for an
		// empty path.
		return uploadImage(filePath, getImageSession2(ownerId, groupId));
	}

	@Override
	public void onProgressed(String filePath, long hasUploadSize, long totalSize) {
	}

	@Override
	public void onSuccess(String filePath, String uploadString, String extraInfo) {
		WeiboLog.debug("MicroblogUploadCom", " onSuccess");
		
		// Records the url and clears any earlier exception so the waiting caller returns the url.
		if (lock != null) {
			synchronized (lock) {
				uploadedUrl = uploadString;
				lastException = null;
				finished = true;
				lock.notify();
			}
		}

	}

	@Override
	public void onFail(String filePath, String extraInfo, int retCode) {
		WeiboLog.debug("MicroblogUploadCom", " onFail");
		onUploadFinished(null);

	}

	@Override
	public boolean isCancelled(String filePath) {
		// Uploads are never reported as cancelled.
		return false;
	}

	@Override
	public void onException(String taskId, String filePath, boolean canceled,
			Exception e) {
		WeiboLog.debug("MicroblogUploadCom", " onException ="+e.getMessage());
		onUploadFinished(e);

	}

	@Override
	public void onRefreshSession(ContentServiceUploadEntity uploadEntity)
			throws ResourceException {
		// Drops the cached session and puts a new one for the stored owner and group into the
		// entity; failures are only printed and the entity keeps its old session.
		try {
			resetImageSession();
			uploadEntity.session = getImageSession2(ownerId, groupId).getSession();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
