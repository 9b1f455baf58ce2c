/*
 * Bridges the task records kept by the content service and the SDK's own task objects.
 * getTaskFromTaskInfo returns the pooled task for a TaskInfo or rebuilds one through
 * TransmitManager's builders and registers it in TaskPool. queryByMd5 finds a stored record whose
 * local file still matches a hash, transfer copies a TaskRecord into a TaskInfo, and translate
 * turns TaskInfo lists into typed ITransmitTaskInfo objects. TaskPool is the shared state: a
 * rebuilt task is stored under the record's task id so later lookups reuse it.
 */
package nd.sdp.android.im.transmit_sdk.common;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.FileScope;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitType;
import nd.sdp.android.im.transmit_sdk.task.TaskPool;
import nd.sdp.android.im.transmit_sdk.task.impl.data.TransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.impl.task.AbstractAsyncTask;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.ICommonTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.builder.IUploadTaskBuilder;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IAsyncTask;

public class TransmitSdkTool {

    public TransmitSdkTool() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据taskID获取任务
     * @param taskInfo 任务详情
     * @return 任务实例
     */
    public static IAsyncTask<ITransmitTaskInfo> getTaskFromTaskInfo(TaskInfo taskInfo) {
        // Stays null only when taskInfo is null; otherwise the method returns either the pooled
        // task or a newly built one.
        AbstractAsyncTask<ITransmitTaskInfo, ?> task = null;
        if(taskInfo  != null) {
            // The pool is checked first so one task id maps to a single live task object; the cast
            // expects pooled tasks to extend AbstractAsyncTask.
            task = (AbstractAsyncTask<ITransmitTaskInfo, ?>) TaskPool.INSTANCE.getTask(taskInfo.getTaskId());
            if(task == null) {
                // 下载任务的源为记录中的远程地址、目标为本地地址，故两者对调
                String remotePath = null;
                String localPath = null;
                ICommonTaskBuilder builder;
                // getType falls back to UPLOAD for unknown codes, so a record with type code 0 or
                // 3 is rebuilt as an upload; only code 2 takes the download branch.
                if(TransmitType.getType(taskInfo.getTaskType()) == TransmitType.UPLOAD){// 上传任务处理
                    FileScope scope = FileScope.getScope(taskInfo.getScope());
                    IUploadTaskBuilder uploadBuilder = TransmitManager.taskBuilder(taskInfo.getServiceName()).forUpload();
                    // getScope falls back to PRIVATE, so only a stored scope of 1 makes a public
                    // upload; the cast lets both branches assign to the common builder type.
                    builder = (scope == FileScope.PUBLIC)?(ICommonTaskBuilder) uploadBuilder.setPublic():uploadBuilder;

                    remotePath = taskInfo.getRemotePath();
                    localPath = taskInfo.getLocalFilePath();
                }else{// 下载任务处理
                    builder = TransmitManager.taskBuilder(taskInfo.getServiceName()).forDownload();

                    remotePath = taskInfo.getLocalFilePath();
                    localPath = taskInfo.getRemotePath();
                }
                // 按sign开启快速传输（已传文件不重复传输）
                task = (AbstractAsyncTask)builder.quickTransmitBy(taskInfo.getSign())
                        .toPath(remotePath)
                        .fromPath(localPath)
                        .groupBy(taskInfo.getTag())
                        .build();
                // Restores the stored status in place of whatever status build() set; an unknown
                // code becomes WAIT, while a stored 5 makes the rebuilt task PAUSE.
                task.setStatus(TransmitStatus.getStatus(taskInfo.getStatus()));
                // Registering under the record's id means the next call for the same id takes the
                // pool branch and does not build a second task.
                TaskPool.INSTANCE.addTask(taskInfo.getTaskId(), task);
            }
        }
        return task;
    }

    /**
     * 根据md5值查询文件是否本地已存在
     * @param md5String md5值
     * @return 文件详情
     */
    public static TaskInfo queryByMd5(String md5String) {
        TaskInfo taskInfo = null;
        // A null or empty hash returns null without touching the database.
        if(!TextUtils.isEmpty(md5String)) {
            TaskRecord localRecord = TaskOrmDao.queryByMd5(md5String);
            if(localRecord != null) {
                File file = new File(localRecord.getLocalFilePath());
                // The file is hashed again, so a record whose file was deleted or changed on disk
                // yields null rather than a stale match.
                if(file.exists() && Md5.getFileMD5(file).equals(md5String)) {//验证文件是否真实存在且完整
                    taskInfo = transfer(localRecord);
                }
            }
        }
        return taskInfo;
    }

    /**
     * Copies each listed field one to one with no conversion; a field added to both TaskInfo and
     * TaskRecord must also be added here to survive the copy.
     */
    public static TaskInfo transfer(TaskRecord taskRecord) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.setTaskId(taskRecord.getTaskId());
        taskInfo.setTaskType(taskRecord.getTaskType());
        taskInfo.setServiceName(taskRecord.getServiceName());
        taskInfo.setDentryId(taskRecord.getDentryId());
        taskInfo.setRemotePath(taskRecord.getRemotePath());
        taskInfo.setLocalFilePath(taskRecord.getLocalFilePath());
        taskInfo.setLocalTmpFilePath(taskRecord.getLocalTmpFilePath());
        taskInfo.setSignType(taskRecord.getSignType());
        taskInfo.setSign(taskRecord.getSign());
        taskInfo.setTotalLength(taskRecord.getTotalLength());
        taskInfo.setProcessedLength(taskRecord.getProcessedLength());
        taskInfo.setThumbSize(taskRecord.getThumbSize());
        taskInfo.setTag(taskRecord.getTag());
        taskInfo.setStatus(taskRecord.getStatus());
        taskInfo.setAuthType(taskRecord.getAuthType());
        taskInfo.setErrorInfo(taskRecord.getErrorInfo());
        taskInfo.setLastModify(taskRecord.getLastModify());
        return taskInfo;
    }

    /**
     * Never returns null: a null input gives an empty list, and each element gets a concrete info
     * class chosen by its task type code before it is filled from the TaskInfo.
     */
    public static @NonNull List<ITransmitTaskInfo> translate(List<TaskInfo> taskInfos) {
        List<ITransmitTaskInfo> taskInfoList = new ArrayList<>();
        if(taskInfos != null) {
            TransmitTaskInfo task = null;
            for(TaskInfo taskInfo : taskInfos) {
                // The cast expects createByType to return a TransmitTaskInfo subtype, which
                // provides initFromTaskInfo.
                task = (TransmitTaskInfo) TransmitTaskInfo.createByType(taskInfo.getTaskType());
                task.initFromTaskInfo(taskInfo);
                taskInfoList.add(task);
            }
        }
        return taskInfoList;
    }
}
