/* Stand-in for the IM conversation file server's sessions: the content service session of a conversation's files. */
package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GET .../conversations/{cid}/session?type= answers the session for the conversation's files of
 * that type ({"session", "path"}), one kept a conversation and type.
 */
public class ImChatRoutes implements StandInServer.Routes {
    private final Map<String, String> mSessions = new ConcurrentHashMap<>();

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/conversations/([^/]+)/session", call -> {
            String cid = call.match.group(1);
            String key = cid + "/" + call.query.getOrDefault("type", "");
            ObjectNode session = StandInServer.JSON.createObjectNode();
            session.put("session", mSessions.computeIfAbsent(key, k -> UUID.randomUUID().toString()));
            session.put("path", "/" + cid);
            return new StandInServer.Reply(200, session);
        });
    }
}
