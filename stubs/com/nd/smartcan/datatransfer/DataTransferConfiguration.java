/* Stand-in for the maker's data-transfer SDK (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;

/** The default downloader and the handler that listeners are called on. */
public class DataTransferConfiguration {
    final BaseFileDownLoader mFileDownloader;
    final Handler mHandler;

    private DataTransferConfiguration(Builder builder) {
        mFileDownloader = builder.mFileDownloader != null ? builder.mFileDownloader : new BaseFileDownLoader();
        mHandler = builder.mHandler != null ? builder.mHandler : new Handler(Looper.getMainLooper());
    }

    public static class Builder {
        private BaseFileDownLoader mFileDownloader;
        private Handler mHandler;

        public Builder(Context context) {
        }

        public Builder fileDownloader(BaseFileDownLoader downloader) {
            mFileDownloader = downloader;
            return this;
        }

        public Builder handler(Handler handler) {
            mHandler = handler;
            return this;
        }

        public DataTransferConfiguration build() {
            return new DataTransferConfiguration(this);
        }
    }
}
