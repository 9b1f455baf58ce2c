/*
 * Stand-in for the PBL user service's routes (v0.8, the organisation a path part). A user is the
 * document /pbl/users/UID; "signs" lists the days ("yyyyMMdd") the user signed.
 * - GET .../data?uid=&field=: {"result": the user, or {field: value}}; "sign" is "1" when the user signed today.
 * - GET .../sign?uid=: the sign calendar of this month: each day "signed" or "unsigned", and today's status.
 * - POST .../events?uid= with {"event":"doSign"}: signs today; a second sign the same day is refused (SIGN/DUPLICATE_SIGN).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

public class PblRoutes implements StandInServer.Routes {
    private static final DateTimeFormatter DAY = DateTimeFormatter.BASIC_ISO_DATE;

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/v0\\.8/[^/]+/data", call -> {
            ObjectNode user = user(server, call.query.get("uid"));
            user.put("sign", signed(user, LocalDate.now()) ? "1" : "0");
            String field = call.query.get("field");
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            if (field == null) {
                reply.set("result", user);
            } else {
                reply.putObject("result").set(field, user.get(field));
            }
            return new StandInServer.Reply(200, reply);
        });
        server.route("GET", ".*/v0\\.8/[^/]+/sign", call -> {
            ObjectNode user = user(server, call.query.get("uid"));
            LocalDate today = LocalDate.now();
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            ArrayNode calendar = reply.putArray("calendar");
            for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1)) {
                calendar.addObject().put("date", day.format(DAY)).put("status", signed(user, day) ? "signed" : "unsigned");
            }
            reply.putObject("signs").put("date", today.format(DAY)).put("status", signed(user, today) ? "1" : "0");
            return new StandInServer.Reply(200, reply);
        });
        server.route("POST", ".*/v0\\.8/[^/]+/events", call -> {
            String uid = call.query.get("uid");
            ObjectNode user = user(server, uid);
            if (!"doSign".equals(call.body == null ? null : call.body.path("event").asText())) {
                return StandInServer.error(400, "PBL/UNKNOWN_EVENT", "unknown event");
            }
            LocalDate today = LocalDate.now();
            if (signed(user, today)) {
                return StandInServer.error(400, "SIGN/DUPLICATE_SIGN", "already signed today");
            }
            (user.has("signs") ? (ArrayNode) user.get("signs") : user.putArray("signs")).add(today.format(DAY));
            server.put("/pbl/users/" + uid, user);
            ObjectNode reply = StandInServer.JSON.createObjectNode();
            reply.putObject("result");
            return new StandInServer.Reply(200, reply);
        });
    }

    /** A copy of the user's document, new when the user has none. */
    private static ObjectNode user(StandInServer server, String uid) {
        JsonNode user = server.get("/pbl/users/" + uid);
        return user instanceof ObjectNode ? ((ObjectNode) user).deepCopy() : StandInServer.JSON.createObjectNode().put("uid", uid);
    }

    private static boolean signed(JsonNode user, LocalDate day) {
        for (JsonNode signed : user.path("signs")) {
            if (day.format(DAY).equals(signed.asText())) {
                return true;
            }
        }
        return false;
    }
}
