/*
 * Two Robolectric tests drive the transmit SDK after ImTestSupport.startServer(). Each writes a
 * small text file into the app's cache directory and builds an upload task for the
 * "im_conversation_file" service. Each then blocks in ImTestSupport.await until the task's stored
 * info reports SUCCESS. The first test also checks three things: the after-upload callback, the
 * task info and a query by group tag all name the same upload. It then fetches that dentry with a
 * synchronous download and compares the text. The second only shows that an upload built without a
 * callback still reaches SUCCESS.
 */
package nd.sdp.android.im;

import static org.junit.Assert.assertEquals;

import com.nd.smartcan.content.base.bean.Dentry;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.transmit_sdk.TransmitManager;
import nd.sdp.android.im.transmit_sdk.common.enumConst.TransmitStatus;
import nd.sdp.android.im.transmit_sdk.task.interfaces.IDoAfterTransmit;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.ITransmitTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.data.IUploadTaskInfo;
import nd.sdp.android.im.transmit_sdk.task.interfaces.task.IUploadTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * File transmit: a file uploaded in the background is found by its task and group, and the
 * stored entry downloads again, on the calling thread, to the same bytes.
 */
@RunWith(RobolectricTestRunner.class)
public class TransmitJobTest {
    @Test
    public void uploadedFileIsQueriedAndDownloadsBack() throws Exception {
        ImTestSupport.startServer();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "report.txt");
        Files.write(source.toPath(), "quarterly report".getBytes(StandardCharsets.UTF_8));

        // Filled by the after-upload callback. The read of index 0 below relies on the callback
        // having run by the time the status reads SUCCESS.
        final List<Dentry> stored = new ArrayList<>();
        final IUploadTask upload = TransmitManager.taskBuilder("im_conversation_file").forUpload()
                .doAfterUpload(new IDoAfterTransmit<Dentry>() {
                    @Override
                    public void doAfterTransmit(Dentry dentry) {
                        stored.add(dentry);
                    }
                }).fromPath(source.getPath()).toPath("/conv/report.txt").groupBy("chat-1").build();
        // The returned task id is kept to match the one the tag query reports later.
        final String taskId = upload.submit();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stored info can still be null before the task has recorded any state, so the
                // condition checks for null before reading the status.
                IUploadTaskInfo info = upload.getBean().get();
                return info != null && info.getTransmitStatus() == TransmitStatus.SUCCESS;
            }
        });
        // The id is compared as a String because that is the form fromDentryId takes for the
        // download below.
        String dentryId = String.valueOf(stored.get(0).getDentryId());
        assertEquals(dentryId, String.valueOf(upload.getBean().get().getData().getDentryId()));
        // "chat-1" is the groupBy value of this upload; toBlocking().first() waits for the query's
        // first emission. A size of 1 holds only while no other upload in these tests uses this
        // group.
        List<ITransmitTaskInfo> inGroup = TransmitManager.queryBuilder().byTag("chat-1").queryInfo().toBlocking().first();
        assertEquals(1, inGroup.size());
        assertEquals(taskId, inGroup.get(0).getTaskId());

        File target = new File(dir, "copy.txt");
        // The File that submit() returns is read rather than target, so the assertion checks the
        // place the task actually wrote to.
        File copy = TransmitManager.taskBuilder("im_conversation_file").forDownload().fromDentryId(dentryId).sync()
                .toPath(target.getPath()).build().submit();
        assertEquals("quarterly report", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
    }

    /**
     * Has no assertion of its own: it passes once await sees SUCCESS. Its group "chat-2" keeps it
     * out of the first test's "chat-1" count.
     */
    @Test
    public void uploadWithoutAfterUploadCallbackSucceeds() throws Exception {
        ImTestSupport.startServer();
        File source = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.txt");
        Files.write(source.toPath(), "meeting notes".getBytes(StandardCharsets.UTF_8));

        final IUploadTask upload = TransmitManager.taskBuilder("im_conversation_file").forUpload()
                .fromPath(source.getPath()).toPath("/conv/notes.txt").groupBy("chat-2").build();
        upload.submit();
        ImTestSupport.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IUploadTaskInfo info = upload.getBean().get();
                return info != null && info.getTransmitStatus() == TransmitStatus.SUCCESS;
            }
        });
    }
}
