package com.nd.module_collections.sdk.bean;

import java.io.Serializable;

/**
 * The cover picture of a collected video: its dentry id, md5, type, size in pixels and bytes, and
 * alternative text.
 */
public class Capture implements Serializable {
    public String image;
    public String md5;
    public String mime;
    public int width;
    public int height;
    public long size;
    public String alt;
}
