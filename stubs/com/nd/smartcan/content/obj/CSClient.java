/* Stand-in for the content-service SDK's transfer client (not served): only the members the app calls. */
package com.nd.smartcan.content.obj;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.exception.TaskPauseException;
import com.nd.smartcan.content.base.exception.TaskStopException;
import com.nd.smartcan.content.base.utils.Md5;
import com.nd.smartcan.content.obj.bean.TaskInfo;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.content.obj.ormlite.TaskOrmDao;
import com.nd.smartcan.content.obj.ormlite.TaskRecord;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.assist.keying.DefaultKeyGenerator;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * File transfers with the content service (${ContentBaseUrl}upload and the download URLs of
 * CsManager), over HTTP on background threads, each recorded as a task (TaskOrmDao) that can be
 * queried, paused and stopped.
 */
public class CSClient {
    private static final int UPLOAD = 1;
    private static final int DOWNLOAD = 2;
    private static final int SUCCESS = 2;
    private static final int FAIL = 3;
    private static final int TRANSMITTING = 4;
    private static final int PAUSE = 5;
    private static final int STOP = 6;
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** Tasks asked to pause or stop, with the status they are to end in. */
    private static final Map<String, Integer> HALTED = new ConcurrentHashMap<>();

    private static TaskRecord record(int type, String service, String remote, String local, String tag, int scope) {
        TaskRecord record = new TaskRecord();
        record.setTaskId(new DefaultKeyGenerator().generate(remote, local, type == DOWNLOAD));
        record.setTaskType(type);
        record.setServiceName(service);
        record.setRemotePath(remote);
        record.setLocalFilePath(local);
        record.setTag(tag);
        record.setScope(scope);
        record.setStatus(TRANSMITTING);
        record.setLastModify(System.currentTimeMillis());
        TaskOrmDao.save(record);
        HALTED.remove(record.getTaskId());
        return record;
    }

    private static void finish(TaskRecord record, int status, String error) {
        record.setStatus(status);
        record.setErrorInfo(error);
        record.setLastModify(System.currentTimeMillis());
    }

    private static void checkHalted(String taskId) throws Exception {
        Integer halted = HALTED.get(taskId);
        if (halted != null) {
            throw halted == PAUSE ? new TaskPauseException(taskId) : new TaskStopException(taskId);
        }
    }

    private static Dentry toDentry(String json) throws IOException {
        JsonNode node = Json2Std.getObectMapper().readTree(json);
        Dentry dentry = new Dentry();
        dentry.setDentryId(UUID.fromString(node.path("dentry_id").asText()));
        dentry.setName(node.path("name").asText(null));
        dentry.setPath(node.path("path").asText(null));
        return dentry;
    }

    private static Dentry send(TaskRecord record, String name, String session) throws Exception {
        File file = new File(record.getLocalFilePath());
        record.setTotalLength(file.length());
        record.setSign(Md5.getFileMD5(file));
        checkHalted(record.getTaskId());
        String remote = record.getRemotePath();
        String dir = remote == null ? "" : remote.contains("/") ? remote.substring(0, remote.lastIndexOf('/')) : "";
        Object base = GlobalHttpConfig.getArgument("ContentBaseUrl");
        StringBuilder url = new StringBuilder(base == null ? "" : String.valueOf(base)).append("upload?name=")
                .append(URLEncoder.encode(name, "UTF-8")).append("&path=").append(URLEncoder.encode(dir, "UTF-8"));
        if (session != null) {
            url.append("&session=").append(URLEncoder.encode(session, "UTF-8"));
        }
        Request request = new Request.Builder().url(ClientResource.redirect(url.toString()))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        Response response = CLIENT.newCall(request).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new IOException("upload answered " + response.code() + ": " + body);
        }
        Dentry dentry = toDentry(body);
        record.setProcessedLength(file.length());
        record.setDentryId(String.valueOf(dentry.getDentryId()));
        finish(record, SUCCESS, null);
        return dentry;
    }

    private static String nameOf(String remotePath, String localPath) {
        String path = remotePath != null && !remotePath.endsWith("/") ? remotePath : localPath;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static Dentry uploadSync(String service, String localPath, String remotePath, String tag, int scope,
                                    IGetToken token, IGetSession session) throws Exception {
        TaskRecord record = record(UPLOAD, service, remotePath, localPath, tag, scope);
        try {
            return send(record, nameOf(remotePath, localPath), session == null ? null : session.getSession());
        } catch (Exception e) {
            finish(record, FAIL, e.getMessage());
            throw e;
        }
    }

    public static void upload(final String service, final String localPath, final String remotePath, final String tag,
                              final int scope, final IUploadProcessListener listener, final IGetToken token,
                              final IGetSession session) {
        final TaskRecord record = record(UPLOAD, service, remotePath, localPath, tag, scope);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    long size = new File(localPath).length();
                    listener.onNotifyProgress(record.getTaskId(), 0, size, 0);
                    Dentry dentry = send(record, nameOf(remotePath, localPath), session == null ? null : session.getSession());
                    listener.onNotifyProgress(record.getTaskId(), size, size, 100);
                    listener.onNotifySuccess(record.getTaskId(), dentry);
                } catch (Exception e) {
                    finish(record, e instanceof TaskPauseException ? PAUSE : e instanceof TaskStopException ? STOP : FAIL,
                            e.getMessage());
                    listener.onNotifyFail(record.getTaskId(), e);
                }
            }
        });
    }

    /** Uploads the file again in place of the stored entry it covers. */
    public static void uploadCover(String service, String localPath, UUID dentryId, String tag, int scope,
                                   IUploadProcessListener listener, IGetToken token, IGetSession session) {
        upload(service, localPath, String.valueOf(dentryId), tag, scope, listener, token, session);
    }

    public static Dentry uploadCoverSync(String service, String localPath, UUID dentryId, String tag, int scope,
                                         IGetToken token, IGetSession session) throws Exception {
        return uploadSync(service, localPath, String.valueOf(dentryId), tag, scope, token, session);
    }

    /** The entry already stored with this MD5, null when there is none (the file is then sent). */
    public static Dentry tryQuickUploadByMd5(String service, String md5, String remotePath, int scope,
                                             IGetToken token, IGetSession session) throws Exception {
        if (md5 == null) {
            return null;
        }
        ClientResource resource = new ClientResource("${ContentBaseUrl}dentries");
        for (JsonNode item : Json2Std.getObectMapper().readTree(resource.get()).path("items")) {
            if (md5.equals(item.path("inode").path("md5").asText())) {
                return toDentry(item.toString());
            }
        }
        return null;
    }

    private static File fetch(TaskRecord record, String url) throws Exception {
        checkHalted(record.getTaskId());
        Response response = CLIENT.newCall(new Request.Builder().url(ClientResource.redirect(url)).build()).execute();
        if (!response.isSuccessful()) {
            throw new IOException("download answered " + response.code());
        }
        File out = new File(record.getLocalFilePath());
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[16384];
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
        }
        record.setTotalLength(out.length());
        record.setProcessedLength(out.length());
        record.setSign(Md5.getFileMD5(out));
        finish(record, SUCCESS, null);
        return out;
    }

    private static String urlOf(UUID dentryId, int size) {
        String url = CsManager.getDownCsUrlByRangeDen(String.valueOf(dentryId));
        return size > 0 ? url + "&size=" + size : url;
    }

    public static File downloadByIdSync(String service, UUID dentryId, String localPath, String tag, int size,
                                        IGetToken token, IGetSession session) throws Exception {
        TaskRecord record = record(DOWNLOAD, service, String.valueOf(dentryId), localPath, tag, 0);
        try {
            return fetch(record, urlOf(dentryId, size));
        } catch (Exception e) {
            finish(record, FAIL, e.getMessage());
            throw e;
        }
    }

    private static void download(final TaskRecord record, final String url, final IDownLoadProcessListener listener) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = fetch(record, url);
                    listener.onNotifyProgress(record.getTaskId(), file.length(), file.length(), 100);
                    listener.onNotifySuccess(record.getTaskId(), file);
                } catch (Exception e) {
                    finish(record, e instanceof TaskPauseException ? PAUSE : e instanceof TaskStopException ? STOP : FAIL,
                            e.getMessage());
                    listener.onNotifyFail(record.getTaskId(), e);
                }
            }
        });
    }

    public static void downloadById(String service, UUID dentryId, String localPath, String tag, int size,
                                    IDownLoadProcessListener listener, IGetToken token, IGetSession session) {
        download(record(DOWNLOAD, service, String.valueOf(dentryId), localPath, tag, 0), urlOf(dentryId, size), listener);
    }

    public static void downloadByPath(String service, String remotePath, String localPath, String tag, int size,
                                      IDownLoadProcessListener listener, IGetToken token, IGetSession session) {
        String url = CsManager.getDownCsUrlByRangeDen(remotePath.startsWith("/") ? remotePath : "/" + remotePath);
        download(record(DOWNLOAD, service, remotePath, localPath, tag, 0), size > 0 ? url + "&size=" + size : url, listener);
    }

    public static File downloadByPathSync(String service, String remotePath, String localPath, String tag, int size,
                                          IGetToken token, IGetSession session) throws Exception {
        TaskRecord record = record(DOWNLOAD, service, remotePath, localPath, tag, 0);
        String url = CsManager.getDownCsUrlByRangeDen(remotePath.startsWith("/") ? remotePath : "/" + remotePath);
        try {
            return fetch(record, size > 0 ? url + "&size=" + size : url);
        } catch (Exception e) {
            finish(record, FAIL, e.getMessage());
            throw e;
        }
    }

    /** A file already fetched whose MD5 is this, null when there is none. */
    public static File tryQuickDownload(String md5) {
        TaskRecord record = md5 == null ? null : TaskOrmDao.queryByMd5(md5);
        File file = record == null ? null : new File(record.getLocalFilePath());
        return file != null && file.exists() && md5.equals(Md5.getFileMD5(file)) ? file : null;
    }

    public static String getDownloadUrlByDentryId(String service, String dentryId, int size, IGetToken token,
                                                  IGetSession session) {
        String url = CsManager.getDownCsUrlByRangeDen(dentryId, session == null ? null : session.getSession());
        return size > 0 ? url + "&size=" + size : url;
    }

    /** Asks a running transfer to end paused; false when it is no running transfer. */
    public static boolean pause(String taskId) {
        return halt(taskId, PAUSE);
    }

    public static boolean stop(String taskId) {
        return halt(taskId, STOP);
    }

    private static boolean halt(String taskId, int status) {
        TaskRecord record = TaskOrmDao.query(taskId);
        if (record == null || record.getStatus() == SUCCESS) {
            return false;
        }
        HALTED.put(taskId, status);
        record.setStatus(status);
        return true;
    }

    private static TaskInfo info(TaskRecord record) {
        TaskInfo info = new TaskInfo();
        info.setTaskId(record.getTaskId());
        info.setTaskType(record.getTaskType());
        info.setServiceName(record.getServiceName());
        info.setDentryId(record.getDentryId());
        info.setRemotePath(record.getRemotePath());
        info.setLocalFilePath(record.getLocalFilePath());
        info.setSign(record.getSign());
        info.setTotalLength(record.getTotalLength());
        info.setProcessedLength(record.getProcessedLength());
        info.setTag(record.getTag());
        info.setStatus(record.getStatus());
        info.setErrorInfo(record.getErrorInfo());
        info.setLastModify(record.getLastModify());
        info.setScope(record.getScope());
        return info;
    }

    public static TaskInfo getTaskInfo(String taskId) {
        TaskRecord record = TaskOrmDao.query(taskId);
        return record == null ? null : info(record);
    }

    /** The transfers of a tag. */
    public static List<TaskInfo> getTasks(String tag) {
        return getTasks(tag, 0, -1);
    }

    /** The transfers of a tag (all when null) with this status (any when 0) and type (any when -1). */
    public static List<TaskInfo> getTasks(String tag, int status, int type) {
        List<TaskInfo> result = new ArrayList<>();
        for (TaskRecord record : TaskOrmDao.queryAll()) {
            if ((tag == null || tag.equals(record.getTag())) && (status == 0 || status == record.getStatus())
                    && (type == -1 || type == record.getTaskType())) {
                result.add(info(record));
            }
        }
        return result;
    }
}
