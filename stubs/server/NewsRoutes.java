/*
 * Stand-in for the news service's category route beyond the generic store: GET .../categories?parent_id=ID
 * lists the categories (items of .../categories) whose parent_category_id is ID (the top ones for an empty
 * ID), in the order of their "sort". GET .../news?category_id=ID pages the news (items of .../news) of that
 * category (of any of several ids joined by ","); GET .../newsList.html answers the service's news list page (news/newsList.html beside this class).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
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
        server.route("GET", ".*/news", call -> {
            if (!call.query.containsKey("category_id")) {
                return server.rest(call);
            }
            int offset = Integer.parseInt(call.query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("$limit", "20"));
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            ArrayNode items = reply.putArray("items");
            int found = 0;
            for (JsonNode news : server.items(call.path)) {
                if (Arrays.asList(call.query.get("category_id").split(",")).contains(news.path("category_id").asText())
                        && found++ >= offset && items.size() < limit) {
                    items.add(news);
                }
            }
            reply.put("count", found);
            return new StandInServer.Reply(200, reply);
        });
        server.route("GET", ".*/newsList\\.html", call -> {
            try (InputStream page = NewsRoutes.class.getResourceAsStream("news/newsList.html")) {
                return new StandInServer.Reply(200, page.readAllBytes(), "text/html; charset=utf-8");
            } catch (IOException e) {
                return StandInServer.error(500, "SERVER/INTERNAL_ERROR", e.getMessage());
            }
        });
    }
}
