/*
 * Stand-in for the sign-in (UC) service's REST routes: users are items of users/ that carry their "user_id".
 * The v1.0 sign-in (session, tokens, refresh, server time) signs in whoever is named, with any password:
 * a numeric login name is that user id, any other name a fixed id made from it (as UCManager does); so does the
 * v0.93 sign-in (tokens for a plain login name), which the app's sign-in (UCManager) asks.
 * An org node's sub-nodes and users (organizations/{org}/orgnodes/{node}/childnodes, users) are an empty page when
 * none were stored. {@link #user} tells other routes who signed a request, {@link #name} a user's display name.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.uc.authentication.utils.DesUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UcRoutes implements StandInServer.Routes {
    private static final String V10 = ".*/v1\\.0/";

    @Override
    public void install(final StandInServer server) {
        server.route("*", ".*/users/(\\d+)", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status < 300 && reply.body instanceof ObjectNode) {
                ((ObjectNode) reply.body).put("user_id", Long.parseLong(call.match.group(1)));
            }
            return reply;
        });
        server.route("GET", ".*/organizations/\\d+/orgnodes/\\d+/(childnodes|users)", call -> {
            // a node with no sub-nodes or no users has an empty page of them
            StandInServer.Reply reply = server.rest(call);
            ObjectNode none = StandInServer.JSON.createObjectNode().put("count", 0);
            none.putArray("items");
            return reply.status == 404 ? new StandInServer.Reply(200, none) : reply;
        });
        server.route("POST", V10 + "session", call -> {
            ObjectNode session = StandInServer.JSON.createObjectNode();
            session.put("session_id", UUID.randomUUID().toString());
            session.put("session_key", UUID.randomUUID().toString().substring(0, 8));
            server.put("/uc_sessions/" + session.get("session_id").asText(), session);
            return new StandInServer.Reply(201, session);
        });
        server.route("GET", V10 + "server/time", call -> {
            ObjectNode time = StandInServer.JSON.createObjectNode();
            time.put("server_time", format(new Date()));
            return new StandInServer.Reply(200, time);
        });
        server.route("POST", V10 + "tokens", call -> {
            JsonNode session = call.body == null ? null : server.get("/uc_sessions/" + call.body.path("session_id").asText());
            if (session == null) {
                return StandInServer.error(400, "UC/SESSION_EXPIRED", "no such session");
            }
            String key = session.get("session_key").asText();
            long uid = uid(DesUtil.decrypt(key, call.body.path("login_name").asText()));
            ObjectNode tokens = tokens(server, uid);
            ObjectNode answer = tokens.deepCopy();
            answer.put("user_id", DesUtil.encrypt(key, String.valueOf(uid)));
            answer.put("mac_key", DesUtil.encrypt(key, tokens.get("mac_key").asText()));
            return new StandInServer.Reply(201, answer);
        });
        server.route("POST", ".*/v0\\.93/tokens", call -> new StandInServer.Reply(201,
                tokens(server, uid(call.body == null ? "" : call.body.path("login_name").asText()))));
        server.route("POST", V10 + "tokens/([^/]+)/actions/refresh", call -> {
            JsonNode old = server.get("/v1.0/refresh_tokens/" + call.match.group(1));
            if (old == null) {
                return StandInServer.error(401, "UC/REFRESH_TOKEN_EXPIRED", "no such refresh token");
            }
            server.remove("/v1.0/tokens/" + old.get("access_token").asText());
            return new StandInServer.Reply(201, tokens(server, old.get("user_id").asLong()));
        });
    }

    /**
     * The user who signed a request: the owner of the access token that its MAC authorization names
     * ({@code MAC id="TOKEN",nonce=...,mac=...}), as issued here; 0 when the request names none.
     */
    public static long user(StandInServer server, StandInServer.Call call) {
        Matcher id = Pattern.compile("^MAC id=\"([^\"]+)\"").matcher(call.headers.getOrDefault("authorization", ""));
        JsonNode token = id.find() ? server.get("/v1.0/tokens/" + id.group(1)) : null;
        return token == null ? 0 : token.path("user_id").asLong();
    }

    /** A user's display name: the nick name of the user's record (v0.93/users/{id}, as the app's UC base names it), else the id. */
    public static String name(StandInServer server, long uid) {
        JsonNode user = server.get("/v0.93/users/" + uid);
        return user == null ? String.valueOf(uid) : user.path("nick_name").asText(String.valueOf(uid));
    }

    private static long uid(String name) {
        try {
            return Long.parseLong(name);
        } catch (NumberFormatException e) {
            return (name.hashCode() & 0x7fffffffL) + 1;
        }
    }

    /** New tokens of a user, kept under tokens/ACCESS and refresh_tokens/REFRESH. */
    private static ObjectNode tokens(StandInServer server, long uid) {
        ObjectNode t = StandInServer.JSON.createObjectNode();
        t.put("user_id", String.valueOf(uid));
        t.put("access_token", UUID.randomUUID().toString());
        t.put("refresh_token", UUID.randomUUID().toString());
        t.put("mac_key", UUID.randomUUID().toString());
        t.put("mac_algorithm", "hmac-sha-256");
        t.put("expires_at", format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
        t.put("server_time", format(new Date()));
        server.put("/v1.0/tokens/" + t.get("access_token").asText(), t);
        server.put("/v1.0/refresh_tokens/" + t.get("refresh_token").asText(), t);
        return t;
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(date);
    }
}
