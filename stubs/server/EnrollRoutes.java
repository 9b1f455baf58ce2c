/*
 * Stand-in for the enrolment gateway's enrolling route: an enrolment posted to
 * /v1/units/{unit_id}/user_enrolls is stored (status 0, being checked) and becomes the user's
 * enrolment in the unit's enrolment document (/v1/units/{unit_id}/enroll_entrance), whose enrolled
 * count grows by one; it is also kept among the user's registrations (MyStudyRoutes), under way,
 * with the unit's title and type as the resource /v1/resources/{unit_id} holds them ("title", "custom_type"), or
 * else the exam (/v1/exams/{unit_id}) or course (/v1/courses/{unit_id}) of that id, which hold a title; their type is
 * the kind of unit, as my study knows it ("exam", the e-course's "business_course").
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Objects;
import java.util.stream.Stream;

public class EnrollRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("POST", "(.*/v1/units/([^/]+))/user_enrolls", call -> {
            ObjectNode enroll = call.body != null && call.body.isObject() ? (ObjectNode) call.body : StandInServer.JSON.createObjectNode();
            enroll.put("unit_id", call.match.group(2)).put("status", 0);
            JsonNode stored = server.add(call.match.group(1) + "/user_enrolls", enroll);
            JsonNode unit = Stream.of("/v1/resources/", "/v1/exams/", "/v1/courses/").map(units -> server.get(units + call.match.group(2)))
                    .filter(Objects::nonNull).findFirst().orElse(enroll.objectNode());
            String kind = server.get("/v1/exams/" + call.match.group(2)) != null ? "exam"
                    : server.get("/v1/courses/" + call.match.group(2)) != null ? "business_course" : null;
            server.add(MyStudyRoutes.REGISTRATIONS, StandInServer.JSON.createObjectNode().put("unit_id", call.match.group(2))
                    .put("status", 0).put("user_id", String.valueOf(UcRoutes.user(server, call)))
                    .put("title", unit.path("title").asText(null)).put("object_type", unit.path("custom_type").asText(kind)));
            String entrancePath = call.match.group(1) + "/enroll_entrance";
            JsonNode old = server.get(entrancePath);
            ObjectNode entrance = old != null && old.isObject() ? (ObjectNode) old : StandInServer.JSON.createObjectNode();
            entrance.put("enrolled_count", entrance.path("enrolled_count").asInt(0) + 1);
            entrance.set("user_enroll", stored);
            server.put(entrancePath, entrance);
            return new StandInServer.Reply(201, stored);
        });
    }
}
