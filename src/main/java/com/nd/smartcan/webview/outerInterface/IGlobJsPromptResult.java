/*
 * Answers a page's prompt dialog, with or without a returned value.
 */
package com.nd.smartcan.webview.outerInterface;

/**
 * 网页 prompt 对话框的结果
 */
public interface IGlobJsPromptResult {

    void confirm();

    void confirm(String value);
}
