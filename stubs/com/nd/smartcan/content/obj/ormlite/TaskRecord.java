/* Stand-in for the content-service SDK's TaskRecord (not served): only the members the app calls. */
package com.nd.smartcan.content.obj.ormlite;

import com.nd.smartcan.content.obj.bean.TaskInfo;

/** A file transfer as the content service client keeps it between runs: the fields of its TaskInfo. */
public class TaskRecord extends TaskInfo {
}
