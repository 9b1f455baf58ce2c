/*
 * Declares the singleton dependency graph for group views, built from UserInfoGroupModule and
 * GroupViewManager.Module. manager() exposes the group view manager, and the inject methods fill
 * fields of objects created outside the graph.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.UserInfoGroupView;

import dagger.Component;

import javax.inject.Singleton;

/**
 * Component
 */
@Singleton
@Component(modules = {UserInfoGroupModule.class, GroupViewManager.Module.class})
public interface UserInfoGroupCmp {
    IGroupViewManager manager();
    void inject(final GroupViewManager.MyRequest request);
    void inject(final GroupViewManager manager);
    void inject(final UserInfoGroupView mUserInfoGroupView);
}
