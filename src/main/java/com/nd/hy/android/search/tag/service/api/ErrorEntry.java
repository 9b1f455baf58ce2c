package com.nd.hy.android.search.tag.service.api;

/**
 * The error body of a search tag server reply: the same code and message as the collection service's.
 */
public class ErrorEntry extends com.nd.ele.collection.service.common.ErrorEntry {
}
