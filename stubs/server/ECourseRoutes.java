/*
 * Stand-in for the e-course service's routes beyond the generic store (part "course"): the course
 * list (POST .../v1/courses/actions/query, a form with "offset" and "limit", answers the items of
 * /v1/courses with "total"), a course's enrolled users and its exams for the user (GET
 * .../v1/courses/{id}/users or /exams ?offset=&limit=, the items of that collection with "total"), and the progress of an exercise the user did
 * (POST .../v1/courses/{id}/(ndr_)exercises/{id}/progress, kept as a document; answers an empty text).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ECourseRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*(/v1/courses)/actions/query", call -> {
            Map<String, String> form = form(new String(call.raw, StandardCharsets.UTF_8));
            return page(server.items(call.match.group(1)), form.get("offset"), form.get("limit"));
        });
        server.route("GET", ".*(/v1/courses/[^/]+/(?:users|exams))", call ->
                page(server.items(call.match.group(1)), call.query.get("offset"), call.query.get("limit")));
        server.route("POST", ".*(/v1/courses/[^/]+/(?:ndr_)?exercises/[^/]+/progress)", call -> {
            ObjectNode progress = StandInServer.JSON.createObjectNode();
            progress.put("done", true);
            server.put(call.match.group(1), progress);
            return new StandInServer.Reply(200, "\"\"");
        });
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static StandInServer.Reply page(List<JsonNode> all, String offsetText, String limitText) {
        int offset = offsetText == null || offsetText.isEmpty() ? 0 : Integer.parseInt(offsetText);
        int limit = limitText == null || limitText.isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(limitText);
        ObjectNode page = StandInServer.JSON.createObjectNode();
        ArrayNode items = page.putArray("items");
        for (int i = offset; i < all.size() && i - offset < limit; i++) {
            items.add(all.get(i));
        }
        page.put("total", all.size());
        return new StandInServer.Reply(200, page);
    }
}
