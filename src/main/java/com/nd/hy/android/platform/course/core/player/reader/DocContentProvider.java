/*
 * Supplies documents to the reader player for one course resource, using a finished download when
 * there is one and the remote service otherwise. load reports start, then either hands a completed
 * download task to OfflineDocResourceGetter or fetches the DocumentResource remotely and branches
 * on its type. PDFs are downloaded first and opened locally once the matching task completes,
 * image sets are built from remote URLs, and HTML5 content opens in WebViewActivity instead of the
 * reader. Progress, results and failures reach the reader through the OnDocLoadingListener passed
 * to load.
 */
package com.nd.hy.android.platform.course.core.player.reader;

import android.os.Handler;
import android.os.Looper;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.ICoursePlayerContainer;
import com.nd.hy.android.platform.course.core.player.provider.ResourceProvider;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.ErrorType;
import com.nd.sdp.ele.android.download.core.SimpleDownloadListener;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.reader.ContentProvider;
import com.nd.sdp.ele.android.reader.ReaderPlayer;
import com.nd.sdp.ele.android.reader.core.listener.OnDocLoadingListener;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.reader.core.model.Page;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

import rx.functions.Action1;

public class DocContentProvider extends ContentProvider {

    private String mUserId;
    /**
     * One listener instance serves every download this provider starts; startDownload swaps in the
     * latest OnDocLoadingListener, so progress and completion go to whichever load call ran last.
     */
    private MyDownLoadListener mSimpleDownloadListener = new MyDownLoadListener();
    private ResourceProvider mResourceProvider;
    /**
     * Held weakly so this provider does not keep the player alive; it is only used to attach the
     * fetched DocumentResource to the player's arguments.
     */
    private WeakReference<ReaderPlayer> mReaderPlayer;
    private ICoursePlayerContainer mContainer;

    public DocContentProvider(ReaderPlayer readerPlayer, String userId, ICoursePlayerContainer container, ResourceProvider provider) {
        this.mReaderPlayer = new WeakReference<>(readerPlayer);
        this.mUserId = userId;
        this.mResourceProvider = provider;
        this.mContainer = container;
    }

    /**
     * A new getter is built on each call with the same user, resource provider and container, so
     * no getter state carries over between loads.
     */
    private void loadFromLocal(OnDocLoadingListener listener, DownloadTask downloadTask) {
        OfflineDocResourceGetter offlineDocResourceGetter = new OfflineDocResourceGetter(mUserId, mResourceProvider, mContainer);
        offlineDocResourceGetter.load(listener, downloadTask);
    }

    /**
     * Asks the data manager for the document of the current course and resource, then acts on the
     * last value the stream emits.
     */
    private void loadFromRemote(final OnDocLoadingListener onDocLoadingListener) {

        mResourceProvider.getDataManager()
                .getDocument(mResourceProvider.getPlatformCourseInfo().getCourseId(), mResourceProvider.getPlatformResource().getResourceId(), true, mResourceProvider.getPlatformResource().getType())
                .lastOrDefault(null)
                .subscribe(new Action1<DocumentResource>() {

                    @Override
                    public void call(DocumentResource documentResource) {
                        if (documentResource == null) {
                            onDocLoadingListener.onDocLoadingFailed(new Exception());
                            return;
                        }
                        OfflineDocResourceGetter.FileType fileType = OfflineDocResourceGetter.getFileType(documentResource);
                        // This is a stored reading position; negative values mean none, so the
                        // current page is only set when it is zero or more.
                        long pos = mResourceProvider.getLocation();
                        switch (fileType) {
                            case PDF:
                                // PDFs are not read from the network here: the file is downloaded,
                                // and MyDownLoadListener opens it locally when the task finishes.
                                startDownload(onDocLoadingListener);
                                break;
                            case IMAGE:
                            case IMAGEGROUP:
                                Document doc = new Document(documentResource.getTitle());
                                // The id joins resource uuid and user id, e.g. uuid abc and user 7
                                // give abc_7; the offline HTML5 path joins them the other way
                                // round.
                                doc.setId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                                doc.setDocType(Document.Type.IMAGE);
                                List<DocumentFileItem> docItems = documentResource.getFileItems();
                                DocumentFileItem imagesInfo = null;
                                // Only the first file item typed image or imagegroup, ignoring
                                // case, is used; if there is none, the load fails.
                                for (int i = 0; i < docItems.size(); i++) {
                                    DocumentFileItem docItem = docItems.get(i);
                                    if (docItem.getType().equalsIgnoreCase("image") || docItem.getType().equalsIgnoreCase("imagegroup")) {
                                        imagesInfo = docItem;
                                        break;
                                    }
                                }
                                if (imagesInfo != null) {
                                    // Page URLs are bare file names resolved against this base,
                                    // e.g. host h and path p give h/p/ followed by each name.
                                    doc.setDocUri(documentResource.getHosts().get(0) + File.separator + imagesInfo.getFilePath() + File.separator);
                                    List<String> filenames = imagesInfo.getFileNames();
                                    for (int i = 0; i < filenames.size(); ++i) {
                                        Page page = new Page();
                                        page.setPageUrl(filenames.get(i));
                                        doc.addPage(page);
                                    }
                                    if (pos >= 0) {
                                        doc.setCurPage((int) pos);
                                    }
                                    if (mReaderPlayer != null && mReaderPlayer.get() != null) {
                                        // The resource is stored under the same key that
                                        // OfflineDocResourceGetter reads from a download
                                        // repository's extra data.
                                        mReaderPlayer.get().getArguments().putSerializable("repoExtraDataDocument", documentResource);
                                    }
                                    onDocLoadingListener.onDocLoadingComplete(doc);
                                } else {
                                    onDocLoadingListener.onDocLoadingFailed(new Exception());
                                }
                                break;
                            case HTML5:
                                // HTML5 documents bypass the reader: the container is finished,
                                // progress is reported as 100, and the remote index page opens in
                                // WebViewActivity. The trailing true is the same argument the
                                // offline getter passes for an unfinished task.
                                if (mContainer.getActivity() != null) {
                                    Document webDoc = new Document(documentResource.getTitle());
                                    webDoc.setId(mResourceProvider.getPlatformResource().getUuid() + "_" + mUserId);
                                    if (pos >= 0) {
                                        webDoc.setCurPage((int) pos);
                                    }
                                    webDoc.setDocUri(documentResource.getHosts().get(0) + File.separator + "threescreen/index.html");
                                    mContainer.finish();
                                    onDocLoadingListener.onDocLoading(100);
                                    WebViewActivity.start(mContainer.getActivity(), webDoc, true);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(final Throwable throwable) {
                        // Failures are posted to the main looper with a 100 ms delay, and only the
                        // throwable's message is kept in the new exception.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                onDocLoadingListener.onDocLoadingFailed(new Exception(throwable.getMessage()));
                            }
                        }, 100);

                    }
                });
    }

    private void startDownload(OnDocLoadingListener onDocLoadingListener) {
        mSimpleDownloadListener.setOnDocLoadingListener(onDocLoadingListener);
        DownloadHelper.download(mResourceProvider.getPlatformCourseInfo(), mResourceProvider.getPlatformResource(), mSimpleDownloadListener);
    }

    @Override
    public void load(OnDocLoadingListener listener) {
        listener.onDocLoadingStart();
        DownloadTask downloadTask = mResourceProvider.getDownloadTask();
        if (downloadTask != null && downloadTask.isCompleted()) {
            loadFromLocal(listener, downloadTask);
        } else {
            loadFromRemote(listener);
        }
    }

    /**
     * Routes download callbacks to the reader listener, filtered by the id of this resource's
     * download task so that events from other downloads are ignored.
     */
    public class MyDownLoadListener extends SimpleDownloadListener {

        private OnDocLoadingListener mOnDocLoadingListener;
        private DownloadTask mTask;

        /**
         * Caches the provider's download task the first time one exists; while the provider still
         * returns null, every callback retries the lookup and drops the event.
         */
        private void beforeCheck() {
            if (mTask == null) {
                mTask = mResourceProvider.getDownloadTask();
            }
        }

        @Override
        public void onComplete(long taskId) {
            beforeCheck();
            // The task is fetched again so that the local load sees the finished task rather than
            // the cached one.
            if (mTask != null && mTask.getTaskId() == taskId) {
                mTask = mResourceProvider.getDownloadTask();
                loadFromLocal(mOnDocLoadingListener, mTask);
            }
        }

        @Override
        public void onError(long taskId, ErrorType errorType) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                mOnDocLoadingListener.onDocLoadingFailed(new Exception(errorType.getMessage()));
            }
        }

        @Override
        public void onProgress(long taskId, int percent) {
            beforeCheck();
            if (mTask != null && mTask.getTaskId() == taskId) {
                // For example, onProgress(42, 30) becomes onDocLoading(30) only when the cached
                // task id is 42.
                mOnDocLoadingListener.onDocLoading(percent);
            }
        }

        public void setOnDocLoadingListener(OnDocLoadingListener listener) {
            this.mOnDocLoadingListener = listener;
        }
    }
}
