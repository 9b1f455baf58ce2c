/*
 * Stand-in for the Q&A service's REST routes: questions and answers are items of
 * /v1/questions and /v1/answers. The signed-in user is the one who signed the request ({@link UcRoutes#user}).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class QaRoutes implements StandInServer.Routes {

    private static final String QUESTIONS = "/v1/questions";

    private static final String ANSWERS = "/v1/answers";

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/v1/questions/search", call -> {
            List<JsonNode> found = new ArrayList<>();
            int type = intParam(call.query.get("type"), 0);
            String content = call.query.get("content");
            for (JsonNode q : server.items(QUESTIONS)) {
                if (!matches(q, "target_id", call.query.get("target_id"))
                        || !matches(q, "custom_id", call.query.get("custom_id"))
                        || type == 2 && q.path("create_user").asLong() != UcRoutes.user(server, call)
                        || content != null && !content.isEmpty() && !q.path("title").asText().contains(content)
                        && !q.path("content").asText().contains(content)
                        || !acceptedMatches(!q.path("accepted_answer_id").asText().isEmpty(), call.query.get("is_accepted"))) {
                    continue;
                }
                found.add(q);
            }
            found.sort(type == 5 ? Comparator.comparingInt((JsonNode q) -> -q.path("answer_count").asInt())
                    : Comparator.comparingLong((JsonNode q) -> -q.path("create_time").asLong()));
            return page(found, call);
        });
        server.route("POST", ".*/v1/questions", call -> {
            ObjectNode q = ((ObjectNode) call.body).deepCopy();
            long now = System.currentTimeMillis();
            q.put("create_user", UcRoutes.user(server, call));
            q.set("display_user", displayUser(server, q.path("create_user").asLong()));
            q.put("create_time", now);
            q.put("last_answer_time", now);
            q.put("answer_count", 0);
            return new StandInServer.Reply(201, server.add(QUESTIONS, q));
        });
        server.route("*", ".*/v1/questions/(\\d+)", call -> {
            ObjectNode q = (ObjectNode) server.get(QUESTIONS + "/" + call.match.group(1));
            if ("GET".equals(call.method) && q != null) {
                q.put("is_current_user_answer", !answers(server, call.match.group(1), UcRoutes.user(server, call)).isEmpty());
            } else if ("PUT".equals(call.method) && q != null) {
                q.setAll((ObjectNode) call.body);
                return new StandInServer.Reply(200, q);
            } else if ("DELETE".equals(call.method) && q != null) {
                return deleted(server, call);
            }
            return server.rest(call);
        });
        server.route("GET", ".*/v1/answers/search", call -> {
            List<JsonNode> found = answers(server, call.query.get("question_id"), null);
            found.sort(Comparator.comparingInt((JsonNode a) -> -a.path("accepted").asInt())
                    .thenComparingLong(a -> -a.path("create_time").asLong()));
            return page(found, call);
        });
        server.route("GET", ".*/v1/answers/mine", call -> {
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode a : server.items(ANSWERS)) {
                JsonNode q = server.get(QUESTIONS + "/" + a.path("question_id").asText());
                if (a.path("create_user").asLong() != UcRoutes.user(server, call) || q == null
                        || !matches(q, "target_id", call.query.get("target_id"))
                        || !acceptedMatches(a.path("accepted").asInt() == 1, call.query.get("is_accepted"))) {
                    continue;
                }
                ObjectNode mine = a.deepCopy();
                mine.set("question_vo", q);
                found.add(mine);
            }
            found.sort(Comparator.comparingLong((JsonNode a) -> -a.path("create_time").asLong()));
            return page(found, call);
        });
        server.route("POST", ".*/v1/answers", call -> {
            ObjectNode question = (ObjectNode) server.get(QUESTIONS + "/" + call.body.path("question_id").asText());
            if (question == null) {
                return StandInServer.error(404, "QA/QUESTION_NOT_FOUND", "no such question");
            }
            ObjectNode a = ((ObjectNode) call.body).deepCopy();
            long now = System.currentTimeMillis();
            a.put("create_user", UcRoutes.user(server, call));
            a.set("display_user", displayUser(server, a.path("create_user").asLong()));
            a.put("create_time", now);
            a.put("accepted", 0);
            question.put("answer_count", question.path("answer_count").asInt() + 1);
            question.put("last_answer_time", now);
            return new StandInServer.Reply(201, server.add(ANSWERS, a));
        });
        server.route("PUT", ".*/v1/answers/(\\d+)/actions/accept/(true|false)", call -> {
            ObjectNode a = (ObjectNode) server.get(ANSWERS + "/" + call.match.group(1));
            ObjectNode q = a == null ? null : (ObjectNode) server.get(QUESTIONS + "/" + a.path("question_id").asText());
            if (q == null) {
                return StandInServer.error(404, "QA/ANSWER_NOT_FOUND", "no such answer");
            }
            boolean accept = Boolean.parseBoolean(call.match.group(2));
            a.put("accepted", accept ? 1 : 0);
            q.put("accepted_answer_id", accept ? a.path("id").asText() : "");
            return new StandInServer.Reply(200, a);
        });
        server.route("*", ".*/v1/answers/(\\d+)", call -> {
            JsonNode a = server.get(ANSWERS + "/" + call.match.group(1));
            if ("DELETE".equals(call.method) && a != null) {
                ObjectNode q = (ObjectNode) server.get(QUESTIONS + "/" + a.path("question_id").asText());
                if (q != null) {
                    q.put("answer_count", Math.max(0, q.path("answer_count").asInt() - 1));
                }
                return deleted(server, call);
            } else if ("PUT".equals(call.method) && a != null) {
                ((ObjectNode) a).put("content", call.body.path("content").asText());
                return new StandInServer.Reply(200, a);
            }
            return server.rest(call);
        });
    }

    /** Deletes as the generic store does, answering the deleted item's id as a JSON string. */
    private static StandInServer.Reply deleted(StandInServer server, StandInServer.Call call) {
        StandInServer.Reply reply = server.rest(call);
        return reply.status >= 300 ? reply
                : new StandInServer.Reply(200, StandInServer.JSON.getNodeFactory().textNode(call.match.group(1)));
    }

    private static ObjectNode displayUser(StandInServer server, long uid) {
        ObjectNode user = StandInServer.JSON.createObjectNode();
        user.put("user_id", uid);
        user.put("display_name", UcRoutes.name(server, uid));
        return user;
    }

    /** A question's answers, of all users or (author not null) of one. */
    private static List<JsonNode> answers(StandInServer server, String questionId, Long author) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode a : server.items(ANSWERS)) {
            if (a.path("question_id").asText().equals(questionId) && (author == null || a.path("create_user").asLong() == author)) {
                found.add(a);
            }
        }
        return found;
    }

    private static boolean matches(JsonNode item, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(item.path(field).asText());
    }

    private static boolean acceptedMatches(boolean accepted, String wanted) {
        return wanted == null || wanted.isEmpty() || Boolean.parseBoolean(wanted) == accepted;
    }

    private static int intParam(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** {"items": the page_no-th page of page_size items, "total": all of them}. */
    private static StandInServer.Reply page(List<JsonNode> found, StandInServer.Call call) {
        int size = intParam(call.query.get("page_size"), 10);
        int from = Math.min(found.size(), intParam(call.query.get("page_no"), 0) * size);
        ObjectNode body = StandInServer.JSON.createObjectNode();
        ArrayNode items = body.putArray("items");
        items.addAll(found.subList(from, Math.min(found.size(), from + size)));
        body.put("total", found.size());
        return new StandInServer.Reply(200, body);
    }
}
