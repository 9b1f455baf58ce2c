/* Stand-in for the microblog and comment/interaction services' routes that the generic store can't answer: microblogs, timelines, hot lists, votes, privacy, comments, interactions and counters. */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Microblogs are items of PREFIX/microblogs (a repost is one too, with its root); the timelines list
 * them newest first. Comments are items of PREFIX/comments, interactions (praise, tread, share) of
 * PREFIX/interactions; the counters count both for each object. Follows are kept as PREFIX/users/UID/idols and
 * fans. The author of what is posted is the user who signed the request ({@link UcRoutes#user}). A comment makes a
 * COMMENT interaction on its object, and each user that a microblog or comment mentions ({@code <m uid="...">}) an
 * AT interaction ("at_uid").
 */
public class WeiboRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("POST", "(.*)/(microblogs|reposts)", call -> {
            ObjectNode body = call.body instanceof ObjectNode ? (ObjectNode) call.body : StandInServer.JSON.createObjectNode();
            if ("reposts".equals(call.match.group(2)) && body.hasNonNull("id")) {
                JsonNode root = server.get(call.match.group(1) + "/microblogs/" + body.get("id").asText());
                body.remove("id");
                if (root != null) {
                    body.set("root", root);
                    body.put("root_id", root.get("id").asText());
                    body.put("root_status", 1);
                    ((ObjectNode) root).put("retweet_num", root.path("retweet_num").asInt() + 1);
                }
            }
            stamp(server, body, call);
            JsonNode item = server.add(call.match.group(1) + "/microblogs", body);
            ((ObjectNode) item).put("mid", item.get("id").asLong());
            notify(server, call.match.group(1), item, null);
            return new StandInServer.Reply(201, item);
        });
        server.route("POST", "(.*)/microblogs/detail", call -> {
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode id : call.body.path("object_ids")) {
                JsonNode item = server.get(call.match.group(1) + "/microblogs/" + id.asText());
                if (item != null) {
                    found.add(item);
                }
            }
            return new StandInServer.Reply(200, page(found, 0, Integer.MAX_VALUE));
        });
        // The microblogs whose text holds the keyword, newest first, each as {"microblog": ...}.
        server.route("GET", "(.*)/microblogs/search", call -> {
            String keyword = call.query.getOrDefault("keyword", "");
            List<JsonNode> found = new ArrayList<>();
            for (JsonNode microblog : select(server.items(call.match.group(1) + "/microblogs"), m -> m.path("content").asText().contains(keyword), "mid")) {
                found.add(StandInServer.JSON.createObjectNode().set("microblog", microblog));
            }
            return new StandInServer.Reply(200, page(found, (int) number(call.query.get("$offset"), 0),
                    (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        server.route("GET", "(.*)/timelines/(\\w+)(?:/([^/]+))?", call -> {
            String kind = call.match.group(2);
            String arg = call.match.group(3);
            long maxMid = number(call.query.get("max_mid"), Long.MAX_VALUE);
            long minMid = number(call.query.get("min_mid"), 0);
            Predicate<JsonNode> keep = m -> m.path("mid").asLong() < (maxMid > 0 ? maxMid : Long.MAX_VALUE)
                    && m.path("mid").asLong() > minMid;
            if ("user".equals(kind)) {
                keep = keep.and(m -> !m.has("uid") || m.get("uid").asText().equals(arg));
            } else if ("reposts".equals(kind)) {
                keep = keep.and(m -> arg.equals(m.path("root_id").asText()));
            } else if ("group".equals(kind)) {
                keep = keep.and(m -> ("groupId:" + arg).equals(m.path("scope_extend").asText()));
            } else if ("tags".equals(kind) && arg != null) {
                keep = keep.and(m -> m.path("content").asText().contains("#" + arg + "#"));
            }
            List<JsonNode> found = select(server.items(call.match.group(1) + "/microblogs"), keep, "mid");
            return new StandInServer.Reply(200, page(found, (int) number(call.query.get("$offset"), 0),
                    (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        server.route("POST", "(.*)/timelines/tags", call -> {
            String tag = "#" + call.body.path("tag_name").asText() + "#";
            long maxMid = number(call.query.get("max_mid"), 0);
            List<JsonNode> found = select(server.items(call.match.group(1) + "/microblogs"),
                    m -> m.path("content").asText().contains(tag) && (maxMid <= 0 || m.path("mid").asLong() < maxMid), "mid");
            return new StandInServer.Reply(200, page(found, 0, (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        server.route("GET", "(.*)/timelines/get_mid", call -> {
            long start = number(call.query.get("start_time"), 0);
            long end = number(call.query.get("end_time"), Long.MAX_VALUE);
            List<JsonNode> found = select(server.items(call.match.group(1) + "/microblogs"),
                    m -> m.path("created_at").asLong() >= start && m.path("created_at").asLong() <= end, "mid");
            ObjectNode scope = StandInServer.JSON.createObjectNode();
            scope.put("max_mid", found.isEmpty() ? 0 : found.get(0).get("mid").asLong());
            scope.put("min_mid", found.isEmpty() ? 0 : found.get(found.size() - 1).get("mid").asLong());
            return new StandInServer.Reply(200, scope);
        });
        // Follows: a user's idols and fans, each entry the other user ("uid") with the follow's "fid" (newest first,
        // paged by "max_id") and that user's number of fans.
        server.route("POST", "(.*)/users/(\\d+)/idols", call -> {
            String idol = call.body.path("idol_uid").asText();
            long fid = System.nanoTime();
            for (String[] entry : new String[][]{{call.path, idol}, {call.match.group(1) + "/users/" + idol + "/fans", call.match.group(2)}}) {
                server.add(entry[0], StandInServer.JSON.createObjectNode().put("id", Long.parseLong(entry[1])).put("uid", Long.parseLong(entry[1]))
                        .put("fid", fid).put("time_stamp", System.currentTimeMillis()));
            }
            return new StandInServer.Reply(201, call.body);
        });
        server.route("DELETE", "(.*)/users/(\\d+)/idols/(\\d+)", call -> {
            server.remove(call.match.group(1) + "/users/" + call.match.group(3) + "/fans/" + call.match.group(2));
            return server.remove(call.path) ? new StandInServer.Reply(200, StandInServer.JSON.createObjectNode()
                    .put("uid", Long.parseLong(call.match.group(2))).put("idol_uid", Long.parseLong(call.match.group(3))))
                    : StandInServer.error(404, "MICROBLOG/NOT_FOLLOWED", call.path);
        });
        server.route("GET", "(.*)/users/(\\d+)/(idols|fans)", call -> {
            long maxId = number(call.query.get("max_id"), Long.MAX_VALUE);
            List<JsonNode> found = select(server.items(call.path), r -> r.path("fid").asLong() < maxId, "fid");
            for (JsonNode relation : found) {
                ((ObjectNode) relation).put("fans_num", server.items(call.match.group(1) + "/users/" + relation.path("uid").asText() + "/fans").size());
            }
            return new StandInServer.Reply(200, page(found, 0, (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        // A user's counts of idols and fans, and whether the request's user follows them.
        server.route("GET", "(.*)/users/(\\d+)/counter", call -> {
            String users = call.match.group(1) + "/users/";
            return new StandInServer.Reply(200, StandInServer.JSON.createObjectNode().put("uid", Long.parseLong(call.match.group(2)))
                    .put("idols_num", server.items(users + call.match.group(2) + "/idols").size())
                    .put("fans_num", server.items(users + call.match.group(2) + "/fans").size())
                    .put("followed", server.get(users + UcRoutes.user(server, call) + "/idols/" + call.match.group(2)) != null));
        });
        // A user's privacy setting; one never set is off, hiding from and blocking no one.
        server.route("GET", "(.*/users/\\d+/privacy)", call -> {
            JsonNode privacy = server.get(call.match.group(1));
            if (privacy == null) {
                ObjectNode off = StandInServer.JSON.createObjectNode();
                off.put("use_flag", 0);
                off.putArray("forbid_from");
                off.putArray("forbid_to");
                privacy = off;
            }
            return new StandInServer.Reply(200, privacy);
        });
        // A user's upload session of the content service, in the user's folder.
        server.route("GET", "(.*)/users/(\\d+)/image_session", call -> new StandInServer.Reply(200, StandInServer.JSON.createObjectNode()
                .put("session", java.util.UUID.nameUUIDFromBytes(call.match.group(2).getBytes()).toString()).put("path", "/weibo/" + call.match.group(2))));
        // A hot list: the microblogs created in its type's period that holds start_time (now when not given), by their
        // comments and interactions ("hot"), hottest first, a page (from 0) at a time.
        server.route("GET", "(.*)/hotlists/(\\d+)", call -> {
            List<JsonNode> comments = server.items(call.match.group(1) + "/comments");
            List<JsonNode> interactions = server.items(call.match.group(1) + "/interactions");
            List<ObjectNode> hot = new ArrayList<>();
            long[] period = period(Integer.parseInt(call.match.group(2)), number(call.query.get("start_time"), System.currentTimeMillis()));
            for (JsonNode microblog : server.items(call.match.group(1) + "/microblogs")) {
                if (microblog.path("created_at").asLong() < period[0] || microblog.path("created_at").asLong() >= period[1]) {
                    continue;
                }
                String id = microblog.path("id").asText();
                Predicate<JsonNode> on = n -> id.equals(n.path("object_id").asText());
                ObjectNode item = StandInServer.JSON.createObjectNode();
                item.set("microblog", microblog);
                item.put("hot", select(comments, on, "id").size()
                        + select(interactions, on.and(n -> !n.path("irt_type").asText().matches("COMMENT|AT")), "id").size());
                hot.add(item);
            }
            hot.sort(Comparator.comparingLong((ObjectNode n) -> n.path("hot").asLong()).reversed());
            int size = (int) number(call.query.get("size"), 20);
            int from = (int) number(call.query.get("page"), 0) * size;
            ObjectNode result = StandInServer.JSON.createObjectNode();
            ArrayNode items = result.putArray("items");
            for (int i = from; i < hot.size() && items.size() < size; i++) {
                items.add(hot.get(i));
            }
            result.put("start_time", number(call.query.get("start_time"), 0));
            result.put("finish", from + size >= hot.size());
            return new StandInServer.Reply(200, result);
        });
        // A user's hot history: the start times ("value") of the hot lists of a type ("type") that held the user's
        // microblogs, items of PREFIX/hotlists/history/UID, latest first, offset/limit at a time.
        server.route("GET", "(.*/hotlists/history/\\d+)", call -> {
            String type = call.query.get("type");
            List<JsonNode> found = select(server.items(call.match.group(1)),
                    n -> type == null || type.equals(n.path("type").asText()), "value");
            return new StandInServer.Reply(200, page(found, (int) number(call.query.get("offset"), 0),
                    (int) number(call.query.get("limit"), Integer.MAX_VALUE)));
        });
        // The earliest hot list of each type (0 day, 1 week, 2 month, 3 quarter, 5 year): the start of the earliest
        // microblog's period of the type, once that period has ended; none for a type whose period has not.
        server.route("GET", "(.*)/hotlists/history", call -> {
            List<JsonNode> microblogs = select(server.items(call.match.group(1) + "/microblogs"), m -> true, "created_at");
            List<JsonNode> earliest = new ArrayList<>();
            for (int type : microblogs.isEmpty() ? new int[0] : new int[]{0, 1, 2, 3, 5}) {
                long[] period = period(type, microblogs.get(microblogs.size() - 1).path("created_at").asLong());
                if (period[1] <= System.currentTimeMillis()) {
                    earliest.add(StandInServer.JSON.createObjectNode().put("type", type).put("value", period[0]));
                }
            }
            return new StandInServer.Reply(200, page(earliest, 0, Integer.MAX_VALUE));
        });
        // The user's hot history by type: how many hot lists of the type held the user's microblogs ("value"), and the latest.
        server.route("GET", "(.*)/hotlists/history_count/(\\d+)", call -> {
            java.util.Map<Integer, JsonNode> counts = new java.util.TreeMap<>();
            for (JsonNode hot : server.items(call.match.group(1) + "/hotlists/history/" + call.match.group(2))) {
                JsonNode count = counts.computeIfAbsent(hot.path("type").asInt(), t -> StandInServer.JSON.createObjectNode().put("type", t));
                ((ObjectNode) count).put("value", count.path("value").asLong() + 1)
                        .put("latest_time", Math.max(count.path("latest_time").asLong(), hot.path("value").asLong()));
            }
            return new StandInServer.Reply(200, page(new ArrayList<>(counts.values()), 0, Integer.MAX_VALUE));
        });
        // A vote created: it gets its id and each of its items an item id.
        server.route("POST", "(.*)/votes", call -> {
            ObjectNode body = (ObjectNode) call.body;
            body.remove("id");
            int itemId = 0;
            for (JsonNode item : body.path("items")) {
                ((ObjectNode) item).put("item_id", ++itemId);
            }
            stamp(server, body, call);
            return new StandInServer.Reply(201, server.add(call.match.group(1) + "/votes", body));
        });
        // The results of the votes asked for ("object_ids").
        server.route("POST", "(.*)/votes/results", call -> {
            ArrayNode results = StandInServer.JSON.createArrayNode();
            for (JsonNode id : call.body.path("object_ids")) {
                JsonNode vote = server.get(call.match.group(1) + "/votes/" + id.asText());
                if (vote != null) {
                    results.add(results(server, call, call.match.group(1), vote));
                }
            }
            return new StandInServer.Reply(200, results);
        });
        // A vote cast: the user's ballot (the item ids chosen, "object_ids") replaces their earlier one; answers the results.
        server.route("POST", "(.*)/votes/([^/]+)/actions/vote", call -> {
            JsonNode vote = server.get(call.match.group(1) + "/votes/" + call.match.group(2));
            if (vote == null) {
                return StandInServer.error(404, "MICROBLOG/VOTE_NOT_FOUND", call.match.group(2));
            }
            ObjectNode ballot = StandInServer.JSON.createObjectNode().put("id", UcRoutes.user(server, call));
            ballot.set("items", call.body.path("object_ids"));
            server.add(call.path.replaceAll("/actions/vote$", "/ballots"), ballot);
            return new StandInServer.Reply(200, results(server, call, call.match.group(1), vote).get("vote_res_list"));
        });
        // Topics: the "#name#" tags of the microblogs, each with its number of microblogs, most used first, a page (from 0) at a time.
        server.route("GET", "(.*)/topics/(?:list|topiclist)", call -> {
            java.util.Map<String, Integer> counts = new java.util.LinkedHashMap<>();
            for (JsonNode microblog : server.items(call.match.group(1) + "/microblogs")) {
                java.util.regex.Matcher tag = java.util.regex.Pattern.compile("#([^#]+)#").matcher(microblog.path("content").asText());
                while (tag.find()) {
                    counts.merge(tag.group(1), 1, Integer::sum);
                }
            }
            List<JsonNode> topics = new ArrayList<>();
            for (java.util.Map.Entry<String, Integer> topic : counts.entrySet()) {
                topics.add(StandInServer.JSON.createObjectNode().put("id", topic.getKey()).put("name", topic.getKey()).put("count", topic.getValue()));
            }
            topics.sort(Comparator.comparingLong((JsonNode n) -> n.path("count").asLong()).reversed());
            int size = (int) number(call.query.get("size"), 20);
            return new StandInServer.Reply(200, page(topics, (int) number(call.query.get("page"), 0) * size, size));
        });
        server.route("POST", "(.*)/comments", call -> {
            ObjectNode body = (ObjectNode) call.body;
            stamp(server, body, call);
            body.put("op_time", System.currentTimeMillis());
            JsonNode item = server.add(call.match.group(1) + "/comments", body);
            ((ObjectNode) item).put("cmt_id", item.get("id").asLong());
            notify(server, call.match.group(1), item, item);
            return new StandInServer.Reply(201, item);
        });
        server.route("GET", "(.*)/comments", call -> {
            String objectId = call.query.get("object_id");
            long maxId = number(call.query.get("max_id"), Long.MAX_VALUE);
            List<JsonNode> found = select(server.items(call.match.group(1) + "/comments"),
                    c -> (objectId == null || objectId.equals(c.path("object_id").asText())) && c.get("id").asLong() < maxId, "id");
            return new StandInServer.Reply(200, page(found, (int) number(call.query.get("$offset"), 0),
                    (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        server.route("POST", "(.*)/interactions/(praise|tread|share)", call -> {
            ObjectNode body = (ObjectNode) call.body;
            stamp(server, body, call);
            body.put("irt_type", call.match.group(2).toUpperCase());
            body.put("op_time", System.currentTimeMillis());
            JsonNode item = server.add(call.match.group(1) + "/interactions", body);
            ((ObjectNode) item).put("irt_id", item.get("id").asLong());
            return new StandInServer.Reply(201, item);
        });
        server.route("DELETE", "(.*)/interactions/(praise|tread)", call -> {
            String collection = call.match.group(1) + "/interactions";
            for (JsonNode irt : select(server.items(collection), mine(call, call.match.group(2)), "id")) {
                server.remove(collection + "/" + irt.get("id").asText());
                return new StandInServer.Reply(200, irt);
            }
            return StandInServer.error(404, "CMTIRT/NOT_FOUND", "no " + call.match.group(2) + " to cancel");
        });
        // An object's interactions, the mentions of a user (at/UID) or the interactions on the user's objects (received/UID), by others.
        server.route("GET", "(.*)/interactions(?:/(at|received)/(\\d+))?", call -> {
            boolean at = "at".equals(call.match.group(2));
            String type = at ? "AT" : call.query.get("irt_type");
            String objectId = call.query.get("object_id");
            List<String> objectTypes = call.query.containsKey("object_type") ? java.util.Arrays.asList(call.query.get("object_type").split(",")) : null;
            long maxId = number(call.query.get("max_id"), Long.MAX_VALUE);
            List<JsonNode> found = select(server.items(call.match.group(1) + "/interactions"),
                    i -> (type == null || type.equals(i.path("irt_type").asText()))
                            && (objectId == null || objectId.equals(i.path("object_id").asText()))
                            && (objectTypes == null || objectTypes.contains(i.path("object_type").asText()))
                            && (call.match.group(3) == null || call.match.group(3).equals(i.path(at ? "at_uid" : "object_uid").asText())
                                    && !call.match.group(3).equals(i.path("uid").asText()))
                            && i.get("id").asLong() < maxId, "id");
            return new StandInServer.Reply(200, page(found, 0, (int) number(call.query.get("$limit"), Integer.MAX_VALUE)));
        });
        // The user's unread counts: the mentions of the user in microblogs and in comments, the comments and praises of the
        // user's objects, by others.
        server.route("GET", "(.*)/counters/unread/(\\d+)", call -> {
            String uid = call.match.group(2);
            ObjectNode counter = StandInServer.JSON.createObjectNode();
            for (String[] kind : new String[][]{{"at_object", "AT", "at_uid", "OBJECT"}, {"at_comment", "AT", "at_uid", "COMMENT"},
                    {"comment", "COMMENT", "object_uid", null}, {"praise", "PRAISE", "object_uid", null}}) {
                counter.put(kind[0], select(server.items(call.match.group(1) + "/interactions"), i -> kind[1].equals(i.path("irt_type").asText())
                        && uid.equals(i.path(kind[2]).asText()) && !uid.equals(i.path("uid").asText())
                        && (kind[3] == null || kind[3].equals(i.path("object_type").asText())), "id").size());
            }
            return new StandInServer.Reply(200, counter);
        });
        server.route("POST", "(.*)/counters/list", call -> {
            List<JsonNode> counters = new ArrayList<>();
            List<JsonNode> comments = server.items(call.match.group(1) + "/comments");
            List<JsonNode> interactions = server.items(call.match.group(1) + "/interactions");
            String uid = call.query.get("uid");
            for (JsonNode id : call.body.path("object_ids")) {
                String objectId = id.asText();
                ObjectNode counter = StandInServer.JSON.createObjectNode();
                counter.put("id", objectId);
                counter.put("comment", select(comments, c -> objectId.equals(c.path("object_id").asText()), "id").size());
                for (String type : new String[]{"praise", "tread", "share"}) {
                    Predicate<JsonNode> of = i -> objectId.equals(i.path("object_id").asText())
                            && type.equalsIgnoreCase(i.path("irt_type").asText());
                    counter.put(type.equals("share") ? "shared" : type, select(interactions, of, "id").size());
                    List<JsonNode> byMe = select(interactions, of.and(i -> uid != null && uid.equals(i.path("uid").asText())), "id");
                    counter.put(type.equals("praise") ? "praised" : "is_" + type, !byMe.isEmpty());
                    if (type.equals("praise")) {
                        counter.put("praised_already", byMe.size()); // the asking user's praises of the object
                    }
                }
                counters.add(counter);
            }
            return new StandInServer.Reply(200, page(counters, 0, Integer.MAX_VALUE));
        });
    }

    /** Marks an item with its author, the user who signed the request, and its time. */
    private static void stamp(StandInServer server, ObjectNode body, StandInServer.Call call) {
        body.put("uid", UcRoutes.user(server, call));
        body.put("created_at", System.currentTimeMillis());
    }

    /**
     * The interactions that a new item makes, by its author: a comment's COMMENT on its object, and an AT of each user
     * that the text of the item (a microblog, or the comment) mentions.
     */
    private static void notify(StandInServer server, String prefix, JsonNode item, JsonNode comment) {
        List<ObjectNode> made = new ArrayList<>();
        if (comment != null) {
            made.add(StandInServer.JSON.createObjectNode().put("irt_type", "COMMENT").put("object_type", comment.path("object_type").asText())
                    .put("object_id", comment.path("object_id").asText()).put("object_uid", comment.path("object_uid").asLong()));
        }
        java.util.regex.Matcher mention = java.util.regex.Pattern.compile("<m uid=\"(\\d+)\">").matcher(item.path("content").asText());
        while (mention.find()) {
            made.add(StandInServer.JSON.createObjectNode().put("irt_type", "AT").put("object_type", comment != null ? "COMMENT" : "OBJECT")
                    .put("object_id", item.path("id").asText()).put("object_uid", item.path("uid").asLong()).put("at_uid", Long.parseLong(mention.group(1))));
        }
        for (ObjectNode irt : made) {
            irt.put("biz_type", item.path("biz_type").asText("MICROBLOG")).put("uid", item.path("uid").asLong()).put("op_time", System.currentTimeMillis());
            irt.set("comment", comment);
            JsonNode stored = server.add(prefix + "/interactions", irt);
            ((ObjectNode) stored).put("irt_id", stored.get("id").asLong());
        }
    }

    /**
     * A vote with its results: how many users cast a ballot ("join_num"), how many choices they made ("votes_count"),
     * and, once the request's user has voted, each item's count ("num") and whether the user chose it ("voted").
     */
    private static ObjectNode results(StandInServer server, StandInServer.Call call, String prefix, JsonNode vote) {
        List<JsonNode> ballots = server.items(prefix + "/votes/" + vote.get("id").asText() + "/ballots");
        long me = UcRoutes.user(server, call);
        ObjectNode result = StandInServer.JSON.createObjectNode();
        ArrayNode counts = result.putArray("vote_res_list");
        int choices = 0;
        for (JsonNode item : vote.path("items")) {
            int num = 0;
            boolean voted = false;
            for (JsonNode ballot : ballots) {
                for (JsonNode chosen : ballot.path("items")) {
                    if (chosen.asText().equals(item.path("item_id").asText())) {
                        num++;
                        voted |= ballot.path("id").asLong() == me;
                    }
                }
            }
            counts.addObject().put("it_id", item.path("item_id").asLong()).put("num", num).put("voted", voted);
            choices += num;
        }
        if (select(ballots, b -> b.path("id").asLong() == me, "id").isEmpty()) {
            counts.removeAll();
        }
        result.set("vote_info", ((ObjectNode) vote).put("join_num", ballots.size()).put("votes_count", choices));
        return result;
    }

    private static Predicate<JsonNode> mine(StandInServer.Call call, String type) {
        String objectId = call.query.get("object_id");
        String uid = call.query.get("uid");
        return i -> type.equalsIgnoreCase(i.path("irt_type").asText()) && objectId != null
                && objectId.equals(i.path("object_id").asText()) && (uid == null || uid.equals(i.path("uid").asText()));
    }

    /** The start and end of the period of a hot list type that holds a time, in this machine's zone: 1 a week from
     * Monday, 2 a month, 3 a quarter, 5 a year, else a day. */
    private static long[] period(int type, long time) {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(time);
        boolean months = type == 2 || type == 3 || type == 5;
        at.set(at.get(Calendar.YEAR), type == 5 ? 0 : type == 3 ? at.get(Calendar.MONTH) / 3 * 3 : at.get(Calendar.MONTH),
                months ? 1 : at.get(Calendar.DATE), 0, 0, 0);
        at.set(Calendar.MILLISECOND, 0);
        if (type == 1) {
            at.add(Calendar.DATE, -((at.get(Calendar.DAY_OF_WEEK) + 5) % 7)); // back to Monday
        }
        long start = at.getTimeInMillis();
        at.add(months ? Calendar.MONTH : Calendar.DATE, type == 5 ? 12 : type == 3 ? 3 : type == 1 ? 7 : 1);
        return new long[]{start, at.getTimeInMillis()};
    }

    /** The items that pass, newest (largest key) first. */
    private static List<JsonNode> select(List<JsonNode> items, Predicate<JsonNode> keep, String key) {
        List<JsonNode> found = new ArrayList<>();
        for (JsonNode item : items) {
            if (keep.test(item)) {
                found.add(item);
            }
        }
        found.sort(Comparator.comparingLong((JsonNode n) -> n.path(key).asLong()).reversed());
        return found;
    }

    private static ObjectNode page(List<JsonNode> items, int offset, int limit) {
        ObjectNode result = StandInServer.JSON.createObjectNode();
        ArrayNode array = result.putArray("items");
        for (int i = offset; i < items.size() && array.size() < limit; i++) {
            array.add(items.get(i));
        }
        result.put("count", items.size());
        return result;
    }

    private static long number(String value, long def) {
        try {
            return Long.parseLong(value);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
