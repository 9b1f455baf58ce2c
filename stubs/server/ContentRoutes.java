/* Stand-in for the content service's file routes: uploaded bytes are kept in memory, described as items of dentries/. */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * POST .../upload?name=&path=&session= stores the body's bytes and answers the new dentry
 * ({"dentry_id", "name", "path", "inode": {"md5", "size"}}), kept as item .../dentries/{dentry_id};
 * GET .../download?dentryId= (or ?path= of the file, path + "/" + name) answers the bytes.
 */
public class ContentRoutes implements StandInServer.Routes {
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();
    private final Map<String, String> mIdsByPath = new ConcurrentHashMap<>();

    @Override
    public void install(final StandInServer server) {
        server.route("POST", "(.*)/upload", call -> {
            String id = UUID.randomUUID().toString();
            String name = call.query.getOrDefault("name", id);
            String dir = call.query.getOrDefault("path", "");
            ObjectNode dentry = StandInServer.JSON.createObjectNode();
            dentry.put("id", id);
            dentry.put("dentry_id", id);
            dentry.put("name", name);
            dentry.put("path", dir);
            ObjectNode inode = dentry.putObject("inode");
            inode.put("md5", md5(call.raw));
            inode.put("size", call.raw.length);
            mFiles.put(id, call.raw);
            mIdsByPath.put((dir.endsWith("/") ? dir : dir + "/") + name, id);
            JsonNode stored = server.add(call.match.group(1) + "/dentries", dentry);
            return new StandInServer.Reply(201, stored);
        });
        server.route("GET", ".*/download", call -> {
            String id = call.query.containsKey("path") ? mIdsByPath.get(call.query.get("path")) : call.query.get("dentryId");
            byte[] bytes = id == null ? null : mFiles.get(id);
            return bytes == null ? StandInServer.error(404, "CS/DENTRY_NOT_FOUND", String.valueOf(id))
                    : new StandInServer.Reply(200, bytes);
        });
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
