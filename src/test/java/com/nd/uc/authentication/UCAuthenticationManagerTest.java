/*
 * Signs in through UCAuthenticationManager against StandInServer and reads the outcome from a
 * LoginCallback that records either the CurrentUser or the ResourceException. awaitOutcome polls
 * the main looper until an answer arrives, and requires exactly one. After each test the singleton
 * is logged out and released, and the SecurityDelegate's final before-send handler is cleared, so
 * no signed-in user or signing hook carries over to the next test.
 */
package com.nd.uc.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.uc.authentication.model.UcSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UCAuthenticationManagerTest {
    /**
     * Filled by the callback, one entry per answer. A user means success, an exception means
     * failure.
     */
    private final List<Object> mOutcome = new ArrayList<>();
    private final LoginCallback mCallback = new LoginCallback() {
        @Override
        public void onSuccess(CurrentUser user) {
            mOutcome.add(user);
        }

        @Override
        public void onFailed(ResourceException e) {
            mOutcome.add(e);
        }
    };

    @After
    public void release() {
        UCAuthenticationManager.getInstance().logout();
        UCAuthenticationManager.releaseInstance();
        SecurityDelegate.getInstance().setFinalBeforeSendHandler(null);
    }

    /**
     * Polls up to 500 times, 10 ms apart (about five seconds). The size check then fails whether
     * no answer came or both callbacks fired.
     */
    private Object awaitOutcome() throws InterruptedException {
        for (int i = 0; i < 500 && mOutcome.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, mOutcome.size());
        return mOutcome.get(0);
    }

    @Test
    public void signsInThroughASessionKeepsTheUserAndSignsItsRequests() throws Exception {
        final StandInServer server = StandInServer.start();
        final List<String> authorizations = new ArrayList<>();
        // Wraps the server's usual REST handling for the user resource. It records each request's
        // authorization header and then answers through server.rest, so the GET still returns the
        // stored user.
        server.route("GET", ".*/v1\\.0/users/4711", call -> {
            authorizations.add(call.headers.get("authorization"));
            return server.rest(call);
        });
        ObjectNode bob = StandInServer.JSON.createObjectNode().put("nick_name", "Bob");
        server.put("/v1.0/users/4711", bob);

        UCAuthenticationManager manager = UCAuthenticationManager.getInstance();
        // A session is taken from the manager before login, and login is run under it.
        UcSession session = manager.getSession(0);
        manager.login("4711", "secret", session, null, mCallback);
        CurrentUser user = (CurrentUser) awaitOutcome();
        assertEquals(4711L, user.getUserId());
        String accessToken = user.getMacToken().getAccessToken();
        // The access token issued at login is stored on the server under /v1.0/tokens/ followed by
        // the token.
        assertNotNull(server.get("/v1.0/tokens/" + accessToken));

        // A manager started later reads the signed-in user back from the local table.
        UCAuthenticationManager.releaseInstance();
        // After releaseInstance, getInstance builds a new manager. A matching user id and MAC key
        // show that the user and token came back from the local table.
        CurrentUser restored = UCAuthenticationManager.getInstance().getCurrentUser();
        assertEquals(4711L, restored.getUserId());
        assertEquals(user.getMacToken().getMacKey(), restored.getMacToken().getMacKey());

        // getUserInfo(true) makes the one routed GET. Its authorization header is a MAC header
        // naming the access token as id, followed by a nonce.
        assertEquals("Bob", restored.getUserInfo(true).getNickName());
        assertEquals(1, authorizations.size());
        assertTrue(authorizations.get(0), authorizations.get(0).contains("MAC id=\"" + accessToken + "\",nonce=\""));
    }

    @Test
    public void aSignInUnderAnUnknownSessionFailsWithTheServiceError() throws Exception {
        StandInServer.start();
        // A session whose id the server does not know. Login answers 400 with UC/SESSION_EXPIRED,
        // and no current user is kept.
        UcSession session = StandInServer.JSON.readValue("{\"session_id\":\"gone\",\"session_key\":\"12345678\"}", UcSession.class);
        UCAuthenticationManager.getInstance().login("4711", "secret", session, null, mCallback);
        ResourceException e = (ResourceException) awaitOutcome();
        assertEquals(400, e.getStatus().getCode());
        assertEquals("UC/SESSION_EXPIRED", e.getExtraErrorInfo().getCode());
        assertEquals(null, UCAuthenticationManager.getInstance().getCurrentUser());
    }
}
