package com.nd.android.weibo.bean.microblog.attach;

public class MicroblogGeographyInfo {
}
