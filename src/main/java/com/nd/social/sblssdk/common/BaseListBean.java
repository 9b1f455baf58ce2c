/*
 * Holds the total count and the end-of-list flag that Jackson maps from the "count" and "is_end"
 * JSON keys, for list results to extend.
 */
package com.nd.social.sblssdk.common;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 带列表的继承类
 */
public class BaseListBean implements Serializable {
	protected static final long serialVersionUID = -215452964666584689L;

	@JsonProperty("count")
	protected int mCount;

	@JsonProperty("is_end")
	protected boolean mIsEnd;

	public int getCount() {
		return mCount;
	}

	public boolean isEnd() {
		return mIsEnd;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setIsEnd(boolean isEnd) {
		mIsEnd = isEnd;
	}
}
