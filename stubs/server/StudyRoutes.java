/*
 * Stand-in for the favourites service's REST routes: a stored favourite answers with its "fav_id";
 * a user with no favourites yet gets an empty list.
 * And the exam service's: its clock ("server_time"), and the submit of a user's exam session (a document at
 * /v1/exams/{exam}/sessions/{session}): the session becomes "submitted" with the answers saved for it, and a
 * second submit is refused with "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT".
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

public class StudyRoutes implements StandInServer.Routes {
    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/favorites", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status < 300 && reply.body instanceof ObjectNode) {
                ObjectNode favorite = (ObjectNode) reply.body;
                favorite.put("fav_id", favorite.path("id").asLong());
            }
            return reply;
        });
        server.route("GET", ".*/favorites", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status == 404) {
                ObjectNode empty = StandInServer.JSON.createObjectNode();
                empty.putArray("items");
                empty.put("count", 0);
                return new StandInServer.Reply(200, empty);
            }
            return reply;
        });
        server.route("GET", ".*/v1/server/time", call -> {
            ObjectNode time = StandInServer.JSON.createObjectNode();
            time.put("server_time", System.currentTimeMillis());
            return new StandInServer.Reply(200, time);
        });
        server.route("POST", "(.*/v1/exams/[^/]+/sessions/[^/]+)/submit", call -> {
            String session = call.match.group(1);
            JsonNode found = server.get(session);
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WAF/AUXO_EXAM_SESSION_NOT_FOUND", session);
            }
            ObjectNode userExam = (ObjectNode) found;
            if ("submitted".equals(userExam.path("status").asText())) {
                return StandInServer.error(400, "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT", "already submitted");
            }
            userExam.put("status", "submitted");
            userExam.put("auto_submit", call.body != null && call.body.path("auto_submit").asBoolean());
            JsonNode answers = server.get(session + "/user_answers");
            userExam.set("user_answers", answers == null ? StandInServer.JSON.createArrayNode() : answers);
            server.put(session, userExam);
            return new StandInServer.Reply(200, userExam);
        });
    }
}
