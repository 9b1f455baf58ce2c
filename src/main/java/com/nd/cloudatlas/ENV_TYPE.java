package com.nd.cloudatlas;

/**
 * 统计数据的上报环境
 */
public enum ENV_TYPE { DEV, TEST, PRE_FORMAL, FORMAL }
