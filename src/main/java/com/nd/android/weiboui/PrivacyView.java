package com.nd.android.weiboui;

public interface PrivacyView {
}
