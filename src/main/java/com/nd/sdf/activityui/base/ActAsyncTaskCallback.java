package com.nd.sdf.activityui.base;

/** Told on the main thread of a task's result: its data, or the exception it failed with. */
public interface ActAsyncTaskCallback {
    void processOnPostExecute(int taskType, ActCallStyle callStyle, Object result);
}
