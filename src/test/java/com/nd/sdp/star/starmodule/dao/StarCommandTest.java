package com.nd.sdp.star.starmodule.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.nd.sdp.star.starmodule.exception.StarCmdException;
import com.nd.sdp.star.starmodule.exception.StarExceptionParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import server.StandInServer;

/** Star commands run off the main thread against the stand-in server and answer on the main thread. */
@RunWith(RobolectricTestRunner.class)
public class StarCommandTest {
    /**
     * The ${kind} placeholder is filled from the args map each DAO call receives; here it becomes
     * "stars".
     */
    private static final String STARS = "https://star.platform.example/v0.1/${kind}";

    /**
     * A one-element array lets the anonymous callback store its result. null means no answer yet,
     * so it must be reset between runs.
     */
    private final Object[] outcome = new Object[1];

    /**
     * Polls up to 500 times with a 10 ms sleep each, about five seconds, idling the main looper so
     * the callback posted there can run. It returns quietly on timeout and leaves outcome null.
     */
    private void run(StarRequest<Map> request) throws InterruptedException {
        StarCommandHelper.doHttpCommand(request, new StarCallBack<Map>() {
            @Override
            public void onSuccess(Map result) {
                outcome[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                // A failure is stored as the exception that StarExceptionParser makes of it, which
                // the second request casts to StarCmdException.
                outcome[0] = StarExceptionParser.getInstance().parse(e);
            }
        });
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void postsAndReadsBackAStarAndReportsTheServerError() throws Exception {
        StandInServer.start().clear();
        final Map<String, Object> args = new HashMap<>();
        args.put("kind", "stars");
        run(new StarRequest<Map>() {
            @Override
            public Map execute() throws Exception {
                // The id the server gives the posted star builds the URL of the read that follows.
                Map posted = getDao().doPost(STARS, Collections.singletonMap("name", "Ann"), args, Map.class);
                return getDao().doGet(STARS + "/" + posted.get("id"), args, Map.class);
            }
        });
        assertEquals("Ann", ((Map) outcome[0]).get("name"));

        // Cleared so that run waits for the second request's own answer.
        outcome[0] = null;
        run(new StarRequest<Map>() {
            @Override
            public Map execute() throws Exception {
                // ids start at 1 and count on across tests: 0 is never an item
                return getDao().doGet(STARS + "/0", args, Map.class);
            }
        });
        StarCmdException error = (StarCmdException) outcome[0];
        assertEquals(404, error.getStatus().getCode());
        assertNotNull(error.getMessage());
    }
}
