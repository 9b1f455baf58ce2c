/*
 * Wraps the friend server's REST endpoints as static calls. Each call builds a ClientResource
 * under the current user's path, binds the ${...} placeholders and sends a JSON body from body()
 * or none. It maps the reply into the small list and result classes. Every ResourceException is
 * rethrown as DaoException, except a 404 on the policy read, which yields 1.
 */
package nd.sdp.android.im.contact.friend.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.friend.model.Concern;
import nd.sdp.android.im.contact.friend.model.FriendGroup;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * The user's friend data on the friend server (FRIEND_URL): friends, requests, friend groups,
 * black list, concerned friends and the add-friend policy. A failure comes as a DaoException.
 */
public final class FriendDaoManager {
    private FriendDaoManager() {
    }

    /** A page of items as the friend server lists them. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FriendList {
        /**
         * Starts as an empty list, so a reply lacking the items key yields no friends rather than
         * null.
         */
        @JsonProperty("items")
        public List<Friend> items = new ArrayList<>();
    }

    /**
     * Same items envelope as FriendList, holding friend requests.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RequestList {
        @JsonProperty("items")
        public List<FriendRequest> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TagList {
        @JsonProperty("items")
        public List<FriendGroup> items = new ArrayList<>();
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ConcernList {
        @JsonProperty("items")
        public List<Concern> items = new ArrayList<>();
    }

    /**
     * Black-list entries arrive as generic maps; getBlackList uses only their uri value.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UriList {
        @JsonProperty("items")
        public List<Map<String, Object>> items = new ArrayList<>();
    }

    /** The answer to a friend request: "friend_without_approval" when the two became friends at once. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RequestResult {
        @JsonProperty("result")
        public String result;
    }

    /**
     * If the reply lacks the policy key, the field stays at the int default of 0.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Policy {
        @JsonProperty("policy")
        public int policy;
    }

    /**
     * Builds the URL as the friend base URL, then /users/${me}, then path, and binds me to the
     * current user's uri. Example: resource("/friends/${uri}", "uri", "u1") ends in /friends/u1
     * under the current user.
     */
    private static ClientResource resource(String path, Object... args) {
        ClientResource resource = new ClientResource(EnvironmentConfig.getFriendUrl() + "/users/${me}" + path);
        resource.bindArgument("me", IMSDKGlobalVariable.getCurrentUri());
        // Binds args as name/value pairs; an odd trailing arg is skipped by the i + 1 < length
        // test.
        for (int i = 0; i + 1 < args.length; i += 2) {
            resource.bindArgument(String.valueOf(args[i]), args[i + 1]);
        }
        return resource;
    }

    /**
     * Builds a JSON body from alternating key/value args. Keys are turned into strings, a repeated
     * key keeps its last value, and an odd last arg is ignored.
     */
    private static Map<String, Object> body(Object... pairs) {
        Map<String, Object> body = new HashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            body.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return body;
    }

    // ---- friends ----

    public static List<Friend> getFriends() throws DaoException {
        try {
            // A single request capped at 1000 by $limit; no further pages are fetched.
            return resource("/friends?$limit=1000").get(FriendList.class).items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static Friend getFriend(String uri) throws DaoException {
        try {
            return resource("/friends/${uri}", "uri", uri).get(Friend.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static void removeFriend(String uri) throws DaoException {
        try {
            resource("/friends/${uri}", "uri", uri).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Moves the friend into the friend group; returns the friend as now stored. */
    public static Friend moveFriendTag(String uri, long tagId) throws DaoException {
        try {
            // The PATCH sends only tag_id, so the server keeps the friend's other fields.
            return resource("/friends/${uri}", "uri", uri).patch(body("tag_id", tagId), Friend.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static Friend updateRemarkName(String uri, String name) throws DaoException {
        try {
            // The remark name is sent under the server's description key.
            return resource("/friends/${uri}", "uri", uri).patch(body("description", name), Friend.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    // ---- requests ----

    /** Asks the target to become friends; returns the server's answer. */
    public static RequestResult addFriendRequest(FriendRequest request) throws DaoException {
        try {
            // The URL is built by hand rather than through resource() because the path sits under
            // the target user, not the current one.
            ClientResource resource = new ClientResource(EnvironmentConfig.getFriendUrl() + "/users/${target}/friend_requests/${me}");
            resource.bindArgument("target", request.target);
            resource.bindArgument("me", IMSDKGlobalVariable.getCurrentUri());
            // Overwrites the caller's request object, so the asker is always the current user
            // whatever uri was passed in.
            request.uri = IMSDKGlobalVariable.getCurrentUri();
            return resource.put(request, RequestResult.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static List<FriendRequest> getFriendRequests(int limit) throws DaoException {
        try {
            // The limit is bound as a placeholder, unlike the fixed 1000 of the other list calls.
            return resource("/friend_requests?$limit=${limit}", "limit", limit).get(RequestList.class).items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    /** Answers the request of uri: state 0 accepts (into the friend group), 1 refuses. */
    public static void approvalAddFriendRequest(String uri, long groupTag, int state) throws DaoException {
        try {
            // The reply body is read as a Map and then discarded.
            resource("/friend_requests/${uri}", "uri", uri).patch(body("tag_id", groupTag, "state", state), Map.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static boolean deleteFriendRequest(String uri) throws DaoException {
        try {
            resource("/friend_requests/${uri}", "uri", uri).delete();
            // Returns true only on success; a failure throws instead, so false is never returned.
            return true;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    // ---- friend groups ----

    public static List<FriendGroup> getTags() throws DaoException {
        try {
            return resource("/tags?$limit=1000").get(TagList.class).items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static FriendGroup createTag(String name) throws DaoException {
        try {
            // Returns the created group as the server sends it back.
            return resource("/tags").post(body("name", name), FriendGroup.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static void deleteTag(long id) throws DaoException {
        try {
            resource("/tags/${id}", "id", id).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    // ---- black list ----

    public static List<String> getBlackList() throws DaoException {
        try {
            List<String> uris = new ArrayList<>();
            // Each item's uri goes through String.valueOf, so an item without a uri becomes the
            // text "null".
            for (Map<String, Object> item : resource("/blacklist?$limit=1000").get(UriList.class).items) {
                uris.add(String.valueOf(item.get("uri")));
            }
            return uris;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static void addBlackList(String uri) throws DaoException {
        try {
            // Sends a PUT to the entry's own path, with the uri repeated in the body.
            resource("/blacklist/${uri}", "uri", uri).put(body("uri", uri), Map.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static void removeBlackList(String uri) throws DaoException {
        try {
            resource("/blacklist/${uri}", "uri", uri).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    // ---- concerned friends ----

    public static List<Concern> getConcerns() throws DaoException {
        try {
            return resource("/concerns?$limit=1000").get(ConcernList.class).items;
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static Concern getConcern(String uri) throws DaoException {
        try {
            return resource("/concerns/${uri}", "uri", uri).get(Concern.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static Concern addConcern(String uri) throws DaoException {
        try {
            // A new concern is added with shake set to 1.
            return resource("/concerns/${uri}", "uri", uri).put(body("uri", uri, "shake", 1), Concern.class);
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    public static void deleteConcern(String uri) throws DaoException {
        try {
            resource("/concerns/${uri}", "uri", uri).delete();
        } catch (ResourceException e) {
            throw new DaoException(e);
        }
    }

    // ---- policy ----

    /** How others may add the user: 0 anyone without approval, 1 with approval, 2 nobody. */
    public static int getAddFriendPolicy() throws DaoException {
        try {
            return resource("/friend_policy").get(Policy.class).policy;
        } catch (ResourceException e) {
            // A 404 is treated as policy 1, adding with approval. Any other status, or a missing
            // status, still throws.
            if (e.getStatus() != null && e.getStatus().getCode() == 404) {
                return 1;
            }
            throw new DaoException(e);
        }
    }
}
