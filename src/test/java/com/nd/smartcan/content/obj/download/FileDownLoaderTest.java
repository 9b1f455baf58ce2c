/*
 * Downloads through FileDownLoaderByToken and FileDownLoaderByUrl against a StandInServer whose
 * routes inspect each request's query. Addresses use the ${ContentDownBaseUrl} placeholder for the
 * download base. Token providers are built by a helper that answers every request with one fixed
 * TokenInfo.
 */
package com.nd.smartcan.content.obj.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.datatransfer.SelfException.SelfIOException;

import org.apache.commons.io.IOUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import server.StandInServer;

/**
 * The content service's downloads: from the configured download base, signed with the token the
 * app's provider gives; refused before any request without a whole token; a missing file is the
 * server's 404.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownLoaderTest {

    /**
     * The provider ignores the type, path, dentry id and params it is asked about, so every
     * request gets the same token, policy and expiry.
     */
    private static IGetToken token(String token, String policy, String expireAt) {
        return (type, path, dentryId, params) -> {
            TokenInfo info = new TokenInfo();
            info.token = token;
            info.policy = policy;
            info.expireAt = expireAt;
            return info;
        };
    }

    @Test
    public void aTokenDownloadComesFromTheDownloadBaseSignedWithTheProvidersToken() throws Exception {
        StandInServer server = StandInServer.start();
        // The route returns the file only when token, policy and expireAt all arrive as query
        // parameters with the provider's values. Any other request gets a 403 error.
        server.route("GET", ".*/signed/download", call ->
                "t1".equals(call.query.get("token")) && "p1".equals(call.query.get("policy"))
                        && "2026-12-17 10:00".equals(call.query.get("expireAt"))
                        ? new StandInServer.Reply(200, "notes".getBytes(StandardCharsets.UTF_8))
                        : StandInServer.error(403, "CS/AUTH_DENIED", "bad token"));

        FileDownLoaderByToken loader = new FileDownLoaderByToken(token("t1", "p1", "2026-12-17 10:00"), "/a.txt", null, "");
        // The placeholder is replaced by the download base, so the request reaches the started
        // server.
        try (InputStream in = loader.getStream("${ContentDownBaseUrl}signed/download?path=%2Fa.txt", null, null)) {
            assertEquals("notes", IOUtils.toString(in, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void aDownloadWithoutAWholeTokenIsRefusedBeforeAnyRequest() {
        // Each row leaves one part empty or null: first the token, then the policy, then the
        // expiry.
        String[][] tokens = {{"", "p1", "x"}, {"t1", null, "x"}, {"t1", "p1", ""}};
        for (String[] t : tokens) {
            try {
                // The expected message comes from the loader's own check, not from a connection
                // error.
                new FileDownLoaderByToken(token(t[0], t[1], t[2]), "/a.txt", null, "")
                        .getStream("http://127.0.0.1:1/never?path=%2Fa.txt", null, null);
                // fail throws AssertionError, an Error that catch (Exception) does not swallow, so
                // a download that succeeds still fails the test.
                fail("downloaded without a whole token");
            } catch (Exception e) {
                // The message is passed as the assertion text so that a mismatch shows which check
                // fired.
                assertTrue(e.getMessage(), e.getMessage().endsWith("must not be null"));
            }
        }
    }

    @Test
    public void aMissingFileIsTheServers404() throws Exception {
        StandInServer.start();
        try {
            // No route is added for this path. The 404 the server returns is raised as
            // SelfIOException carrying that code.
            new FileDownLoaderByUrl().getStream("${ContentDownBaseUrl}no/such/file", null, null);
            fail("downloaded a missing file");
        } catch (SelfIOException e) {
            assertEquals(404, e.getResponseCode());
        }
    }
}
