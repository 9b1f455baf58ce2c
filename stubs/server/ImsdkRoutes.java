/* Stand-in for the IM services' REST routes (group, friend, message history, no-disturb) and for the IM message server. */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The IM services over the generic store, where their answers depend on more than one stored item:
 * <ul>
 * <li>IM message server (IM_LBS_HOST): a message posted to /conversations/{cid}/messages goes into the
 * inbox /users/{uri}/messages of each recipient (the other user, or the group's other members), where
 * GET ?after=SEQ reads what came after SEQ. A system message is an inbox item of content type
 * system/json whose content holds its "cmd". Read receipts posted to /conversations/{cid}/receipts
 * (the reader, the other user and the messages read): a group's messages count their readers (GET
 * ?msg_ids= answers how many members have not read each), the latest one-to-one message read goes
 * to the other user's inbox as an item with "receipt_msg_id".</li>
 * <li>group server (.../groups): creating a group, inviting and removing members tell the members by
 * system messages and log the change for the group and member sync revisions. A group made has two
 * roles: its creator is the owner, with every permission, the members invited are members; the roles
 * of several groups (actions/query_roles) come with the role of the user who signed the request first.</li>
 * <li>friend server (.../users/{me}/friend_requests, friends): requests, answers and removals become
 * friends on both sides and system messages.</li>
 * <li>message history (.../messages/search) and no-disturb settings (.../users/{uri}/no_disturb).</li>
 * </ul>
 */
public class ImsdkRoutes implements StandInServer.Routes {
    private static final String GROUPS = "(.*)/groups";

    private StandInServer server;

    @Override
    public void install(final StandInServer server) {
        this.server = server;
        // ---- IM message server ----
        server.route("POST", "/conversations/([^/]+)/messages", this::postMessage);
        server.route("GET", "/users/([^/]+)/messages", call -> {
            long after = Long.parseLong(call.query.getOrDefault("after", "0"));
            ArrayNode items = StandInServer.JSON.createArrayNode();
            for (JsonNode item : server.items("/users/" + call.match.group(1) + "/messages")) {
                if (item.path("id").asLong() > after) {
                    items.add(item);
                }
            }
            return new StandInServer.Reply(200, items);
        });
        server.route("POST", "/conversations/([^/]+)/receipts", call -> {
            String reader = call.body.path("sender").asText();
            long latest = 0;
            for (JsonNode id : call.body.path("msg_ids")) {
                JsonNode message = server.get("/im/messages/" + id.asLong());
                if (message != null && message.has("gid")) {
                    ObjectNode readers = (ObjectNode) server.get("/im/receipts/" + id.asLong());
                    readers = readers == null ? StandInServer.JSON.createObjectNode() : readers;
                    readers.withArray("readers").add(reader);
                    server.put("/im/receipts/" + id.asLong(), readers);
                } else {
                    latest = Math.max(latest, id.asLong());
                }
            }
            if (latest > 0) {
                ObjectNode receipt = StandInServer.JSON.createObjectNode().put("conv_id", "p2p:" + reader)
                        .put("sender", reader).put("entity_type", 0).put("receipt_msg_id", latest);
                deliver(call.body.path("chatter").asText(), receipt);
            }
            return new StandInServer.Reply(200, StandInServer.JSON.createObjectNode());
        });
        server.route("GET", "/conversations/([^/]+)/receipts", call -> {
            ArrayNode counts = StandInServer.JSON.createArrayNode();
            for (String id : call.query.getOrDefault("msg_ids", "").split(",")) {
                JsonNode message = id.isEmpty() ? null : server.get("/im/messages/" + id);
                if (message == null || !message.has("gid")) {
                    continue;
                }
                JsonNode readers = server.get("/im/receipts/" + id);
                int unread = 0;
                for (String member : memberUris(groupBase(), message.path("gid").asLong())) {
                    boolean read = false;
                    for (JsonNode uri : readers == null ? StandInServer.JSON.createArrayNode() : readers.path("readers")) {
                        read |= uri.asText().equals(member);
                    }
                    unread += member.equals(message.path("sender").asText()) || read ? 0 : 1;
                }
                counts.addObject().put("msg_id", Long.parseLong(id)).put("unread_count", unread);
            }
            return new StandInServer.Reply(200, counts);
        });
        // ---- group server ----
        server.route("POST", GROUPS, this::createGroup);
        server.route("PATCH", GROUPS + "/(\\d+)", call -> {
            // The group server keeps its policies as numbers, whatever form the change gives them.
            for (String policy : new String[]{"request_policy", "invite_policy"}) {
                if (call.body != null && call.body.path(policy).isTextual()) {
                    ((ObjectNode) call.body).put(policy, Integer.parseInt(call.body.path(policy).asText()));
                }
            }
            StandInServer.Reply reply = server.rest(call);
            long gid = Long.parseLong(call.match.group(2));
            notifyMembers(call.match.group(1), gid, null, command("GRP_INFO_CHANGED").set("info", reply.body == null
                    ? StandInServer.JSON.createObjectNode() : ((ObjectNode) reply.body).deepCopy().put("gid", gid)));
            logGroup(call.match.group(1), gid, 2);
            return reply;
        });
        server.route("POST", GROUPS + "/(\\d+)/members", this::inviteMembers);
        server.route("GET", GROUPS + "/(\\d+)/roles", call -> {
            ObjectNode roles = StandInServer.JSON.createObjectNode();
            roles.set("items", StandInServer.JSON.valueToTree(server.items(call.path)));
            roles.put("is_default", 1);
            return new StandInServer.Reply(200, roles);
        });
        server.route("POST", GROUPS + "/actions/query_roles", call -> {
            ArrayNode items = StandInServer.JSON.createArrayNode();
            for (JsonNode gid : call.body.path("items")) {
                ObjectNode group = items.addObject();
                group.put("gid", gid.asLong());
                // the caller's (the signed-in user's) own role first: the IM SDK takes it as the user's role
                String groupPath = call.match.group(1) + "/groups/" + gid.asLong();
                JsonNode caller = server.get(groupPath + "/members/" + UcRoutes.user(server, call));
                ArrayNode roles = group.putArray("role_list");
                for (JsonNode role : server.items(groupPath + "/roles")) {
                    if (caller != null && role.path("role_id").asInt() == caller.path("role_id").asInt()) {
                        roles.insert(0, role);
                    } else {
                        roles.add(role);
                    }
                }
                group.put("is_default", 1);
            }
            ObjectNode result = StandInServer.JSON.createObjectNode();
            result.set("items", items);
            return new StandInServer.Reply(200, result);
        });
        server.route("DELETE", GROUPS + "/(\\d+)/members/([^/]+)", this::removeMember);
        server.route("DELETE", GROUPS + "/(\\d+)", this::dismissGroup);
        server.route("GET", "(.*)/users/([^/]+)/groups", call -> {
            ArrayNode items = StandInServer.JSON.createArrayNode();
            for (JsonNode group : server.items(call.match.group(1) + "/groups")) {
                if (server.get(call.match.group(1) + "/groups/" + group.path("gid").asLong() + "/members/"
                        + call.match.group(2)) != null) {
                    items.add(group);
                }
            }
            ObjectNode result = StandInServer.JSON.createObjectNode();
            result.set("items", items);
            return new StandInServer.Reply(200, result);
        });
        server.route("GET", "(.*)/users/([^/]+)/group_syn_info", call -> {
            ObjectNode info = StandInServer.JSON.createObjectNode();
            info.put("group_rev", lastId(call.match.group(1) + "/users/" + call.match.group(2) + "/group_syn_log"));
            return new StandInServer.Reply(200, info);
        });
        server.route("GET", "(.*)/users/([^/]+)/group_syn", call ->
                changesAfter(call.match.group(1) + "/users/" + call.match.group(2) + "/group_syn_log", call.query));
        server.route("GET", GROUPS + "/(\\d+)/syn_info", call -> {
            ObjectNode info = StandInServer.JSON.createObjectNode();
            info.put("member_rev", lastId(call.match.group(1) + "/groups/" + call.match.group(2) + "/member_syn_log"));
            return new StandInServer.Reply(200, info);
        });
        server.route("GET", GROUPS + "/(\\d+)/member_syn", call ->
                changesAfter(call.match.group(1) + "/groups/" + call.match.group(2) + "/member_syn_log", call.query));
        // ---- friend server ----
        server.route("PUT", "(.*)/users/([^/]+)/friend_requests/([^/]+)", this::requestFriend);
        server.route("PATCH", "(.*)/users/([^/]+)/friend_requests/([^/]+)", this::answerFriendRequest);
        server.route("DELETE", "(.*)/users/([^/]+)/friends/([^/]+)", call -> {
            String base = call.match.group(1);
            String me = call.match.group(2);
            String other = call.match.group(3);
            StandInServer.Reply reply = server.rest(call);
            server.rest(new StandInServer.Call("DELETE", base + "/users/" + other + "/friends/" + me, call.query, null,
                    new byte[0], call.match));
            push(other, "p2p:" + me, command("NTF_FRD_DELETE").put("uri", me));
            return reply;
        });
        // ---- recommended groups: the user's option is one document, set by POST ----
        server.route("POST", ".*/user_options", call -> {
            server.put(call.path, call.body);
            return new StandInServer.Reply(200, call.body);
        });
        // ---- IM core: a conversation's entity group, made on first request ----
        server.route("GET", "(.*)/conversations/([^/]+)/entity_group", call -> {
            JsonNode group = server.get(call.path);
            if (group == null) {
                group = server.add(call.match.group(1) + "/entity_groups", StandInServer.JSON.createObjectNode()
                        .put("convid", call.match.group(2)));
                ((ObjectNode) group).put("gid", group.path("id").asLong());
                server.put(call.path, group);
            }
            return new StandInServer.Reply(200, group);
        });
        // ---- message history ----
        server.route("GET", "(.*)/messages/search", this::searchMessages);
        // ---- no-disturb ----
        server.route("PUT", "/users/([^/]+)/no_disturb/([^/]+)", call -> {
            ObjectNode detail = StandInServer.JSON.createObjectNode();
            detail.put("convid", call.match.group(2));
            detail.put("no_disturb", call.body.path("no_disturb").asInt());
            detail.put("modify_time", System.currentTimeMillis());
            detail.put("uri", call.match.group(1));
            server.rest(new StandInServer.Call("PUT", call.path, call.query, detail, new byte[0], call.match));
            return new StandInServer.Reply(200, detail);
        });
        server.route("GET", "/users/([^/]+)/no_disturb", call -> {
            long after = Long.parseLong(call.query.getOrDefault("after", "0"));
            int offset = Integer.parseInt(call.query.getOrDefault("$offset", "0"));
            int limit = Integer.parseInt(call.query.getOrDefault("$limit", "200"));
            ArrayNode items = StandInServer.JSON.createArrayNode();
            int i = 0;
            for (JsonNode item : server.items(call.path)) {
                if (item.path("modify_time").asLong() > after && i++ >= offset && items.size() < limit) {
                    items.add(item);
                }
            }
            ObjectNode list = StandInServer.JSON.createObjectNode();
            list.set("items", items);
            list.put("update_time", System.currentTimeMillis());
            return new StandInServer.Reply(200, list);
        });
    }

    // ---- IM message server ----

    private static ObjectNode command(String cmd) {
        return StandInServer.JSON.createObjectNode().put("cmd", cmd);
    }

    /** Puts a message into a user's inbox; its id is its sequence number. */
    private JsonNode deliver(String uri, ObjectNode message) {
        synchronized (server) { // no fetch sees the message before its sequence number
            JsonNode stored = server.add("/users/" + uri + "/messages", message.deepCopy());
            ((ObjectNode) stored).put("seq", stored.path("id").asLong());
            return stored;
        }
    }

    /** Sends a system message to a user, in the conversation given (a one-to-one one's as the other user). */
    public void push(String uri, String conversationId, ObjectNode body) {
        ObjectNode message = StandInServer.JSON.createObjectNode();
        message.put("conv_id", conversationId);
        message.put("sender", conversationId != null && conversationId.startsWith("p2p:") ? conversationId.substring(4) : "0");
        message.put("content_type", "system/json");
        message.put("content", body.toString());
        message.put("time", System.currentTimeMillis());
        // A group's notice belongs to the group's conversation.
        boolean group = conversationId != null && !conversationId.isEmpty() && body.has("gid");
        message.put("entity_type", group ? 1 : 0);
        if (group) {
            message.put("chatter", body.path("gid").asText());
        }
        deliver(uri, message);
    }

    private StandInServer.Reply postMessage(StandInServer.Call call) {
        String conversationId = call.match.group(1);
        JsonNode body = call.body;
        String sender = body.path("sender").asText();
        int entityType = body.path("entity_type").asInt();
        long time = System.currentTimeMillis();
        ObjectNode history = StandInServer.JSON.createObjectNode();
        history.put("convid", conversationId);
        history.put("sender", sender);
        history.put("content_type", body.path("content_type").asText());
        history.put("content", body.path("content").asText());
        history.put("time", time);
        JsonNode stored = server.add("/im/messages", history);
        long msgId = stored.path("id").asLong();
        ObjectNode message = StandInServer.JSON.createObjectNode();
        message.put("msg_id", msgId);
        message.put("sender", sender);
        message.put("content_type", body.path("content_type").asText());
        message.put("content", body.path("content").asText());
        message.put("time", time);
        message.put("entity_type", entityType);
        if (entityType == 1) {
            String gid = body.path("chatter").asText();
            ((ObjectNode) stored).put("gid", Long.parseLong(gid));
            message.put("conv_id", conversationId);
            message.put("chatter", gid);
            for (String member : memberUris(groupBase(), Long.parseLong(gid))) {
                if (!member.equals(sender)) {
                    deliver(member, message);
                }
            }
        } else {
            String other = body.path("chatter").asText();
            history.put("contact_user", other);
            message.put("conv_id", "p2p:" + sender);
            deliver(other, message);
        }
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        reply.put("msg_id", msgId);
        reply.put("time", time);
        return new StandInServer.Reply(200, reply);
    }

    // ---- group server ----

    /** The path of the group server's collections, as the app's GROUP_URL maps it here. */
    private String groupBase() {
        return base == null ? "/v0.2" : base;
    }

    private String base;

    private List<String> memberUris(String base, long gid) {
        List<String> uris = new ArrayList<>();
        for (JsonNode member : server.items(base + "/groups/" + gid + "/members")) {
            uris.add(member.path("uri").asText());
        }
        return uris;
    }

    private void notifyMembers(String base, long gid, String except, ObjectNode body) {
        JsonNode group = server.get(base + "/groups/" + gid);
        String convid = group == null ? "" : group.path("convid").asText();
        for (String uri : memberUris(base, gid)) {
            if (!uri.equals(except)) {
                push(uri, convid, body);
            }
        }
    }

    /** Logs a change of the group for every member's group sync (1 created, 2 updated, 3 deleted). */
    private void logGroup(String base, long gid, int action) {
        for (String uri : memberUris(base, gid)) {
            logGroupFor(base, uri, gid, action);
        }
    }

    private void logGroupFor(String base, String uri, long gid, int action) {
        JsonNode member = server.get(base + "/groups/" + gid + "/members/" + uri);
        ObjectNode info = StandInServer.JSON.createObjectNode();
        JsonNode group = server.get(base + "/groups/" + gid);
        info.set("group_info", group == null ? StandInServer.JSON.createObjectNode().put("gid", gid) : group);
        info.put("member_grade", member == null ? 0 : member.path("grade").asInt());
        info.put("member_role_id", member == null ? 0 : member.path("role_id").asInt());
        ObjectNode entry = StandInServer.JSON.createObjectNode();
        entry.put("action", action);
        entry.set("info", info);
        JsonNode stored = server.add(base + "/users/" + uri + "/group_syn_log", entry);
        ((ObjectNode) stored).put("rev", stored.path("id").asLong());
    }

    private void logMember(String base, long gid, JsonNode member, int action) {
        ObjectNode entry = StandInServer.JSON.createObjectNode();
        entry.put("action", action);
        entry.set("info", member);
        JsonNode stored = server.add(base + "/groups/" + gid + "/member_syn_log", entry);
        ((ObjectNode) stored).put("rev", stored.path("id").asLong());
    }

    private long lastId(String collection) {
        long last = 0;
        for (JsonNode item : server.items(collection)) {
            last = Math.max(last, item.path("id").asLong());
        }
        return last;
    }

    private StandInServer.Reply changesAfter(String collection, Map<String, String> query) {
        long rev = Long.parseLong(query.getOrDefault("rev", "0"));
        int limit = Integer.parseInt(query.getOrDefault("$limit", "50"));
        ArrayNode items = StandInServer.JSON.createArrayNode();
        int newer = 0;
        for (JsonNode item : server.items(collection)) {
            if (item.path("id").asLong() > rev) {
                newer++;
                if (items.size() < limit) {
                    items.add(item);
                }
            }
        }
        ObjectNode result = StandInServer.JSON.createObjectNode();
        result.set("items", items);
        result.put("end", newer <= limit ? 1 : 0);
        return new StandInServer.Reply(200, result);
    }

    private static final String[] OWNER_PERMISSIONS = {"EDIT_INFO", "SET_REQUEST_POLICY", "AUDIT_REQUEST",
            "GRANT_ROLE", "REMOVE_MEMBER", "UPLOAD_FILE", "MANAGE_FILE", "SEND_TIMED_MSG", "INVITE", "PUBLISH_GRP_AD",
            "MANAGE_INVITATION"};

    private static ObjectNode role(int roleId, String name) {
        ObjectNode role = StandInServer.JSON.createObjectNode().put("role_id", roleId).put("role_name", name);
        role.putArray("perm_list");
        return role;
    }

    private ObjectNode member(long gid, String uri, int roleId) {
        ObjectNode member = StandInServer.JSON.createObjectNode();
        member.put("gid", gid);
        member.put("uri", uri);
        member.put("grade", roleId == 1 ? 4 : 1);
        member.put("role_id", roleId);
        member.put("note", "");
        return member;
    }

    private void putMember(String base, long gid, ObjectNode member) {
        server.rest(new StandInServer.Call("PUT", base + "/groups/" + gid + "/members/" + member.path("uri").asText(),
                new LinkedHashMap<String, String>(), member, new byte[0], null));
        logMember(base, gid, member, 1);
    }

    /** A group made by its owner (owner_uri): it takes a gid and a conversation, and the owner is told. */
    private StandInServer.Reply createGroup(StandInServer.Call call) {
        base = call.match.group(1);
        ObjectNode group = call.body == null ? StandInServer.JSON.createObjectNode() : (ObjectNode) call.body;
        JsonNode stored = server.add(call.path, group);
        long gid = stored.path("id").asLong();
        ((ObjectNode) stored).put("gid", gid);
        ((ObjectNode) stored).put("convid", "group:" + gid);
        ((ObjectNode) stored).put("member_num", 1);
        String owner = group.path("owner_uri").asText();
        // The group's roles: its owner (role 1) may do all, its other members (role 3) nothing more.
        ObjectNode ownerRole = role(1, "owner");
        for (String permission : OWNER_PERMISSIONS) {
            ownerRole.withArray("perm_list").add(permission);
        }
        server.add(call.path + "/" + gid + "/roles", ownerRole);
        server.add(call.path + "/" + gid + "/roles", role(3, "member"));
        putMember(base, gid, member(gid, owner, 1));
        logGroupFor(base, owner, gid, 1);
        push(owner, "group:" + gid, command("GRP_CREATED").put("gid", gid));
        return new StandInServer.Reply(201, stored);
    }

    /** Invited users join at once; the group's members (the new ones too) are told. */
    private StandInServer.Reply inviteMembers(StandInServer.Call call) {
        base = call.match.group(1);
        long gid = Long.parseLong(call.match.group(2));
        if (server.get(base + "/groups/" + gid) == null) {
            return StandInServer.error(404, "IMG/GROUP_NOT_FOUND", String.valueOf(gid));
        }
        ArrayNode added = StandInServer.JSON.createArrayNode();
        for (JsonNode uid : call.body.path("uids")) {
            putMember(base, gid, member(gid, uid.asText(), 3));
            logGroupFor(base, uid.asText(), gid, 1);
            added.add(uid.asText());
        }
        countMembers(base, gid, added.size());
        ObjectNode notice = command("GRP_MB_ADDED").put("gid", gid);
        notice.set("members", added);
        notifyMembers(base, gid, null, notice);
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        reply.set("added_uids", added);
        reply.set("unconfirmed", StandInServer.JSON.createArrayNode());
        reply.set("unaccepted_uids", StandInServer.JSON.createArrayNode());
        return new StandInServer.Reply(200, reply);
    }

    /** Keeps the group's member count ("member_num") as members join and leave. */
    private void countMembers(String base, long gid, int change) {
        JsonNode group = server.get(base + "/groups/" + gid);
        if (group instanceof ObjectNode) {
            ((ObjectNode) group).put("member_num", group.path("member_num").asInt() + change);
        }
    }

    /** A member leaves or is removed: the others are told, and so is the one removed. */
    private StandInServer.Reply removeMember(StandInServer.Call call) {
        base = call.match.group(1);
        long gid = Long.parseLong(call.match.group(2));
        String uri = call.match.group(3);
        JsonNode member = server.get(call.path);
        if (member == null) {
            return StandInServer.error(404, "IMG/MEMBER_NOT_FOUND", uri);
        }
        logGroupFor(base, uri, gid, 3);
        server.rest(call);
        logMember(base, gid, member, 3);
        countMembers(base, gid, -1);
        JsonNode group = server.get(base + "/groups/" + gid);
        ObjectNode deleted = command("GRP_MB_DELETED").put("gid", gid);
        deleted.putArray("members").add(uri);
        notifyMembers(base, gid, uri, deleted);
        ObjectNode info = StandInServer.JSON.createObjectNode().put("gid", gid)
                .put("convid", group == null ? "" : group.path("convid").asText());
        ObjectNode removed = command("NTF_GRP_MB_DELETED");
        removed.set("info", info);
        push(uri, "group_helper", removed);
        return new StandInServer.Reply(204, null);
    }

    /** The owner dissolves the group: every member's group sync logs it deleted, and the other members are told. */
    private StandInServer.Reply dismissGroup(StandInServer.Call call) {
        base = call.match.group(1);
        long gid = Long.parseLong(call.match.group(2));
        JsonNode group = server.get(call.path);
        if (group == null) {
            return StandInServer.error(404, "IMG/GROUP_NOT_FOUND", String.valueOf(gid));
        }
        logGroup(base, gid, 3);
        ObjectNode dismissed = command("NTF_GRP_DISMISSED");
        dismissed.set("info", StandInServer.JSON.createObjectNode().put("gid", gid).put("convid", group.path("convid").asText()));
        for (String uri : memberUris(base, gid)) {
            if (!uri.equals(group.path("owner_uri").asText())) {
                push(uri, "group_helper", dismissed);
            }
        }
        return server.rest(call);
    }

    // ---- friend server ----

    private ObjectNode friend(String uri, String other, long tagId) {
        ObjectNode friend = StandInServer.JSON.createObjectNode();
        friend.put("uri", other);
        friend.put("conv_id", "p2p:" + other);
        friend.put("tag_id", tagId);
        friend.put("description", "");
        return friend;
    }

    private void befriend(String base, String a, String b, long tagOfA) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            ObjectNode f = friend(pair[0], pair[1], pair[0].equals(a) ? tagOfA : 0);
            server.rest(new StandInServer.Call("PUT", base + "/users/" + pair[0] + "/friends/" + pair[1],
                    new LinkedHashMap<String, String>(), f, new byte[0], null));
        }
    }

    /** A request to the target: kept for the target's answer, or friends at once when it takes friends without approval. */
    private StandInServer.Reply requestFriend(StandInServer.Call call) {
        String base = call.match.group(1);
        String target = call.match.group(2);
        String from = call.match.group(3);
        JsonNode policy = server.get(base + "/users/" + target + "/friend_policy");
        ObjectNode reply = StandInServer.JSON.createObjectNode();
        if (policy != null && policy.path("policy").asInt() == 0) {
            befriend(base, target, from, 0);
            push(target, "p2p:" + from, command("NTF_FRD_WITHOUT_APPROVAL")
                    .put("friend", friend(target, from, 0).toString()));
            reply.put("result", "friend_without_approval");
            return new StandInServer.Reply(200, reply);
        }
        ObjectNode request = ((ObjectNode) call.body).deepCopy();
        request.put("uri", from);
        request.put("target", target);
        request.put("state", -1);
        request.put("time", System.currentTimeMillis());
        server.rest(new StandInServer.Call("PUT", call.path, call.query, request, new byte[0], call.match));
        push(target, "friend_helper", command("NTF_FRD_REQUEST").put("request", request.toString()));
        reply.put("result", "request_sent");
        return new StandInServer.Reply(200, reply);
    }

    /** The target's answer: state 0 makes the two friends, 1 refuses; the one who asked is told. */
    private StandInServer.Reply answerFriendRequest(StandInServer.Call call) {
        String base = call.match.group(1);
        String me = call.match.group(2);
        String from = call.match.group(3);
        if (server.get(call.path) == null) {
            return StandInServer.error(404, "FRIEND/REQUEST_NOT_FOUND", from);
        }
        StandInServer.Reply reply = server.rest(call);
        if (call.body.path("state").asInt() == 0) {
            befriend(base, me, from, call.body.path("tag_id").asLong());
            push(from, "p2p:" + me, command("NTF_FRD_ACCEPT").put("friend", friend(from, me, 0).toString()));
        } else {
            push(from, "friend_helper", command("NTF_FRD_DECLINE").put("uri", me));
        }
        return reply;
    }

    // ---- message history ----

    private StandInServer.Reply searchMessages(StandInServer.Call call) {
        String keyword = call.query.getOrDefault("keyword", "");
        String convid = call.query.get("convid");
        int offset = Integer.parseInt(call.query.getOrDefault("$offset", "0"));
        int limit = Integer.parseInt(call.query.getOrDefault("$limit", "100"));
        Map<String, ObjectNode> byConversation = new LinkedHashMap<>();
        List<JsonNode> messages = server.items("/im/messages");
        for (int i = messages.size() - 1; i >= 0; i--) {
            JsonNode m = messages.get(i);
            if (!m.path("content").asText().contains(keyword) || (convid != null && !convid.equals(m.path("convid").asText()))) {
                continue;
            }
            ObjectNode found = byConversation.get(m.path("convid").asText());
            if (found == null) {
                found = StandInServer.JSON.createObjectNode();
                found.put("convid", m.path("convid").asText());
                if (m.has("contact_user")) {
                    found.put("contact_user", m.path("contact_user").asText());
                }
                ObjectNode latest = StandInServer.JSON.createObjectNode();
                latest.put("msg_id", m.path("id").asLong());
                latest.put("sender", m.path("sender").asText());
                latest.put("content_type", m.path("content_type").asText());
                latest.put("content", m.path("content").asText());
                latest.put("time", m.path("time").asLong());
                found.set("message", latest);
                byConversation.put(m.path("convid").asText(), found);
            }
            found.put("doc_count", found.path("doc_count").asInt() + 1);
        }
        ArrayNode items = StandInServer.JSON.createArrayNode();
        int i = 0;
        for (ObjectNode found : byConversation.values()) {
            if (i++ >= offset && items.size() < limit) {
                items.add(found);
            }
        }
        ObjectNode result = StandInServer.JSON.createObjectNode();
        result.put("offset", offset + items.size());
        result.set("items", items);
        return new StandInServer.Reply(200, result);
    }
}
