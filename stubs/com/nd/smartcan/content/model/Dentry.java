/* Stand-in for Dentry of the maker's SDK (not served): only the members the app calls. */
package com.nd.smartcan.content.model;

import android.content.Context;
import android.util.Base64;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** An entry (file) of the content service, uploaded under ${ContentBaseUrl}. */
public class Dentry {
    private UUID dentryId;
    private String name;
    private String otherName;
    private int scope;
    private String path;

    public UUID getDentryId() { return dentryId; }

    public String getName() { return name; }

    public String getPath() { return path; }

    /** Builds a Dentry from its parts. */
    public static class DentryBuilder {
        private final Dentry dentry = new Dentry();

        public DentryBuilder setDentryId(UUID id) { dentry.dentryId = id; return this; }

        public DentryBuilder setName(String name) { dentry.name = name; return this; }

        public DentryBuilder setOtherName(String otherName) { dentry.otherName = otherName; return this; }

        public DentryBuilder setScope(int scope) { dentry.scope = scope; return this; }

        public DentryBuilder setPath(String path) { dentry.path = path; return this; }

        public Dentry build() { return dentry; }
    }

    /**
     * Uploads the file to the content service under the entry's path, granted by the session; the
     * entry takes the id the service gives it.
     */
    public Dentry upload(String filePath, ExtendUploadData data, Context context, UUID session,
                         IDataProcessListener listener) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("other_name", otherName);
        body.put("scope", scope);
        body.put("path", data != null && data.getFilePath() != null ? data.getFilePath() : path + "/" + name);
        body.put("content", Base64.encodeToString(Files.readAllBytes(new File(filePath).toPath()), Base64.NO_WRAP));
        ClientResource resource = new ClientResource("${ContentBaseUrl}dentries?session=${session}");
        resource.bindArgument("session", String.valueOf(session));
        Map<?, ?> answer = resource.post(body, Map.class);
        Object id = answer.get("dentry_id");
        dentryId = id == null ? UUID.randomUUID() : UUID.fromString(String.valueOf(id));
        return this;
    }
}
