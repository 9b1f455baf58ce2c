/*
 * Single query that tells whether a component with the given id exists.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * 组件查询
 */
public interface IApfComponent {

    boolean componentExist(String componentId);
}
