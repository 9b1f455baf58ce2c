/* Stand-in for the e-course's file hosts: the bytes of a course's video and document files. */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PUT .../course_files/NAME stores the body's bytes; GET of the same path answers them (404 when none).
 */
public class CourseRoutes implements StandInServer.Routes {
    private final Map<String, byte[]> mFiles = new ConcurrentHashMap<>();

    @Override
    public void install(final StandInServer server) {
        server.route("PUT", ".*/course_files/.+", call -> {
            mFiles.put(call.path, call.raw);
            return new StandInServer.Reply(201, "{}");
        });
        server.route("GET", ".*/course_files/.+", call -> {
            byte[] bytes = mFiles.get(call.path);
            return bytes == null ? StandInServer.error(404, "SERVER/NOT_FOUND", call.path) : new StandInServer.Reply(200, bytes);
        });
    }
}
