/* Stand-in for the maker's image-loader SDK type of the same name (not served): the order loading tasks run in. */
package com.nd.smartcan.selfimageloader.core;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public enum CsQueueProcessingType {
    FIFO(QueueProcessingType.FIFO), LIFO(QueueProcessingType.LIFO);

    final QueueProcessingType mType;

    CsQueueProcessingType(QueueProcessingType type) {
        mType = type;
    }
}
