/*
 * Runs Retrofit interfaces against StandInServer through UcClient and UcSupportClient under
 * Robolectric and checks what those clients add to each exchange. The first test signs in, routes
 * every note call through a handler that records the authorization header before the server
 * answers, then reads the exception-report table to find the failed call queued there. The second
 * builds two support clients on one server that log into separate lists, one at the default level
 * and one at HttpLogLevel.ALL, and compares what each list receives. The @After logout keeps a
 * signed-in user from carrying over into the next test.
 */
package com.nd.sdp.android.uc.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.nd.android.exception.DatabaseHelper;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.frame.util.AppContextUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UcClientTest {

    /**
     * Both paths fall under the route pattern in the first test, whose optional numeric suffix
     * covers add on the collection and get on one note.
     */
    interface NoteApi {
        @POST("/v0.1/uc_client_notes")
        Map<String, Object> add(@Body Map<String, Object> note);

        @GET("/v0.1/uc_client_notes/{id}")
        Map<String, Object> get(@Path("id") long id);
    }

    @After
    public void signOut() {
        UCManager.getInstance().logout();
    }

    @Test
    public void restCallGoesSignedThroughTheRestClientAndAFailureIsReported() {
        final StandInServer server = StandInServer.start();
        server.clear();
        final List<String> authorizations = new ArrayList<>();
        // The "*" method and the pattern catch every note call; the handler records the header
        // first, then hands the call to server.rest, which does the storing and the lookups.
        server.route("*", ".*/uc_client_notes(/\\d+)?", call -> {
            authorizations.add(call.headers.get("authorization"));
            return server.rest(call);
        });
        // Login comes before the first call because the header checked below must start with "MAC
        // id=", which the test expects from a signed-in session.
        UCManager.getInstance().login("alice", "any");
        // UcClient is Retrofit's transport here, so every call made through api passes through it.
        NoteApi api = new RestAdapter.Builder().setEndpoint("https://elearning-api.example")
                .setClient(new UcClient()).build().create(NoteApi.class);

        Map<String, Object> made = api.add(Collections.<String, Object>singletonMap("title", "hello"));
        // The id arrives as a JSON number whose Java type is not fixed, so it is read through
        // Number.
        long id = ((Number) made.get("id")).longValue();
        assertEquals("hello", api.get(id).get("title"));
        // Two calls have run, the add and the get, and the handler recorded each once.
        assertEquals(2, authorizations.size());
        assertTrue(authorizations.get(0), authorizations.get(0).startsWith("MAC id="));

        try {
            // id + 1 names a note that was never added, because the cleared server holds only the
            // one note made above.
            api.get(id + 1);
            throw new AssertionError("a missing note must fail");
        } catch (RetrofitError e) {
            assertEquals(404, e.getResponse().getStatus());
        }
        // The failed request is queued for the exception reporter under the client's component.
        Cursor cursor = DatabaseHelper.instance(AppContextUtils.getContext()).getReadableDatabase()
                .rawQuery("select component, code from table_report_exception order by _id desc limit 1", null);
        // The finally closes the cursor even when an assertion in the try fails.
        try {
            assertTrue(cursor.moveToFirst());
            assertEquals("mutual-framework", cursor.getString(0));
            // The stored code joins the HTTP status with the server's error code.
            assertEquals("404 SERVER/NOT_FOUND", cursor.getString(1));
        } finally {
            cursor.close();
        }
    }

    @Test
    public void supportClientLogsOnlyFailedExchangesUnlessAllAreAsked() {
        StandInServer server = StandInServer.start();
        server.clear();
        final List<String> onlyErrors = new ArrayList<>();
        final List<String> all = new ArrayList<>();
        // errorsApi uses the one-argument constructor, which the assertions below show logs only
        // failed exchanges.
        NoteApi errorsApi = new RestAdapter.Builder().setEndpoint("https://elearning-api.example")
                .setClient(new UcSupportClient(onlyErrors::add)).build().create(NoteApi.class);
        NoteApi allApi = new RestAdapter.Builder().setEndpoint("https://elearning-api.example")
                .setClient(new UcSupportClient(all::add, com.nd.sdp.android.uc.client.log.HttpLogLevel.ALL)).build().create(NoteApi.class);

        // The add goes through errorsApi and succeeds, so onlyErrors stays empty; the get goes
        // through allApi and is logged once.
        long id = ((Number) errorsApi.add(Collections.<String, Object>singletonMap("title", "a")).get("id")).longValue();
        assertEquals("a", allApi.get(id).get("title"));
        assertEquals(0, onlyErrors.size());
        assertEquals(1, all.size());
        // The log line holds the status after ">>>" and the response body, here the stored title.
        assertTrue(all.get(0), all.get(0).contains(">>> 200") && all.get(0).contains("\"title\":\"a\""));
        try {
            // With a single note on the cleared server, id 99 does not exist.
            errorsApi.get(99);
            throw new AssertionError("a missing note must fail");
        } catch (RetrofitError e) {
            // The log read the body, and the caller still gets it.
            assertTrue(String.valueOf(e.getBody()).contains("SERVER/NOT_FOUND"));
        }
        // Only the 404 exchange reached onlyErrors, so a failure is logged at the default level
        // and a success is not.
        assertEquals(1, onlyErrors.size());
        assertTrue(onlyErrors.get(0), onlyErrors.get(0).contains(">>> 404"));
    }
}
