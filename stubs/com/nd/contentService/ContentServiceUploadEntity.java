/* Stand-in for the maker's content-service UI SDK class of the same name (not served): only the members the app calls. */
package com.nd.contentService;

import org.json.JSONObject;

import java.io.File;

/** What to upload: the file and where it goes. */
public class ContentServiceUploadEntity {
    public File file;
    public String fileName;
    public String fileMd5;
    public int size;
    public String session;
    public String path;
    public int scope;
    public int direct;
    public String serviceName;
    public boolean isNeedFlashSend;
    public JSONObject metaJson;
}
