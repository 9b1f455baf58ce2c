/*
 * Looks up configuration by path as a map or as a list; ApfInitializeImp installs a default backed
 * by ConfigUtils.readGenerated when none is set.
 */
package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * 按配置文件路径(如 /app/page_controller.json)给出配置内容; 没有该配置时为 null
 */
public interface IJsonFactory {

    Map<String, Object> getMapByPath(String path);

    ArrayList<Object> getListByPath(String path);
}
