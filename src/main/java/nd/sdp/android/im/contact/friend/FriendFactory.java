/*
 * Builds a new store object for friends, friend groups or friend requests on each call, each
 * constructing its own ContactDbUtil from the given context. Nothing is cached, so every call
 * returns a separate instance.
 */
package nd.sdp.android.im.contact.friend;

import android.content.Context;

import nd.sdp.android.im.contact.friend.db.FriendDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendGroupDbOperator;
import nd.sdp.android.im.contact.friend.db.FriendRequestDbOperator;

/**
 * Hands out the stores of the user's friend data.
 */
public final class FriendFactory {
    private FriendFactory() {
    }

    public static FriendDbOperator getFriendDbOperator(Context context) {
        return new FriendDbOperator(context);
    }

    public static FriendGroupDbOperator getFriendGroupDbOperator(Context context) {
        return new FriendGroupDbOperator(context);
    }

    public static FriendRequestDbOperator getFriendRequestDbOperator(Context context) {
        return new FriendRequestDbOperator(context);
    }
}
