package com.nd.sdp.android.view.template;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Gives each template its own view type id.
 */
public final class TypeIdCounter {

    private static final AtomicInteger sNextId = new AtomicInteger(1);

    private TypeIdCounter() {
    }

    public static int genIdForType() {
        return sNextId.getAndIncrement();
    }
}
