package com.nd.android.pagesdk.bean;

public class PageCategory {
}
