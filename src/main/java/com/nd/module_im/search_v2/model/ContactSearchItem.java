package com.nd.module_im.search_v2.model;

import android.content.Context;
import android.view.View;

import com.nd.module_im.search_v2.item.SearchItem;

import rx.Observable;

/**
 * A contact of the user whose name or id matches the search: the user info view shows them, a tap
 * opens the chat with them.
 */
public class ContactSearchItem extends SearchItem {
    private final String uid;
    private final String name;

    public ContactSearchItem(String uid, String name) {
        this.uid = uid;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getKey() {
        return "contact:" + uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public Observable<CharSequence> getTitle(Context context) {
        return Observable.<CharSequence>just(name);
    }

    @Override
    public void bindView(View view) {
    }

    @Override
    public void onClick(View view) {
    }
}
