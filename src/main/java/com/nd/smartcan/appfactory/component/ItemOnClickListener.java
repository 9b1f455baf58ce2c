package com.nd.smartcan.appfactory.component;

/**
 * 容器中的页面得知其 tab 被点击; isChange 为 true 表示从别的 tab 切换而来
 */
public interface ItemOnClickListener {

    void itemOnClick(boolean isChange);
}
