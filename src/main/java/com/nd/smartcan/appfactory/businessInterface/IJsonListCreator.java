package com.nd.smartcan.appfactory.businessInterface;

/** 生成的 G_* 配置类 */
public interface IJsonListCreator {

    java.util.ArrayList<Object> createList();
}
