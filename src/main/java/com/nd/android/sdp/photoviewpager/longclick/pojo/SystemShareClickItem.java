/*
 * A long-click menu action that shares an image file through the system share chooser. isAvailable
 * reports only whether the file exists. onClick gives an extensionless file a copy whose name has
 * a suffix, working on an I/O thread. It then builds an ACTION_SEND intent on the main thread,
 * with a MIME type taken from the file extension. Any error in the copy step is only printed.
 */
package com.nd.android.sdp.photoviewpager.longclick.pojo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.webkit.MimeTypeMap;

import com.nd.android.sdp.common.photoviewpager.utils.Utils;
import com.nd.android.sdp.photoviewpager.longclick.R;

import java.io.File;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 页面分享
 *
 * 以系统提供的方式分享图片
 */

public class SystemShareClickItem implements ILongClickItem {

    private String getMimeType(String url)
    {
        String type = "image/*";
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null)
        {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            String mimeType = mime.getMimeTypeFromExtension(extension);
            if (mimeType != null)
            {
                type = mimeType;
            }
        }
        return type;
    }

    @Override
    public String getLable(Context context) {
        return context.getString(R.string.photo_viewpager_share);
    }

    @Override
    public Observable<Boolean> isAvailable(@NonNull Context context, @NonNull String url, @NonNull File file, @Nullable Bitmap bitmap) {
        // Emits one value, checked once when called; the url and bitmap arguments play no part.
        return Observable.just(file.exists());
    }

    @Override
    public void onClick(@NonNull final Context context, @NonNull String url, @NonNull final File file, @Nullable Bitmap bitmap) {
        // 将文件拷贝到以后缀结尾的文件
        Observable.create(new Observable.OnSubscribe<File>() {
            @Override
            public void call(Subscriber<? super File> subscriber) {
                // A file whose name already contains a dot is shared as it is, without a copy; a
                // name such as 12345 gets a copy at its path plus the suffix returned by
                // Utils.getFileSuffix, so getMimeType has an extension to work from.
                File copyFile = file; // 目标文件
                String name = file.getName();
                String path = file.getAbsolutePath();
                if (!name.contains("."))
                {
                    // 没有后缀
                    String suffix = Utils.getFileSuffix(file);
                    copyFile = new File(path + suffix);
                    Utils.copyfile(file, copyFile, false);
                }
                subscriber.onNext(copyFile);
                subscriber.onCompleted();
            }
        }).observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(new Action1<File>() {
                @Override
                public void call(File file) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType(getMimeType(file.getAbsolutePath()));
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.photo_viewpager_share)));
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failure is only logged: no chooser opens and the user sees no message.
                    throwable.printStackTrace();
                }
            });
    }

}
