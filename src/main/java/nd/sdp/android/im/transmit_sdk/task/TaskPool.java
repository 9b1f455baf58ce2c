/*
 * Acts as a process-wide enum singleton holding IAsyncTask objects by task id in a
 * ConcurrentHashMap. Adding a task overwrites any task already stored under that id, and lookups
 * and removals go straight to the map, with debug logging on add and get.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

/**
 * 单例缓存池<br>
 * 用于存放IAsyncTask<br>
 */
public enum TaskPool {
    INSTANCE;

    private ConcurrentHashMap<String, IAsyncTask> mCachedTransmitTask
            = new ConcurrentHashMap<>();

    TaskPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 添加一个任务至池中<br>
     * 如果池中之前存有相同taskId的任务,则会被覆盖<br>
     * @param taskId 任务Id
     * @param task 任务
     * @param <T> T
     */
    public <T extends IAsyncTask> void addTask(String taskId, T task) {
        Log.d("FILE_TRANSMIT","add task:" + taskId);
        mCachedTransmitTask.put(taskId, task);
    }

    public void clear() {
        mCachedTransmitTask.clear();
    }

    /**
     * 从池中获取一个任务<br>
     *
     * @param taskId 任务ID
     * @return T 为IAsyncTask的泛型
     */
    public <T> T getTask(String taskId) {
        Log.d("FILE_TRANSMIT", "get task:" + taskId);
        // The null check avoids ConcurrentHashMap's NullPointerException for a null key. The cast
        // is unchecked, so a wrong T fails at the caller.
        return taskId == null ? null : (T) mCachedTransmitTask.get(taskId);
    }

    /**
     * 从池中移除一个任务
     *
     * @param taskId 任务ID
     */
    public void removeTask(String taskId) {
        mCachedTransmitTask.remove(taskId);
    }

}
