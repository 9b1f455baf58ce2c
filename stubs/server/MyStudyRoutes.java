/*
 * Stand-in for the my-study gateway:
 * - the caller's registrations (GET .../v1/mine/registrations?page_size=&page_no=&status=: the items
 *   of that collection whose "user_id" is the caller's, enrolments sent to EnrollRoutes among them,
 *   of the status asked for (4, what the registrations page asks for, is every one still under way:
 *   all but the accepted, 4 as the enrolment component reads it), a page at a time with "count",
 *   none for a new user; a document stored there is answered as it is), and a unit's registration
 *   cancelled (PUT .../v1/mine/registrations/actions/cancel_unit?unit_id=: the caller's removed
 *   from the list; 404 when none);
 * - the caller's counts (GET .../v1/mine/status_count): of the user's study units being learned
 *   (status 0 or 1) and completed (2), of the registrations under way and of the items of
 *   /v2/users/{user_id}/required_courses;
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

    static final String REGISTRATIONS = "/v1/mine/registrations";
    private static final int UNDER_WAY = 4;
    private static final int ACCEPTED = 4;

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*(/v1/mine/registrations)", call -> {
            List<JsonNode> mine = registrations(server, UcRoutes.user(server, call));
            String status = call.query.get("status");
            mine.removeIf(registration -> status != null && !ofStatus(registration, Integer.parseInt(status)));
            return page(server, call.match.group(1), mine, call.query.get("page_size"), call.query.get("page_no"));
        });
        server.route("GET", ".*/v1/mine/status_count", call -> {
            long me = UcRoutes.user(server, call);
            List<JsonNode> units = server.items("/v2/users/" + me + "/studies/group_name");
            ObjectNode count = StandInServer.JSON.createObjectNode();
            count.put("studying_count", units.stream().filter(unit -> unit.path("status").asInt() < 2).count());
            count.put("finish_count", units.stream().filter(unit -> unit.path("status").asInt() == 2).count());
            count.put("enrolling_count", registrations(server, me).stream().filter(registration -> ofStatus(registration, UNDER_WAY)).count());
            count.put("require_course_count", server.items("/v2/users/" + me + "/required_courses").size());
            return new StandInServer.Reply(200, count);
        });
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
            for (JsonNode registration : registrations(server, UcRoutes.user(server, call))) {
                if (registration.path("unit_id").asText().equals(unitId)) {
                    found |= server.remove(call.match.group(1) + "/" + registration.path("id").asText());
                }
            }
            return found ? new StandInServer.Reply(200, StandInServer.JSON.createObjectNode())
                    : StandInServer.error(404, "MYSTUDY/REGISTRATION_NOT_FOUND", String.valueOf(unitId));
        });
    }

    /** The registrations of a user. */
    private static List<JsonNode> registrations(StandInServer server, long user) {
        List<JsonNode> mine = server.items(REGISTRATIONS);
        mine.removeIf(registration -> !registration.path("user_id").asText().equals(String.valueOf(user)));
        return mine;
    }

    private static boolean ofStatus(JsonNode registration, int status) {
        int own = registration.path("status").asInt();
        return status == UNDER_WAY ? own != ACCEPTED : own == status;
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
