package com.nd.module_im.contactCache.impl;

import com.nd.im.contactscache.ContactCacheType;

/**
 * A contact's new display name, as GroupCacheImpl pushes it to the subscribers of that contact.
 */
class NameChageObj {
    final ContactCacheType type;
    final String key;
    final String name;

    NameChageObj(ContactCacheType type, String key, String name) {
        this.type = type;
        this.key = key;
        this.name = name;
    }
}
