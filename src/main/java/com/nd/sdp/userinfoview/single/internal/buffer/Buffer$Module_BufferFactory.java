/*
 * Supplies IBuffer to Dagger by calling Buffer.Module.buffer() on its module; get() fails with the
 * given message if that returns null, and create() wraps a module in a new factory.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class Buffer$Module_BufferFactory implements Factory<IBuffer> {
    private final Buffer.Module module;

    public Buffer$Module_BufferFactory(Buffer.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IBuffer get() {
        return Preconditions.checkNotNull(
                module.buffer(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IBuffer> create(Buffer.Module module) {
        return new Buffer$Module_BufferFactory(module);
    }
}
