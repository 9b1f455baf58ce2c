/*
 * Stand-in for the my-study gateway (part "course"):
 * - the user's registrations (GET .../v1/mine/registrations?page_size=&page_no=: the items of that
 *   collection a page at a time with "count", none for a new user; a document stored there is
 *   answered as it is), and a unit's registration cancelled (PUT
 *   .../v1/mine/registrations/actions/cancel_unit?unit_id=: removed from the list; 404 when none);
 * - a user's study units (GET .../v2/users/{user_id}/studies/group_name?status=&size=&page=: the
 *   units of that collection whose status is one of those asked for, paged the same way);
 * - the resource search (GET .../v1/resources/search?key=&custom_types=&page_no=&page_size=: a page
 *   of the items of /v1/resources whose title holds the key, in any case, and whose "custom_type" is
 *   one of the comma-separated types).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Arrays;
import java.util.List;

public class MyStudyRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*(/v1/mine/registrations)", call ->
                page(server, call.match.group(1), server.items(call.match.group(1)), call.query.get("page_size"), call.query.get("page_no")));
        server.route("GET", ".*(/v2/users/[^/]+/studies/group_name)", call -> {
            List<JsonNode> units = server.items(call.match.group(1));
            List<String> status = call.params.get("status");
            if (status != null) {
                units.removeIf(unit -> !status.contains(unit.path("status").asText()));
            }
            return page(server, call.match.group(1), units, call.query.get("size"), call.query.get("page"));
        });
        server.route("GET", ".*(/v1/resources)/search", call -> {
            List<JsonNode> found = server.items(call.match.group(1));
            String key = call.query.getOrDefault("key", "").toLowerCase();
            String types = call.query.get("custom_types");
            found.removeIf(r -> !r.path("title").asText().toLowerCase().contains(key)
                    || types != null && !Arrays.asList(types.split(",")).contains(r.path("custom_type").asText()));
            int size = number(call.query.get("page_size"), found.size());
            int from = Math.min(found.size(), number(call.query.get("page_no"), 0) * size);
            return new StandInServer.Reply(200, found.subList(from, Math.min(found.size(), from + size)));
        });
        server.route("PUT", ".*(/v1/mine/registrations)/actions/cancel_unit", call -> {
            String unitId = call.query.get("unit_id");
            boolean found = false;
            for (JsonNode registration : server.items(call.match.group(1))) {
                if (registration.path("unit_id").asText().equals(unitId)) {
                    found |= server.remove(call.match.group(1) + "/" + registration.path("id").asText());
                }
            }
            return found ? new StandInServer.Reply(200, StandInServer.JSON.createObjectNode())
                    : StandInServer.error(404, "MYSTUDY/REGISTRATION_NOT_FOUND", String.valueOf(unitId));
        });
    }

    private static StandInServer.Reply page(StandInServer server, String path, List<JsonNode> all, String sizeText, String pageText) {
        JsonNode document = server.get(path);
        if (server.items(path).isEmpty() && document != null) {
            return new StandInServer.Reply(200, document);
        }
        int size = number(sizeText, all.size());
        int from = number(pageText, 0) * size;
        ObjectNode page = StandInServer.JSON.createObjectNode();
        ArrayNode items = page.putArray("items");
        for (int i = from; i < all.size() && i < from + size; i++) {
            items.add(all.get(i));
        }
        page.put("count", all.size());
        return new StandInServer.Reply(200, page);
    }

    private static int number(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }
}
