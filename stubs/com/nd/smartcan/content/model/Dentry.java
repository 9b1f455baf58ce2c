/* Stand-in for the maker's content-service SDK class of the same name (not served): only the members the app calls. */
package com.nd.smartcan.content.model;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.content.CsManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.datatransfer.SelfException;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.smartcan.frame.exception.DaoException;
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
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A file ("dentry") of the content service. Its bytes go up to \${ContentBaseUrl}upload and come
 * down from the download URLs of CsManager, over HTTP on a background thread, reported to an
 * IDataProcessListener; its description is the resource \${ContentBaseUrl}dentries/{dentry_id}.
 */
public class Dentry {
    private UUID mDentryId;
    private String mName;
    private String mOtherName;
    private String mPath;
    private int mScope;
    private final INode mINode = new INode();

    /** The stored bytes of a dentry. */
    public static class INode {
        private String mMd5;
        private long mSize;

        public String getMd5() { return mMd5; }

        public long getSize() { return mSize; }
    }

    public static class DentryBuilder {
        private final Dentry mDentry = new Dentry();

        public DentryBuilder setDentryId(UUID id) { mDentry.mDentryId = id; return this; }

        public DentryBuilder setName(String name) { mDentry.mName = name; return this; }

        public DentryBuilder setOtherName(String name) { mDentry.mOtherName = name; return this; }

        public DentryBuilder setScope(int scope) { mDentry.mScope = scope; return this; }

        public DentryBuilder setPath(String path) { mDentry.mPath = path; return this; }

        public Dentry build() { return mDentry; }
    }

    public UUID getDentryId() { return mDentryId; }

    public String getName() { return mName; }

    public String getOtherName() { return mOtherName; }

    public String getPath() { return mPath; }

    public int getScope() { return mScope; }

    public INode getINode() { return mINode; }

    /** The dentry with that id, as the service describes it. */
    public Dentry get(UUID id, String session) throws DaoException {
        ClientResource res = new ClientResource("${ContentBaseUrl}dentries/${dentry_id}");
        res.bindArgument("dentry_id", id);
        try {
            return fromJson(res.get());
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Reads the service's description of a dentry. */
    public static Dentry fromJson(String json) throws DaoException {
        try {
            JsonNode node = Json2Std.getObectMapper().readTree(json);
            Dentry d = new Dentry();
            d.mDentryId = UUID.fromString(node.path("dentry_id").asText());
            d.mName = node.path("name").asText(null);
            d.mOtherName = node.path("other_name").asText(d.mName);
            d.mPath = node.path("path").asText(null);
            d.mScope = node.path("scope").asInt();
            d.mINode.mMd5 = node.path("inode").path("md5").asText(null);
            d.mINode.mSize = node.path("inode").path("size").asLong();
            return d;
        } catch (IOException | IllegalArgumentException e) {
            throw new DaoException(Status.CONNECTOR_ERROR_UNKNOWN, new ExtraErrorInfo(json));
        }
    }

    /** Uploads a local file as this dentry, into its path; the listener's result is the stored Dentry. */
    public void upload(String filePath, ExtendUploadData data, Context context, UUID session,
                       final IDataProcessListener listener) {
        String path = data != null && data.getFilePath() != null ? new File(data.getFilePath()).getParent() : mPath;
        upload(new File(filePath), path, mName, session == null ? null : session.toString(), listener);
    }

    /** Downloads a dentry (as a thumbnail of that size when size > 0) to a local file. */
    public static void download(String localPath, Dentry dentry, int size, boolean reserved, Object options,
                                IDataProcessListener listener, Object extra, Object keyGenerator) throws DaoException {
        download(localPath, dentry, size, reserved, options, listener, extra, keyGenerator, null, 0L, 0);
    }

    /** As above, inside a session of the content service. */
    public static void download(String localPath, Dentry dentry, int size, boolean reserved, Object options,
                                IDataProcessListener listener, Object extra, Object keyGenerator,
                                String session, long expire, int scope) throws DaoException {
        if (dentry == null || dentry.getDentryId() == null) {
            throw new IllegalArgumentException("no dentry id");
        }
        String url = CsManager.getDownCsUrlByRangeDen(dentry.getDentryId().toString(), session);
        transfer(size > 0 ? url + "&size=" + size : url, localPath, listener);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Set<String> RUNNING = Collections.synchronizedSet(new HashSet<String>());

    /** Uploads a file; the listener's result is the service's JSON description of the stored file. */
    static void upload(final File file, final String path, final String name, final String session,
                              final IDataProcessListener listener) {
        start(file.getAbsolutePath(), new Runnable() {
            @Override
            public void run() {
                String key = file.getAbsolutePath();
                try {
                    listener.onNotifyBeginExecute(key, key, true);
                    String json = uploadSync(file, path, name, session);
                    listener.onNotifyProgress(key, key, true, file.length(), file.length());
                    listener.onNotifyPostExecute(key, key, true, fromJson(json));
                } catch (Exception e) {
                    listener.onNotifyPostFail(key, key, true, e);
                }
            }
        });
    }

    /** Uploads a file and answers the service's JSON description of it: dentry_id, name, path, inode. */
    static String uploadSync(File file, String path, String name, String session) throws IOException, ResourceException {
        Object base = GlobalHttpConfig.getArgument("ContentBaseUrl");
        StringBuilder url = new StringBuilder(base == null ? "" : String.valueOf(base)).append("upload?name=")
                .append(URLEncoder.encode(name == null ? file.getName() : name, "UTF-8"));
        if (path != null) {
            url.append("&path=").append(URLEncoder.encode(path, "UTF-8"));
        }
        if (session != null) {
            url.append("&session=").append(URLEncoder.encode(session, "UTF-8"));
        }
        Request request = new Request.Builder().url(ClientResource.redirect(url.toString()))
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file)).build();
        Response response = CLIENT.newCall(request).execute();
        String body = response.body().string();
        if (!response.isSuccessful()) {
            throw new ResourceException(new Status(response.code()), new ExtraErrorInfo(body));
        }
        return body;
    }

    /** Downloads a URL into a local file; the listener's result is the local path. */
    static void transfer(final String url, final String localPath, final IDataProcessListener listener) {
        start(localPath, new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onNotifyBeginExecute(url, localPath, false);
                    Response response = CLIENT.newCall(new Request.Builder().url(ClientResource.redirect(url)).build()).execute();
                    if (!response.isSuccessful()) {
                        throw new ResourceException(new Status(response.code()), new ExtraErrorInfo(response.body().string()));
                    }
                    long total = response.body().contentLength();
                    long done = 0;
                    File out = new File(localPath);
                    if (out.getParentFile() != null) {
                        out.getParentFile().mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream os = new FileOutputStream(out)) {
                        byte[] buf = new byte[16384];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            os.write(buf, 0, n);
                            done += n;
                            listener.onNotifyProgress(url, localPath, false, done, total);
                        }
                    }
                    listener.onNotifyPostExecute(url, localPath, false, localPath);
                } catch (Exception e) {
                    listener.onNotifyPostFail(url, localPath, false, e);
                }
            }
        });
    }

    private static void start(final String localPath, final Runnable work) {
        if (!RUNNING.add(localPath)) {
            throw new SelfException.DuplicateTaskException(localPath);
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    work.run();
                } finally {
                    RUNNING.remove(localPath);
                }
            }
        });
    }
}
