package com.nd.smartcan.appfactory.businessInterface;

/** 生成的 G_* 配置类 */
public interface IJsonMapCreator {

    java.util.Map<String, Object> createMap();
}
