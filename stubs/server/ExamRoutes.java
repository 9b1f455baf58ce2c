/*
 * Stand-in for the e-learning exam services' routes beyond the generic store (answer, resource,
 * exam, mark, PK, periodic exam and wrong-question services; the clock is StudyRoutes'): papers and
 * questions queried by id, a user paper answer started and submitted, answers saved per session,
 * lists answered with their "total", a user's exam sessions selected and ordered with their results, and a user's wrong questions (each with its "tags": tag_type, tag_value,
 * tag_name) counted per tag (of all, or of those with given tags), searched by tags, shown with their question and marked as key or mastered, counted per chapter, with their reasons replaced; a user's tags of a type; and a PK's players by user id, random opponents, answers, challenges and its records of a user.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExamRoutes implements StandInServer.Routes {

    static String now(long offsetMs) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date(System.currentTimeMillis() + offsetMs));
    }

    /** The stored items of a collection whose ids the body lists, in the body's order. */
    private static ArrayNode byIds(StandInServer server, String collection, JsonNode ids) {
        ArrayNode found = StandInServer.JSON.createArrayNode();
        if (ids != null) {
            for (JsonNode id : ids) {
                JsonNode item = server.get(collection + "/" + id.asText());
                if (item != null) {
                    found.add(item);
                }
            }
        }
        return found;
    }

    /** The items of a collection whose field has the value (all of them when no field is given). */
    static ArrayNode select(StandInServer server, String collection, String field, String value) {
        ArrayNode found = StandInServer.JSON.createArrayNode();
        for (JsonNode item : server.items(collection)) {
            if (field == null || String.valueOf(value).equals(item.path(field).asText())) {
                found.add(item);
            }
        }
        return found;
    }

    /** The wrong questions whose tags match the given ones: any value of a type, every type ("is_X" tests field X). */
    static ArrayNode matching(StandInServer server, JsonNode tags) {
        java.util.Map<String, java.util.Set<String>> wanted = new java.util.LinkedHashMap<>();
        for (JsonNode param : tags) {
            wanted.computeIfAbsent(param.path("type").asText(), t -> new java.util.HashSet<>()).add(param.path("value").asText());
        }
        ArrayNode found = StandInServer.JSON.createArrayNode();
        for (JsonNode question : server.items("/v1/wrong_questions")) {
            boolean matches = true;
            for (java.util.Map.Entry<String, java.util.Set<String>> type : wanted.entrySet()) {
                boolean any = type.getKey().startsWith("is_")
                        && type.getValue().contains(question.path(type.getKey().substring(3)).asText("false"));
                for (JsonNode tag : question.path("tags")) {
                    any |= type.getKey().equals(tag.path("tag_type").asText()) && type.getValue().contains(tag.path("tag_value").asText());
                }
                matches &= any;
            }
            if (matches) {
                found.add(question);
            }
        }
        return found;
    }

    /** Sets each chapter's "wrong_count": the wrong questions with a "chapter" tag of its id, or of a sub chapter's. */
    static int countWrong(StandInServer server, ObjectNode chapter) {
        int count = 0;
        for (JsonNode question : server.items("/v1/wrong_questions")) {
            for (JsonNode tag : question.path("tags")) {
                if ("chapter".equals(tag.path("tag_type").asText()) && chapter.path("id").asText().equals(tag.path("tag_value").asText())) {
                    count++;
                }
            }
        }
        for (JsonNode item : chapter.path("items")) {
            count += countWrong(server, (ObjectNode) item);
        }
        chapter.put("wrong_count", count);
        return count;
    }

    /** A page of items ($offset, $limit) with the total count, as the exam services list them. */
    static ObjectNode page(ArrayNode all, StandInServer.Call call) {
        int offset = call.query.containsKey("$offset") ? Integer.parseInt(call.query.get("$offset")) : 0;
        int limit = call.query.containsKey("$limit") ? Integer.parseInt(call.query.get("$limit")) : Integer.MAX_VALUE;
        ObjectNode page = StandInServer.JSON.createObjectNode();
        ArrayNode items = page.putArray("items");
        for (int i = offset; i < all.size() && items.size() < limit; i++) {
            items.add(all.get(i));
        }
        page.put("total", all.size());
        page.put("count", all.size());
        return page;
    }

    /** A PK's player of a user id, or null. */
    static JsonNode pkUser(StandInServer server, String pkId, String userId) {
        for (JsonNode user : server.items("/v1/pks/" + pkId + "/users")) {
            if (user.path("uc_user_display_facade").path("user_id").asText().equals(userId)) {
                return user;
            }
        }
        return null;
    }

    /**
     * A new answer of the signed-in user to a PK: a user exam session of the PK's paper (the "paper_id" of the
     * stored PK's session) with its user paper answer, stored under the PK's answers.
     */
    static JsonNode newPkAnswer(StandInServer server, String pkId) {
        JsonNode pk = server.get("/v2/pks/" + pkId);
        String paperId = pk == null ? "" : pk.path("user_exam_session").path("paper_id").asText();
        JsonNode paper = server.get("/v1/papers/" + paperId);
        ObjectNode session = StandInServer.JSON.createObjectNode();
        session.put("id", pkId + "-" + System.nanoTime());
        session.put("paper_id", paperId);
        session.put("user_id", QaRoutes.currentUser());
        session.put("total_question_number", paper == null ? 0 : paper.path("question_count").asInt());
        session.set("paper", paper);
        ObjectNode paperAnswer = StandInServer.JSON.createObjectNode();
        paperAnswer.put("session_id", session.path("id").asText());
        paperAnswer.put("paper_id", paperId);
        paperAnswer.put("status", 0);
        paperAnswer.put("answer_time", pk == null ? 0 : pk.path("pk").path("answer_time").asLong());
        session.set("user_paper_answer_id", server.add("/v1/user_paper_answers", paperAnswer).path("id"));
        ObjectNode answer = StandInServer.JSON.createObjectNode();
        answer.put("pk_id", pkId);
        answer.put("status", 0);
        answer.set("user_exam_session", session);
        return server.add("/v1/pks/" + pkId + "/answers", answer);
    }

    /** A user's stored tags of a type. */
    static ArrayNode userTags(StandInServer server, String userId, String tagType) {
        ArrayNode found = StandInServer.JSON.createArrayNode();
        for (JsonNode tag : select(server, "/v1/user_tags", "user_id", userId)) {
            if (tag.path("tag_type").asText().equals(tagType)) {
                found.add(tag);
            }
        }
        return found;
    }

    @Override
    public void install(final StandInServer server) {
        // Random opponents: up to "count" players of the PK other than the signed-in user, with the PK's predictions.
        server.route("GET", ".*/v2/pks/([^/]+)/random_match", call -> {
            ArrayNode found = StandInServer.JSON.createArrayNode();
            int count = call.query.containsKey("count") ? Integer.parseInt(call.query.get("count")) : 1;
            for (JsonNode user : server.items("/v1/pks/" + call.match.group(1) + "/users")) {
                JsonNode display = user.path("uc_user_display_facade");
                if (found.size() < count && display.path("user_id").asLong() != QaRoutes.currentUser()) {
                    ObjectNode match = found.addObject();
                    match.set("uc_user_display_facade", display);
                    match.set("pk_user_vo", user);
                    match.set("pk_prediction", server.get("/v1/pks/" + call.match.group(1) + "/predictions"));
                }
            }
            return new StandInServer.Reply(200, found);
        });
        // A PK answered: a new session of the PK's paper for the signed-in user.
        server.route("POST", ".*/v1/pks/([^/]+)/answers", call -> new StandInServer.Reply(201, newPkAnswer(server, call.match.group(1))));
        // A challenge of the player "uid": a record of the signed-in user's new answer against the player's best one.
        server.route("POST", ".*/v1/pks/([^/]+)/challenges", call -> {
            String pkId = call.match.group(1);
            JsonNode challenger = pkUser(server, pkId, String.valueOf(QaRoutes.currentUser()));
            JsonNode defender = pkUser(server, pkId, call.query.get("uid"));
            if (defender == null) {
                return StandInServer.error(404, "PK/USER_NOT_FOUND", "user " + call.query.get("uid") + " is not a player of " + pkId);
            }
            ObjectNode record = StandInServer.JSON.createObjectNode();
            record.put("pk_id", pkId);
            record.put("status", 0);
            record.put("update_time", now(0));
            record.set("challenger", challenger != null ? challenger.path("uc_user_display_facade")
                    : StandInServer.JSON.createObjectNode().put("user_id", QaRoutes.currentUser()));
            record.set("defender", defender.path("uc_user_display_facade"));
            record.set("challenger_pk_answer", newPkAnswer(server, pkId));
            if (defender.has("best_pk_answer_id")) {
                record.set("defender_pk_answer", server.get("/v1/pks/" + pkId + "/answers/" + defender.path("best_pk_answer_id").asText()));
            }
            return new StandInServer.Reply(201, server.add("/v1/pk_records", record));
        });
        server.route("POST", ".*(/v1/(?:papers|questions))/(?:actions|stems)/query",
                call -> new StandInServer.Reply(200, byIds(server, call.match.group(1), call.body)));
        // The user's paper answer of a session.
        server.route("GET", ".*/v1/user_paper_answers/([^/]+)", call -> {
            for (JsonNode answer : server.items("/v1/user_paper_answers")) {
                if (call.match.group(1).equals(answer.path("session_id").asText())) {
                    return new StandInServer.Reply(200, answer);
                }
            }
            return StandInServer.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", call.match.group(1));
        });
        // A user paper answer (named by its id) starts: status 1, its end is its answer time from now.
        server.route("POST", ".*/v1/user_paper_answers/([^/]+)/(start|submit)", call -> {
            JsonNode found = server.get("/v1/user_paper_answers/" + call.match.group(1));
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", call.match.group(1));
            }
            ObjectNode answer = (ObjectNode) found;
            if ("start".equals(call.match.group(2))) {
                answer.put("status", 1);
                answer.put("start_time", now(0));
                answer.put("end_time", now(answer.path("answer_time").asLong() * 1000));
            } else {
                answer.put("status", 2);
                answer.put("submit_time", now(0));
            }
            server.add("/v1/user_paper_answers", answer);
            return new StandInServer.Reply(200, answer);
        });
        // Answers of a user paper answer: each replaces its earlier answer to the same question.
        server.route("PUT", ".*/v1/user_paper_answers/([^/]+)/user_answers", call -> {
            JsonNode paperAnswer = server.get("/v1/user_paper_answers/" + call.match.group(1));
            if (paperAnswer == null) {
                return StandInServer.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", call.match.group(1));
            }
            ArrayNode saved = StandInServer.JSON.createArrayNode();
            for (JsonNode body : call.body) {
                ObjectNode answer = ((ObjectNode) body).deepCopy();
                answer.put("user_paper_answer_id", call.match.group(1));
                answer.set("session_id", paperAnswer.path("session_id"));
                answer.set("paper_id", paperAnswer.path("paper_id"));
                answer.put("id", call.match.group(1) + "-" + answer.path("question_id").asText());
                saved.add(server.add("/v1/user_answers", answer));
            }
            return new StandInServer.Reply(200, saved);
        });
        // Answers, and the marks of questions (none until a marker marks them), selected by
        // "$filter=FIELD eq VALUE", a page at a time, with their total.
        server.route("GET", ".*(/v1/(?:user_answers|user_question_marks))", call -> {
            String[] filter = String.valueOf(call.query.get("$filter")).split(" eq ", 2);
            return new StandInServer.Reply(200, page(select(server, call.match.group(1), filter.length < 2 ? null : filter[0],
                    filter.length < 2 ? null : filter[1]), call));
        });
        // Wrong questions counted per course, question type and wrong reason tag.
        server.route("GET", ".*/v1/wrong_questions/stat", call -> {
            ObjectNode stat = StandInServer.JSON.createObjectNode();
            String[][] kinds = {{"course_tags", "course"}, {"question_types", "question_type"}, {"wrong_reason_tags", "wrong_reason"}};
            for (String[] kind : kinds) {
                java.util.Map<String, ObjectNode> counts = new java.util.LinkedHashMap<>();
                for (JsonNode question : server.items("/v1/wrong_questions")) {
                    for (JsonNode tag : question.path("tags")) {
                        if (kind[1].equals(tag.path("tag_type").asText())) {
                            ObjectNode count = counts.computeIfAbsent(tag.path("tag_value").asText(), v -> ((ObjectNode) tag).deepCopy().put("number", 0));
                            count.put("number", count.path("number").asInt() + 1);
                        }
                    }
                }
                stat.putArray(kind[0]).addAll(new java.util.ArrayList<JsonNode>(counts.values()));
            }
            return new StandInServer.Reply(200, stat);
        });
        // Wrong questions whose tags match the query's: any value of a type, every type; a page of them.
        server.route("POST", ".*/v1/wrong_questions/actions/search", call -> {
            ArrayNode found = matching(server, call.body.path("question_tags"));
            int size = call.body.path("page_size").asInt(20);
            int from = call.body.path("page_no").asInt(0) * size;
            ObjectNode page = StandInServer.JSON.createObjectNode();
            ArrayNode items = page.putArray("items");
            for (int i = from; i < found.size() && i < from + size; i++) {
                items.add(found.get(i));
            }
            page.put("total", found.size());
            return new StandInServer.Reply(200, page);
        });
        // A user's exam sessions selected by "$filter" (FIELD eq VALUE and FIELD in (A,B) ...), in "$orderby" order.
        server.route("GET", ".*/v1/user_exam_sessions", call -> {
            ArrayNode found = StandInServer.JSON.createArrayNode();
            for (JsonNode session : server.items("/v1/user_exam_sessions")) {
                boolean matches = true;
                for (String condition : String.valueOf(call.query.get("$filter")).split(" and ")) {
                    String[] eq = condition.split(" eq ", 2);
                    String[] in = condition.split(" in ", 2);
                    if (eq.length == 2) {
                        matches &= eq[1].trim().equals(session.path(eq[0].trim()).asText());
                    } else if (in.length == 2) {
                        matches &= java.util.Arrays.asList(in[1].replaceAll("[() ]", "").split(",")).contains(session.path(in[0].trim()).asText());
                    }
                }
                if (matches) {
                    found.add(session);
                }
            }
            String[] order = String.valueOf(call.query.get("$orderby")).split(" ");
            java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
            found.forEach(sorted::add);
            sorted.sort(java.util.Comparator.comparing((JsonNode n) -> n.path(order[0]).asText()));
            if (order.length > 1 && "desc".equals(order[1])) {
                java.util.Collections.reverse(sorted);
            }
            ArrayNode ordered = StandInServer.JSON.createArrayNode();
            ordered.addAll(sorted);
            return new StandInServer.Reply(200, page(ordered, call));
        });
        // A PK's player: the stored user of the PK whose user display carries the user id.
        server.route("GET", ".*(/v1/pks/[^/]+/users)", call -> {
            for (JsonNode user : server.items(call.match.group(1))) {
                if (user.path("uc_user_display_facade").path("user_id").asText().equals(call.query.get("uid"))) {
                    return new StandInServer.Reply(200, user);
                }
            }
            return StandInServer.error(404, "PK/USER_NOT_FOUND", String.valueOf(call.query.get("uid")));
        });
        // A PK's records of a user ("(defender eq U or challenger eq U) and pk_id eq P"), last updated first.
        server.route("GET", ".*/v1/pk_records", call -> {
            java.util.regex.Matcher filter = java.util.regex.Pattern.compile("defender eq (\\S+) .*pk_id eq (\\S+)")
                    .matcher(String.valueOf(call.query.get("$filter")));
            java.util.List<JsonNode> found = new java.util.ArrayList<>();
            for (JsonNode record : server.items("/v1/pk_records")) {
                if (!filter.find(0) || (filter.group(2).equals(record.path("pk_id").asText())
                        && (filter.group(1).equals(record.path("defender").path("user_id").asText())
                        || filter.group(1).equals(record.path("challenger").path("user_id").asText())))) {
                    found.add(record);
                }
            }
            found.sort(java.util.Comparator.comparing((JsonNode n) -> n.path("update_time").asText()).reversed());
            ArrayNode items = StandInServer.JSON.createArrayNode();
            items.addAll(found);
            return new StandInServer.Reply(200, page(items, call));
        });
        // A wrong question with its question's content and the learner's reason tags.
        server.route("GET", ".*/v1/wrong_questions/([^/]+)/content", call -> {
            JsonNode question = server.get("/v1/wrong_questions/" + call.match.group(1));
            if (question == null) {
                return StandInServer.error(404, "WQ/WRONG_QUESTION_NOT_FOUND", call.match.group(1));
            }
            ObjectNode content = StandInServer.JSON.createObjectNode();
            content.set("wrong_question", question);
            JsonNode stored = server.get("/v1/questions/" + question.path("question_id").asText());
            content.putObject("question_content").set("content", stored == null ? null : stored.path("content"));
            content.set("user_tags", question.has("user_tags") ? question.get("user_tags") : StandInServer.JSON.createArrayNode());
            return new StandInServer.Reply(200, content);
        });
        // A user's tags of a type (e.g. wrong_reason).
        server.route("GET", ".*/v1/user_tags", call -> new StandInServer.Reply(200, userTags(server, call.query.get("uid"), call.query.get("tag_type"))));
        // A wrong question's user tags of a type replaced by the tags the body names.
        server.route("PUT", ".*/v1/wrong_questions/([^/]+)/user_tags", call -> {
            JsonNode found = server.get("/v1/wrong_questions/" + call.match.group(1));
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WQ/WRONG_QUESTION_NOT_FOUND", call.match.group(1));
            }
            ArrayNode tags = StandInServer.JSON.createArrayNode();
            for (JsonNode tag : found.path("user_tags")) {
                if (!tag.path("tag_type").asText().equals(call.query.get("tag_type"))) {
                    tags.add(tag);
                }
            }
            for (JsonNode id : call.body) {
                JsonNode tag = server.get("/v1/user_tags/" + id.asText());
                if (tag != null) {
                    tags.add(tag);
                }
            }
            ((ObjectNode) found).set("user_tags", tags);
            server.add("/v1/wrong_questions", found);
            return new StandInServer.Reply(204, null);
        });
        // A wrong question marked (or no longer) as a key one, or as mastered.
        server.route("PUT", ".*/v1/wrong_questions/([^/]+)/(mark_key|mastered)", call -> {
            JsonNode found = server.get("/v1/wrong_questions/" + call.match.group(1));
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WQ/WRONG_QUESTION_NOT_FOUND", call.match.group(1));
            }
            String field = call.match.group(2);
            ((ObjectNode) found).put(field, Boolean.parseBoolean(call.query.get("is_" + field)));
            return new StandInServer.Reply(200, server.add("/v1/wrong_questions", found));
        });
        // The result of a user's exam session: the session and its periodic exam session (the one of its exam).
        server.route("GET", ".*/v1/periodic_exam_session_user/user_exam_session/([^/]+)/results", call -> {
            JsonNode session = server.get("/v1/user_exam_sessions/" + call.match.group(1));
            if (session == null) {
                return StandInServer.error(404, "PERIODIC/USER_EXAM_SESSION_NOT_FOUND", call.match.group(1));
            }
            ObjectNode result = StandInServer.JSON.createObjectNode();
            result.set("user_exam_session", session);
            for (JsonNode periodic : server.items("/v1/periodic_exam_sessions")) {
                if (periodic.path("exam").path("id").asText().equals(session.path("exam_id").asText())) {
                    result.set("periodic_exam_session", periodic);
                }
            }
            result.put("can_analysis", session.path("status").asInt() == 2);
            return new StandInServer.Reply(200, result);
        });
        // The wrong questions matching the query's tags, counted per tag of a type (e.g. wrong_reason).
        server.route("POST", ".*/v1/wrong_questions/user_tags/([^/]+)", call -> {
            java.util.Map<String, ObjectNode> counts = new java.util.LinkedHashMap<>();
            for (JsonNode question : matching(server, call.body.path("question_tags"))) {
                for (JsonNode tag : question.path("tags")) {
                    if (call.match.group(1).equals(tag.path("tag_type").asText())) {
                        ObjectNode count = counts.computeIfAbsent(tag.path("tag_value").asText(), v -> ((ObjectNode) tag).deepCopy().put("number", 0));
                        count.put("number", count.path("number").asInt() + 1);
                    }
                }
            }
            ArrayNode all = StandInServer.JSON.createArrayNode();
            all.addAll(new java.util.ArrayList<JsonNode>(counts.values()));
            return new StandInServer.Reply(200, all);
        });
        // A course's (or teaching material's) chapters, each with the number of wrong questions tagged with it.
        server.route("GET", ".*(/v1/(?:courses|materials)/[^/]+/chapters)", call -> {
            JsonNode chapters = server.get(call.match.group(1));
            if (!(chapters instanceof ObjectNode)) {
                return StandInServer.error(404, "WQ/CHAPTERS_NOT_FOUND", call.match.group(1));
            }
            ObjectNode counted = ((ObjectNode) chapters).deepCopy();
            countWrong(server, counted);
            return new StandInServer.Reply(200, counted);
        });
    }
}
