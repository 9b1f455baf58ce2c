/*
 * Routes of the stand-in server for the user-info view service: the information items stored
 * for each user of a component (documents "/uiv/{component}/{uid}", each {"infos": [...]}),
 * queried for a list of users.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class UserInfoRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/users/([^/]+)/infos/actions/query", call -> {
            String component = call.match.group(1);
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            ArrayNode items = reply.putArray("items");
            for (JsonNode uid : call.body.path("user_ids")) {
                JsonNode stored = server.get("/uiv/" + component + "/" + uid.asLong());
                if (stored == null) {
                    continue;
                }
                ObjectNode item = items.addObject();
                item.put("user_id", uid.asLong());
                item.set("infos", stored.path("infos"));
            }
            return new StandInServer.Reply(200, reply);
        });
    }
}
