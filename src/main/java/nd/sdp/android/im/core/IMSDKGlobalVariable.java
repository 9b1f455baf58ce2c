package nd.sdp.android.im.core;

import android.content.Context;

/**
 * What the IM SDK knows of its host: the application context and the signed-in user, set when the
 * SDK is started for that user ({@link nd.sdp.android.im.sdk._IMManager#login}).
 */
public final class IMSDKGlobalVariable {
    private static Context context;
    private static String currentUri;

    private IMSDKGlobalVariable() {
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : ctx.getApplicationContext();
    }

    /** The signed-in user's uri (the uid as text), null when nobody is signed in. */
    public static String getCurrentUri() {
        return currentUri;
    }

    public static void setCurrentUri(String uri) {
        currentUri = uri;
    }

    /** The signed-in user's uid, 0 when nobody is signed in. */
    public static long getCurrentUid() {
        try {
            return currentUri == null ? 0 : Long.parseLong(currentUri);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
