package com.nd.weibo;

public class WeiboEnv {
}
