/*
 * Stand-in for the anonymous-name service: each user id asked for gets one anonymous name, kept in
 * the store (collection anonymous_names) and answered the same on every later query.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class EntRoutes implements StandInServer.Routes {
    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/pages/users/actions/query", call -> {
            ObjectNode answer = StandInServer.JSON.createObjectNode();
            ArrayNode items = answer.putArray("items");
            // Lookup and insert run under the server's lock, so two queries on this route cannot
            // both miss a user and hand out the same number.
            synchronized (server) {
                for (JsonNode asked : call.body) {
                    long userId = asked.path("user_id").asLong();
                    JsonNode known = null;
                    // The whole collection is scanned without breaking, so if a user id were
                    // stored twice, the last one wins.
                    for (JsonNode item : server.items("anonymous_names")) {
                        if (item.path("user_id").asLong() == userId) {
                            known = item;
                        }
                    }
                    if (known == null) {
                        ObjectNode item = StandInServer.JSON.createObjectNode().put("user_id", userId);
                        // Numbering uses the count before insertion, so an empty store gives
                        // "Anonymous 1".
                        item.put("name", "Anonymous " + (server.items("anonymous_names").size() + 1));
                        known = server.add("anonymous_names", item);
                    }
                    // An entry without user_id reads as 0 and gets a name like any other id.
                    items.addObject().put("user_id", userId).put("name", known.path("name").asText());
                }
            }
            return new StandInServer.Reply(200, answer);
        });
    }
}
