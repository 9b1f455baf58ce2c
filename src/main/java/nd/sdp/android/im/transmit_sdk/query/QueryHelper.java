/*
 * Thin static wrappers that read stored task info from CSClient, either by task id or by service
 * name, optionally filtered by type and status codes.
 */
package nd.sdp.android.im.transmit_sdk.query;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;

public class QueryHelper {

    public QueryHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskInfo getTaskInfo(String taskId) {
        // A null id returns null before reaching CSClient; any other id is passed through as
        // given.
        return (taskId == null) ? null : CSClient.getTaskInfo(taskId);
    }

    public static List<TaskInfo> getTaskInfos(String serviceName) {
        return CSClient.getTasks(serviceName);
    }

    public static List<TaskInfo> getTaskInfos(String serviceName,int taskType,int status) {
        return CSClient.getTasks(serviceName,taskType,status);
    }

}
