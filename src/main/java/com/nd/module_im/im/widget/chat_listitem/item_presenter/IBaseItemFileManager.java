package com.nd.module_im.im.widget.chat_listitem.item_presenter;

import android.util.Pair;

import com.nd.android.sdp.common.photoviewpager.IGetVideoCache;
import com.nd.android.sdp.dm.pojo.IDownloadInfo;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * The upload or download of the file of one chat row, and what the row shows of it.
 */
public interface IBaseItemFileManager {
    void setData(ISDPMessage message, ISDPFile file);

    void showLayout();

    void download(boolean networkCheck);

    void pauseDownload();

    void doOnFailedIconClicked();

    /** The file on this device (sent or downloaded), if it is there. */
    Observable<Pair<Boolean, File>> getDiskFile();

    Observable<Pair<Boolean, IDownloadInfo>> getDownloadInfo();

    IGetVideoCache getVideoCache();

    void destroy();
}
