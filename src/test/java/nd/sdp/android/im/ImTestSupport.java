package nd.sdp.android.im;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.core.restful.ClientResource;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.group.GroupChangeObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import server.StandInServer;

/**
 * Signs a user in to the running app, which starts the IM SDK through the IM component, and reads
 * what the stand-in IM server holds for the user.
 */
public final class ImTestSupport {
    private ImTestSupport() {
    }

    public static StandInServer startServer() {
        StandInServer server = StandInServer.start();
        server.clear();
        return server;
    }

    /** Signs the user in; the sign-in reaches the components, the IM's starts the IM SDK. */
    public static void signIn(final String uid) throws Exception {
        // a user an earlier test left signed in leaves first, as the app's sign-in page comes only after a sign-out
        signOut();
        // The user's groups load in the background from sign-in on; changes wait until they are in
        // (told to the group observers: before the load has started, nothing shows it is to come),
        // and until the first sign-in's second full load has saved the group revision (it stores
        // every group back as the server gives it).
        final AtomicBoolean groupsIn = new AtomicBoolean();
        final AtomicBoolean failed = new AtomicBoolean();
        IGroupChangedObserver loaded = new GroupChangeObserverAdapter() {
            @Override
            public void onGroupListInit() {
                groupsIn.set(true);
            }

            @Override
            public void onGroupInitFailed(Throwable throwable) {
                failed.set(true);
                groupsIn.set(true);
            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(loaded);
        try {
            UCManager.getInstance().login(uid, "secret");
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return uid.equals(IMSDKGlobalVariable.getCurrentUri()) && groupsIn.get()
                            && (failed.get() || GroupConfig.getInstance().getGroupSynRev() > -1);
                }
            });
        } finally {
            _IMManager.instance.getMyGroups().removeGroupChangedObserver(loaded);
        }
    }

    /** The signed-in user and these users become friends (the users take friends without approval). */
    public static void befriend(StandInServer server, String... uids) throws Exception {
        for (final String uid : uids) {
            server.put("/v0.1/users/" + uid + "/friend_policy", StandInServer.JSON.createObjectNode().put("policy", 0));
            FriendRequest request = new FriendRequest();
            request.target = uid;
            _IMManager.instance.getMyFriends().addFriend(request);
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return _IMManager.instance.getMyFriends().isMyFriend(uid);
                }
            });
        }
    }

    public static void signOut() {
        _IMManager.instance.logout();
        UCManager.getInstance().logout();
    }

    /** Takes the messages the IM server holds for the user, as the SDK's connection does. */
    public static void receive() throws Exception {
        _IMManager.instance.getCoreOperator().receiveMessages();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background work posts its results to it). */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Sends the message in the conversation and waits until the IM server answered (it is sent off the caller's thread). */
    public static boolean send(IConversation conversation, final ISDPMessage message) throws Exception {
        boolean taken = conversation.sendMessage(message);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.getStatus() != MessageStatus.SEND_SENDING;
            }
        });
        return taken;
    }

    /** Stores a small picture on the content service (query: its name and folder) and answers its dentry. */
    public static JsonNode storePicture(String query) throws Exception {
        return storePicture(query, 6);
    }

    /** Stores a square picture of that size. */
    public static JsonNode storePicture(String query, int size) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        String stored = new OkHttpClient().newCall(new Request.Builder().url(StandInServer.start().url() + "/v0.1/upload?" + query)
                .post(RequestBody.create(null, png.toByteArray())).build()).execute().body().string();
        return StandInServer.JSON.readTree(stored);
    }

    /** What the QR code an image view shows carries, read back from the drawn code. */
    public static String scan(ImageView code) throws Exception {
        Bitmap image = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        // the image is the code alone, as drawn: read as such (the finder search misses some codes, e.g. that of group 215)
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels))),
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    /** Another user's request to a service, as their own app would send it. */
    public static JsonNode request(String method, String url, ObjectNode body) throws Exception {
        ClientResource resource = new ClientResource(url);
        if (body != null) {
            resource.addField(body.toString());
        }
        String answer = "POST".equals(method) ? resource.post() : "PUT".equals(method) ? resource.put()
                : "PATCH".equals(method) ? resource.patch() : "DELETE".equals(method) ? resource.delete() : resource.get();
        return answer == null || answer.isEmpty() ? null : StandInServer.JSON.readTree(answer);
    }
}
