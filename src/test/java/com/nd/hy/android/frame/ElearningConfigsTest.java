/*
 * Checks how ElearningConfigs finds its keys on StandInServer for the signed-in user's
 * organization. The synchronous getters read the organization's first project, which yields the
 * app key, project id, client id and a combined source key. reRemoteKeySync replaces the key with
 * the project's key, or with a role's key when the user's identity names one of their roles.
 * getAppKey returns "" at first and holds the key once the lookup answers. Each test signs in as
 * user 42 in organization 7 and resets ElearningConfigs first, and signs out afterwards.
 */
package com.nd.hy.android.frame;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.smartcan.accountclient.UCManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

/**
 * The e-learning frame's project key: found through the signed-in user's organization on the
 * business service (stand-in server), opened, and replaced by the key of the user's role.
 */
@RunWith(RobolectricTestRunner.class)
public class ElearningConfigsTest {

    private StandInServer mServer;

    @Before
    public void signInToOrganization() {
        mServer = StandInServer.start();
        mServer.clear();
        UCManager.getInstance().login("42", "");
        // The organization id 7 set here decides which projects path ElearningConfigs asks for.
        UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);
        ElearningConfigs.logout();
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    /**
     * Takes arguments as key, value pairs; with an odd count the last key has no value, and
     * keyValues[i + 1] throws ArrayIndexOutOfBoundsException.
     */
    private static ObjectNode node(String... keyValues) {
        ObjectNode node = StandInServer.JSON.createObjectNode();
        for (int i = 0; i < keyValues.length; i += 2) {
            node.put(keyValues[i], keyValues[i + 1]);
        }
        return node;
    }

    @Test
    public void projectKeyComesFromTheOrganizationsFirstProject() {
        // Two projects are stored; only the first (9, c1, k1) is expected to be used.
        mServer.add("/v1/organizations/7/projects", node("project_id", "9", "client_id", "c1", "app_key", "k1"));
        mServer.add("/v1/organizations/7/projects", node("project_id", "10", "client_id", "c9", "app_key", "k9"));

        assertEquals("k1", ElearningConfigs.getSyncAppKey());
        assertEquals("9", ElearningConfigs.getProjectId());
        assertEquals("c1", ElearningConfigs.getClientId());
        // The source key joins project id, client id and app key with colons: 9, c1 and k1 give
        // "9:c1:k1".
        assertEquals("9:c1:k1", ElearningConfigs.getSyncSrcKey());
    }

    @Test
    public void roleKeyReplacesTheProjectKeyAndAnUnknownIdentityKeepsIt() {
        mServer.add("/v1/organizations/7/projects", node("project_id", "9", "client_id", "c1", "app_key", "k1"));
        assertEquals("k1", ElearningConfigs.getSyncAppKey());
        mServer.put("/v1/projects/9/key", node("client_id", "c2", "app_key", "k2"));
        // The identity "visitor" matches no role name, so the project key k2 is expected; once it
        // is "teacher", the name of role 77, that role's key k3 and client c3 win.
        mServer.put("/v1/users/42/ext_infos/identity", node("param_key", "identity", "param_value", "visitor"));
        ObjectNode roles = StandInServer.JSON.createObjectNode();
        roles.putArray("items").addObject().put("role_id", 77).put("role_name", "teacher");
        mServer.put("/v1/users/42/roles", roles);
        mServer.put("/v1/projects/9/roles/77/key", node("client_id", "c3", "app_key", "k3"));

        ElearningConfigs.reRemoteKeySync();
        assertEquals("k2", ElearningConfigs.getAppKey());

        mServer.put("/v1/users/42/ext_infos/identity", node("param_key", "identity", "param_value", "teacher"));
        ElearningConfigs.reRemoteKeySync();
        assertEquals("k3", ElearningConfigs.getAppKey());
        assertEquals("c3", ElearningConfigs.getClientId());
    }

    @Test
    public void organizationWithoutProjectsLeavesTheKeyEmpty() {
        // No projects are stored for organization 7, so both keys come back as empty strings
        // rather than null.
        assertEquals("", ElearningConfigs.getSyncAppKey());
        assertEquals("", ElearningConfigs.getSyncSrcKey());
    }

    @Test
    public void asynchronousKeyIsEmptyUntilTheOrganizationAnswers() throws Exception {
        mServer.add("/v1/organizations/7/projects", node("project_id", "9", "client_id", "c4", "app_key", "k4"));
        // asked for while nobody is signed in: nothing to ask the service, and nothing is left pending
        UCManager.getInstance().logout();
        assertEquals("", ElearningConfigs.getAppKey());
        UCManager.getInstance().login("42", "");
        UCManager.getInstance().getCurrentUser().getUser().getOrgExInfo().put("org_id", 7);

        // The first call after signing back in answers "" while the lookup runs; the loop polls up
        // to 50 times, 100 ms apart (about 5 s), for k4.
        assertEquals("", ElearningConfigs.getAppKey());
        String key = "";
        for (int i = 0; i < 50 && key.isEmpty(); i++) {
            Thread.sleep(100);
            key = ElearningConfigs.getAppKey();
        }
        assertEquals("k4", key);
    }
}
