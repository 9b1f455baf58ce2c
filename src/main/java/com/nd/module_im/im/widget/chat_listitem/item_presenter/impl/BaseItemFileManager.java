/*
 * Drives the download and upload display of one file message in a chat list row. After
 * construction, setData binds the message and file, derives the download URL and upload task id,
 * and registers a download listener. showLayout then picks an upload or download view from the
 * message status, and download starts or resumes a download. Download state is read asynchronously
 * through getDownloadInfo, and progress callbacks, filtered by URL, are posted to the main thread
 * into the IDownloadDisplay. Upload progress comes from a transmit task observable into the
 * IUploadDisplay, and destroy unregisters the listener and drops pending subscriptions.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.DownloadManager;
import com.nd.android.sdp.dm.observer.DownloadObserver;
import com.nd.android.sdp.dm.pojo.BaseDownloadInfo;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpReceiveStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.BaseFileHelpSendStragedy;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.itemStragedy.IBaseFileHelperStragedy;
import com.nd.module_im.viewInterface.chat.display.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.display.IUploadDisplay;
import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.common.utils.storage.FileUtils;
import com.nd.sdp.imapp.fix.Hack;

import hugo.weaving.DebugLog;

import java.io.File;
import java.util.concurrent.Callable;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ISession;
import nd.sdp.android.im.sdk.fileTransmit.SessionProvider;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseItemFileManager implements IBaseItemFileManager {

    private static final String TAG = "BaseItemFileManager";

    /** 扩展信息中文件状态字段的key */
    public static final String KEY_FILE_STATUS = "BaseItemFileManager_FILE_STATUS";

    public static final String KEY_URL = "BaseItemFileManager_downloadUrl";

    Context 							mContext;
	private ISDPFile 							mISDPFile;
	/**
	 * This is the key that every download callback is matched against. It stays null when the file
	 * has no URL.
	 */
	String 							mDownloadUrl;
    ISDPMessage                       mMessage;

    /**
     * Chosen once in the constructor: the send strategy for outgoing rows, or the receive strategy
     * (given this manager) for incoming ones. It handles clicks on the failed icon.
     */
    private IBaseFileHelperStragedy 			mStragedy;
    /**
     * Collects the short-lived query, download and start subscriptions so destroy can cancel them
     * together. clear leaves it usable for later adds.
     */
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private IDownloadDisplay mDownloadDisplay;
    private IUploadDisplay mUploadDisplay;
    /**
     * Kept apart from the composite so showUploadLayout can cancel just the previous
     * upload-progress stream before subscribing to a new one.
     */
    private Subscription mUploadInfoSubs;
    /**
     * Read from the message extra "taskId_upload". When it is empty, no transmit task is known and
     * the upload view shows a 0 of 1 placeholder.
     */
    private String mUploadTaskId;

    /**
     * 下载文件时的回调借口
     */
    private DownloadObserver.OnDownloadLisener mOnDownloadListener = new DownloadObserver.OnDownloadLisener() {

		@Override
		public void onDownloading(String downloadKey, final long currentSize, final long totalSize, long speed) {
			// Each callback ignores keys other than this row's URL, since the key may belong to
			// another download. Matching work is posted to the main looper because the display
			// updates views.
			if (!isTargetDownloadUrl(downloadKey))
				return;
			// Progress is shown with a speed of 0; the reported speed is not passed on.
			new Handler(Looper.getMainLooper()).post(() -> showDownloadingLayout(currentSize, totalSize, 0));
		}

		@Override
		public void onDownloadSuccess(String downloadKey) {
			if (!isTargetDownloadUrl(downloadKey))
				return;
			// On success the file is looked up again and MD5-checked before the success view
			// appears, instead of trusting the callback alone.
			new Handler(Looper.getMainLooper()).post(() -> showDownloadSuccessLayoutAsync());
		}

		@Override
		public void onDownloadPause(String downloadKey) {
			if (!isTargetDownloadUrl(downloadKey))
				return;
			// Pause queries the download info again, because the pause view needs an IDownloadInfo
			// that the callback does not supply.
			new Handler(Looper.getMainLooper()).post(() -> showDownloadPauseLayoutAsync());
		}

		@Override
		public void onDownloadFailed(String downloadKey) {
			if (!isTargetDownloadUrl(downloadKey))
				return;
			new Handler(Looper.getMainLooper()).post(() -> showDownloadFailedLayout());
		}
	};

    public BaseItemFileManager(Context context, IDownloadDisplay downloadDisplay, IUploadDisplay uploadDisplay,
                               boolean isToSend) {
        mContext = ParamUtils.checkNotNull(context, "Context == null");
		mDownloadDisplay = ParamUtils.checkNotNull(downloadDisplay, "IDownloadDisplay ==  null");
		mUploadDisplay = ParamUtils.checkNotNull(uploadDisplay, "IUploadDisplay ==  null");

		// isToSend fixes the strategy for the life of this manager; setData does not change it.
		if (isToSend)
            mStragedy = new BaseFileHelpSendStragedy(mContext);
        else
            mStragedy = new BaseFileHelpReceiveStragedy(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void destroy() {
        // Unregistering first stops new callbacks from posting layout work for a finished row.
        // Then pending queries and the upload stream are cancelled.
        DownloadManager.INSTANCE.unregisterDownloadListener(mOnDownloadListener);
        mCompositeSubscription.clear();
        if (mUploadInfoSubs != null) {
            mUploadInfoSubs.unsubscribe();
        }
    }



	@Override
	public void doOnFailedIconClicked() {
		// Delegates to the send or receive strategy chosen in the constructor.
		this.mStragedy.failedIconClick();
	}

	@Override
	public void download(boolean networkCheck) {
		// With the network check on and no network, nothing is downloaded. Only an already
		// downloaded file with a matching MD5 is looked up, and a toast appears when none is found
		// or the lookup fails.
		if (networkCheck && !NetWorkUtils.isNetworkAvaiable(mContext)) {
			mCompositeSubscription.add(getDownloadedFile()
					.compose(RxJavaUtils.applyDefaultSchedulers())
					.subscribe(new Action1<Pair<Boolean, File>>() {
						@Override
						public void call(Pair<Boolean, File> booleanFilePair) {
							if (!booleanFilePair.first) {
								Toast.makeText(mContext, mContext.getString(R.string.im_chat_media_failed_tonetwork), Toast.LENGTH_SHORT).show();
							}
						}
					}, new Action1<Throwable>() {
						@Override
						public void call(Throwable throwable) {
							Toast.makeText(mContext, mContext.getString(R.string.im_chat_media_failed_tonetwork), Toast.LENGTH_SHORT).show();
							Log.w(TAG, "networkError getDownloadedFile failed", throwable);
						}
					}));
		} else {
            mCompositeSubscription.add(getDownloadInfo()
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
                        @Override
                        public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
							// A valid record means a download already exists, so its state decides
							// the view. Otherwise the prepare view is shown and a download is
							// started; that step queries the info again and falls back to the
							// file's transmit descriptor if the info is still invalid.
							if (booleanIDownloadInfoPair.first) {
                                showLayoutByDownloadState(booleanIDownloadInfoPair.second);
							} else {
								showDownloadPrepareLayout();
								startDownloadWithNewSession();
							}
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            Log.e(TAG, "networkError getDownloadedFile failed", throwable);
                        }
                    }));
        }
    }

	/**
	 * 显示下载失败布局。
	 */
	@DebugLog
	final void showDownloadFailedLayout() {
		this.mDownloadDisplay.showDownloadFailed();
	}

	/**
	 * 显示下载布局
	 */
	@DebugLog
	private void showDownloadLayout() {
		// Shows the view for an existing download record. When there is none, RxJava routes the
		// exception thrown in onNext to the error action, which shows the prepare view instead.
		mCompositeSubscription.add(getDownloadInfo()
						.compose(RxJavaUtils.applyDefaultSchedulers())
						.subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
							@Override
							public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
								if (booleanIDownloadInfoPair.first) {
									showLayoutByDownloadState(booleanIDownloadInfoPair.second);
								} else {
									throw new IllegalStateException(" download info is null");
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Log.e(TAG, "networkError getDownloadInfo failed", throwable);

								showDownloadPrepareLayout();
							}
						}));
	}

	/**
	 * 异步查询下载信息后显示下载暂停布局。
	 */
	@DebugLog
	final void showDownloadPauseLayoutAsync() {
		// A missing record ends in the error action, so the user sees the prepare view instead of
		// a pause view.
		mCompositeSubscription.add(getDownloadInfo()
						.compose(RxJavaUtils.applyDefaultSchedulers())
						.subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {
							@Override
							public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
								if (booleanIDownloadInfoPair.first) {
									showDownloadPauseLayoutSync(booleanIDownloadInfoPair.second);
								} else {
									throw new IllegalStateException(" download info is null");
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Log.e(TAG, "networkError getDownloadInfo failed", throwable);
								showDownloadPrepareLayout();
							}
						}));
	}

	/**
	 * 用于显示下载暂停布局。
	 * @param downloadInfo 下载信息
	 */
	@DebugLog
	final void showDownloadPauseLayoutSync(IDownloadInfo downloadInfo) {
		this.mDownloadDisplay.showDownloadPause(downloadInfo);
	}

	/**
	 * 用于显示下载初始布局
	 */
	@DebugLog
	final void showDownloadPrepareLayout() {
		this.mDownloadDisplay.showDownloadPrepare();
	}

	/**
	 * 显示下载成功布局。
	 *
	 * @param downloadedFile 下载的文件
     */
	@DebugLog
	final void showDownloadSuccessLayout(File downloadedFile) {
		this.mDownloadDisplay.showDownloadSuccess(downloadedFile);
	}

	/**
	 * 异步获取已下载的文件后显示下载成功布局。
	 */
	@DebugLog
	final void showDownloadSuccessLayoutAsync() {
		// The file must exist and match the file message's MD5. If it does not, the thrown
		// exception reaches the error action and the failed view is shown.
		mCompositeSubscription.add(getDownloadedFile()
						.compose(RxJavaUtils.applyDefaultSchedulers())
						.subscribe(new Action1<Pair<Boolean, File>>() {
							@Override
							public void call(Pair<Boolean, File> booleanFilePair) {
								if (booleanFilePair.first) {
									File downloadedFile = booleanFilePair.second;
									showDownloadSuccessLayout(downloadedFile);
								} else {
									IllegalStateException e = new IllegalStateException(" file is null or not exit");
									Log.e(TAG, e.getLocalizedMessage(), e);
									throw e;
								}
							}
						}, new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								Log.e(TAG, "networkError getDownloadedFile failed", throwable);
								showDownloadFailedLayout();
							}
						}));
	}

	/**
	 * 下载中的布局
	 * @param currentSize 当前大小
	 * @param totalSize   全部大小
	 * @param secondSize  每秒大小
	 */
	@DebugLog
	final void showDownloadingLayout(long currentSize, long totalSize, long secondSize) {
		this.mDownloadDisplay.showDownloading(currentSize, totalSize, secondSize);
	}

	@DebugLog
	final void showLayoutByDownloadState(IDownloadInfo downloadInfo) {
		// Only DOWNLOADED, DOWNLOAD_FAIL, DOWNLOADING, INIT and DOWNLOAD_PAUSE change the view;
		// any other state leaves it as it was.
		ParamUtils.checkNotNull(downloadInfo, "info == null.");

		switch (downloadInfo.getState()) {
			// A finished download whose file has since been removed falls back to the prepare
			// view, so it can be downloaded again.
			case DOWNLOADED:{
				String filePath = downloadInfo.getFilePath();
				File file = FileUtils.getFileByPath(filePath);

				if (FileUtils.isFileExist(file)) { // 可能文件不存在
					showDownloadSuccessLayout(file);
				} else{ // 文件被删除了
					showDownloadPrepareLayout();
				}
				break;
			}
			case DOWNLOAD_FAIL:
				showDownloadFailedLayout();
				break;
			case DOWNLOADING: {
				// Speed is passed as 0 here as well.
				showDownloadingLayout(downloadInfo.getCurrentSize(), downloadInfo.getTotalSize(), 0);
				break;
			}
			case INIT:  { // 这个一般是初始状态
				showDownloadPrepareLayout();
				break;
			}
			case DOWNLOAD_PAUSE: {
				showDownloadPauseLayoutSync(downloadInfo);
				break;
			}
		}
	}

	/**
	 * 根据消息来显示布局
     */
	@DebugLog
	private void showLayoutByMessageState(ISDPMessage message) {
		// Statuses map to views as follows. UNREAD shows upload success unless the file-status
		// extra says the file is gone. SEND_FAIL and SEND_DEL show upload failure, and
		// SEND_SENDING follows the upload task. SEND_SUCCESS shows upload success to the sender
		// and the download view to others. Any other status throws.
		MessageStatus messageStatus = message.getStatus();
        switch (messageStatus) {
            case UNREAD:
                /**-----------判断是否为已删除, 如果是显示重新下载的按钮——------------------*/
				String fileStatus = message.getExtraValue(KEY_FILE_STATUS);
                // The extra is compared case-insensitively, so "notExist" and "NOTEXIST" both
                // switch to the download view.
                if(!TextUtils.isEmpty(fileStatus) && fileStatus.equalsIgnoreCase("notExist")) {
                    showDownloadLayout();
               }else {
                   showUploadSuccessLayout(null);
                }
                break;

            case SEND_FAIL:
            	showUploadFailLayout(null);
                break;

            case SEND_DEL:
            	showUploadFailLayout(null);
                break;

            case SEND_SENDING:
            	showUploadLayout();
                break;

            case SEND_SUCCESS:
				// Uses the bound mMessage instead of the argument; showLayout passes the same
				// object.
				if (mMessage.isFromSelf()) {
					showUploadSuccessLayout(null);
				} else {
					showDownloadLayout();
				}
                break;

            default:
				throw new IllegalStateException("illegal message status");
        }
	}

	@DebugLog
	final void showUploadFailLayout(Throwable throwable) {
		// Callers pass null when no error is known. The toast appears only when ExceptionUtils
		// yields a non-empty message, but the failed view is shown in every case.
		String errorMessage = ExceptionUtils.getDisplayMessage(mContext, throwable);
		if (!TextUtils.isEmpty(errorMessage)) {
			Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }
		this.mUploadDisplay.showUploadFailed();
	}

	@DebugLog
	private void showUploadLayout() {
		// Without a task id there is no source of progress, so 0 of 1 is shown as a starting
		// placeholder.
		if (TextUtils.isEmpty(mUploadTaskId)) {
			showUploadingLayout(0, 1);
		}else {
			// Cancelling the old stream keeps two tasks from updating the same row.
			if (this.mUploadInfoSubs != null) {
				this.mUploadInfoSubs.unsubscribe();
			}
			IAsyncTask<ITransmitTaskInfo> task = TransmitManager.queryBuilder()
					.byTaskId(mUploadTaskId)
					.queryCachedTask();
			// Only a task still held in the transmit cache is followed. If none is found, the
			// upload display is left unchanged.
			if (task != null) {
				initSub(task.getBean().asObservable());
			}
		}
	}

    @DebugLog
	final void showUploadLayoutByTransmitInfo(IUploadTaskInfo uploadTaskInfo) {
	    // A null info counts as a failed upload.
	    if (uploadTaskInfo == null) {
            showUploadFailLayout(null);
        } else {
            IUploadTaskInfo info = uploadTaskInfo;
            TransmitStatus transmitStatus = info.getTransmitStatus();

            switch (transmitStatus) {
                case WAIT:
                case TRANSMITTING:
                    showUploadingLayout(info.getProgress(), info.getTotal());
                    break;
                case FAIL:
                    showUploadFailLayout(info.getError());
                    break;
                case SUCCESS:
                    // A finished transfer is not enough. Until the message itself reaches
                    // SEND_SUCCESS, the row keeps the progress view; for example, a finished 100
                    // of 100 upload on a message still sending stays at 100/100.
                    if (MessageStatus.SEND_SUCCESS == mMessage.getStatus()) {
                        showUploadSuccessLayout(info.getLocalPath());
                    } else {
                        showUploadingLayout(info.getProgress(), info.getTotal());
                    }
                    break;
                // Any other transmit status is shown as a failure with the task's error.
                default:
                    showUploadFailLayout(info.getError());
                    break;
            }
        }
	}

	@DebugLog
	private void showUploadSuccessLayout(String path){
		this.mUploadDisplay.showUploadSuccess(path);
	}

	@DebugLog
	private void showUploadingLayout(long uploaded, long total){
		this.mUploadDisplay.showUploading(uploaded, total);
	}
	


    @Override
	public void pauseDownload() {
		// Pause is keyed by the same URL that the listener filters on.
		DownloadManager.INSTANCE.pause(this.mContext, this.mDownloadUrl);
	}

    @Override
	public void setData(ISDPMessage message, ISDPFile isdpFile) {
		// Must run before showLayout, download and the lookups, all of which read mMessage,
		// mISDPFile or mDownloadUrl.
		mMessage = ParamUtils.checkNotNull(message, "ISDPMessage == null");
		mISDPFile = ParamUtils.checkNotNull(isdpFile, "ISDPFile == null");
		/* ----------获取完整的文件Url----------*/
		mDownloadUrl = initDownloadUrl();

		mUploadTaskId = mMessage.getExtraValue("taskId_upload");
		// The listener is registered after the URL is set, so callbacks can be matched against it;
		// destroy unregisters it.
		mStragedy.setMessage(mMessage);

        /*----------下载进度-------*/
		DownloadManager.INSTANCE.registerDownloadListener(this.mContext, this.mOnDownloadListener);
	}

	@Override
	public void showLayout() {
		showLayoutByMessageState(mMessage);
	}



    /**
	 * 根据文件的传输描述直接下载。
	 */
	final void downloadBySDPFile() {
		// A null transmit descriptor only logs a warning and shows nothing. An IMException from
		// reading it shows the failed view. The download goes through startDownload with isFromIm
		// false.
		try {
            File mDescriptor = mISDPFile.getTransmitFile();
			if (mDescriptor == null)
				Log.w(TAG, "mISDPFile.getTransmitFile() return null");
			else
				startDownload(mDescriptor, this.mDownloadUrl, mISDPFile.getMd5(),
                        false);
		} catch (IMException e) {
			e.printStackTrace();
			showDownloadFailedLayout();
		}
	}

    /**
     * 获取文件，本地文件存在则直接返回，否则查询已下载的文件
     * 该方法只涉及文件获取的查询，不弹出业务显示相关的布局
     * @return 是否获取成功
     */
    @Override
    public Observable<Pair<Boolean, File>> getDiskFile() {
        // A file found at the message's local path is returned as it is, with no MD5 check.
        // Otherwise the downloaded copy is looked up and verified.
        File file = FileUtils.getFileByPath(this.mISDPFile.getLocalPath());
        if (FileUtils.isFileExist(file)) { // 若文件存在，就直接显示文件
            return Observable.just(Pair.create(true, file));
        } else { // 若不存在，则获取文件
			return getDownloadedFile();
        }

    }



	/**
	 * 获取已下载的文件，文件不存在或MD5校验失败时返回失败
	 * 该方法只涉及文件获取的查询，不弹出业务显示相关的布局
	 * @return 是否获取成功
	 */
	private Observable<Pair<Boolean, File>> getDownloadedFile() {
		// The file check is wrapped in fromCallable so the disk read and MD5 hash run on
		// subscription, on the scheduler the caller applies, not when this Observable is built.
		return getDownloadInfo().flatMap(new Func1<Pair<Boolean, IDownloadInfo>, Observable<Pair<Boolean, File>>>() {
            @Override
            public Observable<Pair<Boolean, File>> call(final Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
                if (booleanIDownloadInfoPair.first && isDownloadInfoValid(booleanIDownloadInfoPair.second)) {
                    final IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
                    Observable<Pair<Boolean, File>> fileObs = Observable.fromCallable(new Callable<Pair<Boolean, File>>() {
                        @Override
                        public Pair<Boolean, File> call() {
                            final String filePath = downloadInfo.getFilePath();
                            File file = FileUtils.getFileByPath(filePath);

                            if (FileUtils.isFileExist(file)) {
                                if (Util.fileHasRightMD5(filePath, mISDPFile.getMd5())) {
                                    return Pair.create(true, file);
                                } else // md5 校验失败
                                    return Pair.create(false, null);
                            } else {
                                return Pair.create(false, null);
                            }
                        }
                    });
                    return fileObs;
                } else {
                    // With no valid record, false is reported without touching the disk.
                    return Observable.just(Pair.create(false, null));
                }
            }
        });
	}

	/**
	 * 判断下载信息是否有效
	 */
	final boolean isDownloadInfoValid(IDownloadInfo info) {
		// Valid means non-null, with a state and a non-empty file path; for example, a record that
		// has a state but an empty path is invalid.
		return info != null && info.getState() != null && !TextUtils.isEmpty(info.getFilePath());
	}

	/**
	 * 返回下载中的信息。
	 * @return Pair.first 表示这个IDownloadInfo是否有效。
     */
    @Override
	public Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo() {
        // first is true only when isDownloadInfoValid passes. A null record is reported as false
        // with a null second, so callers must check first before using second.
        return DownloadManager.INSTANCE.getDownloadInfoObs(mContext, BaseDownloadInfo.class, mDownloadUrl)
				.flatMap(new Func1<IDownloadInfo, Observable<Pair<Boolean, IDownloadInfo>>>() {
					@Override
					public Observable<Pair<Boolean, IDownloadInfo>> call(final IDownloadInfo downloadInfo) {

						if (isDownloadInfoValid(downloadInfo))
							return Observable.just(Pair.create(true, downloadInfo));
						else
							return Observable.just(Pair.create(false, downloadInfo));
					}
				}).map(new Func1<Pair<Boolean, IDownloadInfo>, Pair<Boolean, IDownloadInfo>>() {
					@Override
					public Pair<Boolean, IDownloadInfo> call(final Pair<Boolean, IDownloadInfo> downloadInfoPair) {
						if (downloadInfoPair.second == null) {
							return Pair.create(false, downloadInfoPair.second);
						}
						return downloadInfoPair;
					}
				});
	}

	/**
	 * 判断下载的url是否是目标url。
	 * 下载回调中使用。
	 * @param downloadUrl 下载的url
	 */
	final boolean isTargetDownloadUrl(String downloadUrl) {
		// Empty keys never match, and while mDownloadUrl is null no key matches either, because
		// equals(null) is false.
		return !TextUtils.isEmpty(downloadUrl) && downloadUrl.equals(mDownloadUrl);
	}

	@Override
	public IGetVideoCache getVideoCache() {
		return new IGetVideoCache() {

			@Override
			public String getCacheFilePath() {
				// The path is taken from the message's local path, not from any download record.
				return FileUtils.getFileByPath(mISDPFile.getLocalPath()).getAbsolutePath();
			}

			@Override
			public void startGetCache(FragmentActivity fragmentActivity) {
				try {
					// The download is skipped when the transmit descriptor already exists. An
					// IMException is only printed.
					File transmitFile = mISDPFile.getTransmitFile();
					if (transmitFile != null && transmitFile.exists())
						return;//如果文件存在不需要触发下载操作

					downloadBySDPFile();
				} catch (IMException e) {
					e.printStackTrace();
				}
			}
		};
	}

	/**
	 * 获取当前消息会话对应的文件session
	 * @return session，获取不到时返回空字符串
	 */
	final String getSessionId(boolean isFromIm) {
		// The session is looked up by conversation, by the isFromIm flag and by the message's
		// content type. When there is no session it returns "", so callers test with
		// TextUtils.isEmpty.
		ISession session = SessionProvider.instance.getSessionByConversationId(mMessage.getConversationId(),
				isFromIm, ContentType.getTypeByString(mMessage.getContentType()));
		return session != null ? session.getSession() : "";
	}

    /**
	 * 根据传入参数进行下载
	 * @param downloadFile  下载文件时候的描述文件
	 * @param downloadUrl 下载路径
	 * @param md5 文件的MD5
	 * @param isFromIm 获取session时使用的标志
	 */
	final void startDownload(File downloadFile, String downloadUrl, final String md5, final boolean isFromIm){

		// The session lookup and the download start both sit upstream of applyDefaultSchedulers,
		// so they run on its subscribe scheduler. Without a session no download starts, and the
		// subscriber only shows a toast.
		mCompositeSubscription.add(
				Observable.create(new Observable.OnSubscribe<Boolean>() {
					@Override // 获取sessionID
                    public void call(Subscriber<? super Boolean> subscriber) {

						subscriber.onNext(TextUtils.isEmpty(getSessionId(isFromIm)));
						subscriber.onCompleted();
					}
				}).doOnNext(new Action1<Boolean>() {
                    public void call(Boolean isSessionNull) {
                        if (isSessionNull)
                            return;
                        //		透传downloadurl
                        DownloadManager.INSTANCE.startWithLink(mContext, downloadUrl,
                                BaseDownloadInfo.CREATE_INFO_BY_NETFILE
                                        .setNetFile(downloadFile, downloadUrl).build());
                    }
                }).compose(RxJavaUtils.applyDefaultSchedulers())
                        .subscribe(new Action1<Boolean>() {
                            @Override

                            public void call(Boolean isSessionNull) {
                                if(isSessionNull) {
                                    Toast.makeText(mContext, R.string.im_chat_failed_filesession_null, Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                //新开一个线程等待MD5验证
                                if (!TextUtils.isEmpty(md5)) {
                                    Observable.create(new Observable.OnSubscribe<Object>() {
                                        @Override
                                        public void call(Subscriber<? super Object> subscriber) {
                                            if (!Util.fileHasRightMD5(getTempFilePath(), md5)) {

                                                if (!isFromIm || mMessage == null)
                                                    return;

                                                DownloadManager.INSTANCE.resume(mContext, downloadUrl);

                                            }
                                        }
                                    }).subscribeOn(Schedulers.io()).subscribe();
                                }

                            }

                            private String getTempFilePath() {
                                // Falls back to "" when there is no record for the URL.
                                IDownloadInfo downloadInfo = DownloadManager.INSTANCE.getDownloadItem(mContext, downloadUrl);
                                String file = "";
                                if (downloadInfo != null) {
                                    file = downloadInfo.getFilePath();
                                }
                                return file;
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e(TAG, "networkError startDownload", throwable);
                            }
                        }));
	}



	final void startDownloadWithNewSession() {
		// Reuses an existing record: its file path becomes the target of a new startWithLink call,
		// made upstream of the schedulers. Without a valid record nothing starts there, and the
		// subscriber falls back to downloadBySDPFile.
		mCompositeSubscription.add(getDownloadInfo()
				 .doOnNext(new Action1<Pair<Boolean, IDownloadInfo>>() {
					 @Override
					 public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
						 if (!booleanIDownloadInfoPair.first)
							 return;
						 //		透传downloadurl
						 DownloadManager.INSTANCE.startWithLink(mContext, mDownloadUrl,
										 BaseDownloadInfo.CREATE_INFO_BY_NETFILE
												 .setNetFile(booleanIDownloadInfoPair.second.getFilePath(), mDownloadUrl).build());
					 }
				 }).compose(RxJavaUtils.applyDefaultSchedulers())
				.subscribe(new Action1<Pair<Boolean, IDownloadInfo>>() {

					@Override
                    public void call(Pair<Boolean, IDownloadInfo> booleanIDownloadInfoPair) {
						if (!booleanIDownloadInfoPair.first) {
							// 没有可用的下载信息，按文件的传输描述重新下载
							downloadBySDPFile();
							return;
						}

                        final IDownloadInfo downloadInfo = booleanIDownloadInfoPair.second;
						//新开一个线程等待MD5验证
						final String md5 = mISDPFile.getMd5();
						if(!TextUtils.isEmpty(md5)) {
							Observable.create(new Observable.OnSubscribe<Object>() {
								@Override
								public void call(Subscriber<? super Object> subscriber) {
                                    if(!Util.fileHasRightMD5(downloadInfo.getFilePath(),
                                            mISDPFile.getMd5())) {

                                        if(mMessage == null)
                                            return;

                                        DownloadManager.INSTANCE.resume(mContext, mDownloadUrl);

                                    }
								}
							}).subscribeOn(Schedulers.io()).subscribe();
						}
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Log.e(TAG, "networkError startDownloadWithNewSession failed", throwable);
					}
				}));
	}

	/**
	 * 初始化下载URL
	 */
	private String initDownloadUrl(){
		// Returns null when the file has no URL, and then isTargetDownloadUrl rejects every
		// callback. Otherwise the URL is expanded by IMStringUtils.getFullImageUrl with 0 as its
		// second argument.
		String url = null;
		if (this.mISDPFile != null && !TextUtils.isEmpty(this.mISDPFile.getUrl())) {
			url = IMStringUtils.getFullImageUrl(this.mISDPFile.getUrl(), 0);
		}
		return url;
	}

	private void initSub(Observable<ITransmitTaskInfo> taskInfoObservable) {
        // Each emitted task info is cast to IUploadTaskInfo and drives the upload view. An error
        // shows failure with that error, and completion shows success with no path.
        this.mUploadInfoSubs = taskInfoObservable
                .compose(RxJavaUtils.<ITransmitTaskInfo>applyDefaultSchedulers())
                .subscribe(new Action1<ITransmitTaskInfo>() {
                    @Override
                    public void call(ITransmitTaskInfo task) {
                        showUploadLayoutByTransmitInfo((IUploadTaskInfo)task);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showUploadFailLayout(throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
						showUploadSuccessLayout(null);
                    }
                });
	}

	private Observable<ITransmitTaskInfo> getUploadTaskInfo(final String taskId) {
		if (TextUtils.isEmpty(taskId)) {
			return Observable.just(null);
		}
		return TransmitManager.queryBuilder()
				.byTaskId(taskId)
				.queryLocalInfo();
	}
}
