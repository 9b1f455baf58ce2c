/*
 * Stand-in for the note service's routes that the e-course's notes call: a note is
 * changed in place (its update time set anew), and the signed-in user's notes are searched by an
 * OData-like filter "(target_id eq 'ID')", newest change first, paged by "$offset" and "$limit", with
 * "total" counting all that match. Notes are made and stored by StudyRoutes (POST /v1/notes).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CourseNoteRoutes implements StandInServer.Routes {

    private static final String NOTES = "/v1/notes";

    private static final Pattern TARGET = Pattern.compile("\\(?\\s*target_id\\s+eq\\s+'([^']*)'\\s*\\)?");

    @Override
    public void install(final StandInServer server) {
        server.route("PUT", ".*/v1/notes/(\\d+)", call -> {
            JsonNode note = server.get(NOTES + "/" + call.match.group(1));
            if (!(note instanceof ObjectNode)) {
                return StandInServer.error(404, "NOTE/NOT_FOUND", call.path);
            }
            if (call.body instanceof ObjectNode) {
                ((ObjectNode) note).setAll((ObjectNode) call.body);
            }
            ((ObjectNode) note).put("id", call.match.group(1));
            ((ObjectNode) note).put("update_time", ExamRoutes.now(0));
            return new StandInServer.Reply(200, note);
        });
        server.route("GET", ".*/v1/notes/search", call -> {
            String filter = call.query.get("$filter");
            Matcher target = TARGET.matcher(filter == null ? "" : filter);
            if (filter != null && !filter.isEmpty() && !target.matches()) {
                return StandInServer.error(400, "NOTE/INVALID_FILTER", filter);
            }
            List<JsonNode> found = new ArrayList<>();
            long me = UcRoutes.user(server, call);
            for (JsonNode note : server.items(NOTES)) {
                if (note.path("user_id").asLong() == me
                        && (filter == null || filter.isEmpty() || target.group(1).equals(note.path("target_id").asText()))) {
                    found.add(note);
                }
            }
            found.sort(Comparator.comparing((JsonNode n) -> n.path("update_time").asText()).reversed());
            int offset = number(call.query.get("$offset"), 0);
            int limit = number(call.query.get("$limit"), Integer.MAX_VALUE);
            ObjectNode page = StandInServer.JSON.createObjectNode();
            ArrayNode items = page.putArray("items");
            for (int i = offset; i < found.size() && i - offset < limit; i++) {
                items.add(found.get(i));
            }
            page.put("total", found.size());
            return new StandInServer.Reply(200, page);
        });
    }

    private static int number(String text, int otherwise) {
        return text == null || text.isEmpty() ? otherwise : Integer.parseInt(text);
    }
}
