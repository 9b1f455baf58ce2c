package com.nd.smartcan.appfactory.component;

/**
 * 按语言登记的 tab 项
 */
public class TabEntry {
}
