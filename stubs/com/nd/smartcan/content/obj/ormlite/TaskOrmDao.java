/* Stand-in for the content-service SDK's transfer record store (not served). */
package com.nd.smartcan.content.obj.ormlite;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The records of the file transfers of the running app, by task id. */
public class TaskOrmDao {
    private static final Map<String, TaskRecord> RECORDS = new ConcurrentHashMap<>();

    public static void save(TaskRecord record) {
        RECORDS.put(record.getTaskId(), record);
    }

    public static TaskRecord query(String taskId) {
        return taskId == null ? null : RECORDS.get(taskId);
    }

    public static List<TaskRecord> queryAll() {
        return new ArrayList<>(RECORDS.values());
    }

    /** The record of a finished transfer of a file with this MD5, null when there is none. */
    public static TaskRecord queryByMd5(String md5) {
        for (TaskRecord record : RECORDS.values()) {
            if (md5.equals(record.getSign()) && record.getLocalFilePath() != null) {
                return record;
            }
        }
        return null;
    }

    public static void delete(String taskId) {
        RECORDS.remove(taskId);
    }
}
