/*
 * Stand-in for the exam centre gateway's action rules: the rule stored at
 * /v1/exams/{exam_id}/action_rules/{action} answers whether the user may do the action; an action
 * with no stored rule is allowed ({"result": true}).
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;

public class ExamCenterRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/v1/exams/[^/]+/action_rules/[^/]+", call -> {
            JsonNode rule = server.get(call.path);
            return new StandInServer.Reply(200, rule != null ? rule : StandInServer.JSON.createObjectNode().put("result", true));
        });
    }
}
