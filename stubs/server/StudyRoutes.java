/*
 * Stand-in for the favourites service's REST routes: a stored favourite answers with its "fav_id";
 * a user with no favourites yet gets an empty list.
 */
package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class StudyRoutes implements StandInServer.Routes {
    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/favorites", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status < 300 && reply.body instanceof ObjectNode) {
                ObjectNode favorite = (ObjectNode) reply.body;
                favorite.put("fav_id", favorite.path("id").asLong());
            }
            return reply;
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
    }
}
