/*
 * Acts as a process-wide enum singleton that caches ITransmitTaskInfo objects by task id in a
 * ConcurrentHashMap. A single lookup checks the map first. On a miss, it loads a TaskInfo through
 * QueryHelper, builds a typed TransmitTaskInfo from it and inserts it with putIfAbsent, so
 * concurrent loaders end up sharing one instance. List queries bypass the map and translate fresh
 * QueryHelper results on every call. Entries stay until removeTransmitInfo or clear is called.
 */
package nd.sdp.android.im.transmit_sdk.task;

import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.obj.bean.TaskInfo;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.transmit_sdk.common.TransmitSdkTool;
import nd.sdp.android.im.transmit_sdk.query.QueryHelper;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;

/**
 * 单例缓存池<br>
 * 用于存放查询过的ITransmitTaskInfo<br>
 */
public enum TaskInfoPool {
    INSTANCE;

    /**
     * ConcurrentHashMap rejects null keys and values, which is why the put and remove paths check
     * for null before touching it.
     */
    private ConcurrentHashMap<String, ITransmitTaskInfo> mCachedTransmitInfo =
            new ConcurrentHashMap<>();

    TaskInfoPool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void clear() {
        mCachedTransmitInfo.clear();
    }

    /**
     * 从池中获取一个ITransmitTaskInfo<br>
     * 先查缓存，缓存中没有时通过QueryHelper查询并放入缓存<br>
     *
     * @param taskId 任务ID
     * @return ITransmitTaskInfo,无数据时返回为null
     */
    public <T extends ITransmitTaskInfo> T getTransmitInfo(String taskId) {
        ITransmitTaskInfo transmitTaskInfo = getTransmitInfoFromCache(taskId);
        if (transmitTaskInfo == null) {
            TaskInfo info = QueryHelper.getTaskInfo(taskId);
            if (info != null) {
                // The concrete subclass is chosen from the record's task type before its fields
                // are copied in.
                transmitTaskInfo =TransmitTaskInfo.createByType(info.getTaskType());
                ((TransmitTaskInfo) transmitTaskInfo).initFromTaskInfo(info);
                // If another thread cached this id in the meantime, its instance wins and the
                // freshly built one is discarded, so all callers see the same object.
                ITransmitTaskInfo existing = mCachedTransmitInfo.putIfAbsent(taskId, transmitTaskInfo);
                if (existing != null) {
                    transmitTaskInfo = existing;
                }
            }
        }
        // The cast is unchecked, so the caller's chosen T must match the stored subclass or a
        // ClassCastException surfaces at the call site.
        return (T) transmitTaskInfo;
    }

    @Nullable
    public <T extends ITransmitTaskInfo> T getTransmitInfoFromCache(String taskId) {
        return (T) mCachedTransmitInfo.get(taskId);
    }

    /**
     * 通过tag获取taskInfo列表
     * @return ITransmitTaskInfo列表
     * @param tag 任务的标记
     */
    public List<ITransmitTaskInfo> getTransmitInfos(String tag) {
        List<TaskInfo> taskInfoList = QueryHelper.getTaskInfos(tag);
        return TransmitSdkTool.translate(taskInfoList);
    }

    /**
     * 通过tag,status,type获取taskInfo列表
     * @return ITransmitTaskInfo列表
     * @param tag 任务的标记
     * @param status 任务的状态
     * @param type 任务的类型
     */
    public List<ITransmitTaskInfo> getTransmitInfos(String tag, int status, int type) {
        List<TaskInfo> taskInfoList = QueryHelper.getTaskInfos(tag, status, type);
        return TransmitSdkTool.translate(taskInfoList);
    }

    /**
     * 直接向Pool中添加TransmitInfo<br>
     * 如果池中已经存在相同taskId的TaskInfo,则不会替换旧的TaskInfo<br>
     *
     * @param taskId 任务ID
     * @param info TransmitTaskInfo
     */
    public void putTransmitInfo(String taskId, ITransmitTaskInfo info) {
        if (taskId != null && info != null) {
            // Together with putIfAbsent, this keeps the first info stored for an id; a later put
            // for the same id is ignored without notice.
            if (!mCachedTransmitInfo.containsKey(taskId)) {
                mCachedTransmitInfo.putIfAbsent(taskId, info);
            }
        }
    }

    /**
     * 从池中移除一个ITransmitTaskInfo
     *
     * @param taskId 任务ID
     */
    public void removeTransmitInfo(String taskId) {
        if (taskId != null) {
            mCachedTransmitInfo.remove(taskId);
        }
    }
}
