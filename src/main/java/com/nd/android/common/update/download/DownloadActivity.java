/*
 * Shows a version-update dialog and drives the download and install of the new package. A button
 * press or onResume leads to forceUpdate or defaultUpdate; both first reuse a local package that
 * ToolsUtil.isFileExist accepts for mVersionInfo. The non-forced path hands the download to
 * DownloadService and finishes. The forced and retry path calls download, which checks the update
 * host on an executor thread and posts the result to downloadHandler. From there startDownFile
 * runs the transfer, trying the patch package first and falling back to the full one, then
 * installs or hands failures to dealDownFail. setStatus decides which part of the dialog is
 * visible, and mDownloadTaskId holds the running task so onDestroy can stop it.
 */
package com.nd.android.common.update.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.common.update.R;
import com.nd.android.common.update.interfaces.IUpdateDlgCustomBuilt;
import com.nd.android.common.update.interfaces.IVersionInfo;
import com.nd.android.common.update.utils.ToolsUtil;
import com.nd.android.common.update.view.DownloadProgressBar;
import com.nd.android.exception.ExcLevel;
import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.datatransfer.DataProcessOptions;
import com.nd.smartcan.datatransfer.DataTransfer;
import com.nd.smartcan.datatransfer.DataTransferConfiguration;
import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;
import com.nd.smartcan.frame.util.NetWorkMonitor;

import java.io.File;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class DownloadActivity extends Activity implements View.OnClickListener{
	private static String TAG = DownloadActivity.class.getSimpleName();
	/**
	 * Set as the bar's maximum in init, so it matches the 0..100 percentage computed in
	 * onNotifyProgress.
	 */
	public static final int PROGRESS_MAX_COUNT = 100;	//进度条最大值
	/**
	 * Converted to pixels with Tools.dipToPx in onCreate and used as the dialog window width.
	 */
	private static int UPDATE_DIALOG_WIDTH_DP = 280;	// 屏幕比例dp
	/**
	 * The receiver registered in init finishes this dialog when a broadcast with this action
	 * arrives.
	 */
	public static final String ACTION_DOWNLOAD_EXIT = "com.nd.smartcan.appfactory.intent.action.ACTION_DOWNLOAD_EXIT";	//强制退出
	/**
	 * Extra key for the serializable IVersionInfo, read in onCreate and passed on unchanged to
	 * DownloadService.
	 */
	public static final String EXTRA_VERSION_INFO = ".EXTRA_VERSION_INFO";	//可更新的版本信息
	/**
	 * Extra key read into mIsMultiCheck; when it is true, onResume does not start the automatic
	 * Wi-Fi download.
	 */
	public static final String IS_MULTI_CHECK = ".IS_MULTI_CHECK";	
	/**
	 * Bundle keys for MSG_NETWORK_CHECKED; they are the same strings as RETRYMSG_URL and
	 * RETRYMSG_LoclalPath, so both message kinds carry the same layout.
	 */
	private static final String REMOTEURL = "remoteUrl";
	private static final String LOCAL_FILEPATH = "localFilePath";
	/**
	 * Substring of a SocketException message; dealDownFail restarts the transfer at once when it
	 * matches.
	 */
	private static final String SOCKETEXCEPTION_MSG = "recvfrom failed: ETIMEDOUT";
	/**
	 * Substring of an UnknownHostException message; dealDownFail schedules a delayed MSG_RETRY
	 * when it matches.
	 */
	private static final String UNKNOWHOSTEXCEPTION_MSG = "No address associated with hostname";
	//下载重试消息
	private static final int MSG_RETRY = 221155;
	//下载重试消息延迟时间晒
	private static final int RETRYMSG_DELAY = 2000;
	//下载重试消息 网络是否可用
	private static final String RETRYMSG_NETSTATE = "netstate";
	//下载重试消息 remoteUrl
	private static final String RETRYMSG_URL = "remoteUrl";
	//下载重试消息 localFilePath
	private static final String RETRYMSG_LoclalPath = "localFilePath";
	//网络是否可用检测回调
	private static final int MSG_NETWORK_CHECKED = 10424;
	/* 更新状态:
		1.强制更新-待下载;
		2.非强制更新-待下载;
		3.下载中;
		4.下载失败-重试 */
	public enum UpdateStatus {
		/**
		 * setStatus maps each value to one set of visible views.
		 */
		FORCE_UPDATE,UNFORCE_UPDATE,DOWNLOADING,DOWNLOAD_FAILED;
	}
	//升级对话框内容
	private TextView mTVTitle,mTVContent,mTVProgress,mTV3GTip,mTVDownloadFailedTip;
	//分割线
	private View mTipDevider;
	//非强制更新布局
	private View mUnforceUpdateLayout;
	//进度条布局
	private View mProgressLayout;
	//重试布局
	private View mRetryLayout;
	//下载进度条
	private DownloadProgressBar mProgressBar;
	
	//升级,强制升级时：更新;下载失败时：重试	
	private Button mBtnRetry;
	//非强制升级，可重置
	private Button mBtnUpdate,mBtnCancel,mBtnForceCancel;
	//网络状态监听
	private BroadcastReceiver mReceiver;
	//是否检测多次更新
	private boolean mIsMultiCheck;
	//版本信息
	private IVersionInfo mVersionInfo;
	//当前状态
	private UpdateStatus mStatus;
	/**
	 * Root layout of the dialog, whose background setCustomUI may replace.
	 */
	private LinearLayout mLlBg;
	//文件正在下载的ID
	private String mDownloadTaskId;
	
	/**
	 * Created in onCreate and released in onDestroy.
	 */
	private Skin mSkin;
	//退出程序
	private void exitApplication(){
		//触发退出事件
		AppFactory.instance().triggerEvent(this, "event_exit_application", new MapScriptable<String,Object>());
		// The exit event is triggered before finish, while this activity is still a valid context.
		this.finish();
	}

	/**
	 * @param localFilePath 安装包路径
	 */
	private void forceUpdateApplication(String localFilePath){
		Logger.w(TAG, "安装包路径 "+localFilePath);
		// Starts installation and then leaves the app through exitApplication, so a forced update
		// never returns to the dialog.
		Tools.installApk(localFilePath, this);
		exitApplication();
	}

	/**
	 * 强制更新
	 */
	private void forceUpdate(){
		// Without mounted external storage, forced mode only shows a toast and keeps the dialog
		// open, unlike defaultUpdate, which finishes.
		if(!isSdCanWrite()){
			Toast.makeText(this, getString(R.string.common_update_SDCard_unavailable),Toast.LENGTH_SHORT).show();
			return;
		}
		if(mVersionInfo == null || TextUtils.isEmpty(mVersionInfo.getDownloadUrl())){
			return;
		}else{
			//检查文件是否存在且MD5验证通过,若合格，则提示安装
			String localPathFile = getLocalFilePath();
			// A package already on disk that passes the check is installed without downloading
			// again.
			if(ToolsUtil.isFileExist(localPathFile,mVersionInfo)){
				Log.i(TAG, "弹出窗口，直接安装");
				forceUpdateApplication(localPathFile);
				return;
			}else{
				Log.i(TAG, "本地apk文件不存在或者MD5不匹配");
				//移除
				File file = new File(localPathFile);
				// A rejected file is deleted so that a partial or mismatched package is not
				// reused.
				if(file.isFile() && file.exists()){
					file.delete();
				}
				//文件不存在或者MD5不匹配，下载升级包
				if(!ToolsUtil.checkNetwork(this)){
					return;
				}else{
					//如果增量包存在
					if(!TextUtils.isEmpty(mVersionInfo.getPatchDownloadUrl())){
						download(mVersionInfo.getPatchDownloadUrl(), getLocalPatchPath());
					}else{
						//如果增量包不存在  
						download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
					}
				}
			}
		}
	}
	
	private boolean isSdCanWrite(){
		// Only the mounted state is tested; a read-only mount counts as not writable.
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**非强制更新
	 * @param isBackground  是否后台下载
	 */
	private void defaultUpdate(boolean isBackground){
		// In the non-forced flow the dialog closes on every outcome except a valid package found
		// during a background call.
		if(!isSdCanWrite()){
			Toast.makeText(this, getString(R.string.common_update_SDCard_unavailable),Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		//检查文件是否存在且MD5验证通过,若合格，则提示安装
		String localPathFile = getLocalFilePath();
		if(ToolsUtil.isFileExist(localPathFile,mVersionInfo)){
			// In background mode a valid package only gets a log line, and the method returns
			// without finishing, so the dialog stays open for the user to press update.
			if(isBackground){
				// 弹出窗口
				Log.i(TAG, "后台下载，需弹出窗口");
			}else{
				Log.i(TAG, "弹出窗口，直接安装");
				Tools.installApk(localPathFile, this);
				finish();
				return;
			}
		}else{
			Log.i(TAG, "本地已有的apk文件不存在或者MD5不匹配");
			//移除
			File file = new File(localPathFile);
			if(file.isFile() && file.exists()){
				file.delete();
			}
			//文件不存在或者MD5不匹配，下载升级包
			if(!ToolsUtil.checkNetwork(this)){
				finish();
				return;
			}else{
				//启动下载服务
				Intent intent = new Intent(DownloadActivity.this, DownloadService.class);
				// The service receives the same version info and the background flag under a
				// literal key, and the dialog finishes right after starting it.
				intent.putExtra(EXTRA_VERSION_INFO, mVersionInfo);
				intent.putExtra(".IS_BACKGROUND_DOWNLOAD", isBackground);
				startService(intent);
				finish();
			}
		}
	}
	
	private void download(final String remoteUrl,final String localFilePath){
		// DOWNLOADING is shown before the asynchronous host check, so the progress views appear
		// while the check runs.
		setStatus(UpdateStatus.DOWNLOADING);
		//设置进度条滚动
		if(mProgressBar == null){
			Logger.e(TAG, "mProgressBar is null");
			return ;
		}
		// Re-applies the bar's current count without changing it, so an earlier value is not reset
		// to zero when a new attempt starts.
		mProgressBar.setCurrentCount(mProgressBar.getCurrentCount());
		//检测网路连通性 回调  
		//deal this fuction see the message MSG_NETWORK_CHECKED;
		AppFactory.instance().getExecutor().execute(new Runnable() {	
			// Runs on the AppFactory executor so that the host check stays off the main thread;
			// only its result travels back, inside a Message.
			@Override
			public void run() {
				//未配置host时视为网络不可用
				boolean netstate = false;
				//获取更新文件服务器地址
				String host = AppFactory.instance().getEnvironment("update_host");
				//当前网络状态检测
				if(!TextUtils.isEmpty(host)){
					// With no "update_host" configured, netstate stays false and the handler shows
					// the failed state.
					netstate = ToolsUtil.checkNetwork(host);
				}
				//构建消息
				Message msg = new Message();
				//设置msgcode
				msg.what = MSG_NETWORK_CHECKED;
				//消息内储存下载所需数据;
				Bundle bundle = new Bundle();
				bundle.putString(REMOTEURL, remoteUrl);
				bundle.putString(LOCAL_FILEPATH, localFilePath);
				bundle.putBoolean(RETRYMSG_NETSTATE, netstate);
				msg.setData(bundle);
				//防止返回空
				if(downloadHandler != null){
					//返回结果到下载主线程
					downloadHandler.sendMessage(msg);
				}
			}
		});
	}
	
	/**
	 * Created in a field initializer while the activity is constructed on the main thread, so
	 * every message here is handled on the main thread, where the views may be touched.
	 */
	Handler downloadHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after finish are dropped, because the views may already have
			// been set to null in onDestroy.
			if(isFinishing()){
				Logger.e(TAG, "activity has finish");
				return;
			}
			//网络监测回调后的消息  主线程
			if( (msg != null) && (msg.what == MSG_NETWORK_CHECKED) ){
				if(msg.getData() != null){
					final String remoteUrl = msg.getData().getString(REMOTEURL);
					final String localFilePath = msg.getData().getString(LOCAL_FILEPATH);
					final boolean netstate = msg.getData().getBoolean(RETRYMSG_NETSTATE);
					// Both paths are needed for the transfer; a missing one ends in the failed
					// state with no attempt.
					if(TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath) ){
						LogHandler.e(TAG, "url 或 localFilePath is null ");
						setStatus(UpdateStatus.DOWNLOAD_FAILED);
						return;
					}
					// startDownFile can itself end in DOWNLOAD_FAILED through its catch block, so
					// the downloading state is set before it starts.
					if(netstate){
						//设置状态为下载中
						setStatus(UpdateStatus.DOWNLOADING);
						//服务器连通 开始下载
						startDownFile(remoteUrl,localFilePath);
						Logger.i(TAG, "网络可用");
					}else{
						// The host could not be reached, so the retry button is shown and no task
						// id is kept.
						Logger.e(TAG, "网络不可用");
						//网络不可用 设置状态失败按钮
						setStatus(UpdateStatus.DOWNLOAD_FAILED);
						mDownloadTaskId = "";
					}
				}
			}
			
			//下载重试消息 主线程
			if( (msg != null) && (msg.what == MSG_RETRY) ){
				if(msg.getData() != null){
					final String remoteUrl = msg.getData().getString(RETRYMSG_URL);
					final String localFilePath = msg.getData().getString(RETRYMSG_LoclalPath);
					if(TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath) ){
						LogHandler.e(TAG, "失败的返回  下载失败 ");
						setStatus(UpdateStatus.DOWNLOAD_FAILED);
						mDownloadTaskId = "";
					}else{
						//开始下载全量包
						download(remoteUrl, localFilePath);
					}
				}
			}
		}
	};
	
	
	private String getLocalFilePath(){
		return ToolsUtil.getLocalPathFromVersion(this,mVersionInfo);
	}
	
	private String getLocalPatchPath(){
		return ToolsUtil.getLocalPatchFromVersion(this,mVersionInfo);
	}
	
	/**
	 * @param remoteUrl 下载url
	 * @param localFilePath 下载保存路径的全路径例如 /sdcard/appfactory_update/xxx.apk
	 */
	private void startDownFile(final String remoteUrl,final String localFilePath) {
		try {
			DataProcessOptions options = new DataProcessOptions.Builder().fileDownloader(new BaseFileDownLoader()).dataProcessor(new DefaultDataProcessorForDownFile()).build();
			// The returned task id is what onDestroy passes to DataTransfer.stop.
			mDownloadTaskId = DataTransfer.getInstance().downFile(remoteUrl, localFilePath, new IDataProcessListener() {
				@Override
				public void onNotifyProgress(String url, String localFilePath, boolean allDone, long currentSize, long totalSize) {
					// 如果检测到当前字节大于总字节，上报
					if (currentSize > totalSize) {
						Map<String,Object> extra = new HashMap<String, Object>();
						extra.put("module", "sdp-common-update");
						extra.put("remoteUrl", url);
						extra.put("localFilePath", localFilePath);
						ExceptionUtils.uploadException("maincomponentgradle", 1012,new Exception(), ExcLevel.ERROR, null, extra);
					}
					//设置进度
					setDownloadProgress((int)(currentSize*100/totalSize));
				}
				
				@Override
				public void onNotifyPostFail(String url, String localFilePath, boolean allDone, Exception exception) {
					// Logs the device's connectivity and Wi-Fi state next to the URL and
					// exception, then defers the choice of retry to dealDownFail.
					LogHandler.e(TAG, "失败的返回 isnetWork? "+ToolsUtil.isNetworkConnected(DownloadActivity.this)+" wifi? "+ToolsUtil.isWifiConnected(DownloadActivity.this)+"\n" +url + "\n exception " + exception );
					dealDownFail(url, localFilePath, exception);
				}
				
				@Override
				public void onNotifyPostExecute(String url, String localFilePath, boolean allDone, Object resultObj) {
					// Fields are set to null in onDestroy, so a late completion callback stops
					// here.
					if(mVersionInfo == null){
						LogHandler.e(TAG, "mVersionInfo is null");
						return;
					}
					
					if(TextUtils.equals(remoteUrl, mVersionInfo.getPatchDownloadUrl())){
						//如果是增量包下载
						if(TextUtils.isEmpty(ToolsUtil.patch(DownloadActivity.this,mVersionInfo))){
							download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
							return;
						}
					}
					//检查文件是否存在且MD5验证通过,若合格，则触发安装
					if(ToolsUtil.isFileExist(getLocalFilePath(),mVersionInfo)){
						forceUpdateApplication(getLocalFilePath());
						mDownloadTaskId = "";
					}else{
						File file = new File(getLocalFilePath());
						// A file that fails the check is deleted, so the next press of retry
						// downloads it again instead of reusing it.
						if(file.exists()){
							file.delete();
						}
						setStatus(UpdateStatus.DOWNLOAD_FAILED);
						mDownloadTaskId = "";
					}
				}
				
				@Override
				public void onNotifyBeginExecute(String url, String localFilePath, boolean allDone) {
					
				}
			}, options);
		} catch (Exception e) {
			//捕获异常 下载全量包
			Logger.e(TAG, "下载失败："+e.getMessage());
			// An exception thrown while starting a patch transfer leads to a full download; for
			// the full URL it shows the failed state.
			if(TextUtils.equals(remoteUrl, mVersionInfo.getPatchDownloadUrl())){
				//下载增量包的异常 不捕获  下载全量包
				Logger.e(TAG, "下载失败： 异常抛出 去下载全量包 "+e.getMessage());
				download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
			}else{
				setStatus(UpdateStatus.DOWNLOAD_FAILED);
				mDownloadTaskId = "";
			}
		}
	}
	

	/**
	 * Chooses the retry policy from the exception type and message: restart at once, retry after a
	 * delay, fail, or fall back from patch to full.
	 */
	private void dealDownFail(final String remoteUrl,final String localFilePath,Exception exception){
		if(mVersionInfo == null){
			LogHandler.e(TAG, "mVersionInfo is null");
			return;
		}
		if(TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(localFilePath) ){
			LogHandler.e(TAG, "失败的返回  下载失败 ");
			setStatus(UpdateStatus.DOWNLOAD_FAILED);
			mDownloadTaskId = "";
		}
		// An ETIMEDOUT read failure restarts startDownFile directly with the same URL and path,
		// skipping the host reachability check.
		if(exception != null && exception instanceof SocketException 
				&& exception.getMessage() != null 
				&& exception.getMessage().contains(SOCKETEXCEPTION_MSG)){
			//重新发起下载请求
			LogHandler.e(TAG, "这个异常是 "+exception);
			LogHandler.i(TAG, "这里重新发起下载请求");
			startDownFile(remoteUrl,localFilePath);
			
		}else if(exception != null && exception instanceof UnknownHostException 
				&& exception.getMessage() != null 
				&& exception.getMessage().contains(UNKNOWHOSTEXCEPTION_MSG)){
			//这个异常是 DNS解析异常
			LogHandler.e(TAG, "这个异常是 "+exception);
			// A DNS failure is retried after RETRYMSG_DELAY (2000 ms) through MSG_RETRY; onDestroy
			// removes a message that is still pending.
			Message msg = new Message();
			msg.what = MSG_RETRY;
			Bundle bundle = new Bundle();
			bundle.putString(RETRYMSG_URL, remoteUrl);
			bundle.putString(RETRYMSG_LoclalPath, localFilePath);
			msg.setData(bundle);
			if(downloadHandler != null){
				LogHandler.i(TAG, "这里延时"+RETRYMSG_DELAY+"ms 重新发起下载请求");
				downloadHandler.sendMessageDelayed(msg, RETRYMSG_DELAY);
			}
		}else if(exception != null && ( (exception instanceof SocketTimeoutException) || (exception instanceof NoRouteToHostException)
				|| (exception instanceof ProtocolException)) ){
			//这个异常是 服务器异常
			LogHandler.e(TAG, "这个异常是 "+exception);
			LogHandler.e(TAG, "失败的返回  下载失败  网络异常 ");
			setStatus(UpdateStatus.DOWNLOAD_FAILED);
			mDownloadTaskId = "";
		}else{
			LogHandler.e(TAG, "失败的返回  下载全量 "+((exception != null)?exception.getMessage():" exception is null "));
			// Any other failure of a patch download falls back to the full package; a full-package
			// failure shows the retry button.
			if(TextUtils.equals(remoteUrl, mVersionInfo.getPatchDownloadUrl())){
				//默认走全量下载
				download(mVersionInfo.getDownloadUrl(), getLocalFilePath());
			}else{
				setStatus(UpdateStatus.DOWNLOAD_FAILED);
				mDownloadTaskId = "";
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSkin = Skin.create(this);
		// Must be requested before setContentView, which follows.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Touches outside the dialog do not close it, so the user must use one of its buttons.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.common_update_download_dialog);
		// init runs before the window width is set and before the version info is read, so views
		// and listeners exist when setStatus is first called.
		init();
		//获取屏幕的宽度
		getWindowManager().getDefaultDisplay().getWidth();
		//根据手机分辨率设定升级对话框的大小
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = Tools.dipToPx(this, UPDATE_DIALOG_WIDTH_DP);
		getWindow().setAttributes(params);
		
		//读取版本信息
		mVersionInfo = (IVersionInfo) getIntent().getSerializableExtra(EXTRA_VERSION_INFO);
		if(mVersionInfo == null){
			finish();
			LogHandler.d(TAG, "version info error");
		}else{
			String title = getString(R.string.common_update_download_content_without_name);
			// Falls back to the title without a version name when none is given.
			if (mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionName())) {
				title = getString(R.string.common_update_download_content, mVersionInfo.getVersionName());
			}
			String content = "";
			if(mVersionInfo != null && !TextUtils.isEmpty(mVersionInfo.getVersionDescribe())){
				content = mVersionInfo.getVersionDescribe();
			}
			//强制更新 ：文案不变、按钮文案：更新
			//非强制更新：文案不变、按钮文案：确定&取消
			update3GTip();
			setTitle(title);
			setContent(content);
			
			// The first status depends only on the forced flag: forced shows the single update
			// button, non-forced shows update and cancel.
			if (mVersionInfo.isForceUpdate()) {
				setStatus(UpdateStatus.FORCE_UPDATE);
			} else {
				setStatus(UpdateStatus.UNFORCE_UPDATE);
			}
			// Read after the status is set; onResume, which runs after onCreate, uses it.
			mIsMultiCheck = getIntent().getBooleanExtra(IS_MULTI_CHECK, false);
		}		
	}
	
	/**
	 * Looks up all views, applies any custom look, wires the four buttons to onClick, sets up
	 * DataTransfer and registers the broadcast receiver.
	 */
	private void init(){
		mLlBg = (LinearLayout) findViewById(R.id.ll_bg);
		mUnforceUpdateLayout = findViewById(R.id.unforce_func_layout);
		mProgressLayout = findViewById(R.id.progress_layout);
		mRetryLayout = findViewById(R.id.retry_layout);
		mProgressBar = (DownloadProgressBar) findViewById(R.id.update_progress);
		mProgressBar.setMaxCount(PROGRESS_MAX_COUNT);
		mTVTitle = (TextView) findViewById(R.id.txt_title);
		mTVContent = (TextView) findViewById(R.id.txt_content);
		mTVContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		mTVProgress = (TextView) findViewById(R.id.txt_progress);
		mTV3GTip = (TextView) findViewById(R.id.txt_3g_network_tip);
		mTipDevider = findViewById(R.id.tip_devider);
		mTVDownloadFailedTip = (TextView) findViewById(R.id.txt_download_failed_tip);
		mBtnRetry = (Button) findViewById(R.id.btn_retry);
		mBtnUpdate = (Button) findViewById(R.id.btn_update);
		mBtnCancel =  (Button) findViewById(R.id.btn_cancel);
		mBtnForceCancel =  (Button) findViewById(R.id.btn_force_cancel);
		setCustomUI();
		mBtnUpdate.setOnClickListener(this);
		mBtnRetry.setOnClickListener(this);
		mBtnForceCancel.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		//初始化data-transfer库
		DataTransferConfiguration configuration = new DataTransferConfiguration.Builder(this)
		.fileDownloader(new BaseFileDownLoader())
		.handler(new Handler())
		.build();
		DataTransfer.getInstance().init(configuration);
		//监听网络变化
		final IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		filter.addAction(ACTION_DOWNLOAD_EXIT);
		// Connectivity changes only refresh the mobile-network tip; they do not start or stop a
		// download.
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
					update3GTip();
				}else if(ACTION_DOWNLOAD_EXIT.equals(action)){
					finish();
				}
			}
		};
		// Registered here and unregistered in onDestroy.
		registerReceiver(mReceiver, filter);
	}
	
	/**
	 * With no custom builder registered, the layout's own look is kept. Title and content text set
	 * here are later replaced in onCreate by setTitle and setContent.
	 */
	private void setCustomUI(){
		IUpdateDlgCustomBuilt updateDlgBuilt = DownSelfViewManager.INSTANCE.getUpdateDlgCustomBuilt();
		if(updateDlgBuilt == null){
			return;
		}
		setBg(mLlBg,updateDlgBuilt.getDlgBgDrawableResId());
		setBg(mBtnCancel,updateDlgBuilt.getBtnCancleBg());
		setTextColor(mBtnCancel,updateDlgBuilt.getBtnCancleTextColor());
		setTextSize(mBtnCancel,updateDlgBuilt.getBtnCancleTextSize());
		
		setBg(mBtnForceCancel,updateDlgBuilt.getBtnExitBg());
		setTextColor(mBtnForceCancel,updateDlgBuilt.getBtnExitTextColor());
		setTextSize(mBtnForceCancel,updateDlgBuilt.getBtnExitTextSize());
		
		setBg(mBtnRetry,updateDlgBuilt.getBtnRetryBgDrawableResId());
		setTextColor(mBtnRetry,updateDlgBuilt.getBtnRetryTextColor());
		setTextSize(mBtnRetry,updateDlgBuilt.getBtnRetryTextSize());
		
		setBg(mBtnUpdate,updateDlgBuilt.getBtnUpdateBgDrawableResId());
		setTextColor(mBtnUpdate,updateDlgBuilt.getBtnUpdateTextColor());
		setTextSize(mBtnUpdate,updateDlgBuilt.getBtnUpdateTextSize());
		
		setText(mTVContent,updateDlgBuilt.getContentText());
		setTextColor(mTVContent,updateDlgBuilt.getContentTextColor());
		setTextSize(mTVContent,updateDlgBuilt.getContentTextSize());
		
		setText(mTVDownloadFailedTip,updateDlgBuilt.getDownFailTipText());
		setTextColor(mTVDownloadFailedTip,updateDlgBuilt.getDownFailTextColor());
		setTextSize(mTVDownloadFailedTip,updateDlgBuilt.getDownFailTextSize());
		
		setText(mTV3GTip,updateDlgBuilt.getPaidNetworkTipText());
		setTextSize(mTV3GTip,updateDlgBuilt.getPaidNetworkTipTextSize());
		setTextColor(mTV3GTip,updateDlgBuilt.getPaidNetworkTipTextColor());
		
		setText(mTVTitle,updateDlgBuilt.getTitleText());
		setTextColor(mTVTitle,updateDlgBuilt.getTitleTextColor());
		setTextSize(mTVTitle,updateDlgBuilt.getTitleTextSize());
	}
	
	/**
	 * Sizes of zero or below are skipped as unset.
	 */
	private void setTextSize(TextView view, float size) {
		if(view != null && size > 0){
			view.setTextSize(size);
		}
	}

	/**
	 * Only Integer.MAX_VALUE is treated as unset; every other int, including 0, is applied as a
	 * color.
	 */
	private void setTextColor(TextView view, int color) {
		if(view != null && color < Integer.MAX_VALUE){
			view.setTextColor(color);
		}
	}
	
	/**
	 * A null text is skipped, but an empty one is applied.
	 */
	private void setText(TextView view,CharSequence text) {
		if(view != null && text != null){
			view.setText(text);
		}
	}
	
	/**
	 * Resource ids of zero or below are skipped as unset.
	 */
	private void setBg(View view,int  bg) {
		if(view != null && bg > 0){
			view.setBackgroundResource(bg);
		}
	}
	
	/**
	 * An empty description hides the content view instead of leaving an empty block.
	 */
	private void setContent(String content){
		if(TextUtils.isEmpty(content)){
			mTVContent.setVisibility(View.GONE);
		}else{
			mTVContent.setVisibility(View.VISIBLE);
			mTVContent.setText(content);
		}
	}

	private void setTitle(String title) {
		mTVTitle.setText(title);
	}

	/**
	 * The bar gets the raw value, while the text is capped, so 104 shows "100%".
	 */
	private void setDownloadProgress(int progress){
		if(mProgressBar != null){
			mProgressBar.setCurrentCount(progress);
		}
		if(mTVProgress != null){
			if(progress > 100){
				progress = 100;
			}
			mTVProgress.setText(String.valueOf(progress)+"%");
		}
	}
	
	/**
	 * Every status view is hidden first, so only the views of the chosen status stay visible; the
	 * divider is recomputed after the hiding and before the switch.
	 */
	private void setStatus(UpdateStatus status){
		mStatus = status;
		mRetryLayout.setVisibility(View.GONE);
		mProgressBar.setVisibility(View.GONE);
		mTVProgress.setVisibility(View.GONE);
		mUnforceUpdateLayout.setVisibility(View.GONE);
		mTVDownloadFailedTip.setVisibility(View.GONE);
		tipDeviderUpdate();
		switch (status) {
		case FORCE_UPDATE:{
			// In forced mode the retry button serves as the update button, and onClick sends it to
			// forceUpdate, so first attempt and retry take the same path.
			mRetryLayout.setVisibility(View.VISIBLE);
			mBtnRetry.setText(getString(R.string.common_update_update_now));
			break;
		}
		case UNFORCE_UPDATE:{
			mUnforceUpdateLayout.setVisibility(View.VISIBLE);
			break;
		}
		case DOWNLOADING:{
			mTVProgress.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		}
		case DOWNLOAD_FAILED:{
			mRetryLayout.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setVisibility(View.VISIBLE);
			mTVDownloadFailedTip.setText(getString(R.string.common_update_download_file_failed));
			mBtnRetry.setText(getString(R.string.common_update_retry));
			break;
		}
		default:
			break;
		}
	}
	
	private void update3GTip(){
		// Any state other than Wi-Fi, including no network, shows the tip.
		if(!ToolsUtil.isWifiConnected(this)){
			mTV3GTip.setVisibility(View.VISIBLE);
		}else{
			mTV3GTip.setVisibility(View.GONE);
		}
		tipDeviderUpdate();
	}
	
	private void tipDeviderUpdate(){
		// The divider is visible while either tip is visible.
		if(mTV3GTip.getVisibility() == View.VISIBLE || mTVDownloadFailedTip.getVisibility() == View.VISIBLE ){
			mTipDevider.setVisibility(View.VISIBLE);
		}else{
			mTipDevider.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onDestroy() {
		if(mReceiver != null){
			unregisterReceiver(mReceiver);
			mReceiver = null;
		}
		// A running transfer is stopped only if a task id is still recorded; paths that end a task
		// clear it to "".
		if(!TextUtils.isEmpty(mDownloadTaskId)){
			DataTransfer.getInstance().stop(mDownloadTaskId);
		}
		if(mTVContent != null){
			mTVContent.setMovementMethod(null);
			mTVContent = null;
		}
		mUnforceUpdateLayout = null;
		mProgressLayout = null;
		mRetryLayout = null;
		mBtnRetry = null;
		mProgressBar = null;
		mTVTitle = null;
		mTVDownloadFailedTip = null;
		mTV3GTip = null;
		mTipDevider = null;
		mTVProgress = null;
		mVersionInfo = null;
		mStatus = null;
		mLlBg = null;
		mBtnUpdate = null;
		mBtnCancel = null;
		mBtnForceCancel = null;
		// Pending check and retry messages are removed, and the handler is set to null so the
		// executor runnable in download has nowhere to post.
		if(downloadHandler != null){
			downloadHandler.removeMessages(MSG_NETWORK_CHECKED);
			downloadHandler.removeMessages(MSG_RETRY);
			downloadHandler = null;
		}
		mSkin.destory();
		super.onDestroy();
	}
	
	private void cancelUpdate(){
		// The time is taken on the main thread at the moment of the click, before the work is
		// handed to the executor.
		long nowTimeMillis = System.currentTimeMillis();
		AppFactory.instance().getExecutor().execute(new Runnable() {	
			@Override
			public void run() {
				int duration = 0;
				ComponentBase component =  AppFactory.instance().getComponent("com.nd.smartcan.appfactory.demo.main_component");
				if(component != null){
					// The interval is in days and defaults to 0, which makes the next reminder
					// time equal to now.
					duration = component.getPropertyInt("dont_remind_update_interval", 0);
				}
				// The 24L makes the product long; for example 7 days gives 7 * 86,400,000 =
				// 604,800,000 ms.
				long TIMEMILLS_OF_SEVEN_DAY = duration*24L*60*60*1000; 
				long sevenDaysLater = nowTimeMillis + TIMEMILLS_OF_SEVEN_DAY;
				//记录下次提醒更新的时间
				SharedPreferencesUtil sharePreferenceHelper = new SharedPreferencesUtil(AppFactory.instance().getApplicationContext());
				sharePreferenceHelper.putLong("next_update_timeMillis", sevenDaysLater);
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Update starts the service flow, retry the in-dialog flow, cancel records the reminder
		// time and closes, and force cancel leaves the app.
		if (id == R.id.btn_update) {
			defaultUpdate(false);
		} else if (id == R.id.btn_retry) {
			forceUpdate();
		} else if (id == R.id.btn_cancel) {
			cancelUpdate();
			finish();
		} else if (id == R.id.btn_force_cancel) {
			exitApplication();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//屏蔽后退键
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Checked again on every resume; on Wi-Fi, for a non-forced update without multi-check, a
		// background download starts through defaultUpdate.
		if(mVersionInfo == null){
			finish();
			LogHandler.d(TAG, "version info is null");
		}else if(NetWorkMonitor.instance().getCurrentType() == ConnectivityManager.TYPE_WIFI && !mIsMultiCheck && !mVersionInfo.isForceUpdate()){
			//如果在wifi下，则默认更新
			defaultUpdate(true);
		}
	}
}
