/*
 * Single hook that takes an operation name and its parameters and returns an Object in their
 * place.
 */
package com.nd.smartcan.appfactory.businessInterface;

/**
 * 数据统计组件在记录事件前交给应用处理参数
 */
public interface IDataAnalysisComponentHandler {

    Object beforeEvent(String operateName, Object params);
}
