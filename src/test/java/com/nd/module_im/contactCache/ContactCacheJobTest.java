package com.nd.module_im.contactCache;

import static org.junit.Assert.assertEquals;

import android.support.v4.util.Pair;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.im.contactscache.NameValue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.ImTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.Subscription;
import rx.functions.Action1;
import server.StandInServer;

/**
 * Contact cache: a group shows its key, then its name from the IM server, then its new name when
 * a member renames it; users show their names from the sign-in service.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactCacheJobTest {
    @After
    public void tearDown() {
        ImTestSupport.signOut();
    }

    @Test
    public void groupAndUserNamesFollowTheServers() throws Exception {
        StandInServer server = ImTestSupport.startServer();
        // The user record is put before sign-in so that the later name lookup finds it.
        server.put("/v0.93/users/2002", StandInServer.JSON.createObjectNode().put("nick_name", "Bob"));
        ImTestSupport.signIn("1001");
        ObjectNode body = StandInServer.JSON.createObjectNode().put("gname", "Team").put("owner_uri", "1001");
        final String gid = ImTestSupport.request("POST", "https://im-group.platform.example/v0.2/groups", body).path("gid").asText();
        // Each server-side change is followed by receive, and only then does the test wait on the
        // cache.
        ImTestSupport.receive();

        final List<CharSequence> names = new ArrayList<>();
        Subscription subscription = ContactCacheManagerProxy.getInstance()
                .getDisplayNameKeepAction(ContactCacheType.GROUP, gid).subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence name) {
                        names.add(name);
                    }
                });
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names.contains("Team");
            }
        });
        // The gid is the first value emitted, shown before any name has arrived. It is checked
        // after the wait, so the list holds at least that entry.
        assertEquals(gid, names.get(0).toString());

        ImTestSupport.request("PATCH", "https://im-group.platform.example/v0.2/groups/" + gid,
                StandInServer.JSON.createObjectNode().put("gname", "Team 2"));
        ImTestSupport.receive();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names.contains("Team 2");
            }
        });
        // Unsubscribing ends the keep-action stream, which would otherwise go on adding later
        // renames to names.
        subscription.unsubscribe();

        final List<List<Pair<String, NameValue>>> users = new ArrayList<>();
        ContactCacheManagerProxy.getInstance().getDisplayNames(ContactCacheType.USER, new String[]{"2002"})
                .subscribe(new Action1<List<Pair<String, NameValue>>>() {
                    @Override
                    public void call(List<Pair<String, NameValue>> pairs) {
                        users.add(pairs);
                    }
                });
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest emitted list is read. Its NameValue carries a boolean in first
                // that must be true before the name in second is taken as final.
                return !users.isEmpty() && users.get(users.size() - 1).get(0).second.first;
            }
        });
        assertEquals("Bob", users.get(users.size() - 1).get(0).second.second.toString());
    }
}
