/*
 * Fills a file message row with the file's name, size and icon. setData formats the size and name,
 * then setFileIcon asks the file manager for a local or verified downloaded file. If one exists,
 * its path is used for the icon; otherwise the icon comes from the MIME type, as a server
 * thumbnail for images or the file name for anything else. Pending lookups sit in one composite
 * that destroy clears.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.nd.module_im.ImageConfig2;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.IBaseItemFileManager;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.sdk.im.file.ISDPFile;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class FileItemPresenter {
    private CompositeSubscription mCompositeSubscription = new CompositeSubscription();


    View mView;

    public FileItemPresenter(View view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void setFileIcon(IBaseItemFileManager fileManager, ISDPFile isdpFile, String name) {
        mCompositeSubscription.add(fileManager.getDiskFile()
                .compose(RxJavaUtils.<Pair<Boolean, File>>applyDefaultSchedulers())
                .subscribe(new Action1<Pair<Boolean, File>>() {
                    @Override
                    public void call(Pair<Boolean, File> booleanFilePair) {
                        if (booleanFilePair.first) {
                            File file = booleanFilePair.second;
                            // A file was found, so its path is passed with isGetCache true.
                            mView.setFileIcon(file.getPath(), name, true);
                        } else {
                            setFileIconBySdpFile(isdpFile, name);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A lookup error is only logged, and the icon stays as it was.
                        Log.w("ChatListItemVIew_File", throwable);
                    }
                }));
    }

    final void setFileIconBySdpFile(ISDPFile isdpFile, String name) {
        String type = isdpFile.getMimeType();

        // Image types are matched case-insensitively, so "PNG" or "Gif" count too.
        if ("jpg".equalsIgnoreCase(type) ||
                "jpeg".equalsIgnoreCase(type) ||
                "png".equalsIgnoreCase(type)
                ||"gif".equalsIgnoreCase(type)) {


            String iconUrl = IMStringUtils.getFullImageUrl(isdpFile.getUrl(), ImageConfig2.THUMB_SIZE);

            // GIF thumbnails get "&ext=jpg" appended to the thumbnail URL.
            if ("gif".equalsIgnoreCase(type))
                iconUrl += "&ext=jpg";

            mView.setFileIcon(iconUrl, name, false);
        } else {
            // Non-images pass the file name as the first argument and null as the name, so the
            // view must derive the icon from the name alone.
            mView.setFileIcon(name, null, true);
        }

    }

    public void destroy() {
        mCompositeSubscription.clear();
    }

    public void setData(ISDPFile mContentData, IBaseItemFileManager fileManager) {
        try {
            // A null file leaves the row untouched, and any exception is logged, not thrown.
            if (mContentData != null) {
                String fileName;
                fileName = mContentData.getName();

                // A null or empty name is shown as an empty string.
                if (TextUtils.isEmpty(fileName)) {
                    fileName = "";
                }

                String sizeString = Util.getSize(mContentData.getFilesize());

                mView.setFileSize(sizeString);
                mView.setFileName(fileName);
                setFileIcon(fileManager, mContentData, fileName);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("ChatListItemVIew_File", "makeContent error : " + e.toString());
        }
    }

    public interface View {
        /**
         * str is a local file path, a thumbnail URL or a file name, depending on the caller;
         * isGetCache is false only for URLs.
         */
        void setFileIcon(String str,String name,boolean isGetCache);

        void setFileName(String name);

        void setFileSize(String size);
    }


}
