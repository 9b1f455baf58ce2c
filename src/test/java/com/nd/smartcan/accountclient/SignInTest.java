package com.nd.smartcan.accountclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.core.security.SecurityDelegate;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    @Before // an earlier test may have left its user signed in
    @After
    public void signOut() {
        UCManager.getInstance().logout();
        System.clearProperty(UCManager.USER_PROPERTY);
    }

    @Test
    public void theUserTheStartCommandNamesIsSignedInAndSignsRequests() throws Exception {
        // No user is signed in yet, so the manager reports a guest.
        assertTrue(UCManager.getInstance().isGuest());
        System.setProperty(UCManager.USER_PROPERTY, "4242");
        // Reads the property and signs in user 4242, whose nickname is that same id.
        UCManager.getInstance().initCurrentUserFromDBIfExisted();

        assertFalse(UCManager.getInstance().isGuest());
        assertEquals(4242L, UCManager.getInstance().getCurrentUserId());
        assertEquals("4242", UCManager.getInstance().getCurrentUser().getUser().getNickName());
        // The MAC content is JSON whose access_token must be the current user's MAC token.
        JSONObject mac = new JSONObject(SecurityDelegate.getInstance().calculateMACContent(0, "uc.example", "/", false));
        assertEquals(UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken(), mac.getString("access_token"));
    }

    @Test
    public void changedNicknameIsReadBackFromTheService() throws Exception {
        StandInServer server = StandInServer.start();
        CurrentUser user = UCManager.getInstance().login("alice", "any");

        user.updateUserNickName("Alice A");

        // The fetched user must carry the nickname just set.
        User fromService = user.getUserInfo(true);
        assertEquals(user.getUserId(), fromService.getUid());
        assertEquals("Alice A", fromService.getNickName());
        // The sign-in service's base URL (${UCBaseUrl}) comes from the app's service configuration.
        assertEquals("Alice A", server.get("/v0.93/users/" + user.getUserId()).get("nick_name").asText());
    }

    @Test
    public void aMissingUserIsAnAccountErrorWithTheServiceStatus() {
        StandInServer.start();
        CurrentUser nobody = new CurrentUser(987654321L);
        try {
            nobody.getUserInfo(true);
            // Thrown only if no AccountException was raised; an AssertionError is not caught
            // below.
            throw new AssertionError("no error");
        } catch (AccountException e) {
            assertEquals(404, e.getStatus().getCode());
            assertNotNull(e.getExtraErrorInfo());
        }
        // The failed lookup does not sign anyone in.
        assertNull(UCManager.getInstance().getCurrentUser());
    }
}
