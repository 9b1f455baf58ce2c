package com.nd.android.common.update;

public class DefaultAppUpdateListener {
}
