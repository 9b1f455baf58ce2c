package com.nd.component;

/**
 * 主界面已打开时, 再打开的 tab 容器页面(如 main?pageid=其他页)
 */
public class SubMainContainerActivity extends MainContainerActivity {
}
