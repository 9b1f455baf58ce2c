/*
 * Wraps the favourites REST calls in static methods: each builds a ClientResource from an address
 * template, binds its ${…} placeholders by name, and sends one GET, POST or DELETE. The response
 * body is mapped to a result or bean class, and any failure surfaces as ResourceException. Paged
 * reads go through page, which adds $offset and $limit after whatever query the address already
 * has. List arguments are flattened by join. The class keeps no state beyond constants, so calls
 * need no particular order.
 */
package com.nd.module_collections.sdk;

import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.sdk.model.ResultGetFavoriteList;
import com.nd.module_collections.sdk.model.ResultGetUsersBySourceId;
import com.nd.module_collections.sdk.model.ResultPostSources;
import com.nd.module_collections.sdk.model.ResultTagList;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

/**
 * The favourites service, at the collection component's COLLECTIONS_ENVKEY address: a user's
 * favourites (added, listed, removed), their tags and who collected a source.
 */
public final class CollectionsHttpCom {

    /**
     * Base of every favourites address. ${COLLECTIONS_ENVKEY} stays in the template and is never
     * bound in this class.
     */
    private static final String FAVORITES = "${COLLECTIONS_ENVKEY}/favorites";

    private CollectionsHttpCom() {
    }

    /**
     * Picks "?" when the address has no query yet and "&" otherwise. So FAVORITES + "?tag=${tag}"
     * becomes …?tag=${tag}&$offset=${offset}&$limit=${limit}, while …/users/${uid}/tags gets
     * "?$offset=…". Only offset and limit are bound here; the caller binds the rest before
     * sending.
     */
    private static ClientResource page(String uri, int offset, int limit) {
        ClientResource resource = new ClientResource(uri + (uri.contains("?") ? "&" : "?") + "$offset=${offset}&$limit=${limit}");
        resource.bindArgument("offset", offset);
        resource.bindArgument("limit", limit);
        return resource;
    }

    public static ResultGetFavoriteList getFavoriteList(String scope, String keyword, int offset, int limit) throws ResourceException {
        ClientResource resource = page(FAVORITES + "?scope=${scope}&keyword=${keyword}", offset, limit);
        // Null becomes an empty string, so the parameter goes out blank instead of being left
        // unbound.
        resource.bindArgument("scope", scope == null ? "" : scope);
        resource.bindArgument("keyword", keyword == null ? "" : keyword);
        return resource.get(ResultGetFavoriteList.class);
    }

    public static ResultGetFavoriteList getFavoriteList(String sourceType, List<String> sourceIds, List<String> tags, int offset,
            int limit) throws ResourceException {
        ClientResource resource = page(FAVORITES + "?source_type=${source_type}&source_ids=${source_ids}&tags=${tags}", offset, limit);
        resource.bindArgument("source_type", sourceType == null ? "" : sourceType);
        // Each list is sent as one comma-separated parameter built by join; a null list becomes an
        // empty string.
        resource.bindArgument("source_ids", sourceIds == null ? "" : join(sourceIds));
        resource.bindArgument("tags", tags == null ? "" : join(tags));
        return resource.get(ResultGetFavoriteList.class);
    }

    public static ResultGetFavoriteList getFavoriteListByTag(String tag, int offset, int limit) throws ResourceException {
        ClientResource resource = page(FAVORITES + "?tag=${tag}", offset, limit);
        resource.bindArgument("tag", tag);
        return resource.get(ResultGetFavoriteList.class);
    }

    public static ResultTagList getUserFavoriteTag(String uid, int offset, int limit) throws ResourceException {
        ClientResource resource = page("${COLLECTIONS_ENVKEY}/users/${uid}/tags", offset, limit);
        resource.bindArgument("uid", uid);
        return resource.get(ResultTagList.class);
    }

    public static ResultTagList getTagList() throws ResourceException {
        // The one read here with no paging arguments.
        return new ClientResource("${COLLECTIONS_ENVKEY}/tags").get(ResultTagList.class);
    }

    public static ResultGetUsersBySourceId getUsersBySourceId(String sourceId, int offset, int limit, String order)
            throws ResourceException {
        ClientResource resource = page("${COLLECTIONS_ENVKEY}/sources/${source_id}/users", offset, limit);
        resource.bindArgument("source_id", sourceId);
        return resource.get(ResultGetUsersBySourceId.class);
    }

    /** The favourites among the given source ids. */
    public static ResultPostSources postSources(List<String> sourceIds) throws ResourceException {
        // The id list itself is the request body, not a query parameter.
        return new ClientResource(FAVORITES + "/actions/sources").post(sourceIds, ResultPostSources.class);
    }

    /** Stores the favourite; the service answers it with its fav_id. */
    public static Favorite postAddFavorite(Favorite favorite) throws ResourceException {
        return new ClientResource(FAVORITES).post(favorite, Favorite.class);
    }

    public static void deleteFavorite(String favoriteId) throws ResourceException {
        // The id is placed into the path through a placeholder, not by string concatenation.
        ClientResource resource = new ClientResource(FAVORITES + "/${fav_id}");
        resource.bindArgument("fav_id", favoriteId);
        resource.delete();
    }

    /**
     * Joins with commas and no spaces: ["a","b","c"] gives "a,b,c", and an empty list gives "".
     */
    private static String join(List<String> values) {
        StringBuilder text = new StringBuilder();
        for (String value : values) {
            text.append(text.length() == 0 ? "" : ",").append(value);
        }
        return text.toString();
    }
}
