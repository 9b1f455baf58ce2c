package com.nd.component;

/**
 * Fragment 容器已打开时, 再打开的 tab 容器页面
 */
public class SubFragmentContainerActivity extends FragmentContainerActivity {
}
