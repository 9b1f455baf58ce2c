/*
 * Stand-in for the news service's category route beyond the generic store: GET .../categories?parent_id=ID
 * lists the categories (items of .../categories) whose parent_category_id is ID (the top ones for an empty
 * ID), in the order of their "sort".
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class NewsRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/categories", call -> {
            if (!call.query.containsKey("parent_id")) {
                return server.rest(call);
            }
            String parent = call.query.get("parent_id");
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode category : server.items(call.path)) {
                if (category.path("parent_category_id").asText().equals(parent)) {
                    found.add(category);
                }
            }
            found.sort(Comparator.comparingInt(category -> category.path("sort").asInt()));
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            ArrayNode items = reply.putArray("items");
            items.addAll(found);
            reply.put("count", found.size());
            return new StandInServer.Reply(200, reply);
        });
    }
}
