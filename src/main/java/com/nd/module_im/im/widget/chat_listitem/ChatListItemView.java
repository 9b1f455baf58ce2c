/*
 * Shows one chat message as a row and acts as the view for the presenters that drive it. setData
 * releases whatever is left from the previous message. It then lets a BaseItemPresenter fill the
 * name, send-failed, sending and delay parts, and picks one body: picture, file, text, or text
 * worked out asynchronously for other messages. For a file, a BaseItemFileManager and a
 * FileItemPresenter report upload and download progress through the display callbacks, and every
 * one of those callbacks ends in showFileState. release must run when the row is recycled, as
 * ChatMessageAdapter does.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.dm.pojo.IDownloadInfo;
import com.nd.module_im.ImageConfig2;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemFileManager;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.BaseItemPresenter;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.FileItemPresenter;
import com.nd.module_im.viewInterface.chat.display.IDownloadDisplay;
import com.nd.module_im.viewInterface.chat.display.IUploadDisplay;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import rx.Subscription;
import rx.functions.Action1;

/**
 * A row of the chat: the time, the sender's name and send state, and the message's text, picture
 * or file (with its upload or download; tapping the file's state downloads it or retries).
 */
public class ChatListItemView extends LinearLayout implements IBaseItemPresenter.View, FileItemPresenter.View,
        IDownloadDisplay, IUploadDisplay {
    private TextView mTime;
    private TextView mName;
    private TextView mContent;
    private TextView mFailed;
    private TextView mDelay;
    private TextView mFileState;
    private View mSending;
    private ImageView mPicture;
    private View mFile;
    private LinearLayout mBubble;
    private IBaseItemPresenter mBasePresenter;
    private FileItemPresenter mFilePresenter;
    private BaseItemFileManager mFileManager;
    private Subscription mTextSubscription;
    private ISDPMessage mMessage;
    /**
     * Set by showFileState. It is true only after showDownloadFailed or showUploadFailed, and it
     * decides what a tap on the file state does.
     */
    private boolean mFailedState;

    public ChatListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTime = (TextView) findViewById(R.id.tvTime);
        mName = (TextView) findViewById(R.id.tvName);
        mContent = (TextView) findViewById(R.id.tvContent);
        mFailed = (TextView) findViewById(R.id.tvFailed);
        mDelay = (TextView) findViewById(R.id.tvDelay);
        mSending = findViewById(R.id.pbSending);
        mPicture = (ImageView) findViewById(R.id.ivPicture);
        mFile = findViewById(R.id.llFile);
        mFileState = (TextView) findViewById(R.id.tvFileState);
        mBubble = (LinearLayout) findViewById(R.id.llBubble);
        // After a failure, a tap on the file state retries. Otherwise it starts a download with
        // the network check on, but only for a message not sent by this user; for the user's own
        // messages that tap does nothing.
        mFileState.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mFileManager is null for rows without a file and for file messages whose file is
                // null, so taps on those rows do nothing.
                if (mFileManager == null) {
                    return;
                }
                if (mFailedState) {
                    mFileManager.doOnFailedIconClicked();
                } else if (!mMessage.isFromSelf()) {
                    mFileManager.download(true);
                }
            }
        });
    }

    public ISDPMessage getMessage() {
        return mMessage;
    }

    public void setData(ISDPMessage message) {
        // release runs first so the presenters of the message this recycled row showed before stop
        // writing into it.
        release();
        mMessage = message;
        // A non-empty timeDivider extra wins over time. If both are empty, the time view is
        // hidden.
        String time = !TextUtils.isEmpty(message.getExtraValue("timeDivider")) ? message.getExtraValue("timeDivider")
                : message.getExtraValue("time");
        mTime.setText(time);
        mTime.setVisibility(TextUtils.isEmpty(time) ? GONE : VISIBLE);
        // The user's own messages align to the end, others to the start.
        setGravity(message.isFromSelf() ? Gravity.END : Gravity.START);
        mBasePresenter = new BaseItemPresenter(getContext(), this);
        mBasePresenter.setData(message);
        // All three bodies are hidden first and only the one matching the message is shown again,
        // so a recycled row does not keep the previous body.
        mContent.setVisibility(GONE);
        mPicture.setVisibility(GONE);
        mFile.setVisibility(GONE);
        // The checks run in order picture, file, text. A message that is none of these gets its
        // text from MessageUtils, which arrives later into mContent.
        if (message instanceof IPictureMessage) {
            showPicture(((IPictureMessage) message).getFile());
        } else if (message instanceof IFileMessage) {
            showFile(message, ((IFileMessage) message).getFile());
        } else if (message instanceof ITextMessage) {
            mContent.setVisibility(VISIBLE);
            mContent.setText(((ITextMessage) message).getText());
        } else {
            mContent.setVisibility(VISIBLE);
            // The subscription is kept so release can stop it; otherwise late text could land in a
            // row that now shows another message.
            mTextSubscription = MessageUtils.getDisplayText(getContext(), message).subscribe(new Action1<String>() {
                @Override
                public void call(String text) {
                    mContent.setText(text);
                }
            });
        }
    }

    /** The picture from this device when it is here (sent from it), else its thumbnail from the content service. */
    private void showPicture(ISDPFile file) {
        mPicture.setVisibility(VISIBLE);
        if (file == null) {
            return;
        }
        // The local path is used when it names an existing file. Otherwise the picture comes from
        // the URL with the THUMB_SIZE thumbnail.
        String uri = new File(file.getLocalPath()).isFile() ? "file://" + file.getLocalPath()
                : IMStringUtils.getFullImageUrl(file.getUrl(), ImageConfig2.THUMB_SIZE);
        mPicture.setTag(uri);
        ChatImageLoader.getInstance().displayImage(uri, mPicture, null);
    }

    private void showFile(ISDPMessage message, ISDPFile file) {
        mFile.setVisibility(VISIBLE);
        if (file == null) {
            return;
        }
        // The manager gets the message and file before the presenter gets the manager, and
        // showLayout runs last, once both are set.
        mFileManager = new BaseItemFileManager(getContext(), this, this, message.isFromSelf());
        mFileManager.setData(message, file);
        mFilePresenter = new FileItemPresenter(this);
        mFilePresenter.setData(file, mFileManager);
        mFileManager.showLayout();
    }

    /** Stops what the row follows of its last message. */
    public void release() {
        // Each part is set to null after it is stopped, so a second release skips it.
        if (mBasePresenter != null) {
            mBasePresenter.quit();
            mBasePresenter = null;
        }
        if (mFilePresenter != null) {
            mFilePresenter.destroy();
            mFilePresenter = null;
        }
        if (mFileManager != null) {
            mFileManager.destroy();
            mFileManager = null;
        }
        if (mTextSubscription != null) {
            mTextSubscription.unsubscribe();
            mTextSubscription = null;
        }
    }

    @Override
    public void setNameTextViewVisibility(boolean visible) {
        mName.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setNameText(CharSequence name) {
        mName.setText(name);
    }

    @Override
    public void setFailedSendVisibility(boolean visible) {
        mFailed.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setProgressBarVisibility(boolean visible) {
        mSending.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setDelayTextVisibility(boolean visible) {
        mDelay.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public void setFileIcon(String str, String name, boolean isGetCache) {
        // No icon is drawn here; the string is only kept as the file view's content description.
        mFile.setContentDescription(str);
    }

    @Override
    public void setFileName(String name) {
        ((TextView) findViewById(R.id.tvFileName)).setText(name);
    }

    @Override
    public void setFileSize(String size) {
        ((TextView) findViewById(R.id.tvFileSize)).setText(size);
    }

    /**
     * Every upload and download callback ends here, so mFailedState always matches the state text
     * last shown.
     */
    private void showFileState(String state, boolean failed) {
        mFailedState = failed;
        mFileState.setText(state);
    }

    private static int percent(long done, long total) {
        // A total of zero or less gives 0%. Integer division truncates, so 512 of 2048 gives 25
        // and 1 of 3 gives 33.
        return total <= 0 ? 0 : (int) (done * 100 / total);
    }

    @Override
    public void showDownloadPrepare() {
        showFileState(getContext().getString(R.string.im_chat_file_download), false);
    }

    @Override
    public void showDownloading(long currentSize, long totalSize, long speed) {
        showFileState(getContext().getString(R.string.im_chat_file_downloading, percent(currentSize, totalSize)), false);
    }

    @Override
    public void showDownloadPause(IDownloadInfo info) {
        // A paused download shows the same label as one not yet started, and a tap starts the
        // download again.
        showFileState(getContext().getString(R.string.im_chat_file_download), false);
    }

    @Override
    public void showDownloadSuccess(File file) {
        showFileState(getContext().getString(R.string.im_chat_file_downloaded), false);
    }

    @Override
    public void showDownloadFailed() {
        // This marks the state as failed, so the next tap calls doOnFailedIconClicked instead of
        // download.
        showFileState(getContext().getString(R.string.im_chat_file_download_failed), true);
    }

    @Override
    public void showUploading(long uploaded, long total) {
        showFileState(getContext().getString(R.string.im_chat_file_uploading, percent(uploaded, total)), false);
    }

    @Override
    public void showUploadSuccess(String path) {
        showFileState(getContext().getString(R.string.im_chat_file_uploaded), false);
    }

    @Override
    public void showUploadFailed() {
        showFileState(getContext().getString(R.string.im_chat_file_upload_failed), true);
    }
}
