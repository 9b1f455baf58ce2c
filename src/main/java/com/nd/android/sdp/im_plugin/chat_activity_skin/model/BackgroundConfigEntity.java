/*
 * Jackson bean of the server's skin list, with value equality over that list; unknown JSON keys
 * are ignored.
 */
package com.nd.android.sdp.im_plugin.chat_activity_skin.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;
import java.util.Objects;

/** The chat backgrounds the server offers. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BackgroundConfigEntity {
    public List<SkinItem> items;

    @Override public boolean equals(Object o) {
        return o instanceof BackgroundConfigEntity && Objects.equals(items, ((BackgroundConfigEntity) o).items);
    }

    @Override public int hashCode() {
        // A null list hashes to 0, as Objects.hashCode would, so equal entities always have equal
        // hashes.
        return items == null ? 0 : items.hashCode();
    }
}
