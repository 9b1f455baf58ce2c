/*
 * Checks that the IM SDK's message builders refuse a file whose bytes are text, although its name
 * says picture. The picture builder throws an IMException that names the path it could not scale.
 * The video builder throws one whose cause reports the format as unsupported. In both cases
 * create() never returns a message.
 */
package com.nd.module_im.appFactoryComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import nd.sdp.android.im.ImTestSupport;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The IM component's thumbnail maker in the IM SDK's messages: a picture it cannot scale and a
 * file it cannot compress as a video make no message.
 */
@RunWith(RobolectricTestRunner.class)
public class ThumbCreatorRulesTest {
    @After
    public void tearDown() {
        // Signing out after each test keeps one test's signed-in user from carrying into the next.
        ImTestSupport.signOut();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aPictureOrVideoThatCannotBeReadMakesNoMessage() throws Exception {
        ImTestSupport.startServer();
        ImTestSupport.signIn("5321");
        File notAPicture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "minutes.png");
        // Only the content is wrong: the ".png" name would pass any check that looks at the
        // extension alone.
        Files.write(notAPicture.toPath(), "minutes of the meeting".getBytes(StandardCharsets.UTF_8));
        try {
            MessageFactory.createPictureMessage(notAPicture.getPath(), false).create();
            fail("a picture that cannot be scaled was made a message");
        } catch (IMException e) {
            assertEquals("picture not scaled: " + notAPicture.getPath(), e.getMessage());
        }
        try {
            MessageFactory.createVideoMessage(notAPicture.getPath()).create();
            fail("a file that is no video was made a video message");
        } catch (IMException e) {
            // The video failure is asserted on the cause, because the outer IMException wraps the
            // error that rejected the format.
            assertEquals("unsupport format", e.getCause().getMessage());
        }
    }
}
