package com.nd.cloudatlas;

/**
 * 上报时机: 攒够 batchSize 条记录时上报
 */
public class UploadStrategy {

    final int batchSize;

    public UploadStrategy(int batchSize) {
        this.batchSize = Math.max(1, batchSize);
    }
}
