/*
 * Stand-in for the favourites service's REST routes: a stored favourite answers with its "fav_id";
 * a user with no favourites yet gets an empty list; "actions/sources" answers the user's favourites among the given source ids.
 * And the exam service's: its clock ("server_time"), the user's session of an exam made ready (an open one, else a
 * new one of the exam's paper), and the submit of a user's exam session (a document at
 * /v1/exams/{exam}/sessions/{session}): the session becomes submitted (status 2) with the answers saved for it, and a
 * second submit is refused with "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT"; its start (status 1, finish time from its
 * duration) and the mark of one of its questions ({session}/questions/{id}/analyse).
 * And the note service's: a note is stored with its author (the user who signed the request) and times (as
 * "yyyy-MM-dd'T'HH:mm:ss.SSSZ"); "mine" lists the user's notes (by target, which v1 asks as "biz_url"), note books
 * and note count; /v1/notes
 * lists the open notes of a target (and the given words: they come as "biz_url", found in a note's biz_url or
 * content), newest first for "type" 0 and most praised first for 1; a course's notes ("course:ID") are also those
 * written in it, whose "context_id" holds "business_course:ID" among its parts; a
 * book lists its notes, and its children (the books whose "parent_id" it is); /v1/users/me is the signed-in user.
 * A user praises a note once and takes the praise back, and excerpts a note (a copy becomes the user's note, its
 * "excerpt_note_id" naming the original); the note lists and a note's own page (/v1/notes/{id}) count its praises
 * ("praise_count") and tell whether the user praised it ("has_praised") and excerpted it ("has_excerpted"); they give
 * a note whose biz_url is a web address (every host is this server) the business data that its business service
 * answers for the note's biz_param (GET biz_url?biz_param=) as its "biz_data".
 * And the e-learning collection service's "mine": the favourites the user collected ("total" counts them).
 * Lists are paged by "page" (from 0) and "size".
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class StudyRoutes implements StandInServer.Routes {
    /** Where the favourites component keeps them (its COLLECTIONS_ENVKEY address). */
    private static final String FAVORITES = "/v0.1/favorites";

    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/favorites", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status < 300 && reply.body instanceof ObjectNode) {
                ObjectNode favorite = (ObjectNode) reply.body;
                favorite.put("fav_id", favorite.path("id").asLong());
                favorite.put("user_id", UcRoutes.user(server, call));
            }
            return reply;
        });
        server.route("POST", "(.*/favorites)/actions/sources", call -> {
            ObjectNode found = StandInServer.JSON.createObjectNode();
            ArrayNode items = found.putArray("items");
            for (JsonNode favorite : mine(server.items(call.match.group(1)), UcRoutes.user(server, call))) {
                for (JsonNode sourceId : call.body) {
                    if (sourceId.asText().equals(favorite.path("source_id").asText())) {
                        items.add(favorite);
                    }
                }
            }
            found.put("count", items.size());
            return new StandInServer.Reply(200, found);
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
        server.route("POST", ".*/v1/notes", call -> {
            ObjectNode note = call.body instanceof ObjectNode ? (ObjectNode) call.body : StandInServer.JSON.createObjectNode();
            String now = ExamRoutes.now(0);
            note.put("user_id", UcRoutes.user(server, call));
            note.put("create_time", now);
            note.put("update_time", now);
            JsonNode stored = server.add("/v1/notes", note);
            ((ObjectNode) stored).put("id", stored.path("id").asText());
            return new StandInServer.Reply(201, stored);
        });
        server.route("POST", ".*/v1/notes/([^/]+)/praises", call -> {
            long me = UcRoutes.user(server, call);
            ObjectNode praise = StandInServer.JSON.createObjectNode().put("id", me).put("user_id", me)
                    .put("note_id", call.match.group(1)).put("create_time", ExamRoutes.now(0));
            return new StandInServer.Reply(201, server.add("/v1/notes/" + call.match.group(1) + "/praises", praise));
        });
        server.route("POST", ".*/v1/notes/([^/]+)/excerpts", call -> {
            JsonNode original = server.get("/v1/notes/" + call.match.group(1));
            if (original == null) {
                return StandInServer.error(404, "NOTE/NOTE_NOT_FOUND", "no note " + call.match.group(1));
            }
            String now = ExamRoutes.now(0);
            ObjectNode copy = ((ObjectNode) original.deepCopy()).put("user_id", UcRoutes.user(server, call))
                    .put("excerpt_note_id", call.match.group(1)).put("create_time", now).put("update_time", now);
            copy.remove("id");
            JsonNode stored = server.add("/v1/notes", copy);
            ((ObjectNode) stored).put("id", stored.path("id").asText());
            return new StandInServer.Reply(201, stored);
        });
        server.route("DELETE", ".*/v1/notes/([^/]+)/praises", call -> {
            String mine = "/v1/notes/" + call.match.group(1) + "/praises/" + UcRoutes.user(server, call);
            JsonNode praise = server.get(mine);
            if (praise == null) {
                return StandInServer.error(404, "NOTE/PRAISE_NOT_FOUND", "not praised");
            }
            server.remove(mine);
            return new StandInServer.Reply(200, praise);
        });
        server.route("GET", ".*/v1/notes/(\\d+)", call -> {
            JsonNode note = server.get("/v1/notes/" + call.match.group(1));
            return note == null ? server.rest(call) : new StandInServer.Reply(200, praised(server, note, UcRoutes.user(server, call)));
        });
        server.route("GET", ".*/v1/notes/mine/count", call -> page(call, mine(server.items("/v1/notes"), UcRoutes.user(server, call))));
        server.route("GET", ".*/v(1|2)/notes/mine", call -> {
            List<JsonNode> notes = new ArrayList<>();
            String target = call.query.get("1".equals(call.match.group(1)) ? "biz_url" : "target_id");
            for (JsonNode note : mine(server.items("/v1/notes"), UcRoutes.user(server, call))) {
                if (on(note, target)) {
                    notes.add(praised(server, note, UcRoutes.user(server, call)));
                }
            }
            return page(call, notes);
        });
        server.route("GET", ".*/v(1|2)/notes", call -> {
            List<JsonNode> notes = new ArrayList<>();
            String target = call.query.get("target_id");
            String words = call.query.get("biz_url");
            long me = UcRoutes.user(server, call);
            for (JsonNode note : server.items("/v1/notes")) {
                boolean open = note.path("is_open").asBoolean() || note.path("user_id").asLong() == me;
                if (open && on(note, target)
                        && (empty(words) || words.equals(note.path("biz_url").asText()) || note.path("content").asText().contains(words))) {
                    notes.add(praised(server, note, me));
                }
            }
            if ("0".equals(call.query.get("type"))) {
                notes.sort(Comparator.comparing((JsonNode n) -> n.path("create_time").asText())
                        .thenComparingLong(n -> n.path("id").asLong()).reversed());
            } else if ("1".equals(call.query.get("type"))) {
                notes.sort(Comparator.comparingInt((JsonNode n) -> n.path("praise_count").asInt()).reversed());
            }
            return page(call, notes);
        });
        server.route("GET", ".*/v1/note_books/mine", call -> page(call, mine(server.items("/v1/note_books"), UcRoutes.user(server, call))));
        server.route("GET", ".*/v1/note_books/([^/]+)/notes", call -> {
            List<JsonNode> notes = new ArrayList<>();
            for (JsonNode note : server.items("/v1/notes")) {
                if (call.match.group(1).equals(note.path("note_book_id").asText())) {
                    notes.add(note);
                }
            }
            return page(call, notes);
        });
        server.route("GET", ".*/v1/note_books/([^/]+)/children", call -> {
            ObjectNode children = StandInServer.JSON.createObjectNode();
            children.set("note_book_vo", server.get("/v1/note_books/" + call.match.group(1)));
            ArrayNode list = children.putArray("children_note_book_vos");
            for (JsonNode book : server.items("/v1/note_books")) {
                if (call.match.group(1).equals(book.path("parent_id").asText())) {
                    list.add(book);
                }
            }
            return new StandInServer.Reply(200, children);
        });
        server.route("GET", ".*/v1/users/me", call -> {
            ObjectNode user = StandInServer.JSON.createObjectNode();
            user.put("user_id", UcRoutes.user(server, call));
            user.put("display_name", UcRoutes.name(server, user.path("user_id").asLong()));
            user.putObject("org_exinfo").put("real_name", user.path("display_name").asText());
            return new StandInServer.Reply(200, user);
        });
        server.route("GET", ".*/v1/collections/mine", call -> {
            StandInServer.Reply reply = page(call, mine(server.items(FAVORITES), UcRoutes.user(server, call)));
            ((ObjectNode) reply.body).put("total", ((ObjectNode) reply.body).path("count").asInt());
            return reply;
        });
        server.route("GET", ".*/v1/server/time", call -> {
            ObjectNode time = StandInServer.JSON.createObjectNode();
            time.put("server_time", System.currentTimeMillis());
            return new StandInServer.Reply(200, time);
        });
        prepare(server);
        start(server);
        analyse(server);
        server.route("POST", "(.*/v1/exams/[^/]+/sessions/[^/]+)/submit", call -> {
            String session = call.match.group(1);
            JsonNode found = server.get(session);
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WAF/AUXO_EXAM_SESSION_NOT_FOUND", session);
            }
            ObjectNode userExam = (ObjectNode) found;
            if (userExam.path("status").asInt() == 2) {
                return StandInServer.error(400, "WAF/AUXO_EXAM_NEEDJOINING_SUBMIT", "already submitted");
            }
            userExam.put("status", 2);
            userExam.put("auto_submit", call.body != null && call.body.path("auto_submit").asBoolean());
            JsonNode answers = server.get(session + "/user_answers");
            userExam.set("user_answers", answers == null ? StandInServer.JSON.createArrayNode() : answers);
            server.put(session, userExam);
            return new StandInServer.Reply(200, userExam);
        });
    }

    /**
     * The user's session of an exam made ready: one not yet submitted (status 2), else a new one (status 112, not
     * started) of the exam's paper, name and duration (the exam at /v1/exams/{exam}: "paper", "title", "duration")
     * with the exam's questions (/v1/exams/{exam}/questions/{id}).
     */
    private static void prepare(StandInServer server) {
        server.route("POST", "(.*/v1/exams/([^/]+))/sessions", call -> {
            String exam = call.match.group(1);
            long user = UcRoutes.user(server, call);
            for (JsonNode session : server.items(exam + "/sessions")) {
                if (session.path("user_id").asLong() == user && session.path("status").asInt() != 2) {
                    return new StandInServer.Reply(200, session);
                }
            }
            JsonNode detail = server.get(exam);
            if (detail == null) {
                return StandInServer.error(404, "WAF/AUXO_EXAM_NOT_FOUND", exam);
            }
            ObjectNode session = StandInServer.JSON.createObjectNode();
            session.put("exam_id", call.match.group(2));
            session.put("user_id", user);
            session.put("name", detail.path("title").asText());
            session.put("duration", detail.path("duration").asLong());
            session.put("status", 112);
            session.putObject("user_exam_data").set("paper", detail.path("paper"));
            String id = server.add(exam + "/sessions", session).path("id").asText();
            session.put("session_id", id);
            for (JsonNode part : detail.path("paper").path("parts")) {
                for (JsonNode question : part.path("question_ids")) {
                    JsonNode found = server.get(exam + "/questions/" + question.asText());
                    if (found != null) {
                        server.put(exam + "/sessions/" + id + "/questions/" + question.asText(), found);
                    }
                }
            }
            return new StandInServer.Reply(201, session);
        });
    }

    /** The session's exam is started: status 1, from now until its duration (seconds) has passed. */
    private static void start(StandInServer server) {
        server.route("POST", "(.*/v1/exams/[^/]+/sessions/[^/]+)/start", call -> {
            JsonNode found = server.get(call.match.group(1));
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WAF/AUXO_EXAM_SESSION_NOT_FOUND", call.match.group(1));
            }
            ObjectNode userExam = (ObjectNode) found;
            ObjectNode data = userExam.with("user_exam_data");
            data.put("start_time", ExamRoutes.now(0));
            data.put("finish_time", ExamRoutes.now(userExam.path("duration").asLong() * 1000));
            userExam.put("status", 1);
            server.put(call.match.group(1), userExam);
            return new StandInServer.Reply(200, userExam);
        });
    }

    /**
     * A question of the session marked: its saved answer against its standard answer (status 1 right, 2 wrong or
     * not answered).
     */
    private static void analyse(StandInServer server) {
        server.route("GET", "(.*/v1/exams/[^/]+/sessions/[^/]+)/questions/([^/]+)/analyse", call -> {
            JsonNode question = server.get(call.match.group(1) + "/questions/" + call.match.group(2));
            if (question == null) {
                return StandInServer.error(404, "WAF/AUXO_EXAM_QUESTION_NOT_FOUND", call.match.group(2));
            }
            String userAnswer = null;
            JsonNode answers = server.get(call.match.group(1) + "/user_answers");
            if (answers != null) {
                for (JsonNode answer : answers) {
                    if (call.match.group(2).equals(answer.path("question_id").asText())) {
                        userAnswer = answer.path("answer").asText();
                    }
                }
            }
            ObjectNode detail = StandInServer.JSON.createObjectNode();
            detail.set("question", question);
            detail.put("user_answer", userAnswer);
            detail.put("question_answer_status", userAnswer != null
                    && userAnswer.trim().equals(question.path("answer").asText().trim()) ? 1 : 2);
            return new StandInServer.Reply(200, detail);
        });
    }

    /** Whether the note is on the target asked (any when none is): its own, or the course it was written in. */
    private static boolean on(JsonNode note, String target) {
        return empty(target) || target.equals(note.path("target_id").asText())
                || target.startsWith("course:") && ("." + note.path("context_id").asText() + ".").contains(".business_" + target + ".");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The note as listed to the user: how many praised it, whether the user did and whether the user excerpted it, and its
     * business data.
     */
    private static JsonNode praised(StandInServer server, JsonNode note, long user) throws Exception {
        String praises = "/v1/notes/" + note.path("id").asText() + "/praises";
        boolean excerpted = false;
        for (JsonNode mine : mine(server.items("/v1/notes"), user)) {
            excerpted |= note.path("id").asText().equals(mine.path("excerpt_note_id").asText());
        }
        return withBizData(server, ((ObjectNode) note.deepCopy()).put("praise_count", server.items(praises).size())
                .put("has_praised", server.get(praises + "/" + user) != null).put("has_excerpted", excerpted));
    }

    /** The note with the business data that the business service at its biz_url (a web address) answers for its biz_param. */
    private static ObjectNode withBizData(StandInServer server, ObjectNode note) throws Exception {
        String url = note.path("biz_url").asText();
        if (url.matches("https?://[^?#\\s]+") && note.hasNonNull("biz_param")) {
            StandInServer.Reply data = server.call("GET", url + "?biz_param=" + URLEncoder.encode(note.path("biz_param").asText(), StandardCharsets.UTF_8), new byte[0]);
            if (data.status == 200) {
                note.put("biz_data", data.body instanceof String ? (String) data.body : StandInServer.JSON.writeValueAsString(data.body));
            }
        }
        return note;
    }

    private static List<JsonNode> mine(List<JsonNode> items, long user) {
        List<JsonNode> mine = new ArrayList<>();
        for (JsonNode item : items) {
            if (item.path("user_id").asLong() == user) {
                mine.add(item);
            }
        }
        return mine;
    }

    private static StandInServer.Reply page(StandInServer.Call call, List<JsonNode> items) {
        int size = empty(call.query.get("size")) ? Integer.MAX_VALUE : Integer.parseInt(call.query.get("size"));
        int from = empty(call.query.get("page")) ? 0 : (int) Math.min(Integer.MAX_VALUE, (long) Integer.parseInt(call.query.get("page")) * size);
        ObjectNode page = StandInServer.JSON.createObjectNode();
        ArrayNode list = page.putArray("items");
        for (int i = from; i < items.size() && i - from < size; i++) {
            list.add(items.get(i));
        }
        page.put("count", items.size());
        return new StandInServer.Reply(200, page);
    }
}
