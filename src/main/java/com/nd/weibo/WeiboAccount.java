package com.nd.weibo;

public class WeiboAccount {
}
