package com.nd.android.pagesdk.bean;

/** The header of a user's page, as the page service answers it. */
public class PageHeaderInfo extends PageBaseType {
    private static final long serialVersionUID = 1L;
}
