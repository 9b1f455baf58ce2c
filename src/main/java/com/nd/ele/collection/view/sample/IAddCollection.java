package com.nd.ele.collection.view.sample;

import com.nd.ele.collection.data.ResultEntry;

/**
 * One add action of the sample page; it runs off the main thread.
 */
public interface IAddCollection {

    ResultEntry getCollectionObse();
}
