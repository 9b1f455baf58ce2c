/* Stand-in for the IM group server's session route for a group's avatar (part im, the group settings rows). */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.UUID;

/**
 * GET .../groups/{gid}/avatar_session answers the group's content service session for its avatar
 * ({"session": a UUID, "path": the group's avatar folder}), made on the first request and kept.
 */
public class ImRowsRoutes implements StandInServer.Routes {
    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/groups/(\\d+)/avatar_session", call -> {
            JsonNode session = server.get(call.path);
            if (session == null) {
                ObjectNode made = StandInServer.JSON.createObjectNode();
                made.put("session", UUID.randomUUID().toString());
                made.put("path", "/im_group/" + call.match.group(1) + "/avatar");
                server.put(call.path, made);
                session = made;
            }
            return new StandInServer.Reply(200, session);
        });
    }
}
