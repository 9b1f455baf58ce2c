/*
 * Supplies the concrete GroupViewManager by calling the module's managerImpl(), which builds the
 * manager on its first call and returns that object on later calls.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupViewManager$Module_ManagerImplFactory implements Factory<GroupViewManager> {
    private final GroupViewManager.Module module;

    public GroupViewManager$Module_ManagerImplFactory(GroupViewManager.Module module) {
        assert module != null;
        this.module = module;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public GroupViewManager get() {
        // A null result from managerImpl() is rejected with an exception instead of being passed
        // into the dependency graph.
        return Preconditions.checkNotNull(this.module.managerImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GroupViewManager> create(GroupViewManager.Module module) {
        return new GroupViewManager$Module_ManagerImplFactory(module);
    }
}
