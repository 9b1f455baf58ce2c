/*
 * Stand-in for the e-learning exam services' routes beyond the generic store (answer, resource,
 * exam, mark, PK, periodic exam and wrong-question services; the clock is StudyRoutes'): papers and
 * questions queried by id, a user paper answer started and submitted, answers saved per session and
 * marked (each response against its question's correct answers, scored from the paper; a submitted
 * session's score is the sum of its marks, its fix_cost_time the seconds from start to submit), a session's answer keys, a periodic exam's
 * detail for the signed-in user (the user's sessions of its exam counted, the highest marked score, the user's status, a session started and left unsubmitted to continue with its paper and saved answers), sessions made of an exam's
 * paper or of wrong (or similar) questions, lists answered with their "total", a user's exam sessions selected and ordered with their results, and a user's wrong questions (each with its "tags": tag_type, tag_value,
 * tag_name, and the reasons the user gave it on its page, "user_tags") counted per tag (of all, or of those with given tags; per subject with its textbooks), searched by tags in the order asked, shown with their question and marked as key or mastered, counted per chapter, with their reasons replaced; a user's tags created, renamed and of a type; and a PK's detail for the signed-in user (the user's best marked session of it, times answered), action rules, players by user id with their standing from the decided challenges (points, wins, losses, draws, win rate, rank by points; the signed-in user not yet one answered as a new player; a user answering becomes one, left the PK's chance less the user's answers), random opponents (v2: up to a count of the other players; v1: one other player with a best answer, else 404), answers and their results, challenges (named after the PK; decided when the challenger's answer is marked, each side given the points of its outcome from the PK's predictions) and its records of a user.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ExamRoutes implements StandInServer.Routes {

    /** The services' time format. */
    static SimpleDateFormat timeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    }

    static String now(long offsetMs) {
        return timeFormat().format(new Date(System.currentTimeMillis() + offsetMs));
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

    /** The wrong questions of the user who signed the request (their "user_id"). */
    static ArrayNode wrongQuestionsOf(StandInServer server, StandInServer.Call call) {
        return select(server, "/v1/wrong_questions", "user_id", String.valueOf(UcRoutes.user(server, call)));
    }

    /** A wrong question's tags: its "tags" and the reasons the user gave it on its page ("user_tags"), a type and value once. */
    static java.util.Collection<JsonNode> tagsOf(JsonNode question) {
        java.util.Map<String, JsonNode> tags = new java.util.LinkedHashMap<>();
        for (String field : new String[]{"tags", "user_tags"}) {
            for (JsonNode tag : question.path(field)) {
                tags.putIfAbsent(tag.path("tag_type").asText() + "/" + tag.path("tag_value").asText(), tag);
            }
        }
        return tags.values();
    }

    /** The user's wrong questions whose tags match the given ones: any value of a type, every type ("is_X" tests field X). */
    static ArrayNode matching(StandInServer server, StandInServer.Call call, JsonNode tags) {
        java.util.Map<String, java.util.Set<String>> wanted = new java.util.LinkedHashMap<>();
        for (JsonNode param : tags) {
            wanted.computeIfAbsent(param.path("type").asText(), t -> new java.util.HashSet<>()).add(param.path("value").asText());
        }
        ArrayNode found = StandInServer.JSON.createArrayNode();
        for (JsonNode question : wrongQuestionsOf(server, call)) {
            boolean matches = true;
            for (java.util.Map.Entry<String, java.util.Set<String>> type : wanted.entrySet()) {
                boolean any = type.getKey().startsWith("is_")
                        && type.getValue().contains(question.path(type.getKey().substring(3)).asText("false"));
                for (JsonNode tag : tagsOf(question)) {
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

    /** Sets each chapter's "wrong_count": the user's wrong questions with a "chapter" tag of its id, or of a sub chapter's. */
    static int countWrong(StandInServer server, StandInServer.Call call, ObjectNode chapter) {
        int count = 0;
        for (JsonNode question : wrongQuestionsOf(server, call)) {
            for (JsonNode tag : question.path("tags")) {
                if ("chapter".equals(tag.path("tag_type").asText()) && chapter.path("id").asText().equals(tag.path("tag_value").asText())) {
                    count++;
                }
            }
        }
        for (JsonNode item : chapter.path("items")) {
            count += countWrong(server, call, (ObjectNode) item);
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

    /** The user exam sessions of a user's answers to a PK. */
    private static java.util.List<JsonNode> pkSessions(StandInServer server, String pkId, long user) {
        java.util.List<JsonNode> sessions = new java.util.ArrayList<>();
        for (JsonNode answer : server.items("/v1/pks/" + pkId + "/answers")) {
            if (answer.path("user_exam_session").path("user_id").asLong() == user) {
                sessions.add(answer.path("user_exam_session"));
            }
        }
        return sessions;
    }

    /** A user's sessions of an exam. */
    private static java.util.List<JsonNode> examSessions(StandInServer server, String examId, String user) {
        java.util.List<JsonNode> sessions = server.items("/v1/user_exam_sessions");
        sessions.removeIf(session -> !examId.equals(session.path("exam_id").asText()) || !user.equals(session.path("user_id").asText()));
        return sessions;
    }

    /** The players of the PK of a random match's path other than the signed-in user. */
    private static java.util.List<JsonNode> others(StandInServer server, StandInServer.Call call) {
        java.util.List<JsonNode> players = server.items("/v1/pks/" + call.match.group(1) + "/users");
        long me = UcRoutes.user(server, call);
        players.removeIf(user -> user.path("uc_user_display_facade").path("user_id").asLong() == me);
        return players;
    }

    /**
     * A new user exam session of a paper for the signed-in user, with its user paper answer (status 0, the given
     * answer time in seconds), stored under the user exam sessions.
     */
    static ObjectNode newSession(StandInServer server, long user, String paperId, long answerTime) {
        JsonNode paper = server.get("/v1/papers/" + paperId);
        ObjectNode session = StandInServer.JSON.createObjectNode();
        session.put("id", "ues-" + System.nanoTime());
        session.put("paper_id", paperId);
        session.put("user_id", user);
        session.put("status", 0);
        session.put("total_question_number", paper == null ? 0 : paper.path("question_count").asInt());
        session.set("paper", paper);
        ObjectNode paperAnswer = StandInServer.JSON.createObjectNode();
        paperAnswer.put("session_id", session.path("id").asText());
        paperAnswer.put("paper_id", paperId);
        paperAnswer.put("status", 0);
        paperAnswer.put("answer_time", answerTime);
        session.set("user_paper_answer_id", server.add("/v1/user_paper_answers", paperAnswer).path("id"));
        return (ObjectNode) server.add("/v1/user_exam_sessions", session);
    }

    /**
     * A new answer of the signed-in user to a PK: a user exam session of the PK's paper (the first of its
     * "exam_paper_strategy" paper ids), stored under the PK's answers and the PK answers. The user becomes a player
     * of the PK when not yet one; a PK of limited "chance" leaves the player its chance less its answers.
     */
    static JsonNode newPkAnswer(StandInServer server, long user, String pkId) {
        JsonNode pk = server.get("/v2/pks/" + pkId);
        ObjectNode answer = StandInServer.JSON.createObjectNode();
        answer.put("pk_id", pkId);
        answer.put("status", 0);
        answer.set("user_exam_session", newSession(server, user, pk == null ? "" : pk.path("pk").path("exam_paper_strategy").path("paper_ids").path(0).asText(),
                pk == null ? 0 : pk.path("pk").path("answer_time").asLong()));
        JsonNode added = server.add("/v1/pk_answers", server.add("/v1/pks/" + pkId + "/answers", answer));
        JsonNode player = pkUser(server, pkId, String.valueOf(user));
        if (player == null) {
            server.add("/v1/pks/" + pkId + "/users", newPlayer(server, pkId, user));
        } else {
            chancesLeft(server, pkId, user, (ObjectNode) player);
        }
        return added;
    }

    /** A user not yet a PK's player as a new one: the user's display and, of a PK of limited chance, the chances left. */
    static ObjectNode newPlayer(StandInServer server, String pkId, long user) {
        ObjectNode display = StandInServer.JSON.createObjectNode().put("user_id", user).put("display_name", UcRoutes.name(server, user));
        return chancesLeft(server, pkId, user, (ObjectNode) StandInServer.JSON.createObjectNode().put("pk_id", pkId).set("uc_user_display_facade", display));
    }

    /** A player of a PK of limited "chance" left its chance less the user's answers. */
    static ObjectNode chancesLeft(StandInServer server, String pkId, long user, ObjectNode player) {
        JsonNode pk = server.get("/v2/pks/" + pkId);
        long chance = pk == null ? -1 : pk.path("pk").path("chance").asLong(-1);
        return chance == -1 ? player : player.put("remaining_answer_times", Math.max(0, chance - pkSessions(server, pkId, user).size()));
    }

    /** The points, wins, losses and draws of a player from the PK's decided challenges (2 the challenger won, 3 the defender, 4 a draw). */
    static int[] outcomes(StandInServer server, String pkId, JsonNode player) {
        int[] outcomes = new int[4];
        for (JsonNode record : server.items("/v1/pk_records")) {
            int status = record.path("status").asInt();
            for (String side : new String[] {"challenger", "defender"}) {
                if (status >= 2 && status <= 4 && pkId.equals(record.path("pk_id").asText())
                        && player.path("uc_user_display_facade").path("user_id").asText().equals(record.path(side).path("user_id").asText())) {
                    outcomes[0] += record.path(side + "_pk_point").asInt();
                    outcomes[status == 4 ? 3 : (status == 2) == "challenger".equals(side) ? 1 : 2]++;
                }
            }
        }
        return outcomes;
    }

    /**
     * A player as the PK service shows it: its points the sum of its decided challenges' points, its wins, losses, draws,
     * challenges and win rate (the share it won) from them, and its rank among the PK's players by points.
     */
    static ObjectNode standing(StandInServer server, String pkId, JsonNode player) {
        int[] outcomes = outcomes(server, pkId, player);
        int decided = outcomes[1] + outcomes[2] + outcomes[3];
        int rank = 1;
        for (JsonNode other : server.items("/v1/pks/" + pkId + "/users")) {
            rank += outcomes(server, pkId, other)[0] > outcomes[0] ? 1 : 0;
        }
        ObjectNode standing = ((ObjectNode) player).deepCopy().put("pk_point", outcomes[0]).put("win_times", outcomes[1])
                .put("lose_times", outcomes[2]).put("draw_times", outcomes[3]).put("pk_times", decided)
                .put("win_rate", decided == 0 ? 0 : (double) outcomes[1] / decided);
        standing.putObject("user_rank").put("rank", rank).put("pk_point", outcomes[0]);
        return standing;
    }

    /** The answers of a user answer's subs ({"RESPONSE_1-1": {"value": [...]}, ...}) as one object. */
    private static ObjectNode responses(JsonNode answer) throws java.io.IOException {
        ObjectNode all = StandInServer.JSON.createObjectNode();
        for (JsonNode sub : answer.path("subs")) {
            JsonNode given = StandInServer.JSON.readTree(sub.path("answer").asText("{}"));
            if (given instanceof ObjectNode) {
                all.setAll((ObjectNode) given);
            }
        }
        return all;
    }

    /** The values of a JSON array as trimmed texts, sorted. */
    private static java.util.List<String> sorted(JsonNode values) {
        java.util.List<String> list = new java.util.ArrayList<>();
        values.forEach(value -> list.add(value.asText().trim()));
        java.util.Collections.sort(list);
        return list;
    }

    /** The user paper answer of a session, or null. */
    static JsonNode paperAnswerOf(StandInServer server, String sessionId) {
        for (JsonNode answer : server.items("/v1/user_paper_answers")) {
            if (sessionId.equals(answer.path("session_id").asText())) {
                return answer;
            }
        }
        return null;
    }

    /** A paper's questions ("paper_questions" of its parts: id and the scores of its responses). */
    static java.util.List<JsonNode> paperQuestions(StandInServer server, String paperId) {
        java.util.List<JsonNode> found = new java.util.ArrayList<>();
        JsonNode paper = server.get("/v1/papers/" + paperId);
        for (JsonNode part : paper == null ? StandInServer.JSON.createArrayNode() : paper.path("parts")) {
            part.path("paper_questions").forEach(found::add);
        }
        return found;
    }

    /**
     * Marks the answer saved in a session to a question of its paper, and stores the mark: a response is right when
     * the answer's values are its correct ones, and scores the paper's score of that response; the mark's status is
     * 2 when all are right, else 3, and its score their sum.
     */
    static ObjectNode mark(StandInServer server, long user, JsonNode paperAnswer, JsonNode paperQuestion) throws java.io.IOException {
        String sessionId = paperAnswer.path("session_id").asText();
        String questionId = paperQuestion.path("id").asText();
        JsonNode answer = server.get("/v1/user_answers/" + paperAnswer.path("id").asText() + "-" + questionId);
        ObjectNode given = answer == null ? StandInServer.JSON.createObjectNode() : responses(answer);
        JsonNode question = server.get("/v1/questions/" + questionId);
        ObjectNode mark = StandInServer.JSON.createObjectNode();
        mark.put("id", sessionId + "-" + questionId);
        mark.put("session_id", sessionId);
        mark.set("paper_id", paperAnswer.path("paper_id"));
        mark.put("question_id", questionId);
        mark.put("user_id", user);
        mark.set("user_paper_mark_id", paperAnswer.path("id"));
        mark.put("update_time", now(0));
        ArrayNode subs = mark.putArray("subs");
        double score = 0;
        boolean right = true;
        int index = 0;
        for (JsonNode response : question == null ? StandInServer.JSON.createArrayNode() : question.path("content").path("responses")) {
            java.util.List<String> corrects = sorted(response.path("corrects"));
            boolean ok = !corrects.isEmpty() && corrects.equals(sorted(given.path(response.path("identifier").asText()).path("value")));
            double subScore = ok ? paperQuestion.path("scores").path(index).asDouble() : 0;
            index++;
            subs.addObject().put("status", ok ? 2 : 3).put("score", subScore);
            score += subScore;
            right &= ok;
        }
        mark.put("status", right ? 2 : 3);
        mark.put("score", score);
        return (ObjectNode) server.add("/v1/user_question_marks", mark);
    }

    /**
     * A submitted session marked: each question of its paper marked, and the session (kept, or made) given its
     * status 2, its score (the sum of the marks), its right and answered questions, its accuracy and whether its
     * score reaches its exam's pass score; a PK answer's session also decides the challenge made with it.
     */
    static void markSession(StandInServer server, long user, JsonNode paperAnswer) throws java.io.IOException {
        String sessionId = paperAnswer.path("session_id").asText();
        String paperId = paperAnswer.path("paper_id").asText();
        JsonNode found = server.get("/v1/user_exam_sessions/" + sessionId);
        ObjectNode session = found instanceof ObjectNode ? (ObjectNode) found : StandInServer.JSON.createObjectNode()
                .put("id", sessionId).put("paper_id", paperId).put("user_id", user);
        double score = 0;
        int right = 0;
        int answered = 0;
        java.util.List<JsonNode> questions = paperQuestions(server, paperId);
        for (JsonNode question : questions) {
            ObjectNode mark = mark(server, user, paperAnswer, question);
            score += mark.path("score").asDouble();
            right += mark.path("status").asInt() == 2 ? 1 : 0;
            answered += server.get("/v1/user_answers/" + paperAnswer.path("id").asText() + "-" + question.path("id").asText()) != null ? 1 : 0;
        }
        session.put("status", 2);
        session.put("score", score);
        session.put("total_question_number", questions.size());
        session.put("correct_question_number", right);
        session.put("answer_question_number", answered);
        session.put("accuracy", questions.isEmpty() ? 0 : right * 100 / questions.size());
        session.put("submit_time", now(0));
        session.put("fix_cost_time", costTime(paperAnswer));
        JsonNode exam = server.get("/v1/exams/" + session.path("exam_id").asText());
        session.put("passed", exam != null && score >= exam.path("pass_score").asDouble());
        session.set("user_paper_mark_id", paperAnswer.path("id"));
        server.add("/v1/user_exam_sessions", session);
        pkAnswerMarked(server, user, sessionId, score);
    }

    /**
     * The PK answer of a marked session becomes its player's best answer when it scores more than the best one,
     * and the challenge it was made for is decided: 2 the challenger's score is higher, 3 the defender's, 4 a draw.
     */
    static void pkAnswerMarked(StandInServer server, long user, String sessionId, double score) {
        for (JsonNode answer : server.items("/v1/pk_answers")) {
            if (!sessionId.equals(answer.path("user_exam_session").path("id").asText())) {
                continue;
            }
            JsonNode player = pkUser(server, answer.path("pk_id").asText(), String.valueOf(user));
            JsonNode best = player == null || !player.has("best_pk_answer_id") ? null : server.get("/v1/pk_answers/" + player.path("best_pk_answer_id").asText());
            if (player != null && (best == null || score > best.path("user_exam_session").path("score").asDouble())) {
                ((ObjectNode) player).put("best_pk_answer_id", answer.path("id").asText());
            }
            for (JsonNode record : server.items("/v1/pk_records")) {
                if (answer.path("id").equals(record.path("challenger_pk_answer").path("id"))) {
                    double defender = record.path("defender_pk_answer").path("user_exam_session").path("score").asDouble();
                    int status = score > defender ? 2 : score < defender ? 3 : 4;
                    JsonNode prediction = server.get("/v1/pks/" + answer.path("pk_id").asText() + "/predictions");
                    prediction = prediction == null ? StandInServer.JSON.createObjectNode() : prediction;
                    String[] challengerPoints = {"win_pk_point", "lose_pk_point", "drawn_pk_point"};
                    String[] defenderPoints = {"lose_pk_point", "win_pk_point", "drawn_pk_point"};
                    ((ObjectNode) record).put("status", status).put("update_time", now(0))
                            .put("challenger_pk_point", prediction.path(challengerPoints[status - 2]).asInt())
                            .put("defender_pk_point", prediction.path(defenderPoints[status - 2]).asInt());
                }
            }
        }
    }

    /** The seconds from a user paper answer's start to its submit (0 when it never started). */
    static long costTime(JsonNode paperAnswer) {
        try {
            SimpleDateFormat format = timeFormat();
            return !paperAnswer.has("start_time") ? 0 : (format.parse(paperAnswer.path("submit_time").asText()).getTime()
                    - format.parse(paperAnswer.path("start_time").asText()).getTime()) / 1000;
        } catch (java.text.ParseException e) {
            return 0;
        }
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
        // A PK's detail for the signed-in user: the stored PK with the user's best marked session of it (highest
        // score) and how many times the user answered it.
        server.route("GET", ".*/v2/pks/([^/]+)", call -> {
            JsonNode stored = server.get("/v2/pks/" + call.match.group(1));
            if (!(stored instanceof ObjectNode)) {
                return StandInServer.error(404, "PK/PK_NOT_FOUND", call.match.group(1));
            }
            ObjectNode detail = ((ObjectNode) stored).deepCopy();
            java.util.List<JsonNode> sessions = pkSessions(server, call.match.group(1), UcRoutes.user(server, call));
            for (JsonNode session : sessions) {
                if (session.path("status").asInt() == 2 && (!detail.has("user_exam_session")
                        || session.path("score").asDouble() > detail.path("user_exam_session").path("score").asDouble())) {
                    detail.set("user_exam_session", session);
                }
            }
            return new StandInServer.Reply(200, detail.put("user_pk_times", sessions.size()));
        });
        // Random opponents: up to "count" players of the PK other than the signed-in user, with their standing and the
        // PK's predictions.
        server.route("GET", ".*/v2/pks/([^/]+)/random_match", call -> {
            ArrayNode found = StandInServer.JSON.createArrayNode();
            int count = call.query.containsKey("count") ? Integer.parseInt(call.query.get("count")) : 1;
            for (JsonNode user : others(server, call)) {
                if (found.size() < count) {
                    ObjectNode match = found.addObject();
                    match.set("uc_user_display_facade", user.path("uc_user_display_facade"));
                    match.set("pk_user_vo", standing(server, call.match.group(1), user));
                    match.set("user_rank", match.path("pk_user_vo").path("user_rank"));
                    match.set("pk_prediction", server.get("/v1/pks/" + call.match.group(1) + "/predictions"));
                }
            }
            return new StandInServer.Reply(200, found);
        });
        // A random opponent: one of the PK's players other than the signed-in user that has a best answer, with its
        // standing (404 when none).
        server.route("GET", ".*/v1/pks/([^/]+)/random_match", call -> {
            java.util.List<JsonNode> found = others(server, call);
            found.removeIf(user -> !user.has("best_pk_answer_id"));
            return found.isEmpty() ? StandInServer.error(404, "PK/USER_NOT_FOUND", "no other player of " + call.match.group(1) + " has answered")
                    : new StandInServer.Reply(200, standing(server, call.match.group(1), found.get(new java.util.Random().nextInt(found.size()))));
        });
        // A PK answer's result: the answer, the learner's best marked answer of the PK (highest score) and whether it
        // is this one (status 2, else 3).
        server.route("GET", ".*/v1/pk_answer_results/([^/]+)", call -> {
            JsonNode answer = server.get("/v1/pk_answers/" + call.match.group(1));
            if (answer == null) {
                return StandInServer.error(404, "PK/ANSWER_NOT_FOUND", call.match.group(1));
            }
            JsonNode best = answer;
            for (JsonNode other : server.items("/v1/pks/" + answer.path("pk_id").asText() + "/answers")) {
                JsonNode session = other.path("user_exam_session");
                if (session.path("user_id").equals(answer.path("user_exam_session").path("user_id")) && session.path("status").asInt() == 2
                        && session.path("score").asDouble() > best.path("user_exam_session").path("score").asDouble()) {
                    best = other;
                }
            }
            ObjectNode result = StandInServer.JSON.createObjectNode();
            result.set("pk_answer", answer);
            result.set("best_history_pk_answer", best);
            result.put("status", best == answer ? 2 : 3);
            return new StandInServer.Reply(200, result);
        });
        // A PK answered: a new session of the PK's paper for the signed-in user.
        server.route("POST", ".*/v1/pks/([^/]+)/answers", call -> new StandInServer.Reply(201, newPkAnswer(server, UcRoutes.user(server, call), call.match.group(1))));
        // A challenge of the player "uid": a record of the signed-in user's new answer against the player's best one.
        server.route("POST", ".*/v1/pks/([^/]+)/challenges", call -> {
            String pkId = call.match.group(1);
            long me = UcRoutes.user(server, call);
            JsonNode challenger = pkUser(server, pkId, String.valueOf(me));
            JsonNode defender = pkUser(server, pkId, call.query.get("uid"));
            if (defender == null) {
                return StandInServer.error(404, "PK/USER_NOT_FOUND", "user " + call.query.get("uid") + " is not a player of " + pkId);
            }
            ObjectNode record = StandInServer.JSON.createObjectNode();
            record.put("pk_id", pkId);
            JsonNode pk = server.get("/v2/pks/" + pkId);
            record.put("name", pk == null ? null : pk.path("pk").path("name").asText(null));
            record.put("status", 0);
            record.put("update_time", now(0));
            record.set("challenger", challenger != null ? challenger.path("uc_user_display_facade")
                    : StandInServer.JSON.createObjectNode().put("user_id", me));
            record.set("defender", defender.path("uc_user_display_facade"));
            record.set("challenger_pk_answer", newPkAnswer(server, me, pkId));
            if (defender.has("best_pk_answer_id")) {
                record.set("defender_pk_answer", server.get("/v1/pks/" + pkId + "/answers/" + defender.path("best_pk_answer_id").asText()));
            }
            return new StandInServer.Reply(201, server.add("/v1/pk_records", record));
        });
        server.route("POST", ".*(/v1/(?:papers|questions))/(?:actions|stems)/query",
                call -> new StandInServer.Reply(200, byIds(server, call.match.group(1), call.body)));
        // The user's paper answer of a session.
        server.route("GET", ".*/v1/user_paper_answers/([^/]+)", call -> {
            JsonNode answer = paperAnswerOf(server, call.match.group(1));
            return answer != null ? new StandInServer.Reply(200, answer) : StandInServer.error(404, "EXAM/USER_PAPER_ANSWER_NOT_FOUND", call.match.group(1));
        });
        // A user paper answer (named by its id) starts: status 1, its end is its answer time from now; or is submitted
        // and its session marked.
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
                markSession(server, UcRoutes.user(server, call), answer);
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
        // Answers, the marks of questions (none until a marker marks them) and the periodic exams, selected by
        // "$filter=FIELD eq VALUE", a page at a time, with their total.
        server.route("GET", ".*(/v1/(?:user_answers|user_question_marks|periodic_exams))", call -> {
            String[] filter = String.valueOf(call.query.get("$filter")).split(" eq ", 2);
            return new StandInServer.Reply(200, page(select(server, call.match.group(1), filter.length < 2 ? null : filter[0],
                    filter.length < 2 ? null : filter[1]), call));
        });
        // The mark of the answer saved in a session ("passport_id") to a question of its paper, marked now.
        server.route("GET", ".*/v1/user_question_marks/([^/]+)", call -> {
            JsonNode paperAnswer = paperAnswerOf(server, String.valueOf(call.query.get("passport_id")));
            for (JsonNode question : paperAnswer == null ? new java.util.ArrayList<JsonNode>() : paperQuestions(server, paperAnswer.path("paper_id").asText())) {
                if (question.path("id").asText().equals(call.match.group(1))) {
                    return new StandInServer.Reply(200, mark(server, UcRoutes.user(server, call), paperAnswer, question));
                }
            }
            return StandInServer.error(404, "MARK/QUESTION_NOT_FOUND", call.match.group(1));
        });
        // A session's paper with each question, the learner's answer to it and its mark.
        server.route("GET", ".*/v1/user_exam_session_answer_keys/([^/]+)", call -> {
            JsonNode paperAnswer = paperAnswerOf(server, call.match.group(1));
            if (paperAnswer == null) {
                return StandInServer.error(404, "PERIODIC/USER_EXAM_SESSION_NOT_FOUND", call.match.group(1));
            }
            ObjectNode keys = StandInServer.JSON.createObjectNode();
            keys.set("paper", server.get("/v1/papers/" + paperAnswer.path("paper_id").asText()));
            ArrayNode items = keys.putArray("user_question_answer_keys");
            for (JsonNode question : paperQuestions(server, paperAnswer.path("paper_id").asText())) {
                String id = question.path("id").asText();
                ObjectNode item = items.addObject();
                item.set("question", server.get("/v1/questions/" + id));
                item.set("user_question_answer", server.get("/v1/user_answers/" + paperAnswer.path("id").asText() + "-" + id));
                item.set("user_question_mark", server.get("/v1/user_question_marks/" + call.match.group(1) + "-" + id));
            }
            return new StandInServer.Reply(200, keys);
        });
        // Whether the user may do an action of a PK: the rule stored at /v1/pks/{pk_id}/action_rules/{action}, else allowed.
        server.route("POST", ".*/v1/pks/action_rules", call -> {
            JsonNode rule = server.get("/v1/pks/" + call.body.path("params").path("pk_id").asText() + "/action_rules/" + call.body.path("action").asText());
            return new StandInServer.Reply(200, rule != null ? rule : StandInServer.JSON.createObjectNode().put("result", true));
        });
        // A session of an exam: of the body's paper, in the answer time of the stored exam (else unlimited).
        server.route("POST", ".*/v1/exams/([^/]+)/user_exam_sessions", call -> {
            JsonNode exam = server.get("/v1/exams/" + call.match.group(1));
            ObjectNode session = newSession(server, UcRoutes.user(server, call), call.body.path("paper_ids").path(0).asText(), exam == null ? -1 : exam.path("answer_time").asLong());
            session.put("exam_id", call.match.group(1));
            return new StandInServer.Reply(201, session);
        });
        // A session of a new paper of the wrong questions with the body's tag (similar: of the other questions with that
        // tag and, when given, question type), up to "count" of them, with no answer time.
        server.route("POST", ".*/v1/user_exam_sessions/(wrong_redo|similar)", call -> {
            JsonNode tag = call.body.path("question_tags");
            java.util.Set<String> wrong = new java.util.LinkedHashSet<>();
            for (JsonNode question : matching(server, call, StandInServer.JSON.createArrayNode().add(tag))) {
                wrong.add(question.path("question_id").asText());
            }
            java.util.List<String> ids = new java.util.ArrayList<>("wrong_redo".equals(call.match.group(1)) ? wrong : new java.util.ArrayList<String>());
            for (JsonNode question : "similar".equals(call.match.group(1)) ? server.items("/v1/questions") : new java.util.ArrayList<JsonNode>()) {
                boolean tagged = false;
                for (JsonNode questionTag : question.path("tags")) {
                    tagged |= tag.path("type").asText().equals(questionTag.path("tag_type").asText()) && tag.path("value").asText().equals(questionTag.path("tag_value").asText());
                }
                if (tagged && !wrong.contains(question.path("id").asText())
                        && (!call.body.hasNonNull("question_type") || call.body.path("question_type").asInt() == question.path("type").asInt())) {
                    ids.add(question.path("id").asText());
                }
            }
            ids = ids.subList(0, Math.min(ids.size(), call.body.path("count").asInt(ids.size())));
            ObjectNode paper = StandInServer.JSON.createObjectNode();
            paper.set("title", call.body.path("title"));
            paper.put("question_count", ids.size());
            ObjectNode part = paper.putArray("parts").addObject().put("question_count", ids.size());
            ArrayNode questions = part.putArray("paper_questions");
            ids.forEach(id -> questions.addObject().put("id", id));
            return new StandInServer.Reply(201, newSession(server, UcRoutes.user(server, call), server.add("/v1/papers", paper).path("id").asText(), -1));
        });
        // The user's wrong questions counted per course, question type and wrong reason tag, and per subject with its textbooks.
        server.route("GET", ".*/v1/wrong_questions/stat", call -> {
            ObjectNode stat = StandInServer.JSON.createObjectNode();
            String[][] kinds = {{"course_tags", "course"}, {"question_types", "question_type"}, {"wrong_reason_tags", "wrong_reason"}};
            for (String[] kind : kinds) {
                java.util.Map<String, ObjectNode> counts = new java.util.LinkedHashMap<>();
                for (JsonNode question : wrongQuestionsOf(server, call)) {
                    for (JsonNode tag : tagsOf(question)) {
                        if (kind[1].equals(tag.path("tag_type").asText())) {
                            ObjectNode count = counts.computeIfAbsent(tag.path("tag_value").asText(), v -> ((ObjectNode) tag).deepCopy().put("number", 0));
                            count.put("number", count.path("number").asInt() + 1);
                        }
                    }
                }
                stat.putArray(kind[0]).addAll(new java.util.ArrayList<JsonNode>(counts.values()));
            }
            // Each subject's count, with the textbook tags of its wrong questions counted under it.
            java.util.Map<String, ObjectNode> subjects = new java.util.LinkedHashMap<>();
            java.util.Map<String, ObjectNode> materials = new java.util.HashMap<>();
            for (JsonNode question : wrongQuestionsOf(server, call)) {
                for (JsonNode tag : question.path("tags")) {
                    if ("subject".equals(tag.path("tag_type").asText())) {
                        ObjectNode subject = subjects.computeIfAbsent(tag.path("tag_value").asText(), v -> ((ObjectNode) tag).deepCopy().put("number", 0));
                        subject.put("number", subject.path("number").asInt() + 1);
                        for (JsonNode material : question.path("tags")) {
                            if ("teaching_material".equals(material.path("tag_type").asText())) {
                                ObjectNode count = materials.computeIfAbsent(tag.path("tag_value").asText() + "/" + material.path("tag_value").asText(),
                                        v -> subject.withArray("teaching_material_tags").addObject().setAll((ObjectNode) material));
                                count.put("number", count.path("number").asInt() + 1);
                            }
                        }
                    }
                }
            }
            stat.putArray("subject_tags").addAll(new java.util.ArrayList<JsonNode>(subjects.values()));
            return new StandInServer.Reply(200, stat);
        });
        // Wrong questions whose tags match the query's: any value of a type, every type; a page of them.
        server.route("POST", ".*/v1/wrong_questions/actions/search", call -> {
            ArrayNode found = matching(server, call, call.body.path("question_tags"));
            // ordered by the query's sort params in turn (numbers by value, the rest as text, as the stored times are)
            java.util.List<JsonNode> sorted = new java.util.ArrayList<>();
            found.forEach(sorted::add);
            java.util.Comparator<JsonNode> order = (a, b) -> 0;
            for (JsonNode sort : call.body.path("sort_params")) {
                java.util.Comparator<JsonNode> by = java.util.Comparator.comparing((JsonNode n) -> n.path(sort.path("sort_property").asText()),
                        (a, b) -> a.isNumber() && b.isNumber() ? Double.compare(a.asDouble(), b.asDouble()) : a.asText().compareTo(b.asText()));
                order = order.thenComparing("desc".equals(sort.path("sort_direction").asText()) ? by.reversed() : by);
            }
            sorted.sort(order);
            found = StandInServer.JSON.createArrayNode().addAll(sorted);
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
        // A PK's player with its standing: the stored user of the PK whose user display carries the user id; the
        // signed-in user not yet one is a new player (the PK's chances, no answer).
        server.route("GET", ".*/v1/pks/([^/]+)/users", call -> {
            String pkId = call.match.group(1);
            long me = UcRoutes.user(server, call);
            JsonNode user = pkUser(server, pkId, String.valueOf(call.query.get("uid")));
            if (user == null && String.valueOf(me).equals(call.query.get("uid"))) {
                user = newPlayer(server, pkId, me);
            }
            return user == null ? StandInServer.error(404, "PK/USER_NOT_FOUND", String.valueOf(call.query.get("uid")))
                    : new StandInServer.Reply(200, standing(server, pkId, user));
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
        // A wrong question with its question's content, the learner's reason tags, its source (its course or homework
        // tag), the learner's note on it and the learner's last answer to its question with that answer's mark.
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
            for (JsonNode tag : question.path("tags")) {
                if (tag.path("tag_type").asText().matches("course|homework")) {
                    ObjectNode source = content.putObject("source");
                    source.set("component", tag.path("tag_type"));
                    source.set("label", tag.path("tag_name"));
                    source.set("value", tag.path("tag_value"));
                }
            }
            for (JsonNode note : select(server, "/v1/notes", "target_id", "wrongquestion:" + call.match.group(1))) {
                content.set("note", note);
            }
            for (JsonNode answer : select(server, "/v1/user_answers", "question_id", question.path("question_id").asText())) {
                content.set("user_question_answer", answer);
                content.set("user_question_mark", server.get("/v1/user_question_marks/" + answer.path("session_id").asText() + "-" + answer.path("question_id").asText()));
            }
            return new StandInServer.Reply(200, content);
        });
        // A user tag of the signed-in user, its "user_tag_id" its id.
        server.route("POST", ".*/v1/user_tags", call -> {
            ObjectNode tag = ((ObjectNode) call.body).deepCopy();
            tag.put("user_id", UcRoutes.user(server, call));
            tag.put("create_time", now(0));
            tag.put("update_time", now(0));
            server.add("/v1/user_tags", tag);
            return new StandInServer.Reply(201, tag.put("user_tag_id", tag.path("id").asText()));
        });
        // A user tag's value changed, its other fields kept.
        server.route("PUT", ".*/v1/user_tags/([^/]+)", call -> {
            JsonNode found = server.get("/v1/user_tags/" + call.match.group(1));
            if (!(found instanceof ObjectNode)) {
                return StandInServer.error(404, "WQ/USER_TAG_NOT_FOUND", call.match.group(1));
            }
            ((ObjectNode) found).set("tag_value", call.body.path("tag_value"));
            return new StandInServer.Reply(200, ((ObjectNode) found).put("update_time", now(0)));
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
        // A periodic exam's detail for the signed-in user: the stored detail with the user's own sessions of its exam (that
        // of its periodic exam session): their count, the latest submit time, the highest marked score with its accuracy,
        // cost time, session and pass; none for a user without sessions. An open exam (2, may start; 4, again) is 4 for
        // a user with sessions, else 2; 3 (continue) with the session the user started and left unsubmitted.
        server.route("GET", ".*/v1/periodic_exam_details/([^/]+)", call -> {
            JsonNode stored = server.get("/v1/periodic_exam_details/" + call.match.group(1));
            if (!(stored instanceof ObjectNode)) {
                return StandInServer.error(404, "PERIODIC/PERIODIC_EXAM_NOT_FOUND", call.match.group(1));
            }
            ObjectNode detail = ((ObjectNode) stored).deepCopy();
            String examId = detail.path("periodic_exam_session").path("exam").path("id").asText();
            long user = UcRoutes.user(server, call);
            ObjectNode mine = StandInServer.JSON.createObjectNode().put("user_id", user).put("latest_submit_time", "");
            mine.put("periodic_exam_session_id", detail.path("periodic_exam_session").path("id").asText());
            java.util.List<JsonNode> sessions = examId.isEmpty() ? new java.util.ArrayList<>() : examSessions(server, examId, String.valueOf(user));
            int count = sessions.size();
            JsonNode best = null;
            for (JsonNode session : sessions) {
                if (session.path("submit_time").asText().compareTo(mine.path("latest_submit_time").asText()) > 0) {
                    mine.set("latest_submit_time", session.path("submit_time"));
                }
                if (session.path("status").asInt() == 2) {
                    mine.put("highest_accuracy", Math.max(mine.path("highest_accuracy").asInt(), session.path("accuracy").asInt()));
                    best = best != null && best.path("score").asDouble() >= session.path("score").asDouble() ? best : session;
                }
            }
            if (best != null) {
                mine.put("highest_score", best.path("score").asDouble()).put("highest_score_cost_time", best.path("fix_cost_time").asLong())
                        .put("highest_score_user_exam_session_id", best.path("id").asText()).put("passed", best.path("passed").asBoolean());
            }
            int status = detail.path("periodic_exam_user_status").asInt();
            if (status == 2 || status == 4) {
                detail.put("periodic_exam_user_status", count > 0 ? 4 : 2);
                for (JsonNode session : sessions) {
                    JsonNode paperAnswer = paperAnswerOf(server, session.path("id").asText());
                    if (paperAnswer != null && paperAnswer.path("status").asInt() == 1) {
                        detail.put("periodic_exam_user_status", 3).set("user_exam_session", session);
                    }
                }
            }
            if (count > 0) {
                detail.set("periodic_exam_session_user", mine.put("user_exam_session_count", count));
            } else {
                detail.remove("periodic_exam_session_user");
            }
            return new StandInServer.Reply(200, detail);
        });
        // A session to continue: its paper and each question of it with the answer saved to it in the session.
        server.route("GET", ".*/v1/user_exam_sessions/([^/]+)/continue_prepare", call -> {
            JsonNode session = server.get("/v1/user_exam_sessions/" + call.match.group(1));
            JsonNode paperAnswer = paperAnswerOf(server, call.match.group(1));
            if (session == null || paperAnswer == null) {
                return StandInServer.error(404, "PERIODIC/USER_EXAM_SESSION_NOT_FOUND", call.match.group(1));
            }
            ObjectNode prepare = StandInServer.JSON.createObjectNode();
            prepare.set("paper", server.get("/v1/papers/" + session.path("paper_id").asText()));
            ArrayNode items = prepare.putArray("user_question_answer_and_questions");
            for (JsonNode question : paperQuestions(server, session.path("paper_id").asText())) {
                String id = question.path("id").asText();
                ObjectNode item = items.addObject().put("question_id", id);
                item.set("question", server.get("/v1/questions/" + id));
                item.set("user_question_answer", server.get("/v1/user_answers/" + paperAnswer.path("id").asText() + "-" + id));
            }
            return new StandInServer.Reply(200, prepare);
        });
        // The result of a user's exam session: the session, its periodic exam session (the one of its exam) and the number of
        // the user's sessions of that exam.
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
            // the user's sessions of the exam: its chances used
            result.put("total_session_number", examSessions(server, session.path("exam_id").asText(), session.path("user_id").asText()).size());
            return new StandInServer.Reply(200, result);
        });
        // The wrong questions matching the query's tags, counted per tag of a type (e.g. wrong_reason).
        server.route("POST", ".*/v1/wrong_questions/user_tags/([^/]+)", call -> {
            java.util.Map<String, ObjectNode> counts = new java.util.LinkedHashMap<>();
            for (JsonNode question : matching(server, call, call.body.path("question_tags"))) {
                for (JsonNode tag : tagsOf(question)) {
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
            countWrong(server, call, counted);
            return new StandInServer.Reply(200, counted);
        });
    }
}
