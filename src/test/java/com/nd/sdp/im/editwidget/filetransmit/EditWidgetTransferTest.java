package com.nd.sdp.im.editwidget.filetransmit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.contentService.ContentService;
import com.nd.sdp.im.editwidget.filetransmit.data.DownloadProgress;
import com.nd.sdp.im.editwidget.filetransmit.data.UploadProgress;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.UUID;

import server.StandInServer;

/**
 * The edit widget's file transfers: a conversation's file goes up to the content service with the
 * conversation's session from the IM file server and comes down again through the download
 * manager; a transfer without what it needs fails.
 */
@RunWith(RobolectricTestRunner.class)
public class EditWidgetTransferTest {
    /**
     * Gives each test a fresh folder that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Builds an Uploadable from the file's folder, name and current length, with scope 1 and no
     * dentry id.
     */
    private static Uploadable upload(final String conv, final File file, final String md5) {
        return new Uploadable() {
            public String getConversationId() { return conv; }
            public String getStoreFolder() { return file.getParent(); }
            public String getStoreName() { return file.getName(); }
            public long getSize() { return file.length(); }
            public String getMD5() { return md5; }
            public int getScope() { return 1; }
            public String getDentryID() { return null; }
        };
    }

    /**
     * Size is given as 0; the test relies on getDownloadUrl and the target path alone.
     */
    private static Downloadable download(final String conv, final String url, final File target) {
        return new Downloadable() {
            public String getConversationId() { return conv; }
            public String getDownloadUrl() { return url; }
            public long getSize() { return 0; }
            public String getStoreFolder() { return target.getParent(); }
            public String getStoreName() { return target.getName(); }
        };
    }

    @Test
    public void aConversationsFileGoesUpAndComesDownWithTheConversationsSession() throws Exception {
        StandInServer server = StandInServer.start();
        ObjectNode session = StandInServer.JSON.createObjectNode();
        session.put("session", UUID.randomUUID().toString());
        session.put("path", "/im/c1");
        // The IM file server answers conversation c1's session request with this random session
        // and path.
        server.put("/v0.2/conversations/c1/session", session);
        Context app = RuntimeEnvironment.getApplication();
        File file = folder.newFile("notes.txt");
        byte[] bytes = "minutes of the meeting".getBytes("UTF-8");
        Files.write(file.toPath(), bytes);

        // toBlocking().last() waits for the upload to finish and keeps its final progress, which
        // should be 100 and should carry the dentry id.
        UploadProgress up = new FileUploader().upload(upload("c1", file, null), app).toBlocking().last();
        assertEquals(100, up.getProgress());
        String url = ContentService.instance.getDownloadFileUrl(up.getDentryId());

        File target = new File(folder.newFolder("down"), "copy.txt");
        DownloadProgress down = new CSFileDownloader().download(download("c1", url, target), app).toBlocking().last();
        assertEquals(100, down.getProgress());
        // The final path is the absolute path of the requested target.
        assertEquals(target.getAbsolutePath(), down.getFinalPath());
        assertArrayEquals(bytes, Files.readAllBytes(target.toPath()));
    }

    @Test
    public void aTransferWithoutFileAddressOrSessionFails() throws Exception {
        // The server is started so no transfer reaches a real network.
        StandInServer.start();
        Context app = RuntimeEnvironment.getApplication();
        File missing = new File(folder.getRoot(), "gone.txt");
        try {
            // With no file, an empty MD5 and no dentry id, upload throws IllegalArgumentException
            // at the call itself rather than inside the stream.
            new FileUploader().upload(upload("c1", missing, ""), app);
            fail("no file, MD5 or dentry");
        } catch (IllegalArgumentException expected) {
        }
        // materialize turns the stream's error into its first notification, so isOnError is true
        // when the transfer fails. The download fails on its empty URL. The next upload passes MD5
        // "abc", so it fails because c404 has no session rather than on its arguments.
        assertTrue(new CSFileDownloader().download(download("c1", "", missing), app)
                .materialize().toBlocking().first().isOnError());
        // A conversation the IM file server has no session for.
        assertTrue(new FileUploader().upload(upload("c404", missing, "abc"), app)
                .materialize().toBlocking().first().isOnError());
    }
}
