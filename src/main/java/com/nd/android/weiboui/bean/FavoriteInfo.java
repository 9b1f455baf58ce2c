package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * Whether the current user keeps a microblog among their favourites, and how many users do.
 */
public class FavoriteInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @JsonProperty("fav_id")
    private long favId;
    @JsonProperty("count")
    private long count;
    @JsonProperty("is_favorite")
    private boolean isFavorite;

    public long getFavId() {
        return favId;
    }

    public void setFavId(long favId) {
        this.favId = favId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setIsFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

    /** A favourite is one the favourites service gave an id (fav_id above 0). */
    public static boolean isFavorite(FavoriteInfo info) {
        return info != null && info.getFavId() > 0;
    }
}
