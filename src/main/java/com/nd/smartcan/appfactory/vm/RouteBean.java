/*
 * Holds one route target address, fixed at construction.
 */
package com.nd.smartcan.appfactory.vm;

/**
 * 路由表的一项: 源地址要转到的目标地址
 */
public class RouteBean {

    private final String mTarget;

    public RouteBean(String target) {
        mTarget = target;
    }

    public String getTarget() {
        return mTarget;
    }
}
