/*
 * Supplies the IGroupViewManager binding by calling the module's manager() method, which returns
 * the same single GroupViewManager that managerImpl() creates.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.group.IGroupViewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupViewManager$Module_ManagerFactory implements Factory<IGroupViewManager> {
    private final GroupViewManager.Module module;

    public GroupViewManager$Module_ManagerFactory(GroupViewManager.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public IGroupViewManager get() {
        // A null result from the module becomes an exception with this message instead of being
        // handed to whatever asked for the manager.
        return Preconditions.checkNotNull(this.module.manager(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<IGroupViewManager> create(GroupViewManager.Module module) {
        return new GroupViewManager$Module_ManagerFactory(module);
    }
}
