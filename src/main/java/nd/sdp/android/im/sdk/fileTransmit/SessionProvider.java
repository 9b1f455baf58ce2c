package nd.sdp.android.im.sdk.fileTransmit;

import android.util.Log;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;

/**
 * Hands out the content service sessions for the files of conversations, fetched from the
 * conversation file server (IM_CONV_FILE_URL) once per conversation and kind of file.
 */
public enum SessionProvider {
    instance;

    private final Map<String, ISession> sessions = new ConcurrentHashMap<>();

    /** The session for the conversation's files of this kind; null when the server gives none. */
    public ISession getSessionByConversationId(String conversationId, boolean isFromIm, ContentType type) {
        String key = conversationId + "/" + isFromIm + "/" + type;
        ISession session = sessions.get(key);
        if (session == null) {
            try {
                ClientResource resource = new ClientResource(EnvironmentConfig.getProperty("IM_CONV_FILE_URL")
                        + "/conversations/${convid}/session?type=${type}");
                resource.bindArgument("convid", conversationId);
                resource.bindArgument("type", type.name().toLowerCase());
                final CsSession cs = resource.get(CsSession.class);
                if (cs != null) {
                    session = new ISession() {
                        @Override
                        public String getSession() {
                            return cs.getSession();
                        }

                        @Override
                        public String getPath() {
                            return cs.getPath();
                        }
                    };
                    sessions.put(key, session);
                }
            } catch (ResourceException e) {
                Log.w("SessionProvider", "no session for " + conversationId, e);
            }
        }
        return session;
    }

    /** Forgets the sessions (they end with the user's group changes or sign-out). */
    public void clear() {
        sessions.clear();
    }
}
