/* Stand-in for the IM group server's session route for a group's avatar and the UC server's org node search. */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * GET .../groups/{gid}/avatar_session answers the group's content service session for its avatar
 * ({"session": a UUID, "path": the group's avatar folder}), made on the first request and kept.
 * GET .../organizations/{org}/orgnodes/actions/search?name=&$offset=&$limit= answers the page of the
 * organization's nodes (items of .../organizations/{org}/orgnodes) whose node_name holds the name.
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
        server.route("GET", "(.*/organizations/\\d+/orgnodes)/actions/search", call -> {
            String name = call.query.getOrDefault("name", "");
            int offset = Integer.parseInt(call.query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("$limit", "20"));
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode node : server.items(call.match.group(1))) {
                if (node.path("node_name").asText().contains(name)) {
                    found.add(node);
                }
            }
            ObjectNode page = StandInServer.JSON.createObjectNode();
            page.set("items", StandInServer.JSON.valueToTree(found.subList(Math.min(offset, found.size()),
                    Math.min(offset + limit, found.size()))));
            page.put("count", found.size());
            return new StandInServer.Reply(200, page);
        });
    }
}
