/* Stand-in for the sign-in (UC) service's REST routes: users are items of users/ that carry their "user_id". */
package server;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class UcRoutes implements StandInServer.Routes {
    @Override
    public void install(final StandInServer server) {
        server.route("*", ".*/users/(\\d+)", call -> {
            StandInServer.Reply reply = server.rest(call);
            if (reply.status < 300 && reply.body instanceof ObjectNode) {
                ((ObjectNode) reply.body).put("user_id", Long.parseLong(call.match.group(1)));
            }
            return reply;
        });
    }
}
