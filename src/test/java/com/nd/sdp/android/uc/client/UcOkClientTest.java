/*
 * Checks that UcOkClient, used as Retrofit's transport, delivers a signed-in user's note to
 * StandInServer and that a 404 still carries its error body in the RetrofitError. After the add,
 * the test reads the stored note straight from the server instead of through the API, so it checks
 * where the data landed and not only what the API returned.
 */
package com.nd.sdp.android.uc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nd.smartcan.accountclient.UCManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UcOkClientTest {

    interface NoteApi {
        @POST("/v0.1/uc_notes")
        Map<String, Object> add(@Body Map<String, Object> note);

        @GET("/v0.1/uc_notes/{id}")
        Map<String, Object> get(@Path("id") long id);
    }

    @Test
    public void signedRetrofitCallReachesTheStandInServerAndErrorsKeepTheirBody() throws Exception {
        StandInServer server = StandInServer.start();
        server.clear();
        UCManager.getInstance().login("alice", "any");
        NoteApi api = new RestAdapter.Builder().setEndpoint("https://note-api.example")
                .setClient(new UcOkClient()).build().create(NoteApi.class);

        Map<String, Object> made = api.add(Collections.<String, Object>singletonMap("title", "hello"));
        // server.get returns the stored JSON node for that path, and asText turns its title node
        // into a string.
        assertEquals("hello", server.get("/v0.1/uc_notes/" + ((Number) made.get("id")).intValue()).get("title").asText());
        // Exactly one item under the collection path shows that the cleared server received this
        // add and nothing else.
        assertEquals(1, server.items("/v0.1/uc_notes").size());

        try {
            // Note 99 was never added, so the server answers 404.
            api.get(99);
            throw new AssertionError("a missing note must fail");
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
            // getBody still holds the server's error code, so the error body was not used up on
            // the way to the caller.
            assertTrue(String.valueOf(e.getBody()).contains("SERVER/NOT_FOUND"));
        }
    }
}
