/*
 * Stand-in for the e-course service's routes beyond the generic store: the course
 * list (POST .../v1/courses/actions/query, a form with "offset" and "limit", answers the items of
 * /v1/courses with "total"), a course's enrolled users and its exams for the user (GET
 * .../v1/courses/{id}/users or /exams ?offset=&limit=, the items of that collection with "total"), and the progress of an exercise the user did
 * (POST .../v1/courses/{id}/(ndr_)exercises/{id}/progress, kept as a document; answers an empty text).
 * And the course's business data of a note (GET .../v1/business_courses/biz_data?biz_param=, the note's biz_param as
 * the course wrote it: course_id, resource_id, resource_type, location), from the course's catalogue
 * (/v1/courses/{id}/catalogs): the resource's name, type and id, the chapters it lies in ("chapter_name", the outermost
 * holding the next as its "child") and where the note is ("location": a video's (type 0 or 101) second as its time, else the
 * number as it is, and "cmp_link", the course page opened there, its "location" in the player's own measure: a video's
 * millisecond, a document's (type 1 or 102) page counted from 0, else the number as it is). The note gateway (StudyRoutes)
 * asks it for a note whose biz_url names it.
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
        server.route("GET", ".*/v1/business_courses/biz_data", call -> {
            JsonNode param = StandInServer.JSON.readTree(call.query.getOrDefault("biz_param", "{}"));
            JsonNode catalog = server.get("/v1/courses/" + param.path("course_id").asText() + "/catalogs");
            ObjectNode data = catalog == null ? null : resource(catalog, param.path("resource_id").asText());
            if (data == null) {
                return StandInServer.error(404, "COURSE/RESOURCE_NOT_FOUND", param.path("resource_id").asText());
            }
            long at = param.path("location").asLong();
            boolean video = "0".equals(data.path("resource_type").asText()) || "101".equals(data.path("resource_type").asText());
            boolean document = "1".equals(data.path("resource_type").asText()) || "102".equals(data.path("resource_type").asText());
            ObjectNode location = data.putObject("location");
            location.put("location", video ? com.nd.sdp.ele.android.video.engine.tools.TimeUtils.millisToString(at * 1000, false) : String.valueOf(at));
            location.put("cmp_link", "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=" + param.path("course_id").asText()
                    + "&resource_id=" + data.path("resource_id").asText() + "&location=" + (video ? at * 1000 : document ? at - 1 : at));
            return new StandInServer.Reply(200, data);
        });
    }

    /** The resource's name, type and id, found in a catalogue's (or chapter's) resources or its chapters', with the chapters it lies in; null when none holds it. */
    private static ObjectNode resource(JsonNode catalog, String id) {
        for (JsonNode resource : catalog.path("resource_list")) {
            if (id.equals(resource.path("resource_id").asText())) {
                return StandInServer.JSON.createObjectNode().put("resource_id", id).put("resource_name", resource.path("name").asText())
                        .put("resource_type", resource.path("resource_type").asText());
            }
        }
        for (JsonNode chapter : catalog.path("children")) {
            ObjectNode found = resource(chapter, id);
            if (found != null) {
                ObjectNode name = StandInServer.JSON.createObjectNode().put("name", chapter.path("title").asText());
                if (found.has("chapter_name")) {
                    name.set("child", found.get("chapter_name"));
                }
                found.set("chapter_name", name);
                return found;
            }
        }
        return null;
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
