/*
 * Exercises three utilities: ErrorImpl turning exceptions into user messages, AnonymousNameManager
 * fetching names from StandInServer, and BufferHandler batching items added on a looper.
 */
package com.nd.ent;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.nd.ent.anonymous_name.AnonymousNameManager;
import com.nd.ent.anonymous_name.entity.UserIdNameEntity;
import com.nd.ent.buffer.R;
import com.nd.ent.error.ErrorImpl;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class EntUtilitiesTest {

    @Test
    public void errorsBecomeMessagesByTheirCodeOrStatus() {
        Context context = RuntimeEnvironment.getApplication();
        ErrorImpl errors = ErrorImpl.instance(context, "ent.test");

        ExtraErrorInfo known = new ExtraErrorInfo("{\"code\":\"WAF/status_unknown_error\",\"message\":\"from server\"}");
        // A code the module knows maps to its own string, and the server's message is ignored.
        assertEquals(context.getString(com.nd.ent.error.R.string.ent_error_waf_status_unknown_error),
                errors.getErrorHint(new DaoException(new Status(500), known)));
        ExtraErrorInfo unknown = new ExtraErrorInfo("{\"code\":\"WAF/NO_SUCH_CODE\",\"message\":\"from server\"}");
        // An unknown code falls back to the message the server sent.
        assertEquals("from server", errors.getErrorHint(new DaoException(new Status(500), unknown)));
        // With no extra error info, the status alone picks the timeout message.
        assertEquals(context.getString(com.nd.ent.error.R.string.ent_error_waf_status_network_connection_timeout),
                errors.getErrorHint(new DaoException(Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT, null)));
        // An exception that is not a DaoException gets the generic retry message.
        assertEquals(context.getString(com.nd.ent.error.R.string.ent_error_error_retry),
                errors.getErrorHint(new IllegalStateException("boom")));
    }

    @Test
    public void anonymousNamesComeFromTheServiceAndStayTheSame() throws Exception {
        StandInServer.start();
        // The manager is configured before the first lookup.
        AnonymousNameManager.getInstance().setParams("http://anonymous.example", "biz", "realm");

        List<UserIdNameEntity> names = AnonymousNameManager.getInstance().getAnonymousNameList(Arrays.asList(7L, 8L));
        assertEquals(2, names.size());
        // Names come back in request order, so the second entry is user 8.
        assertEquals(8L, names.get(1).getUser_id());
        // A single lookup for user 8 returns the same name the list gave.
        assertEquals(names.get(1).getName(), AnonymousNameManager.getInstance().getAnonymousName(8L));
    }

    @Test
    public void bufferHandlerDeliversDistinctElementsOnceQuiet() {
        final List<List<String>> batches = new ArrayList<>();
        // Delivers on the main looper with a 100 ms window, and each delivered batch is appended
        // to batches.
        BufferHandler<String> handler = new BufferHandler<>(Looper.getMainLooper(), 100, batches::add);

        handler.obtainMessage(R.id.entbuffer_add_request, "a").sendToTarget();
        handler.obtainMessage(R.id.entbuffer_add_request, "b").sendToTarget();
        // A repeated "a": the batch keeps one copy, in first-seen order.
        handler.obtainMessage(R.id.entbuffer_add_request, "a").sendToTarget();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // At 50 ms, still inside the window, nothing has been delivered.
        assertEquals(0, batches.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // After 150 ms in all, exactly one batch holds a and b.
        assertEquals(Arrays.asList(Arrays.asList("a", "b")), batches);
    }
}
