/*
 * Stand-in for the location sharing (slbs) service's routes: a member joins a group's sharing, sends
 * their place, fetches the places of the members sharing, asks the group's status and withdraws.
 * Members are items of slbs-groups/GROUP keyed by user id; the signed-in user is the one who signed the
 * request ({@link UcRoutes#user}).
 * Also the activity service's search (/vX/search): the activities (items of /vX/activities) whose name holds the keyword.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.List;

public class SocialRoutes implements StandInServer.Routes {

    private static final int MAX_MEMBER = 10;
    private static final int MAX_INTERVAL = 5;

    @Override
    public void install(final StandInServer server) {
        server.route("GET", "(/v[0-9.]+)/search", call -> {
            String keyword = call.query.getOrDefault("keyword", "");
            int offset = Integer.parseInt(call.query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("$limit", "20"));
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            ArrayNode items = reply.putArray("items");
            int found = 0;
            for (JsonNode activity : server.items(call.match.group(1) + "/activities")) {
                if (activity.path("name").asText().contains(keyword) && found++ >= offset && items.size() < limit) {
                    items.addObject().set("activity", activity);
                }
            }
            reply.put("count", found);
            return new StandInServer.Reply(200, reply);
        });
        server.route("POST", ".*/slbs", call -> {
            ObjectNode me = member(server, call, call.body.path("slbs_id").asText());
            me.put("enabled", true);
            me.set("point", call.body.path("point"));
            me.put("create_time", System.currentTimeMillis());
            save(server, me);
            ObjectNode reply = shared(server, me.path("slbs_id").asText(), true);
            reply.put("max_member", MAX_MEMBER);
            reply.put("max_interval", MAX_INTERVAL);
            return new StandInServer.Reply(201, reply);
        });
        server.route("PUT", ".*/slbs", call -> {
            ObjectNode me = member(server, call, call.body.path("slbs_id").asText());
            me.put("enabled", true);
            me.set("point", call.body.path("point"));
            save(server, me);
            return new StandInServer.Reply(200, shared(server, me.path("slbs_id").asText(), call.body.path("fetch").asBoolean()));
        });
        server.route("POST", ".*/slbs/fetch", call ->
                new StandInServer.Reply(200, shared(server, call.body.path("slbs_id").asText(), true)));
        server.route("POST", ".*/slbs/status", call -> {
            String group = call.body.path("slbs_id").asText();
            int num = shared(server, group, false).path("count").asInt();
            ObjectNode status = StandInServer.JSON.createObjectNode();
            status.put("num", num);
            status.put("status", member(server, call, group).path("enabled").asBoolean());
            status.put("slbs_status", num > 0);
            status.put("max_member", MAX_MEMBER);
            status.put("max_interval", MAX_INTERVAL);
            return new StandInServer.Reply(200, status);
        });
        server.route("PATCH", ".*/slbs/withdraw", call -> {
            ObjectNode me = member(server, call, call.body.path("slbs_id").asText());
            if (!me.path("enabled").asBoolean()) {
                return StandInServer.error(412, "SLBS/NOT_SHARING", "the user is not sharing a location in this group");
            }
            me.put("enabled", false);
            save(server, me);
            return new StandInServer.Reply(200, me);
        });
    }

    /** The signed-in user's sharing status in a group, new (not sharing) when they never joined. */
    private static ObjectNode member(StandInServer server, StandInServer.Call call, String group) {
        long user = UcRoutes.user(server, call);
        JsonNode stored = server.get(collection(group) + "/" + user);
        if (stored instanceof ObjectNode) {
            return ((ObjectNode) stored).deepCopy();
        }
        ObjectNode me = StandInServer.JSON.createObjectNode();
        me.put("id", user);
        me.put("user_id", String.valueOf(user));
        me.put("slbs_id", group);
        me.put("enabled", false);
        return me;
    }

    private static void save(StandInServer server, ObjectNode member) {
        server.add(collection(member.path("slbs_id").asText()), member);
    }

    /** The members sharing their place in a group: their count and, when asked, each one. */
    private static ObjectNode shared(StandInServer server, String group, boolean withItems) {
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        ArrayNode items = reply.putArray("items");
        List<JsonNode> members = server.items(collection(group));
        for (JsonNode m : members) {
            if (m.path("enabled").asBoolean()) {
                items.add(m);
            }
        }
        reply.put("count", items.size());
        reply.put("is_end", true);
        if (!withItems) {
            reply.remove("items");
        }
        return reply;
    }

    private static String collection(String group) {
        return "/slbs-groups/" + group;
    }
}
