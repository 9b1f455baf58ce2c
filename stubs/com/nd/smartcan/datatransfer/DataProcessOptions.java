/* Stand-in for the maker's data-transfer SDK (not served): only the members the app calls. */
package com.nd.smartcan.datatransfer;

import com.nd.smartcan.datatransfer.download.BaseFileDownLoader;
import com.nd.smartcan.datatransfer.process.DefaultDataProcessorForDownFile;

/** How one transfer is done: its downloader and what is done with the data. */
public class DataProcessOptions {
    final BaseFileDownLoader mFileDownloader;
    final DefaultDataProcessorForDownFile mDataProcessor;

    private DataProcessOptions(Builder builder) {
        mFileDownloader = builder.mFileDownloader;
        mDataProcessor = builder.mDataProcessor;
    }

    public static class Builder {
        private BaseFileDownLoader mFileDownloader;
        private DefaultDataProcessorForDownFile mDataProcessor;

        public Builder fileDownloader(BaseFileDownLoader downloader) {
            mFileDownloader = downloader;
            return this;
        }

        public Builder dataProcessor(DefaultDataProcessorForDownFile processor) {
            mDataProcessor = processor;
            return this;
        }

        public DataProcessOptions build() {
            return new DataProcessOptions(this);
        }
    }
}
