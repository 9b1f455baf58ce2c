/*
 * Stand-in for the evaluation service's route: a target's ratings are the items of
 * /v1/targets/{custom_type}/{custom_id}/appraises (posted to the store); a target not yet rated has none.
 */
package server;

public class EvaluationRoutes implements StandInServer.Routes {

    @Override
    public void install(final StandInServer server) {
        server.route("GET", ".*/v1/targets/[^/]+/[^/]+/appraises", call -> server.get(call.path) != null ? server.rest(call)
                : new StandInServer.Reply(200, StandInServer.JSON.readTree("{\"items\":[],\"count\":0}")));
    }
}
